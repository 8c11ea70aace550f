package hp.ov.jovgraph.source;

import java.util.EventListener;

/**
 * Listener for events from data sources.
 * @see DataSourceEvent
 */
public interface DataSourceListener extends EventListener {

    public static final String
    rcsId = "$Revision: /main/PULSAR/1 $ $Date: 2026/12/17 $";

    public void dataSourceEvent(DataSourceEvent evt);
}
