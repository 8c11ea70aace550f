/*
 * Non-modal dialog tied to a ComboBox that closes the combo's popup when asked to close.
 */
package unnamed;

import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;

public class CloseableDialog extends Dialog
{
    public ComboBox owner;
    
    public CloseableDialog(final ComboBox owner, final Frame frame) {
        super(frame, false);
        this.owner = owner;
    }
    
    public boolean handleEvent(final Event event) {
        // Id 201 is AWT's WINDOW_DESTROY event. It is consumed after closing the popup, and every
        // other event goes to Dialog.
        if (event.id == 201) {
            this.owner.closePopup();
            return true;
        }
        return super.handleEvent(event);
    }
}
