/*
 * Contract for objects that receive ComponentChangeEvent notifications through onEvent.
 */
package unnamed;

import java.util.EventListener;

public interface ChartEventListener3
  extends EventListener
{
  void onEvent( ComponentChangeEvent evt );    
}
