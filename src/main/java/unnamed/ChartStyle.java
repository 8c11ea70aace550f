/*
 * Declares the styling values a drawing needs: four colors, a font and its metrics, horizontal and
 * vertical gaps, two sets of insets, and a bounding rectangle.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * Supplies colors, font, spacing and bounds for drawing.
 */
public interface ChartStyle {
	public Color getBackground();
	public Color getForeground();
	public Color getBorderColor();
	public Color getSelectionColor();
	public Font getFont();
	public FontMetrics getFontMetrics2();
	public int getGapX();
	public int getGapY();
	public Insets getInsets();
	public Insets getPadding();
	public Rectangle getBounds();
}
