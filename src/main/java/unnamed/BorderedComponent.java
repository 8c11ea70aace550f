package unnamed;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * A canvas with a border, a focus highlight and margins around its content. From the outside
 * in: the border insets, the highlight (drawn in focusColor while the component has the focus),
 * the border (borderWidth pixels, in borderStyle), then the margins; what is left is the content
 * area. Subclasses paint the content in paintComponent.
 */
public abstract class BorderedComponent extends AppletCanvas {

	/** Border styles. */
	public static final int BORDER_NONE = 0, BORDER_PLAIN = 1, BORDER_IN = 2, BORDER_OUT = 3,
		BORDER_ETCHED_IN = 4, BORDER_ETCHED_OUT = 5;

	/** Time of the last mouse press on any component. */
	public static long lastMouseDownTime;
	/** Time any component last gained the focus. */
	public static long lastFocusTime;
	/** Shared popup state of the components; reset to defaultState when a popup closes. */
	public static int state, defaultState;

	public int borderWidth = 0;
	public int borderStyle = BORDER_IN;
	public Color borderColor;
	public int highlightThickness = 0;
	public Color focusColor = Color.black;
	public boolean traversable = false;
	public boolean hasFocus = false;
	public int alignment = 0;
	public Insets margins = new Insets(0, 0, 0, 0);
	public boolean opaque = true;
	public int cursorType = Cursor.DEFAULT_CURSOR;

	public BorderedComponent() {
		this(null, null);
	}

	public BorderedComponent(Applet applet, String name) {
		super(applet, name);
	}

	/**
	 * Stands in for the peer test of older AWT: this component once it is displayable, else null.
	 */
	public Object getPeer() {
		return isDisplayable() ? this : null;
	}

	public boolean isFocusTraversable() {
		return traversable;
	}

	public Insets getMargins() {
		return (Insets)margins.clone();
	}

	/**
	 * Unchanged margins change nothing, so a layout that sets them (HeaderBar) does not start
	 * another layout.
	 */
	public void setMargins(Insets m) {
		if (margins.equals(m))
			return;
		margins = (Insets)m.clone();
		revalidateLayout();
		repaint();
	}

	/** The space between the border and the content: the margins. */
	public void setPadding(Insets padding) {
		setMargins(padding);
	}

	public void setInsets(Insets insets) {
		setBorderInsets(insets);
	}

	public int getBorderWidth() {
		return borderWidth;
	}

	public void setBorderWidth(int width) {
		borderWidth = width;
		revalidateLayout();
		repaint();
	}

	public int getBorderType() {
		return borderStyle;
	}

	public void setBorderType(int type) {
		borderStyle = type;
		repaint();
	}

	public void setBorderColor(Color color) {
		borderColor = color;
		repaint();
	}

	public int getHighlightThickness() {
		return highlightThickness;
	}

	public int getAlignment() {
		return alignment;
	}

	public void setAlignment(int align) {
		alignment = align;
		repaint();
	}

	public boolean isOpaque() {
		return opaque;
	}

	public void setOpaque(boolean state) {
		opaque = state;
		repaint();
	}

	public void setCursorType(int type) {
		cursorType = type;
		setCursor(Cursor.getPredefinedCursor(type));
	}

	/**
	 * The area inside the border insets, the highlight and the border.
	 */
	public Rectangle getDrawingArea() {
		int e = highlightThickness + borderWidth;
		Insets b = borderInsets;
		return new Rectangle(b.left + e, b.top + e,
			Math.max(0, getSize().width - b.left - b.right - 2 * e),
			Math.max(0, getSize().height - b.top - b.bottom - 2 * e));
	}

	/**
	 * The part being painted, or null for all.
	 */
	public Rectangle getUpdateArea() {
		return clipBounds;
	}

	/**
	 * The drawing area less the margins.
	 */
	public Rectangle getContentArea() {
		Rectangle r = getDrawingArea();
		return new Rectangle(r.x + margins.left, r.y + margins.top,
			Math.max(0, r.width - margins.left - margins.right),
			Math.max(0, r.height - margins.top - margins.bottom));
	}

	/**
	 * Fills the background when opaque, paints the content clipped to the drawing area, then the
	 * border and the focus highlight.
	 */
	public void paint(Graphics g) {
		clipBounds = g.getClipBounds();
		if (opaque) {
			g.setColor(getBackground());
			fillBackground(g);
		}
		Rectangle r = getDrawingArea();
		Graphics cg = g.create();
		cg.clipRect(r.x, r.y, r.width, r.height);
		cg.setColor(getForeground());
		cg.setFont(getFont());
		paintComponent(cg);
		cg.dispose();
		paintBorder(g);
		paintHighlight(g);
	}

	/**
	 * Draws the border in its style, inside the border insets and the highlight.
	 */
	public void paintBorder(Graphics g) {
		if (borderWidth <= 0 || borderStyle == BORDER_NONE) {
			return;
		}
		int e = highlightThickness;
		Insets b = borderInsets;
		int x = b.left + e, y = b.top + e;
		int w = getSize().width - b.left - b.right - 2 * e;
		int h = getSize().height - b.top - b.bottom - 2 * e;
		Color bg = getBackground() != null ? getBackground() : Color.lightGray;
		Color light = bg.brighter(), dark = bg.darker();
		Color top, bottom;
		switch (borderStyle) {
			case BORDER_PLAIN:
				top = bottom = borderColor != null ? borderColor : getForeground();
				break;
			case BORDER_OUT:
			case BORDER_ETCHED_OUT:
				top = light; bottom = dark;
				break;
			default:
				top = dark; bottom = light;
		}
		boolean etched = borderStyle == BORDER_ETCHED_IN || borderStyle == BORDER_ETCHED_OUT;
		for (int i = 0; i < borderWidth; i++) {
			boolean outer = !etched || i < (borderWidth + 1) / 2;
			g.setColor(outer ? top : bottom);
			g.drawLine(x + i, y + i, x + w - i - 1, y + i);
			g.drawLine(x + i, y + i, x + i, y + h - i - 1);
			g.setColor(outer ? bottom : top);
			g.drawLine(x + i, y + h - i - 1, x + w - i - 1, y + h - i - 1);
			g.drawLine(x + w - i - 1, y + i, x + w - i - 1, y + h - i - 1);
		}
	}

	/**
	 * Draws the focus highlight: focusColor with the focus, the background without.
	 */
	public void paintHighlight(Graphics g) {
		if (highlightThickness <= 0) {
			return;
		}
		Insets b = borderInsets;
		g.setColor(hasFocus ? focusColor : getBackground());
		for (int i = 0; i < highlightThickness; i++) {
			g.drawRect(b.left + i, b.top + i, getSize().width - b.left - b.right - 2 * i - 1,
				getSize().height - b.top - b.bottom - 2 * i - 1);
		}
	}

	public boolean onFocusGained(Event evt, Object obj) {
		hasFocus = true;
		lastFocusTime = System.currentTimeMillis();
		repaint();
		return super.onFocusGained(evt, obj);
	}

	public boolean onFocusLost(Event evt, Object obj) {
		hasFocus = false;
		repaint();
		return super.onFocusLost(evt, obj);
	}
}
