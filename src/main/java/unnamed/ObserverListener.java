/*
 * Marker listener interface that adds no methods to EventListener.
 */
package unnamed;

import java.util.EventListener;

public interface ObserverListener extends EventListener {
}
