package unnamed;

import java.awt.AWTEvent;
import java.util.EventObject;

/**
 * Wraps an AWTEvent in an EventObject that has the same source.
 */
public class EventWrapper extends EventObject {
    // The wrapped event.
    public AWTEvent event;

    // -----------------------------------------------------------------
/**
 * Constructor.
 */
    public EventWrapper(Object source){
        // The wrapped event stays null here, so getEvent returns null.
        super(source);
    }

    // -----------------------------------------------------------------
/**
 * Returns the wrapped event object.
 */
    public AWTEvent getEvent() { return event; }

    // -----------------------------------------------------------------
/**
 * Constructor.  Wraps an event object, using its source as this
 * object's source.
 * @param event an event
 */
    public EventWrapper(AWTEvent event){
        // The event must not be null, because its source is read before it is stored.
        super(event.getSource());
        this.event = event;
    }

}
