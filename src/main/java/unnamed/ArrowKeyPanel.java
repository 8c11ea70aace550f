package unnamed;

import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;

/**
 * A text field for a spinner: up/down arrow keys step the spinner.
 */
public class ArrowKeyPanel extends EditableTextField{

	public IntegerSpinner controller;

	public ArrowKeyPanel(IntegerSpinner controller) {
		this.controller = controller;
	}

	/**
	 * Draws a plain border, in the border color when focused.
	 */
	public void paintBorder(Graphics g, boolean hasFocus) {
		if(borderWidth==0) {
			return;
		}
		if(!intersectsBorder(clipBounds,borderWidth)) {
			return;	
		}

		int x = 0, y=0, i;
		int w = size().width, h=size().height;
		Color c;
		// Without focus the border takes the background color, so it takes the same space but does
		// not show. A null color falls back to black.
		c = hasFocus ? borderColor: getBackground();
		if(c==null) {
			c=Color.black;
		}
		g.setColor(c);
		// Each pass draws one ring, one pixel further in, until borderWidth rings are drawn.
		for(i=0; i<borderWidth; i++) {
			g.drawRect(x, y, w-1, h-1);
			x++; y++; w-=2; h-=2;
		}
	}

	public boolean keyDown(Event evt, int key) {
		if(key == Event.UP || key == Event.DOWN) {
			// Up spins by +1 and Down by -1. These keys are consumed and never reach the text
			// field.
			controller.spin((key == Event.UP) ? 1 : -1);
			return true;
		}
		return super.keyDown(evt, key);
	}

	/**
	 * Don't allow any characters that are not allowed by
	 * <code>IntegerSpinner</code> to get into input.
	 */
	public boolean acceptKey(Event evt, int i) {
		// Characters the spinner rejects are dropped before the text field sees them.
		if(controller.acceptChar((char)i)) {
			return super.acceptKey(evt,i);
		} else {
			return false;
		}
	}
}
