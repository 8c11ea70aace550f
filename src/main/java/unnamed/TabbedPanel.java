package unnamed;

import java.awt.Component;
import java.beans.PropertyVetoException;
import java.util.Vector;

/**
 * A TabPanel holding one component per tab; selecting a tab shows
 * its component. The components vector runs parallel to the labels.
 */
public class TabbedPanel extends TabPanel {

    public Vector components = new Vector();

    public TabbedPanel() {
        super();
    }

    /**
     * Adds a tab showing component. index -1 appends, the index of an
     * existing tab replaces that tab, any other index inserts there.
     * @return the tab's index
     */
    public synchronized int addTab(String label, boolean enabled, Component component, int index)
        throws PropertyVetoException {
        if (index >= 0 && index < components.size()) {
            Component old = (Component) components.elementAt(index);
            components.setElementAt(component, index);
            updateTab(label, enabled, index);
            if (old != component) {
                remove(old);
            }
            if (index == currentTab) {
                setContent(component);
            }
            return index;
        }
        if (index == -1 || index > components.size()) {
            index = components.size();
        }
        components.insertElementAt(component, index);
        return super.addTab(label, enabled, index);
    }

    /** Removes a tab and its component; -1 and unknown indices are ignored. */
    public synchronized void removeTab(int index) {
        if (index < 0 || index >= components.size()) {
            return;
        }
        if (index == currentTab && components.size() > 1) {
            selectTab(index == 0 ? 1 : index - 1);
        }
        if (index == currentTab) {
            currentTab = -1;
        }
        super.removeTab(index);
        if (index < currentTab) {
            currentTab--;
        }
        remove((Component) components.elementAt(index));
        components.removeElementAt(index);
    }

    public Component getTab(int index) {
        return getTabComponent(index);
    }

    public synchronized Component getTabComponent(int index) {
        if (index < 0 || index >= components.size()) {
            return null;
        }
        return (Component) components.elementAt(index);
    }

    public int getTabCount() {
        return components.size();
    }

    public int indexOf(Component component) {
        return components.indexOf(component);
    }

    public synchronized String[] getTabNames() {
        String[] names = new String[labels.size()];
        labels.copyInto(names);
        return names;
    }

    public int getSelectedIndex() {
        return currentTab;
    }

    /** Selects a tab and shows its component. */
    public void selectTab(int index) {
        try {
            super.setCurrentTab(index);
        } catch (PropertyVetoException e) {
            return;
        }
        if (currentTab == index) {
            setContent(getTabComponent(index));
        }
    }

    /** Clicks on a tab and the first tab added go through selectTab. */
    public void setCurrentTab(int index) throws PropertyVetoException {
        selectTab(index);
    }
}
