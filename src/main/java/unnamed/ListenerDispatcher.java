/*
 * Keeps listeners in a ChainNode chain, reassigning the head on each add or remove, and forwards a
 * wrapped event to each listener in the chain, ignoring a null event.
 */
package unnamed;

import java.io.Serializable;
import java.util.Enumeration;

/** Keeps a chain of listeners and forwards events to them */
public class ListenerDispatcher implements Subscribable, Serializable {
    public ChainNode listeners;

    public void addListener(ItemChangeListener listener) {
		listeners = ChainNode.prepend(listeners, listener);
	}

	public void removeListener(ItemChangeListener listener) {
		listeners = ChainNode.without(listeners, listener);
	}

	public void fireEvent(EventWrapper aggr) {
		if(aggr == null) {
			return;
		}
		Enumeration e = ChainNode.elements(listeners);
		while(e.hasMoreElements()) {
			ItemChangeListener listener = (ItemChangeListener)e.nextElement();
			listener.itemAdded(aggr);
		}
	}

	/**
	 * Calls itemRemoved on each listener, the counterpart of fireEvent, which calls itemAdded.
	 */
	public void fireReset(EventWrapper aggr) {
		if(aggr == null) {
			return;
		}
		Enumeration e = ChainNode.elements(listeners);
		while(e.hasMoreElements()) {
			ItemChangeListener listener = (ItemChangeListener)e.nextElement();
			listener.itemRemoved(aggr);
		}
	}
}
