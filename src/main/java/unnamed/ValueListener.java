/*
 * Listener with a single callback that receives a ValueEvent2 when a value changes.
 */
package unnamed;

import java.util.EventListener;

public interface ValueListener extends EventListener {

    void valueChanged(ValueEvent2 event);
}
