/*
 * A GridPanel with five-pixel left and right insets that forwards its mouse callbacks to a
 * HeaderBar and returns the handler's result. Move and exit go to handleMouseDown and
 * handleMouseUp, while down, drag and up drive startResize, continueResize and finishResize.
 */
package unnamed;

import java.awt.Event;
import java.awt.Insets;

public class MouseForwarder extends GridPanel {
	public HeaderBar handler;

	public MouseForwarder(HeaderBar handler, Object value) {
		super(value, null, null);
		this.handler = handler;
		Insets insets = this.borderInsets;
		this.borderInsets.right = 5;
		insets.left = 5;
		this.borderStyle = 1;
		this.horizontalAlign = 1;
		// 32 is the AWT mouse motion event mask.
		this.enableEvents(32L);
	}

	public boolean mouseMove(Event event, int x, int y) {
		return this.handler.handleMouseDown(event);
	}

	public boolean mouseExit(Event event, int x, int y) {
		return this.handler.handleMouseUp(event);
	}

	public boolean mouseDown(Event event, int x, int y) {
		return this.handler.startResize(event);
	}

	public boolean mouseDrag(Event event, int x, int y) {
		return this.handler.continueResize(event);
	}

	public boolean mouseUp(Event event, int x, int y) {
		return this.handler.finishResize(event);
	}
}
