package unnamed;

/**
 * Lays a grid out: the viewport's frame gets the room the grid leaves after its headers, frozen
 * rows and columns and border, and the panels are placed around it (ChartPanel.layoutAll).
 */
public class GridLayout2 {
    public static void layoutGrid(GridView grid) {
        ChartPanel viewport = grid.viewport;
        viewport.frameWidth = Math.max(0, grid.getViewWidth() - grid.getLeftInset() - 2 * grid.borderSize);
        viewport.frameHeight = Math.max(0, grid.getViewHeight() - grid.getHeaderLeft() - 2 * grid.borderSize);
        ChartPanel.layoutAll(grid);
    }
}
