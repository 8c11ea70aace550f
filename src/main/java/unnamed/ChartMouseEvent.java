/*
 * Item event with id 701 built from a mouse position, keeping the raw AWT Event, both coordinates
 * and an active flag that starts true.
 */
package unnamed;

import java.awt.Event;

public class ChartMouseEvent extends ItemEvent
{

    public ChartMouseEvent(BaseComponent basecomponent, Event event, int i, int j, int k)
    {
        // The item index is found by asking the component which item sits at the x coordinate, so
        // y plays no part in it.
        super(basecomponent, 701, basecomponent.getItemIndex(i), k);
        active = true;
        this.event = event;
        x = i;
        y = j;
    }

    public Event event;
    public int x;
    public int y;
    public boolean active;
}
