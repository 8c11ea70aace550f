package hp.ov.jovgraph.chart;

import hp.ov.jovgraph.series.SeriesListener;

/**
 * Listener for chart events.  A chart listener also hears the
 * series events of the chart's series.
 * @see ChartEvent
 */
public interface ChartListener extends SeriesListener {

    public static final String
    rcsId = "$Revision: /main/PULSAR/1 $ $Date: 2026/12/17 $";

    public void chartEvent(ChartEvent evt);
}
