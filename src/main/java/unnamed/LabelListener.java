/*
 * Event listener with a single callback, labelChanged, taking a LabelEvent.
 */
package unnamed;

import java.util.EventListener;

public interface LabelListener extends EventListener {
    void labelChanged(LabelEvent event);
}
