/*
 * Pairs an AWT Image with a name; both fields are public and freely reassigned.
 */
package unnamed;

import java.awt.Image;

public class NamedImage
{
    public Image image;
    public String name;
    
    public NamedImage(final Image image, final String name) {
        this.image = image;
        this.name = name;
    }
}
