package unnamed;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.WeakHashMap;

/**
 * Static conversions from parameter text to values, and back, for AttributeReader and the
 * components. A value that cannot be converted is reported on System.err and the default is
 * used; a null value gives the default without a report.
 */
public class AttributeValidator {

	public static final String[] colorNames = { "black", "blue", "cyan", "darkGray", "gray",
		"green", "lightGray", "magenta", "orange", "pink", "red", "white", "yellow" };
	public static final Color[] colorValues = { Color.black, Color.blue, Color.cyan,
		Color.darkGray, Color.gray, Color.green, Color.lightGray, Color.magenta, Color.orange,
		Color.pink, Color.red, Color.white, Color.yellow };
	public static final String[] styleNames = { "plain", "bold", "italic", "bolditalic" };
	public static final int[] styleValues = { Font.PLAIN, Font.BOLD, Font.ITALIC,
		Font.BOLD | Font.ITALIC };

	/** Parameters read from each component's parameter file (see applyParameters). */
	static final Map fileParameters = new WeakHashMap();

	static void report(String what, String value) {
		System.err.println("Invalid " + what + ": \"" + value + "\"");
	}

	/**
	 * The parameter named param of the component called name: first from the component's
	 * parameter file (as "name.param", then "param"), then from the applet as "name.param"
	 * ("param" when name is null). Null when neither has it.
	 */
	public static String getString(Applet applet, Component c, String name, String param) {
		String key = (name != null) ? name + "." + param : param;
		Hashtable file = (c == null) ? null : (Hashtable)fileParameters.get(c);
		if (file != null) {
			String v = (String)file.get(key.toLowerCase());
			if (v == null) v = (String)file.get(param.toLowerCase());
			if (v != null) return v;
		}
		if (applet != null) {
			try {
				return applet.getParameter(key);
			} catch (RuntimeException e) {
				return null;
			}
		}
		return null;
	}

	/**
	 * Reads the &lt;PARAM NAME=.. VALUE=..&gt; tags of text and keeps them for c, where
	 * getString finds them before the applet's parameters. Names are matched without case.
	 */
	public static void applyParameters(Component c, String text) {
		if (c == null || text == null) {
			return;
		}
		Hashtable table = (Hashtable)fileParameters.get(c);
		if (table == null) {
			table = new Hashtable();
			fileParameters.put(c, table);
		}
		String lower = text.toLowerCase();
		int pos = 0;
		while ((pos = lower.indexOf("<param", pos)) >= 0) {
			int end = lower.indexOf('>', pos);
			if (end < 0) break;
			String name = attribute(text, lower, "name", pos, end);
			String value = attribute(text, lower, "value", pos, end);
			if (name != null && value != null) {
				table.put(name.toLowerCase(), value);
			}
			pos = end + 1;
		}
	}

	static String attribute(String text, String lower, String att, int from, int to) {
		int i = from;
		while ((i = lower.indexOf(att, i)) >= 0 && i < to) {
			int j = i + att.length();
			while (j < to && text.charAt(j) == ' ') j++;
			if (j < to && text.charAt(j) == '=' && Character.isWhitespace(text.charAt(i - 1))) {
				j++;
				while (j < to && text.charAt(j) == ' ') j++;
				if (j < to && (text.charAt(j) == '"' || text.charAt(j) == '\'')) {
					int k = text.indexOf(text.charAt(j), j + 1);
					return text.substring(j + 1, k < 0 || k > to ? to : k);
				}
				int k = j;
				while (k < to && !Character.isWhitespace(text.charAt(k))) k++;
				return text.substring(j, k);
			}
			i = j;
		}
		return null;
	}

	public static int getInt(String value, int defaultValue) {
		if (value == null) return defaultValue;
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			report("integer", value);
			return defaultValue;
		}
	}

	public static double getDouble(String value, double defaultValue) {
		if (value == null) return defaultValue;
		try {
			return Double.valueOf(value.trim()).doubleValue();
		} catch (NumberFormatException e) {
			report("number", value);
			return defaultValue;
		}
	}

	/**
	 * true, on and yes are true; false, off and no are false, in any case.
	 */
	public static boolean getBoolean(String value, boolean defaultValue) {
		if (value == null) return defaultValue;
		String v = value.trim();
		if (v.equalsIgnoreCase("true") || v.equalsIgnoreCase("on") || v.equalsIgnoreCase("yes"))
			return true;
		if (v.equalsIgnoreCase("false") || v.equalsIgnoreCase("off") || v.equalsIgnoreCase("no"))
			return false;
		report("boolean", value);
		return defaultValue;
	}

	public static int[] getIntArray(String value, char delimiter, int[] defaultArray) {
		if (value == null) return defaultArray;
		String[] s = splitOn(value, delimiter);
		int[] result = new int[s.length];
		try {
			for (int i = 0; i < s.length; i++) {
				result[i] = Integer.parseInt(s[i]);
			}
		} catch (NumberFormatException e) {
			report("integer list", value);
			return defaultArray;
		}
		return result;
	}

	/**
	 * The comma-separated items of value, trimmed; null for null.
	 */
	public static String[] getStringArray(String value) {
		return value == null ? null : splitOn(value, ',');
	}


	public static CompactVector getTokens(Component c, String value, char delimiter,
		boolean trim, CompactVector defaultList) {
		if (value == null) return defaultList;
		CompactVector list = new CompactVector();
		StringTokenizer st = new StringTokenizer(value, String.valueOf(delimiter));
		while (st.hasMoreTokens()) {
			String t = st.nextToken();
			list.addElement(trim ? t.trim() : t);
		}
		return list;
	}

	public static CompactVector getTokens(Component c, String value, char delimiter,
		boolean trim) {
		return getTokens(c, value, delimiter, trim, null);
	}

	/**
	 * The image named by value, relative to the document base of the applet c is in (or the
	 * working directory), loaded completely; the default when it cannot be read.
	 */
	public static Image getImage(Component c, String value, Image defaultImage) {
		if (value == null) return defaultImage;
		Image img = null;
		try {
			Applet ap = (c instanceof Applet) ? (Applet)c : AppletCanvas.getAppletOf(c);
			java.net.URL url = ResourceLoader.toUrl(ap, value.trim());
			if (url != null) {
				img = java.awt.Toolkit.getDefaultToolkit().getImage(url);
				if (c != null) {
					MediaTracker mt = new MediaTracker(c);
					mt.addImage(img, 0);
					mt.waitForID(0);
					if (mt.isErrorID(0)) img = null;
				}
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (Exception e) {
			img = null;
		}
		if (img == null) {
			report("image", value);
			return defaultImage;
		}
		return img;
	}

	public static Image getImage(Component c, String value) {
		return getImage(c, value, null);
	}

	public static Image[] getImages(Component c, String value, Image[] defaultImages) {
		if (value == null) return defaultImages;
		String[] names = splitOn(value, ',');
		Image[] images = new Image[names.length];
		for (int i = 0; i < names.length; i++) {
			images[i] = getImage(c, names[i], null);
		}
		return images;
	}

	/**
	 * A colour name (black, red, lightGray ...), #rrggbb or 0xrrggbb, or red-green-blue as three
	 * numbers from 0 to 255 separated by '-', ',' or spaces.
	 */
	public static Color getColor(String value, Color defaultColor) {
		if (value == null) return defaultColor;
		Color c = getColorByName(value);
		if (c == null) {
			report("color", value);
			return defaultColor;
		}
		return c;
	}

	/**
	 * The colour value stands for, or null.
	 */
	public static Color getColorByName(String value) {
		if (value == null) return null;
		String v = value.trim();
		for (int i = 0; i < colorNames.length; i++) {
			if (colorNames[i].equalsIgnoreCase(v)) return colorValues[i];
		}
		try {
			if (v.startsWith("#")) return new Color(Integer.parseInt(v.substring(1), 16));
			if (v.startsWith("0x") || v.startsWith("0X"))
				return new Color(Integer.parseInt(v.substring(2), 16));
			StringTokenizer st = new StringTokenizer(v, "-, ");
			if (st.countTokens() == 3) {
				return new Color(Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()),
					Integer.parseInt(st.nextToken()));
			}
		} catch (IllegalArgumentException e) {
			// a bad number or a component out of range
		}
		return null;
	}

	/**
	 * name-style-size, as "helvetica-bold-12"; style is plain, bold, italic or bolditalic.
	 */
	public static Font getFont(String value, Font defaultFont) {
		if (value == null) return defaultFont;
		Font f = getFontByName(value);
		if (f == null) {
			report("font", value);
			return defaultFont;
		}
		return f;
	}

	/**
	 * The font value stands for, or null.
	 */
	public static Font getFontByName(String value) {
		if (value == null) return null;
		StringTokenizer st = new StringTokenizer(value.trim(), "-");
		if (st.countTokens() != 3) return null;
		String name = st.nextToken();
		int style = lookupValue(st.nextToken().trim(), styleNames, styleValues, -1);
		try {
			int size = Integer.parseInt(st.nextToken().trim());
			return style < 0 ? null : new Font(name, style, size);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * The value of the entry of strings that value names (case ignored); defaultValue and a
	 * report naming the attribute when it names none.
	 */
	public static int getIntFromTable(String value, String name, String[] strings, int[] ints,
		int defaultValue) {
		if (value == null) return defaultValue;
		int i = indexOf(value.trim(), strings);
		if (i < 0) {
			report(name, value);
			return defaultValue;
		}
		return ints[i];
	}

	public static long getLongFromTable(String value, String name, String[] strings,
		long[] longs, long defaultValue) {
		if (value == null) return defaultValue;
		int i = indexOf(value.trim(), strings);
		if (i < 0) {
			report(name, value);
			return defaultValue;
		}
		return longs[i];
	}

	/**
	 * A comma-separated list of names, each looked up as getIntFromTable does.
	 */
	public static int[] getIntArrayFromTable(String value, String name, String[] strings,
		int[] ints, int[] defaultValue) {
		if (value == null) return defaultValue;
		String[] s = splitOn(value, ',');
		int[] result = new int[s.length];
		for (int i = 0; i < s.length; i++) {
			int k = indexOf(s[i], strings);
			if (k < 0) {
				report(name, value);
				return defaultValue;
			}
			result[i] = ints[k];
		}
		return result;
	}

	static int indexOf(String value, String[] strings) {
		for (int i = 0; i < strings.length; i++) {
			if (strings[i].equalsIgnoreCase(value)) return i;
		}
		return -1;
	}

	/**
	 * top,left,bottom,right, or one number for all four.
	 */
	public static Insets getInsets(String value, Insets defaultInsets) {
		if (value == null) return defaultInsets;
		int[] n = getIntArray(value.indexOf(',') >= 0 ? value : value.trim().replace(' ', ','), ',', null);
		if (n != null && n.length == 1) return new Insets(n[0], n[0], n[0], n[0]);
		if (n != null && n.length == 4) return new Insets(n[0], n[1], n[2], n[3]);
		report("insets", value);
		return defaultInsets;
	}

	/**
	 * A date as Date.parse reads it, or milliseconds since 1970.
	 */
	public static Date getDate(String value, Date defaultDate) {
		if (value == null) return defaultDate;
		try {
			return new Date(Long.parseLong(value.trim()));
		} catch (NumberFormatException e) {
			try {
				return new Date(Date.parse(value.trim()));
			} catch (IllegalArgumentException e2) {
				report("date", value);
				return defaultDate;
			}
		}
	}

	/**
	 * The value of the entry of names that name stands for, or defaultValue.
	 */
	public static int lookupValue(String name, String[] names, int[] values, int defaultValue) {
		int i = name == null ? -1 : indexOf(name, names);
		return i < 0 ? defaultValue : values[i];
	}

	/**
	 * The entry of names for value: the inverse of lookupValue; null when no entry has it.
	 */
	public static String nameOf(int value, String[] names, int[] values) {
		for (int i = 0; i < values.length && i < names.length; i++) {
			if (values[i] == value) return names[i];
		}
		return null;
	}

	public static String nameOf(long value, String[] names, long[] values) {
		for (int i = 0; i < values.length && i < names.length; i++) {
			if (values[i] == value) return names[i];
		}
		return null;
	}

	/**
	 * The parts of s between the separator characters, trimmed.
	 */
	public static String[] splitOn(String s, char separator) {
		CompactVector v = new CompactVector();
		int start = 0;
		for (int i = 0; i <= s.length(); i++) {
			if (i == s.length() || s.charAt(i) == separator) {
				v.addElement(s.substring(start, i).trim());
				start = i + 1;
			}
		}
		String[] parts = new String[v.size()];
		v.copyInto(parts);
		return parts;
	}

	/**
	 * Waits until the image is completely produced (or failed).
	 */
	public static void waitForImage(Component c, Image image) {
		MediaTracker mt = new MediaTracker(c);
		mt.addImage(image, 0);
		try {
			mt.waitForID(0);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * A list item's text as a value: an Integer, a Double, a Boolean, else the text itself.
	 */
	public static Object convert(String s) {
		if (s == null) return null;
		String v = s.trim();
		try {
			return Integer.valueOf(v);
		} catch (NumberFormatException e) {
		}
		try {
			return Double.valueOf(v);
		} catch (NumberFormatException e) {
		}
		if (v.equalsIgnoreCase("true") || v.equalsIgnoreCase("false")) return Boolean.valueOf(v);
		return s;
	}

	/**
	 * A value as text: a JCString's plain text, else toString().
	 */
	public static String asString(Object value) {
		if (value instanceof jclass.util.JCString) return ((jclass.util.JCString) value).f();
		return value.toString();
	}

	/**
	 * Whitespace and commas separate tokens (see Tokenizer.nextToken()).
	 */
	public static boolean isSeparator(char c) {
		return Character.isWhitespace(c) || c == ',';
	}


	/**
	 * Throws IllegalArgumentException, naming the attribute, when value is none of values.
	 */
	public static void validate(int value, String name, int[] values) {
		for (int i = 0; i < values.length; i++) {
			if (values[i] == value) return;
		}
		throw new IllegalArgumentException("Invalid " + name + ": " + value);
	}


	/** The inverse of getColor: a colour name where there is one, else #rrggbb. */
	public static String formatColor(Color c) {
		if (c == null) return null;
		for (int i = 0; i < colorValues.length; i++) {
			if (colorValues[i].equals(c)) return colorNames[i];
		}
		String hex = Integer.toHexString(c.getRGB() & 0xffffff);
		return "#" + "000000".substring(hex.length()) + hex;
	}

	/** The inverse of getFont: name-style-size. */
	public static String formatFont(Font f) {
		if (f == null) return null;
		return f.getName() + "-" + nameOf(f.getStyle(), styleNames, styleValues) + "-" + f.getSize();
	}

	/** The inverse of getInsets: top,left,bottom,right. */
	public static String formatInsets(Insets i) {
		if (i == null) return null;
		return i.top + "," + i.left + "," + i.bottom + "," + i.right;
	}
}
