/*
 * Selects tabs in a tabbed panel and turns placeholder tabs into real tabs on demand. When a
 * placeholder is selected, the class named by its tabClass is created by reflection, linked to the
 * shared control panel, reset and put at the same index. The control panel is deactivated before
 * the switch and activated for the new index after it.
 */
package unnamed;

import hp.ov.jovgraph.util.ControlPanel;
import hp.ov.jovgraph.util.ControlTab;
import hp.ov.jovgraph.util.PlaceHolderTab;

import java.beans.PropertyVetoException;

public final class PlaceholderTabSelector extends TabbedPanel {

    public ControlPanel controlPanel;

    public PlaceholderTabSelector(ControlPanel controlPanel) {
	super();
	this.controlPanel = controlPanel;
    }

    public void selectTab(int val) {

	// a placeholder is replaced by an instance of its real tab class on first selection
	if (getTab(val) instanceof PlaceHolderTab) {

	    try {

		ControlTab pt = 
		    (ControlTab)(Class.forName(((PlaceHolderTab)this.getTab(val)).tabClass).newInstance());
	
		pt.controlPanel = controlPanel;
		pt.reset(controlPanel.controlled());

		this.addTab(pt.getName(), true, pt, val);

	    } catch (ClassNotFoundException e) {
		e.printStackTrace();
	    } catch (IllegalAccessException e) {
		e.printStackTrace();
	    } catch (InstantiationException e) {
		e.printStackTrace();
	    } catch (PropertyVetoException e) {
		e.printStackTrace();
	    } catch (RuntimeException e) {
		// Any failure while creating, resetting or adding the tab is only printed, and selection
		// then goes ahead at the same index.
		e.printStackTrace();
	    }
	}

	controlPanel.deactivateTabPanel();
	super.selectTab(val);
	controlPanel.activateTabPanel(val);
    }
}
