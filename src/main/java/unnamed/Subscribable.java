package unnamed;

/**
 * Interface for objects that ItemChangeListeners can be added to and
 * removed from.
 */
public interface Subscribable
{
  /**
   * Adding and removing both take an ItemChangeListener.
   */
  public void addListener( ItemChangeListener l);
  public void removeListener( ItemChangeListener l);
}
