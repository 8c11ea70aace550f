/*
 * Listener with one callback for added points and one for removed points.
 */
package unnamed;

import java.util.EventListener;

public interface DataListener extends EventListener {

    void pointAdded(DataEvent event);

    void pointRemoved(DataEvent event);
}
