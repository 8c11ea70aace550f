package jclass.chart.customizer;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;

public class DialogFrame extends Frame {
    /**
     * Count of frames constructed minus frames disposed. Hiding a frame does not change it.
     */
    public static int openCount = 0;

//========================================= Class Implementation

    /**
	* Generic Frame without title. Maintains Class openCount
	*/
    public DialogFrame() {
	super();
	increment();
    }

    /**
	* Generic titled Frame. Maintains Class openCount
	*/
    public DialogFrame(String aTitle) {
	super(aTitle);
	increment();
    }

    /**
	* Hide the Frame on WINDOW_DESTROY
	*/
    public boolean handleEvent(Event event) {
	// Closing the window only hides the frame, so openCount stays unchanged until dispose().
	if (event.id == Event.WINDOW_DESTROY) {
	    hide();
	}
	return super.handleEvent(event);
    }

    /**
	* Override dispose() to call destroy() on child Applets
	* Maintains Class openCount
	*/
    public synchronized void dispose() {
	Applet applet;
	// clean up any Applets
	Component[] comp = this.getComponents();
	// Child applets are destroyed before the frame is disposed, and the count drops only after
	// that.
	for (int i = 0; i < comp.length; i++) {
	    if (comp[i] instanceof Applet) {
		applet = (Applet) comp[i];
		applet.destroy();
	    }
	}
	super.dispose();
	decrement();
    }

    private void increment() {
	openCount++;
    }
    private void decrement() {
	openCount--;
    }

}
