package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * Paints a table page by page. Page ranges are measured on xAxis and cells are drawn from chart.
 * Pages are numbered from 0, running across first and then down.
 */
public class PagePainter {

    // Margin to draw in.
    public Insets margins;
    // Scaling parameters; scaleFactor applies when scaleMode is 0
    public int scaleMode;
    /**
     * Margins are multiplied by scaleFactor only when scaleMode is 0; otherwise they are used as
     * they are.
     */
    public int scaleFactor;
    // Page size
    public int width;
    public int height;
    /**
     * The area inside the margins; page counts and page ranges are measured against it.
     */
    public int usableWidth;
    public int usableHeight;
    // Component that gets painted
    public GridView chart;
    // Component the page ranges are computed from
    public GridView xAxis;
    // storing current page
    public int currentPage;

    /**
     * pageNo starts at 0. It is stored in currentPage, which paintRegion later uses for the header
     * and footer.
     */
    public void paintPage(Graphics g, int pageNo) {
        chart.setPaintEnabled(false); // batch updates

        currentPage = pageNo;

        // Get current page's area.
        CellRange pageArea = pageRange(pageNo);

        // Determine needed size of chart (based on cells).
        Dimension theSize = pageSize(pageArea);

        // Layout chart to be exactly the size we need.
        chart.reshape(0, 0, theSize.width, theSize.height);

        // Set font and color.
        g.setFont(new Font("Dialog", 0, 12));
        g.setColor(Color.white);

        // Draw chart.
        chart.paintCells(g, pageArea);
        chart.setPaintEnabled(true); // end batching
    }

    public void paintRegion(Graphics g, CellRange region) {

        // Determine needed size of chart (based on cells).
        Dimension theSize = new Dimension(0, 0);
        // Label column + frozen columns + the span from the start column to the right edge of the
        // end column. Example: labels 40, frozen 60, positions 100 and 300, end column 50 wide
        // gives 350.
        theSize.width = chart.getColumnWidth(-1) + chart.getFrozenColumnOffset() + chart.columnX(region.endCol) - chart.columnX(region.startCol) + chart.getColumnWidth(region.endCol);
        theSize.height = chart.getRowHeight(-1) + chart.getFrozenRowOffset() + chart.rowY(region.endRow) - chart.rowY(region.startRow) + chart.getRowHeight(region.endRow);

        g.setColor(Color.white);
        // The whole page, margins included, is filled white before the clip to the margins is set.
        g.fillRect(0, 0, width, height);

        Point origin;

        // Clip so we don't draw over our page margins.
        origin = pageOffset();
        g.clipRect(origin.x, origin.y, usableWidth, usableHeight);

        // Draw the content cells.
        // Check to see if any cells span pages!
        if (chart.rowSizes.spans.size() != 0) {
            // clipCells replaces the chart's row spans with copies cut at this page's edges, so
            // the chart keeps the cut spans after this call.
            clipCells(region);
        }

        int frzCols = chart.getFrozenColumns();
        if (frzCols > 0) {
            for (int i = 0; i < frzCols; i++) {
                // Index -1 is the label row or label column: (-1, col) is a column label and (row,
                // -1) is a row label.
                PaintCache.drawItem(chart, -1, i);
            }
        }

        for (int col = region.startCol; col <= region.endCol; col++) {
            PaintCache.drawItem(chart, -1, col);
        }

        int frzRows = chart.getFrozenRows();
        if (frzRows > 0) {
            for (int i = 0; i < frzRows; i++) {
                PaintCache.drawItem(chart, i, -1);
            }
        }

        for (int row = region.startRow; row <= region.endRow; row++) {
            PaintCache.drawItem(chart, row, -1);
        }

        // Draw the "fixed" area(s).
        if (frzCols > 0 && frzRows > 0) {
            // The corner where the frozen rows and frozen columns meet.
            for (int row = 0; row < frzRows; row++) {
                for (int col = 0; col < frzCols; col++) {
                    PaintCache.drawItem(chart, row, col);
                }
            }
        }
        if (frzCols > 0) {
            for (int row = region.startRow; row <= region.endRow; row++) {
                for (int col = 0; col < frzCols; col++) {
                    PaintCache.drawItem(chart, row, col);
                }
            }
        }
        if (frzRows > 0) {
            for (int row = 0; row < frzRows; row++) {
                for (int col = region.startCol; col <= region.endCol; col++) {
                    PaintCache.drawItem(chart, row, col);
                }
            }
        }

        // Draw the scrolled row and column data items.
        for (int row = region.startRow; row <= region.endRow; row++) {
            for (int col = region.startCol; col <= region.endCol; col++) {
                PaintCache.drawItem(chart, row, col);
            }
        }

        // Draw headers and footers.
        paintHeader(g, currentPage);

        Point leftOrigin;
        // On the last page, the type 3 event gets the y just below the last row, so its clip
        // covers the rest of the page above the bottom margin.
        if (currentPage == (pageCount() - 1)) {
            leftOrigin = computeOrigin(region, region.endRow, region.endCol,
                    new Point(0, 0));
            paintLeftHeader(g, currentPage,
                    leftOrigin.y + chart.getRowHeight(region.endRow));
        }
        paintFooter(g, currentPage);
    }

    /**
     * Fills newOrigin and returns that same object, in page coordinates including the margin
     * offset. Row -1 means column labels and col -1 means row labels; placement 0 means left or
     * top. Frozen cells are measured from index 0, other cells from the page's first cell.
     * Example: left labels 40, left frozen 60, and col 120 past startCol gives x = 220 plus the
     * left margin.
     */
    public Point computeOrigin(CellRange pageArea,
            int row, int col, Point newOrigin) {

        // Cell location is relative to the page it appears on.
        int fixedCols = chart.getFrozenColumns();
        int fixedRows = chart.getFrozenRows();

        if (row == -1) { // if we're in the column label row

            // If we're in the fixed columns area we need to figure out the column.
            if (col < fixedCols) {

                // Need to know placement of labels to draw the offset
                if (chart.rowLabelPlacement == 0) { // 0 = left

                    if (chart.frozenColumnPlacement == 0) { // 0 = left
                        newOrigin.x = chart.getColumnWidth(-1);
                    } else {
                        // Frozen columns on the right start frozenColumnWidth in from the right
                        // edge.
                        newOrigin.x = chart.size().width - chart.getFrozenColumnOffset();
                    }
                } else { // Right
                    if (chart.frozenColumnPlacement == 0) { // 0 = left
                        newOrigin.x = 0;
                    } else {
                        newOrigin.x = chart.size().width - chart.getColumnWidth(-1) - chart.getFrozenColumnOffset();
                    }
                }
                newOrigin.x += chart.columnX(col) - chart.columnX(0);
            } else {
                // Starting x location for the first scrollable column.
                if (chart.rowLabelPlacement == 0) {
                    newOrigin.x = chart.getColumnWidth(-1);
                } else {
                    // starting x for the right placement
                    newOrigin.x = 0;
                }
                // If there are any fixed columns on the left
                if (fixedCols > 0 && chart.frozenColumnPlacement == 0) {
                    newOrigin.x += chart.getFrozenColumnOffset();
                }
                newOrigin.x += chart.columnX(col) - chart.columnX(pageArea.startCol);
            }
            // Y loc.
            if (chart.columnLabelPlacement == 0) {
                newOrigin.y = 0;
            } else {
                newOrigin.y = chart.size().height - chart.getRowHeight(-1);
            }
        } else if (col == -1) {
            // X location of the row labels

            if (chart.rowLabelPlacement == 0) {
                newOrigin.x = 0;
            } else { // right placed
                newOrigin.x = chart.size().width - chart.getColumnWidth(-1);
            }
            // if we're in the fixed rows area
            if (row < fixedRows) {
                if (chart.columnLabelPlacement == 0) {
                    if (chart.frozenRowPlacement == 0) {
                        newOrigin.y = chart.getRowHeight(-1);
                    } else {
                        newOrigin.y = chart.size().height - chart.getFrozenRowOffset();
                    }
                } else {
                    if (chart.frozenRowPlacement == 0) {
                        newOrigin.y = 0;
                    } else {
                        newOrigin.y = chart.size().height - chart.getRowHeight(-1) - chart.getFrozenRowOffset();
                    }
                }
                newOrigin.y += chart.rowY(row) - chart.rowY(0);
            } else {
                if (chart.columnLabelPlacement == 0) {
                    newOrigin.y = chart.getRowHeight(-1);
                } else {
                    newOrigin.y = 0;
                }
                if (fixedRows > 0 && chart.frozenRowPlacement == 0) {
                    newOrigin.y += chart.getFrozenRowOffset();
                }

                newOrigin.y += chart.rowY(row) - chart.rowY(pageArea.startRow);
            }
        } else {
            // *** Figure out x location
            if (col < fixedCols) {
                if (chart.rowLabelPlacement == 0) {
                    if (chart.frozenColumnPlacement == 0) {
                        newOrigin.x = chart.getColumnWidth(-1);
                    } else {
                        newOrigin.x = chart.size().width - chart.getFrozenColumnOffset();
                    }
                } else {
                    if (chart.frozenColumnPlacement == 0) {
                        newOrigin.x = 0;
                    } else {
                        newOrigin.x = chart.size().width - chart.getColumnWidth(-1) - chart.getFrozenColumnOffset();
                    }
                }
                newOrigin.x += chart.columnX(col) - chart.columnX(0);
            } else {
                // Starting x location for the first scrollable column.
                if (chart.rowLabelPlacement == 0) {
                    newOrigin.x = chart.getColumnWidth(-1);
                } else {
                    newOrigin.x = 0;
                }
                // If there are any fixed columns on the left
                if (fixedCols > 0 && chart.frozenColumnPlacement == 0) {
                    newOrigin.x += chart.getFrozenColumnOffset();
                }
                newOrigin.x += chart.columnX(col) - chart.columnX(pageArea.startCol);
            }
            // *** Now do y location
            // if we're in the fixed rows area.
            if (row < fixedRows) {
                if (chart.columnLabelPlacement == 0) {
                    if (chart.frozenRowPlacement == 0) {
                        newOrigin.y = chart.getRowHeight(-1);
                    } else {
                        newOrigin.y = chart.size().height - chart.getFrozenRowOffset();
                    }
                } else {
                    if (chart.frozenRowPlacement == 0) {
                        newOrigin.y = 0;
                    } else {
                        newOrigin.y = chart.size().height - chart.getRowHeight(-1) - chart.getFrozenRowOffset();
                    }
                }
                newOrigin.y += chart.rowY(row) - chart.rowY(0);
            } else {
                if (chart.columnLabelPlacement == 0) {
                    newOrigin.y = chart.getRowHeight(-1);
                } else {
                    newOrigin.y = 0;
                }
                if (fixedRows > 0 && chart.frozenRowPlacement == 0) {
                    newOrigin.y += chart.getFrozenRowOffset();
                }

                newOrigin.y += chart.rowY(row) - chart.rowY(pageArea.startRow);
            }
        }

        // Adjust by page margins and return.
        Point offset = pageOffset();
        newOrigin.x += offset.x;
        newOrigin.y += offset.y;
        return newOrigin;
    }

    /**
     * Returns 0 when width or height is 0, or when the labels and frozen cells do not fit in
     * either direction.
     */
    public int pageCount() {

        // No pages if there's no area.
        if ((width * height) == 0) {
            return 0;
        }
        return horizontalPageCount() * verticalPageCount();
    }

    public CellRange pageRange(int pageNo) {
        // Returns null when there are no pages. cellStart and cellEnd are reached only through
        // here, so their divisor is never 0.
        if (pageCount() == 0) {
            return null;
        }
        GridPoint col1 = cellStart(pageNo);
        GridPoint col2 = cellEnd(pageNo);
        return new CellRange(col1.col, col1.row, col2.col, col2.row);
    }

    /**
     * Copies each row span. A span starting above the page and reaching its last row is ended just
     * above the page. A span crossing the page's last row is ended at that row; when both apply,
     * the later cut wins. Columns are handled the same way, and start values are never changed.
     */
    private void clipCells(CellRange pageArea) {

        int size = chart.rowSizes.spans.size();
        Vector clippedRanges = new CompactVector();

        for (int i = 0; i < size; i++) {
            CellRange cmd = (CellRange) chart.rowSizes.spans.elementAt(i);
            CellRange newcmd = new CellRange(cmd.startRow, cmd.startCol, cmd.endRow, cmd.endCol);

            // Before spot vertically
            if ((cmd.startRow < pageArea.startRow) && (cmd.endRow >= pageArea.endRow)) {
                newcmd.set(newcmd.startRow, newcmd.startCol, pageArea.startRow - 1, newcmd.endCol);
            }

            // After spot vertically
            if ((cmd.startRow <= pageArea.endRow) && (cmd.endRow > pageArea.endRow)) {
                newcmd.set(newcmd.startRow, newcmd.startCol, pageArea.endRow, newcmd.endCol);
            }

            // Before spot horizontally
            if ((cmd.startCol < pageArea.startCol) && (cmd.endCol >= pageArea.endCol)) {
                newcmd.set(newcmd.startRow, newcmd.startCol, newcmd.endRow, pageArea.startCol - 1);
            }

            // After spot horizontally
            if ((cmd.startCol <= pageArea.endCol) && (cmd.endCol > pageArea.endCol)) {
                newcmd.set(newcmd.startRow, newcmd.startCol, newcmd.endRow, pageArea.endCol);
            }
            clippedRanges.addElement(newcmd);
        }
        // The cut spans are set before the range cache is cleared and rebuilt.
        chart.setRowItems(clippedRanges);
        if (chart.rowSizes.getCount() > 0) {
            chart.rowSizes.rebuild();
            chart.rowSizes.apply();
        }
    }

    private GridPoint cellStart(int pageNo) {

        int horizontalPageCount = horizontalPageCount();
        int verticalPageCount = verticalPageCount();

        // Example: with 3 pages across, pageNo 4 gives vertical page 2 and horizontal page 2, both
        // counted from 1.
        int verticalPage = (pageNo / horizontalPageCount) + 1;
        int horizontalPage = (pageNo % horizontalPageCount) + 1;

        int startRow, startCol;

        // Start row and column for the requested page.
        startRow = xAxis.getFrozenRows();
        startCol = xAxis.getFrozenColumns();
        if (horizontalPage != 1) {
            int wd = 0;
            // dim is the scrollable width per page times the number of earlier pages. startCol
            // becomes one past the last column whose running width fits in dim. Example: usable
            // 500, labels 40, frozen 60, columns 100 wide: page 2 starts at column 4.
            int dim = (usableWidth - xAxis.getColumnWidth(-1) - xAxis.getFrozenColumnOffset()) * (horizontalPage - 1);
            for (int col = startCol; col < xAxis.getColumnCount(); col++) {
                wd += xAxis.getColumnWidth(col);
                if (wd <= dim) {
                    startCol = col;
                }
            }
            startCol++;
        } else {
            startCol = xAxis.getFrozenColumns();
        }

        if (verticalPage != 1) {
            int ht = 0;
            int dim = (usableHeight - xAxis.getRowHeight(-1) - xAxis.getFrozenRowOffset()) * (verticalPage - 1);
            for (int row = startRow; row < xAxis.getRowCount(); row++) {
                ht += xAxis.getRowHeight(row);
                if (ht <= dim) {
                    startRow = row;
                }
            }
            startRow++;
        } else {
            startRow = xAxis.getFrozenRows();
        }

        return new GridPoint(startRow, startCol);
    }

    private GridPoint cellEnd(int pageNo) {

        int horizontalPageCount = horizontalPageCount();
        int verticalPageCount = verticalPageCount();

        int verticalPage = (pageNo / horizontalPageCount) + 1;
        int horizontalPage = (pageNo % horizontalPageCount) + 1;

        int startRow, startCol, endRow, endCol;

        // Start row for the requested page.
        startRow = xAxis.getFrozenRows();
        startCol = xAxis.getFrozenColumns();

        // Determine end row for this page; stays at the start row if no row fits.
        endRow = startRow;
        // The last page in a direction always runs to the last row or column.
        if (verticalPage != verticalPageCount) {
            int ht = 0;
            // dim covers this page and every earlier page, so endRow is the last row whose running
            // height fits.
            int dim = (usableHeight - xAxis.getRowHeight(-1) - xAxis.getFrozenRowOffset()) * verticalPage;
            for (int row = startRow; row < xAxis.getRowCount(); row++) {
                ht += xAxis.getRowHeight(row);
                if (ht <= dim) {
                    endRow = row;
                }
            }
        } else {
            endRow = xAxis.getRowCount() - 1;
        }

        // Determine end column; stays at the start column if no column fits.
        endCol = startCol;
        if (horizontalPage != horizontalPageCount) {
            int wd = 0;
            int dim = (usableWidth - xAxis.getColumnWidth(-1) - xAxis.getFrozenColumnOffset()) * horizontalPage;
            for (int col = startCol; col < xAxis.getColumnCount(); col++) {
                wd += xAxis.getColumnWidth(col);
                if (wd <= dim) {
                    endCol = col;
                }
            }
        } else {
            endCol = xAxis.getColumnCount() - 1;
        }
        return new GridPoint(endRow, endCol);
    }

    // Returns 0 when the labels and fixed columns alone are wider
    // than the usable width.
    private int horizontalPageCount() {

        int widthSum = 1;
        int pages = 1;

        int a = xAxis.getColumnWidth(-1);
        int ai = xAxis.getFrozenColumnOffset();

        // labels and fixed columns must fit on a page
        if ((a + ai) > usableWidth) {
            return 0;
        }

        widthSum = a + ai;

        for (int col = xAxis.getFrozenColumns(); col < xAxis.getColumnCount(); col++) {
            widthSum += xAxis.getColumnWidth(col);

            if (widthSum > usableWidth) {
                // Add this column width + header
                widthSum = a + ai + xAxis.getColumnWidth(col);
                pages++;
            }
        }
        return pages;
    }

    // Returns 0 when the labels and fixed rows alone are higher
    // than the usable height.
    private int verticalPageCount() {
        int heightSum = 1;
        int pages = 1;

        int b = xAxis.getRowHeight(-1);
        int aj = xAxis.getFrozenRowOffset();

        // labels and fixed rows must fit on a page
        if ((b + aj) > usableHeight) {
            return 0;
        }

        heightSum = b + aj;

        for (int row = xAxis.getFrozenRows(); row < xAxis.getRowCount(); row++) {
            heightSum += xAxis.getRowHeight(row);

            if (heightSum > usableHeight) {
                // Add this row height + header
                heightSum = b + aj + xAxis.getRowHeight(row);
                pages++;
            }
        }

        return pages;
    }

    private Point pageOffset() {

        // Same margin scaling as in the header and footer painters.
        int factor = (scaleMode == 0) ? scaleFactor : 1;
        return new Point(factor * margins.left, factor * margins.top);
    }

    private Dimension pageSize(CellRange pageArea) {

        Dimension theSize = new Dimension(0, 0);
        theSize.width = chart.getColumnWidth(-1)
                + chart.getFrozenColumnOffset()
                + chart.columnX(pageArea.endCol)
                - chart.columnX(pageArea.startCol)
                + chart.getColumnWidth(pageArea.endCol);

        theSize.height = chart.getRowHeight(-1)
                + chart.getFrozenRowOffset()
                + chart.rowY(pageArea.endRow)
                - chart.rowY(pageArea.startRow)
                + chart.getRowHeight(pageArea.endRow);

        return theSize;

    }

    private void paintHeader(Graphics g1, int pageNo) {

        // Works on a copy so the clip and translation do not reach the caller's Graphics; the copy
        // is disposed at the end.
        Graphics g = g1.create();

        int factor = (scaleMode == 0) ? scaleFactor : 1;
        g.clipRect(factor * margins.left, 0, usableWidth, factor * margins.top);
        g.translate(factor * margins.left, 0);

        // Construct the paint event (type 1, header) and send it off
        // for header paint event notification
        PaintEvent pe = new PaintEvent(chart, g, pageNo + 1, pageCount(), 1);
        xAxis.fireEditEvent(pe);

        g.dispose();
    }

    private void paintLeftHeader(Graphics g1, int pageNo, int startPoint) {

        Graphics g = g1.create();

        int factor = (scaleMode == 0) ? scaleFactor : 1;
        // No translate here: listeners draw in page coordinates, from startPoint down to the
        // bottom margin.
        g.clipRect(factor * margins.left, startPoint, usableWidth, height - startPoint - factor * margins.bottom);

        // Construct the paint event (type 3) and send it off
        // for paint event notification
        PaintEvent pe = new PaintEvent(chart, g, pageNo + 1, pageCount(), 3);
        xAxis.fireEditEvent(pe);

        g.dispose();

    }

    private void paintFooter(Graphics g1, int pageNo) {

        Graphics g = g1.create();

        int factor = (scaleMode == 0) ? scaleFactor : 1;
        g.clipRect(factor * margins.left, (height - factor * margins.bottom), usableWidth, factor * margins.bottom);
        g.translate(factor * margins.left, height - factor * margins.bottom);

        // Construct the paint event (type 2, footer); without listeners
        // the page number is drawn instead
        PaintEvent pe = new PaintEvent(chart, g, pageNo + 1, pageCount(), 2);

        // With no edit listeners, a default page number is drawn in the footer.
        if (ChainNode.elements(xAxis.editListeners).hasMoreElements()) {
            xAxis.fireEditEvent(pe);
        } else {
            drawPageNumber(pe);
        }

        g.dispose();
    }

    private void drawPageNumber(PaintEvent pe) {

        Graphics g = pe.getGraphics();
        Rectangle clipRect = g.getClipRect();
        g.setFont(xAxis.getFont());

        // The baseline sits halfway down the footer clip, at the left margin.
        g.drawString("Page " + pe.getOriginX() + " of " + pe.getOriginY(), 0, clipRect.height / 2);
    }


}
