package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

/** One cached cell background image of PaintCache, with what it was drawn for. */
public class CacheEntry {
    public Image image;
    public Graphics graphics;
    public Color textColor;
    public int value;
    public int labelOffset;
    public int labelMargin;
    public int hits;
}
