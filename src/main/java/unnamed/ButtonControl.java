package unnamed;

import java.applet.Applet;
import java.awt.Event;
import java.awt.Graphics;

/**
 * A push button with a String, JCString or Image label. Pressing arms it (sunken border, and the
 * armLabel if one is set); releasing inside, or pressing space or Enter, sends a
 * ModifiedActionEvent to the action listeners.
 */
public class ButtonControl extends GridPanel {

	/** Shown instead of the label while the button is armed; null keeps the label. */
	public Object armLabel;
	public boolean armed;
	public boolean pressed;
	public CompactVector actionListeners = new CompactVector(0);

	public ButtonControl() {
		this(null, null, null);
	}

	public ButtonControl(Object label) {
		this(label, null, null);
	}

	public ButtonControl(Object label, Applet applet, String name) {
		super(label, applet, name);
		traversable = true;
		borderWidth = 2;
		highlightThickness = 1;
		borderStyle = BORDER_OUT;
		setMargins(new java.awt.Insets(2, 6, 2, 6));
		if (getClass() == ButtonControl.class) {
			initApplet(applet);
		}
	}

	public void configure() {
		super.configure();
		ArmLabelInit.initArmLabel(this);
	}

	public void addActionListener(GraphListenerSource l) {
		actionListeners.addUnique(l);
	}

	public void removeActionListener(GraphListenerSource l) {
		actionListeners.removeElement(l);
	}

	public void setArmed(boolean a) {
		armed = a;
		borderStyle = a ? BORDER_IN : BORDER_OUT;
		repaint();
	}

	public void paintComponent(Graphics g) {
		Object shown = label;
		if (armed && armLabel != null) {
			label = armLabel;
			computeLabelSize();
		}
		super.paintComponent(g);
		if (label != shown) {
			label = shown;
			computeLabelSize();
		}
	}

	public boolean mouseDown(Event evt, int x, int y) {
		if (super.mouseDown(evt, x, y) || !isEnabled()) {
			return true;
		}
		pressed = true;
		setArmed(true);
		return true;
	}

	public boolean mouseDrag(Event evt, int x, int y) {
		if (pressed && armed != inside(x, y)) {
			setArmed(!armed);
		}
		return true;
	}

	public boolean mouseUp(Event evt, int x, int y) {
		boolean fire = pressed && armed;
		pressed = false;
		setArmed(false);
		if (fire) {
			fireAction(evt);
		}
		return true;
	}

	public boolean keyDown(Event evt, int key) {
		if (key == ' ' || key == '\n') {
			fireAction(evt);
			return true;
		}
		return super.keyDown(evt, key);
	}

	public void fireAction(Event evt) {
		String command = label instanceof String ? (String)label : getName();
		ModifiedActionEvent e = new ModifiedActionEvent(this, Event.ACTION_EVENT, command, evt == null ? 0 : evt.modifiers);
		for (int i = 0; i < actionListeners.size(); i++) {
			((GraphListenerSource)actionListeners.elementAt(i)).addGraphListener(e);
		}
	}
}
