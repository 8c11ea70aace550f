package hp.ov.jovgraph.chart;

import java.util.EventListener;

/**
 * Listener for chart view events.
 * @see ChartViewEvent
 */
public interface ChartViewListener extends EventListener {

    public void chartViewEvent(ChartViewEvent evt);
}
