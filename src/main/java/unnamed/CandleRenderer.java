package unnamed;

import java.awt.Color;
import java.awt.Graphics;

/**
 * CandleRenderer provides an interface for customizing how candles
 * will be drawn.  Classes that implement this interface
 * should be sure to fill the candle with the given color and it should
 * draw the outline of the candle with the given lineColor.
 * <p>
 */
public interface CandleRenderer {
    /**
     * Draws a candle to the given Graphics object.
     *
     * @param g  the Graphics to draw to.
     * @param x  the x coordinate to draw the candle
     * @param y  the y coordinate to draw the candle
     * @param width  the width of the candle to draw
     * @param barHeight  the height of the candle to draw
     * @param hiHeight  the height of the high-low line to draw
     * @param loHeight  the lower height of the high-low line to draw
     * @param lineColor  the color of the a line drawn around the candle.
     * @param rising  the outline color of a rising candle
     * @param falling  the outline color of a falling candle
     */
    public void drawCandle(Graphics g, int x, int y, int width,
                           int barHeight, int hiHeight, int loHeight,
                           Color lineColor, Color rising, Color falling);
}
