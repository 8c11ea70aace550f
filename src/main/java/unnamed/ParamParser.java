package unnamed;

import java.awt.Component;

import jclass.util.JCString;

public class ParamParser {

	private static Object lookupValue(Component c, String name) {
		return JCString.a(c, name);
	}

	public static CompactVector parseList(Component c, String value, char delim, boolean resolve) {
		if (value == null) {
			return null;
		}
		Tokenizer   tk = new Tokenizer(value);
		// The list is sized by a token count taken first and then filled by index, so both passes
		// must yield the same number of tokens.
		CompactVector list = new CompactVector(tk.countTokens(delim));
		// Escape processing is switched off only after counting and before the tokens are read.
		tk.processEscapes = false;
		int index = 0;
		while (tk.hasMoreTokens()) {
			String next = tk.nextToken(delim);
			list.setAt(index++, resolveValue(c, next, resolve));
		}
		return list;
	}

	/**
	 * Converts the specified string into an object. If <b>resolve</b> is
	 * <CODE>true</CODE> and the string contains a '[' that is not escaped
	 * with a backslash, the value is looked up using the component;
	 * otherwise, if <b>resolve</b> is <CODE>true</CODE>, the string is
	 * converted by the Validator. If <b>resolve</b> is <CODE>false</CODE>,
	 * the string is returned unchanged.
	 * 
	 * @param c
	 *            the component whose context should be used
	 * @param s
	 *            the string to convert
	 * @param resolve
	 *            if true, attempts conversion; if false, s
	 *            is returned unchanged
	 * @see #parseList
	 */
	public static Object resolveValue(Component c, String s, boolean resolve) {
		Object value = null;
		int bpos;

		// Only the first '[' is examined. At position 0, or when not preceded by a backslash, the
		// whole string goes to lookupValue. A null s with resolve goes to Validator.convert.
		if (s != null && resolve && (bpos = s.indexOf('[')) != -1 && ((bpos == 0 || (bpos > 0 && s.charAt(bpos - 1) != '\\')))) {
			value = lookupValue(c, s);
		} else if (resolve) {
			value = AttributeValidator.convert(s);
		} else {
			value = s;
		}
		return value;
	}

	/**
	 * Splits the specified string into a list of tokens.
	 */
	public static CompactVector splitTokens(Component c, String value) {
		// Null input gives null, not an empty list.
		if (value == null) {
			return null;
		}
		Tokenizer tk = new Tokenizer(value);
		CompactVector list = new CompactVector(tk.countTokens());
		int index = 0;
		while (tk.hasMoreTokens()) {
			list.setAt(index++, tk.nextToken());
		}
		return list;
	}
}
