/*
 * Paints a cell's text on one line, aligned by the getGapX and getGapY codes (1 centers, 2 pushes
 * to the right or bottom). Text at least as wide as the cell loses trailing characters and ends in
 * " .." until it fits, then is realigned.
 */
package jclass.cell.renderers;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import unnamed.ChartStyle;
import unnamed.ItemPainter;

public class EllipsisCellRenderer implements ItemPainter {

    public EllipsisCellRenderer() {
    }

    public void paintItem(Graphics g, ChartStyle chartstyle, Object obj, boolean flag) {
        if (obj == null) {
            return;
        }
        String s = obj.toString();
        if (s == null || s.length() == 0) {
            return;
        }
        FontMetrics fontmetrics = chartstyle.getFontMetrics2();
        Rectangle rectangle = chartstyle.getBounds();
        g.setFont(chartstyle.getFont());
        g.setColor(flag ? chartstyle.getSelectionColor() : chartstyle.getForeground());
        int i = fontmetrics.stringWidth(s);
        int j = 0;
        // The baseline starts at font height minus 4 from the top: a 16-pixel font puts it at 12
        // before vertical alignment is added.
        int l = fontmetrics.getHeight() - 4;
        int i1 = chartstyle.getGapX();
        if (i1 == 2) {
            j += rectangle.width - fontmetrics.stringWidth(s);
        } else if (i1 == 1) {
            j += (rectangle.width - fontmetrics.stringWidth(s)) / 2;
        }
        int j1 = chartstyle.getGapY();
        if (j1 == 1) {
            l += (rectangle.height - fontmetrics.getHeight()) / 2;
        } else if (j1 == 2) {
            l += rectangle.height - fontmetrics.getHeight();
        }
        // Only strictly narrower text is drawn whole; text exactly as wide as the cell takes the
        // shortening path.
        if (i < rectangle.width) {
            g.drawString(s, j, l);
        } else {
            String s1 = " ..";
            int k;
            // shorten the text until it fits together with the ellipsis
            for (k = s.length(); fontmetrics.stringWidth(s.substring(0, k) + s1) > rectangle.width && k > 0; k--) {
                ;
            }
            // When even " .." alone is too wide, the loop stops at k = 0 and only " .." is drawn.
            s = s.substring(0, k) + s1;
            if (i1 == 2) {
                j = rectangle.width - fontmetrics.stringWidth(s);
            } else if (i1 == 1) {
                j = (rectangle.width - fontmetrics.stringWidth(s)) / 2;
            }
            g.drawString(s, j, l);
        }
    }

    /**
     * Null gives null and empty text gives 0x0; the width is that of the full text, not the
     * shortened form.
     */
    public Dimension getItemSize(ChartStyle chartstyle, Object obj) {
        if (obj == null) {
            return null;
        }
        String s = obj.toString();
        if (s == null || s.length() == 0) {
            return new Dimension(0, 0);
        }
        FontMetrics fontmetrics = chartstyle.getFontMetrics2();
        int i = fontmetrics.stringWidth(s);
        int j = fontmetrics.getHeight();
        return new Dimension(i, j);
    }
}
