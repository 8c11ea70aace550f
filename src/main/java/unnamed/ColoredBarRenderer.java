/*
 * Candle renderer that forwards every draw call to BorderPainter.drawBorder, inserting its stored
 * style value ahead of the geometry and the three colors.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.io.Serializable;

public class ColoredBarRenderer implements CandleRenderer, Serializable
{

    public ColoredBarRenderer(int i)
    {
        value = i;
    }

    public int getValue()
    {
        return value;
    }

    public void drawCandle(Graphics g, int i, int j, int k, int l, int i1, int j1, Color color, Color color1, Color color2)
    {
        BorderPainter.drawBorder(g, value, i, j, k, l, i1, j1, color, color1, color2);
    }

    /**
     * Style code passed first to BorderPainter.drawBorder; it is public and not final, so changing
     * it alters later draws.
     */
    public int value;
}
