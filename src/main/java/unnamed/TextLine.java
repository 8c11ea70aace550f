package unnamed;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * One line of a LineTextArea: its characters (without the newline), its index, the offset of its
 * first character in the whole text, and its width in the area's font.
 */
public class TextLine {

	public LineTextArea area;
	public int index;
	public int offset;
	public int length;
	public int width;
	public char[] chars;

	public TextLine(LineTextArea area, int index, char[] text, int off, int len) {
		this.area = area;
		this.index = index;
		this.offset = off;
		this.chars = new char[len];
		System.arraycopy(text, off, chars, 0, len);
		this.length = len;
		measureWidth();
	}

	public TextLine(LineTextArea area, int index, String text) {
		this(area, index, text == null ? new char[0] : text.toCharArray(), 0, text == null ? 0 : text.length());
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setText(String text) {
		chars = text.toCharArray();
		length = chars.length;
		measureWidth();
	}

	public String getText() {
		return new String(chars, 0, length);
	}

	/**
	 * Replaces the characters from start up to end (offsets within the line) with s.
	 */
	public void replace(String s, int start, int end) {
		String t = getText();
		start = Math.max(0, Math.min(start, length));
		end = Math.max(start, Math.min(end, length));
		setText(t.substring(0, start) + s + t.substring(end));
	}

	public void insert(String s, int pos) {
		replace(s, pos, pos);
	}

	public void truncate(int len) {
		length = Math.max(0, Math.min(len, length));
		measureWidth();
	}

	public int measureWidth() {
		width = area.fontMetrics.charsWidth(chars, 0, length);
		return width;
	}

	/**
	 * The x of the character at the text offset n, from the line's start.
	 */
	public int getX(int n) {
		return area.fontMetrics.charsWidth(chars, 0, Math.max(0, Math.min(n - offset, length)));
	}

	/**
	 * The width of the characters from the text offset n to the line's end.
	 */
	public int getXFromRight(int n) {
		return width - getX(n);
	}

	public int alignOffset(Rectangle r) {
		switch (area.alignment) {
			case 1:
				return (r.width - width) / 2;
			case 2:
				return r.width - width;
		}
		return 0;
	}

	/**
	 * The text offset of the character nearest to x (in the area's coordinates).
	 */
	public int offsetAtX(int x) {
		area.fillTextBounds(area.textBounds);
		int pos = x - (area.textBounds.x - area.scrollX + alignOffset(area.textBounds));
		int i = 0;
		while (i < length) {
			int w = area.fontMetrics.charWidth(chars[i]);
			if (pos < w / 2) {
				break;
			}
			pos -= w;
			i++;
		}
		return offset + i;
	}

	/**
	 * Draws the line, with its selected part on the selection colours.
	 */
	public void paint(Graphics g) {
		Rectangle r = area.textBounds;
		area.fillTextBounds(r);
		int x = r.x - area.scrollX + alignOffset(r);
		int y = r.y + area.getLineY(index) - area.scrollY;
		int s = Math.max(area.selectionStart - offset, 0);
		int e = Math.min(area.selectionEnd - offset, length);
		int base = y + area.fontMetrics.getAscent();
		java.awt.Color fg = g.getColor();
		if (s < e) {
			int sx = x + getX(offset + s);
			g.setColor(area.selectedBackground != null ? area.selectedBackground : fg);
			g.fillRect(sx, y, area.fontMetrics.charsWidth(chars, s, e - s), area.fontMetrics.getHeight());
			g.setColor(fg);
			g.drawChars(chars, 0, s, x, base);
			g.drawChars(chars, e, length - e, x + getX(offset + e), base);
			g.setColor(area.selectedForeground != null ? area.selectedForeground : area.getBackground());
			g.drawChars(chars, s, e - s, sx, base);
			g.setColor(fg);
		} else {
			g.drawChars(chars, 0, length, x, base);
		}
	}
}
