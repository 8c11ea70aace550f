package jclass.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.Vector;

import unnamed.AttributeValidator;

/**
 * Rich text: runs of text and images, with font, colour, underline, link and spacing changes
 * between them. parse (the static a) reads it from markup:
 * [COLOR=c] [DEFAULT_COLOR] [FONT=name-style-size] [DEFAULT_FONT] [NEWLINE] [HORIZ_SPACE=n]
 * [VERT_SPACE=n] [UL] [/UL] [HREF=url] [/HREF]; colours and fonts as AttributeValidator reads
 * them. A line break is a NEWLINE. A '[' preceded by a backslash is plain text; an unknown tag
 * is kept as text.
 * The instance methods keep their short names: a(c,g,r,align) draws, b(c,font) is the width,
 * a(c,font) the height, c(c,font) the size, f() the plain text.
 */
public class JCString implements Cloneable, java.io.Serializable {

	/** Where the image of JCString(String,Image,int) stands, relative to the text. */
	public static final int IMAGE_LEFT = 0, IMAGE_RIGHT = 1, IMAGE_BELOW = 2, IMAGE_ABOVE = 3;

	/** A change of drawing state between runs. */
	static final class Tag implements java.io.Serializable {
		static final int COLOR = 0, FONT = 1, NEWLINE = 2, HSPACE = 3, VSPACE = 4, UL = 5,
			END_UL = 6, HREF = 7, END_HREF = 8;
		final int kind;
		final Object value;
		final int amount;
		Tag(int kind, Object value, int amount) {
			this.kind = kind;
			this.value = value;
			this.amount = amount;
		}
	}

	/** Strings, Images and Tags, in order. */
	public Vector items = new Vector();

	public JCString() {
	}

	/** Plain text, no markup. */
	public JCString(String s) {
		if (s != null && s.length() > 0) {
			items.addElement(s);
		}
	}

	/** Text with an image beside it, above or below it (IMAGE_LEFT ... IMAGE_ABOVE). */
	public JCString(String s, Image image, int position) {
		if (position == IMAGE_RIGHT || position == IMAGE_BELOW) {
			append(s);
			if (position == IMAGE_BELOW) items.addElement(new Tag(Tag.NEWLINE, null, 0));
			append(image);
		} else {
			append(image);
			if (position == IMAGE_ABOVE) items.addElement(new Tag(Tag.NEWLINE, null, 0));
			append(s);
		}
	}

	/**
	 * Reads markup into a JCString; null for null.
	 */
	public static JCString a(Component c, String markup) {
		if (markup == null) {
			return null;
		}
		JCString s = new JCString();
		StringBuffer text = new StringBuffer();
		int i = 0, n = markup.length();
		while (i < n) {
			char ch = markup.charAt(i);
			if (ch == '\\' && i + 1 < n && markup.charAt(i + 1) == '[') {
				text.append('[');
				i += 2;
				continue;
			}
			int end = ch == '[' ? markup.indexOf(']', i) : -1;
			Tag tag = end < 0 ? null : parseTag(markup.substring(i + 1, end));
			if (ch == '\n') {
				end = i;
				tag = new Tag(Tag.NEWLINE, null, 0);
			}
			if (tag == null) {
				text.append(ch);
				i++;
				continue;
			}
			if (text.length() > 0) {
				s.items.addElement(text.toString());
				text.setLength(0);
			}
			s.items.addElement(tag);
			i = end + 1;
		}
		if (text.length() > 0) {
			s.items.addElement(text.toString());
		}
		return s;
	}

	static Tag parseTag(String t) {
		int eq = t.indexOf('=');
		String name = (eq < 0 ? t : t.substring(0, eq)).trim().toUpperCase();
		String arg = eq < 0 ? null : t.substring(eq + 1).trim();
		try {
			if (name.equals("COLOR") && arg != null) {
				Color col = AttributeValidator.getColorByName(arg);
				return col == null ? null : new Tag(Tag.COLOR, col, 0);
			}
			if (name.equals("DEFAULT_COLOR")) return new Tag(Tag.COLOR, null, 0);
			if (name.equals("FONT") && arg != null) {
				Font f = AttributeValidator.getFontByName(arg);
				return f == null ? null : new Tag(Tag.FONT, f, 0);
			}
			if (name.equals("DEFAULT_FONT")) return new Tag(Tag.FONT, null, 0);
			if (name.equals("NEWLINE")) return new Tag(Tag.NEWLINE, null, 0);
			if (name.equals("HORIZ_SPACE") && arg != null)
				return new Tag(Tag.HSPACE, null, Integer.parseInt(arg));
			if (name.equals("VERT_SPACE") && arg != null)
				return new Tag(Tag.VSPACE, null, Integer.parseInt(arg));
			if (name.equals("UL")) return new Tag(Tag.UL, null, 0);
			if (name.equals("/UL")) return new Tag(Tag.END_UL, null, 0);
			if (name.equals("HREF") && arg != null) return new Tag(Tag.HREF, arg, 0);
			if (name.equals("/HREF")) return new Tag(Tag.END_HREF, null, 0);
		} catch (NumberFormatException e) {
			// not a tag after all
		}
		return null;
	}

	/** Adds a String, an Image or another JCString's runs at the end. */
	public void append(Object o) {
		if (o instanceof JCString) {
			items.addAll(((JCString)o).items);
		} else if (o instanceof String || o instanceof Image) {
			items.addElement(o);
		}
	}

	/** The text without markup or images; NEWLINE gives '\n'. */
	public String f() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < items.size(); i++) {
			Object o = items.elementAt(i);
			if (o instanceof String) sb.append((String)o);
			else if (o instanceof Tag && ((Tag)o).kind == Tag.NEWLINE) sb.append('\n');
		}
		return sb.toString();
	}

	public String toString() {
		return f();
	}

	/** Width of the widest line, in pixels. */
	public int b(Component c, Font font) {
		return c(c, font).width;
	}

	/** Height of all lines, in pixels. */
	public int a(Component c, Font font) {
		return c(c, font).height;
	}

	/** Size of the text, in pixels; a null font means the component's. */
	public Dimension c(Component c, Font font) {
		Dimension d = new Dimension();
		a(c, font, 0, d);
		return d;
	}

	/**
	 * Sets size to the size of the lines from line first on.
	 */
	public void a(Component c, Font font, int first, Dimension size) {
		Vector lines = layout(c, font);
		size.width = size.height = 0;
		for (int i = first; i < lines.size(); i++) {
			int[] l = (int[])lines.elementAt(i);
			size.width = Math.max(size.width, l[0]);
			size.height += l[1] + l[2] + l[3];
		}
	}

	/**
	 * Draws the text in r, each line aligned 0 left, 1 centre or 2 right, starting at the top.
	 */
	public void a(Component c, Graphics g, Rectangle r, int align) {
		Font base = g.getFont() != null ? g.getFont() : fontOf(c, null);
		Color baseColor = g.getColor();
		Vector lines = layout(c, base);
		Font font = base;
		Color color = baseColor;
		boolean ul = false;
		int line = 0, y = r.y;
		int[] l = (int[])lines.elementAt(0);
		int x = startX(r, l[0], align);
		y += l[3];
		for (int i = 0; i <= items.size(); i++) {
			Object o = i < items.size() ? items.elementAt(i) : null;
			if (o instanceof Tag) {
				Tag t = (Tag)o;
				switch (t.kind) {
					case Tag.COLOR: color = t.value == null ? baseColor : (Color)t.value; break;
					case Tag.FONT: font = t.value == null ? base : (Font)t.value; break;
					case Tag.UL: case Tag.HREF: ul = true; break;
					case Tag.END_UL: case Tag.END_HREF: ul = false; break;
					case Tag.HSPACE: x += t.amount; break;
					case Tag.NEWLINE:
						y += l[1] + l[2];
						l = (int[])lines.elementAt(++line);
						x = startX(r, l[0], align);
						y += l[3];
						break;
				}
			} else if (o instanceof String) {
				String s = (String)o;
				g.setFont(font);
				g.setColor(color);
				FontMetrics fm = metrics(c, font);
				int w = fm.stringWidth(s);
				g.drawString(s, x, y + l[1]);
				if (ul) g.drawLine(x, y + l[1] + 1, x + w - 1, y + l[1] + 1);
				x += w;
			} else if (o instanceof Image) {
				Image im = (Image)o;
				int h = Math.max(0, im.getHeight(c));
				g.drawImage(im, x, y + l[1] - h, c);
				x += Math.max(0, im.getWidth(c));
			}
		}
		g.setFont(base);
		g.setColor(baseColor);
	}

	static int startX(Rectangle r, int width, int align) {
		return align == 1 ? r.x + (r.width - width) / 2 : align == 2 ? r.x + r.width - width : r.x;
	}

	static Font fontOf(Component c, Font font) {
		if (font != null) return font;
		if (c != null && c.getFont() != null) return c.getFont();
		return new Font("Dialog", Font.PLAIN, 12);
	}

	static FontMetrics metrics(Component c, Font f) {
		return c != null ? c.getFontMetrics(f) : Toolkit.getDefaultToolkit().getFontMetrics(f);
	}

	/**
	 * One {width, ascent, descent, space above} per line.
	 */
	Vector layout(Component c, Font font) {
		Font base = fontOf(c, font);
		Font f = base;
		Vector lines = new Vector();
		int[] l = new int[4];
		boolean empty = true;
		for (int i = 0; i <= items.size(); i++) {
			Object o = i < items.size() ? items.elementAt(i) : null;
			if (o == null || (o instanceof Tag && ((Tag)o).kind == Tag.NEWLINE)) {
				if (empty) {
					FontMetrics fm = metrics(c, f);
					l[1] = Math.max(l[1], fm.getAscent());
					l[2] = Math.max(l[2], fm.getDescent());
				}
				lines.addElement(l);
				l = new int[4];
				empty = true;
			} else if (o instanceof Tag) {
				Tag t = (Tag)o;
				if (t.kind == Tag.FONT) f = t.value == null ? base : (Font)t.value;
				else if (t.kind == Tag.HSPACE) l[0] += t.amount;
				else if (t.kind == Tag.VSPACE) l[3] += t.amount;
			} else if (o instanceof String) {
				FontMetrics fm = metrics(c, f);
				l[0] += fm.stringWidth((String)o);
				l[1] = Math.max(l[1], fm.getAscent());
				l[2] = Math.max(l[2], fm.getDescent());
				empty = false;
			} else if (o instanceof Image) {
				Image im = (Image)o;
				l[0] += Math.max(0, im.getWidth(c));
				l[1] = Math.max(l[1], im.getHeight(c));
				empty = false;
			}
		}
		return lines;
	}
}
