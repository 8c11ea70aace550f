package hp.ov.jovgraph.chart;

import java.util.EventListener;

/**
 * Listener for chart view events.
 * @see ChartViewEvent
 */
public interface ChartViewListener extends EventListener {

    public static final String
    rcsId = "$Revision: /main/PULSAR/1 $ $Date: 2026/12/17 $";

    public void chartViewEvent(ChartViewEvent evt);
}
