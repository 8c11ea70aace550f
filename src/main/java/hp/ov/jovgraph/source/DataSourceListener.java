package hp.ov.jovgraph.source;

import java.util.EventListener;

/**
 * Listener for events from data sources.
 * @see DataSourceEvent
 */
public interface DataSourceListener extends EventListener {

    public void dataSourceEvent(DataSourceEvent evt);
}
