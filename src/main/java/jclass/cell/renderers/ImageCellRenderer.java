/*
 * Draws a cell value that must be an Image, placed within the cell bounds by the getGapX and
 * getGapY alignment codes, with this renderer as the ImageObserver for every size query and draw.
 */
package jclass.cell.renderers;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.ImageObserver;

import unnamed.ChartStyle;
import unnamed.ItemPainter;

public class ImageCellRenderer implements ItemPainter, ImageObserver {

    public ImageCellRenderer() {
    }

    public void paintItem(Graphics g, ChartStyle chartstyle, Object obj, boolean flag) {
        if (obj == null) {
            return;
        }
        g.setFont(chartstyle.getFont());
        g.setColor(flag ? chartstyle.getSelectionColor() : chartstyle.getForeground());
        Point point = getImagePosition(chartstyle, obj);
        // A value that is not an Image fails this cast with a ClassCastException.
        g.drawImage((Image) obj, point.x, point.y, this);
    }

    /**
     * Starts at the top-left and offsets by the free space: bounds 100 wide and an image 40 wide
     * give x = 30 when centered (code 1) or 60 when right-aligned (code 2).
     */
    public Point getImagePosition(ChartStyle chartstyle, Object obj) {
        Point point = new Point(0, 0);
        int i = chartstyle.getGapX();
        if (i == 2) {
            point.x += chartstyle.getBounds().width - ((Image) obj).getWidth(this);
        } else if (i == 1) {
            point.x += (chartstyle.getBounds().width - ((Image) obj).getWidth(this)) / 2;
        }
        int j = chartstyle.getGapY();
        if (j == 1) {
            point.y += (chartstyle.getBounds().height - ((Image) obj).getHeight(this)) / 2;
        } else if (j == 2) {
            point.y += chartstyle.getBounds().height - ((Image) obj).getHeight(this);
        }
        return point;
    }

    public Dimension getItemSize(ChartStyle chartstyle, Object obj) {
        if (obj == null) {
            return null;
        } else {
            Image image = (Image) obj;
            Dimension dimension = new Dimension(image.getWidth(this), image.getHeight(this));
            return dimension;
        }
    }

    /**
     * Returning true asks for further image updates; nothing is repainted when they arrive.
     */
    public boolean imageUpdate(Image image, int i, int j, int k, int l, int i1) {
        switch (i) {
            default:
                return true;
        }
    }
}
