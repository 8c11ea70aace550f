package unnamed;

import java.awt.event.AdjustmentEvent;

/**
 * Computes scroll positions for adjustments, based on the selected cell range.
 */
public class SelectionAdjuster {

	/**
	 * Orientation 0 scrolls by columns, and any other value scrolls by rows.
	 */
	public static int adjustIndex(DataSet focus, AdjustmentEvent model, int value) {
		int orient = focus.getOrientation();
		return (orient == 0) ? adjustHorizontal(focus,model,value) : adjustVertical(focus,model, value);
	}

	private static int xOffset(ChartPanel chart, int column) {
		return chart.chart.columnX(column) - chart.getLeftOffset();
	}

	private static int yOffset(ChartPanel chart,int row) {
		return chart.chart.rowY(row) - chart.getTopOffset();
	}

	// Horizontal scroll position for the given adjustment.
	private static int adjustHorizontal(DataSet focus, AdjustmentEvent aModel, int value) {
		GridView gridview = focus.grid;
		CellRange r = focus.range;
		// If the range cannot be filled, the requested value is returned unchanged.
		if(!gridview.fillColumnRange(r)) {
			return value;	
		}
		int startCol = r.startCol;
		int endCol = r.endCol;
		int topScrollPos, innerValue;
		ChartPanel chart = gridview.viewport;

		// Type 2 steps the start back one column and type 1 forward one. Type 3 moves back about
		// one frame width, and type 4 starts at the current end column.
		if(aModel.getAdjustmentType() == 2) {
			// if the first column is partly hidden, scroll back to show it

			int firstScrollableX = gridview.columnX(startCol);
			// Columns under the frozen area or the margin count as partly hidden.
			if(firstScrollableX < chart.marginX + gridview.getFrozenColumnOffset()) {
				innerValue = gridview.getColumnScrollPos(startCol);
				return innerValue;
			}
			startCol--;
		} else if(aModel.getAdjustmentType() == 1) {
			startCol++;
		} else if(aModel.getAdjustmentType() == 3) {
			// scroll so that startCol is at viewport start position.
			// Make sure it's not already there.
			topScrollPos = gridview.findColumnAt(gridview.columnX(startCol) - chart.frameWidth);

			if(topScrollPos >= 0) {
				// Finds the first column whose frame-width span reaches startCol, so the old start
				// ends up at the far edge.
				while(gridview.findColumnAt(gridview.columnX(topScrollPos)+chart.frameWidth) < startCol)
					topScrollPos++;
			}else {
				topScrollPos = 0;
			}
			// The start always moves at least one column, even if the page fits exactly.
			if(topScrollPos == startCol) {
				topScrollPos--;
			}
			startCol = topScrollPos;
		} else if(aModel.getAdjustmentType() == 4) {
			// Allow one past the current right to be the new start.
			topScrollPos = endCol;
			if(topScrollPos == startCol) {
				topScrollPos++;
			}
			startCol = topScrollPos;
		}else {
			// Value 0 goes to the first scrollable column, after the frozen ones.
			if(value == 0) {
				return gridview.getColumnScrollPos(gridview.frozenColumns);
			} else if(focus.isAtMaximum()) {
				// at the maximum: scroll to the last column
				return gridview.getColumnScrollPos(gridview.columnCount-1);
			}
			// find the column at the given position
			topScrollPos = gridview.findColumnAt(value + chart.getLeftOffset());
			startCol = topScrollPos;
		}

		// Catch the page up/down going before the start of the scrolling area.
		if(startCol < gridview.frozenColumns) {
			startCol = gridview.frozenColumns;
		} else if(gridview.findColumnAt(gridview.columnX(startCol) + chart.frameWidth) > gridview.columnCount-1) {
			// the viewpoint goes beyond the end of the grid, scroll to fit grid to right side
			// of component.
			return gridview.getColumnScrollPos(gridview.columnCount-1);
		}

		// The result is the start column's x position minus the panel's left offset.
		return xOffset(chart, startCol);
	}

	private static int adjustVertical(DataSet focus, AdjustmentEvent aModel, int value) {
		GridView gridview = focus.grid;
		CellRange r = focus.range;
		if(!gridview.fillRowRange(r)) {
			return value;	
		}
		int startRow = r.startRow;
		int innerValue;
		int bottomRow = r.endRow;
		int topScrollPos;
		ChartPanel chart = gridview.viewport;

		// This mirrors adjustHorizontal, using rows, rowY and the frame height.
		if(aModel.getAdjustmentType() == 2) {
			// if the first row is partly hidden, scroll back to show it
			if(gridview.rowY(startRow) < chart.marginY + gridview.getFrozenRowOffset()) {
				innerValue = gridview.getRowScrollPos(startRow);
				return innerValue;
			}
			startRow--;
		} else if(aModel.getAdjustmentType() == 1) {
			startRow++;
		} else if(aModel.getAdjustmentType() == 3) {
			// scroll so that startRow is at viewport start position.
			// but make sure it's not already there.
			topScrollPos = gridview.findRowAt(gridview.rowY(startRow) - chart.frameHeight);
			if(topScrollPos >= 0) {
				while(gridview.findRowAt(gridview.rowY(topScrollPos)+chart.frameHeight) < startRow) 
					topScrollPos++;
			} else {
				topScrollPos = 0;
			}
			if(topScrollPos == startRow) {
				topScrollPos--;
			}
			startRow = topScrollPos;
		} else if(aModel.getAdjustmentType() == 4) {
			// Allow one row past the current bottom to be the start row
			topScrollPos = bottomRow;
			if(topScrollPos == startRow) {
				topScrollPos++;
			}
			startRow = topScrollPos;
		}else {
			if(value == 0) {
				return gridview.getRowScrollPos(gridview.frozenRows);
			} else if(focus.isAtMaximum()) {
				// at the maximum: scroll to the last row
				return gridview.getRowScrollPos(gridview.rowCount-1);
			}
			// find the row at the given position
			topScrollPos = gridview.findRowAt(value + chart.getTopOffset());
			startRow = topScrollPos;
		}

		// Catch the page up/down going before the start of the scrolling area.
		if(startRow < gridview.frozenRows) {
			startRow = gridview.frozenRows;
		} else if(gridview.findRowAt(gridview.rowY(startRow) + chart.frameHeight) > gridview.rowCount-1) {
			// the viewpoint goes beyond the end of the grid, scroll to fit grid to bottom of component.
			return gridview.getRowScrollPos(gridview.rowCount-1);
		}
		return yOffset(chart, startRow);
	}
}
