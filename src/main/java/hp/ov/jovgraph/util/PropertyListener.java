package hp.ov.jovgraph.util;

import java.util.EventListener;

/**
 * Listener for property changes in a PropertyList.
 * @see PropertyEvent
 */
public interface PropertyListener extends EventListener {

    public static final String
    rcsId = "$Revision: /main/PULSAR/1 $ $Date: 2026/12/17 $";

    public void propertyChanged(PropertyEvent evt);
}
