/*
 * Plain holder for a bounding rectangle, two point arrays and an x/y offset pair.
 */
package unnamed;

import java.awt.Point;
import java.awt.Rectangle;

public class LayoutBounds
{
	public Rectangle bounds;
	public Point points[];
	public double offsetX, offsetY;
	public Point[] outline;
}
