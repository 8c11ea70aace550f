package unnamed;

import java.beans.PropertyChangeSupport;

/**
 * Bound-property support for TabPanel and PausableTimer: listeners are
 * kept per property name and told of each change.
 */
public class ActionTimer extends PropertyChangeSupport {

    public ActionTimer(Object source) {
        super(source);
    }
}
