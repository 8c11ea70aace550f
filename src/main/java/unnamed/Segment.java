package unnamed;

import java.awt.Point;

/**
 * One series' piece of a stacked bar, in pixels: where it starts, how far it extends and the edge
 * its depth face sits on.
 */
public class Segment {
    public int seriesIndex;
    public Point start = new Point();
    public Point extent = new Point();
    public Point edge = new Point();
}
