/*
 * Adds graph-listener registration to the methods ObserverListener declares.
 */
package unnamed;

public interface GraphListenerSource extends ObserverListener
{

  public void addGraphListener( ModifiedActionEvent listener);
}
