package unnamed;

import java.awt.Graphics;
import java.awt.Point;

/**
 * What draws the cells of a buffered grid panel (position 8, ChartPanel.overlay) and places
 * them.
 */
public interface PagePrinter {
    void paintRegion(Graphics g, CellRange range);

    /** As GridView.locateCell, for the cell (row, col) of a panel showing range. */
    Point locateCell(CellRange range, int row, int col, Point pt);
}
