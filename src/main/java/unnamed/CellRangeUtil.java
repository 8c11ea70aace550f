package unnamed;

/**	Utilities for applying values to cell ranges and adjusting cached indexes.
*/
public class CellRangeUtil {

public static boolean applyToSelection(
    GridView gv, KeyedVector vl,
    CellRange sel, Object value )
    {
    // With no drag and both starts at -998, the list default is set instead of any cells, and the
    // result is always true.
    if ( ! gv.dragging &&
	sel.startRow == -998 &&
	sel.startCol == -998 ) {
      vl.setDefault(value);
      return true;
    }else{
      boolean changed = false;
      CellRange norm = new CellRange();
      normalizeRange(gv, sel, norm);
      for (int row = norm.startRow; row <= norm.endRow; row++) {
        for (int col = norm.startCol; col <= norm.endCol; col++) {
          // The result is true if any putValue reported a change.
          if ( vl.putValue(row, col, value) )
            changed = true;
        }
      }
      return changed;
    }
  }

public static void normalizeRange(
    GridView gv,
    CellRange input,
    CellRange output )
    {
    // -998 and -997 pass through. A range from -1 to MAX_VALUE becomes -998, any other -1 start
    // becomes -1, and a range from 0 to MAX_VALUE becomes -997. Columns follow the same rules.
    if ( input.startRow == -998 ||
		input.startRow == -997 )
      output.startRow = output.endRow = input.startRow;
    else if ( input.startRow == -1 &&
	  input.endRow == Integer.MAX_VALUE ) {
      output.endRow = -998;
      output.startRow = -998;
    }else if ( input.startRow == -1 ) {
      output.endRow = -1;
      output.startRow = -1;
    }else if ( input.startRow == 0 &&
	  input.endRow == Integer.MAX_VALUE )
      {
      output.endRow = -997;
      output.startRow = -997;
    }else{
      if ( ! gv.dragging ) {
        // Limit the range to the available rows.
        output.startRow = Math.min(gv.rowCount-1, input.startRow);
        output.endRow = Math.min(gv.rowCount-1, input.endRow);
      }else{
        output.startRow = input.startRow;
        output.endRow = input.endRow;
      }
    }

    // Do the columns
    if ( input.startCol == -998 ||
		input.startCol == -997 )
      output.startCol = output.endCol = input.startCol;
    else if ( input.startCol == -1 &&
	  input.endCol == Integer.MAX_VALUE ) {
      output.endCol = -998;
      output.startCol = -998;
    }else if ( input.startCol == -1 ) {
      output.endCol = -1;
      output.startCol = -1;
    }else if ( input.startCol == 0 && input.endCol ==
		Integer.MAX_VALUE ) {
      output.endCol = -997;
      output.startCol = -997;
    }else{
      if ( ! gv.dragging ) {
        // Limit the range to the available columns.
        output.startCol = Math.min(
            gv.columnCount-1, input.startCol);
        output.endCol = Math.min(
            gv.columnCount-1, input.endCol);
      }else{
        output.startCol = input.startCol;
        output.endCol = input.endCol;
      }
    }

    // Swap if out of order.
    if ( output.startRow > output.endRow ) {
      int tmp = output.startRow;
      output.startRow = output.endRow;
      output.endRow = tmp;
    }
    if ( output.startCol > output.endCol ) {
      int tmp = output.startCol;
      output.startCol = output.endCol;
      output.endCol = tmp;
    }
  }

/** Adjust the row index values cached by a KeyedVector,
    for insertion or deletion of rows.
*/
public static void shiftRows( KeyedVector vl, int fromRow, int delta,
		int deleteIfZero )
    {
    // Every method here resets cachedIndex to -999 before changing any index.
    vl.cachedIndex = -999;
    // Iterating from the end keeps removeElementAt(i) from skipping elements.
    for (int i = vl.size() - 1; i >= 0; i--) {
      IndexedValue2 iv = (IndexedValue2)vl.elementAt(i);

      // A positive deleteIfZero means insert, and zero or negative means delete. For example,
      // inserting at 4 with delta 2 moves row 4 to 6.
      if ( deleteIfZero > 0 ) {
        // Insert mode.
        if ( iv.row >= fromRow ) iv.row += delta;
      }else{
        // Delete mode.
        if ( iv.row >= fromRow && iv.row < fromRow+delta ) {
          if ( iv.value instanceof ComponentHolder )
            ((ComponentHolder)iv.value).release();
          vl.removeElementAt(i);
        }else if ( iv.row >= fromRow+delta ) {
          iv.row -= delta;
        }
      }
    }
  }

/** Adjust the column index values cached by a KeyedVector,
    for insertion or deletion of columns.
*/
public static void shiftColumns( KeyedVector vl, int fromCol, int delta,
		int deleteIfZero )
    {
    vl.cachedIndex = -999;
    for (int i = vl.size() - 1; i >= 0; i--) {
      IndexedValue2 iv = (IndexedValue2)vl.elementAt(i);

      if ( deleteIfZero > 0 ) {
        // Insert mode.
        if ( iv.column >= fromCol ) iv.column += delta;
      }else{
        // Delete mode.
        if ( iv.column >= fromCol && iv.column <
		fromCol+delta ) {
          if ( iv.value instanceof ComponentHolder )
            ((ComponentHolder)iv.value).release();
          vl.removeElementAt(i);
        }else if ( iv.column >= fromCol+delta ) {
          iv.column -= delta;
        }
      }
    }
  }

/** Remap the index values of cached columns by a KeyedVector,
    for relocation of columns.
*/
public static void remapColumns( KeyedVector vl, int fromCol, int toCol,
		int amount )
    {
    vl.cachedIndex = -999;

    for (int i = 0; i < vl.size(); i++) {
      IndexedValue2 iv = (IndexedValue2)vl.elementAt(i);
      iv.column = IndexShifter.shiftIndex(iv.column,
          fromCol, toCol, amount);
      }
    }

/** Remap the index values of cached rows by a KeyedVector,
    for relocation of rows.
*/
public static void remapRows( KeyedVector vl, int fromRow, int toRow,
		int amount )
    {
    vl.cachedIndex = -999;

    for (int i = 0; i < vl.size(); i++) {
      IndexedValue2 iv = (IndexedValue2)vl.elementAt(i);
      iv.row = IndexShifter.shiftIndex(iv.row,
          fromRow, toRow, amount);
      }
    }

/** Remap the index values of cached rows by a KeyedVector.
*/
public static void remapRowsByTable( KeyedVector vl, int[] remap )
    {
    vl.cachedIndex = -999;

    for (int i = 0; i < vl.size(); i++) {
      IndexedValue2 iv = (IndexedValue2)vl.elementAt(i);
      // Only indexes inside the table are remapped, so negative indexes are left alone.
      if ( iv.row >= 0 && iv.row < remap.length )
        iv.row = remap[iv.row];
    }
  }

/** Remap the index values of cached columns by a KeyedVector.
*/
public static void remapColumnsByTable( KeyedVector vl, int[] remap )
    {
    vl.cachedIndex = -999;

    for (int i = 0; i < vl.size(); i++) {
      IndexedValue2 iv = (IndexedValue2)vl.elementAt(i);
      if ( iv.column >= 0 && iv.column < remap.length )
        iv.column = remap[iv.column];
    }
  }

/** Swap the index values of cached rows by a KeyedVector.
*/
public static void scaleRows( KeyedVector vl, int begin, int extent )
    {
    vl.cachedIndex = -999;

    for (int i = 0; i < vl.size(); i++) {
      IndexedValue2 iv = (IndexedValue2)vl.elementAt(i);
      // Each row is passed through IndexShifter.swapIndex with begin and extent.
      iv.row = IndexShifter.swapIndex(iv.row,
          begin, extent);
      }
    }
}
