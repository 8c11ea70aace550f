package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;

/**
 * The grid's input handler: a press on a cell commits any edit in progress, makes the cell the
 * hover cell and starts editing it. Events come in grid coordinates; the cell is looked up in
 * the viewport.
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

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }
}
