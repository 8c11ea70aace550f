package unnamed;

import java.awt.Event;

/**
 * <code>WrappedEvent</code> wraps an old-style AWT Event, taking over
 * its target and id.
 */
public class WrappedEvent extends ChartEvent2 {

  /**
   * The event wrapped.
   */
  public Event event;

  /**
   * Constructs the event wrapper.
   * @param e the original AWT event that was wrapped
   */
  public WrappedEvent( Event e) {
    // A null event fails here with a NullPointerException before anything is stored.
    super(e.target, e.id);
    event = e;
  }
}
