package unnamed;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * One cell of the legend: a label (a String or a JCString) and the symbol of its series, with
 * the sizes the legend measured and the places its layout gave them.
 */
public class LegendItem implements Serializable {
    public Object label;
    public Object image;
    public ChartData data;
    public DataSeries2 series;
    public int index;
    public Dimension symbolSize;
    public Dimension textSize;
    public Point symbolOffset;
    public Point textOffset;
    public Point position;
    public Dimension size;
    public Rectangle bounds;
}
