/*
 * Holds start and end rows and columns, along with rowSpan and columnSpan values.
 */
package unnamed;

public class SelectionRange {
	public int startRow;
	public int startColumn;
	public int endRow;
	public int endColumn;
	public int rowSpan;
	public int columnSpan;
}
