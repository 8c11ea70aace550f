package unnamed;

import java.util.EventListener;

/**
 * Notified when RowState items are added or removed.
 */
public interface ItemListener extends EventListener {

   /**
    * Called when an item is added.
    */
   void onItemAdded(RowState item);

   /**
    * Called when an item is removed.
    */
   void onItemRemoved(RowState item);

}
