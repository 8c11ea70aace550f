package hp.ov.jovgraph.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * This class is used to delay calls until a future time.
 * It starts a thread that executes the actual calls.  see run().
 */

public class DelayedCaller extends Thread {

    /** Represents a single method call in the delay queue. */
    class Callback {
        /**
         * Queue node; nodes are linked through next in ascending dueTime.
         */
        public final DelayedCaller owner;
        public Object target;
        public Method method;
        public Object[] args;
        public long dueTime;
        public Callback next;

        /**
         * Constructs a delayed method call object, which is
         * placed on a linked-list sorted by calling time.
         * @param target The object to receive the message.
         * @param methodName The method in the target to be invoked.
         * @param delay How long to delay the call.
         */
        public Callback(Object target,
                        String methodName,
                        long delay)
             throws NoSuchMethodException {
            owner = DelayedCaller.this;
            // Absolute due time, e.g. a delay of 500 at 10000 ms gives 10500; zero or negative
            // delays are due at once.
            dueTime = System.currentTimeMillis() + delay;
            this.target = target;
            args = new Object[0];
            Class[] ctypes = new Class[0];
            // Only a public no-argument method, declared or inherited, is found.
            method = this.target.getClass().getMethod(methodName, ctypes);
            next = null;
        }

        /**
         * Constructs a delayed method call object, which is
         * placed on a linked-list sorted by calling time.
         * @param target The object to receive the message.
         * @param methodName The method in the target to be invoked.
         * @param arg The argument passed to the method.
         * @param delay How long to delay the call.
         */
        public Callback(Object target,
                        String methodName,
                        Object arg,
                        long delay)
             throws NoSuchMethodException {
            owner = DelayedCaller.this;
            dueTime = System.currentTimeMillis() + delay;
            this.target = target;
            args = new Object[1];
            args[0] = arg;
            // arg must not be null, since its runtime class drives the lookup.
            Class c0 = arg.getClass();
            Class[] ctypes = new Class[1];
            ctypes[0] = c0;
	    // Target namespace may have a method handling
	    // declared argument class exactly
	    try {
		method = this.target.getClass().getMethod(methodName, ctypes);
	    }
	    catch (NoSuchMethodException err) {
		method = null;
	    }
	    // Target namespace may have a method handling objects generically
	    if (method == null) {
		try {
		    ctypes[0] = Class.forName("java.lang.Object");
		} catch (ClassNotFoundException err2) {
		    err2.printStackTrace();
		}
		try {
		    method = this.target.getClass().getMethod(methodName, ctypes);
		}
		catch (NoSuchMethodException err) {
		    method = null;
		}
	    }
	    // Target namespace may have a method handling superclass type
	    ctypes[0] = c0;
	    while (ctypes[0] != null && method == null) {
		ctypes[0] = ctypes[0].getSuperclass();
		if (ctypes[0] == null) {
		    break;
		}
		try {
                    method = this.target.getClass().getMethod(methodName, ctypes);
		}
		catch (NoSuchMethodException err) {
		    method = null;
		}
	    }
	    // Target namespace may have a method handling one of the interfaces
	    if (method == null) {
		Class[] ifs = arg.getClass().getInterfaces();
		for (int i=0; i<ifs.length; i++) {
		    ctypes[0] = ifs[i];
		    try {
			method = this.target.getClass().getMethod(methodName, ctypes);
		    }
		    catch (NoSuchMethodException err) {
			method = null;
		    }
		}
	    }
	    if (method == null) {
		// Scheduling fails here, before anything is queued.
		throw new NoSuchMethodException();
	    }
            next = null;
        }

    }

    /**
     * head..tail is the pending queue sorted by dueTime; curr is the callback run() has taken and
     * is waiting on or invoking.
     */
    public Callback head = null;
    public Callback tail = null;
    public Callback curr = null;
    public boolean paused = false;
    
    public DelayedCaller() {
	this("");
    }

    public DelayedCaller(String name) {
	super(name);
	// A daemon thread, so pending callbacks do not keep the JVM alive.
	this.setDaemon(true);
    }

    /**
     * Schedule a callback.
     * The associated method in the target will then be invoked
     * after the delay.
     */
    public synchronized void callback(Object target,
                                      String methodName,
                                      long delay)
        throws NoSuchMethodException {
        Callback c = new Callback(target, methodName, delay);
        // Wakes a timed wait in run() so a callback due earlier is not stuck behind the one being
        // waited on.
        boolean interrupt = true;
        scheduleCallback(c, interrupt);
    }

    /**
     * Schedule a callback.
     * The associated method in the target will then be invoked
     * with the given argument after the delay.
     */
    public synchronized void callback(Object target,
                                      String methodName,
                                      Object arg,
                                      long delay)
        throws NoSuchMethodException {
        Callback c = new Callback(target, methodName, arg, delay);
        boolean interrupt = true;
        scheduleCallback(c, interrupt);
    }

    private synchronized void scheduleCallback(Callback c, boolean interrupt) {
        // Insert the new callback in the queue.
        if (head == null) {
            head = c;
            tail = c;
        }
        else if (c.dueTime < head.dueTime) {
            c.next = head;
            head = c;
        }
        else if (c.dueTime >= tail.dueTime) {
            tail.next = c;
            tail = c;
        }
        else {
            Callback prev = head;
            while (true) {
                if (prev.next == null) {
                    break;
                }
                else if (prev.next.dueTime > c.dueTime) {
                    break;
                }
                prev = prev.next;
            }
            c.next = prev.next;
            prev.next = c;
        }

        // The wait() call in the run() method may now have to be interrupted.
        if (curr != null && interrupt) {
            // Only needed when run() holds a callback; otherwise notifyAll alone wakes its untimed
            // wait.
            interrupt();
        }

        notifyAll();
    }

    /**
     * Remove all information about pending delayed calls.
     */
    public synchronized void purge() {
        // A callback already taken by run() still runs, since run() keeps it in a local.
        head = tail = curr = null;
        notifyAll();
    }

    /**
     * Wait until all pending delayed calls are complete.
     */
    public void flush() {
        boolean finished = false;
        while (!finished) {
            synchronized (this) {
                if (head != null) {
                    try {
                        wait();
                    }
                    catch (InterruptedException err1) {
                    }
                }

                // Done only when nothing is queued and no callback is in progress.
                finished = (curr == null && head == null);
            }
        }
    }

    /**
     * Pause execution of delayed calls.  Further attempts to pause() this
     * object have no effect.  Callbacks can still be scheduled while paused.
     */
    public synchronized void pause() {
        if (paused) {
            return;
        }
        paused = true;
        notifyAll();
    }

    /**
     * Resume execution of delayed calls.  Further attempts to unpause()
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
     * Sleep and then invoke delayed method call.
     */
    public void run() {

	Callback p = null;

	while (true) {

	    // Loop until we are told to do something.
	    synchronized (this) {
		if (head != null && !paused) {
		    // Remove head of the queue; new callbacks may be added after here.
		    curr = head;
		    p = curr;
		    head = head.next;
		    p.next = null;
		}
		else {
		    // Wait until there's something to do.
		    try {
			// Woken by notifyAll from scheduling, unpause or purge.
			wait();
		    }
		    catch (InterruptedException err) {
			// Re-tests the queue from the top.
			continue;
		    }
		}
	    }
	    
            if (p != null) {

                // Sleep until the correct time,
                // but if a new callback is scheduled in the meantime,
                // wait() will be abandoned and the loop will re-test.
                long dtime = p.dueTime - System.currentTimeMillis();
                if (dtime > 0) {
                    synchronized (this) {
                        try {
                            wait(dtime);
                        }
                        catch (InterruptedException e) {
                            // If wait() was interrupted, this means that a
                            // callback has been added,
                            // so we should put this object back onto
                            // the event queue,
                            // and iterate again to get the next callback.
                            boolean interrupt = false;
                            // The callback goes back into sorted order without interrupting this
                            // same thread, and the loop then takes whichever entry is now
                            // earliest.
                            if (curr == p) {
                                scheduleCallback(p, interrupt);
                            }
                            p = null;
                            continue;
                        }
                        if (curr != p) {
                            // Purged while waiting; drop this callback.
                            p = null;
                            continue;
                        }
                        if (paused || p.dueTime > System.currentTimeMillis()) {
                            // Woken early or paused; put it back in sorted order.
                            boolean interrupt = false;
                            scheduleCallback(p, interrupt);
                            p = null;
                            continue;
                        }
                    }
                }
                // Execute callback.
                try {
                    // Exceptions from the call are printed and the thread carries on with the next
                    // callback.
                    p.method.invoke(p.target, p.args);
                } catch (IllegalAccessException err4) {
		    err4.printStackTrace();
                } catch (IllegalArgumentException err5) {
        	    err5.printStackTrace();
                } catch (InvocationTargetException err6) {
        	    err6.getTargetException().printStackTrace();
                }

                // Wake up flush().
                synchronized (this) {
                    p = null;
		    // Clearing curr lets flush() see completion and stops scheduling from interrupting an
		    // idle thread.
		    curr = null;
                    notifyAll();
                }
            }

	}
    }

}
