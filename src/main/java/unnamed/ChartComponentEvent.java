/*
 * Chart event that records a source and a destination component and grid item, with an enabled
 * flag that starts true.
 */
package unnamed;

import java.awt.Component;
import java.awt.Event;

public class ChartComponentEvent extends ChartEvent2
{
	public Component fromComponent;
	public Component toComponent;
	public GridItem fromItem;
	public GridItem toItem;
	public boolean enabled = true;

	public GridItem getToItem()
	{
		return toItem;
	}

	public void setToComponent(Component c)
	{
		toComponent = c;
	}

	public ChartComponentEvent(Event e, Component fromComp, GridItem fromItem, Component toComp, GridItem toItem)
	{
		// Only the AWT event's target and id reach the parent; its other fields are not kept.
		super(e.target, e.id);
		fromComponent = fromComp;
		toComponent = toComp;
		this.fromItem = fromItem;
		this.toItem = toItem;
	}
}
