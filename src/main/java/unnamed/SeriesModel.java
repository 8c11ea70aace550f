package unnamed;

import java.io.Serializable;
import java.util.Observable;
import java.util.Vector;

/**
	Abstract model of a titled data series, organized in rows and columns.
*/
abstract public class SeriesModel extends Observable implements TableModel, CellFilter2, Serializable {

	/**
		Get the number of Rows in the DataModel.
		@return The row count.
	*/
	public abstract int getRowCount();

	/**
		Get the value at location (row, col).
		@param row The row in the data model.
		@param col The column in the data model.
		@return The value at that location.
	*/
	public abstract Object getValueAt(int row, int col);

	/**
		Get information about the row.
		@param row The row to fetch.
		@return The row values.
	*/
	public abstract Vector getRow(int row);

	/**
		Get the number of columns.
		@return The column count
	*/
	public abstract int getColumnCount();

	/**
		Get an array of column names.
		@return The column names
	*/
	public abstract String[] getColumnNames();

	/**
		Get name for column i.
		@param i The column index
		@return The column name
	*/
	public abstract String getColumnName(int i);

	/**
		Get the name for row i.
		@param i The row index
		@return The row name
	*/
	public abstract String getRowName(int i);

	/**
		Get the name of the DataModel.
		@return The title
	*/
	public abstract String getTitle();

	/**
		Check to see if the value is an acceptable data value.
		@param row The row index
		@param col The column on that row
		@param value The value in question
		@return whether the value is acceptable as data.
	*/
	public abstract boolean accept(int row, int col, Object value);
}
