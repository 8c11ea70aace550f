/*
 * Checks JCString markup: a string with colour, newline and vertical-space tags is compared with
 * its plain text and with sizes computed from the FontMetrics of the same Canvas and font. It is
 * then drawn into an image whose pixels are sampled for red and blue. A second case uses a typed
 * newline instead of a tag.
 */
package jclass.util;

import static org.junit.Assert.*;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class JCStringTest {

	@Test
	public void markupIsMeasuredAndDrawnWithItsColourChange() {
		Canvas c = new Canvas();
		Font font = new Font("Dialog", Font.BOLD, 20);
		FontMetrics fm = c.getFontMetrics(font);
		JCString s = JCString.a(c, "[COLOR=red]MM[COLOR=blue]WW[NEWLINE][VERT_SPACE=4]x");

		assertEquals("MMWW\nx", s.f());
		assertEquals(fm.stringWidth("MM") + fm.stringWidth("WW"), s.b(c, font));
		// Two line heights plus the 4 pixels of VERT_SPACE; with ascent 15 and descent 4, for
		// example, 2 * 19 + 4 = 42.
		assertEquals(2 * (fm.getAscent() + fm.getDescent()) + 4, s.a(c, font));

		BufferedImage img = new BufferedImage(200, 80, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setFont(font);
		g.setColor(Color.black);
		s.a(c, g, new Rectangle(0, 0, 200, 80), 0);
		// first line: MM in red, then WW in blue; the second line keeps the blue
		int split = fm.stringWidth("MM"), line = fm.getAscent() + fm.getDescent();
		assertTrue(has(img, 0, split, 0, line, 0xff0000));
		assertFalse(has(img, 0, split, 0, line, 0x0000ff));
		assertTrue(has(img, split, 200, 0, line, 0x0000ff));
		assertFalse(has(img, split + 2, 200, 0, line, 0xff0000));
		// Rows from line + 4 down lie below the first line and the added space, so only x, still
		// blue, is drawn there.
		assertTrue(has(img, 0, 200, line + 4, 80, 0x0000ff));
	}

	@Test
	public void typedLineBreakStartsANewLine() {
		Canvas c = new Canvas();
		Font font = new Font("Dialog", Font.PLAIN, 12);
		FontMetrics fm = c.getFontMetrics(font);
		JCString s = JCString.a(c, "Sales figures\nQ1");
		assertEquals(fm.stringWidth("Sales figures"), s.b(c, font));
		assertEquals(2 * (fm.getAscent() + fm.getDescent()), s.a(c, font));
	}

	/**
	 * Both ranges are half-open, and the alpha byte is masked off before the exact comparison.
	 */
	static boolean has(BufferedImage img, int x0, int x1, int y0, int y1, int rgb) {
		for (int x = x0; x < x1; x++) {
			for (int y = y0; y < y1; y++) {
				if ((img.getRGB(x, y) & 0xffffff) == rgb) return true;
			}
		}
		return false;
	}
}
