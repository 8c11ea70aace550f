package hp.ov.jovgraph.series;

import java.util.EventListener;

/**
 * Listener for events about data series.
 * @see SeriesEvent
 */
public interface SeriesListener extends EventListener {

    public static final String
    rcsId = "$Revision: /main/PULSAR/1 $ $Date: 2026/12/17 $";

    public void seriesEvent(SeriesEvent evt);
}
