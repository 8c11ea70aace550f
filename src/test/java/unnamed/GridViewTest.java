/*
 * Tests DataPanel inside a Frame: values set or typed into cell editors are stored, parsed or
 * refused as the editor type demands, and spans route an edit to their first cell. Painted cells
 * are checked by counting dark pixels, and labels and rows are cleared and rebuilt. A frame too
 * small for the cells gets scrollbars that move the view by whole columns and rows, as the arrow
 * keys do. Each test gets a fresh grid and frame and chooses when the frame is shown, and the
 * frame is disposed afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import jclass.cell.editors.DoubleCellEditor;
import jclass.cell.editors.IntegerCellEditor;

public class GridViewTest {
    Frame frame;
    DataPanel grid;

    @Before
    public void show() throws Exception {
        // Recreated before every test, so no cell state carries across tests.
        grid = new DataPanel();
        frame = new Frame();
        frame.add(grid);
        // The frame is sized but not shown, so each test decides whether cells are set before or
        // after the frame is visible.
        frame.setSize(500, 300);
    }

    @After
    public void hide() {
        frame.dispose();
    }

    /** Dark pixels in the left part of the cell, where its text is drawn. */
    static int ink(BufferedImage img, GridView grid, int row, int col) {
        Rectangle r = new Rectangle();
        grid.getCellBounds(row, col, r);
        int n = 0;
        // Starts 3 pixels in and stops at half the width, keeping off the cell's borders and its
        // right side.
        for (int x = r.x + 3; x < r.x + r.width / 2; x++) {
            for (int y = r.y + 3; y < r.y + r.height - 3; y++) {
                int rgb = img.getRGB(x, y);
                // A pixel counts as dark when its channels sum below 300: black sums to 0, while
                // mid grey at 128 sums to 384 and is not counted.
                if (((rgb >> 16) & 255) + ((rgb >> 8) & 255) + (rgb & 255) < 300) {
                    n++;
                }
            }
        }
        return n;
    }

    /** Presses the cell, types text into the editor shown there, and presses Enter. */
    void edit(int row, int col, String text) throws Exception {
        Rectangle r = new Rectangle();
        grid.getCellBounds(row, col, r);
        // A press 5 pixels inside the cell's corner, in viewport coordinates, brings up that
        // cell's editor.
        grid.viewport.dispatchEvent(new MouseEvent(grid.viewport, MouseEvent.MOUSE_PRESSED,
            System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, r.x + 5, r.y + 5, 1, false,
            MouseEvent.BUTTON1));
        // The editor that received the text must be the one registered for this cell.
        assertSame(grid.getCellEditor(row, col), type(text));
    }

    /** Types text into the editor shown and presses Enter; returns the editor. */
    CellEditor type(String text) {
        CellEditor editor = (CellEditor) grid.getActiveEditor();
        editor.setText(text);
        // Enter commits the text, which is then parsed and either stored or refused.
        editor.dispatchEvent(new KeyEvent(editor, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
            0, KeyEvent.VK_ENTER, '\n'));
        return editor;
    }

    @Test
    public void editorsStoreTheParsedValueAndRefuseBadText() throws Exception {
        frame.setVisible(true);
        // An empty task run with invokeAndWait returns only after the events queued before it,
        // such as layout from showing the frame, are handled.
        EventQueue.invokeAndWait(() -> { });
        grid.cellEditorMap.putValue(1, 1, new IntegerCellEditor());
        grid.cellEditorMap.putValue(2, 3, new DoubleCellEditor());
        grid.setCellAt(1, 1, Integer.valueOf(5));
        // Surrounding spaces are accepted, and 42 is stored as an Integer.
        edit(1, 1, " 42 ");
        assertEquals(Integer.valueOf(42), grid.getCellValue(1, 1));
        // 4.5 is not an integer, so 42 stays.
        edit(1, 1, "4.5");
        assertEquals(Integer.valueOf(42), grid.getCellValue(1, 1));
        edit(2, 3, "2.5");
        assertEquals(Double.valueOf(2.5), grid.getCellValue(2, 3));
        // Unparsable text keeps the previous 2.5.
        edit(2, 3, "two");
        assertEquals(Double.valueOf(2.5), grid.getCellValue(2, 3));
    }

    @Test
    public void anEditStartedInsideASpanStoresTheValueInItsFirstCell() throws Exception {
        frame.setVisible(true);
        EventQueue.invokeAndWait(() -> { });
        // The span joins (1,1) and (1,2), so pressing the right end of (1,2) edits the value kept
        // in (1,1).
        grid.rowSizes.spans.addElement(new CellRange(1, 1, 1, 2));
        grid.cellEditorMap.putValue(1, 1, new IntegerCellEditor());
        grid.setCellAt(1, 1, Integer.valueOf(5));
        Rectangle r = new Rectangle();
        grid.getCellBounds(1, 2, r);
        grid.viewport.dispatchEvent(new MouseEvent(grid.viewport, MouseEvent.MOUSE_PRESSED,
            System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, r.x + r.width - 5, r.y + 5, 1, false,
            MouseEvent.BUTTON1));
        type("42");
        assertEquals(Integer.valueOf(42), grid.getCellValue(1, 1));
        // The other cell of the span keeps the empty-string value of an unset cell.
        assertEquals("", grid.getCellValue(1, 2));
    }

    @Test
    public void valuesSetCellByCellArePaintedAndReportedBack() throws Exception {
        grid.setCellAt(1, 2, "77");
        grid.setCellAt(2, 0, "abc");
        frame.setVisible(true);
        EventQueue.invokeAndWait(() -> { });
        // Set after the frame is shown, to check values given to a live grid as well.
        grid.setCellAt(3, 3, "9.5");

        assertEquals("77", grid.getCellValue(1, 2));
        assertEquals("abc", grid.getCellValue(2, 0));
        // Read straight from the cell map rather than through getCellValue.
        assertEquals("9.5", grid.getCellMap().getValueAt(3, 3));
        assertEquals("", grid.getCellValue(2, 2));

        BufferedImage img = new BufferedImage(500, 300, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setClip(0, 0, 500, 300);
        grid.viewport.paint(g);
        assertTrue(ink(img, grid, 1, 2) > 5);
        assertTrue(ink(img, grid, 2, 0) > 5);
        assertTrue(ink(img, grid, 3, 3) > 5);
        // An empty cell paints no dark pixels in its text area.
        assertEquals(0, ink(img, grid, 2, 2));
    }

    @Test
    public void labelsClearedWithNullLeaveAGridThatTakesNewOnes() throws Exception {
        frame.setVisible(true);
        grid.setColumnLabels(null);
        grid.setRowLabels(null);
        grid.model.setHeader(-1, 0, "A");
        assertEquals("A", grid.model.getColumnLabel(0));
        // No row label has been set, so row 0 reads as an empty string.
        assertEquals("", grid.model.getRowLabel(0));
    }

    /** The rows of a DataPanel are cleared and appended as the Statistics tab does on reload. */
    @Test
    public void rowsAreClearedAndAppendedAndTheGridFollows() throws Exception {
        frame.setVisible(true);
        grid.setCellAt(0, 1, "old");
        // A new DataPanel has 10 rows.
        assertEquals(10, grid.getRowCount());
        assertTrue(grid.removeRows(0, grid.getRowCount()));
        assertEquals(0, grid.getRowCount());
        assertEquals("", grid.getCellValue(0, 1));

        // With Integer.MAX_VALUE as row, each call adds a row and returns true, so two calls give
        // 2 rows.
        assertTrue(grid.checkCell(Integer.MAX_VALUE, null, null));
        assertTrue(grid.checkCell(Integer.MAX_VALUE, null, null));
        assertEquals(2, grid.getRowCount());
        Canvas swatch = new Canvas();
        grid.setCellAt(1, 0, swatch);
        grid.setCellAt(1, 1, "4.5");
        assertSame(swatch, grid.getCellValue(1, 0));
        assertEquals("4.5", grid.getCellValue(1, 1));
        // Removing 3 rows when only 2 exist returns false.
        assertFalse(grid.removeRows(0, 3));
    }

    static void key(GridView grid, int code) {
        // Arrow keys go to the viewport as key presses with no character.
        grid.viewport.dispatchEvent(new KeyEvent(grid.viewport, KeyEvent.KEY_PRESSED, 0L, 0, code, KeyEvent.CHAR_UNDEFINED));
    }

    @Test
    public void aGridItsCellsDoNotFitShowsBarsThatScrollItAsTheArrowKeysDo() throws Exception {
        // 160 by 120 is too small for the grid, so scrollbars appear.
        frame.setSize(160, 120);
        frame.setVisible(true);
        EventQueue.invokeAndWait(() -> { });
        assertTrue(grid.hasEditor());
        assertTrue(grid.hasDropDown());
        Scrollbar bar = grid.editor.scrollbar;
        // One unit step of this bar moves marginX by exactly one column, as the assertion below
        // checks.
        bar.dispatchEvent(new AdjustmentEvent(bar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
            AdjustmentEvent.UNIT_INCREMENT, bar.getValue() + 1));
        // a whole column on
        int x = grid.viewport.marginX;
        assertEquals(grid.columnX(1) - grid.columnX(0), x);
        key(grid, KeyEvent.VK_RIGHT);
        assertEquals(grid.columnX(2) - grid.columnX(0), grid.viewport.marginX);
        key(grid, KeyEvent.VK_DOWN);
        assertEquals(grid.rowY(1) - grid.rowY(0), grid.viewport.marginY);
        // columnCount + rowCount presses on each axis are more than enough to reach both ends.
        for (int i = 0; i < grid.columnCount + grid.rowCount; i++) {
            key(grid, KeyEvent.VK_RIGHT);
            key(grid, KeyEvent.VK_DOWN);
        }
        int endX = grid.viewport.marginX, endY = grid.viewport.marginY;
        key(grid, KeyEvent.VK_RIGHT);
        key(grid, KeyEvent.VK_DOWN);
        assertEquals(endX, grid.viewport.marginX); // at the end, a key leaves the grid where it is
        assertEquals(endY, grid.viewport.marginY);
        // Once everything fits, the bars go away and the view returns to the left edge.
        frame.setSize(1000, 900);
        EventQueue.invokeAndWait(() -> { });
        assertFalse(grid.hasEditor());
        assertEquals(0, grid.viewport.marginX);
    }
}
