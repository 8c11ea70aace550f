/*
 * An ArrowButton paired with an IntegerSpinner, so that its mouse release also releases the
 * spinner's other arrow button if that one is still pressed.
 */
package unnamed;

import java.awt.Event;

public class LinkedButton extends ArrowButton
{

    public IntegerSpinner pair;

    public LinkedButton(int type, IntegerSpinner pair)
    {
        super(type);
        this.pair = pair;
    }

    public boolean mouseUp(Event event, int x, int y)
    {
        boolean result = super.mouseUp(event, x, y);

	
        // Picks whichever of the pair's two buttons is not this one.
        LinkedButton forwarded = equals(pair.incrementButton) ? pair.decrementButton : pair.incrementButton;
	if (forwarded != null && forwarded.isPressed())
            forwarded.mouseUp(event, x, y);
	
        return result;
    }
    
}
