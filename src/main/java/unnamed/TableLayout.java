package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Toolkit;

/**
 * Contains all code for doing table layout.
 */
public class TableLayout {


 /**
  * Gets the height of the font for the specified row or column. Calculates it from java metrics.
  */
  public static int getFontHeight (GridView vTable, int row, int column) {

    // A missing font gives 0, so callers that multiply by this height get a zero-height guess
    // rather than an exception.
    Font rFont = vTable.getCellFont(row, column);
    if (rFont == null)
      return 0;
    // Metrics come from the default toolkit, not from a component's graphics, so they can differ
    // slightly from what is painted.
    return Toolkit.getDefaultToolkit().getFontMetrics(rFont).getHeight();
  }

  /**
   * Returns the width of a 'W' in the font specified by row and column.
   */
  public static int getAverageCharWidth (GridView vTable, int row, int column) {

    // As in getFontHeight, a missing font gives 0, which makes every width guess built on it
    // collapse to just the padding.
    Font rFont = vTable.getCellFont(row, column);
    if (rFont == null)
      return 0;
    return Toolkit.getDefaultToolkit().getFontMetrics(rFont).charWidth('W');
  } // getAverageCharWidth


  /**
   * Recalculates the cell sizes and offsets affected by an operation.
   *
   * operation 3 and 1 insert and remove columns, 4 and 2 insert and remove rows,
   * 7 rebuilds both dimensions.
   *
   * rowStart and columnStart: -998 is a special value that means the whole view.
   */
  public static void updateRanges (GridView vTable, int operation, int operationStartRow, int operationEndRow, int rowStart, int rowNum, int columnStart, int columnNum, boolean updateX) {

    // With autoLayout off nothing is recomputed; the table is only flagged so a later layout pass
    // can do the work.
    if (!vTable.autoLayout) {
      vTable.layoutDirty = true;
      return;
    }

    // -998 means the whole dimension
    if (rowStart == -998) {
      // -998 widens the range to the whole dimension, so rowNum and columnNum passed in are
      // ignored in that case.
      rowStart = 0;
      rowNum = vTable.rowCount;
    }
    if (columnStart == -998) {
      columnStart = 0;
      columnNum = vTable.columnCount;
    }

    // Operation codes: 3 and 1 add or remove columns, 4 and 2 add or remove rows, 7 rebuilds both;
    // any other code does nothing.
    switch (operation) {

      // inserting or removing columns
      case 3:
      case 1:
        if (operation == 3) {
          // New widths are collected in a separate buffer and spliced in at columnStart, so the
          // existing columns shift right instead of being overwritten.
          RunLengthArray runLength = new RunLengthArray();
          // fill the new columns
          fillColumnRanges(vTable, rowStart, rowStart+rowNum-1, columnStart, columnStart+columnNum-1, runLength);
          // update the column header height
          vTable.columnHeaderHeight = getPreferredColumnWidth(vTable, columnStart, columnStart + columnNum - 1);
          // insert the new column sizes into the array
          vTable.columnPositions.insertAll(runLength, columnStart);
        } else if (operation == 1) {
          // The end index is inclusive: columnStart 2 with columnNum 3 removes columns 2, 3 and 4.
          vTable.columnPositions.removeRange(columnStart, columnStart + columnNum - 1);
          // After a removal the header is measured again over all columns, because the removed
          // ones may have set the old maximum.
          vTable.columnHeaderHeight = getPreferredColumnWidth(vTable, -998, 0);
        }
        // Must follow the change to columnPositions, since the total is read from the last
        // column's position and width.
        computeColumnsWidth(vTable); // this gets the totalWidth
        // update the row heights because they may have changed
        fillRowRanges(vTable, rowStart, rowStart+rowNum-1, columnStart, columnStart+columnNum-1, null);
        computeRowsHeight(vTable);
        break;

      // inserting or removing rows

      case 4:
      case 2:

        // need to create the new values or remove them
        if (operation == 4) {
          // New heights go into a separate buffer and are spliced in at rowStart, shifting the
          // later rows down.
          RunLengthArray runLength = new RunLengthArray();

          // fill the new rows
          fillRowRanges(vTable, rowStart, rowStart+rowNum-1, columnStart, columnStart+columnNum-1, runLength);

          // update the row header width
          vTable.rowHeaderWidth = getPreferredRowHeight(vTable, rowStart, rowStart + rowNum - 1);
          // shift up the old values and put in the new ones
          vTable.rowPositions.insertAll(runLength, rowStart);

        } else if (operation == 2) {
          // Inclusive end: rowStart 5 with rowNum 2 removes rows 5 and 6.
          vTable.rowPositions.removeRange(rowStart, rowStart + rowNum - 1);
          vTable.rowHeaderWidth = getPreferredRowHeight(vTable, -998, 0);
        }

        computeRowsHeight(vTable); // this gets the totalHeight

        // Column widths are refitted only on request, because a row change can widen columns but
        // is often left alone.
        if (updateX) {
          // update the column widths because they may have changed
          fillColumnRanges(vTable, rowStart, rowStart+rowNum-1, columnStart, columnStart+columnNum-1, null);
          computeColumnsWidth(vTable); // this gets the totalWidth
        }
        break;

    case 7 : // rebuild everything

    // Both position arrays are replaced, so every size is recomputed from settings and content.
    vTable.rowPositions = new RunLengthArray(vTable.rowCount);
    vTable.columnPositions = new RunLengthArray(vTable.columnCount);
      
      if (vTable.columnCount != 0) {
        vTable.columnPositions = new RunLengthArray(vTable.columnCount);
        // passing -998 means it will do everything.
        fillColumnRanges(vTable, -998, 0, -998, 0, null);
        computeColumnsWidth(vTable); // this gets the totalWidth
      } else {
        // With no columns the fill would return early, so the total is cleared here instead.
        vTable.totalWidth = 0; // no columns, zero width
      }
      
      if (vTable.rowCount != 0) {
        // passing -998 means it will do everything.
        fillRowRanges(vTable, -998, 0, -998, 0, null);
        computeRowsHeight(vTable); // this gets the totalHeight
      } else {
        vTable.totalHeight = 0;
      }
      
    }
  } // updateRanges


  /**
   * Calculates the total width of all columns.
   */
  public static void computeColumnsWidth (GridView vTable) {

    if (!vTable.autoLayout) {
      vTable.layoutDirty = true;
      return;
    }

    if (vTable.columnCount > 0) {
      // Total width is the end of the last column minus the frozen area. Example: last column at
      // 300 with width 50 and a frozen offset of 80 gives 270.
      vTable.totalWidth = vTable.columnX(vTable.columnCount-1) + vTable.columnWidth(vTable.columnCount - 1) - vTable.getFrozenColumnOffset();
    } else {
      vTable.totalWidth = 0;
    }
  } // computeColumnsWidth


  /**
   * Calculates total height of all rows.
   */
  public static void computeRowsHeight (GridView vTable) {

    if (!vTable.autoLayout) {
      vTable.layoutDirty = true;
      return;
    }

    if (vTable.rowCount > 0) {
      // Same rule as for width: the end of the last row minus the frozen row offset.
      vTable.totalHeight = vTable.rowY(vTable.rowCount - 1) + vTable.rowHeight(vTable.rowCount - 1) - vTable.getFrozenRowOffset();
    } else {
      vTable.totalHeight = 0;
    }
  } // computeRowsHeight


  /**
   * Computes a new preferred size for this table and stores it in the table.
   */
  public static boolean computePreferredSize (GridView vTable, boolean cacheWidthValid, boolean cacheHeightValid) {

    if (!vTable.autoLayout) {
      vTable.layoutDirty = true;
      // False tells the caller that no new size was stored.
      return false;
    }
    
    int preferredWidth = 0;
    int preferredHeight = 0;
    // A positive lastClickRow is used as a count of columns to show, capped at the column count;
    // otherwise the cached total or the view size is used.
    if (vTable.lastClickRow > 0) {
      int cw;
      int lastCol = 0;
      int colsNeeded = Math.min(vTable.getColumnCount(), vTable.lastClickRow);
      // if this fits past the frozen columns, use the existing positions
      if (colsNeeded <= vTable.columnCount - vTable.frozenColumns) {
        // Example: frozenColumns 2, colsNeeded 3 gives lastCol 4, so the width runs to the right
        // edge of column 4.
        lastCol = vTable.frozenColumns + colsNeeded - 1;
        preferredWidth = vTable.columnX(lastCol) + vTable.columnWidth(lastCol);
      }
      // otherwise add the sizes of the missing columns to the last position
      if (preferredWidth == 0) {
        if (vTable.columnCount > 0) {
          lastCol = vTable.columnCount-1;
          preferredWidth = vTable.columnX(lastCol) + vTable.columnWidth(lastCol);
        }
        // With no measured end, summing starts at column 0.
        if (preferredWidth == 0)
          lastCol = -1;
        cw = lastCol + 1;
        preferredWidth += sumColumnSizes(vTable, cw, vTable.frozenColumns + colsNeeded - 1);
      }
      // Header, pinned area and both borders are added on top of the cell area.
      preferredWidth += vTable.getHeaderWidthTotal() + vTable.getPinnedHeight();
      preferredWidth += 2 * vTable.borderSize;
      if (vTable.hasDropDown())
        preferredWidth +=  vTable.getHeaderPaddingTotal();
    } else {
      if (cacheWidthValid) {
        // totalWidth excludes the frozen offset, so it is added back here; borders count only when
        // there is at least one column.
        preferredWidth = vTable.totalWidth + vTable.getFrozenColumnOffset() + vTable.getHeaderWidthTotal()
                         + vTable.getPinnedHeight() + (vTable.columnCount > 0 ? 2 * vTable.borderSize : 0);
        if (vTable.hasDropDown())
          preferredWidth +=  vTable.getHeaderPaddingTotal();
       } else {
         // use width the user set or our preferred
         preferredWidth = vTable.getViewWidth() > 0 ? vTable.getViewWidth() : vTable.preferredWidth;
       }
    }

    if (vTable.lastClickColumn > 0) {
      int rh;
      int lastRow = 0;
      // Mirrors the width logic: a positive lastClickColumn is a count of rows to show, capped at
      // the row count.
      int rowsNeeded = Math.min(vTable.getRowCount(), vTable.lastClickColumn);
      // if this fits past the frozen rows, use the existing positions
      if (rowsNeeded <= vTable.rowCount - vTable.frozenRows) {
        lastRow = vTable.frozenRows + rowsNeeded - 1;
        preferredHeight = vTable.rowY(lastRow) + vTable.rowHeight(lastRow);
      }
      // otherwise add the sizes of the missing rows to the last position
      if (preferredHeight == 0) {
        if (vTable.rowCount > 0) {
          lastRow = vTable.rowCount-1;
          preferredHeight = vTable.rowY(lastRow) + vTable.rowHeight(lastRow);
        }
        if (preferredHeight == 0)
          lastRow = -1;
        rh = lastRow + 1;
        preferredHeight += sumRowSizes(vTable, rh, vTable.frozenRows + rowsNeeded - 1);
      }
      preferredHeight += vTable.getColumnHeaderSpace() + vTable.getRowHeaderSpace(); // header height
      preferredHeight += 2 * vTable.borderSize;
      if (vTable.hasEditor())
        preferredHeight += vTable.getRowHeaderOffset();
    } else {
      if (cacheHeightValid) {
        // totalHeight excludes the frozen row offset, so it is added back; borders count only when
        // rows exist.
        preferredHeight = vTable.totalHeight + vTable.getFrozenRowOffset() + vTable.getColumnHeaderSpace()
                          + vTable.getRowHeaderSpace() + (vTable.rowCount > 0 ? 2 * vTable.borderSize : 0);
        if (vTable.hasEditor())
          preferredHeight += vTable.getRowHeaderOffset();
      } else {
        // An explicit view height wins, else the earlier preferredHeight stays.
        preferredHeight = vTable.getViewHeight() > 0 ? vTable.getViewHeight() : vTable.preferredHeight;
      }
    }

    vTable.preferredWidth = preferredWidth;
    vTable.preferredHeight = preferredHeight;
    return true;
  } // computePreferredSize


  /**
   * A special find routine. If there is only 1 value it is used. If there are 2 values the one
   * stored under the matching key pair is used, or the first value if the other key pair is found.
   * Returns -900 if nothing was found.
   */
  public static int findSelectedValue (KeyedVector vals, boolean isColumn) {

    // -900 is returned for an empty vector, for more than two entries, and when neither key pair
    // matches.
    int value = -900;
    int size = vals.size();
    Object v = null;

    if (size == 1)
      v = vals.getValue();
    else if (size == 2) {
      // Columns look for the pair (-998, -997) and rows the swapped pair (-997, -998).
      int sel = vals.findIndex(isColumn ? -998 : -997,
                                isColumn ? -997 : -998);
      // findIndex reports a miss as -999.
      if (sel != -999)
        v = vals.getAt(sel);
      else if (vals.findIndex(isColumn ? -998 : -1, 
                          isColumn ? -1 : -998) != -999) {
        // Only a (-998, -1) or (-1, -998) pair is present, so the first stored value is used.
        v = vals.getValue();
      }
    }
    if (v != null)
      value = ((Integer) v).intValue();

    return value;
  }


  /**
   * Tries to find the specified property. If it can't then get the default. <br />
   * isColumn distinguishes column getting a row header versus getting column widths.
   */
  public static int findValueOrDefault (KeyedVector props, KeyedVector defaults, int fontWidth, int fontAdjusted, boolean isColumn) {

    // -900 is returned when no value is found.
    int newVal = -900;

    int val = findSelectedValue(props, isColumn);
    if (val != -999) {
      newVal = val;
    } else {  // try the default
      val = findSelectedValue(defaults, isColumn);
      if (val != -900) { // default is set
        // A default is counted in characters: 10 with a font width of 7 and an adjustment of 4
        // gives 74.
        newVal = val * fontWidth + fontAdjusted;
      }
    }
    return newVal;

  } // findValueOrDefault


  /**
   * Recalculate the column widths from startColumn to endColumn.
   * If runLength is non-null, the widths are added to it instead of being stored in the table.
   */
  public static void fillColumnRanges (GridView vTable, int startRow, int endRow, int startColumn, int endColumn, RunLengthArray runLength) {

    if (!vTable.autoLayout) {
      vTable.layoutDirty = true;
      return;
    }

    boolean isWholeCol = false;
    boolean update = runLength == null;
    // Column padding is counted on both sides, so a padding of 3 adds 6.
    int hgap = 2 * vTable.getVerticalPadding();
    int w = 0, h = 0, v = -999, updateStart=0, updateEnd=0, toUpdate=-999, updateVal = -999;
    int updateColIndex = -999;

    // With no columns, or a start past the last column, there is nothing to size.
    if (vTable.columnCount == 0)
      return;
    if (startColumn >= vTable.columnCount) {
      return;
    }

    isWholeCol = (startRow == 0 && endRow == vTable.rowCount - 1 || startRow == -998);

    // -998 means all columns
    if (startColumn == -998) {
      startColumn = 0;
      endColumn = vTable.columnCount - 1;
    } else { // make sure you don't go past the end
      // An end past the table is clamped, so callers may pass an oversize range.
      endColumn = Math.min(endColumn, vTable.columnCount - 1);
    }

    // Only when writing directly: a single table-wide width fills the whole range and skips
    // measuring each column.
    if (update) {
      // if there is a column width set, then just fill to it, don't do all the work
      v = findValueOrDefault(vTable.columnOffsetMap, vTable.columnWidthMap, getAverageCharWidth(vTable, -998, -998), hgap, true);
      // Negative results, including -900 for not found, and the two special settings 33000 and
      // 33001 fall through to measuring each column.
      if (v >= 0 && v != 33001 && v != 33000) {
        vTable.columnPositions.setRange(startColumn, endColumn, v);
        return;
      }
    }

    for (int col = startColumn; col <= endColumn; col++) {

      // calculate the column's width from its cell values
      v = vTable.getColumnOffsetSetting(col);

      // 33000 keeps the column's current width while updating, and falls back to the guess if the
      // column has no width yet.
      if (update && v == 33000) {
             w = vTable.columnWidth(col);
             if (w <= 0) {            // not yet created
               // Guess: padding plus the width setting in 'W' widths. Example: padding 3, setting
               // 10 and 'W' width 8 give 6 + 80 = 86.
               w = hgap + vTable.getColumnWidthSetting(col) * getAverageCharWidth(vTable, -997, col);
             }
      } else
      if (v == -999 || !update && v == 33000) { // set default guess
        w = hgap + vTable.getColumnWidthSetting(col) * getAverageCharWidth(vTable, -997, col);
      } else if (v == 33001) {  // set to the largest item in column
        // Rows from -1 are scanned, so the header row's content counts toward the column width.
        w = maxRowHeight(vTable, -1, vTable.rowCount - 1, col, 0);
      } else {
        w = v; // use their value
      }

      // Equal neighbouring widths are merged into one setRange call. Example: 40, 40, 60 writes
      // columns 0–1 as 40, then column 2 as 60.
      if (update) {
        // save its value, and start a run or continue it to end of run
        if (toUpdate == -999) {
          // toUpdate of -999 means no run is open yet.
          updateEnd = updateStart = updateColIndex = col;
          toUpdate = updateVal = w;
        } else if (updateVal != w) {
          // end of run so write it
          vTable.columnPositions.setRange(updateStart, updateEnd, updateVal);
          // start new run
          updateStart = updateEnd = updateColIndex = col;
          toUpdate = updateVal = w;
        } else {// continue run
          updateEnd = col;
          toUpdate = w; // keep the last value
        }
      } else {
        // In buffer mode each column's width is appended in column order.
        runLength.addRun(w);
      }
    } // for column

    // handle last run in this range if any
    if (toUpdate != -999 && update) {
      // The loop writes a run only when the width changes, so the final run is written here.
      vTable.columnPositions.setRange(updateStart, updateEnd, updateVal);
    }
  } // fillColumnRanges


  /**
   * Sums a range of row heights
   */
  private static int sumRowSizes (GridView vTable, int start, int end) {

    int total = 0;
    int w;
    // Row sizes use the horizontal padding on both sides, as fillRowRanges does.
    int hgap = 2 * vTable.getHorizontalPadding();

    for (int row = start; row <= end; row++) {

      w = vTable.getRowOffsetSetting(row);

      // An unset row (-999) and a keep-current row (33000) both use the setting-based guess, since
      // this sum reads no current sizes.
      if (w != -999 && w != 33000) {
        if (w == 33001) {  // set to the largest item in row
          w = maxColumnWidth(vTable, row, -1, vTable.columnCount - 1, 0);
          // A row with no measurable content gets the setting-based guess instead of 0.
          if (w == 0)  // not yet created
            w = hgap + vTable.getRowHeightSetting(row) * getFontHeight(vTable, row, -997);
        }
        // otherwise use their value
      }
      else { // set default guess
         w = hgap + vTable.getRowHeightSetting(row) * getFontHeight(vTable, row, -997);
      }
      total += w;
    } // for row

    return total;
  } // sumRowSizes


  /**
   * Sums a range of column widths
   */
  private static int sumColumnSizes (GridView vTable, int start, int end) {

    int total = 0;
    int h;
    
    // Column sizes use the vertical padding on both sides, as fillColumnRanges does.
    int vgap = 2 * vTable.getVerticalPadding();

    for (int col = start; col <= end; col++) {

      h = vTable.getColumnOffsetSetting(col);

      if (h != -999 && h != 33000) {
        if (h == 33001) {  // set to the largest item in column
          h = maxRowHeight(vTable, -1, vTable.rowCount - 1, col, 0);
          if (h == 0)  // not yet created
            h = vgap + vTable.getColumnWidthSetting(col) * getAverageCharWidth(vTable, -997, col);
        }
        // otherwise use their value
      }
      else { // set default guess
         h = vgap + vTable.getColumnWidthSetting(col) * getAverageCharWidth(vTable, -997, col);
      }
      total += h;
    } // for col

    return total;
  } // sumColumnSizes


  /**
   * Recalculate the row heights from startRow to endRow.
   * If runLength is non-null, the heights are added to it instead of being stored in the table.
   * Does not update totalHeight.
   */
  public static void fillRowRanges (GridView vTable, int startRow, int endRow, int startColumn, int endColumn, RunLengthArray runLength) {

    if (!vTable.autoLayout) {
      vTable.layoutDirty = true;
      return;
    }

    boolean isWholeRow = false;
    boolean update = runLength == null;
    // Row padding is counted on both sides.
    int wgap = 2 * vTable.getHorizontalPadding();
    int w = 0, h = 0, v = -999, updateStart=0, updateEnd=0, toUpdate=-999, updateVal = -999;
    int updateRowIndex = -999;

    // With no rows, or a start past the last row, there is nothing to size.
    if (vTable.rowCount == 0)
      return;
    if (startRow >= vTable.rowCount) {
      return;
    }
    isWholeRow = (startColumn == 0 && endColumn == vTable.columnCount - 1) || startColumn == -998;
    
    // -998 means all rows
    if (startRow == -998) {
      startRow = 0;
      endRow = vTable.rowCount - 1;
    } else { // make sure you don't go past the end
      endRow = Math.min(endRow, vTable.rowCount - 1);
    }

    // Only when writing directly: a single table-wide height fills the whole range.
    if (update) {
      // if there is a row height set, then just fill to it, don't do all the work
      v = findValueOrDefault(vTable.rowOffsetMap, vTable.rowHeightMap, getFontHeight(vTable, -998, -998), wgap, false);
      if (v >= 0 && v != 33001 && v != 33000) {
        vTable.rowPositions.setRange(startRow, endRow, v);
        return;
      }
    }

    for (int row = startRow; row <= endRow; row++) {

      // calculate the row's height
      v = vTable.getRowOffsetSetting(row);
                        
      // 33000 keeps the row's current height while updating, or guesses if the row is not yet
      // sized.
      if (update && v == 33000) {
             w = vTable.rowHeight(row);
             if (w <= 0) {            // not yet created
               w = wgap + vTable.getRowHeightSetting(row) * getFontHeight(vTable, row, -997);
             }
      } else
      if (v != -999 && (update || v != 33000)) {
        if (v == 33001)  // set to the largest item in row
          w = maxColumnWidth(vTable, row, -1, vTable.columnCount - 1, 0);
        else
          w = v;               // use their value
      }
      else { // set default guess
         // Guess: padding plus the height setting in lines of the row font. Example: wgap 4,
         // setting 2 and font height 15 give 34.
         w = wgap + vTable.getRowHeightSetting(row) * getFontHeight(vTable, row, -997);
      }

      if (update) {
        // save its value, and start a run or continue it to end of run
        if (toUpdate == -999) {
          // Runs are merged as in fillColumnRanges, so equal neighbouring heights become one
          // setRange.
          updateEnd = updateStart = updateRowIndex = row;
          toUpdate = updateVal = w;
        } else if (updateVal != w) {
          // end of run so write it
          vTable.rowPositions.setRange(updateStart, updateEnd, updateVal);
          toUpdate = updateVal = w;
          // start new run
          updateStart = updateEnd = updateRowIndex = row;
        } else {// continue run
          updateEnd = row;
          toUpdate = w;
        }
      } else {
        runLength.addRun(w);
      }
    } // for row

    // handle last run in this range if any
    if (toUpdate != -999 && update) {
      // Writes the final open run.
      vTable.rowPositions.setRange(updateStart, updateEnd, updateVal);
    }
  } // fillRowRanges


  /**
   * Does the given table cell have content? (either a component or a table item)
   */
private static boolean hasCellContent (GridView vTable, int row, int column) {

  // A component in the cell counts as content even when the cell map has no entry.
  return vTable.getCellComponent(row, column) != null ||
         vTable.cellMap.getValueAt(row, column) != null;
}


  /**
   * Returns the preferred column header height for the given range of columns.
   */
  public static int getPreferredColumnWidth (GridView vTable, int startColumn, int endColumn) {

    if (!vTable.autoLayout) {
      vTable.layoutDirty = true;
      return 0;
    }

    int maxW = 0;
    int wgap = 2 * vTable.getHorizontalPadding();

    if (vTable.columnCount == 0)
      return maxW;
    // -998 means all columns
    if (startColumn == -998) {
      startColumn = 0;
      endColumn = vTable.columnCount - 1;
    }
    else
      maxW = vTable.columnHeaderHeight;

    // The header row is addressed as row -1.
    int optimumWidth = vTable.getRowOffsetSetting(-1);
    // if no current size then use the set one
    if (maxW <= 0 && optimumWidth > 0 && optimumWidth != 33001 && optimumWidth != 33000)
      maxW = optimumWidth;

    // Without drawGrid the header height is always 0, whatever the settings.
    if (!vTable.drawGrid)
      return 0;

    // 33000 keeps the current header height, or guesses from the header setting times the header
    // font height when there is none yet.
    if (optimumWidth == 33000) {
      return vTable.columnHeaderHeight > 0 ? Math.max(maxW, vTable.columnHeaderHeight) : Math.max(maxW, vTable.getRowHeightSetting(-1) * getFontHeight(vTable, -1, -998));
    }

    if (!vTable.hasRowProperties() && !vTable.drawGrid)
      return maxW;

    // if the header size isn't set, use the default guess
    if (optimumWidth == -999 && !vTable.hasRowProperties())
      return Math.max(maxW, vTable.getRowHeightSetting(-1) * getFontHeight(vTable, -1, -998));

    // The header cells are measured when 33001 is set or when isScrollRequired holds.
    if (optimumWidth == 33001 || isScrollRequired(vTable)) { // set to the largest item
      for (int col = startColumn; col <= endColumn; col++) {
        if (hasCellContent(vTable, -1, col)) {
          maxW = Math.max(maxW, maxColumnWidth(vTable, -1, col, col, 0));
        }
      }
    } else { // use their value without the padding
      // An explicit value is used without its padding, and is never less than 1. Example: 20 with
      // padding 3 gives 14.
      return Math.max(1, optimumWidth - wgap);
    }
    return maxW;
  } // getPreferredColumnWidth


  /**
   * Returns the preferred row header width for the given range of rows.
   */
  public static int getPreferredRowHeight (GridView vTable, int startRow, int endRow) {

    if (!vTable.autoLayout) {
      vTable.layoutDirty = true;
      return 0;
    }

    int maxH = 0;
    int vgap = 2 * vTable.getVerticalPadding();

    // Mirrors getPreferredColumnWidth, for the row header addressed as column -1.
    if (vTable.rowCount == 0)
      return maxH;
    // -998 means all rows
    if (startRow == -998) {
      startRow = 0;
      endRow = vTable.rowCount - 1;
    } 
    else
      maxH = vTable.rowHeaderWidth;


    int optimumHeight = vTable.getColumnOffsetSetting(-1);

    // if no current size then use the set one
    if (maxH <= 0 && optimumHeight > 0 && optimumHeight != 33001 && optimumHeight != 33000)
      maxH = optimumHeight;

    // Without showGrid the row header width is always 0.
    if (!vTable.showGrid) {
      return 0;
    }

    if (optimumHeight == 33000) {
      return vTable.rowHeaderWidth > 0 ? Math.max(maxH, vTable.rowHeaderWidth) : Math.max(maxH, vTable.getColumnWidthSetting(-1) * getAverageCharWidth(vTable, -998, -1));
    }

    if (!vTable.hasRowProperties() && !vTable.showGrid)
      return maxH;

    // if the header size isn't set, use the default guess
    if (optimumHeight == -999 && !vTable.hasRowProperties())
      return Math.max(maxH, vTable.getColumnWidthSetting(-1) * getAverageCharWidth(vTable, -998, -1));

    if (optimumHeight == 33001 || isScrollRequired(vTable)) { // set to the largest item
      for (int row = startRow; row <= endRow; row++) {
        if (hasCellContent(vTable, row, -1)) {
          maxH = Math.max(maxH, maxRowHeight(vTable, row, row, -1, 0));
        }
      }
    } else { // use their value without the padding
      // Explicit value minus padding on both sides, never less than 1.
      return Math.max(1, optimumHeight - vgap);
    }
    return maxH;
  } // getPreferredRowHeight


  /**
   * True if the table has row properties and no embedded components in the pinning regions.
   */
  public static boolean isScrollRequired (GridView vTable) {

    // Holds only when row properties exist and none of the pinning regions holds a component.
    if (vTable.hasRowProperties()
        && !hasEmbeddedComponents(vTable)) {
      return true;
    }
    return false;

  } // isScrollRequired


  /**
   * Returns true if there is at least one component in any of the pinning regions.
   */
  public static boolean hasEmbeddedComponents (GridView vTable) {

    Container base; 

    // Regions 4 to 7 are checked; a missing region counts as empty.
    base = ChartPanel.findByPosition(vTable, 4);
    if (base != null && base.countComponents() > 0)
      return true;

    base = ChartPanel.findByPosition(vTable, 5);
    if (base != null && base.countComponents() > 0)
      return true;

    base = ChartPanel.findByPosition(vTable, 6);
    if (base != null && base.countComponents() > 0)
      return true;

    base = ChartPanel.findByPosition(vTable, 7);
    if (base != null && base.countComponents() > 0)
      return true;


    return false;

  } // hasEmbeddedComponents


  /**
   * Computes the maximum cell height for the given row over a range of columns,
   * starting from startingValue.
   */
  public static int maxColumnWidth (GridView vTable, int fromRow, int fromColumn, int toColumn, int startingValue) {

    int maxWidth = startingValue;

    // Header row cells (-1) get no padding; the others get padding on both sides.
    int adj = (fromRow == -1? 0 : 2 * vTable.getHorizontalPadding());

    // components use the grid line width plus one pixel
    int componentAdj = 2 * vTable.gridLineWidth + 1;
    
    for (int column = fromColumn; column <= toColumn; column++) {
      // The range is clamped here to the column count.
      if (column >= vTable.columnCount) {
        break;
      }
      // Cells that already have an entry in rowSizes are skipped and do not raise the maximum.
      if (vTable.rowSizes.findSpan(fromRow, column, null) == -999) {
        Object value = vTable.getCellComponent(fromRow, column);
        if (value == null)
          value = vTable.cellMap.getValueAt(fromRow, column);
        int tempH = TextMeasure.objectHeight(vTable,  null, value, fromRow, column, vTable.getCellFont(fromRow, column));
        // Only positive measurements count, so an empty cell leaves the maximum unchanged.
        if (tempH > 0)
          maxWidth = Math.max(maxWidth, tempH + (value instanceof Component ? componentAdj : adj));
      }
    }
    return maxWidth;
  } // maxColumnWidth


  /**
   * Computes the maximum cell width for the given column over a range of rows,
   * starting from startingValue.
   */
  public static int maxRowHeight (GridView vTable, int fromRow, int toRow, int fromColumn, int startingValue) {

    int maxHeight = startingValue;

    // Header column cells (-1) get no padding; the others get padding on both sides.
    int adj = (fromColumn == -1? 0 : 2 * vTable.getVerticalPadding());
    // components use the grid line width plus one pixel
    int componentAdj = 2 * vTable.gridLineWidth + 1;

    for (int row = fromRow; row <= toRow; row++) {
      if (row >= vTable.rowCount) {
        break;
      }
      // Cells that already have an entry in rowSizes are skipped.
      if (vTable.rowSizes.findSpan(row, fromColumn, null) == -999) {
        Object value = vTable.getCellComponent(row, fromColumn);
        if (value == null)
          value = vTable.cellMap.getValueAt(row, fromColumn);
        int tempW = TextMeasure.objectWidth(vTable, null, value, row, fromColumn, vTable.getCellFont(row, fromColumn));
        if (tempW > 0)
          maxHeight = Math.max(maxHeight, tempW + (value instanceof Component ? componentAdj : adj));
      }
    }

    return maxHeight;
  } // maxRowHeight
} // TableLayout
