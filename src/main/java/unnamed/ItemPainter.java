package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.io.Serializable;

/**
 * Paints an item and reports the size it needs.
 */
public interface ItemPainter extends Serializable
{
    /**
     * The interface extends Serializable, so implementations must be serializable too.
     */
    public void paintItem(Graphics g, ChartStyle g2d, Object value, boolean state);
    
    public Dimension getItemSize(ChartStyle g2d, Object value);
}
