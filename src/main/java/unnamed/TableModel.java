/*
 * Read-only access to tabular data: row and column counts, cell values by row and column, whole
 * rows, and row, column and title labels.
 */
package unnamed;

import java.util.Vector;

public interface TableModel
{
    public int getRowCount();
    public int getColumnCount();
    public Object getValueAt(int row, int column);
    public Vector getRow(int row);
    public String[] getColumnNames();
    public String getRowName(int row);
    public String getColumnName(int column);
    public String getTitle();
}
