/*
 * Holds one value with its row and column; matches compares only the value, treating two nulls as
 * equal and null against non-null as different.
 */
package unnamed;

import java.io.Serializable;

public class IndexedValue2 implements Serializable {
	/**
	 * A value stored at a row and column.
	 */
	public int row;
	public int column;
	public Object value;

	public IndexedValue2(int row, int column, Object value) {
		this.row = row;
		this.column = column;
		this.value = value;
	}

	public boolean matches(Object val) {
		if(value != null) {
			if(val != null) {
				return value.equals(val);
			} else {
				return false;
			}
		}
		if(val != null) {
			return false;
		}
		return true;
	}
}
