package unnamed;

public class Selector
{

    // Try to select a cell that is moved in the grid
    private static void selectCell(GridView view, int row, int col,
	GridPoint last) {
	// With no row map there is nothing to look up, so the cell is repainted where it is.
	if (view.rowSizes.items.size() == 0) {
	    view.repaintCell(row, col);
	    return;
	}

	/**
	 * If the row map knows the cell,
	 * redraw it at the position found and exit
	 */
	if (view.rowSizes.findSpan (row, col, last) != -999) {
	    view.repaintCell(last.row, last.col);
	    return;
	}

	/**
	 * If we got here, the cell was not found,
	 * so just repaint it
	 */
	view.repaintCell(row, col);
    }

    /**
    *
    * Repaints the cells of a column selection and of the row range
    * of the view. A column of -998 or -997 takes the column range
    * from the view; -997 skips the column header cells.
    */
    public static void selectRange(GridView view, int col1)
    { 
	CellRange temp = new CellRange();
	int startCol, endCol, startRow,endRow;
	// The do/while(false) block only provides a labelled early exit. Every break ends the repaint.
	skipit:
	    do {
		/*
		 * If the view isn't visible, get out fast
		 */
		if(view.isVisible() == false){
		    break skipit;
		}

		/*
		 * Check to see if we got a normal click set, or if
		 * we should highlight all the columns
		 */
		if ((col1 == -998) || (col1 == -997)) {
		    if (view.fillColumnRange(temp) == false){
			break skipit;
		    }
		    // Ranges are inclusive
		    startCol = temp.startCol;
		    endCol = temp.endCol;
		} else {
		    if(view.isColumnVisible(col1) == false) {
			break skipit;
		    }
		    startCol = col1;
		    endCol = col1;
		}

		// One point is reused by every lookup and is overwritten on each call.
		GridPoint last = new GridPoint();

		// Row and column -1 address header cells. -997 leaves the column headers alone.
		if (col1 != -997) {
		    // Erase the current selections
		    for (int col = startCol; col <= endCol; col++) {

			selectCell(view, -1, col, last);
		    }
		    if ((col1 == -998) && (view.frozenColumns > 0)) {
			// Need to do same thing if frozen columns exist...
			for (int col = 0; col < view.frozenColumns; col++) {
			    selectCell(view, -1, col, last);

			}
		    }
		} // end if

		if (view.fillRowRange(temp) == false){
		    break skipit;
		}

		// Range is inclusive, so don't add one to it
		startRow = temp.startRow;
		endRow = temp.endRow;

		// Take care of the row headers
		for (int row = startRow; row <= endRow; row++) {
		    selectCell(view, row, -1, last);
		}


		// rowheader clean up
		for (int row = 0; row < view.frozenRows; row++) {
		    selectCell(view, row, -1, last);
		}

		// Highlight all the cells in view
		for (int col = startCol; col <= endCol; col++) {
		    for (int row = startRow; row <= endRow; row++) {
			selectCell(view, row, col, last);
		    }
		}

		// If there are frozen rows....
		if (view.frozenRows > 0) {
		    for (int col = startCol; col <= endCol; col++) {
			for (int row = 0; row < view.frozenRows; row++) {
			    selectCell(view, row, col, last);
			}
		    }
		    break skipit;
		}
		// If there are frozen columns, do the same thing
		if ((view.frozenColumns > 0) && ((col1 == -998) ||
		    (col1 == -997))) {
		    for (int col = 0; col < view.frozenColumns; col++) {
			for (int row = startRow; row <= endRow; row++) {
			    selectCell(view, row, col, last);
			}
		    }
		    break skipit;
		}}while(false);
		    return;
	}
}
