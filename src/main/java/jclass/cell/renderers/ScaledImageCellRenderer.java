package jclass.cell.renderers;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

import unnamed.ChartStyle;
import unnamed.ItemPainter;

public class ScaledImageCellRenderer implements ItemPainter, ImageObserver {
  public void paintItem(Graphics g, ChartStyle style, Object item,
			boolean selected) {
    // Nothing to paint without an image.
    if (item == null) {
      return;
    }

    g.setFont(style.getFont());
    g.setColor(selected ? style.getSelectionColor() : style.getForeground());

    // We stretch the image to fill the entire bounding rectangle.
    Rectangle b = style.getBounds();

    // The image is always scaled to the full bounds size, so the scaled copy starts at the cell
    // origin.
    g.drawImage((Image)item, 0, 0, b.width, b.height, this);
  }

  public Point computeOffset(ChartStyle style, Object item) {
    Point p = new Point(0,0);

    // Determine horizontal location (2 = right, 1 = center, otherwise left)
    int gapx = style.getGapX();
    if (gapx == 2) {
      // For bounds width 100 and image width 40, right gives x = 60 and center gives x = 30.
      p.x += style.getBounds().width - ((Image)item).getWidth(this);
    }
    else if (gapx == 1) {
      p.x += (style.getBounds().width - ((Image)item).getWidth(this)) / 2;
    }

    // Determine vertical location (1 = center, 2 = bottom, otherwise top)
    int gapy = style.getGapY();
    if (gapy == 1) {
      p.y += (style.getBounds().height - ((Image)item).getHeight(this)) / 2;
    } else if (gapy == 2) {
      p.y += style.getBounds().height - ((Image)item).getHeight(this);
    }

    return p;
  }

  public Dimension getItemSize(ChartStyle style, Object item) {
    return (item == null ? null : new Dimension(((Image)item).getWidth(this),((Image)item).getHeight(this)));
  }

  public boolean imageUpdate(Image i, int flags, int x, int y, int width,
			     int height) {
    // This always returns true, which asks AWT for further updates; no repaint is requested here.
    switch (flags) {
    default:
      return true;
    }
  }
}
