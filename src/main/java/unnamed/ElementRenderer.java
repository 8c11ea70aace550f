/*
 * Holds one element's border style and width, marks the owning ChartElement changed at level 2
 * whenever either one really changes, and draws the border as concentric one-pixel rings. Each
 * ring takes a top-left and a bottom-right colour from the style, with bevels made from the
 * brighter and darker shades of bg.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.io.Serializable;

/**
 * Draws the border of a chart element: one of ChartElement.borderTypeNames (0 None, 1 Etched_In,
 * 2 Etched_Out, 3 In, 4 Out, 5 Plain, 6 Frame_In, 7 Frame_Out, 8 Control_In, 9 Control_Out) in
 * the given width.
 */
public class ElementRenderer implements Serializable {
    public ChartElement owner;
    public int style;
    public int width;
    public int margin;

    public ElementRenderer() {
    }

    public ElementRenderer(ChartElement owner) {
        this.owner = owner;
    }

    public int getBorderType() {
        return style;
    }

    public void setBorderType(int type) {
        // An unchanged value returns early, so the owner is not marked changed.
        if (type == style) {
            return;
        }
        style = type;
        changed();
    }

    public int getBorderWidth() {
        // With style 0 (None) the width counts as 0, so nothing is drawn even when a width is set.
        return style == 0 ? 0 : width;
    }

    public void setBorderWidth(int w) {
        if (w == width) {
            return;
        }
        width = w;
        changed();
    }

    private void changed() {
        if (owner != null) {
            owner.setChanged(true, 2);
        }
    }

    /**
     * Draws the border inside the rectangle x, y, w, h; bg gives the bevel shades, fg the plain
     * border.
     */
    public void draw(Graphics g, int x, int y, int w, int h, Color bg, Color fg) {
        int bw = getBorderWidth();
        // A zero width, or an empty rectangle, draws nothing.
        if (bw <= 0 || w <= 0 || h <= 0) {
            return;
        }
        Color base = bg != null ? bg : Color.lightGray;
        Color light = base.brighter();
        Color dark = base.darker();
        for (int i = 0; i < bw; i++) {
            // The first half of the rings, rounded up, is outer: with bw 3, (3+1)/2 is 2, so rings
            // 0 and 1 are outer and ring 2 is inner.
            boolean outer = i < (bw + 1) / 2;
            Color tl;
            Color br;
            switch (style) {
                case 5:
                    tl = br = fg != null ? fg : Color.black;
                    break;
                case 1: // etched: the outer half sunken, the inner raised
                case 6:
                    tl = outer ? dark : light;
                    br = outer ? light : dark;
                    break;
                case 2:
                case 7:
                    tl = outer ? light : dark;
                    br = outer ? dark : light;
                    break;
                // In and Control_In are sunken: dark at top-left and light at bottom-right.
                case 3:
                case 8:
                    tl = dark;
                    br = light;
                    break;
                // Out, Control_Out and any other code are raised.
                default:
                    tl = light;
                    br = dark;
                    break;
            }
            // Ring i is inset i pixels on every side: x 0, w 10 and i 1 give lines from 1 to 8.
            int x2 = x + w - 1 - i;
            int y2 = y + h - 1 - i;
            g.setColor(tl);
            g.drawLine(x + i, y + i, x2, y + i);
            g.drawLine(x + i, y + i, x + i, y2);
            g.setColor(br);
            g.drawLine(x + i, y2, x2, y2);
            g.drawLine(x2, y + i, x2, y2);
        }
    }
}
