/*
 * Declares adding and removing ItemEditEvent handlers on a ChartEventListener.
 */
package unnamed;

public interface HandlerRegistry extends ChartEventListener 
{
    public void addHandler(ItemEditEvent plot);
    public void removeHandler(ItemEditEvent plot);
}
