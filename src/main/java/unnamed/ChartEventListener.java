/*
 * Listener contract with one callback for each kind of item edit (add, remove, update and select),
 * each receiving the ItemEditEvent that describes it.
 */
package unnamed;

public interface ChartEventListener extends ItemChangeListener2
{

    public abstract void onAdd(ItemEditEvent plotseries);

    public abstract void onRemove(ItemEditEvent plotseries);

    public abstract void onUpdate(ItemEditEvent plotseries);

    public abstract void onSelect(ItemEditEvent plotseries);
}
