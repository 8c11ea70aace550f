package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/** The basic timer is a one-shot class, not repeating.
* In order to implement repeating, one additional call
* must be made to the start() method, in the listener
* method.
*/
public class ChartTimer implements Runnable {
 public Thread thread;
 public Vector listeners = new Vector();
 public int    delay;

// -------------------------------------------------------------------------
 public ChartTimer( int delay )
 { if( !initialized )
    { try
       { String j = Platform.getVendor();
         // a thread group is only created when the platform is
         // neither Netscape nor Microsoft
         if( j == null ||
           ( j.indexOf( "Netscape" ) == -1 &&
             j.indexOf( "Microsoft" ) == -1 ) )
 	 { threadGroup = new ThreadGroup( Resources.getString("jclass.chart.Key136") );   } // if
       }
      catch( Exception e ) { threadGroup=null; }
      finally { initialized = true; }
    }

    // A delay of zero or less leaves the timer idle until start is called.
    if( delay > 0 )
     { start( delay ); }
 }

// -------------------------------------------------------------------------
 public void run()
 { if( thread == null ) throw new IllegalThreadStateException();
   // A thread replaced by a later start exits here, so only the newest thread notifies listeners.
   if( Thread.currentThread() != thread ) return;
   try { Thread.sleep( delay ); }
   catch( InterruptedException e ) { return; }
   // An interrupt that arrives after the sleep still suppresses notification.
   if( Thread.currentThread().isInterrupted() ) return;
   // Listeners run while the vector is locked, so addListener from another thread waits until
   // notification ends.
   synchronized( listeners )
    { for( Enumeration e = listeners.elements(); e.hasMoreElements(); )
      { Object o = e.nextElement();
        if( o != null )
        { ( (TimerListener)o ).timerExpired( this ); }
      }
    }
 }

// -------------------------------------------------------------------------
 public synchronized void start( int delay )
 { if( thread != null && thread.isAlive() )
   { thread.interrupt();
     thread = null;
   }
   this.delay = delay;
   thread = new Thread( threadGroup,
                        this,
                        Resources.getString("jclass.chart.Key135") );
   thread.start();
 }

// -------------------------------------------------------------------------
 public void addListener( TimerListener l )
 { synchronized( listeners )
   { listeners.addElement( l ); }
 }

 /**
  * Shared by all timers and decided once by the first constructor. When it is null, new threads
  * join the group of the thread that calls start.
  */
 public static ThreadGroup
  threadGroup = null;

 /**
  * Set in finally, so the vendor check runs only once even when it throws.
  */
 public static boolean
  initialized = false;

}   // ChartTimer
