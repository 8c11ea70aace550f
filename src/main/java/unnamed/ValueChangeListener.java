package unnamed;

/**
 * <p>Listener notified when a value is modified.</p>
 */
public interface ValueChangeListener extends ObserverListener {
 
  /**
   * Called when the value has been modified.
   */
  public void onValueChanged( ChartComponentEvent e);

  /**
   * Called while the value is being modified.
   */
  public void onValueAdjusting( ChartComponentEvent e);
}
