package unnamed;

// called with a row, a column and the value found there
public interface CellFilter2 extends RowData {
	/**
	 * Implementers must also provide everything declared by RowData, which this interface extends.
	 */
	public boolean accept(int row, int col, Object val);
}
