/*
 * Paints a cell as a button: a shaded border drawn through BevelDrawing, then the cell's content
 * (text, Image or JCString) inside it, shifted by pressOffset while pressed and drawn twice for an
 * engraved look when flat is false. paintItem brackets its drawing with BevelDrawing.applyInsets
 * and removeInsets on the same rectangle. The static helpers measure and draw content for both
 * paintItem and getItemSize: text is split at '\n' and each line is aligned on its own, and
 * Vectors are measured as items side by side.
 */
package jclass.cell.renderers;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.Vector;

import jclass.util.JCString;

import unnamed.BevelDrawing;
import unnamed.ChartStyle;
import unnamed.ItemPainter;

public class ButtonCellRenderer implements ItemPainter {

    public boolean flat;
    public int arcSize;
    /**
     * Drawn in place of the cell value while pressed, when not null.
     */
    public Object pressedValue;
    public boolean pressed;
    /**
     * Defaults to 0; the border sits margin pixels in from every edge, so its width and height
     * shrink by 2 * margin.
     */
    public int margin;
    public int borderWidth;
    public int pressOffset;

    public ButtonCellRenderer() {
        flat = true;
        arcSize = 9;
        pressed = false;
        borderWidth = 2;
        pressOffset = 1;
    }

    public void paintItem(Graphics g, ChartStyle chartstyle, Object obj, boolean flag) {
        Object obj1 = null;
        Rectangle rectangle = chartstyle.getBounds();
        BevelDrawing.applyInsets(g, chartstyle, rectangle);
        chartstyle.getFontMetrics2();
        g.setFont(chartstyle.getFont());
        g.setColor(flag ? chartstyle.getSelectionColor() : chartstyle.getForeground());
        // Horizontal alignment code handed to drawContent: 1 centers, 2 right-aligns, anything
        // else left-aligns.
        int j = chartstyle.getGapX();
        BevelDrawing.drawShadedBorder(g, arcSize, borderWidth, margin, margin, rectangle.width - 2 * margin, rectangle.height - 2 * margin, chartstyle.getBackground(), chartstyle.getForeground());
        // Both pressed branches shift the origin; the shift is undone after drawing because the
        // same Graphics goes on to removeInsets and back to the caller.
        if (pressed && pressedValue != null) {
            g.translate(pressOffset, pressOffset);
            obj = pressedValue;
        } else if (pressed) {
            g.translate(pressOffset, pressOffset);
        }
        Insets insets = chartstyle.getPadding();
        Insets insets1 = chartstyle.getInsets();
        Rectangle rectangle1 = chartstyle.getBounds();
        // Uses the right padding and inset for x and the top ones for y, the same values
        // getItemSize doubles.
        rectangle1.setLocation(insets.right + insets1.right, insets.top + insets1.top);
        // When not flat, the content is drawn first in white one pixel down and right, then in a
        // darker background color on top, and the caller's color is restored.
        if (!flat) {
            Color color = g.getColor();
            g.translate(1, 1);
            g.setColor(Color.white);
            drawContent(null, g, obj, j, chartstyle.getGapY(), rectangle1);
            g.translate(-1, -1);
            g.setColor(chartstyle.getBackground().darker());
            drawContent(null, g, obj, j, chartstyle.getGapY(), rectangle1);
            g.setColor(color);
        } else {
            drawContent(null, g, obj, j, chartstyle.getGapY(), rectangle1);
        }
        if (pressed) {
            g.translate(-pressOffset, -pressOffset);
        }
        BevelDrawing.removeInsets(g, chartstyle, rectangle);
    }

    /**
     * Content size plus twice the right inset and padding in width and twice the top ones in
     * height: 40x12 content with inset right 2, top 2 and padding right 3, top 1 gives 50x18.
     */
    public Dimension getItemSize(ChartStyle chartstyle, Object obj) {
        Dimension dimension = null;
        int i = getContentWidth(obj, null, chartstyle.getFont());
        int j = getContentHeight(obj, null, chartstyle.getFont());
        dimension = new Dimension(i + chartstyle.getInsets().right * 2 + chartstyle.getPadding().right * 2, j + chartstyle.getInsets().top * 2 + chartstyle.getPadding().top * 2);
        return dimension;
    }

    /**
     * i is the horizontal code (1 center, 2 right) and j the vertical one (1 middle, 2 bottom);
     * anything else keeps the left or top edge. A Vector is drawn as its toString text.
     */
    public static void drawContent(Component component, Graphics g, Object obj, int i, int j, Rectangle rectangle) {
        if (obj == null) {
            return;
        }
        if (obj instanceof JCString) {
            ((JCString) obj).a(component, g, rectangle, i);
            return;
        }
        if (obj instanceof Image) {
            g.drawImage((Image) obj, rectangle.x, rectangle.y, null);
            return;
        }
        String s = obj.toString();
        if (s == null || s.length() == 0) {
            return;
        }
        FontMetrics fontmetrics = g.getFontMetrics();
        Font font = g.getFont();
        int k = fontmetrics.getHeight();
        int l = 0;
        int i1 = k - fontmetrics.getAscent();
        // The first baseline works out to rectangle.y plus the ascent: height 15 and ascent 12
        // give i1 = 3 and j1 = y + 12.
        int j1 = (rectangle.y + k) - i1;
        // The block height is measured only when vertical alignment needs it: two 15-pixel lines
        // in a 50-pixel cell give k1 = 30, so middle alignment adds 10 and bottom adds 20.
        int k1 = j != 0 ? getContentHeight(s, component, font) : 0;
        if (j == 2) {
            j1 += rectangle.height - k1;
        } else if (j == 1) {
            j1 += (rectangle.height - k1) / 2;
        }
        if (s.indexOf('\n') != -1) {
            int l1 = 0;
            int i2;
            while ((i2 = s.indexOf('\n', l1)) != -1) {
                String s1 = s.substring(l1, i2);
                if (i == 1) {
                    l = (rectangle.width - getTextWidth(fontmetrics, font, s1)) / 2;
                } else if (i == 2) {
                    l = rectangle.width - getTextWidth(fontmetrics, font, s1);
                }
                g.drawString(s1, rectangle.x + l, j1);
                l1 = i2 + 1;
                j1 += k;
            }
            // Text after the last newline is drawn here; a trailing newline gives an empty last
            // line.
            String s1 = s.substring(l1, s.length());
            if (i == 1) {
                l = (rectangle.width - getTextWidth(fontmetrics, font, s1)) / 2;
            } else if (i == 2) {
                l = rectangle.width - getTextWidth(fontmetrics, font, s1);
            }
            g.drawString(s1, rectangle.x + l, j1);
        } else {
            if (i == 1) {
                l = (rectangle.width - getTextWidth(fontmetrics, font, s)) / 2;
            } else if (i == 2) {
                l = rectangle.width - getTextWidth(fontmetrics, font, s);
            }
            g.drawString(s, rectangle.x + l, j1);
        }
    }

    /**
     * Needs a non-null component, since its font is read directly.
     */
    public static int getContentWidth(Object obj, Component component) {
        return getContentWidth(obj, component, component.getFont());
    }

    public static int getContentWidth(Object obj, Component component, Font font) {
        if (obj == null) {
            return 0;
        }
        if (obj instanceof Image) {
            return ((Image) obj).getWidth(null);
        }
        if (obj instanceof JCString) {
            return ((JCString) obj).b(component, font);
        }
        // Vector items are laid side by side, so widths add up while getContentHeight takes the
        // tallest.
        if (obj instanceof Vector) {
            int i = 0;
            for (int j = 0; j < ((Vector) obj).size(); j++) {
                i += getContentWidth(((Vector) obj).elementAt(j), component, font);
            }
            return i;
        }
        String s = obj.toString();
        if (s == null || s.length() == 0) {
            return 0;
        }
        FontMetrics fontmetrics = (component != null ? component.getToolkit() : Toolkit.getDefaultToolkit()).getFontMetrics(font);
        if (s.indexOf('\n') != -1) {
            int k = 0;
            int i1 = 0;
            int j1;
            while ((j1 = s.indexOf('\n', k)) != -1) {
                i1 = Math.max(i1, getTextWidth(fontmetrics, font, s.substring(k, j1)));
                k = j1 + 1;
            }
            i1 = Math.max(i1, getTextWidth(fontmetrics, font, s.substring(k, s.length())));
            return i1;
        } else {
            return getTextWidth(fontmetrics, font, s);
        }
    }

    public static int getTextWidth(FontMetrics fontmetrics, Font font, String s) {
        // Italic text gets size / 3 + 1 extra pixels: a 12-point italic font adds 5.
        return fontmetrics.stringWidth(s) + (font.isItalic() ? font.getSize() / 3 + 1 : 0);
    }

    public static int getContentHeight(Object obj, Component component, Font font) {
        if (obj == null) {
            return 0;
        }
        if (obj instanceof Image) {
            return ((Image) obj).getHeight(null);
        }
        if (obj instanceof JCString) {
            return ((JCString) obj).a(component, font);
        }
        if (obj instanceof Vector) {
            Vector vector = (Vector) obj;
            int i = 0;
            for (int j = 0; j < vector.size(); j++) {
                i = Math.max(i, getContentHeight(vector.elementAt(j), component, font));
            }
            return i;
        } else {
            // Uses the component's toolkit, or the default toolkit when component is null.
            FontMetrics fontmetrics = (component != null ? component.getToolkit() : Toolkit.getDefaultToolkit()).getFontMetrics(font);
            int k = fontmetrics.getHeight();
            String s = obj.toString();
            // Height is lines times font height, so "a\nb" with a 15-pixel font needs 30, and
            // empty text gives 0.
            return k * countLines(s);
        }
    }

    /**
     * Counts newline characters plus one, so "a\n" counts as 2 lines.
     */
    private static int countLines(String s) {
        if (s == null || s.length() == 0) {
            return 0;
        }
        int i = 1;
        for (int j = 0; j < s.length(); j++) {
            if (s.charAt(j) == '\n') {
                i++;
            }
        }

        return i;
    }
}
