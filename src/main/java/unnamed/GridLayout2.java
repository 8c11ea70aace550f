package unnamed;

/**
 * Lays a grid out: the viewport's frame gets the room the grid leaves after its headers, frozen
 * rows and columns and border, less a scrollbar each way its cells do not fit, and the panels are
 * placed around it (ChartPanel.layoutAll).
 */
public class GridLayout2 {
    public static void layoutGrid(GridView grid) {
        ChartPanel viewport = grid.viewport;
        viewport.frameWidth = Math.max(0, grid.getViewWidth() - grid.getLeftInset() - 2 * grid.borderSize);
        viewport.frameHeight = Math.max(0, grid.getViewHeight() - grid.getHeaderLeft() - 2 * grid.borderSize);
        // a bar each way the cells do not fit; one bar's room can make the other needed
        int barWidth = grid.getHeaderPaddingTotal(), barHeight = grid.getRowHeaderOffset();
        boolean h = false, v = false;
        for (int i = 0; i < 2; i++) {
            h = grid.totalWidth > viewport.frameWidth - (v ? barWidth : 0);
            v = grid.totalHeight > viewport.frameHeight - (h ? barHeight : 0);
        }
        viewport.frameWidth = Math.max(0, viewport.frameWidth - (v ? barWidth : 0));
        viewport.frameHeight = Math.max(0, viewport.frameHeight - (h ? barHeight : 0));
        int x = grid.getLeftInset() + grid.borderSize, y = grid.getHeaderLeft() + grid.borderSize;
        grid.editor.place(h, x, y + viewport.frameHeight + grid.borderSize, viewport.frameWidth, barHeight,
            viewport.frameWidth, grid.totalWidth);
        grid.dropDown.place(v, x + viewport.frameWidth + grid.borderSize, y, barWidth, viewport.frameHeight,
            viewport.frameHeight, grid.totalHeight);
        ChartPanel.layoutAll(grid);
    }
}
