package unnamed;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 * Image helpers.
 */
public class ImageUtil {

	/**
	 * True when image is completely loaded.
	 */
	public static boolean isLoaded(Component ref, Image image) {
		return image != null
			&& (ref.checkImage(image, ref) & ImageObserver.ALLBITS) != 0;
	}
}
