package hp.ov.jovgraph.util;

import java.util.EventListener;

/**
 * Listener for property changes in a PropertyList.
 * @see PropertyEvent
 */
public interface PropertyListener extends EventListener {

    public void propertyChanged(PropertyEvent evt);
}
