/*
 * Listener interface called with a ChangeEvent when a selection changes.
 */
package unnamed;

import java.util.EventListener;

public abstract interface SelectionListener extends EventListener
{
    public abstract void onSelectionChanged(ChangeEvent e);
}
