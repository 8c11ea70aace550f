/*
 * Moves keyboard focus to the next or previous sibling within the same parent, wrapping around at
 * either end and skipping siblings that do not count as focusable. The focusable check recurses
 * through nested containers and defers to BaseComponent2 where one is found.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;

public class FocusNavigator
{
  /**
   * A BaseComponent2 decides for itself. Any other container counts as focusable if any
   * descendant does, and its own state is not checked. A plain component must be both showing and
   * enabled.
   */
  private static boolean isFocusable(Component c) {
    if (c instanceof BaseComponent2)
      return ((BaseComponent2)c).isFocusTraversable();

    if ((c instanceof Container)) {
      Container container = (Container)c;
      Component[] comp = container.getComponents();
      for (int i=0; i<comp.length; ++i) {
        if (FocusNavigator.isFocusable(comp[i]))
          return true;
      }
      return false;
    }

    if (c.isShowing() && c.isEnabled())
      return true;

    return false;
  }

  /**
   * Checks the siblings after c first, then wraps to those before it. If c is not among its
   * parent's children, index ends equal to the length, so the first loop is skipped and the second
   * checks every sibling.
   */
  public static void requestNextFocus(Component c) {
    if (c.getParent() == null)
      return;

    Component[] comp = c.getParent().getComponents();
    // A sole child has no sibling to move to.
    if (comp.length == 1)
      return;

    int index = 0;
    while ((index < comp.length) && comp[index] != c)
      ++index;

    Component nextFocus = null;
    for (int i=index+1; nextFocus == null && i < comp.length; ++i)
      if (isFocusable(comp[i]))
        nextFocus = comp[i];

    for (int i=0; nextFocus == null && i < index; ++i)
      if (isFocusable(comp[i]))
        nextFocus = comp[i];

    if (nextFocus != null)
      nextFocus.requestFocus();
  }

  public static void requestPreviousFocus(Component c) {
    if (c.getParent() == null)
      return;

    Component[] comp = c.getParent().getComponents();
    if (comp.length == 1)
      return;

    int index = 0;
    while ((index < comp.length) && comp[index] != c)
        ++index;

    Component prevFocus = null;
    // Walks back from just before c towards the first sibling.
    for (int i=index-1; prevFocus == null && i >= 0; --i)
      if (isFocusable(comp[i]))
        prevFocus = comp[i];

    // Wraps around from the last sibling downward, stopping at c's own position.
    for (int i=comp.length-1; prevFocus == null && i != index; --i)
      if (isFocusable(comp[i]))
        prevFocus = comp[i];

    if (prevFocus != null)
      prevFocus.requestFocus();
  }
}
