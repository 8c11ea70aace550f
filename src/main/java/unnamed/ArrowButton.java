package unnamed;

import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A button showing a filled arrow: direction 0 left, 2 right, 9 down, 10 up. A release inside
 * after a press sends a ModifiedActionEvent to the action listeners.
 */
public class ArrowButton extends GridPanel {

	public static final int LEFT = 0, RIGHT = 2, DOWN = 9, UP = 10;

	/** The direction the arrow points. */
	public int value;
	/** Arrow colour; the foreground when null. */
	public Color color;
	/** Space between the arrow and the border. */
	public int arrowPadding = 3;
	/** Set by TabArrowPanel; not read here. */
	public int size;
	public boolean pressed;
	public CompactVector actionListeners = new CompactVector(0);

	public ArrowButton(int direction) {
		super(null, null, null);
		value = direction;
		borderWidth = 2;
		borderStyle = BORDER_OUT;
	}

	public void setArrowPadding(int padding) {
		arrowPadding = padding;
		repaint();
	}

	public void addActionListener(GraphListenerSource l) {
		actionListeners.addUnique(l);
	}

	public void removeActionListener(GraphListenerSource l) {
		actionListeners.removeElement(l);
	}

	public boolean isPressed() {
		return pressed;
	}

	public int getPreferredWidth() {
		return 11;
	}

	public int getPreferredHeight() {
		return 11;
	}

	public void paintComponent(Graphics g) {
		Rectangle r = getContentArea();
		r.grow(-arrowPadding, -arrowPadding);
		if (r.width <= 0 || r.height <= 0) {
			return;
		}
		Color c = color != null ? color : getForeground();
		g.setColor(isEnabled() ? c : Color.gray);
		int s = Math.min(r.width, r.height);
		int cx = r.x + r.width / 2, cy = r.y + r.height / 2, h = s / 2;
		// one line of pixels for each step back from the tip, one pixel longer at each end
		for (int i = 0; i <= h; i++) {
			switch (value) {
				case LEFT:
					g.drawLine(cx - h / 2 + i, cy - i, cx - h / 2 + i, cy + i);
					break;
				case RIGHT:
					g.drawLine(cx + h / 2 - i, cy - i, cx + h / 2 - i, cy + i);
					break;
				case UP:
					g.drawLine(cx - i, cy - h / 2 + i, cx + i, cy - h / 2 + i);
					break;
				default:
					g.drawLine(cx - i, cy + h / 2 - i, cx + i, cy + h / 2 - i);
			}
		}
	}

	public void setPressed(boolean p) {
		pressed = p;
		borderStyle = p ? BORDER_IN : BORDER_OUT;
		repaint();
	}

	public boolean mouseDown(Event evt, int x, int y) {
		if (!isEnabled()) {
			return true;
		}
		setPressed(true);
		return true;
	}

	public boolean mouseUp(Event evt, int x, int y) {
		if (!pressed) {
			return true;
		}
		setPressed(false);
		if (inside(x, y)) {
			fireAction(evt);
		}
		return true;
	}

	public void fireAction(Event evt) {
		ModifiedActionEvent e = new ModifiedActionEvent(this, Event.ACTION_EVENT, null, evt == null ? 0 : evt.modifiers);
		for (int i = 0; i < actionListeners.size(); i++) {
			((GraphListenerSource)actionListeners.elementAt(i)).addGraphListener(e);
		}
	}
}
