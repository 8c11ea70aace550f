/*
 * Checks that TabManager shows the component of the tab that is clicked or selected and hides the
 * others. It also checks that a tab listener can supply the page of a tab that has no component,
 * or veto the change. Clicks are old-style MOUSE_DOWN events posted to the tab items, so no window
 * is needed.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Event;
import java.awt.Panel;

import org.junit.Test;

public class TabManagerTest {

    static void click(GridItem tab) {
        tab.postEvent(new Event(tab, 0L, Event.MOUSE_DOWN, 2, 2, 1, 0));
    }

    @Test
    public void choosingATabShowsItsComponent() {
        TabManager tabs = new TabManager();
        Panel a = new Panel(), b = new Panel();
        tabs.addTab("A", a);
        tabs.addTab("B", b);
        click(tabs.getTab(1));
        assertSame(b, tabs.getSelectedComponent());
        assertTrue(b.isVisible());
        assertFalse(a.isVisible());
    }

    @Test
    public void aListenerSuppliesThePageOfAnEmptyTabOrVetoes() {
        TabManager tabs = new TabManager();
        tabs.addTab("A", new Panel());
        tabs.addTab("B", null);
        Panel page = new Panel();
        boolean[] veto = {false};
        tabs.addTabListener(new ValueChangeListener() {
            public void onValueChanged(ChartComponentEvent e) {
                // The listener hands over the page both on the target tab item and as the event's
                // target component. Setting enabled to false refuses the change.
                e.getToItem().setComponent(page);
                e.setToComponent(page);
                e.enabled = !veto[0];
            }

            public void onValueAdjusting(ChartComponentEvent e) {
            }
        });
        click(tabs.getTab(1));
        assertSame(page, tabs.getSelectedComponent());
        // The supplied page has been added to the content panel.
        assertSame(tabs.contentPanel, page.getParent());
        veto[0] = true;
        click(tabs.getTab(0));
        // With the veto on, clicking tab A leaves B's page selected.
        assertSame(page, tabs.getSelectedComponent());
    }

    @Test
    public void selectingWithoutNotifyingShowsTheTabsComponent() {
        TabManager tabs = new TabManager();
        Panel a = new Panel(), b = new Panel();
        tabs.addTab("A", a);
        tabs.addTab("B", b);
        // The false argument selects without notifying listeners, yet the tab's component must
        // still be shown.
        tabs.selectTab(1, false);
        assertSame(b, tabs.getSelectedComponent());
        assertTrue(b.isVisible());
    }
}
