package hp.ov.jovgraph.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

/**
 * EventMulticaster helps manage the distribution of
 * events to a list of listeners.  It is created
 * for a specific event name; matching classes
 * <EventName>Event and <EventName>Listener must exist.
 * When an object wants to send an event to the listeners,
 * it calls fireEvent(methodName, eventObj).
 * In turn, this object looks up the Method from the listener interface,
 * and sends the event to all the listeners.
 * Listener lists are managed using the EventMulticaster.addListener
 * and EventMulticaster.removeListener methods.
 * Those who want an asynchronous mechanism can use
 * EventMulticaster.setDispatcher.
 * @see EventListener
 * @see EventObject
 * @see EventDispatcher
 */

public class EventMulticaster {

    /**
     * Class name prefix, e.g. "a.b.Foo" loads "a.b.FooEvent" and "a.b.FooListener".
     */
    public String eventClassName;
    public Class eventClass;
    public Class listenerInterface;
    public String methodName;
    /**
     * Set by setMethod and shared by later fireEvent(EventObject) calls.
     */
    public Method method;
    public Vector listeners;
    public EventDispatcher dispatcher;
    
    public EventMulticaster(String evClassName)
        throws ClassNotFoundException {
        eventClassName = evClassName;
        // Either class missing makes construction throw ClassNotFoundException.
        eventClass = Class.forName(eventClassName + "Event");
        listenerInterface = Class.forName(eventClassName + "Listener");
        methodName = "";
        method = null;
        listeners = new Vector();
        dispatcher = null;
    }
    
    /**
     * Set whether you want to perform callbacks on a separate thread,
     * using a dispatcher that you created.
     */
    public synchronized void setDispatcher(EventDispatcher dispatcher) {
        // null restores synchronous delivery on the caller's thread.
        this.dispatcher = dispatcher;
    }
    
    /**
     * Return the dispatcher used for callbacks, or null.
     */
    public synchronized EventDispatcher getDispatcher() {
        return dispatcher;
    }
    
    /**
     * @return true if the object was added, false if it was already present.
     * @exception IllegalArgumentException if listener does not
     * implement the listener interface of this EventMulticaster.
     */
    public synchronized boolean addListener(Object listener)
        throws IllegalArgumentException {
        // Rejects objects not implementing the listener interface before touching the list.
        if (!listenerInterface.isInstance(listener)) {
            throw new IllegalArgumentException("Invalid listener object "
                + listener.getClass()
                + ", doesn't implement interface "
                + listenerInterface);
        }
        
        // Insert it only if we don't already have it.
        if (listeners.indexOf(listener) == -1) {
	    listeners.addElement(listener);
	    return true;
	}
	return false;
    }
    
    public synchronized boolean removeListener(Object listener) {
        return listeners.removeElement(listener);
    }
    
    /**
     * Look up the listener method with the given name, taking the
     * event class as its argument, for use by fireEvent(eventObject).
     */
    public synchronized void setMethod(String methodName) throws NoSuchMethodException {
        Class[] typeArray = new Class[1];
        typeArray[0] = eventClass;
        // Needs a public method of the listener interface whose single parameter is exactly the
        // event class.
        method = listenerInterface.getMethod(methodName, typeArray);
    }
    
    /**
     * @exception NoSuchMethodException if the method name requested
     * cannot be resolved to a Method in the
     * listenerInterface of this EventMulticaster.
     */
    public synchronized void fireEvent(String methodName, EventObject event)
        throws NoSuchMethodException {
        // Replaces the stored method, so it also applies to later fireEvent(EventObject) calls.
        setMethod(methodName);
        // Now just fire the event with the method just set.
        fireEvent(event);
    }
    
    /**
     * fireEvent.
     */
    public synchronized void fireEvent(EventObject event) {
        if (method == null) {
            throw new IllegalArgumentException("no method set");
        }
        // make a copy of the vector, so that
        // there will be no interference with add/remove.
        Vector ll = (Vector) listeners.clone();
        if (dispatcher != null) {
            dispatcher.dispatchEvent(method, event, ll);
        }
        else {
	    Object[] d = new Object[1];
            d[0] = event;
            Enumeration e = ll.elements();
	    while (e.hasMoreElements()) {
                Object listener = e.nextElement();
                try {
                    // Runs on the caller's thread while holding this object's lock; a failing
                    // listener is printed and the rest still receive the event.
                    method.invoke(listener, d);
                }
                catch(IllegalAccessException err2) {
                    err2.printStackTrace();
                }
                catch(IllegalArgumentException err3) {
                    err3.printStackTrace();
                }
                catch(InvocationTargetException err4) {
                    err4.getTargetException().printStackTrace();
                }
	    }
        }
    }
    
}
