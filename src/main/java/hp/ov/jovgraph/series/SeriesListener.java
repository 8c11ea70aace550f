package hp.ov.jovgraph.series;

import java.util.EventListener;

/**
 * Listener for events about data series.
 * @see SeriesEvent
 */
public interface SeriesListener extends EventListener {

    public void seriesEvent(SeriesEvent evt);
}
