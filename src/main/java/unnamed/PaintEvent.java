/*
 * Event built on ChartEvent2 with id 5050 that passes listeners a Graphics together with an origin
 * and an extent. The extent is stored in the axis field.
 */
package unnamed;

import java.awt.Graphics;

public class PaintEvent extends ChartEvent2 {
    public Graphics g;
    public int x;
    public int y;
    public int axis;

    public Graphics getGraphics() {
        return this.g;
    }

    public int getOriginX() {
        return this.x;
    }

    public int getOriginY() {
        return this.y;
    }

    public int getExtent() {
        return this.axis;
    }

    public PaintEvent(GridView grid, Graphics graphics, int x, int y, int extent) {
        super(grid, 5050);
        this.g = graphics;
        this.x = x;
        this.y = y;
        this.axis = extent;
    }
}
