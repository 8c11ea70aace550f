package unnamed;

/** Makes the first selectable cell the current (hover) cell when the grid is first shown. */
public class InitialSelection {
    public static void apply(GridView grid, boolean scroll) {
        for (int r = 0; r < grid.rowCount; r++) {
            for (int c = 0; c < grid.columnCount; c++) {
                if (grid.isCellSelectable(r, c)) {
                    grid.lastHoverRow = r;
                    grid.lastHoverColumn = c;
                    if (scroll) {
                        grid.scrollToCell(r, c);
                    }
                    return;
                }
            }
        }
    }
}
