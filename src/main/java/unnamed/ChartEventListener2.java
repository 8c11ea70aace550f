package unnamed;

import java.util.EventListener;

/**	A listener notified through ReorderEvents.
 */
public interface ChartEventListener2 extends EventListener {

/** The method invoked in response to an event.
  @param evt The event which occurred
*/
public void 		onChartEvent(ReorderEvent evt);
}
