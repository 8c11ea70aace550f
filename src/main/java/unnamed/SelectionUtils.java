/*
 * Repaints the cells of a selection on a GridView, routing each cell through selectCell so that a
 * cell inside a span repaints the cell that findSpan writes into its GridPoint argument.
 * applySelection picks one visible row, or for -998 and -997 the selected row range, and repaints
 * column -1 of those rows unless cRow is -997. It then repaints every cell in the selected
 * columns, and finally the cells in frozen columns or, when there are none, in frozen rows.
 */
package unnamed;

public class SelectionUtils
    {
    public static void selectCell(final GridView grid, final int row, final int col, final GridPoint cell)
        {
        if (grid.rowSizes.spans.size() == 0)
            {
            grid.repaintCell(row, col);
            return;
            }
        if (grid.rowSizes.findSpan(row, col, cell) != -999)
            {
            grid.repaintCell(cell.row, cell.col);
            return;
            }
        grid.repaintCell(row, col);
        }

    public static void applySelection(final GridView grid, final int cRow)
        {
        if (!grid.isVisible())
            return;
        int row1, row2;
        int column1, column2;
        CellRange sel = new CellRange();
        // -998 and -997 take the row range from the current selection
        if (cRow == -998 || cRow == -997)
            {
            if (!grid.fillRowRange(sel))
                return;
            row1 = sel.startRow;
            row2 = sel.endRow;
            }
        else
            {
            if (!grid.isRowVisible(cRow))
                return;
            row1 = cRow;
            row2 = cRow;
            }
        // One GridPoint is reused by every selectCell call to receive span cells.
        GridPoint cell = new GridPoint();
        if (cRow != -997)
            {
            for (int i = row1; i <= row2; i++)
                selectCell(grid, i, -1, cell);
            if (cRow == -998)
                {
                for (int k = 0; k < grid.frozenRows; k++)
                    selectCell(grid, k, -1, cell);
                }
            }
        if (!grid.fillColumnRange(sel))
            return;
        column1 = sel.startCol;
        column2 = sel.endCol;
        for (int i = row1; i <= row2; i++)
            {
            for (int j = column1; j <= column2; j++)
                selectCell(grid, i, j, cell);
            }
        // The frozen-column pass returns, so the frozen-row pass below runs only when there are no
        // frozen columns.
        if (grid.frozenColumns > 0)
            {
            for (int i = row1; i <= row2; i++)
                {
                for (int j = 0; j < grid.frozenColumns; j++)
                    selectCell(grid, i, j, cell);
                }
            return;
            }
        // Frozen rows are repainted across the column range only for -998 and -997.
        if ((grid.frozenRows > 0) && (cRow == -998 || cRow == -997))
            {
            for (int i = 0; i < grid.frozenRows; i++)
                {
                for (int j = column1; j <= column2; j++)
                    selectCell(grid, i, j, cell);
                }
            return;
            }
        }
    }
