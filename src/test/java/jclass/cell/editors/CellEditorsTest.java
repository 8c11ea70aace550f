package jclass.cell.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import unnamed.CellEditor;
import unnamed.DataPanel;

public class CellEditorsTest {
    Frame frame;
    DataPanel grid;

    @Before
    public void show() throws Exception {
        grid = new DataPanel();
        frame = new Frame();
        frame.add(grid);
        frame.setSize(500, 300);
        frame.setVisible(true);
        EventQueue.invokeAndWait(() -> { });
    }

    @After
    public void hide() {
        frame.dispose();
    }

    /** Presses the cell, types text into the editor shown there, and presses Enter. */
    void edit(int row, int col, String text) throws Exception {
        Rectangle r = new Rectangle();
        grid.getCellBounds(row, col, r);
        grid.viewport.dispatchEvent(new MouseEvent(grid.viewport, MouseEvent.MOUSE_PRESSED,
            System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, r.x + 5, r.y + 5, 1, false,
            MouseEvent.BUTTON1));
        CellEditor editor = (CellEditor) grid.getActiveEditor();
        assertSame(grid.getCellEditor(row, col), editor);
        editor.setText(text);
        editor.dispatchEvent(new KeyEvent(editor, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
            0, KeyEvent.VK_ENTER, '\n'));
    }

    @Test
    public void integerEditorStoresTheParsedValueAndRefusesBadText() throws Exception {
        grid.setCellEditor(1, 1, new IntegerCellEditor());
        grid.setCellAt(1, 1, Integer.valueOf(5));
        edit(1, 1, " 42 ");
        assertEquals(Integer.valueOf(42), grid.getCellValue(1, 1));
        edit(1, 1, "4.5");
        assertEquals(Integer.valueOf(42), grid.getCellValue(1, 1));
    }

    @Test
    public void doubleEditorStoresTheParsedValueAndRefusesBadText() throws Exception {
        grid.setCellEditor(2, 3, new DoubleCellEditor());
        edit(2, 3, "2.5");
        assertEquals(Double.valueOf(2.5), grid.getCellValue(2, 3));
        edit(2, 3, "two");
        assertEquals(Double.valueOf(2.5), grid.getCellValue(2, 3));
    }
}
