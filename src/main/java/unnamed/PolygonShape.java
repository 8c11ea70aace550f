/*
 * An abstract shape with a state and polygon vertex arrays. paintPolygon fills the polygon shifted
 * by an offset, and does nothing when either array is null or empty.
 */
package unnamed;

import java.awt.Graphics;

public abstract class PolygonShape {
	public int state;
	public int[] xPoints;
	public int[] yPoints;

	public abstract void setState(int value);

	public void paintPolygon(Graphics graphics, int offsetX, int offsetY) {
		if (this.xPoints != null && this.yPoints != null && this.xPoints.length != 0 && this.yPoints.length != 0) {
			int[] shiftedX = new int[this.xPoints.length];
			int[] shiftedY = new int[this.yPoints.length];

			// Assumes yPoints is at least as long as xPoints.
			for(int i = 0; i < shiftedX.length; ++i) {
				shiftedX[i] = this.xPoints[i] + offsetX;
				shiftedY[i] = this.yPoints[i] + offsetY;
			}

			graphics.fillPolygon(shiftedX, shiftedY, shiftedX.length);
		}
	}
}
