/*
 * Fires an ActionEvent carrying command to listener after delay milliseconds on a worker thread,
 * once or repeatedly. start sets paused and running, then resumes the live worker or starts a new
 * one, since a finished thread cannot be restarted. The worker sleeps, fires only while paused is
 * true, and loops while active (reset from repeat each cycle) and running hold; otherwise it
 * suspends itself until woken. resume clears the flags, so the worker stops firing.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

public class PausableTimer implements Runnable, Serializable
    {
    public int delay;
    public boolean running, paused, active, repeat;
    public MultiVetoableChangeSupport ticker;
    public ActionTimer actionTimer;
    public transient Thread thread;
    public String command;
    public ActionListener listener;
    
    public PausableTimer()
        {
        this(1000, false);
        }
    public PausableTimer(int delay, boolean repeat)
        {
        ticker = new MultiVetoableChangeSupport(this);
        actionTimer = new ActionTimer(this);
        this.delay = delay;
        this.repeat = repeat;
        paused = false;
        thread  = new Thread(this);
        }
    public void start()
        {
        paused = true;
        running = true;
        if (thread.isAlive())
            thread.resume();
        else
            {
            thread = new Thread(this);
            thread.start();
            }
        }
    public void resume()
        {				
        paused = false;
        active = false;
        running = false;
        thread.resume();
        }
    public void run()
        {
        // A worker started while paused is false suspends itself at once.
        if (!paused)
            thread.suspend();
        try
            {
            while(running)
                {
                do
                    {
                    active = repeat;
                    Thread.sleep(delay);		
                    if (paused)
                        fireAction();
                    } 
                while(active && running);
                // Ending a cycle normally suspends the worker until start or resume wakes it.
                if (paused || !running)
                    {
                    if (!active)
                        thread.suspend();
                    }
                else
                    thread.suspend();
                }		
            } 
        catch (InterruptedException e)
            {
            }
        }
    public void fireAction()
        {
        // Nothing is fired when there is no listener.
        if (listener != null)
            listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command));
        }
    }
