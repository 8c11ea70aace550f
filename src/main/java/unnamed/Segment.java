package unnamed;

import java.awt.Point;

/**
 * One series' piece of a stacked bar: where it starts, how far it extends and where its outer
 * edge lies, in pixels along the value axis (x when the chart is inverted, else y).
 */
public class Segment {
    public int seriesIndex;
    public Point start = new Point();
    public Point extent = new Point();
    public Point edge = new Point();
}
