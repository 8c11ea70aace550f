/*
 * Draws a border as nested one-pixel rings, one ring per pixel of width, each drawing the sides in
 * the mask in its top-left or bottom-right colour. Etched styles draw two such bands, the inner
 * one with the colours swapped.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Draws the border of a cell or of the grid's frame. style: 0 none, 1 sunken, 2 raised, 3 plain
 * (in the fill colour), 4 etched in, 5 etched out. sides is a mask: 1 left, 2 top, 4 right,
 * 8 bottom (15 all).
 */
public class BorderPainter {
    public static void drawBorder(Graphics g, int style, int width, int sides, int x, int y,
                                  int w, int h, Color light, Color dark, Color fill) {
        if (g == null || style == 0 || width <= 0) {
            return;
        }
        // Sunken and etched in keep this dark top-left, light bottom-right order; styles not
        // matched below use it too.
        Color topLeft = dark, bottomRight = light;
        switch (style) {
            case 2: case 5:
                topLeft = light;
                bottomRight = dark;
                break;
            case 3:
                topLeft = bottomRight = (fill != null ? fill : dark);
                break;
            default:
                break;
        }
        if (style == 4 || style == 5) {
            // Example: width 3 gives an outer band of 1 and an inner band of 2 inset by 1. Width 1
            // gives an inner band of 0, which draws nothing.
            int half = Math.max(1, width / 2);
            drawSides(g, half, sides, x, y, w, h, topLeft, bottomRight);
            drawSides(g, width - half, sides, x + half, y + half, w - 2 * half, h - 2 * half,
                      bottomRight, topLeft);
            return;
        }
        drawSides(g, width, sides, x, y, w, h, topLeft, bottomRight);
    }

    private static void drawSides(Graphics g, int width, int sides, int x, int y, int w, int h,
                                  Color topLeft, Color bottomRight) {
        // Ring i is inset by i on every side; with x 0 and w 10, ring 0's right edge is at 9 and
        // ring 1's at 8.
        for (int i = 0; i < width; i++) {
            if (topLeft != null) {
                g.setColor(topLeft);
                if ((sides & 1) != 0) g.drawLine(x + i, y + i, x + i, y + h - 1 - i);
                if ((sides & 2) != 0) g.drawLine(x + i, y + i, x + w - 1 - i, y + i);
            }
            if (bottomRight != null) {
                g.setColor(bottomRight);
                if ((sides & 4) != 0) g.drawLine(x + w - 1 - i, y + i, x + w - 1 - i, y + h - 1 - i);
                if ((sides & 8) != 0) g.drawLine(x + i, y + h - 1 - i, x + w - 1 - i, y + h - 1 - i);
            }
        }
    }
}
