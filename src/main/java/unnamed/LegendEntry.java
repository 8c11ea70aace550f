package unnamed;

/**
 * The legend's record of one data view: the state of the view and its series when the legend was
 * last laid out.
 */
public class LegendEntry {
    public ChartData data;
    public boolean showValues;
    public boolean showLegend;
    public int plotType;
    public int clusterCount;
    public boolean horizontal;
    public DataSeries2[] series;
    public SeriesEntry[] entries;
}
