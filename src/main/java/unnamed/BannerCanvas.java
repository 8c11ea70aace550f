/*
 * Paints a stack of JCString text blocks on an AWT canvas, with linkText at the top carrying an
 * image that getImage creates on first use. The alternateLayout flag picks between two stacks: the
 * default one draws title, centered subtitle and body inside a one-pixel frame; the other draws
 * optional notes, footerText and altTitleText at a shared x. getPreferredSize computes its result
 * once and caches it in preferredSize, so later text or flag changes need that field cleared to
 * null. The alternate layout dereferences footerText and altTitleText without null checks and the
 * constructor does not set them, so they must be assigned before sizing or painting.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

import jclass.util.JCString;

public class BannerCanvas extends Canvas {
	/**
	 * Transient, so it is not serialized; getImage creates it again whenever it is null.
	 */
	public transient Image image;
	public JCString linkText;
	public JCString titleText;
	public JCString subtitleText;
	public JCString bodyText;
	public JCString footerText;
	public JCString noteText;
	public JCString altTitleText;
	public JCString altNoteText;
	public boolean alternateLayout = false;
	/**
	 * Filled on the first getPreferredSize call and returned unchanged by every later call.
	 */
	public Dimension preferredSize;

	public Image getImage() {
		if (image == null) {
			image = LogoFactory.createLogo(this);
		}
		return image;
	}

	public BannerCanvas(String copyright) {
		// getImage runs here, so the image exists before the first text is built with it.
		linkText = new JCString("www.vendor.example", getImage(), 3);
		titleText = LogoFactory.createTitle(this);
		subtitleText = LogoFactory.createDescription(this);
		bodyText = new JCString(copyright);
	}

	public Dimension getPreferredSize() {
		if (preferredSize == null) {
			if (alternateLayout == false) {
				Dimension subtitlesize = subtitleText.c(this, null);
				// Width is the subtitle width plus 2; height is the four text heights plus 12. For
				// example, heights 20, 30, 15 and 40 give 117.
				Dimension bannersize = new Dimension(subtitlesize.width + 2, linkText.c(this, null).height + titleText.c(this, null).height + subtitlesize.height + bodyText.c(this, null).height + 10 + 2);
				preferredSize = bannersize;
			} else {
				Dimension bannersize;
				Dimension altTitletSize = altTitleText.c(this, null);
				int height = 0;
				// The alternate note's width replaces the title width rather than taking the
				// larger: title width 120 and note width 80 give a preferred width of 85.
				int x = altTitletSize.width;
				if (altNoteText != null) {
					height += altNoteText.c(this, null).height;
					x = altNoteText.c(this, null).width;
				}
				if (noteText != null) {
					height += noteText.c(this, null).height;
				}
				bannersize = new Dimension(x + 5, linkText.c(this, null).height + footerText.c(this, null).height + height + altTitletSize.height + 30);
				preferredSize = bannersize;
			}
		}
		return preferredSize;
	}

	public void paint(Graphics g) {
		super.paint(g);
		Dimension size = getSize();
		g.setColor(getForeground());
		Dimension ltsize = linkText.c(this, null);
		Rectangle bounds = new Rectangle(size.width, ltsize.height);
		// Text starts 10 pixels below the top; the height checks in both layouts sum only the text
		// heights and leave this offset out.
		bounds.y += 10;
		linkText.a(this, g, bounds, 1);
		if (alternateLayout == false) {
			g.drawRect(0, 0, size.width - 1, size.height - 1);
			Dimension tsize = titleText.c(this, null);
			Dimension sttsize = subtitleText.c(this, null);
			Dimension ttbsize = bodyText.c(this, null);
			if (size.height >= ltsize.height + tsize.height + sttsize.height + ttbsize.height) {
				// paint title
				bounds.y += ltsize.height;
				bounds.height = tsize.height;
				titleText.a(this, g, bounds, 1);
				// paint subtitle
				bounds.y += tsize.height;
				bounds.height = sttsize.height;
				// Centers the subtitle: canvas width 300 and subtitle width 200 give x = 50.
				bounds.x = (size.width - sttsize.width) / 2;
				bounds.width = sttsize.width;
				subtitleText.a(this, g, bounds, 0);
				// paint body
				bounds.x = 0;
				bounds.y += sttsize.height;
				bounds.width = size.width;
				bounds.height = ttbsize.height;
				bodyText.a(this, g, bounds, 1);
			}
		} else {
			Dimension ftsize = footerText.c(this, null);
			Dimension attsize = altTitleText.c(this, null);
			Dimension ntsize = new Dimension();
			Dimension antsize = new Dimension();
			int height = 0;
			if (altNoteText != null) {
				antsize = altNoteText.c(this, null);
				height += antsize.height;
			}
			if (noteText != null) {
				ntsize = noteText.c(this, null);
				height += ntsize.height;
			}
			height += ltsize.height + ftsize.height + attsize.height;
			if (size.height >= height) {
				// The x chosen here is kept for the notes, footer and alternate title; it centers
				// on the alternate note when present, else on the alternate title.
				if (altNoteText != null) {
					bounds.x = (size.width - antsize.width) / 2;
				} else {
					bounds.x = (size.width - attsize.width) / 2;
				}
				// paint notes
				bounds.y += ltsize.height;
				if (noteText != null) {
					bounds.height = ntsize.height;
					noteText.a(this, g, bounds, 0);
					bounds.y += ntsize.height;
				}
				if (altNoteText != null) {
					bounds.height = antsize.height;
					bounds.width = antsize.width;
					altNoteText.a(this, g, bounds, 0);
					bounds.y += antsize.height;
				}
				// paint footer
				bounds.height = ftsize.height;
				bounds.width = ftsize.width;
				footerText.a(this, g, bounds, 0);
				// paint alternate Title
				bounds.y += ftsize.height;
				bounds.height = attsize.height;
				bounds.width = attsize.width;
				altTitleText.a(this, g, bounds, 0);
			}
		}
	}
}
