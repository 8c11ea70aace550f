package unnamed;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * Base class for components that can be configured from an applet
 * and a parameter file.
 */

public abstract class BaseComponent2 extends BorderedComponent {
	/**
	 * Set once at class load and shared by every instance.
	 */
	static public final String baseName = BaseNameProvider.getBaseName();
	public static AttributeReader resources = new AttributeReader();

	/**
	 * Constructs a component with no name and no implementing applet.
	 */
	public BaseComponent2() {
		this(null, null);
	}

	/**
	 * Constructs a component with the specified name.
	 *
	 * @param applet instance of the implementing applet
	 * @param name name of the component
	 * @see #setName
	 */
	public BaseComponent2(Applet applet, String name) {
		this.applet = applet;
		setName(name);
		// Only an instance whose runtime class is exactly unnamed.BaseComponent2 initializes here;
		// subclasses must call initApplet or init themselves.
		if (getClass().getName().equals("unnamed.BaseComponent2")) {
			initApplet(applet);
		}
	}

	/**
	 * Returns the value of the named parameter for this component.
	 *
	 * @param name the parameter name
	 */
	public String getParameter(String name) {
		// The lookup uses this component's name, so setName must run first, as the constructor
		// does.
		return resources.getString(applet, this, getName(), name);
	}

	/**
	 * Configures the component; called from init().
	 */
	public void configure() {
		Configurator.configure(this);
	}

	/**
	 * Initializes the component using the parameter file named
	 * by the "paramFile" parameter.
	 *
	 * @param appletIn the Applet initializing the component
	*/
	public void initApplet(Applet appletIn) {
		init(appletIn, (String)null);
	}

	/**
	 * Initializes the component. If <b>styleSheet</b> is null, the
	 * "paramFile" parameter is used; the file it names is read and
	 * applied to the component.
	 *
	 * @param appletIn instance of the implementing applet
	 * @param styleSheet name of the parameter file to load
	 */
	public void init(Applet appletIn, String styleSheet) {
		// applet is replaced even when no style sheet is found.
		applet = appletIn;
		if (styleSheet == null) {
			styleSheet = getParameter("paramFile");
		}
		if (styleSheet != null) {
			// File parameters are applied before configure, so they are in place when it runs.
			AttributeValidator.applyParameters(this, ResourceLoader.readText(appletIn, styleSheet));
		}
		// With no style sheet and a null applet context, configure is skipped entirely.
		if (styleSheet == null && lookupAppletContext() == null) {
			return;
		}
		configure();
		// addNotify and repaint run only once a peer exists.
		if (isDisplayable()) {
			addNotify();
			repaint();
		}
	}

	public void addNotify() {
		super.addNotify();
	}

	public void setFont(Font font) {
		super.setFont(font);
	}

	public void setBackground(Color color) {
		super.setBackground(color);
	}

	public void setForeground(Color color) {
		super.setForeground(color);
	}

	/**
	 * Determines the alignment of the text in the component.
	 */
	public void setAlignment(int align) {
		super.setAlignment(align);
	}

	/**
	 * Determines the color of the border in the component.
	 */
	public void setBorderColor(Color color) {
		super.setBorderColor(color);
	}

	/**
	 * Determines the amount of white space between the component's border
	 * and the text inside the component.
	 */
	public void setPadding(Insets padding) {
		super.setPadding(padding);
	}

	/**
	 * Determines the cursor shape used by the component.
	 */
	public void setStyle(int style) {
		ComponentHelper.setCursor(this, style);
	}

	public void setOpaque(boolean state) {
		super.setOpaque(state);
	}

	/**
	 * Records the time of the click. A click within 50 ms of
	 * lastFocusTime is consumed unless the platform is 1; otherwise a
	 * click with mouse button 1 requests the focus.
	 *
	 * @param evt the Event object
	 * @param x the location where mouseDown occurs
	 * @param y the location where mouseDown occurs
	 * @return <b>true</b> if the click is consumed
	 */
	public boolean mouseDown(Event evt, int x, int y) {
		// Stored before the focus check, so even consumed clicks update lastMouseDownTime.
		BorderedComponent.lastMouseDownTime = evt.when;

		// Clicks within 50 ms of lastFocusTime are swallowed, except on platform 1.
		if (evt.when - BorderedComponent.lastFocusTime < 50L  &&  Platform.getPlatformType() != 1) {
			return true;
		}

		if (ComponentHelper.getMouseButton(evt) == 1) {
			if (isFocusTraversable()) {
				requestFocus();
			}
		}
		return false;
	}

	/**
	 * Requests the focus and, if the component takes focus, delivers a
	 * GOT_FOCUS event to it.
	 */
	public void requestFocus() {
		super.requestFocus();
		// GOT_FOCUS is delivered directly after the request, and only to components that take
		// focus.
		if (isFocusTraversable()) {
			handleEvent(new Event(this, Event.GOT_FOCUS, null));
		}
	}

	/**
	 * Moves the focus with the arrow keys: UP and LEFT to the previous
	 * component, DOWN and RIGHT to the next one.
	 */
	public boolean keyDown(Event evt, int key) {
		// Switches on evt.key; the key argument is not read. Every path returns false, so arrow
		// keys still propagate after moving focus.
		switch (evt.key) {
			case Event.UP:
			case Event.LEFT:
				FocusNavigator.requestPreviousFocus(this);
				return false;
			case Event.DOWN:
			case Event.RIGHT:
				FocusNavigator.requestNextFocus(this);
				return false;
		}
		return false;
	}

	static public void reshapeComponent(Component c, int x, int y, int w, int h) {
		c.reshape(x, y, w, h);
	}

	static public void reshapeRect(Rectangle rect, int x, int y, int w, int h) {
		rect.reshape(x, y, w, h);
	}

	static public Dimension minimumSizeOf(Component comp) {
		return comp.getMinimumSize();
	}

	// getPreferredSize and getInsets call the 1.0 preferredSize and insets by default, so both
	// ways of overriding are seen.
	static public Dimension preferredSizeOf(Component comp) {
		return comp.getPreferredSize();
	}

	static public Insets insetsOf(Container comp) {
		return comp.getInsets();
	}
}
