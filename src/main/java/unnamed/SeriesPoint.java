package unnamed;

/**
 * A data point as drawn: its pixel position, whether it is visible and hittable, the group
 * (series) it belongs to and its point index.
 */
public class SeriesPoint {
    public int x;
    public int y;
    public boolean visible = true;
    public boolean hittable = true;
    public int group;
    public int index;
}
