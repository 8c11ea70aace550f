/*
 * Describes a plot point marker by shape code, size and optional color, clamping shape and size
 * when built and accepting a shape as a name or a number in text.
 */
package unnamed;

import java.awt.Color;

public final class PointMarker implements Cloneable
{
	public static final String[] markerNames = { "none", "dot", "box", "triangle", "diamond", "star", "vertline", "horizline", "cross", "circle", "square" };

    public int shape;
	public int size;
	public Color color;

	public PointMarker()
	{
		this(1, 6, null);
	}

	public PointMarker(int s)
	{
		this(s, 6, null);
	}

	public PointMarker(String s)
	{
		this(parseShape(s));
	}

	public PointMarker(int s, int size, Color color)
	{
		// Negative shapes become 0; shapes above 10 lose 10 until in range, so 23 gives 13 then 3,
		// and 20 gives 10.
		if (s < 0)
			s = 0;
		else if (s > 10)
			while (s > 10)
				s -= 10;

		this.shape = s;
		// Size -1 passes through unchanged; other sizes clamp to 1..20, so 0 becomes 1 and 25
		// becomes 20.
		if (size < 1 && size != -1)
			size = 1;
		if (size > 20 && size != -1)
			size = 20;
		this.size = size;
		this.color = color;
	}

	/** Returns numeric code which corresponds to string,
	 *  or zero if no match
	 */
	public static int parseShape(String s)
	{
		// Names match case-insensitively, so Box gives 2; other text is read as a number, so 7
		// gives 7 and abc gives 0.
		s = s.toLowerCase();
		for (int ii=0; ii < markerNames.length; ii++)
        if (s.equals(markerNames[ii]))
		return ii;

		try {
			return Integer.parseInt(s);
		}
		catch(NumberFormatException fail) {
			return 0;
		}
	}

	public int getShape()
	{
		return this.shape;
	}

	public int getSize()
	{
		return this.size;
	}

	public Color getColor()
	{
		return this.color;
	}

	@Override
	public boolean equals(Object rhs)
	{
		if (!(rhs instanceof PointMarker))
			return false;
		PointMarker test = (PointMarker)rhs;
		if (this.shape != test.getShape())
			return false;
		if (this.size != test.getSize())
			return false;
		if (this.color == null ? test.getColor() != null : !this.color.equals(test.getColor()))
			return false;

		return true;
	}

	@Override
	public Object clone()
	{
		return new PointMarker(this.shape, this.size, this.color);
	}
}
