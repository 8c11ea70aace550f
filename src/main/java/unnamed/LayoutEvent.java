/*
 * Event built on a GridView with id 5001 that holds a start point and a source component; target
 * stays null.
 */
package unnamed;

import java.awt.Component;

public class LayoutEvent extends ChartEvent2{

	public int startX,startY;
	public Component source,target;

	public LayoutEvent(GridView tcv,int startX,int startY,Component source) {
		super(tcv,5001);
		this.startX = startX;
		this.startY = startY;
		this.source = source;
	}

}
