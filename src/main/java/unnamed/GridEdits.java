/*
 * Reorders rows and columns of a GridView and keeps its dependent state in step. A move checks its
 * indices, remaps the frozen item collections, drops or shifts ranges in items and rowSizes.spans,
 * and moves the block in the position array. It then lays out, repaints and re-dispatches embedded
 * components through updateSpanCells. The drag methods shift index data through IndexShifter and
 * TableLayout instead. They lay out only when the grid is displayable and autoLayout is on, and
 * otherwise just set layoutDirty. The permute methods rebuild the size array from explicit
 * orderings.
 */
package unnamed;

import java.awt.Component;
import java.util.Vector;

public class GridEdits {
	/**
	 * Inserts index data only when start is before target - count; for example, start 2, count 3
	 * and target 10 insert, since 2 < 7. Layout and repaint follow only on a displayable grid with
	 * autoLayout on.
	 */
	public static void dragRowsDown(GridView grid, int start, int count, int source, int target) {
		if (start < target - count) {
			IndexShifter.insertRows(grid, start, count, 3);
		}
		if (!grid.isDisplayable()) {
			return;
		} else if (!grid.autoLayout) {
			grid.layoutDirty = true;
			return;
		} else {
			TableLayout.updateRanges(grid, 3, source, target - 1, -998, 0, start, 1, true);
			refreshLayout(grid);
			if (grid.isShowing()) {
				grid.repaint();
			}
			updateSpanCells(grid);
		}
	}

	/**
	 * Mirrors dragRowsDown: it removes index data only when start is before source - count, and
	 * passes start and count as the removed block.
	 */
	public static void dragRowsUp(GridView grid, int start, int count, int source, int target) {
		if (start < source - count) {
			IndexShifter.removeRows(grid, start, count, 4);
		}
		if (!grid.isDisplayable()) {
			return;
		} else if (!grid.autoLayout) {
			grid.layoutDirty = true;
			return;
		} else {
			TableLayout.updateRanges(grid, 4, source - 1, target, start, count, -998, 0, true);
			refreshLayout(grid);
			updateSpanCells(grid);
		}
	}

	/**
	 * Always inserts index data. If the first visible column is at or past target after the
	 * update, horizontal scrolling resets to column 0 with zero margin.
	 */
	public static void dragColumnsRight(GridView grid, int start, int count, int source, int target) {
		IndexShifter.insertRows(grid, start, count, 1);
		if (!grid.isDisplayable()) {
			return;
		} else if (!grid.autoLayout) {
			grid.layoutDirty = true;
			return;
		} else {
			TableLayout.updateRanges(grid, 1, source, target + count, -998, 0, start, count, true);
			if (grid.firstVisibleColumn >= target) {
				grid.viewport.marginX = 0;
				grid.firstVisibleColumn = 0;
			}
			refreshLayout(grid);
			updateSpanCells(grid);
		}
	}

	/**
	 * Always removes index data. If the first visible row is at or past source, vertical scrolling
	 * resets to row 0 with zero margin.
	 */
	public static void dragColumnsLeft(GridView grid, int start, int count, int source, int target) {
		IndexShifter.removeRows(grid, start, count, 2);
		if (!grid.isDisplayable()) {
			return;
		} else if (!grid.autoLayout) {
			grid.layoutDirty = true;
			return;
		} else {
			TableLayout.updateRanges(grid, 2, source + count, target, start, count, -998, 0, true);
			if (grid.firstVisibleRow >= source) {
				grid.viewport.marginY = 0;
				grid.firstVisibleRow = 0;
			}
			refreshLayout(grid);
			updateSpanCells(grid);
		}
	}

	/**
	 * Fails when canMoveRows rejects the request, and succeeds without change when target equals
	 * start + count, since the block already sits there. Otherwise frozen items and spans are
	 * remapped and the columnPositions block moves. Layout, a repaint when visible and component
	 * dispatch follow.
	 */
	public static boolean moveRows(GridView grid, int start, int count, int target) {
		if (!canMoveRows(grid, start, count, target)) {
			return false;
		} else if (start + count == target) {
			return true;
		} else {
			applyRowShift(grid, start, count, target);
			grid.columnPositions.moveRange(start, count, target);
			refreshLayout(grid);
			if (grid.isVisible()) {
				grid.repaint();
			}
			updateSpanCells(grid);
			return true;
		}
	}

	/**
	 * Same flow as moveRows, checked against rowCount and applied to rowPositions.
	 */
	public static boolean moveColumns(GridView grid, int start, int count, int target) {
		if (!canMoveColumns(grid, start, count, target)) {
			return false;
		} else if (start + count == target) {
			return true;
		} else {
			applyColumnShift(grid, start, count, target);
			grid.rowPositions.moveRange(start, count, target);
			refreshLayout(grid);
			if (grid.isShowing()) {
				grid.repaint();
			}
			updateSpanCells(grid);
			return true;
		}
	}

	/**
	 * target is an insertion point in pre-move indices: index 2 with target 6 ends at 5, since
	 * shiftIndex adds 6 - 2 - 1.
	 */
	public static boolean moveRowByOne(GridView grid, int index, int target) {
		return moveRows(grid, index, 1, target);
	}

	public static boolean moveColumnByOne(GridView grid, int index, int target) {
		return moveColumns(grid, index, 1, target);
	}

	/**
	 * Remaps frozen items, items spans and rowSizes spans with the same start, count and target.
	 */
	public static void applyRowShift(GridView grid, int start, int count, int target) {
		for (int i = 0; i < grid.frozenItems.size(); ++i) {
			KeyedVector frozen = (KeyedVector)grid.frozenItems.elementAt(i);
			CellRangeUtil.remapColumns(frozen, start, count, target);
		}

		shiftRowSpans(grid, start, count, target);
		shiftRowSizes(grid, start, count, target);
	}

	public static void applyColumnShift(GridView grid, int start, int count, int target) {
		for (int i = 0; i < grid.frozenItems.size(); ++i) {
			KeyedVector frozen = (KeyedVector)grid.frozenItems.elementAt(i);
			CellRangeUtil.remapRows(frozen, start, count, target);
		}

		shiftColumnSpans(grid, start, count, target);
		shiftColumnSizes(grid, start, count, target);
	}

	/**
	 * Clears spans first, then exchanges the two rowPositions values with single-entry setRange
	 * calls. Each call rebuilds starts from its index - 1. Always returns true.
	 */
	public static boolean swapColumns(GridView grid, int first, int second) {
		clearSpans(grid, first, second);
		int firstValue = grid.rowPositions.valueAt(first);
		int secondValue = grid.rowPositions.valueAt(second);
		grid.rowPositions.setRange(first, first, secondValue);
		grid.rowPositions.setRange(second, second, firstValue);
		refreshLayout(grid);
		if (grid.isVisible()) {
			grid.repaint();
		}

		updateSpanCells(grid);
		return true;
	}

	/**
	 * Hands each frozen collection and both indices to CellRangeUtil.scaleRows, and empties items
	 * entirely instead of shifting it. It then moves the rowSizes span at first as a one-item
	 * block toward second.
	 */
	public static void clearSpans(GridView grid, int first, int second) {
		for (int i = 0; i < grid.frozenItems.size(); ++i) {
			KeyedVector frozen = (KeyedVector)grid.frozenItems.elementAt(i);
			CellRangeUtil.scaleRows(frozen, first, second);
		}

		if (grid.items.size() != 0) {
			grid.items.removeAllElements();
		}

		shiftColumnSizes(grid, first, 1, second);
	}

	/**
	 * order needs at least n = newOrder.length entries, and both arrays must hold indices below n,
	 * or building the inverse tables throws. oldIndexOf inverts order, newIndexOf inverts
	 * newOrder, and remap[i] is newIndexOf[order[i]]. For example, order [0,1,2] with newOrder
	 * [2,0,1] gives newIndexOf and remap both [1,2,0].
	 */
	public static boolean permuteRows(GridView grid, int[] order, int[] newOrder) {
		int[] newIndexOf = new int[newOrder.length];
		int[] oldIndexOf = new int[newOrder.length];
		int[] remap = new int[newOrder.length];

		int i;
		for (i = 0; i < newOrder.length; ++i) {
			oldIndexOf[order[i]] = i;
		}

		for (i = 0; i < newOrder.length; ++i) {
			newIndexOf[newOrder[i]] = i;
		}

		for (i = 0; i < newOrder.length; ++i) {
			remap[i] = newIndexOf[order[i]];
		}

		for (i = 0; i < grid.frozenItems.size(); ++i) {
			KeyedVector frozen = (KeyedVector)grid.frozenItems.elementAt(i);
			CellRangeUtil.remapRowsByTable(frozen, remap);
		}

		RunLengthArray heights = new RunLengthArray();

		// Row i below n takes the old height of row oldIndexOf[newOrder[i]], and later rows keep
		// their own. rebuildStarts(0) then fills the starts that appendValue leaves unset.
		for (i = 0; i < grid.rowCount; ++i) {
			if (i < newOrder.length) {
				heights.appendValue(grid.rowHeight(oldIndexOf[newOrder[i]]));
			} else {
				heights.appendValue(grid.rowHeight(i));
			}
		}

		heights.rebuildStarts(0);
		grid.rowPositions = heights;
		if (grid.items.size() != 0) {
			// Spans are kept only in displayMode 1 with scrollY 3. Each kept span is split into
			// one single-row range per covered row, placed at that row's new index, and an open
			// end of Integer.MAX_VALUE is clamped to the last row. Any other mode discards all
			// spans.
			if (grid.displayMode != 1 || grid.scrollY != 3) {
				grid.items.removeAllElements();
				return true;
			}

			Vector ranges = new Vector();

			for (int j = 0; j < grid.items.size(); ++j) {
				CellRange range = (CellRange)grid.items.elementAt(j);
				int low = Math.min(range.startRow, range.endRow);
				int high = Math.max(range.startRow, range.endRow);
				if (high == Integer.MAX_VALUE) {
					high = grid.getRowCount() - 1;
				}

				for (int row = low; row <= high; ++row) {
					if (order.length > row && newIndexOf.length > order[row]) {
						ranges.addElement(new CellRange(newIndexOf[order[row]], range.startCol, newIndexOf[order[row]], range.endCol));
					}
				}
			}

			grid.setItems(ranges);
		}

		return true;
	}

	/**
	 * Applies the same remapping as permuteRows to column widths, columnPositions and span
	 * columns, followed by layout, a repaint when visible and updateSpanCells.
	 */
	public static boolean permuteColumns(GridView grid, int[] order, int[] newOrder) {
		int[] newIndexOf = new int[newOrder.length];
		int[] oldIndexOf = new int[newOrder.length];
		int[] remap = new int[newOrder.length];

		int i;
		for (i = 0; i < newOrder.length; ++i) {
			oldIndexOf[order[i]] = i;
		}

		for (i = 0; i < newOrder.length; ++i) {
			newIndexOf[newOrder[i]] = i;
		}

		for (i = 0; i < newOrder.length; ++i) {
			remap[i] = newIndexOf[order[i]];
		}

		for (i = 0; i < grid.frozenItems.size(); ++i) {
			KeyedVector frozen = (KeyedVector)grid.frozenItems.elementAt(i);
			CellRangeUtil.remapColumnsByTable(frozen, remap);
		}

		RunLengthArray widths = new RunLengthArray();

		for (i = 0; i < grid.columnCount; ++i) {
			if (i < newOrder.length) {
				widths.appendValue(grid.columnWidth(oldIndexOf[newOrder[i]]));
			} else {
				widths.appendValue(grid.columnWidth(i));
			}
		}

		widths.rebuildStarts(0);
		grid.columnPositions = widths;
		if (grid.items.size() != 0) {
			if (grid.displayMode == 1 && grid.scrollY == 3) {
				Vector ranges = new Vector();

				for (int j = 0; j < grid.items.size(); ++j) {
					CellRange range = (CellRange)grid.items.elementAt(j);
					int low = Math.min(range.startCol, range.endCol);
					int high = Math.max(range.startCol, range.endCol);
					if (high == Integer.MAX_VALUE) {
						high = grid.getColumnCount() - 1;
					}

					for (int column = low; column <= high; ++column) {
						if (order.length > column && newIndexOf.length > order[column]) {
							ranges.addElement(new CellRange(range.startRow, newIndexOf[order[column]], range.endRow, newIndexOf[order[column]]));
						}
					}
				}

				grid.setItems(ranges);
			} else {
				grid.items.removeAllElements();
			}
		}

		refreshLayout(grid);
		if (grid.isVisible()) {
			grid.repaint();
		}

		updateSpanCells(grid);
		return true;
	}

	/**
	 * Needs count > 0, the block within 0..columnCount, and target in 0..columnCount but not
	 * inside the block. count must also be below the unfrozen count. With columnCount 10 and
	 * frozenColumns 2, start 0, count 8 and target 9 fail only the last test, since 8 >= 10 - 2.
	 */
	public static boolean canMoveRows(GridView grid, int start, int count, int target) {
		if (count <= 0) {
			return false;
		} else if (start < 0 || start + count > grid.columnCount) {
			return false;
		} else if (target < 0 || target > grid.columnCount || start <= target && target < start + count) {
			return false;
		} else {
			return count >= grid.columnCount - grid.frozenColumns ? false : true;
		}
	}

	/**
	 * Applies the same checks against rowCount and frozenRows.
	 */
	public static boolean canMoveColumns(GridView grid, int start, int count, int target) {
		if (count <= 0) {
			return false;
		} else if (start < 0 || start + count > grid.rowCount) {
			return false;
		} else if (target < 0 || target > grid.rowCount || start <= target && target < start + count) {
			return false;
		} else {
			return count >= grid.rowCount - grid.frozenRows ? false : true;
		}
	}

	// Maps an index to its new position after moving count items from start to target.
	public static int shiftIndex(int index, int start, int count, int target) {
		// Moving back: indices in [target, start) step forward by count, and the block moves back
		// by start - target. Start 5, count 2 and target 1 send 3 to 5 and 5 to 1.
		if (start > target) {
			if (index >= target && index < start) {
				index += count;
			} else if (index >= start && index < start + count) {
				index -= start - target;
			}
		} else if (index >= start + count && index < target) {
			index -= count;
		} else if (index >= start && index < start + count) {
			index += target - start - count;
		}

		return index;
	}

	/**
	 * Acts only for a showing component at a cell with both indices at least zero, or at one that
	 * isHeaderRef accepts. It fires a ComponentChangeEvent through fireSortEvent and repaints that
	 * cell.
	 */
	private static void dispatchPointer(GridView grid, Component component, int row, int column) {
		if ((GridView.bothAtLeastZero(row, column) || GridView.isHeaderRef(row, column)) && component.isShowing()) {
			ComponentChangeEvent event = new ComponentChangeEvent(grid, row, column, component);
			grid.fireSortEvent(event);
			grid.repaintCell(row, column);
		}
	}

	/**
	 * For each non-null holder in rowProperties, dispatches its component at the entry's row and
	 * column. Each child is then dispatched with widths[j] and heights[j] as row and column, so
	 * widths and heights need at least as many entries as children.
	 */
	public static void updateSpanCells(GridView grid) {
		KeyedVector properties = grid.rowProperties;

		for (int i = 0; i < properties.size(); ++i) {
			ComponentHolder holder = (ComponentHolder)properties.getAt(i);
			if (holder != null) {
				int row = ((IndexedValue2)properties.elementAt(i)).row;
				int column = ((IndexedValue2)properties.elementAt(i)).column;
				dispatchPointer(grid, holder.component, row, column);

				for (int j = 0; j < holder.children.length; ++j) {
					dispatchPointer(grid, holder.children[j], holder.widths[j], holder.heights[j]);
				}
			}
		}

	}

	/**
	 * rowSizes is rebuilt after the grid layout, and only when it has entries.
	 */
	public static void refreshLayout(GridView grid) {
		GridLayout2.layoutGrid(grid);
		if (grid.rowSizes.getCount() > 0) {
			grid.rowSizes.rebuild();
		}

	}

	// Ranges that overlap the moved block or straddle the target are dropped; the rest are shifted.
	public static void shiftRowSpans(GridView grid, int start, int count, int target) {
		if (grid.items.size() == 0) {
			return;
		} else {
			// Walks backwards so removals do not skip entries, and leaves ranges with an open
			// column end alone. With start 2, count 2 and target 7, a range over columns 5..8
			// straddles the target and is dropped, while 0..1 stays as is.
			for (int i = grid.items.size() - 1; i >= 0; --i) {
				CellRange range = (CellRange)grid.items.elementAt(i);
				if (range.endCol != Integer.MAX_VALUE) {
					int low = Math.min(range.startCol, range.endCol);
					int high = Math.max(range.startCol, range.endCol);
					if (high >= start && low <= start + count - 1 || low < target && target <= high) {
						grid.items.removeElementAt(i);
					} else {
						range.startCol = shiftIndex(range.startCol, start, count, target);
						range.endCol = shiftIndex(range.endCol, start, count, target);
					}
				}
			}

		}
	}

	/**
	 * Row-coordinate twin of shiftRowSpans.
	 */
	public static void shiftColumnSpans(GridView grid, int start, int count, int target) {
		if (grid.items.size() == 0) {
			return;
		} else {
			for (int i = grid.items.size() - 1; i >= 0; --i) {
				CellRange range = (CellRange)grid.items.elementAt(i);
				if (range.endRow != Integer.MAX_VALUE) {
					int low = Math.min(range.startRow, range.endRow);
					int high = Math.max(range.startRow, range.endRow);
					if (high >= start && low <= start + count - 1 || low < target && target <= high) {
						grid.items.removeElementAt(i);
					} else {
						range.startRow = shiftIndex(range.startRow, start, count, target);
						range.endRow = shiftIndex(range.endRow, start, count, target);
					}
				}
			}

		}
	}

	/**
	 * Shifts each span's start column and keeps its width, so a span 4..6 whose start maps to 2
	 * becomes 2..4. Spans with an end at -998, -997 or Integer.MAX_VALUE, or a start at -998 or
	 * -997, are left as they are. Unlike shiftRowSpans, none are dropped.
	 */
	public static void shiftRowSizes(GridView grid, int start, int count, int target) {
		if (grid.rowSizes.spans == null || grid.rowSizes.spans.size() == 0) {
			return;
		}

		for (int i = 0; i < grid.rowSizes.spans.size(); ++i) {
			CellRange range = (CellRange)grid.rowSizes.spans.elementAt(i);
			int first = range.startCol;
			int last = range.endCol;
			if (first != -998 && first != -997 && last != -998 && last != -997 && last != Integer.MAX_VALUE) {
				range.startCol = shiftIndex(range.startCol, start, count, target);
				range.endCol = range.startCol + last - first;
			}
		}

	}

	/**
	 * Row-coordinate twin of shiftRowSizes.
	 */
	public static void shiftColumnSizes(GridView grid, int start, int count, int target) {
		if (grid.rowSizes.spans == null || grid.rowSizes.spans.size() == 0) {
			return;
		}

		for (int i = 0; i < grid.rowSizes.spans.size(); ++i) {
			CellRange range = (CellRange)grid.rowSizes.spans.elementAt(i);
			int first = range.startRow;
			int last = range.endRow;
			if (first != -998 && first != -997 && last != -998 && last != -997 && last != Integer.MAX_VALUE) {
				range.startRow = shiftIndex(range.startRow, start, count, target);
				range.endRow = range.startRow + last - first;
			}
		}

	}
}
