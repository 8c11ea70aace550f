/*
 * Drives the arrow buttons of IntegerSpinner and StringSpinBox with synthetic mouse clicks, then
 * reads back the value and what listeners heard. It also paints the arrow buttons into an image to
 * check the shape of their arrows, and runs RotatingImageFilter through an image producer chain.
 * Each component test adds its widget to a new Frame and packs it before clicking, so the buttons
 * have their sizes, and disposes the frame at the end.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class IntegerSpinnerTest {

	static void click(Component c) {
		long t = System.currentTimeMillis() + 1000;
		// The press carries BUTTON1_DOWN_MASK and the release carries no modifiers, as AWT reports
		// a left button going down and then up; both are at (2,2) with one click.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, t, MouseEvent.BUTTON1_DOWN_MASK, 2, 2, 1, false, MouseEvent.BUTTON1));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, t, 0, 2, 2, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	public void arrowsStepTheValueWithinItsBounds() {
		Frame f = new Frame();
		IntegerSpinner spinner = new IntegerSpinner(3);
		spinner.setMinimum(0);
		spinner.setMaximum(2);
		spinner.setIntValue(1);
		final List<Object> heard = new ArrayList<Object>();
		// Each ValueEvent the spinner sends arrives in addSeriesListener, which records its data
		// so the test can check the order of the values.
		spinner.addValueListener(new SeriesSource() {
			public void addSeriesListener(ValueEvent e) {
				heard.add(e.getData());
			}
			public void removeSeriesListener(ValueEvent e) {
			}
		});
		f.add(spinner);
		f.pack();
		// From 1 with maximum 2, the first click reaches 2 and is heard. The second click would
		// pass the bound, so the value stays at 2 and nothing more is heard: the list stays [2].
		click(spinner.getIncrementButton());
		click(spinner.getIncrementButton());
		assertEquals(2, spinner.getIntValue());
		assertEquals("[2]", heard.toString());
		// Three decrements from 2 give 1, then 0, then stop at the minimum. Only two more values
		// are heard, so the list becomes [2, 1, 0].
		click(spinner.getDecrementButton());
		click(spinner.getDecrementButton());
		click(spinner.getDecrementButton());
		f.dispose();
		assertEquals(0, spinner.getIntValue());
		assertEquals("[2, 1, 0]", heard.toString());
	}

	@Test
	public void stringSpinBoxStepsThroughItsItems() {
		Frame f = new Frame();
		StringSpinBox box = new StringSpinBox(4);
		box.setItems(new String[] {"min", "mid", "max"});
		f.add(box);
		f.pack();
		// After three increments the box must show "max". One decrement then gives "mid", with
		// currentIndex 1 in the items array.
		click(box.getIncrementButton());
		click(box.getIncrementButton());
		click(box.getIncrementButton());
		assertEquals("max", box.getText());
		click(box.getDecrementButton());
		f.dispose();
		assertEquals("mid", box.getText());
		assertEquals(1, box.currentIndex);
	}

	/** How many pixels of the arrow's colour each row of the button's content has, rows without any left out. */
	static List<Integer> arrowRows(ArrowButton b) {
		// The image is the button's own size, so its pixel coordinates match the component
		// coordinates that the content area uses.
		BufferedImage img = new BufferedImage(b.getWidth(), b.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		b.paint(g);
		g.dispose();
		Rectangle r = b.getContentArea();
		List<Integer> rows = new ArrayList<Integer>();
		for (int y = r.y; y < r.y + r.height; y++) {
			int n = 0;
			for (int x = r.x; x < r.x + r.width; x++)
				if (img.getRGB(x, y) == b.getForeground().getRGB())
					n++;
			// Rows without any arrow pixels are dropped, so the result depends only on the arrow's
			// shape and not on where it sits vertically.
			if (n > 0)
				rows.add(n);
		}
		return rows;
	}

	@Test
	public void theArrowsPointUpAndDown() {
		Frame f = new Frame();
		IntegerSpinner spinner = new IntegerSpinner(3);
		f.add(spinner);
		f.pack();
		List<Integer> up = arrowRows(spinner.getIncrementButton()), down = arrowRows(spinner.getDecrementButton());
		f.dispose();
		// The up arrow widens downwards by 1, 3 and 5 pixels per row; the down arrow is the same
		// triangle mirrored.
		assertEquals("[1, 3, 5]", up.toString());
		assertEquals("[5, 3, 1]", down.toString());
	}

	@Test
	public void aQuarterTurnKeepsEveryRowOfTheImage() throws Exception {
		// The 3-by-2 source holds rows 1 2 3 and 4 5 6. Grabbed back as 2 wide and 3 tall, the
		// test expects rows 3 6, 2 5 and 1 4: the last column becomes the first row.
		int[] src = {1, 2, 3, 4, 5, 6};
		java.awt.image.ImageProducer turned = new java.awt.image.FilteredImageSource(
			new java.awt.image.MemoryImageSource(3, 2, src, 0, 3), new RotatingImageFilter(1));
		int[] out = new int[6];
		new java.awt.image.PixelGrabber(turned, 0, 0, 2, 3, out, 0, 2).grabPixels();
		List<Integer> got = new ArrayList<Integer>();
		for (int p : out)
			got.add(p & 0xff);
		assertEquals("[3, 6, 2, 5, 1, 4]", got.toString());
	}
}
