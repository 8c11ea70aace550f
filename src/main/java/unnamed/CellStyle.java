/*
 * Holds a kind code, foreground and background colors and a font, all set by the constructor.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;

public class CellStyle {
	public int kind;
	public Color foreground;
	public Color background;
	public Font font;

	public CellStyle(int kind, Color foreground, Color background, Font font) {
		this.kind = kind;
		this.foreground = foreground;
		this.background = background;
		this.font = font;
	}
}
