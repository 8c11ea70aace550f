package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends an action event to a listener after a delay on its own thread,
 * repeating while repeats is set. Events are held back while pendingCount
 * is above zero.
 */
public final class RepeatTimer implements Runnable
{
    public ActionListener	listener;
    public String		command;
    public long		delay;
    public boolean		repeats;
    public int			pendingCount;
    public Thread		thread;

    public RepeatTimer(ActionListener l, String c, long d)
    {
	listener = l;
	command = c;
	delay = d;
	repeats = false;
	pendingCount = 0;
	thread = null;
    }


    public synchronized void setRepeats(boolean r)
    {
	repeats = r;
    }

    
    public synchronized void incrementPending()
    {
	pendingCount++;
	notifyAll();
    }

    
    /**
     * Never lets the count drop below zero.
     */
    public synchronized void decrementPending()
    {
	if (pendingCount > 0) {
	    --pendingCount;
	    notifyAll();
	}
    }

    
    public synchronized void start()
    {
	// Any running thread is stopped and the pending count cleared before the new thread starts.
	stop();
	pendingCount = 0;
	thread = new Thread(this, command);
	thread.start();
	notifyAll();
    }
    
    
    public synchronized void stop()
    {
	if (thread != null) {
	    thread.stop();
	    thread = null;
	}
	pendingCount = 0;
	notifyAll();
    }
    
    
    public void run() 
    {
	ActionListener	to;
	String		com;
	long		d;

	do {
	    to = null;
	    com = null;
	    d = 0;
	    
	    /* The following block is to pick up all the old values before 
	     * a change in state.
	     */
	    synchronized (this) {
		// Waits until a listener, a command, a positive delay and a thread are all set and nothing
		// is pending.
		while (listener == null || command == null || delay <= 0 || 
		    pendingCount > 0 || thread == null) {
		    try {
			wait();
		    } catch (InterruptedException e) {}
		}
		to = listener;
		com = command;
		d = delay;
	    }

	    // The values were copied under the lock, so a change made during the sleep only applies to
	    // the next round. Listener exceptions are printed and do not end the loop.
	    try {
		Thread.sleep(d);
		to.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, com));
	    } catch (InterruptedException e) { 
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} while (repeats);
	// Once repeats is false the loop ends after one event and clears the thread and the pending
	// count.
	synchronized (this) {
	    if (thread == Thread.currentThread()) {
		thread = null;
		pendingCount = 0;
	    }
	    notifyAll();
	}
    }
}
