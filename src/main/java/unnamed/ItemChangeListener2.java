package unnamed;

/**
 * Listener notified of item selection changes through itemStateChanged.
 */
public interface ItemChangeListener2 extends ObserverListener{


	/**
	 * Called when an item is selected or deselected.
	 */
	public void itemStateChanged(ItemEvent ie);
	
	
}
