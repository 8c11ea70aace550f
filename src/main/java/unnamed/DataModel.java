/*
 * Declares a grid of values read by row i and column j, with row and column labels and listener
 * registration.
 */
package unnamed;

public interface DataModel
{
  public Object getValueAt( int i, int j);
  public int getRowCount();
  public int getColumnCount();
  public Object getRowLabel( int i);
  public Object getColumnLabel( int j);

  public void addModelListener( SelectionListener listener);
  public void removeModelListener( SelectionListener listener);
}
