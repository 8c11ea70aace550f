/*
 * Mutable, serializable rectangle of cells bounded by start and end row and column. It has tests
 * for overlap and for containment of cells, rows and columns, and it builds the intersection of
 * two ranges. The setters return this so calls chain. A start row of -999 marks an unset range:
 * the no-argument constructor puts it in every corner, and containsCell, containsRow and
 * containsColumn reject it.
 */
package unnamed;

import java.io.Serializable;

public class CellRange implements Serializable {
	public int startRow;
	public int startCol;
	public int endRow;
	public int endCol;

	public CellRange() {
		set(-999, -999, -999, -999);
		}

	public CellRange(int startRow, int startCol, int endRow, int endCol) {
		set(startRow, startCol, endRow, endCol);
		}

	private final static int min(int first, int second) {
		return (first < second) ? first : second;
		}

	private final static int max(int first, int second) {
		return (first > second) ? first : second;
		}

	public final CellRange set(int r1, int c1, int r2, int c2) {
		startRow = r1;
		startCol = c1;
		endRow = r2;
		endCol = c2;
		return this;
		}

	public final CellRange setCell(int row, int col) {
		startRow = endRow = row;
		startCol = endCol = col;
		return this;
		}

	public final CellRange copyFrom(CellRange another) {
		startRow = another.startRow;
		startCol = another.startCol;
		endRow = another.endRow;
		endCol = another.endCol;
		return this;
		}

	/**
	 * Same test as overlaps, written as a negation: two ranges meet unless one lies wholly left
	 * of, right of, above or below the other. Shared edges count, so rows 0..2 and 2..4 meet.
	 */
	public final boolean intersects(CellRange another) {
		if (!(another.endCol < startCol || 
				another.endRow < startRow ||
				another.startCol > endCol ||
				another.startRow > endRow)) {
			return true;
			}
		return false;
		}

	public final boolean overlaps(CellRange another) {
		if (endRow < another.startRow ||
				startRow > another.endRow ||
				endCol < another.startCol ||
				startCol > another.endCol)
			return false;
		else
			return true;
		}

	/**
	 * Takes the larger start and the smaller end on each axis. For disjoint ranges the result is
	 * inverted, e.g. rows 0..2 and 5..7 give 5..2.
	 */
	public final CellRange intersection(CellRange another) {
		return new CellRange(max(startRow, another.startRow),
			max(startCol, another.startCol),
			min(endRow, another.endRow),
			min(endCol, another.endCol));
		}

	/**
	 * Same bounds as intersection, written into a range the caller supplies instead of a new one.
	 */
	public final void intersectionInto(CellRange another, CellRange intersection) {
		intersection.set(max(startRow, another.startRow),
			max(startCol, another.startCol),
			min(endRow, another.endRow),
			min(endCol, another.endCol));
		}

	/**
	 * Orders each pair of bounds first, so a range built back to front still contains its cells.
	 */
	public final boolean containsCell(int render, int rcIndex) {
		return (startRow != -999) &&
	(((startRow < endRow) ? startRow : endRow)<= render) &&
			(((startRow > endRow) ? startRow : endRow) >= render) &&
			(((startCol < endCol) ? startCol : endCol) <= rcIndex) &&
			(((startCol > endCol) ? startCol : endCol) >= rcIndex);
		}

	/**
	 * Unlike isRowWithin, expects startRow <= endRow and honours the unset marker.
	 */
	public final boolean containsRow(int row) {
		return (startRow != -999) && (row >= startRow && row <= endRow);
		}

	public final boolean isRowWithin(int row) {
		return (min(startRow, endRow) <= row &&
			((startRow > endRow ? startRow : endRow) >= row));
		}

	public final boolean containsColumn(int tpIndex) {
		return (startRow != -999) && (tpIndex >= startCol && tpIndex <= endCol);
		}

	public final boolean isColumnWithin(int col) {
		return (min(startCol, endCol) <= col &&
			(max(startCol, endCol) >= col));
		}

	public String toString() {
		StringBuffer sb = new StringBuffer("R");
		sb.append(startRow);
		sb.append("C");
		sb.append(startCol);
		sb.append(":R");
		sb.append(endRow);
		sb.append("C");
		sb.append(endCol);
		return sb.toString();
		}
	}
