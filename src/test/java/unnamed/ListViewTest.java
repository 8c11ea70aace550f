/*
 * Posts old-style java.awt.Event mouse-downs straight to the SelectableList inside a ListView,
 * with no window. It checks which item is fired and selected, how Shift and Ctrl clicks change a
 * multiple selection, and that inserting an item keeps the selection on the same item.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Event;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ListViewTest {

    /**
     * Builds a MOUSE_DOWN at x 5 and the given y. The click count is set on the field afterwards
     * because this Event constructor has no parameter for it.
     */
    static Event click(java.awt.Component c, int y, int clicks) {
        Event e = new Event(c, 0L, Event.MOUSE_DOWN, 5, y, 0, 0);
        e.clickCount = clicks;
        return e;
    }

    @Test
    public void clickingARowFiresItsItem() {
        ListView view = new ListView(new String[] {"red", "green", "blue"}, "colors");
        List<ItemEvent> got = new ArrayList<>();
        view.addItemListener(got::add);
        SelectableList list = view.getList();
        list.setSize(100, 100);
        // A y of one row height plus 2 falls in the second row, index 1, which holds "green".
        list.postEvent(click(list, list.getRowHeight() + 2, 1));
        assertEquals(1, got.size());
        assertSame(view, got.get(0).getSource());
        assertEquals("green", got.get(0).getItem());
        assertEquals(1, got.get(0).getStateChange());
        assertEquals(1, view.getSelectedIndex());
    }

    @Test
    public void shiftClickSelectsARangeAndControlClickTogglesOneRowOfAMultipleList() {
        ListView view = new ListView(new String[] {"red", "green", "blue", "white"}, "colors");
        SelectableList list = view.getList();
        list.multiple = true;
        list.setSize(100, 100);
        int h = list.getRowHeight();
        // A plain click selects row 0, and a Shift click on row 2 extends the selection over rows
        // 0 to 2. A Ctrl click on row 1 then clears only that row.
        list.postEvent(click(list, 2, 1));
        Event shift = click(list, 2 * h + 2, 1);
        shift.modifiers = Event.SHIFT_MASK;
        list.postEvent(shift);
        // The selected array is cut to four entries, one per item.
        assertEquals("[true, true, true, false]", Arrays.toString(Arrays.copyOf(list.selected, 4)));
        Event ctrl = click(list, h + 2, 1);
        ctrl.modifiers = Event.CTRL_MASK;
        list.postEvent(ctrl);
        assertEquals("[true, false, true, false]", Arrays.toString(Arrays.copyOf(list.selected, 4)));
    }

    @Test
    public void addingAtTheTopKeepsTheSelectionOnItsItem() {
        ListView view = new ListView(new String[] {"red", "green"}, "colors");
        view.selectItem("green");
        // Inserting "black" at index 0 moves "green" to index 1, and the selection must move with
        // it.
        view.addItem("black", 0);
        assertEquals("green", view.getSelectedItem());
        // -999 is what indexOfItem returns for an item that is not in the list.
        assertEquals(-999, view.indexOfItem("white"));
    }
}
