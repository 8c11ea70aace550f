/*
 * Event with id 5002 whose source is a GridView, carrying two integer positions and the Component
 * they concern.
 */
package unnamed;

import java.awt.Component;

public class ComponentChangeEvent extends ChartEvent2
{

    public ComponentChangeEvent(GridView gridview, int i, int j, Component component1)
    {
        super(gridview, 5002);
        x = i;
        y = j;
        component = component1;
    }

    public int x;
    public int y;
    public Component component;
}
