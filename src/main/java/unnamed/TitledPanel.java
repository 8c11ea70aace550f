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

	public Object getContent() {
		return title;
	}

	/**
	 * The panel's insets with room for the frame and, above it, the title.
	 */
	public Insets getInsets() {
		Insets i = super.getInsets();
		int top = getFont() == null ? 12 : getFontMetrics(getFont()).getHeight();
		return new Insets(i.top + top + 2, i.left + 4, i.bottom + 4, i.right + 4);
	}

	public void paintBorder(Graphics g) {
		int top = getFont() == null ? 12 : getFontMetrics(getFont()).getHeight();
		int y = top / 2;
		int w = getSize().width, h = getSize().height;
		Color bg = getBackground() != null ? getBackground() : Color.lightGray;
		g.setColor(bg.darker());
		g.drawRect(0, y, w - 2, h - y - 2);
		g.setColor(bg.brighter());
		g.drawRect(1, y + 1, w - 2, h - y - 2);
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
