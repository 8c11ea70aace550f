package unnamed;

import java.awt.Rectangle;

/**
	Provides utilities on Rectangles.
*/
public class RectUtil {
	/**
		Sets the bounding rectangle of this rectangle to the specified 
		x, y width and height
	*/
	public static void setRectBounds(Rectangle r, int x, int y, int w, int h) {
		// Changes r in place; the caller's Rectangle is modified and nothing is returned.
		r.setBounds(x, y, w, h);
	}
}
