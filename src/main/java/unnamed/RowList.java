package unnamed;

import java.awt.Dimension;
import java.io.Serializable;

/**
 * The grid's cell spans. items holds the CellRanges as set (GridView.setRowItems); rebuild
 * puts the ones that lie in the grid into spans, which the lookups use, and apply lays the
 * grid out again.
 */
public class RowList implements Serializable {
    public GridView grid;
    public CompactVector items = new CompactVector();
    public CompactVector spans = new CompactVector();

    public RowList(GridView grid) {
        this.grid = grid;
    }

    public int getCount() {
        return items.size();
    }

    public void rebuild() {
        spans = new CompactVector();
        for (int i = 0; i < items.size(); i++) {
            CellRange r = (CellRange) items.elementAt(i);
            if (r != null && r.startRow != -999 && r.startRow < grid.rowCount && r.startCol < grid.columnCount) {
                spans.addElement(r);
            }
        }
    }

    public void apply() {
        grid.scheduleUpdate(3194880);
    }

    /**
     * Returns the index of the span holding (row, col) and puts its anchor (top left) cell in
     * anchor, or -999 when the cell is in no span.
     */
    public int findSpan(int row, int col, GridPoint anchor) {
        for (int i = 0; i < spans.size(); i++) {
            CellRange r = (CellRange) spans.elementAt(i);
            if (r.containsCell(row, col)) {
                if (anchor != null) {
                    anchor.row = Math.min(r.startRow, r.endRow);
                    anchor.col = Math.min(r.startCol, r.endCol);
                }
                return i;
            }
        }
        return -999;
    }

    /**
     * As findSpan, but gives the span itself and its size in pixels.
     */
    public int locate(int row, int col, CellRange span, Dimension size) {
        int i = findSpan(row, col, null);
        if (i == -999) {
            return i;
        }
        CellRange r = (CellRange) spans.elementAt(i);
        if (span != null) {
            span.set(Math.min(r.startRow, r.endRow), Math.min(r.startCol, r.endCol),
                     Math.max(r.startRow, r.endRow), Math.max(r.startCol, r.endCol));
        }
        if (size != null) {
            size.width = 0;
            size.height = 0;
            for (int c = Math.min(r.startCol, r.endCol); c <= Math.max(r.startCol, r.endCol); c++) {
                size.width += grid.columnWidth(c);
            }
            for (int w = Math.min(r.startRow, r.endRow); w <= Math.max(r.startRow, r.endRow); w++) {
                size.height += grid.rowHeight(w);
            }
        }
        return i;
    }
}
