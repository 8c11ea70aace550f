package unnamed;

import java.applet.Applet;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * A panel framed by an etched line with its title (a String or JCString) set into the top edge.
 */
public class TitledPanel extends BasePanel {

	public Object title;

	/** Depth in pixels of each of the frame's two etched lines ("ShadowThickness"). */
	public int shadowThickness = 1;

	public TitledPanel() {
		this(null, null);
	}

	public TitledPanel(Object title) {
		this(null, null);
		setContent(title);
	}

	public TitledPanel(Applet applet, String name) {
		super(applet, name);
	}

	/**
	 * Sets the title.
	 */
	public void setContent(Object title) {
		this.title = title;
		invalidateLayout();
		repaint();
	}

	/**
	 * Also reads the "title" and "ShadowThickness" parameters.
	 */
	public void configure() {
		super.configure();
		TitleDefaults.applyTitleDefaults(this);
	}

	/**
	 * The panel's insets with room for the frame and, above it, the title.
	 */
	public Insets getInsets() {
		Insets i = super.getInsets();
		int top = getFont() == null ? 12 : getFontMetrics(getFont()).getHeight();
		int s = 2 * shadowThickness - 2;
		return new Insets(i.top + top + 2 + s, i.left + 4 + s, i.bottom + 4 + s, i.right + 4 + s);
	}

	public void paintBorder(Graphics g) {
		int top = getFont() == null ? 12 : getFontMetrics(getFont()).getHeight();
		int y = top / 2;
		int w = getSize().width, h = getSize().height;
		Color bg = getBackground() != null ? getBackground() : Color.lightGray;
		int t = shadowThickness;
		for (int k = 0; k < t; k++) {
			g.setColor(bg.darker());
			g.drawRect(k, y + k, w - 2 * t - 2 * k, h - y - 2 * t - 2 * k);
			g.setColor(bg.brighter());
			g.drawRect(t + k, y + t + k, w - 2 * t - 2 * k, h - y - 2 * t - 2 * k);
		}
		if (title == null || ComponentHelper.getPreferredWidth(title, this) == 0) {
			return;
		}
		int tw = ComponentHelper.getPreferredWidth(title, this);
		g.setColor(bg);
		g.fillRect(6, 0, tw + 4, top);
		g.setColor(getForeground());
		ComponentHelper.drawAligned(this, g, title, 3, new java.awt.Rectangle(8, 0, tw, top));
	}
}
