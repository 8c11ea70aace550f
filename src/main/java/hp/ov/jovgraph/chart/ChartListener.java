package hp.ov.jovgraph.chart;

import hp.ov.jovgraph.series.SeriesListener;

/**
 * Listener for chart events.  A chart listener also hears the
 * series events of the chart's series.
 * @see ChartEvent
 */
public interface ChartListener extends SeriesListener {

    public void chartEvent(ChartEvent evt);
}
