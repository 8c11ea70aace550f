/*
 * Callback interface for add and remove notifications, each of which arrives as a
 * ValueChangeEvent.
 */
package unnamed;

public interface ChartListener2 extends ObserverListener
{
    void onAdd(final ValueChangeEvent p0);
    
    void onRemove(final ValueChangeEvent p0);
}
