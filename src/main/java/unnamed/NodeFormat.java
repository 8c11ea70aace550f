package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

/**
 * How a tree node is drawn before its text: an image, or else a box in a colour. One format may be
 * shared by many nodes.
 */
public class NodeFormat {
    public Image image;
    public Color color;

    public NodeFormat() {
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public int getWidth() {
        return (image != null) ? Math.max(0, image.getWidth(null)) : (color != null ? 12 : 0);
    }

    public int getHeight() {
        return (image != null) ? Math.max(0, image.getHeight(null)) : (color != null ? 10 : 0);
    }

    /** Draws the image or the box with its top left corner at x, y. */
    public void draw(Component c, Graphics g, int x, int y) {
        if (image != null) {
            g.drawImage(image, x, y, c);
        } else if (color != null) {
            g.setColor(color);
            g.fillRect(x, y, 11, 9);
            g.setColor(Color.black);
            g.drawRect(x, y, 11, 9);
        }
    }
}
