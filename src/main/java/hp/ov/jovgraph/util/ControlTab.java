package hp.ov.jovgraph.util;

import java.awt.Panel;

/**
 * A ControlTab is a special panel used within a ControlPanel.
 * The ControlPanel has multiple sets of controls.
 * You can use any kind of convenient Java widget for the panel.
 * @see ControlPanel
 * @see Controllable
 */

public abstract class ControlTab extends Panel {

    /** The ControlPanel that owns this ControlTab. */
    public ControlPanel controlPanel;

    /**
     * Normal constructor.
     */
    public ControlTab(String name) {
	// The name becomes the tab label used by ControlPanel.addTab and getTab(String).
	setName(name);
    }

    /**
     * Assert that changes have been requested using this ControlTab.
     * The setChanged method gets the controlTab to place itself on a list
     * of known-changed controls.
     * @see ControlPanel#setTabChanged(ControlTab)
     */ 
    public synchronized void setChanged() {
	// A tab not added to a panel silently records nothing.
	if (controlPanel != null) {
	    controlPanel.setTabChanged(this);
	}
    }

    /**
     * Check whether this ControlTab has been marked as changed.
     * @return True iff this ControlTab has been changed.
     * @see ControlPanel#isTabChanged(ControlTab)
     */
    public synchronized boolean isChanged() {
	if (controlPanel != null) {
	    return controlPanel.isTabChanged(this);
	}	
	// A tab not in a panel always reports unchanged.
	return false;
    }

    /**
     * Get this ControlTab to apply its changes to the object
     * it is used for editing.
     * @param target The object to apply the changes to.
     */
    public abstract void apply(Controllable target);

    /**
     * Reset the values of this tab from a Controllable object.
     * @param target The object from which to retrieve the values.
     */
    public abstract void reset(Controllable target);

    /**
     * Activate this component.
     */
    public void activate() {
    }

    /**
     * Deactivate this component.
     */
    public void deactivate() {
    }
}
