package unnamed;

import java.awt.Color;
import java.awt.Graphics;

/**
 * The thumb of a Slider: a raised box the slider moves along its track and paints itself.
 */
public class ThumbButton extends OverlayPanel {

    public ThumbButton(Slider slider) {
        super(slider);
    }

    /** Inside the black frame OverlayPanel draws: a light top-left and a dark bottom-right edge. */
    public void paintComponent(Graphics g) {
        int w = size().width, h = size().height;
        g.setColor(getBackground());
        g.fillRect(1, 1, w - 2, h - 2);
        g.setColor(Color.white);
        g.drawLine(1, 1, w - 3, 1);
        g.drawLine(1, 1, 1, h - 3);
        g.setColor(Color.gray);
        g.drawLine(w - 2, 1, w - 2, h - 2);
        g.drawLine(1, h - 2, w - 2, h - 2);
    }
}
