package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;

/**
 * An image drawn from rows of characters, each character standing for the colour given to it
 * with setColor. Characters with no colour are transparent.
 */
public class PixelArtImage {

	public Component component;
	public int width, height;
	public Color[] colors = new Color[128];
	public int[] pixels;

	public PixelArtImage(Component component, int width, int height) {
		this.component = component;
		this.width = width;
		this.height = height;
		pixels = new int[width * height];
	}

	public void setColor(char ch, Color color) {
		if (ch < colors.length) {
			colors[ch] = color;
		}
	}

	/**
	 * Sets the pixels from rows of characters; rows and characters beyond the size are ignored.
	 */
	public void setPixels(String[] rows) {
		for (int y = 0; y < height && y < rows.length; y++) {
			for (int x = 0; x < width && x < rows[y].length(); x++) {
				char ch = rows[y].charAt(x);
				Color c = ch < colors.length ? colors[ch] : null;
				pixels[y * width + x] = c == null ? 0 : (0xff000000 | c.getRGB());
			}
		}
	}

	public Image createImage() {
		MemoryImageSource source = new MemoryImageSource(width, height, pixels, 0, width);
		return component != null ? component.createImage(source)
			: Toolkit.getDefaultToolkit().createImage(source);
	}
}
