/*
 * Listener interface whose single callback, onChartEvent, receives a ChartElement2.
 */
package unnamed;

import java.util.EventListener;

public interface ChartListener3 extends EventListener{


	public void onChartEvent(ChartElement2 ev);


	
}
