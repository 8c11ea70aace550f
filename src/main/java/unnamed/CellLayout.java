/*
 * Paints one grid cell and works out where a cell sits on screen while a row or column is being
 * moved. paintCell sends a covered span cell to its anchor and lets cell components take over when
 * there are any. It maps the row or column through shiftIndex to find which data the slot now
 * shows, and gets the slot's rectangle from cellBounds. It then draws the cached label, a hover
 * outline, and overflow markers when the text does not fit inside the padded cell.
 */
package unnamed;

import java.awt.Point;
import java.awt.Rectangle;

public class CellLayout extends PaintCache {
    public CellLayout() {
    }

    public static void paintCell(GridView grid, int row, int column, int movedRowFrom, int movedColumnFrom, int movedRowTo, int movedColumnTo) {
        // A zero row height or column width means the cell takes no space, so nothing is drawn.
        // Painting also stops when no panel is found for the cell.
        if (grid.rowHeight(row) != 0 && grid.columnWidth(column) != 0) {
            boolean hasComponents = false;
            ChartPanel found = ChartPanel.panelAt(grid, row, column);
            ChartPanel panel = found;
            if (found == null) {
                return;
            }

            if (grid.rowSizes.spans.size() > 0) {
                GridPoint cellPoint = new GridPoint();
                // findSpan returns -999 when the cell is in no span. Otherwise cellPoint gets the
                // span's anchor, with its col field holding the row and its row field the column.
                // A covered cell paints the anchor instead and then returns, so it draws nothing
                // of its own. The anchor is skipped when emptyRange is set and holds it.
                if (grid.rowSizes.findSpan(row, column, cellPoint) != -999 && (row != cellPoint.col || column != cellPoint.row)) {
                    if (grid.emptyRange.startRow == -999 || !grid.emptyRange.containsCell(cellPoint.col, cellPoint.row)) {
                        paintCell(grid, cellPoint.col, cellPoint.row, movedRowFrom, movedColumnFrom, movedRowTo, movedColumnTo);
                    }

                    return;
                }
            }

            if (grid.rowProperties.size() > 0) {
                hasComponents = CellComponentLayout.activateCell(grid, row, column);
            }

            int shiftedRow = row;
            int shiftedColumn = column;
            // During a column move both row arguments are -1, so only the column is mapped to the
            // data it now shows. During a row move only the row is mapped. With all four at -1,
            // shiftIndex returns the index unchanged.
            if (column != -1 && movedRowFrom == -1 && movedRowTo == -1) {
                shiftedColumn = shiftIndex(column, movedColumnFrom, movedColumnTo);
            }

            if (row != -1 && movedColumnFrom == -1 && movedColumnTo == -1) {
                shiftedRow = shiftIndex(row, movedRowFrom, movedRowTo);
            }

            PointLabel label = new PointLabel(grid, panel, shiftedRow, shiftedColumn);
            int verticalPadding = grid.getVerticalPadding();
            int horizontalPadding = grid.getHorizontalPadding();
            Rectangle cell = new Rectangle(0, 0, 0, 0);
            cellBounds(grid, row, column, movedRowFrom, movedColumnFrom, movedRowTo, movedColumnTo, cell);
            int cellX = cell.x;
            int cellY = cell.y;
            int cellWidth = cell.width;
            int cellHeight = cell.height;
            Rectangle inner = new Rectangle();
            // Padding is trimmed from each side and the result is clamped at zero: x and width use
            // the vertical padding, y and height the horizontal padding. A 20-wide cell with
            // padding 3 leaves 14.
            RectUtil.setRectBounds(inner, cellX + verticalPadding, cellY + horizontalPadding, Math.max(0, cellWidth - 2 * verticalPadding), Math.max(0, cellHeight - 2 * horizontalPadding));
            int innerX = inner.x;
            int innerY = inner.y;
            int availableWidth = inner.width;
            // A padding of Integer.MAX_VALUE sets the room to zero, so any text with a positive
            // size counts as too large below.
            if (grid.getCellPaddingY() == Integer.MAX_VALUE) {
                availableWidth = 0;
            }

            int availableHeight = inner.height;
            if (grid.getCellPaddingX() == Integer.MAX_VALUE) {
                availableHeight = 0;
            }

            label.fitsInBounds = false;
            // clip is the same object as inner, so intersecting it with the panel's clip area also
            // shrinks inner. innerX and innerY were already read before this.
            Rectangle clip = inner;
            if (!grid.useBuffer) {
                intersect(panel.clipArea, clip, clip);
            }

            drawCached(label, cellX, cellY, cellWidth, cellHeight);
            if (grid.lastHoverRow == row && grid.lastHoverColumn == column && !hasComponents) {
                drawOutline(grid, label.graphics, row, column, grid.getBorderColor());
            }

            if (hasComponents) {
                return;
            }

            int textHeight = label.textHeight;
            int textWidth = label.textWidth;
            boolean tooWide = textWidth > availableWidth;
            boolean tooTall = textHeight > availableHeight;
            int markerX = 0;
            int markerY = 0;
            // Markers sit at the cell's bottom-right corner, moved in by the label margin. When
            // the text fits, both stay 0.
            if (tooWide || tooTall) {
                markerX = cellX + cellWidth - label.labelMargin;
                markerY = cellY + cellHeight - label.labelMargin;
            }

            drawOverflowMarkers(grid, label, innerX, innerY, textWidth, textHeight, tooWide, tooTall, markerX, markerY, clip);
            found = null;
        }
    }

    public static void cellBounds(GridView grid, int row, int column, int movedRowFrom, int movedColumnFrom, int movedRowTo, int movedColumnTo, Rectangle bounds) {
        // The first visible row and column are raised to the frozen counts and written back to the
        // grid, so scrolled cells never start inside the frozen area.
        if (grid.getFirstVisibleRow() < grid.getFrozenRows()) {
            grid.firstVisibleRow = grid.getFrozenRows();
        }

        if (grid.getFirstVisibleColumn() < grid.getFrozenColumns()) {
            grid.firstVisibleColumn = grid.getFrozenColumns();
        }

        Point origin = new Point(0, 0);
        int shifted;
        int i;
        // Column move: the row origin comes from locateCell at the first visible column. x is then
        // rebuilt by adding up the widths of the columns each slot now shows. For frozen columns
        // the sum starts at 0; for scrolled columns it adds to locateCell's x, starting from the
        // first visible column.
        if (movedRowFrom == -1 && column != -1) {
            shifted = shiftIndex(grid.getFirstVisibleColumn(), movedColumnFrom, movedColumnTo);
            grid.locateCell(row, grid.getFirstVisibleColumn(), origin);
            if (column < grid.getFrozenColumns()) {
                origin.x = 0;

                for(i = 0; i < column; ++i) {
                    shifted = shiftIndex(i, movedColumnFrom, movedColumnTo);
                    origin.x += grid.getColumnWidth(shifted);
                }
            } else {
                for(i = grid.getFirstVisibleColumn(); i < column; ++i) {
                    shifted = shiftIndex(i, movedColumnFrom, movedColumnTo);
                    origin.x += grid.getColumnWidth(shifted);
                }
            }

            bounds.x = origin.x;
            bounds.y = origin.y;
            bounds.width = grid.getColumnWidth(shiftIndex(column, movedColumnFrom, movedColumnTo));
            bounds.height = grid.getRowHeight(row);
        } else if (movedColumnFrom == -1 && row != -1) {
            // Row move mirrors the column case, this time working on y and row heights.
            shifted = shiftIndex(grid.getFirstVisibleRow(), movedRowFrom, movedRowTo);
            grid.locateCell(grid.getFirstVisibleRow(), column, origin);
            if (row < grid.getFrozenRows()) {
                origin.y = 0;

                for(i = 0; i < row; ++i) {
                    shifted = shiftIndex(i, movedRowFrom, movedRowTo);
                    origin.y += grid.getRowHeight(shifted);
                }
            } else {
                for(i = grid.getFirstVisibleRow(); i < row; ++i) {
                    shifted = shiftIndex(i, movedRowFrom, movedRowTo);
                    origin.y += grid.getRowHeight(shifted);
                }
            }

            bounds.x = origin.x;
            bounds.y = origin.y;
            bounds.width = grid.getColumnWidth(column);
            bounds.height = grid.getRowHeight(shiftIndex(row, movedRowFrom, movedRowTo));
        } else {
            grid.locateCell(row, column, origin);
            bounds.x = origin.x;
            bounds.y = origin.y;
            bounds.width = grid.getColumnWidth(column);
            bounds.height = grid.getRowHeight(row);
        }

    }

    /**
     * Maps a display slot to the index it shows while an item is dragged from slot from to slot
     * to. With from=2 and to=5, slots 2, 3 and 4 show 3, 4 and 2. With from=5 and to=2, slots 2,
     * 3, 4 and 5 show 5, 2, 3 and 4. Indices outside the moved range come back unchanged, and so
     * does every index when from equals to.
     */
    public static int shiftIndex(int index, int from, int to) {
        if (from < to) {
            if (index >= from && index < to - 1) {
                return index + 1;
            }

            if (index == to - 1) {
                return from;
            }
        } else {
            if (index > to && index <= from) {
                return index - 1;
            }

            if (index == to) {
                return from;
            }
        }

        return index;
    }
}
