package unnamed;

import java.awt.event.AdjustmentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;

/**
 * The grid's input handler: a press on a cell commits any edit in progress, makes the cell the
 * hover cell and starts editing it. Events come in grid coordinates; the cell is looked up in
 * the viewport. The arrow keys scroll it.
 */
public class MouseDispatcher implements MouseListener, MouseMotionListener, KeyListener, Serializable {
    public GridView grid;

    public MouseDispatcher(GridView grid) {
        this.grid = grid;
    }

    public void mousePressed(MouseEvent e) {
        ChartPanel vp = grid.viewport;
        int row = grid.findRowAt(e.getY() - vp.getY() + vp.marginY + vp.getTopOffset());
        int col = grid.findColumnAt(e.getX() - vp.getX() + vp.marginX + vp.getLeftOffset());
        if (row < 0 || col < 0) {
            return;
        }
        grid.editorManager.commitEdit();
        grid.lastHoverRow = row;
        grid.lastHoverColumn = col;
        grid.editorManager.startEdit(row, col, true, new RangeSpec(e.getX(), e.getY(), 0), "POINTER", true);
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
    }

    /** The arrow keys scroll the grid a column or a row, as the arrows of its bars do. */
    public void keyPressed(KeyEvent e) {
        int k = e.getKeyCode();
        DataSet bar = (k == KeyEvent.VK_LEFT || k == KeyEvent.VK_RIGHT) ? grid.editor
            : (k == KeyEvent.VK_UP || k == KeyEvent.VK_DOWN) ? grid.dropDown : null;
        if (bar == null || !bar.isActive())
            return;
        int type = (k == KeyEvent.VK_RIGHT || k == KeyEvent.VK_DOWN) ? AdjustmentEvent.UNIT_INCREMENT
            : AdjustmentEvent.UNIT_DECREMENT;
        bar.adjustmentValueChanged(new AdjustmentEvent(bar.scrollbar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
            type, bar.scrollbar.getValue()));
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }
}
