package unnamed;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * A scrolled window: the content (a Bounded component, whose start is its horizontal and end its
 * vertical scroll position) with a horizontal and a vertical scroll bar. Style 0 shows a bar
 * only when the content needs it; any other style always shows both.
 */
public class ScrollAdapter extends BasePanel implements AdjustmentListener {

	public int style;
	public Component content;
	public Scrollbar horizontal = new Scrollbar(Scrollbar.HORIZONTAL);
	public Scrollbar vertical = new Scrollbar(Scrollbar.VERTICAL);
	/** Width of the vertical bar and height of the horizontal one. */
	public int barSize = 16;

	public ScrollAdapter(Applet applet, String name) {
		super(applet, name);
		setLayout(null);
		horizontal.addAdjustmentListener(this);
		vertical.addAdjustmentListener(this);
	}

	public Scrollbar getHorizontalScrollbar() {
		return horizontal;
	}

	public Scrollbar getVerticalScrollbar() {
		return vertical;
	}

	public void setScrollbars(int style) {
		this.style = style;
		invalidateLayout();
	}

	public int preferredWidth() {
		return content == null ? 0 : content.getPreferredSize().width;
	}

	public int preferredHeight() {
		return content == null ? 0 : content.getPreferredSize().height;
	}

	public Dimension getPreferredSize() {
		Insets in = getInsets();
		int bar = style == 0 ? 0 : barSize;
		// The content's own size (a text area's rows and columns), not the extent it scrolls.
		Dimension d = content == null ? new Dimension() : content.getPreferredSize();
		return new Dimension(d.width + bar + in.left + in.right,
			d.height + bar + in.top + in.bottom);
	}

	/**
	 * Places the content and the bars shown, then sets the bars from the content.
	 */
	public void layout() {
		if (content == null) {
			return;
		}
		if (content.getParent() != this) {
			add(content);
		}
		Insets in = getInsets();
		int w = getSize().width - in.left - in.right, h = getSize().height - in.top - in.bottom;
		boolean showV = style != 0 || preferredHeight() > h;
		boolean showH = style != 0 || preferredWidth() > w - (showV ? barSize : 0);
		showV = showV || showH && preferredHeight() > h - barSize;
		int cw = w - (showV ? barSize : 0), ch = h - (showH ? barSize : 0);
		place(vertical, showV, in.left + cw, in.top, barSize, ch);
		place(horizontal, showH, in.left, in.top + ch, cw, barSize);
		content.setBounds(in.left, in.top, cw, ch);
		scrollRows(0, cw, 0, preferredWidth());
		fillRows(0, ch, 0, preferredHeight());
	}

	public void place(Scrollbar bar, boolean show, int x, int y, int w, int h) {
		if (show && bar.getParent() != this) {
			add(bar);
		} else if (!show && bar.getParent() == this) {
			remove(bar);
		}
		bar.setBounds(x, y, w, h);
	}

	/**
	 * Sets the horizontal bar: visible amount and maximum.
	 */
	public void scrollRows(int value, int visible, int min, int max) {
		horizontal.setValues(((Bounded)content).getStart(), visible, min, max);
	}

	/**
	 * Sets the vertical bar: visible amount and maximum.
	 */
	public void fillRows(int value, int visible, int min, int max) {
		vertical.setValues(((Bounded)content).getEnd(), visible, min, max);
	}

	public void scrollToX(int x) {
		horizontal.setValue(x);
		((Bounded)content).setStart(Math.max(0, x));
		content.repaint();
	}

	public void scrollToY(int y) {
		scrollLines(y);
	}

	/**
	 * Scrolls the content vertically to n, in the vertical bar's units.
	 */
	public void scrollLines(int n) {
		vertical.setValue(n);
		paintLine((Bounded)content, null, vertical.getValue());
	}

	/**
	 * Moves the content to the vertical position n (pixels) for a change of the vertical bar.
	 */
	public void paintLine(Bounded b, SliderEvent e, int n) {
		b.setEnd(n);
		content.repaint();
	}

	public void adjustmentValueChanged(AdjustmentEvent e) {
		if (e.getAdjustable() == vertical) {
			paintLine((Bounded)content, new SliderEvent(vertical, 601, e.getAdjustmentType(), e.getValue()),
				e.getValue());
		} else {
			((Bounded)content).setStart(e.getValue());
			content.repaint();
		}
	}
}
