package jclass.chart.customizer;

import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;

/* A Frame that destroys the Applets it contains when disposed and exits
 * the VM once the last such Frame has been disposed.
 */
public class MyCustomFrame extends Frame {
    public MyCustomFrame() {
	incrementOpenCount();
    }
    public MyCustomFrame(String title) {
	super(title);
	incrementOpenCount();
    }
    public boolean handleEvent(Event evt) {
	// Closing the window goes through dispose, which lowers the shared open count.
	if (evt.id == Event.WINDOW_DESTROY) {
	    this.hide();
	    this.dispose();
	}
	return super.handleEvent(evt);
    }
    public synchronized void dispose() {
	// Make sure to destroy any Applets contained in this Frame
	Component _comps[] = getComponents();
	for (int i=0; i<_comps.length; i++){
	    if (_comps[i] instanceof java.applet.Applet) {
		((java.applet.Applet)_comps[i]).destroy();
	    }
	}
	super.dispose();
	decrementOpenCount();
    }
    /**
     * Counts every frame built from this class, across all instances.
     */
    public static int openCount = 0;
    private void incrementOpenCount() {
	openCount++;
    }
    private void decrementOpenCount() {
	openCount--;
	// Reaching zero ends the whole VM, e.g. with two frames open, disposing both exits.
	if (openCount == 0) {
	    System.exit(0);
	}
    }
}
