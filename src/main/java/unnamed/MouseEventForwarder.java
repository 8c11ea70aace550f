/*
 * Converts AWT listener callbacks into old-style Event objects for a ConfigurableCanvas, copying
 * each event's time, id, coordinates and modifiers, with key 0 and this forwarder as the event
 * target. Enter, exit and move events are always passed on. Press and click keep MouseAdapter's
 * empty handlers, and drags are dropped.
 */
package unnamed;

import java.awt.Event;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * The MouseEventForwarder forwards AWT mouse events to the old-style
 * event methods of ConfigurableCanvas.
 */
public class MouseEventForwarder extends MouseAdapter implements MouseMotionListener
{
    /**
     * Must be non-null before any event arrives, since every forwarding handler calls it without a
     * check.
     */
    public ConfigurableCanvas target;

    public MouseEventForwarder(ConfigurableCanvas target)
    {
        this.target = target;
    }

    public void mouseEntered(MouseEvent e)
    {
        Event ev = new Event(this, e.getWhen(), e.getID(), e.getX(), e.getY(), 0, e.getModifiers());
        target.mouseEnter(ev, e.getX(), e.getY());
    }

    public void mouseExited(MouseEvent e)
    {
        Event ev = new Event(this, e.getWhen(), e.getID(), e.getX(), e.getY(), 0, e.getModifiers());
        target.mouseExit(ev, e.getX(), e.getY());
    }

    public void mouseReleased(MouseEvent e)
    {
        // Only releases on the target's own component are forwarded
        if (e.getComponent() == target.getList()) {
            Event ev = new Event(this, e.getWhen(), e.getID(), e.getX(), e.getY(), 0, e.getModifiers());
            target.mouseUp(ev, e.getX(), e.getY());
        }
    }

    /**
     * Empty handler: drag motion never reaches the target, so mouseMove is not called while a
     * button is held.
     */
    public void mouseDragged(MouseEvent e)
    {
    }

    public void mouseMoved(MouseEvent e)
    {
        Event ev = new Event(this, e.getWhen(), e.getID(), e.getX(), e.getY(), 0, e.getModifiers());
        target.mouseMove(ev, e.getX(), e.getY());
    }
}
