/*
 * Measures grid cell contents for layout and locates cell rectangles, including merged spans.
 * Preferred sizes come from a component's own preferred size plus 1, otherwise from the cell
 * painter's item size. When the painter returns no size, they come from font metrics applied to
 * the value's text. The value is unwrapped first when the cell holds a DataSource.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

public class TextMeasure implements Serializable
{
    /**
     * When a span covers the cell, the rectangle becomes the span's full size placed at its
     * top-left cell, and the method returns true. Otherwise it gets the plain cell bounds and
     * returns false.
     */
    public static final boolean placeCell(final GridView gridView, final Object o, final int n, final int n2, final Rectangle rectangle) {
        if (gridView.rowSizes.spans.size() > 0) {
            final Dimension dimension = new Dimension();
            final CellRange cellRange = new CellRange();
            if (gridView.rowSizes.locate(n, n2, cellRange, dimension) != -999) {
                final Point point = new Point(0, 0);
                gridView.locateCell(cellRange.startRow, cellRange.startCol, point);
                RectUtil.setRectBounds(rectangle, point.x, point.y, dimension.width, dimension.height);
                return true;
            }
        }
        gridView.getCellBounds(n, n2, rectangle);
        return false;
    }
    
    public static final int preferredHeight(final GridView gridView, final int n, final int n2) {
        return objectHeight(gridView, null, gridView.cellMap.getValueAt(n, n2), n, n2, gridView.getCellFont(n, n2));
    }
    
    /**
     * One line plus one per newline, times the font height: "a\nb\n" counts 3 lines. Null or empty
     * text counts 0.
     */
    private static final int textHeight(final FontMetrics fontMetrics, final String s) {
        if (s == null || s.length() == 0) {
            return 0;
        }
        int n = 1;
        for (int i = 0; i < s.length(); ++i) {
            if (s.charAt(i) == '\n') {
                ++n;
            }
        }
        return fontMetrics.getHeight() * n;
    }
    
    /**
     * Null content measures 0, and metrics are derived from font only when none are given. The
     * painter receives a PointLabel built from the raw object but sizes the unwrapped value, whose
     * text is the fallback.
     */
    public static final int objectHeight(final GridView gridView, FontMetrics fontMetrics, final Object o, final int n, final int n2, final Font font) {
        if (o == null) {
            return 0;
        }
        if (fontMetrics == null) {
            fontMetrics = gridView.getToolkit().getFontMetrics(font);
        }
        if (o instanceof Component) {
            return ((Component)o).getPreferredSize().height + 1;
        }
        Object value = o;
        if (o instanceof DataSource) {
            value = ((DataSource)o).getValue();
        }
        final ChartPanel panel = ChartPanel.panelAt(gridView, n, n2);
        final PointLabel label = new PointLabel(gridView, panel, n, n2, o);
        final Dimension size = gridView.getCellMap().getPainter(n, n2, o).getItemSize(label, value);
        if (size == null) {
            return textHeight(fontMetrics, value.toString());
        }
        return size.height;
    }
    
    /**
     * Returns the widest newline-separated piece: "ab\nlonger" measures "ab" and "longer" and
     * returns the larger width.
     */
    private static final int textWidth(final FontMetrics fontMetrics, final String s) {
        if (s == null || s.length() == 0) {
            return 0;
        }
        if (s.indexOf(10) != -1) {
            int n = 0;
            int max = 0;
            int index;
            while ((index = s.indexOf(10, n)) != -1) {
                max = Math.max(max, fontMetrics.stringWidth(s.substring(n, index)));
                n = index + 1;
            }
            max = Math.max(max, fontMetrics.stringWidth(s.substring(n, s.length())));
            return max;
        }
        return fontMetrics.stringWidth(s);
    }
    
    public static final int preferredWidth(final GridView gridView, final int n, final int n2) {
        return objectWidth(gridView, null, gridView.cellMap.getValueAt(n, n2), n, n2, gridView.getCellFont(n, n2));
    }
    
    /**
     * Same path as objectHeight, returning widths instead of heights.
     */
    public static final int objectWidth(final GridView gridView, FontMetrics fontMetrics, final Object o, final int n, final int n2, final Font font) {
        if (o == null) {
            return 0;
        }
        if (fontMetrics == null) {
            fontMetrics = gridView.getToolkit().getFontMetrics(font);
        }
        if (o instanceof Component) {
            return ((Component)o).getPreferredSize().width + 1;
        }
        Object value = o;
        if (o instanceof DataSource) {
            value = ((DataSource)o).getValue();
        }
        final ChartPanel panel = ChartPanel.panelAt(gridView, n, n2);
        final PointLabel label = new PointLabel(gridView, panel, n, n2, o);
        final Dimension size = gridView.getCellMap().getPainter(n, n2, o).getItemSize(label, value);
        if (size == null) {
            return textWidth(fontMetrics, value.toString());
        }
        return size.width;
    }
}
