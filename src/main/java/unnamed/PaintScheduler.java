package unnamed;

import java.io.Serializable;

/**
 * Carries out the grid's update requests (GridView.setUpdateFlags): with autoLayout on, the
 * panels are laid out again and repainted.
 */
public class PaintScheduler implements Serializable {
    public GridView grid;

    public PaintScheduler(GridView grid) {
        this.grid = grid;
    }

    public void schedule(int flags, int row, int col) {
        if (!grid.autoLayout || flags == 0) {
            return;
        }
        GridLayout2.layoutGrid(grid);
        grid.repaint();
    }
}
