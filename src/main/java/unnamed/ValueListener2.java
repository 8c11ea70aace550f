package unnamed;

import java.util.EventListener;

/**
 * Receives layout events through onValue.
 */
public interface ValueListener2 extends EventListener {

   /**
    * Called with a layout event.
    * @param evt The layout event associated with this callback.
    */ 
   public void onValue(LayoutEvent evt);
}
