package unnamed;

/**
 * A model that generates row-related events implements an add and a remove
 * method for listeners of such events.
 */
public interface RowSource extends ObserverListener
{
  /**
   * Adding and removing both take a RowListener.
   */
  public void addRowListener( RowChangeListener listener);
  public void removeRowListener( RowChangeListener listener);
}
