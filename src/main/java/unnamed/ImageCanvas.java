/*
 * Canvas that fills itself with gray and draws its image centered inside a white margin and black
 * outline. setImage stores the image and requests a repaint.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

/**
 * Displays an image framed on a gray background.
 * The image is centered within the display area.
 *
 */

public class ImageCanvas extends Canvas
{
	public Image    image;
	public Dimension preferredSize;

	public void setImage(Image image)
	{
		this.image = image;
		repaint();
	}

	public Dimension getPreferredSize()
	{
		return preferredSize;
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		g.setColor(Color.gray);
		g.fillRect(0, 0, d.width, d.height);

		if (image != null)
		{
			Dimension i = new Dimension(image.getWidth(this), image.getHeight(this));
			// Integer division centers the image; an image larger than the canvas gets negative
			// offsets and is cut off on both sides.
			Point     p = new Point((d.width - i.width)/2, (d.height - i.height)/2);

			g.setColor(Color.black);
			// drawRect spans width+1 pixels, so starting at p.x-2 with width+3 ends at
			// p.x+i.width+1, one pixel outside the white fill.
			g.drawRect(p.x - 2, p.y - 2, i.width + 3, i.height + 3);
			g.setColor(Color.white);
			g.fillRect(p.x - 1, p.y - 1, i.width + 2, i.height + 2);
			g.drawImage(image, p.x, p.y, this);
		}
	}
}
