package unnamed;

import java.util.Date;

/**
	Converts strings to specific value types.
*/
public class ValueParser {

	/**
		Type codes: 0 boolean, 1 date, 2 double, 3 float, 4 int.
		Other codes and unparsable input return the string itself.
	*/
	public static Object parseTyped( String s, int type)
	{
		// Parse failures never throw: they return the input string, so callers must check the type
		// of the result.
		switch (type) {
			case 0:
				// Only "true" or "false", in any case, becomes a Boolean; "yes" stays a String.
				if (s.equalsIgnoreCase("true") ||
					s.equalsIgnoreCase("false")) {
					return Boolean.valueOf(s);
				} 
				return s;
			case 1:
				try {
					return new Date(s);
				} catch (Exception e1) { 
					return s;
				}
			case 2:
				try {
					return Double.valueOf(s);
				} catch (Exception e1) { 
					return s;
				}
			case 3:
				try {
					return Float.valueOf(s);
				} catch (Exception e1) { 
					return s;
				}
			case 4:
				try {
					return Integer.valueOf(s);
				} catch (Exception e1) { 
					return s;
				}
			default:
				return s;
		}
	}

}
