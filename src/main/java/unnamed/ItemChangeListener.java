/*
 * Receives item-added and item-removed callbacks, each carrying an EventWrapper.
 */
package unnamed;

import java.util.EventListener;

public interface ItemChangeListener extends EventListener {
	public void itemAdded(EventWrapper ev);
	public void itemRemoved(EventWrapper ev);
}
