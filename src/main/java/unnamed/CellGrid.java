/*
 * Stores a sparse grid as a vector of row vectors plus two header vectors, and reports changes to
 * listeners as ChangeEvents carrying a range and a type code. Positions use -1 for headers and
 * -998 or -997 as a wildcard spanning a whole range; setCell expands wildcards in fillCells, and
 * setHeader writes one header through putElement, which skips unchanged values. The declared size
 * lives in rows and cols, which getColumnCount and getRowCount report crosswise, while the stored
 * vectors may be shorter. Setting suspended stops all events.
 */
package unnamed;

import java.io.Serializable;
import java.util.Vector;

/**
* Grid of cells with row and column headers.
* A row or column index of -1 marks a header position; -998 and -997
* select every row or every column.
*/
public class CellGrid extends TableModelBase implements Serializable {
	public CompactVector cells = new CompactVector(); 
	public CompactVector rowHeaders = new CompactVector();
	public CompactVector colHeaders = new CompactVector();
	public int rows = 5;
	public int cols = 10;
	public boolean suspended = false;
	
	public CellGrid() {
	}
	
	public String toString() {
		return TupleFormatter.joinTuples(cells, '|');
	}	
	
	public int getColumnCount() { return rows; }

	public void setRows(int rows) {
		this.rows = rows;
		fireChanged(0, 0, 0, 0, 13);
	}
	
	public int getRowCount() { return cols; }

	public void setCols(int cols) {
		this.cols = cols;
		fireChanged(0, 0, 0, 0, 12);
	}
	
	/**
	 * Column labels come from rowHeaders; an index outside it, negative included, gives an empty
	 * string rather than null.
	 */
	public Object getColumnLabel(int column) {
		if (column >= 0 && column < rowHeaders.size()) {
			return rowHeaders.elementAt(column);
		}
		return "";
	}
	
	public Object getRowLabel(int row) {
		if (row >= 0 && row < colHeaders.size()) {
			return colHeaders.elementAt(row);
		}
		return "";
	}
	
	public Object getValueAt(int row, int column) {
		// returns an empty string rather than null if the cell is empty
		Object cell = hasCell(row,column) ? ((CompactVector)cells.elementAt(row)).elementAt(column) : null;
		return cell != null ? cell : "";
	}

	public static final boolean isValidPos(int row, int col) { 
		if (row >= 0 && col >= 0)
			return true;
		return false;
	}
	
	public static final boolean isColHeaderPos(int row, int col) {
		if (col >= 0 && row == -1) return true;
		return false;
	}
	
	public static final boolean isHeaderPos(int row, int col) {
		if (row == -1) {
			if (col < 0) return false;
			return true;
		} else if (col == -1) {
			if (row < 0) return false;
			return true;
		}
		return false;
	}
	
	public static final boolean isRowHeaderPos(int row, int col) {
		if (row >= 0 && col == -1) return true;
		return false;
	}
	
	/**
	 * A null row slot, or a row vector no longer than col, counts as no cell.
	 */
	public final boolean hasCell(int row, int col) {
		if (row >= 0 && row < cells.size() &&
			cells.elementAt(row) != null &&
			col >= 0 && col < ((Vector)(cells.elementAt(row))).size()) {
				return true;
		}
		return false;
	}
	
	/**
	 * Goes through setHeader's column-header branch, so the value lands in rowHeaders at index
	 * row; setColHeader likewise stores into colHeaders.
	 */
	public void setRowHeader(int row, Object o) { setHeader(-1, row, o); }
	
	public void setRowHeaders(Vector row_heads) {
		if (row_heads == null) {
			rowHeaders = new CompactVector();
		} else if (row_heads instanceof CompactVector) {
			rowHeaders = (CompactVector)row_heads;
		} else {
			rowHeaders = new CompactVector(row_heads);
		}
		fireChanged(-998, -998,
		0,0, 14);
	}
	
	public void setColHeader(int col, Object o) { setHeader(col, -1, o); }
	
	public void setColHeaders(Vector col_heads) {
		if (col_heads == null) {
			colHeaders = new CompactVector();
		} else if (col_heads instanceof CompactVector) {
			colHeaders = (CompactVector)col_heads;
		} else {
			colHeaders = new CompactVector(col_heads);
		}
		fireChanged(-998, -998,
		0,0, 14);
	}
	
	public void setCell(int row, int col, Object o) {
		// Only wildcards and non-negative indexes pass; -1 and other negatives are ignored without
		// an event.
		if ((row == -998 || row == -997 || row >= 0) && (col == -998 || col == -997 || col >= 0))
			fillCells(row, col, o);
	}
	public void setCells(Vector _cells) {
		if (_cells == null) {
			cells  = new CompactVector();
		} else if (_cells instanceof CompactVector) { 
			cells = (CompactVector)_cells; 
		} else { 
			cells = new CompactVector(_cells); 
		}
		fireChanged(-998, -998,
		0,0, 14);
	}
	
	public Object getHeader(int row, int col) {
		if (row >= 0 && col == -1) {
			// row header
			if (row < colHeaders.size()) {
				return colHeaders.elementAt(row);
			}
		} else if (col >= 0 && row == -1) {
			// col header
			if (col < rowHeaders.size()) {
				return rowHeaders.elementAt(col);
			}
		}
		return null;
	}
	
	public void setHeader(int row, int col, Object a_header) {
		if(!isHeaderPos(row,col))
			return;
		if (row == -1) {
			// column header
			if(putElement(rowHeaders,col,a_header))
				fireChanged(-1, col, 1, 0, 9);
		} else {
			// row header
			if(putElement(colHeaders,row,a_header))
				fireChanged(row, -1, 1, 0, 8);
		}
	}
	
	private boolean putElement(CompactVector vector, int pos, Object o) {
		if(pos < 0) return false;
		if(pos < vector.size()) {
			Object _o = vector.elementAt(pos);
			// An equal non-null value returns false with no event, but putting null over null
			// still stores and reports a change.
			if(_o != null && o != null && _o.equals(o)) return false;
		}
		vector.setAt(pos,o);
		if(o == null && pos == vector.size()-1) {
			vector.trimTrailingNulls();
		}
		return true;
	}
	
	private void fillCells(int row, int col, Object o) {
		// Defaults cover the whole grid, rows 0..cols-1 and columns 0..rows-1; with cols at 0 no
		// row is visited.
		int beg_row = 0;
		int end_row = cols-1;
		int beg_col = 0;
		int end_col = rows-1;
		
		if (row >= 0 && col >= 0) {
			beg_row = end_row = row;
			beg_col = end_col = col;
		} else {
			// A wildcard spans its full range and a fixed index pins the other axis: row -998 with
			// col 3 fills column 3 of rows 0..cols-1, and row 2 with col -998 fills columns
			// 0..rows-1 of row 2.
			if(row == -997) row = -998;
			if(col == -997) col = -998;
			if(row == -998) {
				if(col != -998) {
					beg_col = end_col = col;
				}
				beg_row = 0;
				end_row = cols-1;
			}
			if (col == -998) {
				if(row != -998) {
					beg_row = end_row = row;
				}
				beg_col = 0;
				end_col = rows-1;
			}
			if((row != -998) && col != -998) {
				beg_row = end_row = row;
				beg_col = end_col = col;
			}
			if(beg_row < 0 || beg_col < 0) return;
		}
		// have a start and end point
		// beg_row, end_row, beg_col, end_col are all non-negative here
		for(int x = beg_row; x <= end_row; x++) {
			int y;
			for(y = beg_col; y <= end_col; y++){
				// I'm inside the box, check if I have any work to do
				Object _cell = hasCell(x,y) ? ((Vector)(cells.elementAt(x))).elementAt(y) : null;
				// A cell already holding an equal value is skipped without an event.
				if(_cell != null) {
					if(_cell.equals(o)) continue;
					if(hasCell(x,y))((CompactVector)cells.elementAt(x)).setAt(y,null);
				}
				// I'm definitely changing the value
				cells.ensureLength(x+1);
				// Missing rows are grown and given a new row vector, and one event fires per
				// changed cell, so filling a whole column fires one per row.
				if(cells.elementAt(x) == null) {	
					cells.setAt(x,new CompactVector(y+1));
				}
				((CompactVector)cells.elementAt(x)).setAt(y,o);
				fireChanged(x,y,1,0,1);				
			}
			// drop trailing empty entries after clearing
			if(o == null && hasCell(x,end_col) && end_col == (((Vector)cells.elementAt(x)).size()-1)) {
				((CompactVector)cells.elementAt(x)).trimTrailingNulls();
				cells.trimTrailingNulls();
			}
		}		
	}
	
	/**
	 * Changes made while suspended are not reported later.
	 */
	public void fireChanged(int r1, int c1, int r2, int c2, int typ) {
		if(suspended || !hasListeners()) return;
		fireEvent(new ChangeEvent(this,r1,c1,r2,c2,typ));
	}
	
	/**
	 * cells1 is cast to CompactVector, so any other Vector type throws ClassCastException.
	 */
	public boolean insertRow(int index, Object header, Vector cells1, boolean header_only) {
		if(index < cells.size()) {
			cells.insertElementAt(null,index);
		}
		cells.setAt(index,(CompactVector)cells1);
		// Headers shift, and the new header is stored, only when header_only is set.
		if(header_only) {
			if(colHeaders.size() != 0) {
				if(index < colHeaders.size()) {
					colHeaders.insertElementAt(null,index);
				}
			}
		}
		if(header != null && header_only)
			setColHeader(index,header);
		setCols(cols+1);
		fireChanged(index,-1,1,index,3);
		return true;
	}
	
	public boolean removeCells(int index, int count, boolean header_only) {
		if(count <= 0) return false;
		// The range is checked against cols, the declared row count, not the length of cells.
		if(index < 0 || index+count > cols) return false;
		if(header_only) {
			if(colHeaders.size() != 0) {
				if(index < colHeaders.size()) {
					colHeaders.removeElements(index,count);
				}
			}
		}
		cells.removeElements(index,count);
		setCols(cols-count);
		fireChanged(index,-1,count,0,4);
		return true;
	}
}
