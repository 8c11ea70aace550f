/*
 * The button part of a ComboBox. It paints its pressed or disabled state flat in a background
 * colour, opens the owner's popup on mouse press when the owner's style is non-zero, and passes
 * keys on to the owner.
 */
package unnamed;

import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;

public class StatefulButton extends EditableTextField {
   public ComboBox owner;
   public StatefulButton(ComboBox _owner) {
       owner = _owner;
   }

   public void paintButton(Graphics g, boolean normal) {
      if (!isEnabled())
         normal=false;
      Color oneColor = fillColor;

      // In style 0 the owner's background is used, otherwise this button's own. Both cases then
      // paint as if normal.
      if (!normal && owner.style == 0) {
         fillColor = owner.getBackground();
         normal=true;
      }
      else if (!normal) {
         fillColor = getBackground();
         normal=true;
      }
      super.paintButton(g, normal);
      // The saved fill colour is restored so the temporary change lasts only for this paint.
      fillColor = oneColor;
   }

   public boolean mouseDown(Event e, int x, int y) {
       if (owner.style != 0 && !armed) {
         owner.openPopup((ModifiedActionEvent)null);
         return true;
       }
       else
           return super.mouseDown(e, x, y);
   }

   public boolean keyDown(Event e, int key) {
       // Up and down keys skip local handling and go only to the owner.
       if (e.key!=Event.DOWN && e.key!=Event.UP)
         super.keyDown(e, key);
       return owner.keyDown(e, key);
   }

   public boolean handleKey(Event e, int key) {
       // Key editing is allowed only when the owner supports type-ahead; otherwise the key is
       // consumed.
       if (owner.isTypeAhead())
           return super.handleKey(e, key);
       else
           return true;
   }

}
