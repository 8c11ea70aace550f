package hp.ov.jovgraph.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

/**
 * This object is used to dispatch JavaBean events asynchronously.
 * Those who want an asynchronous mechanism can make a thread using
 * an EventDispatcher.
 * Thus, this object is a Thread, waiting for events to
 * deliver.  By default, the object will not be paused.
 * @see EventMulticaster#setDispatcher
 */

public class EventDispatcher extends Thread {
    
    /**
     * FIFO queue; tail is only meaningful while head is non-null.
     */
    public Dispatch head = null;
    public Dispatch tail = null;
    /**
     * When set, dispatchEvent drops new events; entries already queued are still delivered.
     */
    public boolean ignore=false;
    public boolean paused=false;

    // Container for the message to be dispatched.
    class Dispatch {
        public final EventDispatcher owner;
	public EventObject event;
	public Method method;
	public Vector listeners;
	public Dispatch next;
        public Dispatch(Method method, EventObject event, Vector listeners) {
            owner = EventDispatcher.this;
	    this.event = event;
	    this.method = method;
	    this.listeners = listeners;
	    next = null;
        }
    }
    
    public EventDispatcher(String name) {
	// Unlike DelayedCaller, this thread is not made a daemon here.
	super(name);
    }

    /**
     * Submit an event for asynchronous dispatch to all the listeners.
     * This object would get placed on the queue.
     */
    public synchronized void dispatchEvent(Method method, EventObject event, Vector listeners) {

        // Ignore events when ignore is set...
	if (ignore){
		return;
        }

        Dispatch p = new Dispatch(method, event, listeners);
        // An empty queue resets both ends, since tail may still point at an entry run() has taken.
        if (head == null) {
            head = p;
            tail = p;
        }
        else {
	    tail.next = p;
            tail = p;
        }
	notifyAll();
    }
    
    /**
     * Remove all information about pending dispatches.
     */
    public synchronized void purge() {
        // Entries already taken by run() are still delivered.
        head = null;
        tail = null;
        notifyAll();
    }
    
    /**
     * Wait until all pending dispatches are complete.
     */
    public void flush() {
        boolean finished = false;
        while (!finished) {
            synchronized (this) {
                if (head != null) {
                    try {
                        wait();
                    }
                    catch (InterruptedException err) {
                    }
                }
                // Returns once the queue is empty; a dispatch taken by run() may still be
                // delivering.
                finished = head == null;
            }
        }
    }
    

    /**
     * setIgnore.
     */
    public synchronized void setIgnore(boolean b){
	ignore=b;
    }

    /**
     * getIgnore.
     */
    public synchronized boolean getIgnore(){
	return ignore;
    }

    /**
     * Pause execution of dispatching.
     * New events can be added to the dispatch queue while
     * execution is paused.  Further attempts to pause() this object
     * have no effect.
     */
    public synchronized void pause() {
        if (paused) {
            return;
        }
        paused = true;
        notifyAll();
    }

    /**
     * Resume execution of dispatching.  Further attempts to unpause()
     * this object before a pause() have no effect.
     */
    public synchronized void unpause() {
        if (!paused) {
            return;
        }
        paused = false;
        notifyAll();
    }


    /**
     * Repeatedly wait for events, and dispatch them.
     */
    public void run() {

	while (true) {

	    Dispatch p = null;
	    synchronized (this) {
		// While paused, events keep queueing but none are removed.
		if (head == null || paused) {
		    // Wait until there's something to do.
		    try {
	    	        wait();
		    }
		    catch (InterruptedException err) {
		    }
		}
		else {
		    p = head;
		    head = head.next;
		    if (head == null) {
		        notifyAll();
		    }
	        }
	    }

	    if (p != null) {
		Object[] d = new Object[1];
		d[0] = p.event;
		// Each listener gets the event in list order; a failing listener is printed and the rest
		// still receive it.
		Enumeration e = p.listeners.elements();
		while (e.hasMoreElements()) {
		    Object listener = e.nextElement();
		    try {
		        p.method.invoke(listener, d);
		    }
		    catch(IllegalAccessException err4) {
			err4.printStackTrace();
		    }
		    catch(IllegalArgumentException err5) {
			err5.printStackTrace();
		    }
		    catch(InvocationTargetException err6) {
			err6.getTargetException().printStackTrace();
		    }
		}
            }
	}
    }
    
}
