/*
 * Listener called with a ValueEvent3 when a selection begins and when it ends.
 */
package unnamed;

import java.util.EventListener;

public interface SelectionListener2 extends EventListener {

    void selectBegin(ValueEvent3 event);

    void selectEnd(ValueEvent3 event);
}
