package unnamed;

import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

/**
 * A label: shows a String, a JCString or an Image, placed in its drawing area by the alignment
 * (0-8: top, middle and bottom rows, each left, centre and right).
 */
public class GridPanel extends BaseComponent2 {

	public Object label;
	/** Size of the label itself, without border or insets. */
	public int labelWidth, labelHeight;
	/** Where the label is drawn, set by layout(). */
	public Rectangle textBounds = new Rectangle();
	/** Preferred label size set with setLabelSize(w,h); -999 means taken from the label. */
	public int preferredLabelWidth = -999, preferredLabelHeight = -999;
	/** The label's number in its group (a CheckboxGroup numbers its boxes from 0). */
	public int id;
	public static int instanceCount;

	public GridPanel() {
		this(null, null, null);
	}

	public GridPanel(Object label) {
		this(label, null, null);
	}

	public GridPanel(Object label, Applet applet, String name) {
		super(applet, name);
		if (name == null) {
			setName("label" + instanceCount++);
		}
		alignment = 4;
		setLabel(label);
		if (getClass() == GridPanel.class) {
			initApplet(applet);
		}
	}

	public int getId() {
		return id;
	}

	public Object getLabel() {
		return label;
	}

	/**
	 * Sets the String, JCString or Image shown.
	 */
	public void setLabel(Object label) {
		this.label = label;
		computeLabelSize();
		revalidateLayout();
		repaint();
	}

	public void setText(String text) {
		setLabel(text);
	}

	public void setImage(Image image) {
		setLabel(image);
	}

	/**
	 * Fixes the preferred size of the label; -999 keeps the size the label needs.
	 */
	public void setLabelSize(int width, int height) {
		preferredLabelWidth = width;
		preferredLabelHeight = height;
		revalidateLayout();
	}

	/**
	 * The one-argument form is LayoutManager2's: it sets the label's alignment in its cell (5,
	 * middle right, when the layout gives none).
	 */
	public void setLabelSize(int align) {
		setAlignment(align);
	}

	public void applyFont(Font font) {
		setFont(font);
	}

	public void setFont(Font font) {
		super.setFont(font);
		computeLabelSize();
		repaint();
	}

	public void addNotify() {
		super.addNotify();
		computeLabelSize();
	}

	public void computeLabelSize() {
		if (getFont() == null) {
			return;
		}
		labelWidth = ComponentHelper.getPreferredWidth(label, this);
		labelHeight = ComponentHelper.getPreferredHeight(label, this);
	}

	public int getPreferredWidth() {
		return preferredLabelWidth != -999 ? preferredLabelWidth : labelWidth;
	}

	public int getPreferredHeight() {
		return preferredLabelHeight != -999 ? preferredLabelHeight : labelHeight;
	}

	/**
	 * The label's preferred size plus the margins, border, highlight and border insets.
	 */
	public Dimension getPreferredSize() {
		int e = 2 * (highlightThickness + borderWidth);
		return new Dimension(getPreferredWidth() + e + margins.left + margins.right
				+ borderInsets.left + borderInsets.right,
			getPreferredHeight() + e + margins.top + margins.bottom
				+ borderInsets.top + borderInsets.bottom);
	}

	/**
	 * Places textBounds, labelWidth by labelHeight, in the content area by the alignment.
	 */
	public void layout() {
		Rectangle r = getContentArea();
		int x = r.x, y = r.y;
		if (ComponentHelper.isCenterColumn(alignment)) {
			x += (r.width - labelWidth) / 2;
		} else if (ComponentHelper.isRightColumn(alignment)) {
			x += r.width - labelWidth;
		}
		if (ComponentHelper.isMiddleRow(alignment)) {
			y += (r.height - labelHeight) / 2;
		} else if (ComponentHelper.isBottomRow(alignment)) {
			y += r.height - labelHeight;
		}
		textBounds.setBounds(x, y, labelWidth, labelHeight);
	}

	public void paintComponent(Graphics g) {
		layout();
		g.setColor(isEnabled() ? getForeground() : getBackground().darker());
		ComponentHelper.drawAligned(this, g, label, alignment, textBounds);
	}
}
