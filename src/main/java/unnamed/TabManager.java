package unnamed;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Event;
import java.awt.Font;
import java.awt.LayoutManager;

/**
 * The <code>TabManager</code> class manages a set of components such that
 * only one component is visible at a time. The TabManager contains a tab
 * bar and a content panel; selecting a tab brings the associated component
 * into view.
 * <p>
 * Applying a layout manager is ineffective; <code>setLayout</code> does
 * nothing.
 * <p>
 * If a child component is added directly to a TabManager, the component is
 * placed in the content panel and a tab is created for it. If no label is
 * given, the tab manager looks for a text label in the tabLabels field.
 * <p>
 * <b>Threading.</b> Access to the internal data structures of TabManager
 * is synchronized to avoid thread conflicts.
 */
public class TabManager extends BasePanel
{
    public TabBar tabBar;
    public TabContent contentPanel;
    public CompactVector listeners = new CompactVector(0);

    /** Indicates the first visible tab. */
    public int firstVisibleTab;

    /** Indicates the last visible tab. */
    public int lastVisibleTab;

    /** Indicates the currently-selected tab. */
    public int selectedIndex;

    /** Indicates the currently-selected component. */
    public Component selectedComponent;

    /** Whether listeners are notified of tab changes. */
    public boolean notifyChanges = true;

    /// Indicates where to place the tabBar
    public int alignment = 4;

    /** Controls whether to follow the color-setting policy of the parent. */
    public int colorPolicy = 0;

    /** Set until the first reshape has selected the initial tab. */
    public boolean needsInitialLayout = true;

    /** Used as a naming suffix. */
    public static int instanceCount;

    /**
     * Labels for the individual tabs. If a tab is added without a label,
     * the label at the tab's index is used.
     */
    public String[] tabLabels = {};

    public boolean tabResize = true;

    /** Force tabs to fill up and stretch to available space. */
    public boolean tabStretch = false;

    /** Sets which side the tab bar will be on. */
    public int tabSide = 1;

    /** Sets the pixel spacing between adjacent tabs. */
    public int tabSpacing = -999;

    /** Font of the current tab. */
    public Font currentTabFont;

    /** Shape of the tabs (RECTANGLE or SLANTED). */
    public int tabShape = 0;

    /** Creates a TabManager without an applet or name. */
    public TabManager()
    {
        this(null, null);
    }

    /**
     * Creates a TabManager.
     * @param applet the applet supplying the parameters
     * @param label the component name; a name is generated if null
     */
    public TabManager(Applet applet, String label)
    {
        super(applet, label);
        // Generated names come from a counter shared by all instances: "tabmanager0",
        // "tabmanager1", and so on.
        if (label == null)
            setName(new StringBuffer("tabmanager").append(instanceCount++).toString());
        // Goes to super because this class's own setLayout does nothing.
        super.setLayout(new BorderLayout());

        // Create the internal components
        tabBar = new TabBar(this);
        contentPanel = new TabContent(this);

        // The content panel goes in Center. setTabSide places the tab bar, so tabBar must exist
        // before that call.
        add("Center", contentPanel);

        setTabSide(1);

        // Apply the attributes only for the base class
        if (getClass().getName().equals("unnamed.TabManager"))
            initApplet(applet);
    }

    public void configure()
    {
        super.configure();
        TabAttributes.applyTabAttributes(this);
    }

    /** Registers the specified listener as a value change listener. */
    public void addTabListener(ValueChangeListener item)
    {
        listeners.addUnique(item);
    }

    /** Returns the components of the content panel of this TabManager. */
    public Component[] getContents()
    {
        return contentPanel.getComponents();
    }

    /** Returns the index of the supplied tab. */
    public int indexOfTab(GridItem tab)
    {
        Component list[] = tabBar.getComponents();
        // Counts only GridItem children, so other components in the tab bar do not shift tab
        // indices.
        int index = 0;
        for (int i=0 ; i < list.length; i++) {
            if (list[i] instanceof GridItem)
                if (list[i] == tab)
                    return index;
                else index++;
        }
        // -999 means the tab is not in the tab bar.
        return -999;
    }

    /**
     * Returns the GridItem associated with the specified tab.
     * @param i specifies the tab index.
     */
    public GridItem getTab(int i)
    {
        Component list[] = tabBar.getComponents();
        int index = 0;
        for (int k=0 ; k < list.length; k++) {
            if (list[k] instanceof GridItem)
                if (i == index)
                    return(GridItem)list[k];
                else index++;
        }
        // Null when there are fewer tabs than i+1.
        return null;
    }

    /** Returns the tabbed component alignment on the panel. */
    public int getAlignment()
    {
        return alignment;
    }

    /**
     * Returns an integer indicating which color scheme to follow: page, or
     * inherited (the default color scheme of the container or parent).
     */
    public int getColorPolicy()
    {
        return colorPolicy;
    }

    /** Returns the index of the tab which is currently selected. */
    public int getSelectedIndex()
    {
        return selectedIndex;
    }

    /**
     * Sets the tab selection to the supplied tab number. Nothing happens if
     * there is no tab at that index.
     * @param notify if true, listeners are notified and may veto the change
     */
    public void selectTab(int index, boolean notify)
    {
        GridItem oldTab = getTab(selectedIndex);
        GridItem newTab = getTab(index);
        // An index with no tab leaves the selection and the listeners untouched.
        if (newTab == null)
            return;

        synchronized (this) {
            Component newContent = null;     // new component
            ChartComponentEvent de = null;   // new runtime event
            // Recorded so that the first reshape repeats the selection with the same notify
            // setting.
            this.notifyChanges = notify;
            // The new tab's component is shown whether or not listeners are notified.
            newContent = newTab.component;

            if (notify && listeners.size() > 0) {
                Event evt = new Event(this, 0, null);
                evt.when = System.currentTimeMillis();
                evt.target = this;
                evt.id = Event.ACTION_EVENT;
                de = new ChartComponentEvent(evt, selectedComponent, oldTab, newContent, newTab);

                // Fire First pass event notification; this is a VETOABLE event
                for (int i=0; i < listeners.size(); i++) {
                    ((ValueChangeListener)listeners.elementAt(i)).onValueChanged(de);
                    // A listener vetoes by clearing enabled. Later listeners are then skipped, and
                    // the tab bar and selectedIndex stay unchanged.
                    if (!de.enabled)
                        return;
                    // A listener may substitute the component to show, and the tab is looked up
                    // again after each listener.
                    newContent = de.toComponent;
                    newTab = getTab(index);
                }
            }

            // Update the tab bar selection
            tabBar.prepareSelection();
            // The old tab is deselected only when a different tab is being selected.
            if (oldTab != null && newTab != oldTab)
                oldTab.setSelected(false);
            if (newTab != null)
                newTab.setSelected(true);

            // Set the new tab index
            selectedIndex = index;

            // Invoke the new content component
            tabBar.repaint();
            setSelectedComponent(newContent);

            // After the change is applied, listeners get a second pass with the same event.
            if (notify && listeners.size() > 0)
                for (int i=0; i < listeners.size(); i++)
                    ((ValueChangeListener)listeners.elementAt(i)).onValueAdjusting(de);
        }
    }

    /** Selects the tab at the index, telling the listeners, and scrolls it into view. */
    public void setSelectedIndex(int index)
    {
        selectTab(index, true);
        ensureVisible(index);
    }

    /** Returns the side the tab bar is on (see setTabSide). */
    public int getPosition()
    {
        return tabSide;
    }

    /** Returns a reference to the currently-selected component. */
    public Component getSelectedComponent()
    {
        return selectedComponent;
    }

    /** Sets the currently-selected component. */
    public synchronized void setSelectedComponent(Component c)
    {
        selectedComponent = c;
        contentPanel.showComponent(c);
    }

    /** Returns an integer indicating which tab shape to use. */
    public int getTabShape()
    {
        return tabShape;
    }

    /** Returns an integer indicating which tab to render first. */
    public int getFirstVisibleTab()
    {
        return firstVisibleTab;
    }

    /**
     * Sets which tab will appear at the first tab position, if not all tabs
     * fit in the given space.
     */
    public void setFirstVisibleTab(int index)
    {
        synchronized (this) {
            // Ignored while scrolling is disabled or when the index is outside 0..tabCount-1.
            if (tabBar.isScrollDisabled() || index < 0 || index > tabBar.getTabCount()-1)
                return;
            firstVisibleTab = index;
        }
        // Layout runs outside the lock.
        tabBar.layout();
    }

    /**
     * Ensures that the tab indicated by <i>index</i> is visible when
     * the component is next displayed.
     */
    public synchronized void ensureVisible(int index)
    {
        if (tabBar.isScrollDisabled() || index < 0 || index > tabBar.getTabCount()-1)
            return;

        // Get current scroll button's enable/disable state
        boolean changed = tabBar.scrollButton.isActive();

        // Reset the first visible tab
        if (index < firstVisibleTab)
            setFirstVisibleTab(index);
        else if (index > lastVisibleTab)
            setFirstVisibleTab(firstVisibleTab + index - lastVisibleTab);

        // Repaint scroll button if it has changed
        if (changed != tabBar.scrollButton.isActive())
            tabBar.scrollButton.repaint();
    }

    /** Returns an integer indicating which side the tab bar is displayed on. */
    public int getTabSide()
    {
        return tabSide;
    }

    /** Sets which side the tab bar is displayed on. */
    public void setTabSide(int newSide)
    {
        synchronized (this) {
            // Validated before any field or layout change.
            TabAttributes.validateTabSide(newSide);
            tabSide = newSide;
            // 0 is West, 2 is East and 5 is South. Any other value is North.
            String where = (tabSide == 0)? "West":
                           (tabSide == 2)? "East":
                           (tabSide == 5)? "South":"North";
            // Removing and re-adding moves the bar. super.add ends in addImpl, which passes a
            // TabBar straight to the container.
            remove(tabBar);
            super.add(where, tabBar);
            // Before a peer exists there is nothing to lay out or repaint.
            if (!isDisplayable())
                return;
        }
        layout();
        repaint();
    }

    /** Sets whether to fill up and stretch the tabs for the available space. */
    public void setTabStretch(boolean value)
    {
        tabStretch = value;
        tabBar.layout();
    }

    /**
     * Adds the tab and component pair to the tab manager, reusing the tab
     * at the given index if there is one.
     */
    public int addTab(int index, Object label, Component component)
    {
        // Find the tab at that index
        GridItem tab = getTab(index);
        // An index with no tab, such as Integer.MAX_VALUE, appends a new tab.
        if (tab == null) {
            tab = new GridItem(this);
            tabBar.add(tab);
        }

        // Add the pair to their respective containers
        synchronized (this) {
            contentPanel.addComponent(component);
            tab.setComponent(component);

            // Set the tab label from tabLabels if none is given
            if (label == null && tabLabels != null) {
                // A missing label is taken from tabLabels at the tab's current position, if the
                // array is long enough.
                int i = indexOfTab(tab);
                if (tabLabels.length > i)
                    label = tabLabels[i];
            }
            tab.setLabel(label);
        }

        // At run-time, invalidate and layout tab bar
        if (isDisplayable()) {
            tabBar.invalidate();
            validate();
        }
        // Returns the tab's position among GridItems, which may differ from the index that was
        // asked for.
        return indexOfTab(tab);
    }

    /**
     * Adds the tab and component pair to the tab manager as a new tab.
     */
    public int addTab(Object label, Component component)
    {
        return addTab(Integer.MAX_VALUE,
                      label, component);
    }

    /**
     * Adds the specified component to the container. Components other than
     * the tab bar and the content panel are added as new tabs.
     */
    public void addImpl(Component c, Object r, int pos)
    {
        // The tab bar and content panel go into the BorderLayout. Any other component becomes a
        // tab at getContents().length, reusing a tab already at that position.
        if (c instanceof TabBar || c instanceof TabContent)
            super.addImpl(c, r, pos);
        else addTab(getContents().length, null, c);
    }

    /** This container does not have an associated layout manager. */
    public final void setLayout(LayoutManager l) { }

    /**
     * Moves and resizes this component. On the first effective reshape the
     * current tab is selected.
     */
    public void reshape(int x, int y, int w, int h)
    {
        // Negative sizes are ignored without any change.
        if (w < 0 || h < 0)
            return;

        synchronized (this) {
            // Unchanged bounds return early. This also skips the initial selection.
            if (x == location().x && y == location().y &&
                w == size().width && h == size().height)
                return;
        }
        super.reshape(x, y, w, h);

        // Select the initial tab once
        synchronized (this) {
            // The first effective reshape selects selectedIndex. The flag is cleared even if no
            // tab exists at that index.
            if (needsInitialLayout) {
                selectTab(selectedIndex, notifyChanges);
            }
            needsInitialLayout = false;
        }
    }
}
