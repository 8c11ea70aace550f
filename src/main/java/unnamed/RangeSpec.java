/*
 * Holds either a bounded range (kind 1: low, high, length) or a start-based range (kind 2: start,
 * length). The Margins getters expose these fields: getTop returns kind, getLeft low, getBottom
 * high and getRight start.
 */
package unnamed;

public class RangeSpec implements Margins
{
    public int kind;
    public int low, high;
    public int start, length;

    // For bounded ranges.
    public RangeSpec(int low, int high, int length)
    {
	kind = 1;
	this.low = low;
	this.high = high;
	this.length = length;
    }

    // For simple ranges where the start is known.
    public RangeSpec(int start, int length)
    {
	kind = 2;
	this.start = start;
	this.length = length;
    }


    public int getTop()
    {
	return kind;
    }

    public int getLeft()
    {
	return low;
    }

    public void setLow(int low)
    {
	this.low = low;
    }

    public int getBottom()
    {
	return high;
    }

    public void setHigh(int high)
    {
	this.high = high;
    }

    public int getRight()
    {
	return start;
    }

    public void setStart(int start)
    {
	this.start = start;
    }
}
