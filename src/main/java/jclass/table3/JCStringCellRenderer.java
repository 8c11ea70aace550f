package jclass.table3;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import jclass.util.JCString;
import unnamed.ChartStyle;
import unnamed.ItemPainter;

/**
 * Paints a rich-text (JCString) cell value in the cell's font and colour, each line aligned by
 * the style's horizontal gap code (0 left, 1 centre, 2 right). Other values are painted as their
 * text.
 */
public class JCStringCellRenderer implements ItemPainter {
    static JCString toJCString(Object value) {
        return (value instanceof JCString) ? (JCString) value : new JCString(value.toString());
    }

    public void paintItem(Graphics g, ChartStyle style, Object value, boolean selected) {
        if (value == null) {
            return;
        }
        Rectangle b = style.getBounds();
        g.setFont(style.getFont());
        g.setColor(selected ? style.getSelectionColor() : style.getForeground());
        toJCString(value).a(null, g, new Rectangle(0, 0, b.width, b.height), style.getGapX());
    }

    public Dimension getItemSize(ChartStyle style, Object value) {
        if (value == null) {
            return new Dimension(0, 0);
        }
        JCString s = toJCString(value);
        return new Dimension(s.b(null, style.getFont()), s.a(null, style.getFont()));
    }
}
