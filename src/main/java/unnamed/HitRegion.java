/*
 * Holds a hit row, column, part and polygon area; the indices start at -1.
 */
package unnamed;

import java.awt.Polygon;

public class HitRegion {
	public int hitRow = -1;
	public int hitColumn = -1;
	public int hitPart = -1;
	public Polygon hitArea = new Polygon();
}
