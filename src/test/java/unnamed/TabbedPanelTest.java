/*
 * Takes a TabbedPanel through adding at the end, replacing at an existing index, and removing tabs
 * before, at and outside the selection. After each step it checks the selected index, the current
 * component and the tab names.
 */
package unnamed;

import static org.junit.Assert.*;

import java.awt.Label;
import org.junit.Test;

public class TabbedPanelTest {

    @Test
    public void addAtExistingIndexReplacesAndRemoveKeepsSelection() throws Exception {
        TabbedPanel tabs = new TabbedPanel();
        Label a = new Label("a"), b = new Label("b"), c = new Label("c");
        // An index of -1 appends, and the returned value is the new tab's index; the first tab
        // added becomes selected.
        assertEquals(0, tabs.addTab("A", true, a, -1));
        assertEquals(1, tabs.addTab("B", true, b, -1));
        assertEquals(0, tabs.getSelectedIndex());
        assertSame(a, tabs.currentComponent);

        // the placeholder swap: same index, new component and label
        Label a2 = new Label("a2");
        assertEquals(0, tabs.addTab("A2", true, a2, 0));
        assertEquals(2, tabs.getTabCount());
        assertSame(a2, tabs.getTab(0));
        assertSame(a2, tabs.currentComponent);
        assertEquals("A2", tabs.getTabNames()[0]);

        tabs.addTab("C", true, c, -1);
        tabs.selectTab(2);
        // Removing tab 0, before the selected tab C, shifts the selection from 2 to 1 so that it
        // stays on C.
        tabs.removeTab(0);
        assertEquals("[B, C]", java.util.Arrays.toString(tabs.getTabNames()));
        assertEquals(1, tabs.getSelectedIndex());
        assertSame(c, tabs.getTab(tabs.getSelectedIndex()));

        // removing the selected tab selects its neighbour
        tabs.removeTab(1);
        assertEquals(0, tabs.getSelectedIndex());
        assertSame(b, tabs.currentComponent);
        // An index of -1 removes nothing, so one tab remains.
        tabs.removeTab(-1);
        assertEquals(1, tabs.getTabCount());
    }
}
