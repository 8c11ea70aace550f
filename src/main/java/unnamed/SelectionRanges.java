package unnamed;

import java.util.Vector;

/**
 * Utilities for managing a list of CellRange objects and determining
 * which cells need to be updated as a result of adding or clearing
 * ranges or otherwise changing the selection state.
 */
public class SelectionRanges
{
	// Scratch ranges used by the methods below
	public static CellRange oldRange = new CellRange();
	/**
	 * These static ranges are shared by all grids; extendRange rewrites oldRange and newRange on
	 * each call, and containsPoint leaves hitRange at the last range it examined.
	 */
	public static CellRange newRange = new CellRange();
	public static CellRange exclusion = new CellRange();
	public static CellRange hitRange = new CellRange();
	public static CellRange probeRange = new CellRange();

	/**
	 * Adds a range to the list.
	 */
	public static void addRange(GridView grid, int r, int c)
	{
		CellRange range;
		int top, bottom, beg, end;

		// -998 for both row and column discards all prior ranges
		if (r == -998 && c == -998)
			grid.items.removeAllElements();

		// -998, -997 and -1 leave the axis open from 0 to Integer.MAX_VALUE; addRange(grid, 5, -1)
		// adds rows 5..5 by columns 0..MAX, one whole row.
		if (r == -998 || r == -997 || r == -1) {
			top = 0;
			bottom = Integer.MAX_VALUE;
		}
		else {
			top = bottom = r;
		}
		if (c == -998 || c == -997 || c == -1) {
			beg = 0;
			end = Integer.MAX_VALUE;
		}
		else {
			beg = end = c;
		}

		range = new CellRange(top, beg, bottom, end);
		grid.items.addElement(range);

		SelectionHelper.selectRegion(grid, range);
	}

	/**
	 * Repaints one cell unless a blocked range contains it. When spans exist and findAnchor does
	 * not return -999, both the blocked test and the repaint use the mapped coordinates.
	 */
	private static void applyCell(GridView grid, int r, int c, CellRange[] blocked)
	{
		if (grid.rowSizes.spans.size() > 0) {
			GridPoint pt = new GridPoint();
			if (grid.rowSizes.findSpan(r, c, pt) != -999)
				// Use the cell the lookup maps this one to
				{ r = pt.row; c = pt.col; }
		}
		if (blocked != null) for (int ii = 0; ii < blocked.length; ii++) {
			if (blocked[ii].containsCell(r, c)) return;		// Cell is covered by another range
		}
		grid.repaintCell(r, c);
	}
	/**
	 * Repaints cells of eval within getSelectedRange's bounds or in frozen rows and columns, plus
	 * header cells (row or column -1). Blocked cells are skipped; a null getSelectedRange does
	 * nothing.
	 */
	private static void applyRange(GridView grid, CellRange eval, CompactVector blocked)
	{
		CellRange b = grid.getVisibleRange();
		if(b == null) return;
		
		// Initialize markers for iteration
		int ur = b.startRow;
		int br = b.endRow;
		int lc = b.startCol;
		int rc = b.endCol;

		int r, c;
		CellRange[] ranges;

		// Copy the blockers into an array
		if (blocked != null && blocked.size() > 0) {
			ranges = new CellRange[blocked.size()];
			blocked.copyInto(ranges);
		}
		else
			ranges = null;

		// Whole-content row selection
		if (eval.endCol == Integer.MAX_VALUE)
		{
			for (r = 0; r < grid.frozenRows; r++) {
				if (eval.isRowWithin(r))
					applyCell(grid, r, -1, ranges);
			}

			for (r = ur; r <= br; r++) {
				if (eval.isRowWithin(r))
					applyCell(grid, r, -1, ranges);
			}
		}

		// Whole-content column selection
		if (eval.endRow == Integer.MAX_VALUE)
		{
			for (c = 0; c < grid.frozenColumns; c++) {
				if (eval.isColumnWithin(c))
					applyCell(grid, -1, c, ranges);
			}

			for (c = lc; c <= rc; c++) {
				if (eval.isColumnWithin(c))
					applyCell(grid, -1, c, ranges);
			}
		}

		if (eval.startRow == -1 && eval.endRow == -1)
		{
			for (c = lc; c <= rc; c++)
				if (eval.containsCell(-1, c))
					applyCell(grid, -1, c, ranges);

			for (c = 0; c < grid.frozenColumns; c++)
				if (eval.containsCell(-1, c))
					applyCell(grid, -1, c, ranges);
		}
		
		if (eval.startCol == -1 && eval.endCol == -1)
		{
			for (r = ur; r <= br; r++)
				if (eval.containsCell(r, -1))
					applyCell(grid, r, -1, ranges);

			for (r = 0; r < grid.frozenRows; r++)
				if (eval.containsCell(r, -1))
					applyCell(grid, r, -1, ranges);
		}
		
		// Body of range, including the frozen portions

		for (r = ur; r <= br; r++)
		{
			for (c = lc; c <= rc; c++)
				if (eval.containsCell(r, c))
					applyCell(grid, r, c, ranges);

			for (c = 0; c < grid.frozenColumns; c++)
				if (eval.containsCell(r, c))
					applyCell(grid, r, c, ranges);
		}

		for (r = 0; r < grid.frozenRows; r++)
		{
			for (c = lc; c <= rc; c++)
				if (eval.containsCell(r, c))
					applyCell(grid, r, c, ranges);

			for (c = 0; c < grid.frozenColumns; c++)
				if (eval.containsCell(r, c))
					applyCell(grid, r, c, ranges);
		}

		// Spans enclosed by the range whose anchor cell is not visible
		for (r = 0; r < grid.rowSizes.spans.size(); r++)
		{
			CellRange span = ((CellRange)grid.rowSizes.spans.elementAt(r));
			if (eval.overlaps(span) && !grid.isCellVisible(span.startRow, span.startCol))
				applyCell(grid, span.startRow, span.startCol, ranges);
		}
	}

	/**
	 * Extends the last range in the list to the given cell and repaints
	 * the cells whose selection state changed.
	 */
	public static void extendRange(GridView grid, int r, int c)
	{
		if (grid.items.size() == 0){
			addRange(grid, r, c);
			return;
		}

		CellRange eval;
		int lr, rr, lc, rc;
		eval = ((CellRange)grid.items.lastElement());
		lr = eval.startRow;
		lc = eval.startCol;
		rr = eval.endRow;
		rc = eval.endCol;

		// oldRange is a normalized copy taken before eval changes; the start corner (lr, lc) stays
		// fixed and only the end corner moves.
		oldRange.set(Math.min(lr, rr), Math.min(lc, rc), Math.max(lr, rr), Math.max(lc, rc));

		// An open-ended side stays open; otherwise both ends move to the new cell
		r = Math.max(r, 0);
		c = Math.max(c, 0);
		// Example: a range of rows 3..3, columns 0..MAX extended to (7, 4) becomes rows 3..7,
		// columns 0..MAX; an ordinary range moves both ends to (7, 4).
		if(rc == Integer.MAX_VALUE) rr = r;
		if(rr == Integer.MAX_VALUE) rc = c;
		if(rc != Integer.MAX_VALUE && rr != Integer.MAX_VALUE)
		{
			rr = r;
			rc = c;			
		}
		
		// eval is the list's own element, so the stored range changes even when getVisibleRange
		// returns null below and nothing is repainted.
		eval.set(lr, lc, rr, rc);

		if((eval = grid.getVisibleRange()) == null) {
			return;
		}
		
		newRange.set(Math.min(lr, rr), Math.min(lc, rc), Math.max(lr, rr), Math.max(lc, rc));
		
		int ul = eval.startRow;
		int br = eval.endRow;
		int tc = eval.startCol;
		int rc_ = eval.endCol;
		
		// Bounds covering both the old and the new range, clipped to the selected range
		int clipL = Math.max(ul, Math.min(oldRange.startRow, newRange.startRow));
		int clipT = Math.max(tc, Math.min(oldRange.startCol, newRange.startCol));
		int clipR = Math.min(br, Math.max(oldRange.endRow, newRange.endRow));
		int clipB = Math.min(rc_, Math.max(oldRange.endCol, newRange.endCol));

		// Headers of rows and columns dropped from the old range
		if (oldRange.endCol == Integer.MAX_VALUE) {
			for (r = 0; r < grid.frozenRows; r++) {
				if (oldRange.containsRow(r) && !newRange.containsRow(r))
					grid.repaintCell(r, -1);
			}

			for (r = clipL; r <= clipR; r++) {
				if (oldRange.containsRow(r) && !newRange.containsRow(r))
					grid.repaintCell(r, -1);
			}
		}

		if (oldRange.endRow == Integer.MAX_VALUE) {
			for (c = 0; c < grid.frozenColumns; c++) {
				if (oldRange.containsColumn(c) && !newRange.containsColumn(c))
					grid.repaintCell(-1, c);
			}

			for (c = clipT; c <= clipB; c++) {
				if (oldRange.containsColumn(c) && !newRange.containsColumn(c))
					grid.repaintCell(-1, c);
			}
		}

		// Extent of the rows and columns dropped from the old range
		int firstRow = Integer.MAX_VALUE;
		int lastRow = 0;
		int firstCol = Integer.MAX_VALUE;
		int lastCol = 0;
		for (r = clipL; r <= clipR; r++) {
			if (oldRange.containsRow(r) && !newRange.containsRow(r)) {
				if (r < firstRow) firstRow = r;
				if (r > lastRow) lastRow = r;
			}
		}
		for (c = clipT; c <= clipB; c++) {
			if (oldRange.containsColumn(c) && !newRange.containsColumn(c)) {
				if (c < firstCol) firstCol = c;
				if (c > lastCol) lastCol = c;
			}
		}

		ChartPanel root = ChartPanel.findByPosition(grid, 0);

		if (root != null) {
			// Rows only: one strip across the old columns. Columns only: one strip across the old
			// rows. Both: the corner block plus both strips. Nothing is invalidated when root is
			// null.
			if (lastRow >= firstRow && firstCol == Integer.MAX_VALUE)
				root.repaintRange(firstRow, oldRange.startCol, lastRow, oldRange.endCol);
			else if (lastCol >= firstCol && firstRow == Integer.MAX_VALUE)
				root.repaintRange(oldRange.startRow, firstCol, oldRange.endRow, lastCol);
			else if (lastRow >= firstRow && lastCol >= firstCol) {
				root.repaintRange(firstRow, firstCol, lastRow, lastCol);
				root.repaintRange(firstRow, oldRange.startCol, lastRow, oldRange.endCol);
				root.repaintRange(oldRange.startRow, firstCol, oldRange.endRow, lastCol);
			}
		}

		// Cells of the old range that are not in the new range
		for (r = clipL; r <= clipR; r++) for (c = 0; c < grid.frozenColumns; c++)
			if (oldRange.containsCell(r, c) && !newRange.containsCell(r, c))
				grid.repaintCell(r, c);
		// Only frozen rows and frozen columns are repainted cell by cell; other cells of the old
		// range get just the invalidateCells calls.
		if (grid.frozenRows > 0) for (r = 0; r < grid.frozenRows; r++)
		{
			for (c = clipT; c <= clipB; c++)
				if (oldRange.containsCell(r, c) && !newRange.containsCell(r, c))
					grid.repaintCell(r, c);
			for (c = 0; c < grid.frozenColumns; c++)
				if (oldRange.containsCell(r, c) && !newRange.containsCell(r, c))
					grid.repaintCell(r, c);
		}

		// Clip bounds intersected with the new range
		int newFrozenL = Math.max(clipL, newRange.startRow);
		int newFrozenR = Math.min(clipR, newRange.endRow);
		int newFrozenT = Math.max(clipT, newRange.startCol);
		int newFrozenB = Math.min(clipB, newRange.endCol);

		// exclusion is rewritten only when the old range overlaps the new one; otherwise it is
		// reset to an invalidated state that excludes nothing.
		if (oldRange.overlaps(newRange))
			oldRange.intersectionInto(newRange, exclusion);
		else
			exclusion.set(-999, -999, -999, -999);

		if (newRange.endCol == Integer.MAX_VALUE)
		{
			for (r = 0; r < grid.frozenRows; r++) {
				if (newRange.containsRow(r) && (exclusion == null || !exclusion.containsRow(r)))
					grid.repaintCell(r, -1);
			}

			for (r = newFrozenL; r <= newFrozenR; r++) {
				if (exclusion == null || !exclusion.containsRow(r))
					grid.repaintCell(r, -1);
			}
		}

		if (newRange.endRow == Integer.MAX_VALUE)
		{
			for (c = 0; c < grid.frozenColumns; c++) {
				if (newRange.containsColumn(c) && (exclusion == null || !exclusion.containsColumn(c)))
					grid.repaintCell(-1, c);
			}

			for (c = newFrozenT; c <= newFrozenB; c++) {
				if (exclusion == null || !exclusion.containsColumn(c))
					grid.repaintCell(-1, c);
			}
		}

		for (r = newFrozenL; r <= newFrozenR; r++) for (c = 0; c < grid.frozenColumns; c++)
			if (newRange.containsCell(r, c) && (exclusion == null || !exclusion.containsCell(r, c)))
				grid.repaintCell(r, c);
		if (grid.frozenRows > 0) for (r = 0; r < grid.frozenRows; r++)
		{
			for (c = newFrozenT; c <= newFrozenB; c++)
				if (newRange.containsCell(r, c) && (exclusion == null || !exclusion.containsCell(r, c)))
					grid.repaintCell(r, c);
			for (c = 0; c < grid.frozenColumns; c++)
				if (newRange.containsCell(r, c) && (exclusion == null || !exclusion.containsCell(r, c)))
					grid.repaintCell(r, c);
		}

		// Extent of the rows and columns added by the new range
		int newFirstRow = Integer.MAX_VALUE;
		int newLastRow = 0;
		int newFirstCol = Integer.MAX_VALUE;
		int newLastCol = 0;
		for (r = newFrozenL; r <= newFrozenR; r++) {
			if (exclusion == null || !exclusion.containsRow(r)) {
				if (r < newFirstRow) newFirstRow = r;
				if (r > newLastRow) newLastRow = r;
			}
		}
		for (c = newFrozenT; c <= newFrozenB; c++) {
			if (exclusion == null || !exclusion.containsColumn(c)) {
				if (c < newFirstCol) newFirstCol = c;
				if (c > newLastCol) newLastCol = c;
			}
		}

		if (root != null) {
			if (newLastRow >= newFirstRow && newFirstCol == Integer.MAX_VALUE) {
				root.repaintRange(newFirstRow, oldRange.startCol, newLastRow, oldRange.endCol);
				return;
			}
			if (newLastCol >= newFirstCol && newFirstRow == Integer.MAX_VALUE) {
				root.repaintRange(oldRange.startRow, newFirstCol, oldRange.endRow, newLastCol);
				return;
			}
			if (newLastRow >= newFirstRow && newLastCol >= newFirstCol) {
				root.repaintRange(newFirstRow, newFirstCol, newLastRow, newLastCol);
				root.repaintRange(newFirstRow, oldRange.startCol, newLastRow, oldRange.endCol);
				root.repaintRange(oldRange.startRow, newFirstCol, oldRange.endRow, newLastCol);
			}
		}
	}

	/**
	 * Clears the list of ranges and selects each of them again, or marks
	 * the layout as pending when auto layout is off.
	 */
	public static void flushRanges(GridView grid)
	{
		if (grid.items.size() == 0)
			return;
		
		// The copy keeps the ranges after the list is emptied; with auto layout off they are not
		// reselected and only layoutPending records the pending work.
		Vector eval = (CompactVector)grid.items.clone();
        grid.items.removeAllElements();

		if(!grid.autoLayout)
		{
			grid.layoutPending = true;
			return;
		}
		
		for (int ii=0; ii < eval.size(); ii++)
			SelectionHelper.selectRegion(grid, (CellRange)eval.elementAt(ii));
	}

	/**
	 * See if a point lies within any range at all.
	 */
	public static boolean containsPoint(GridView grid, int r, int c)
	{
		if (grid.items.size() <= 0)
			return false;

		for (int ii = 0; ii < grid.items.size(); ii++)
		{
			hitRange = ((CellRange)grid.items.elementAt(ii));

			probeRange.set (-999, -999, -999, -999);	// Must start from an invalidated state
			grid.rowSizes.locate(r, c, probeRange, null);

			// A cell inside a span counts as a hit when that span overlaps the range.
			if (probeRange.overlaps(hitRange))
				return true;

			if (hitRange.containsCell(r, c))
				return true;

			if (GridView.isColumnHeaderRef(r, c) && (hitRange.endCol == Integer.MAX_VALUE) && hitRange.isRowWithin(r))
				return true;
			if (GridView.isRowHeaderRef(r, c) && (hitRange.endRow == Integer.MAX_VALUE) && hitRange.isColumnWithin(c))
				return true;
		}

		return false;
	}

	/**
	 * Removes earlier copies of the last range from the list.
	 */
	public static void removeDuplicateRanges(GridView grid)
	{
		int size;
		if ((size = grid.items.size()) < 2)
			return;

		CellRange last = (CellRange)grid.items.lastElement();
		// Walking down from size-2 keeps removals from shifting indices not yet visited.
		for (int ii = size-2; ii >= 0; ii--)
		if (last.equals(grid.items.elementAt(ii)))
			grid.items.removeElementAt(ii);
	}

	/**
	 * Repaints the cells of all ranges and of the given extra ranges, or
	 * marks the layout as pending when auto layout is off.
	 */
	public static void applyRanges(GridView grid, CompactVector blocked)
	{
		Object[] blockers = null;
		if (blocked != null && blocked.size() > 0)
			blockers = blocked.toArray();

		// With no ranges, the extra ranges are selected through selectRegion instead of being
		// repainted.
		if (grid.items.size() == 0) {
		    if (blockers != null) for (int ii = 0; ii < blockers.length; ii++)
				SelectionHelper.selectRegion(grid, (CellRange)blockers[ii]);

			return;
		}

		if (!grid.autoLayout) {
			grid.layoutPending = true;
			return;
		}

		for (int ii = 0; ii < grid.items.size(); ii++)
			applyRange(grid, (CellRange)grid.items.elementAt(ii), blocked);

		// Each pass skips cells covered by the other set, so a cell inside both a range and an
		// extra range is repainted by neither.
		if(blockers != null) for (int ii = 0; ii < blockers.length; ii++)
			applyRange(grid, (CellRange)blockers[ii], grid.items);
	}

	/**
	 * Trims the list of ranges to fit the current selection mode.
	 */
	public static void applySelectionMode(GridView grid)
	{
		int mode, count;
		if (grid.items.size() == 0)
			return;
		// scrollY picks the mode: 0 clears the list, 1 keeps the first range shrunk to its start
		// cell, 2 keeps the first range as is, any other value keeps all. displayMode 1 turns mode
		// 1 into 2.
		mode = grid.scrollY;
		count = grid.items.size();
		if (grid.displayMode == 1 && mode == 1)
			mode = 2;

		switch(mode)
		{
		case 0:
			grid.items.removeAllElements();
			return;

		case 1:
		{
			count = 1;
			CellRange first = (CellRange)grid.items.firstElement();
			// If bothAtLeastZero rejects the start cell, the whole list is cleared.
			if (!GridView.bothAtLeastZero(first.startRow, first.startCol)) {
				grid.items.removeAllElements();
				return;
			}
			first.endRow = first.startRow;
			first.endCol = first.startCol;
			break;
		}

		case 2:
			count = 1;
			break;

		default:
			break;
		}

		CompactVector kept = new CompactVector(count);
		for (int ii = 0; ii < count; ii++) {
		    kept.addElement((CellRange)grid.items.elementAt(ii));
		    if (grid.displayMode == 1) {
		        ((CellRange)kept.lastElement()).startCol = 0;
		        ((CellRange)kept.lastElement()).endCol = Integer.MAX_VALUE;
		    }
		}

        grid.items = kept;
	}

	/**
	 * Selects every range in the list again.
	 */
	public static void redrawRanges(GridView grid)
	{
		Vector table = grid.items;

		for (int ii = 0, num = table.size(); ii < num; ii++)
			SelectionHelper.selectRegion(grid, (CellRange)table.elementAt(ii));
	}
}
