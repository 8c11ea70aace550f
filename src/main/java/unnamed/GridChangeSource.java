/*
 * Adds and removes GridCell listeners, extending ObserverListener.
 */
package unnamed;

public interface GridChangeSource extends ObserverListener {
	public void addListener(GridCell listener);
	public void removeListener(GridCell listener);
}
