package hp.ov.jovgraph.util;

import java.awt.BorderLayout;
import java.awt.Panel;
import java.beans.PropertyVetoException;
import java.util.Vector;

import unnamed.PlaceholderTabSelector;

/**
 * This object manages a set of ControlTabs.
 * The ControlPanel arranges the visual elements for
 * controlling one Controllable object at a time.
 * @see Controllable
 */

public final class ControlPanel extends Panel {

    /** The selector that holds and switches the tabs. */
    public PlaceholderTabSelector tabs;
    
    /** The Controllable object working with this ControlPanel. */
    public Controllable controlled;
    
    /** A list of the ControlTabs for which the user has changed something. */
    public Vector changedList;
    
    /**
     * The tab last given activate(), or null; deactivateTabPanel clears it.
     */
    public ControlTab activeTab;

    public ControlPanel() {
	setLayout(new BorderLayout(0, 0));
	tabs = new PlaceholderTabSelector(this);
	add(tabs, "Center");
	controlled = null;
	activeTab = null;
	changedList = new Vector();
    }

    /**
     * Add a new tab to the control panel.
     * Returns the assigned index within the ControlPanel object.
     * @param tab The new ControlTab to add.
     * @param index The desired index of this tab in the control panel.
     * @return the assigned index.
     */
    public int addTab(ControlTab tab, int index) {
	// All tab and changed-list state is guarded by the tabs lock, not by this panel's monitor.
	synchronized (tabs) {
	    // The back reference is set first so the tab's setChanged and isChanged work as soon as it
	    // is added.
	    tab.controlPanel = this;
	    try {
		return tabs.addTab(tab.getName(), true, tab, index);
	    } catch (PropertyVetoException e) {
		return -1;
	    }
	}
    }

    /**
     * Add a PlaceHolderTab to the control panel.
     * Returns the assigned index within the ControlPanel object.
     * @param name The name of the new tab.
     * @param tabName The name of the class that (presumably) implements
     * the tab.
     * @param index The desired index of this tab in the control panel.
     * @return the assigned index.
     */
    public int addTab(String name, String tabName, int index) {
	PlaceHolderTab tab = new PlaceHolderTab(name, tabName);
	return addTab(tab, index);
    }
    
    /**
     * Remove an existing tab from the control panel.
     * @param tab the tab to remove.
     */
    public void removeTab(ControlTab tab) {
	synchronized (tabs) {
	    tabs.removeTab(getTabIndex(tab));
	    // With the back reference cleared, setChanged on the removed tab becomes a no-op.
	    tab.controlPanel = null;
	}
    }

    /**
     * Remove an existing tab from the control panel.
     * @param index the index of the tab to remove.
     */
    public void removeTab(int index) {
	synchronized (tabs) {
	    ControlTab tab = getTab(index);
	    tabs.removeTab(index);
	    tab.controlPanel = null;
	}
    }

    /**
     * Get the tab with the designated name.
     * Returns the first tab that has a matching name.
     * @param name name of the tab to retrieve.
     * @return the control tab, or null if not present.
     */
    public ControlTab getTab(String name) {
	synchronized (tabs) {
	    String[] names = getTabNames();
	    if (names != null) {
		for (int i = 0; i < names.length; i++) {
		    // Null names are skipped; the first equal name wins when several tabs share it.
		    if (names[i] != null && names[i].equals(name)) {
			return getTab(i);
		    }
		}
		return null;
	    }
	}
	return null;
    }
    
    /**
     * Get the indexed tab.
     * @param index index of the tab to retrieve.
     * @return the control tab.
     */
    public ControlTab getTab(int index) {
	synchronized (tabs) {
	    ControlTab tab = (ControlTab)tabs.getTabComponent(index);
	    return tab;
	}
    }
    
    /**
     * Get the number of tabs.
     */
    public int getTabCount() {
	synchronized (tabs) {
	    return tabs.getTabCount();
	}
    }
    
    /**
     * Return the tab index for a tab.
     * @param tab The tab to find.
     * @return The index of the tab.
     */
    public int getTabIndex(ControlTab tab) {
	synchronized (tabs) {
	    return tabs.indexOf(tab);
	}
    }
    
    /**
     * Return the names of all the tabs in the control panel.
     * @return The names, one entry per tab index.  Entries may be null.
     */
    public String[] getTabNames() {
	synchronized (tabs) {
	    return tabs.getTabNames();
	}
    }
    
    /**
     * Switch to the named tab.
     * @param name the name of the tab to switch to.
     */
    public void showTab(String name) {
	showTab(getTabIndex(getTab(name)));
    }
    
    /**
     * Switch to the indexed tab, unless it is already selected.
     * @param index the index of the tab to switch to.
     */
    public void showTab(int index) {
	synchronized (tabs) {
	    // Selecting the already selected index is skipped.
	    if (index != tabs.getSelectedIndex()) {
		tabs.selectTab(index);
	    }
	}
    }

    /**
     * A ControlTab uses this method to record that it has changed.
     * If the ControlTab was already in this list, no extra entry is made.
     * @param ct The ControlTab which has changed.
     */
    public void setTabChanged(ControlTab ct) {
	synchronized (tabs) {
	    // Duplicates are suppressed, so each tab is applied at most once per applyChanges.
	    if (changedList.indexOf(ct) == -1) {
		changedList.addElement(ct);
	    }
	}
    }

    /**
     * Ask this ControlPanel to tell you if this ControlTab has
     * been used to cause a change.
     */
    public boolean isTabChanged(ControlTab ct) {
	synchronized (tabs) {
	    return changedList.indexOf(ct) != -1;
	}
    }

    /**
     * Tell the indexed tab to activate.
     * @param index The index of the tab to activate.
     */
    public void activateTabPanel(int index) {
        activateTabPanel(getTab(index));
    }

    /**
     * Tell the indicated tab to activate.
     * @param ct The ControlTab to activate.
     */
    public void activateTabPanel(ControlTab ct) {
        // A null tab or the tab already active is ignored; the previously active tab is not
        // deactivated here.
        if (ct == null || ct == activeTab) {
            return;
        }
        ct.activate();
        activeTab = ct;
    }

    /**
     * Tell the active panel to deactivate.
     */
    public void deactivateTabPanel() {
        if (activeTab == null) {
            return;
        }
        activeTab.deactivate();
        activeTab = null;
    }

    /**
     * Apply the changes to the Controllable.
     * This method applies all registered changes to the Controllable
     * under the control of this ControlPanel and clears the changed list.
     */
    public void applyChanges() {
	synchronized (tabs) {
	    // The list is swapped before applying, so tabs that mark themselves changed during apply
	    // land on the new, empty list.
	    Vector save = changedList;
	    changedList = new Vector();
	    // With no controlled object the pending changes are discarded, not kept.
	    if (controlled != null) {
		for (int i = 0; i < save.size(); i++) {
		    ControlTab ct = (ControlTab)save.elementAt(i);
		    ct.apply(controlled);
		}
	    }
	}
    }
    
    /**
     * Cancel the changes in the changed list.
     * Retrieves initial values from the Controllable
     */
    public void cancelChanges() {
	synchronized (tabs) {
	    changedList.removeAllElements();
	    if (controlled != null) {
		// Every tab is reset, not just those on the changed list.
		for (int i = 0; i < tabs.getTabCount(); i++) {
		    getTab(i).reset(controlled);
		}
	    }
	}
    }
    
    /**
     * Set controlled.
     */
    public void control(Controllable controlled) {
	synchronized (tabs) {
	    // Passing the object already controlled does nothing, so its tabs are not reset.
	    if (controlled != this.controlled) {
		if (this.controlled != null) {
		    // The old object is told it is stopping before the new one is told it is starting.
		    this.controlled.controlStopping(this);
		}
		this.controlled = controlled;
		if (controlled != null) {
		    controlled.controlStarting(this);
		}
		// Tabs are reloaded from the new object and any pending changes dropped.
		cancelChanges();
	    }
	}
    }
    
    /**
     * Get controlled.
     */
    public Controllable controlled() {
	synchronized (tabs) {
	    return controlled;
	}
    }
    
}
