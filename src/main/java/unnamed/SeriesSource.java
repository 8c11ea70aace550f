package unnamed;

/**
 * Interface for sources that series listeners can be added to and
 * removed from.
 */
public interface SeriesSource extends ObserverListener
{
  /**
   * Adding and removing both take a ValueEvent listener.
   */
  public void addSeriesListener( ValueEvent listener);
  public void removeSeriesListener( ValueEvent listener);
}
