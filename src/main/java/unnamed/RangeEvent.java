/*
 * Extends ChartEvent2, passing 5011, and adds start and end indices, a payload and a consumed flag
 * that starts false.
 */
package unnamed;

public class RangeEvent extends ChartEvent2 {
	public int startIndex;
	public int endIndex;
	public Object payload;
	public boolean consumed = false;

	public RangeEvent(DataPanel panel, int startIndex, int endIndex) {
		super(panel, 5011);
		this.startIndex = startIndex;
		this.endIndex = endIndex;
	}
}
