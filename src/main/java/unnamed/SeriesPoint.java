package unnamed;

/**
 * A data point as drawn: its pixel position, whether it is visible and hittable, and its point
 * index in the series.
 */
public class SeriesPoint {
    public int x;
    public int y;
    public boolean visible = true;
    public boolean hittable = true;
    public int index;
}
