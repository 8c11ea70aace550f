/*
 * Checks TableControl, whose rows are Vectors of cell strings shown through its Owner list model
 * and whose column header is a row of components. It covers selecting by mouse and by arrow keys,
 * header columns sized to their widest cell, and resizing a column by dragging its edge in the
 * header. Row clicks are old-style Events posted to the model. Keys and header drags are AWT
 * events dispatched directly while the table is in a shown Frame.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Event;
import java.awt.Frame;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class TableControlTest {

    /**
     * Wraps the cells in a Vector, the row type that setItems is given here.
     */
    static Vector<Object> row(Object... cells) {
        return new Vector<>(java.util.Arrays.asList(cells));
    }

    @Test
    public void clickingARowReturnsItAsTheSelectedItem() {
        TableControl table = new TableControl();
        table.setColumnLabels(new String[] {"Value", "Label"});
        Vector<Object> rows = new Vector<>();
        rows.addElement(row("1.0", "low"));
        rows.addElement(row("9.0", "high"));
        table.setItems(rows);
        List<ItemEvent> got = new ArrayList<>();
        table.addItemListener(got::add);
        Owner list = table.model;
        // One row height plus 2 lands in the second row, so the second Vector becomes the
        // selection.
        list.postEvent(new Event(list, 0L, Event.MOUSE_DOWN, 10, list.getRowHeight() + 2, 1, 0));
        // The selected item is the row Vector itself, the same instance that was passed in.
        assertSame(rows.elementAt(1), table.getSelectedItem());
        assertSame(table, got.get(0).getSource());
        assertEquals(1, got.get(0).getStateChange());
    }

    @Test
    public void theHeaderColumnsAreAsWideAsTheirWidestCell() {
        TableControl table = new TableControl();
        Frame f = new Frame();
        f.add(table);
        f.setSize(400, 200);
        // addNotify gives the table a peer and a font before the items arrive, so its font metrics
        // are available when the rows are measured.
        f.addNotify();
        table.setColumnLabels(new String[] {"V", "Label"});
        Vector<Object> rows = new Vector<>();
        rows.addElement(row("a rather long value", "x"));
        table.setItems(rows);
        f.validate();
        int textWidth = table.getFontMetrics(table.getFont()).stringWidth("a rather long value");
        assertEquals(2, table.header.getComponentCount());
        // Column 1 starts no earlier than the width of the long value, and getSegmentStart(1)
        // reports that same x.
        org.junit.Assert.assertTrue(table.header.getComponent(1).getLocation().x >= textWidth);
        assertEquals(table.header.getComponent(1).getLocation().x, table.header.getSegmentStart(1));
    }

    @Test
    public void anArrowKeyMovesTheSelectedRowAndShiftAddsTo() {
        TableControl table = new TableControl();
        table.setSelectionMode(2);
        table.setColumnLabels(new String[] {"Value"});
        Vector<Object> rows = new Vector<>();
        for (int i = 0; i < 4; i++)
            rows.addElement(row("" + i));
        table.setItems(rows);
        Owner list = table.model;
        Frame f = new Frame();
        f.add(table);
        f.setSize(200, 200);
        f.setVisible(true);
        list.postEvent(new Event(list, 0L, Event.MOUSE_DOWN, 10, 2, 1, 0));
        // After the click on row 0, Down moves the single selection to row 1.
        list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
        assertEquals(1, list.selectedItems.size());
        assertSame(rows.elementAt(1), table.getSelectedItem());
        // Shift+Down adds row 2, making two selected rows, while getSelectedItem still returns row
        // 1.
        list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_PRESSED, 0L, KeyEvent.SHIFT_DOWN_MASK, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
        assertEquals(2, list.selectedItems.size());
        assertSame(rows.elementAt(1), table.getSelectedItem());
        f.dispose();
    }

    @Test
    public void draggingAColumnEdgeInTheHeaderResizesTheColumn() {
        TableControl table = new TableControl();
        Frame f = new Frame();
        f.add(table);
        f.setSize(400, 200);
        f.setVisible(true);
        table.setColumnLabels(new String[] {"Value", "Label"});
        table.setItems(new Vector<Object>());
        f.validate();
        Component edge = table.header.getComponent(0), next = table.header.getComponent(1);
        int x = edge.getWidth() - 2;
        int[] ids = {MouseEvent.MOUSE_MOVED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_RELEASED};
        for (int i = 0; i < ids.length; i++)
            edge.dispatchEvent(new MouseEvent(edge, ids[i], 0L, 0, i < 2 ? x : x + 30, 5, 1, false, MouseEvent.BUTTON1));
        f.dispose();
        // the edge lands where the pointer was let go
        assertEquals(x + 30, next.getX());
        // Column 0's width in the layout info equals the new start of column 1 minus the start of
        // column 0.
        assertEquals(next.getX() - table.header.getSegmentStart(0), table.getLayoutInfo().getWidth(0));
    }
}
