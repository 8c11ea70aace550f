/*
 * Computes layout flag bits for cell (n,n2) under auto layout. When its preferred size exceeds the
 * padded column width or row height, the method widens the column or heightens the row through
 * columnPositions or rowPositions. It returns 0 and marks the layout dirty when the view is not
 * displayable or auto layout is off. Ordinary cells, row header references and column header
 * references each set their own flag values, and any other reference returns 0.
 */
package unnamed;

public class ScrollHitTester
{
    public static int scrollHitFlags(final GridView gridView, final int n, final int n2, final int n3, final int n4) {
        int max = 0;
        int max2 = 0;
        int max3 = 0;
        int n5 = 0;
        // Read once: while painting, no sizes are changed and only flags are set.
        final boolean painting = gridView.painting;
        if (!gridView.isDisplayable()) {
            gridView.layoutDirty = true;
            return 0;
        }
        if (gridView.autoLayout && !painting) {
            // max is the column width less twice the vertical padding, and max2 is the row height
            // less twice the horizontal padding. max3 and n5 become 1 when the matching
            // TableLayout measure falls below those values. All four stay 0 while painting.
            max = gridView.columnWidth(n2) - gridView.getVerticalPadding() * 2;
            max3 = ((TableLayout.maxRowHeight(gridView, n, n, n2, 0) < max) ? 1 : 0);
            max2 = gridView.rowHeight(n) - gridView.getHorizontalPadding() * 2;
            n5 = ((TableLayout.maxColumnWidth(gridView, n, n2, n2, 0) < max2) ? 1 : 0);
        }
        if (!gridView.autoLayout) {
            gridView.layoutDirty = true;
            return 0;
        }
        final int preferredWidth = TextMeasure.preferredWidth(gridView, n, n2);
        final int n6 = gridView.getVerticalPadding() * 2;
        final int preferredHeight = TextMeasure.preferredHeight(gridView, n, n2);
        final int n7 = gridView.getHorizontalPadding() * 2;
        int n8 = 0;
        if (GridView.bothAtLeastZero(n, n2)) {
            // A value of 33001 in n3 enables the width checks, and in n4 the height checks.
            if (n3 == 33001) {
                if (painting) {
                    n8 |= 0x8000;
                }
                else if (preferredWidth > gridView.columnWidth(n2) - n6) {
                    n8 = (n8 | 0x2000);
                    gridView.columnPositions.setRange(n2, n2, preferredWidth + n6);
                }
                else if (max3 != 0) {
                    if (preferredWidth < max) {
                        n8 |= 0x8000;
                    }
                }
            }
            if (n4 == 33001) {
                if (painting) {
                    n8 |= 0x100000;
                }
                else if (preferredHeight > gridView.rowHeight(n) - n7) {
                    n8 |= 0x1000;
                    gridView.rowPositions.setRange(n, n, preferredHeight + n7);
                }
                else if (n5 != 0) {
                    if (preferredHeight < max2) {
                        n8 |= 0x100000;
                    }
                }
            }
        }
        else if (GridView.isRowHeaderRef(n, n2)) {
            if (n3 == 33001) {
                if (painting) {
                    n8 |= 0xC000;
                }
                else if (preferredWidth > gridView.columnWidth(n2) - n6) {
                    n8 = (n8 | 0x2080);
                    gridView.columnPositions.setRange(n2, n2, preferredWidth + n6);
                }
                else if (max3 != 0) {
                    if (preferredWidth < max) {
                        n8 |= 0x8080;
                    }
                }
                // Header cells are also checked against columnHeaderHeight, adding 0x4080 when
                // their preferred height does not fit.
                if (TextMeasure.preferredHeight(gridView, n, n2) > gridView.columnHeaderHeight - n7) {
                    n8 |= 0x4080;
                }
            }
            if (n4 == 33001) {
                if (painting) {
                    n8 |= 0x4000;
                }
                else if (preferredHeight > gridView.rowHeight(n) - n7) {
                    n8 |= 0x4080;
                }
                else if (n5 != 0) {
                    if (preferredHeight < max2) {
                        n8 |= 0x4080;
                    }
                }
            }
        }
        else if (GridView.isColumnHeaderRef(n, n2)) {
            if (n4 == 33001) {
                if (painting) {
                    n8 |= 0x300000;
                }
                else if (preferredHeight > gridView.rowHeight(n) - n7) {
                    n8 |= 0x1080;
                    gridView.rowPositions.setRange(n, n, preferredHeight + n7);
                }
                else if (n5 != 0) {
                    if (preferredHeight < max2) {
                        n8 |= 0x100080;
                    }
                }
                // Column header cells are also checked against rowHeaderWidth, adding 0x200080
                // when their preferred width does not fit.
                if (TextMeasure.preferredWidth(gridView, n, n2) > gridView.rowHeaderWidth - n6) {
                    n8 |= 0x200080;
                }
            }
            if (n3 == 33001) {
                if (painting) {
                    n8 |= 0x200000;
                }
                else if (preferredWidth > gridView.columnWidth(n2) - n6) {
                    n8 |= 0x200080;
                }
                else if (max3 != 0) {
                    if (preferredWidth < max) {
                        n8 |= 0x200080;
                    }
                }
            }
        }
        return n8;
    }
}
