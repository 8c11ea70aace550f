package unnamed;

/**
 * The legend's record of one series: whether it showed, in the chart and in the legend.
 */
public class SeriesEntry {
    public DataSeries2 series;
    public boolean showing;
    public boolean showingInLegend;
}
