package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * A class containing methods for drawing 3D bevels on various components.
 *
 */
public class BevelDrawing {

    public static final Color LIGHT_SHADE = new Color(200, 200, 200);
    public static final Color MEDIUM_SHADE = new Color(140, 140, 140);
    public static final Color DARK_SHADE = new Color(125, 125, 125);
    public static final Color DARKER_SHADE = new Color(75, 75, 75);

    /**
     * Compute the bounds of the inset bounds of the given style and bounds.
     *
     * @param cs  The ChartStyle to use for getting an Inset.
     * @param outerBounds  The outside Bounds of the ChartElement.
     */
    public static Rectangle computeInsetBounds(ChartStyle cs, Rectangle outerBounds) {
	Insets inset = cs.getInsets();
        Insets pad = cs.getPadding();
        // Grows the rectangle by insets plus padding on every side, with a negative origin.
        // Example: all insets 2, all padding 3, outer 100x50 gives (-5,-5,110,60).
        return new Rectangle( -(inset.right + pad.right),
			      -(inset.top + pad.top),
			      outerBounds.width + inset.right + inset.left + pad.right + pad.left,
			      outerBounds.height + inset.top + inset.bottom + pad.top + pad.bottom);
    }

    /**
     * Add the Insets of the given ChartStyle to the draw area of the given
     * bounds.
     *
     * @param g  The Graphics object on which to add the Insets.
     * @param cs  The ChartStyle to use for getting the Insets.
     * @param bds  The Rectangle containing the bounds of the ChartElement.
     *
     */
    public static void applyInsets(Graphics g, ChartStyle cs, Rectangle bds) {
	// removeInsets undoes this exactly: the same translation reversed and the same totals
	// subtracted. Both must use the same style.
	Rectangle inner = computeInsetBounds(cs, bds);
	
        g.translate(inner.x, inner.y);
	
        bds.setSize(inner.width,inner.height);
    }


    /**
     * Remove the Insets of the given ChartStyle from the draw area of the
     * given bounds.
     *
     * @param g  The Graphics object on which to remove the Insets.
     * @param cs  The ChartStyle to use for getting the Insets.
     * @param bds  The Rectangle containing the bounds of the ChartElement.
     * @see applyInsets
     */
    public static void removeInsets(Graphics g, ChartStyle cs, Rectangle bds) {
        Insets inset = cs.getInsets();
        Insets pad = cs.getPadding();
        g.translate(inset.right + pad.right, inset.top + pad.top);
        bds.setSize( bds.width - inset.right - inset.left - pad.right - pad.left,
			   bds.height - inset.top - inset.bottom - pad.top - pad.bottom);
    }


    /**
     * Draw an outer bevel around a component.  This draws a border on the top
     * and left of the given size.
     *
     * @param by The number of pixels to use.
     * @param top_x The <i>x</i> coordinate.
     * @param top_y The <i>y</i> coordinate.
     * @param width The width of the bevel.
     * @param height The height of the bevel.
     * @param c The color.  
     */
    public static void drawOuterBevel( Graphics g, int by, int top_x, int top_y,
                                int width, int height, Color c)
    {
	g.setColor(c);
	// Ring i is inset by i pixels. The left line starts one pixel lower so the corner is not drawn
	// twice. A by of 0 or less draws nothing.
	for (int i = 0; i < by; ++i) {
	    g.drawLine(top_x + i, top_y + i, top_x + width - (i + 1), top_y + i);
	    g.drawLine(top_x + i, top_y + i + 1, top_x + i, top_y + height - (i + 1));
	}
    }


    /**
     * Draw an inner bevel around a component.  This draws a border on the
     * bottom and right of the given size.
     *
     * @param by The number of pixels to use.
     * @param top_x The <i>x</i> coordinate.
     * @param top_y The <i>y</i> coordinate.
     * @param width The width of the bevel.
     * @param height The height of the bevel.
     * @param c The color.  
     */
    public static void drawInnerBevel( Graphics g, int by, int top_x, int top_y,
				 int width, int height, Color c) {
	g.setColor(c);

	// Rings count from 1, so the outermost bottom and right lines fall on the last pixel inside
	// width and height.
	for (int i = 1; i <= by; ++i) {
	    g.drawLine(top_x + i - 1, top_y + height - i,
                       top_x + width - i, top_y + height - i);
	    g.drawLine(top_x + width - i,top_y + i - 1,
                       top_x + width - i, top_y + height - i);

	}
    }


    /**
     * Draw a doubled-pixel bevel around a component.  This draws a border on
     * the inside and the outside of the given size.
     *
     * @param by The number of pixels to use.
     * @param top_x The <i>x</i> coordinate.
     * @param top_y The <i>y</i> coordinate.
     * @param width The width of the bevel.
     * @param height The height of the bevel.
     * @param outer The color to use for the outer border.
     * @param inner The color to use for the inner border.
     */
    public static void drawBevel( Graphics g, int by, int top_x, int top_y,
                           int width, int height,
                           Color outer, Color inner)
    {
        drawOuterBevel(g, by, top_x, top_y, width, height, outer);
	// Drawn after the outer bevel, so the top-right and bottom-left corners end up in the inner
	// colour.
	drawInnerBevel(g, by, top_x, top_y, width, height, inner);
    }



    /** Lighten a color; white and black map to fixed shades.
     */
    public static Color lighten(Color c) {
        // White gains nothing from moving halfway to 255. Example: (100,0,200) becomes
        // (177,127,227) after truncation.
        if (c.equals(Color.white)) return LIGHT_SHADE;
        if (c.equals(Color.black)) return DARK_SHADE;
        int	red = c.getRed(), blue = c.getBlue(), green = c.getGreen();
        red += (int)((255 - red) * 0.5);
        blue += (int)((255 - blue) * 0.5);
        green += (int)((255 - green) * 0.5);
        return new Color(Math.min(red,255),Math.min(green,255),Math.min(blue,255));
    }

    public static Color darken(Color c) {
        // White and black get fixed shades; black cannot get darker.
        if (c.equals(Color.white)) return MEDIUM_SHADE;
        if (c.equals(Color.black)) return DARKER_SHADE;
	return c.darker();
    }


    /** Like drawShadedBorderWithEdge, but the top and bottom colors
     *  are derived from the background color.
     *  By sets the number of pixels to use
     */
    public static void drawShadedBorder(Graphics g,
                                 int style,
                                 int by,
                                 int x,
                                 int y,
                                 int width,
                                 int height,
                                 Color background,
                                 Color border)
    {
        drawShadedBorderWithEdge(g, style, by, x, y, width, height,
                                 lighten(background),
                                 darken(background),
                                 border);
    }

    public static void drawShadedBorderWithEdge(Graphics g,
                                         int style,
                                         int by,
                                         int x,
                                         int y,
                                         int width,
                                         int height,
                                         Color top,
                                         Color bottom,
                                         Color border)
    {
        // An unknown style draws nothing. The caller's colour is always restored.
        Color prev = g.getColor();
        switch (style) {
	case 1:
            {
                // in this case, divide the border in half
                int first = 0, second = 0;
                // The first half takes the extra pixel when by is odd: 5 splits into 3 and 2. The
                // inner bevel shrinks by 2*first (by + by%2): width 100, by 5 gives 94 starting at
                // x+3.
                if ( by % 2 == 0 ) {
                    first = by / 2;
                    second = first;
                } else {
                    first = (by / 2) + 1;
                    second = first - 1;
                }
                // The halves use opposite colour orders; style 2 swaps them back.
                drawBevel(g, first, x, y, width, height, bottom, top);
                drawBevel(g, second, x + first, y + first,
                          width - by - by % 2, height - by - by % 2, top, bottom);
            }
	    break;
	case 2:
            {
                // in this case, divide the border in half
                int first = 0, second = 0;
                if ( by % 2 == 0 ) {
                    first = by / 2;
                    second = first;
                } else {
                    first = (by / 2) + 1;
                    second = first - 1;
                }
                drawBevel(g, first, x, y, width, height, top, bottom);
                drawBevel(g, second, x + first, y + first,
                          width - by - by % 2, height - by - by % 2, bottom, top);
            }
	    break;
	case 3:
	    drawBevel(g, by, x, y, width, height, bottom, top);
	    break;
	case 4:
	    drawBevel(g, by, x, y, width, height, top, bottom);
	    break;
	case 5:
	    drawBevel(g, by, x, y, width, height, border, border);
	    break;
	case 6:
	    drawBevel(g, by, x, y, width, height, bottom, top);
	    // The border covers every ring but the innermost, which keeps its shading.
	    drawBevel(g, by - 1, x, y, width, height, border, border);
	    break;
	case 7:
	    drawBevel(g, by, x, y, width, height, top, bottom);
	    drawBevel(g, by - 1, x, y, width, height, border, border);
	    break;
	case 8:
            // A width of 2 gets a black ring plus a lightened ring. Other widths draw like style
            // 3.
            if (by == 2) {
                drawBevel(g, 1, x + 1, y + 1, width - 2, height - 2, Color.black, top);
                drawBevel(g, 1, x, y, width, height, bottom, lighten(top));
            } else
                drawBevel(g, by, x, y, width, height, bottom, top);
	    break;
	case 9:
            if (by == 2) {
                drawBevel(g, 1, x, y, width, height, lighten(top), bottom);
                drawBevel(g, 1, x + 1, y + 1, width - 2, height - 2, top, Color.black);
            } else
                drawBevel(g, by, x, y, width, height, top, bottom);
	    break;
        }
        g.setColor(prev);
    }

    // returns a copy of the array with the listener appended
    public static EventFilter[] appendToArray(EventFilter[] theArray, EventFilter theListener) {
	EventFilter[] tmp = new EventFilter[theArray.length + 1];
	System.arraycopy(theArray, 0, tmp, 0, theArray.length);
	tmp[theArray.length] = theListener;
	return tmp;
    }
}
