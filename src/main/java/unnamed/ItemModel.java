/*
 * Holds a grid's cell and header values in rows of vectors, and fills gaps by asking listeners
 * kept on the owning DataPanel. A missing cell is requested from owner.columns through a
 * RangeEvent, a missing header from owner.rows; a consumed, non-null answer is cached, and an
 * empty string is returned when none comes back. Writes pass through CellValues when bit 1 of
 * owner.state is set for single cells or bit 2 for rows and bulk writes, and storeCell writes one
 * cell or a whole row or column, reporting each change with fireChanged. The fetching flags are
 * set while listeners run, so a request made from inside a listener is not passed to them again.
 */
package unnamed;

import java.util.Vector;

public class ItemModel extends IndexedValueCell {
   /**
    * True while getCellValue asks listeners; storeCell writes cells while value listeners exist
    * only when this is set.
    */
   public boolean editing = false;
   /**
    * True while getColumnLabel or getRowLabel asks listeners for a header.
    */
   public boolean reading = false;
   /**
    * While true, getCellValue does not ask listeners again.
    */
   public boolean fetchingValue = false;
   /**
    * While true, header requests do not ask listeners again.
    */
   public boolean fetchingRow = false;
   public DataPanel owner;

   public ItemModel(DataPanel grid) {
      owner = grid;
   }

   /**
    * Routes by position: column header, row header, then a valid cell; any other position gives
    * null.
    */
   public Object getValueAt2(int row, int col) {
      if (CellGrid.isColHeaderPos(row, col)) {
         return getHeaderValue(col);
      } else if (CellGrid.isRowHeaderPos(row, col)) {
         return getRowValue(row);
      } else if (CellGrid.isValidPos(row, col)) {
         return getCellValue(row, col);
      } else {
         return null;
      }
   }

   public CompactVector getDataVector() {
      return cells;
   }

   /**
    * Header positions go to setHeader, valid cells to the four-argument setCell; anything else is
    * dropped without notice.
    */
   public void setCell(int row, int col, Object obj) {
      if (CellGrid.isHeaderPos(row, col)) {
         setHeader(row, col, obj);
      } else if (CellGrid.isValidPos(row, col)) {
         setCell(obj, row, col, false);
      }
   }

   public void setCells(Vector vector) {
      CompactVector cv;
      // null becomes an empty list and other Vectors are copied into a CompactVector; a
      // CompactVector is used as given.
      if (vector == null)
         cv = new CompactVector();
      else if (vector instanceof CompactVector)
         cv = (CompactVector) vector;
      else
         cv = new CompactVector(vector);
      // With owner state bit 2, the values go through CellValues.refreshValues before they are
      // stored.
      if (vector != null && ((owner.state & 2) != 0)) {
         CellValues.refreshValues(owner, cv);
      }
      super.setCells(cv);
   }

   public Object getHeaderValue(int column) {
      return getColumnLabel(column);
   }

   public void setRowHeader(int row, Object item) {
      super.setRowHeader(row, item);
   }

   public void setStringRows(String[] rows) {
      setRowHeaders(new CompactVector(rows));
   }

   public Object getRowValue(int row) {
      return getRowLabel(row);
   }

   public void setColHeader(int col, Object item) {
      super.setColHeader(col, item);
   }

   // Obtain the column header.

   public Object getColumnLabel(int column) {
      // Row -1 marks the column header row; a stored header is returned without asking anyone.
      int row = -1;
      Object value = getHeader(row, column);
      RangeEvent event = null;
      if (value == null) {
         reading = true;
         Vector columns = owner.rows;
         // Listeners are asked only when some exist and no header request is already running; all
         // share one RangeEvent.
         if (!fetchingRow && columns.size() > 0) {
            fetchingRow = true;
            event = createRowEvent(row, column);
            fetchingRow = false;
            value = event.payload;
         }
         // The answer is cached only if a listener consumed the event with a non-null payload;
         // otherwise listeners are asked again next time.
         if (event != null && event.consumed) {
            if (value != null)
               setHeader(row, column, value);
         }
         reading = false;
      }
      // Callers never get null: no header gives an empty string.
      if (value == null)
         value = "";
      return value;
   }

   // Obtain the row header.

   public Object getRowLabel(int row) {
      // Column -1 marks the row header column, so createRowEvent calls cellSelected for it, while
      // column headers get cellDeselected.
      int column = -1;
      RangeEvent event = null;
      Object value = getHeader(row, column);
      if (value == null) {
         reading = true;
         Vector columns = owner.rows;
         if (!fetchingRow && columns.size() > 0) {
            fetchingRow = true;
            event = createRowEvent(row, column);
            fetchingRow = false;
            value = event.payload;
         }
         if (event != null && event.consumed) {
            if (value != null)
               setHeader(row, column, value);
         }
         reading = false;
      }
      if (value == null)
         value = "";
      return value;
   }

   public Object getValueAt(int row, int col) {
      // return cached values, or events
      return getCellValue(row, col);
   }

   public boolean accepts(Object value, int row, int col) {
      // Only valid positions are written, without validation.
      if (CellGrid.isValidPos(row, col))
         return setCell(value, row, col, false);
      return false;
   }

   public boolean setCell(Object value, int row, int col, boolean validate) {
      // The current value is read through getValueAt2, so a cell not yet stored may be fetched
      // from listeners first.
      Object current = getValueAt2(row, col);
      Object original = value;
      boolean modified = false;
      boolean filtered = false;
      filtered = ((owner.state & 1) != 0);
      RowState rs = new RowState(owner);
      // With owner state bit 1, CellValues may replace the value with its payload or reject it,
      // which makes this return false.
      if (filtered) {
         if (CellValues.setCellValue(owner, rs, row, col, true, value)) {
            value = rs.payload;
         } else
            return false;
      }
      // The comparison uses the value as passed, before any replacement; a null value always
      // counts as modified.
      modified = (original != null ? !original.equals(current) : true);
      if (modified) {
         storeCell(row, col, value, false);
      }
      Vector listeners = owner.listeners;
      // Owner listeners hear onItemRemoved with the RowState only after a write that went through
      // the CellValues check.
      if (filtered && listeners.size() > 0) {
         for (int i = 0; i < listeners.size(); i++) {
            ((ItemListener) listeners.elementAt(i)).onItemRemoved(rs);
         }
         return true;
      }
      return true;
   }

   public boolean setRowCells(int row, Object obj, Vector list) {
      Vector rows = list;
      // A non-CompactVector list is copied; a CompactVector is used as given, so the null
      // replacements below land in the caller's list.
      if (list != null && !(list instanceof CompactVector))
         rows = new CompactVector(list);
      // Integer.MAX_VALUE means append, at position super.cols; other rows must lie in 0..rowCount
      // inclusive or false is returned.
      if (row == Integer.MAX_VALUE) {
         row = super.cols;
      } else {
         if (row < 0 || row > ((GridView) owner).rowCount)
            return false;
      }
      boolean set = false;
      // The last argument to insertRow is true only when the owner has no row listeners.
      if (owner.rows.size() == 0)
         set = true;
      // With state bit 2, each value is checked for its column; rejected values become null rather
      // than failing the whole row.
      if (rows != null && ((owner.state & 2) != 0)) {
         RowState rowState = new RowState(owner);
         for (int i = 0; i < rows.size(); i++) {
            boolean ok = CellValues.setCellValue(owner, rowState, row, i,
               true, rows.elementAt(i));
            if (!ok)
               rows.setElementAt(null, i);
         }
      }
      return super.insertRow(row, obj, (CompactVector) rows, set);
   }

   public boolean removeRows(int row, int column) {
      // Refused when column exceeds super.cols minus owner.frozenRows.
      if (column > super.cols - owner.frozenRows)
         return false;
      return super.removeCells(row, column, owner.rows.size() == 0);
   }

   /** The column rows are sorted by, and the order (0 none); kept for the sorter. */
   public int sortColumn = -999;
   public int sortOrder = 0;

   public void sortByColumn(int column) {
      sortColumn = column;
   }

   public void setSortOrder(int order) {
      sortOrder = order;
   }

   // private methods

   // Return the value at (row, column), asking the value listeners when
   // no value is stored.

   private Object getCellValue(int row, int column) {
      Object value = null;
      RangeEvent event = null;
      if (hasCell(row, column))
         value = ((CompactVector) cells.elementAt(row)).elementAt(column);
      // A null slot falls through to the listeners as if the cell were missing.
      if (value != null)
         return value;
      // editing stays true through storeCell below, which lets it write even though value
      // listeners exist.
      editing = true;
      Vector columns = owner.columns;
      // Asked only when listeners exist and no cell request is running.
      if (!fetchingValue && columns.size() > 0) {
         fetchingValue = true;
         event = createValueEvent(row, column);
         fetchingValue = false;
         value = event.payload;
      }
      // Consumed, non-null answers are cached; an empty string is returned when there is none.
      if (event != null && event.consumed) {
         if (value != null) {
            storeCell(row, column, value, false);
         }
      }
      editing = false;
      if (value == null)
         value = "";
      return value;
   }

   private RangeEvent createValueEvent(int row, int column) {
      // Each ChangeListener in owner.columns gets the same event in order, so later ones see
      // payload and consumed as earlier ones left them.
      RangeEvent event = new RangeEvent(owner, row, column);
      Vector columns = owner.columns;
      for (int i = 0; i < columns.size(); i++) {
         ((ChangeListener) columns.elementAt(i)).changed(event);
      }
      return event;
   }

   private RangeEvent createRowEvent(int row, int column) {
      RangeEvent event = new RangeEvent(owner, row, column);
      Vector rows = owner.rows;
      for (int i = 0; i < rows.size(); i++) {
         CellSelectionListener l = (CellSelectionListener) rows.elementAt(i);
         if (column == -1) {
            l.cellSelected(event);
         } else {
            l.cellDeselected(event);
         }
      }
      return event;
   }

   // Store the value at (row, column) in "data" and fire an event.

   private boolean storeCell(int qrow, int qcol, Object value, boolean validate) {
      int row = qrow;
      int column = qcol;
      Object obj = null;
      Object item = value;
      boolean modified = true;
      boolean reset = true;
      Object source = null;
      int row1 = 0;
      int row2 = super.cols - 1;
      int col1 = 0;
      int col2 = super.rows - 1;

      // -997 is handled as -998, and -998 spans its axis: row -998 with column 3 and rowCount 4
      // covers rows 0..3 of column 3, both -998 the whole grid, neither a single cell.
      if (row == -997)
         row = -998;
      if (column == -997)
         column = -998;
      if (row == -998) {
         if (column != -998)
            col2 = col1 = column;
         row1 = 0;
         row2 = ((GridView) owner).rowCount - 1;
      }
      if (column == -998) {
         if (row != -998)
            row2 = row1 = row;
         col1 = 0;
         col2 = ((GridView) owner).columnCount - 1;
      }
      if (row != -998 && column != -998) {
         row2 = row1 = row;
         col2 = col1 = column;
      }
      // A range starting below 0, such as a header position -1, writes nothing and returns false.
      if (row1 < 0 || col1 < 0)
         return false;
      boolean result = true;
      // Per-cell checking through CellValues needs validate and owner state bit 2.
      boolean refresh = (validate && ((owner.state & 2) != 0));
      boolean notify = (owner.columns.size() <= 0 ? false : true);
      // With value listeners present and outside getCellValue, no cell in the range is written.
      if (editing || !notify) {
         obj = item;
         if (refresh)
            source = item;
      }
      for (int r = row1; r <= row2; r++) {
         int c;
         for (c = col1; c <= col2; c++) {
            if (editing || !notify) {
               Object stored;
               if (hasCell(r, c)) {
                  stored = ((Vector) cells.elementAt(r)).elementAt(c);
               } else
                  stored = null;
               if (reset) {
                  // reset is always true, so modified is worked out per cell: a null object is a
                  // change only where something is stored.
                  modified = (obj != null ? !obj.equals(stored) : stored != null);
               }
               if (refresh) {
                  RowState rs = new RowState(owner);
                  // A rejected cell makes the result false and is skipped; an accepted one may
                  // replace the object for this and later cells.
                  if (CellValues.setCellValue(owner, rs, r, c, modified, source)) {
                     obj = rs.payload;
                  } else {
                     result = false;
                     continue;
                  }
               }
               if (modified) {
                  if (stored != null && hasCell(r, c)) {
                     ((CompactVector) cells.elementAt(r)).setAt(c, null);
                  }
                  // Writing null clears the slot and reports it; a value grows the row list and
                  // creates the row vector as needed before storing.
                  if (reset && obj == null) {
                     fireChanged(r, c, 1, 0, 1);
                  } else {
                     cells.ensureLength(r + 1);
                     if (cells.elementAt(r) == null) {
                        cells.setAt(r, new CompactVector(c + 1));
                     }
                     ((CompactVector) cells.elementAt(r)).setAt(c, obj);
                     fireChanged(r, c, 1, 0, 1);
                  }
               }
            }
         }
         // After null writes, trailing empty slots are trimmed from the row and from the row list
         // when col2 equals cells.size() - 1.
         if (reset && obj == null && hasCell(r, c)
                  && col2 == (cells.size() - 1)) {
            ((CompactVector) cells.elementAt(r)).trimTrailingNulls();
            cells.trimTrailingNulls();
         }
      }
      return result;
   }

} // End ItemModel
