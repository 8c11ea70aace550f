/*
 * Drop-down list shown in a popup that belongs to the host canvas's owner. Escape closes the
 * popup. A mouse release commits the owner's selection and then closes the popup. When the combo
 * style is nonzero, the row under the moving mouse gets selected. On focus loss the list reclaims
 * focus while the popup is open, or shortly after it was shown in modal mode; otherwise it asks
 * the host to repaint.
 */
package unnamed;

import java.awt.Event;

public class FocusAwareCanvas extends SelectableList
{
    public FocusAwareCanvas(ConfigurableCanvas paramConfigurableCanvas)
    {
        host = paramConfigurableCanvas;
        // 32 is AWTEvent.MOUSE_MOTION_EVENT_MASK, which turns on motion events so the mouseMove
        // handler below receives them.
        enableEvents(32L);
    }

    public boolean keyDown(Event paramEvent, int paramInt)
    {
        // 27 is the escape key
        if (paramInt == 27)
        {
            host.owner.closePopup();
            return true;
        }
        else
        {
            return super.keyDown(paramEvent, paramInt);
        }
    }

    public boolean lostFocus(Event paramEvent, Object paramObject)
    {
        long l;
        // Elapsed time since the owner last showed the popup. A negative value, which happens if
        // the clock moves backwards, fails the modal test below.
        l = System.currentTimeMillis() - host.owner.lastShowTime;
        // keep the focus while the popup is open, or shortly after it was shown
        if (host.owner.popupOpen && !host.outside || Platform.isModal() && l >= 0L && l < 600L)
        {
            // For example, in a modal setting 300 ms after the popup was shown the list takes
            // focus back even if the popup is closed. At 600 ms or later it does not.
            requestFocus();
        } else
        {
            host.repaintIfOutside();
        }
        return super.lostFocus(paramEvent, paramObject);
    }

    public boolean mouseMove(Event paramEvent, int paramInt1, int paramInt2)
    {
        // Style 0 turns off hover selection. In other styles a move onto a new row selects it;
        // -999 from indexAt means no row is under the pointer.
        if (((ComboBox)host.owner).style != 0)
        {
            int i = indexAt(paramEvent, true);
            if (i != -999 && i != getSelectedIndex())
            {
                selectIndex(i, false);
                hovering = false;
            }
        }
        return super.mouseMove(paramEvent, paramInt1, paramInt2);
    }

    public boolean mouseUp(Event paramEvent, int paramInt1, int paramInt2)
    {
        boolean flag = super.mouseUp(paramEvent, paramInt1, paramInt2);
        // super.mouseUp runs first so the list's own selection handling finishes. The owner's
        // selected index is then assigned back to it before the popup closes.
        host.owner.setSelectedIndex(host.owner.getSelectedIndex());
        host.owner.closePopup();
        return flag;
    }


    public ConfigurableCanvas host;

}
