/*
 * Index arithmetic and grid bookkeeping for moved, swapped, inserted or removed blocks of rows or
 * columns. shiftIndex and swapIndex remap a single index. insertRows and removeRows pick a
 * direction from their last argument, then adjust every frozen item list, the selection ranges
 * (flushed and reapplied through SelectionRanges) and the cell spans held in rowSizes. insertRows
 * adjusts column fields of ranges and spans, while removeRows adjusts row fields.
 */
package unnamed;

public class IndexShifter
{
    /**
     * Gives the new position of i after the block of n2 indices starting at n moves to n3. Moving
     * back with n=5, n2=2, n3=1 maps 5→1, 6→2 and 1..4→3..6. Moving forward with n=1, n2=2, n3=6
     * maps 1→4, 2→5 and 3..5→1..3, so the block ends just before n3. Indices outside the affected
     * span are returned unchanged.
     */
    public static int shiftIndex(int i, final int n, final int n2, final int n3) {
        if (n > n3) {
            if (i >= n3 && i < n) {
                i += n2;
            }
            else if (i >= n && i < n + n2) {
                i -= n - n3;
            }
        }
        else if (i >= n + n2 && i < n3) {
            i -= n2;
        }
        else if (i >= n && i < n + n2) {
            i += n3 - n - n2;
        }
        return i;
    }
    
    /**
     * Exchanges n2 and n3, leaving any other index as it is.
     */
    public static int swapIndex(final int n, final int n2, final int n3) {
        if (n == n2) {
            return n3;
        }
        if (n == n3) {
            return n2;
        }
        return n;
    }
    
    /**
     * A positive n3 inserts n2 columns at n, so each column value at or after n moves up by n2.
     * Otherwise n2 columns at n are deleted: a range wholly inside the block is removed, and ends
     * past the block move down by n2. For example, deleting 3..4 turns range 4..7 into 4..5 and
     * drops range 3..4. The walk runs backward over a clone, so removeElementAt does not skip
     * entries. Ranges with an Integer.MAX_VALUE column end are left as they are.
     */
    public static void shiftRowRange(final GridView gridView, final int n, final int n2, final int n3) {
        if (gridView.items.size() == 0) {
            return;
        }
        boolean b = false;
        final CompactVector items = (CompactVector)gridView.items.clone();
        for (int i = items.size() - 1; i >= 0; --i) {
            final CellRange cellRange = (CellRange)items.elementAt(i);
            final int startCol = cellRange.startCol;
            final int endCol = cellRange.endCol;
            if (startCol != Integer.MAX_VALUE && endCol != Integer.MAX_VALUE) {
                if (n3 > 0) {
                    if (startCol >= n) {
                        cellRange.startCol += n2;
                    }
                    if (endCol >= n) {
                        cellRange.endCol += n2;
                    }
                }
                else if (startCol >= n && startCol < n + n2 && endCol >= n && endCol < n + n2) {
                    items.removeElementAt(i);
                }
                else {
                    if (startCol >= n + n2) {
                        final CellRange cellRange4 = cellRange;
                        cellRange4.startCol -= n2;
                    }
                    if (endCol >= n + n2) {
                        final CellRange cellRange5 = cellRange;
                        cellRange5.endCol -= n2;
                    }
                }
                b = true;
            }
        }
        // Ranges are flushed whenever anything changed, but the clone is installed and reapplied
        // only when it still holds ranges.
        if (b) {
            SelectionRanges.flushRanges(gridView);
            if (items.size() > 0) {
                gridView.items = items;
                SelectionRanges.applyRanges(gridView, null);
            }
        }
    }
    
    /**
     * Mirrors shiftRowRange, but shifts startRow and endRow instead of columns.
     */
    public static void shiftColumnRange(final GridView gridView, final int n, final int n2, final int n3) {
        if (gridView.items.size() == 0) {
            return;
        }
        boolean b = false;
        final CompactVector items = (CompactVector)gridView.items.clone();
        for (int i = items.size() - 1; i >= 0; --i) {
            final CellRange cellRange = (CellRange)items.elementAt(i);
            final int startRow = cellRange.startRow;
            final int endRow = cellRange.endRow;
            if (startRow != Integer.MAX_VALUE && endRow != Integer.MAX_VALUE) {
                if (n3 > 0) {
                    if (startRow >= n) {
                        cellRange.startRow += n2;
                    }
                    if (endRow >= n) {
                        cellRange.endRow += n2;
                    }
                }
                else if (startRow >= n && startRow < n + n2 && endRow >= n && endRow < n + n2) {
                    items.removeElementAt(i);
                }
                else {
                    if (startRow >= n + n2) {
                        final CellRange cellRange4 = cellRange;
                        cellRange4.startRow -= n2;
                    }
                    if (endRow >= n + n2) {
                        final CellRange cellRange5 = cellRange;
                        cellRange5.endRow -= n2;
                    }
                }
                b = true;
            }
        }
        if (b) {
            SelectionRanges.flushRanges(gridView);
            if (items.size() > 0) {
                gridView.items = items;
                SelectionRanges.applyRanges(gridView, null);
            }
        }
    }
    
    /**
     * Adjusts the spans in place and then lets rowSizes apply them. Spans whose start or end is
     * -998 or -997 are skipped. On insert, a span starting at or after n moves by n2, and its end
     * moves too unless it is Integer.MAX_VALUE. On delete, a span starting inside the block gets
     * start -999, and one starting after the block moves back by n2.
     */
    public static void shiftRowSpans(final GridView gridView, final int n, final int n2, final int n3) {
        if (gridView.rowSizes.spans == null || gridView.rowSizes.spans.size() == 0) {
            return;
        }
        for (int i = 0; i < gridView.rowSizes.spans.size(); ++i) {
            final CellRange cellRange = (CellRange)gridView.rowSizes.spans.elementAt(i);
            final int startCol = cellRange.startCol;
            final int endCol = cellRange.endCol;
            if (startCol != -998 && startCol != -997 && endCol != -998 && endCol != -997) {
                if (n3 > 0) {
                    if (startCol >= n) {
                        cellRange.startCol += n2;
                        if (cellRange.endCol != Integer.MAX_VALUE) {
                            cellRange.endCol += n2;
                        }
                    }
                }
                else if (startCol >= n && startCol < n + n2) {
                    cellRange.startCol = -999;
                }
                else if (startCol >= n + n2) {
                    cellRange.startCol -= n2;
                    cellRange.endCol -= n2;
                }
            }
        }
        gridView.rowSizes.apply();
    }
    
    /**
     * Mirrors shiftRowSpans using startRow and endRow.
     */
    public static void shiftColumnSpans(final GridView gridView, final int n, final int n2, final int n3) {
        if (gridView.rowSizes.spans == null || gridView.rowSizes.spans.size() == 0) {
            return;
        }
        for (int i = 0; i < gridView.rowSizes.spans.size(); ++i) {
            final CellRange cellRange = (CellRange)gridView.rowSizes.spans.elementAt(i);
            final int startRow = cellRange.startRow;
            final int endRow = cellRange.endRow;
            if (startRow != -998 && startRow != -997 && endRow != -998 && endRow != -997) {
                if (n3 > 0) {
                    if (startRow >= n) {
                        cellRange.startRow += n2;
                        if (cellRange.endRow != Integer.MAX_VALUE) {
                            cellRange.endRow += n2;
                        }
                    }
                }
                else if (startRow >= n && startRow < n + n2) {
                    cellRange.startRow = -999;
                }
                else if (startRow >= n + n2) {
                    cellRange.startRow -= n2;
                    cellRange.endRow -= n2;
                }
            }
        }
        gridView.rowSizes.apply();
    }
    
    public static void insertRows(final GridView gridView, final int n, final int n2, final int n3) {
        // Mode 3 means insertion (+1); any other mode makes the helpers treat the block as
        // deleted.
        final int n4 = (n3 == 3) ? 1 : -1;
        for (int i = 0; i < gridView.frozenItems.size(); ++i) {
            CellRangeUtil.shiftColumns((KeyedVector)gridView.frozenItems.elementAt(i), n, n2, n4);
        }
        shiftRowRange(gridView, n, n2, n4);
        shiftRowSpans(gridView, n, n2, n4);
    }
    
    public static void removeRows(final GridView gridView, final int n, final int n2, final int n3) {
        // Mode 4 gives +1 for the helpers; any other mode gives -1.
        final int n4 = (n3 == 4) ? 1 : -1;
        for (int i = 0; i < gridView.frozenItems.size(); ++i) {
            CellRangeUtil.shiftRows((KeyedVector)gridView.frozenItems.elementAt(i), n, n2, n4);
        }
        shiftColumnRange(gridView, n, n2, n4);
        shiftColumnSpans(gridView, n, n2, n4);
    }
}
