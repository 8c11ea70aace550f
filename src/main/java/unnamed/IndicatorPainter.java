/*
 * Keeps no state between calls: paintIndicator draws either the image for the current state or a
 * filled box with a bevelled edge, then the label, and passes the inner square of the box to
 * paintMark, which picks one shape per style.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Draws a ToggleCheckbox's indicator box at (textX, textY) and its mark for the state, in the
 * checkbox's style (IndicatorAttributes: 0 fill, 1 check, 2 circle, 3 cross, 4 diamond,
 * 5 image), then the label in textBounds.
 */
public class IndicatorPainter {

	public static void paintIndicator(ToggleCheckbox cb, Graphics g) {
		if (g == null) {
			return;
		}
		int x = cb.textX, y = cb.textY, w = cb.boxWidth, h = cb.boxHeight;
		boolean on = cb.state != 0;
		// The image style falls back to the drawn box when there is no image array, the state has
		// no slot in it, or the slot is empty.
		if (cb.style == 5 && cb.images != null && cb.state < cb.images.length
				&& cb.images[cb.state] != null) {
			Image img = cb.images[cb.state];
			g.drawImage(img, x, y, null);
		} else {
			// With the fill style (0) an on box is painted in backgroundColor and gets no mark
			// (see the style check before paintMark).
			g.setColor(cb.style == 0 && on ? cb.backgroundColor : cb.highlightColor);
			g.fillRect(x, y, w, h);
			Color bg = cb.getBackground() != null ? cb.getBackground() : Color.lightGray;
			// Darker top and left edges and brighter bottom and right edges give the box a sunken
			// look.
			g.setColor(bg.darker());
			g.drawLine(x, y, x + w - 1, y);
			g.drawLine(x, y, x, y + h - 1);
			g.setColor(bg.brighter());
			g.drawLine(x + w - 1, y, x + w - 1, y + h - 1);
			g.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
			if (on && cb.style != 0) {
				g.setColor(cb.isEnabled() ? cb.getForeground() : Color.gray);
				// The mark is inset 3 pixels on each side, so a 13 by 13 box gets a 7 by 7 mark at
				// (x+3, y+3).
				paintMark(g, cb.style, x + 3, y + 3, w - 6, h - 6);
			}
		}
		g.setColor(cb.isEnabled() ? cb.getForeground() : Color.gray);
		// Alignment 3 is the middle-left place in the 0-8 scheme.
		ComponentHelper.drawAligned(cb, g, cb.label, 3, cb.textBounds);
	}

	public static void paintMark(Graphics g, int style, int x, int y, int w, int h) {
		switch (style) {
			case 1:
				g.drawLine(x, y + h / 2, x + w / 3, y + h);
				g.drawLine(x + w / 3, y + h, x + w, y);
				break;
			case 2:
				g.fillOval(x, y, w, h);
				break;
			case 4:
				g.fillPolygon(new int[] {x + w / 2, x + w, x + w / 2, x},
					new int[] {y, y + h / 2, y + h, y + h / 2}, 4);
				break;
			// Style 3 lands here, and so does style 5 when its image is missing, because
			// paintIndicator skips the mark only for style 0.
			default:
				g.drawLine(x, y, x + w, y + h);
				g.drawLine(x, y + h, x + w, y);
		}
	}
}
