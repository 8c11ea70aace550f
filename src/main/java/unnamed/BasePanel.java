package unnamed;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Base container of the components that are configured from applet parameters or a parameter
 * file ("paramFile"). initApplet reads them; configure is the hook subclasses extend to apply
 * their own parameters after calling super.
 */
public class BasePanel extends Panel {

	/** Converts parameter text to values for every component. */
	public static AttributeReader reader = new AttributeReader();

	transient public Applet applet;
	/** Space between the panel's edge and its children. */
	public Insets insets = new Insets(0, 0, 0, 0);
	public Insets margins = new Insets(0, 0, 0, 0);
	public boolean opaque = false;
	/** Preferred size; -999 leaves it to the layout. */
	public int preferredWidth = -999, preferredHeight = -999;

	public BasePanel() {
		this(null, null);
	}

	public BasePanel(Applet applet, String name) {
		this.applet = applet;
		setName(name);
	}

	public void setApplet(Applet ap) {
		applet = ap;
	}

	public Applet getApplet() {
		return applet;
	}

	/**
	 * The value of this panel's parameter name (see AttributeValidator.getString).
	 */
	public String getParameter(String name) {
		return reader.getString(applet, this, getName(), name);
	}

	/**
	 * Applies the parameter file named by "paramFile", if any, then configures the panel.
	 */
	public void initApplet(Applet appletIn) {
		applet = appletIn;
		String styleSheet = getParameter("paramFile");
		if (styleSheet != null) {
			AttributeValidator.applyParameters(this, ResourceLoader.readText(appletIn, styleSheet));
		}
		configure();
		if (isDisplayable()) {
			invalidateLayout();
			repaint();
		}
	}

	/**
	 * Applies the colours, font, insets and preferred size parameters.
	 */
	public void configure() {
		StyleApplier.applyStyle(this);
	}

	public Insets getInsets() {
		return new Insets(insets.top + margins.top, insets.left + margins.left,
			insets.bottom + margins.bottom, insets.right + margins.right);
	}

	public void setInsets(Insets i) {
		insets = (Insets)i.clone();
		invalidateLayout();
	}

	public void setPadding(Insets p) {
		margins = (Insets)p.clone();
		invalidateLayout();
	}

	public Dimension getPreferredSize() {
		return new Dimension(preferredWidth != -999 ? preferredWidth : getPreferredWidth(),
			preferredHeight != -999 ? preferredHeight : getPreferredHeight());
	}

	/**
	 * The width wanted when none is set: the layout's; panels that size themselves override it
	 * (ComboBox, Slider, HeaderBar).
	 */
	public int getPreferredWidth() {
		return super.getPreferredSize().width;
	}

	public int getPreferredHeight() {
		return super.getPreferredSize().height;
	}

	/**
	 * Sets the preferred size; -999 leaves that dimension to the layout.
	 */
	public void setPreferredDimensions(int width, int height) {
		preferredWidth = width;
		preferredHeight = height;
		invalidateLayout();
	}

	/**
	 * The area inside the insets, where the children show.
	 */
	public Rectangle getVisibleBounds() {
		Insets i = getInsets();
		return new Rectangle(i.left, i.top, Math.max(0, getSize().width - i.left - i.right),
			Math.max(0, getSize().height - i.top - i.bottom));
	}

	public void invalidateLayout() {
		invalidate();
		if (getParent() != null) {
			getParent().validate();
		} else {
			validate();
		}
	}

	/**
	 * The position of c among the children, or -1.
	 */
	public int getComponentIndex(Component c) {
		Component[] all = getComponents();
		for (int i = 0; i < all.length; i++) {
			if (all[i] == c) return i;
		}
		return -1;
	}

	/**
	 * Sets the predefined cursor type on the panel and every child.
	 */
	public void setCursorForAll(int type) {
		Cursor c = Cursor.getPredefinedCursor(type);
		setCursor(c);
		Component[] all = getComponents();
		for (int i = 0; i < all.length; i++) {
			all[i].setCursor(c);
		}
	}

	public void paint(Graphics g) {
		paintPanel(g);
		super.paint(g);
		paintBorder(g);
	}

	/**
	 * Fills the background when opaque.
	 */
	public void paintPanel(Graphics g) {
		if (opaque) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getSize().width, getSize().height);
		}
	}

	public void paintBorder(Graphics g) {
	}

	/**
	 * Enabled mouse and key events go to the 1.0 handlers too (mouseDown, keyDown ...), handed
	 * over by AppletCanvas.handOver: enabling them stops AWT from handing them over.
	 */
	public void processMouseEvent(MouseEvent e) {
		AppletCanvas.handOver(this, e);
		super.processMouseEvent(e);
	}

	public void processMouseMotionEvent(MouseEvent e) {
		AppletCanvas.handOver(this, e);
		super.processMouseMotionEvent(e);
	}

	public void processKeyEvent(KeyEvent e) {
		AppletCanvas.handOver(this, e);
		super.processKeyEvent(e);
	}

	public void update(Graphics g) {
		paint(g);
	}
}
