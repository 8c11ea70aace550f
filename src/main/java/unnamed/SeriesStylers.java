package unnamed;

import java.io.Serializable;

import jclass.chart.JCChart;

/**
 * Gives access to the stylers of the series of a data view
 * and saves their parameters.
 */
public class SeriesStylers implements Serializable, AxisLinkable {

    // The data view whose series are styled.
    public ChartData chart;

    public SeriesStylers() {
    }

    public SeriesStylers(ChartData c) {
        chart = c;
    }

    /**
     * Returns the styler of the specified series, or null without
     * a data view.
     */
    public SeriesStyle seriesAt(int series) {
        SeriesStyle currSeries = null;

        if (chart != null) {
            // Stylers are looked up per cluster: series n maps to data set n times the cluster
            // count.
            currSeries = chart.getLabelHelper(series * chart.getClusterCount());
        }

        return currSeries;
    }

    public void saveSeries(java.lang.String s, PropertySink sink) {
        int c = chart.getClusterCount();
        // Steps one cluster at a time, so a cluster count of 0 makes series / c throw. Example: 6
        // data sets with 3 per cluster write .series1 and .series2.
        for (int series = 0; series < chart.getDataSetCount(); series += c) {
            seriesAt(series / c).applyStyle(s + ".series" + (series / c + 1), sink);
        }
    }

    public void saveSeries(java.lang.String s, JCChart j) {
        int c = chart.getClusterCount();
        for (int series = 0; series < chart.getDataSetCount(); series += c) {
            seriesAt(series / c).applyStyle(s + ".series" + (series / c + 1), j);
        }
    }
}
