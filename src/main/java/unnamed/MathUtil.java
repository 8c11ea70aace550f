package unnamed;

import java.awt.Color;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * General purpose utility class for mathematical computations
 */
public class MathUtil {
    
    /** Cached decimal separator character produced by Double.toString;
        computed on first use. */
    public static char decimalSeparator = 0x0;
    
    /**
     * Entry i holds i+1 zeros.
     */
    final public static String[] zeroStrings = {
        "0", "00", "000", "0000",
        "00000", "000000", "0000000",
        "00000000", "000000000", "0000000000",
        "00000000000", "000000000000"
    };
    
    /**
     * Entry i is 10^(i-12). Any change must keep 25 entries centred on 1, or powerOfTen returns
     * wrong values.
     */
    public static double[] powersOfTen = new double[] {
        1e-12,
        1e-11,
        1e-10,
        1e-9,
        1e-8,
        1e-7,
        1e-6,
        1e-5,
        1e-4,
        1e-3,
        1e-2,
        1e-1,
        1,
        10,
        100,
        1000,
        10000,
        100000,
        1e6,
        1e7,
        1e8,
        1e9,
        1e10,
        1e11,
        1e12
    };
    
    public final static Color lightGray = new Color(200,200,200);
    public final static Color midGray = new Color(140,140,140);
    public final static Color darkGray = new Color(125,125,125);
    public final static Color darkerGray = new Color(75,75,75);
    
    /**
     * A value of 0 means the separator is not yet cached. Double.toString does not depend on the
     * locale, so the character after the single leading digit of "5.5" is the one every formatting
     * method here searches for. Concurrent first calls each store the same character.
     */
    public static char getDecimalSeparator() {
        
        if (decimalSeparator != 0)
            return decimalSeparator;
        
        return decimalSeparator =
            Double.valueOf(5.5).toString().charAt(1);
    }

    /** Converts an angle measured in degrees to an approximately equivalent
     *  angle measured in radians. The conversion from degrees to radians is
     *  generally inexact.
     */
    public static final double toRadians(double angdeg) {
        return angdeg * (Math.PI / 180);
    }

    /** Converts an angle measured in radians to an approximately equivalent
     *  angle measured in degrees. The conversion from radians to degrees is
     *  generally inexact; users should not expect <code>cos(toRadians(90.0))</code>
     *  to exactly equal <code>0.0</code>.
     */
    public static final double toDegrees(double angrad) {
        return angrad * (180 / Math.PI);    
    }    

    /** Returns true if the unit parameter is 1 (degrees), 2 (radians)
        or 3 (gradians).
     */
    public static boolean isValidUnit(int unit) {
        return !(unit != 1 && unit != 2 && unit != 3);
    }
    
    /** Returns the base-10 logarithm of the given input double */
    public static double log10(double value) {
        // Exact at powers of ten (log10(1000) is 3.0), so their floor and ceiling agree. It gives
        // -Infinity for 0 and NaN for negative input.
        return Math.log10(value);
    }

    /** Rounds log10(value) to one decimal place and truncates the result
     *  to an int.
     */
    public static int log10Rounded(double value) {
        // The cast truncates toward zero. Examples: 900 gives 2.954, which rounds to 3.0 and
        // becomes 3; 50 gives 1.7, which becomes 1; 0.5 gives -0.3, which becomes 0.
        return (int) roundToDecimals(1, log10(value));
    }
    
    public static int decimalPlaces(double value) {
        
        if (value <= 0)
            return 0;
        
        // Returns the count of decimal places that reaches the leading digit, plus one more when
        // that digit is below 3. Examples: 0.05 gives 2, 0.02 gives 3, 250 gives -1. Zero and
        // negative values give 0.
        return (int)
            (-Math.floor(log10(value)) +
             (value / powerOfTen((int)Math.floor(log10(value))) < 3 ? 1 : 0));
    }
    
    /** Returns value if between min and max, or min or max respectively if
     *  value is outside the range.
     */
    public static double clamp(double value, double min, double max) {

        // max is tested first. A NaN value fails both tests and is returned as NaN.
        if (value > max)
            return max;

        if (value < min)
            return min;

        return value;
    }

    /** Returns value if between min and max, or min or max respectively if
     *  value is outside the range.
     */
    public static int clamp(int value, int min, int max) {

        if (value > max)
            return max;

        if (value < min)
            return min;

        return value;
    }

    /** Returns value if between min and max, or min or max respectively if
     *  value is outside the range.
     */
    public static long clamp(long value, long min, long max) {

        if (value > max)
            return max;

        if (value < min)
            return min;

        return value;
    }



    /** Rounds the given double down to the given number of decimal places;
        For example, if decimals=2 then 123.456 becomes 123.45 */
    public static double floorToDecimals(int decimals, double value) {

        // Negative input is mirrored, so floor(-x) = -ceil(x). ceilToDecimals mirrors back the
        // same way, and the recursion ends after one step because the argument is then positive.
        if (value < 0)
            return -ceilToDecimals(decimals, -value);
        
        if (decimals >= 0) {

            // The extra digit is rounded by formatFixed, so zeroing it can leave a result above
            // value. Example: 1.2999 with decimals=2 gives "1.300", which parses to 1.3, and 1.3 >
            // 1.2999, so 0.01 is subtracted to make 1.29.
            String zstr = toPlainDecimal(value, decimals+1);
            int len = zstr.length();
            
            if (len >= 1) {
                StringBuffer buf = new StringBuffer(zstr);
                buf.setCharAt(len-1, '0');
                zstr = new String(buf);
            }

            double floor = Double.valueOf(zstr).doubleValue();

            if (floor > value)
                floor = floor - powerOfTen(-decimals);

            return floor;
            
        } else {
            
            // With negative decimals the rounding is to tens, hundreds and so on. Example:
            // decimals=-2 and 1234 give floor(12.34)*100 = 1200.
            double factor = powerOfTen(-decimals);
            
            return Math.floor(value / factor) * factor;
        }
    }

    /** Rounds the given double up to the given number of decimal places;
        For example, if decimals=2 then 123.456 becomes 123.46 */
    public static double ceilToDecimals(int decimals, double value) {
        
        if (value < 0)
            return -floorToDecimals(decimals, -value);
        
        if (decimals >= 0) {
            
            // Formats with one extra digit. If that digit is non-zero it becomes 0 and a one is
            // carried into the digit before it. Example: 123.456 with decimals=2 gives "123.456",
            // then "123.460", which is 123.46.
            char[] zstr =
                toPlainDecimal(value, decimals+1).toCharArray();
            
            int len = zstr.length - 1;

            if (zstr[len] != '0') {

                zstr[len] = '0';
                len = len - 1;
                
                while (len >= 0) {
                    // Non-digit characters, including the separator, are skipped, so a carry
                    // crosses from the fraction into the integer part. Example: 9.996 with
                    // decimals=2 gives "9.996", then "9.990", then each 9 becomes 0 and the carry
                    // runs off the front as "0.000".
                    if (zstr[len] != getDecimalSeparator()) {
                        if (zstr[len] != '9') {
                            ++zstr[len];
                            break;
                        } else {
                            zstr[len] = '0';
                        }
                    }
                    len = len - 1;
                }

                // The carry went past the first character, so every character is shifted right by
                // one and a leading '1' is inserted. Example: "0.000" becomes "10.000", so 9.996
                // ceils to 10.
                if (len < 0) {
                    char[] temp = zstr;
                    
                    zstr = new char[temp.length+1];

                    for (int pos = temp.length; pos > 0; --pos)
                        zstr[pos] = temp[pos-1];
                    
                    zstr[0] = '1';
                }
            }

            double ceil = Double.valueOf(new String(zstr)).doubleValue();
            
            // formatFixed rounds the extra digit, so it may already have rounded down to a 0 and
            // left the result below value. Example: 1.2001 gives "1.200", which is 1.2, so one
            // unit is added to make 1.21.
            if (ceil < value)
                ceil = ceil + powerOfTen(-decimals);

            return ceil;
        
        } else {
            
            double factor = powerOfTen(-decimals);
            
            return Math.ceil(value / factor) * factor;
        }
    }

    /** Returns a string representing a power of ten in fixed format notation.
     *	For example, if exp=-2 then this would return the string "0.01" */
    public static String powerOfTenString(int exp) {
        // Example: exp=3 gives formatFixed(1000, -3), which is "1000", and exp=-2 gives "0.01".
        return toPlainDecimal(powerOfTen(exp),-exp);
    }
    
    
    /** Return a double formatted in traditional (e.g. not scientific)
        notation with decimals digits to the right of the decimal.

        For example, if dec=2 then 10.1 would be formatted as 10.10 and
        if dec=0 then 3.6 would be formatted as 4.  If the value is
        represented in scientific notation it is returned unformatted.
    */
    public static String formatFixed(double value, int decimals) {

        String zstr = null;
        
        // Rounding happens before any truncation, so the digits cut off below are already zeros or
        // floating-point noise. String.valueOf(double) switches to "E" notation below 10^-3 and at
        // or above 10^7. Such strings are returned as they are, which is why toPlainDecimal
        // expands them.
        zstr = String.valueOf(roundToDecimals(decimals, value));

        //don't format any scientific notation representation here
        if (zstr.indexOf('e') != -1 || zstr.indexOf('E') != -1)
            return zstr;

        int sepIndex = decimalSeparatorIndex(zstr);

        if (decimals > 0) {

            if (sepIndex < 0) {

                //Add a decimal separator and decimals number of zeros
                StringBuffer buf = new StringBuffer(zstr);
                
                buf.append(getDecimalSeparator());
                
                for (int i = 0; i < decimals; ++i)
                    buf.append('0');
                
                return new String(buf);
            }

            // diff is the number of fraction digits present minus the number wanted. Example:
            // "10.1" with decimals=2 gives 4-2-1-2 = -1, so one '0' is appended to make "10.10".
            int diff = zstr.length() - sepIndex - 1 - decimals;

            if (diff < 0) {
                
                StringBuffer buf = new StringBuffer(zstr);
                
                for (int i  = 0; i > diff; --i)
                    buf.append('0');
                
                return new String(buf);
            }

            if (diff > 0)
               zstr = zstr.substring(0, zstr.length() - diff);
            
        } else if (decimals < 0) {

            int integerLen = (sepIndex < 0 ? zstr.length() : sepIndex);
            // The integer length includes a leading '-' if there is one. Example: 1234.5 with
            // decimals=-2 rounds to 1200.0; the first 4-2 = 2 characters "12" are kept and padded
            // to "1200". A result length below zero means the value rounded to zero, so the result
            // is "0".
            int resultLen = integerLen + decimals;

            if (resultLen >= 0) {

                StringBuffer buf
                    = new StringBuffer(zstr.substring(0, resultLen));

                for (int i = 0; i < integerLen - resultLen; ++i)
                    buf.append('0');

                return new String(buf);
                
            } else {
                
                return new String("0");
            }
        
        } else {

            // With decimals == 0 the fraction is dropped. Example: 3.6 rounds to 4.0, which gives
            // "4".
            if (sepIndex >= 0)
                zstr = zstr.substring(0, sepIndex);
        }

        return zstr;
    }

    
    /** Converts a double to a decimal notation string (not in scientific
        notation) with decimals digits following the decimal separator.

        For example, .01 becomes 0.01 and 1.54 becomes 1.54 with decimals set
        to 2.
    */
    private static String toPlainDecimal(double value, int decimals) {

        String zstr = formatFixed(value, decimals);
        
        if (zstr.indexOf('e') == -1 && zstr.indexOf('E') == -1)
            return zstr;
        
        return new BigDecimal(expandExponent(zstr))
            .setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }

    /**	Converts a string of digits possibly including a decimal separator
        and followed by an exponent delimiter e or E to the equivalent
        decimal expansion not including an exponent component.

	The number of digits in the resulting string can become very
	large depending on the exponent.
    */
    public static String expandExponent(String s) {

	int expIndex = s.indexOf('e');

	if (expIndex < 0) expIndex = s.indexOf('E');

	if (expIndex < 0)
	    return s;

	int exp = 0;
	
	if (expIndex + 1 < s.length()) {
	    
	    String expStr = s.substring(expIndex + 1);
            
	    // A '+' sign is stripped before parsing, and a bare "+" counts as exponent 0. An exponent
	    // delimiter at the end of the string also gives 0. Any other non-integer text makes
	    // Integer.valueOf throw NumberFormatException.
	    if (expStr.charAt(0) == '+')
                exp = (expStr.length() <= 1 ? 0 :
                    Integer.valueOf(expStr.substring(1)).intValue());
            else
                exp = Integer.valueOf(expStr);
	}

	s = s.substring(0, expIndex); // chomp off the exponent

	if (exp == 0)
	    return s;

	StringBuffer buf = new StringBuffer();

        // A leading '-' is copied to the output. The sign is then removed so that index 0 is the
        // single leading digit and index 1 is the separator, as in Double.toString output.
        switch(s.charAt(0)) {
        case '-':
            buf.append('-');
            // fall through: strip the sign character
        case '+':
            s = s.substring(1);
	}
	
	// Example: "1.5E-3" gives "0.", then exp+1 = 2 zeros, then '1', then "5", which makes
	// "0.0015".
	if (exp < 0) {

	    buf.append("0.");
	    
	    for (int i = -1; i > exp; --i)
                buf.append('0');
	    
	    buf.append(s.charAt(0));

	    for (int i = 2; i < s.length(); ++i)
                buf.append(s.charAt(i));
	
	} else {

	    // Each exponent step moves one mantissa digit before the separator, padding with '0' once
	    // the digits run out. Example: "1.2345E3" gives "1234.5", and "1.0E10" gives "10000000000"
	    // with no separator.
	    buf.append(s.charAt(0));
	    
	    int i = 0;
	    
	    for ( ; i < exp; ++i) {
                // the magic 2 is because we've got one digit
                // and one decimal separator.
                if (i + 2 < s.length())
                    buf.append(s.charAt(i + 2));
                else
                    buf.append('0');	    
	    }

	    if (i + 2 < s.length()) {

                buf.append(getDecimalSeparator());
                
                for ( ; i + 2 < s.length(); ++i) {
                    buf.append(s.charAt(i + 2));
                }
	    }
	}

	return new String(buf);
    }
    
    /**	Helper method. Returns the index of the first decimal separator
        character in the given string, or -1 if there is none.
    */
    private static int decimalSeparatorIndex(String s) {
        
        if (s == null)
            return -1;
        
        return s.indexOf(getDecimalSeparator());
    }

    /** Converts an angle from one unit to another. Units are 1 (degrees),
     *  2 (radians) and 3 (gradians). The conversion is generally inexact.
     */
    public static double convertAngle(int fromUnit, int toUnit, double value) {
        
        double result;
        
        // 400 gradians make a full turn, so one gradian is 0.9 degrees: 90 degrees is 100 gradians
        // and PI radians is 200. An unknown toUnit is treated as radians, and an unknown fromUnit
        // leaves the value unchanged.
        switch (toUnit) {
            
            case 3: { // gradians
                
                switch(fromUnit) {
                    
                    case 1:
                        result = value / 0.9;
                        break;
                    case 2:
                        result = 200.0 * value / Math.PI;
                        break;
                    default:
                        result = value;
                    }
                
                break;
            }
            case 1: { // degrees
                
                switch(fromUnit) {
                    
                    case 3:
                        result = 0.9 * value;
                        break;
                    case 2:
                        result = 180.0 * value / Math.PI;
                        break;
                    default:
                        result = value;
                }
                
                break;
            }
            default: // radians
                
                switch(fromUnit) {
                    
                    case 1:
                        result = (Math.PI * value) / 180.0;
                        break;
                    case 3:
                        result = (Math.PI * value) / 200.0;
                        break;
                    default:
                        result = value;
                }
        }
        
        return result;
    }
    
    /** Returns 10^exp. Uses a fast look-up table for (-12 <= exp <= 12) */
    public static double powerOfTen(int exp) {
        
        // Index 12 of powersOfTen holds 10^0, so index = 12 + exp. Example: exp -3 gives index 9,
        // which is 1e-3. Exponents outside -12..12 fall back to Math.pow.
        int index = 12 + exp;
        
        if (index < 0 || index >= powersOfTen.length)
            return Math.pow(10, exp);
        
        return powersOfTen[index];
    }
    
    /** Rounds value to the closest double representation of
     *  x.xxx(decimals) */
    public static double roundToDecimals(int decimals, double value) {

        if (value == Double.NEGATIVE_INFINITY)
            return 0;

        // Rounds half up, toward positive infinity. Example: decimals=2 and 123.456 give
        // floor(12345.6+0.5)*0.01 = 123.46, and -2.5 with decimals=0 gives -2. Positive infinity
        // and NaN pass through unchanged.
        double factor = powerOfTen(-decimals);

        return factor * Math.floor(value / factor + 0.5);
    }
    
    /** Writes value out with the given number of decimal places, then
        pushes a last digit of 1-4 to 5 and rounds a last digit of 6-9 up
        to the next 0. Returns a DoublePoint holding that number and its
        double; if the number is zero, the point holds half a unit in the
        last decimal place and the unit itself.
    */
    public static DoublePoint roundingRange(double value, int decimals) {

        DoublePoint result = new DoublePoint(0.0, 0.0);
        
        // Example with decimals=2: 1.234 gives "1.23", then "1.25", then (1.25, 2.5). 1.267 gives
        // "1.27" and carries to "1.30", then (1.3, 2.6). A last digit of 0 or 5 is kept. The digit
        // is only adjusted when decimals > 0.
        char[] zstr =
            toPlainDecimal(value, decimals).toCharArray();
        
        if (decimals > 0) {
            
            int pos = zstr.length - 1;
            
            switch(zstr[pos]) {
                
                // if the last digit is 1, 2, 3, 4 then use 5
                case '1':
                case '2':
                case '3':
                case '4':
                    zstr[pos] = '5';
                    break;
                    
                    // if the last digit is 6, 7, 8, 9 then round up
                case '6':
                case '7':
                case '8':
                case '9':             
                    
                    zstr[pos] = '0';
                    --pos;

                    while (pos >= 0 && zstr[pos] != '-') {
                        if (zstr[pos] != getDecimalSeparator()) {
                            if (zstr[pos] != '9') {
                                ++zstr[pos];
                                break;
                            } else {
                                zstr[pos] = '0';
                            }
                        }
                        --pos;
                    }
                    if (pos < 0 || zstr[pos] == '-') {
                        char[] temp = zstr;
                        
                        zstr = new char[temp.length+1];
                        
                        // Same right shift and leading '1' as the carry overflow in
                        // ceilToDecimals, with the '1' placed after a leading '-'.
                        for (int i = zstr.length - 1; i > pos + 1; --i)
                            zstr[i] = temp[i-1];
                        
                        if (pos >= 0)
                            zstr[pos] = temp[pos];
                        
                        zstr[pos + 1] = '1';
                    }
                    break;
            }
        }
        
        double dbl = Double.valueOf(new String(zstr)).doubleValue();

        // A zero result falls back to one unit in the last place. Example: decimals=2 gives
        // (0.005, 0.01).
        if (dbl == 0.0) {

            double rnd = 1.0;
            
            if (decimals >= 0)
                for (int i = 0; i < decimals; ++i)
                    rnd /= 10;
            else
                for (int i = 0, len = -decimals; i < len; ++i)
                    rnd *= 10;
            
            result = new DoublePoint(rnd / 2, rnd);
            
        } else {
            
            result = new DoublePoint(dbl, 2 * dbl);
        }
        
        return result;
    }
    
    /** Returns the larger of x, y */
    public static double max(double x, double y) {
        
        // Unlike Math.max, a NaN x is passed over and y is returned, while a NaN y is returned.
        if (x > y)
            return x;
        else
            return y;
    }

    /** Returns the smaller of x, y */
    public static double min(double x, double y) {
        
        if (x < y)
            return x;
        else
            return y;
    }

    /** Returns the absolute value of a */
    public static double abs(double a) {

        // An input of 0.0 returns -0.0, which compares equal to 0.0.
        if (a > 0) return a;

        return -a;
    }

    /** Returns the absolute value of a */
    public static int abs(int a) {

        // -Integer.MIN_VALUE overflows, so that input comes back unchanged and negative.
        if (a > 0) return a;

        return -a;
    }

    /** Returns the distance between two points, truncated to an int.
     */
    public static int pointDistance(int x, int y, int u, int v) {

        // The squared sum must fit in an int, so each coordinate difference must stay below about
        // 46340. The result is truncated: (0,0) to (1,1) gives 1.
        return (int) Math.sqrt((u - x) * (u - x) + (v - y) * (v - y));
    }

    /** Returns the minimum distance between the point x,y and the
     *  rectangle r.
     */
    public static int rectangleDistance(int x, int y, Rectangle r) {

        // Edges are inclusive. Example: the point (0,0) and a rectangle at (3,4) give spans 3 and
        // 4, so the distance is 5.
        int left_distance = distanceToSpan(x, r.x, r.width);
        int up_distance = distanceToSpan(y, r.y, r.height);

        int distsqr = left_distance * left_distance +
            up_distance * up_distance;

        if (distsqr <= 0)
            return 0;

        return (int) Math.sqrt(distsqr);
    }

    /** Returns how far x lies outside the span from r to r + b, or 0 if
     *  it lies inside.
     */
    public static int distanceToSpan(int x, int r, int b) {

        if (x < r)
            return r - x;

        if (x > r + b)
            return x - (r + b);

        return 0;
    }

    /** Returns the minimum distance between a rectangle defined by the left,
     *  top, width, and height parameters and the point x, y.
     */
    public static int boxDistance(int x, int y, int left, int top,
 				    int width, int height, boolean horizontal_first,
 				    int control_method) {
        int right = left + width;
        int bottom = top + height;
	int dx = 0;
	int dy = 0;

	if (x > right)
	    dx = x - right;
	else if (x < left)
	    dx = left - x;

	if (y < top)
	    dy = top - y;
	else if (y > bottom)
	    dy = y - bottom;

	int distance = 0;

	// Method 1 measures only the perpendicular axis, method 2 only the leading axis, and any other
	// value gives the Manhattan sum dx+dy. The edges are inclusive, so points on the border give
	// 0.
	switch (control_method) {
	case 1:

	    if (horizontal_first) {
		distance = dy;
	    }
	    else {
		distance = dx;
	    }
	    break;

	case 2:

	    if (horizontal_first) {
		distance = dx;
	    }
	    else {
		distance = dy;
	    }
	    break;

	default:

	    distance = dx + dy;
	    break;
	}

	return distance;
    }

    /** @param points an array holding a list whose first entry is the actual
     *  position of the primary selection dot, the second entry is the
     *  position of the drag handle dot wrt the primary selection dot and
     *  the final entry is a displacement from the end of the handle dot's pole
     *  from the point start.
     */
    public static int calloutDistance(int x, int y, Point[] a_points,
                                      boolean horizontal_first,
                                      int control_method) {
        // Needs at least three entries when non-null: the anchor, the handle offset and the pole
        // offset. The box starts at the anchor and moves left by a negative handle x and down by a
        // positive handle y. After that, dx and dy are used only as magnitudes.
        if (a_points == null)
    	    return Integer.MAX_VALUE;

        int left;
        int top = a_points[0].y;
        int dx = a_points[1].x;
        int dy = a_points[1].y;
        int right = a_points[0].x;

        if (dx < 0) {
    	    right += dx;
        }
        left = right;

        if (dy > 0) {
    	    top += dy;
        }

        dx = abs(dx);
        dy = abs(dy);

	int distance = -1;

        int hr = abs(a_points[2].x);
        int hp = abs(a_points[2].y);

        // A pole with zero y is horizontal. Handle offsets whose components share a sign pick the
        // Bottom or Right variant. A zero component counts as not sharing a sign, so it picks Top
        // or Left.
        if (a_points[2].y == 0) { // horizontal handle

            if (a_points[2].x < 0)
                left += a_points[2].x;

            if ((a_points[1].x > 0 && a_points[1].y > 0) ||
                (a_points[1].x < 0 && a_points[1].y < 0)) {

                distance = slopedDistanceBottom(x, y, left, top, hr, dx, dy,
                                 horizontal_first, control_method);
            }
            else {

                distance = slopedDistanceTop(x, y, left, top, hr, dx, dy,
                                horizontal_first, control_method);
            }

        }
        else {

	    if (a_points[2].y > 0) {
	        top += a_points[2].y;
	    }

            if ((a_points[1].x > 0 && a_points[1].y > 0) ||
                (a_points[1].x < 0 && a_points[1].y < 0)) {

                distance = slopedDistanceRight(x, y, left, top, hp, dx, dy,
                                    horizontal_first, control_method);
            }
            else {

                distance = slopedDistanceLeft(x, y, left, top, hp, dx, dy,
                                    horizontal_first, control_method);
            }
        }

        return distance;
    }


    public static int slopedDistanceLeft(int x, int y, int l, int t,
                            int hp, int dx, int dy, boolean horiz,
                            int control_method) {

        // A zero dx means a vertical handle, so the shape reduces to a zero-width box spanning hp
        // + dy above t. Any non-zero dx keeps the slope division below finite.
        if (dx == 0) {

            return boxDistance(x, y, l, t - hp - dy, 0,
                               hp + dy, horiz, control_method);
        }

        int right = l + dx;
        int top1 = t - hp - dy;
        int top2 = t - hp;
        int top3 = t - dy;

        // top1, top2 and top3 split the height into the bands where the sloped segment and the
        // pole bound the point. Math.round returns long, so the maxima are long and are cast back
        // to int.
        double slope = (double) dy / dx;
        int x_distance, y_distance;

        // point is above the handle
        if (y <= top1) {

            x_distance = Math.abs(x - right);
        }
        // point is below the handle
        else if (y >= t) {

            x_distance = Math.abs(x - l);
        }
        else {

            int left_distance;

            // point is beside the upper sloped part
            if (y < top2) {
                left_distance = (int) Math.max(0,
                    l + Math.round((top2 - y) / slope) - x);
            }
            else {
                left_distance = Math.max(0, l - x);
            }

            // point is beside the lower sloped part
            if (y <= top3) {
                x_distance = Math.max(left_distance, x - right);
            }
            else {
                x_distance = (int) Math.max(left_distance,
                    x - (l + Math.round((t - y) / slope)));
            }
        }

        // point is horizontally within the handle
        if (x > l && x < right) {

            y_distance = (int) Math.max(
                (int) Math.max(0, top2 - Math.round((x - l) * slope) - y),
                y - (t - Math.round((x - l) * slope)));
        }
        else {

            y_distance = Math.max(Math.max(0, top1 - y), y - t);
        }

        switch (control_method) {
           case 1:
               return horiz ? y_distance : x_distance;
           case 2:
               return horiz ? x_distance : y_distance;
           default:
               return x_distance + y_distance;
        }
    }

    public static int slopedDistanceRight(int x, int y, int l, int t,
                                          int hp, int dx, int dy,
                                          boolean horiz, int control_method)
   {
       if (dx == 0) {

           return boxDistance(x, y, l, t - hp - dy, 0,
                               hp + dy, horiz, control_method);
       }

       int right = l + dx;
       int top1 = t - hp - dy;
       int top2 = t - hp;
       int top3 = t - dy;

       double slope = (double) dy / dx;
       int x_distance, y_distance;

       // point is above the handle
       if (y <= top1) {
           x_distance = Math.abs(x - l);
       }
       // point is below the handle
       else if (y >= t) {
           x_distance = Math.abs(x - right);
       }
       else {

           int right_distance;

           // point is beside the upper sloped part
           if (y < top2) {
               right_distance = (int) Math.max(0,
                   x - right + Math.round((top2 - y) / slope));
           }
           else {
               right_distance = Math.max(0, x - right);
           }

           // point is beside the lower sloped part
           if (y <= top3) {
               x_distance = Math.max(right_distance, l - x);
           }
           else {
               x_distance = (int) Math.max(right_distance,
                   right - x - Math.round((t - y) / slope));
           }
       }

       // point is horizontally within the handle
       if (x > l && x < right) {

           y_distance = (int) Math.max(
               (int) Math.max(0, top2 - Math.round((right - x) * slope) - y),
               y - (t - Math.round((right - x) * slope)));
       }
       else {
           y_distance = Math.max(Math.max(0, top1 - y), y - t);
       }

       switch (control_method) {
           case 1:
               return horiz ? y_distance : x_distance;
           case 2:
               return horiz ? x_distance : y_distance;
           default:
               return x_distance + y_distance;
       }
   }

   public static int slopedDistanceTop(int x, int y, int l, int t,
                        int hr, int dx, int dy, boolean horiz,
                        int control_method) {
        // A zero dx leaves a straight horizontal run, which is measured as a box of width hr and
        // height dy.
        if (dx == 0) {

            return boxDistance(x, y, l, t - dy, hr,
                                dy, horiz, control_method);
        }

        int top = t - dy;
        int right = l + hr + dx;
        int base_right = l + dx;
        int base_left = l + hr;

        double slope = (double) dy / dx;

        int x_distance, y_distance;

        // point is left of the handle
        if (x <= l) {

            y_distance = Math.abs(y - t);
        }
        // point is right of the handle
        else if (x >= right) {

            y_distance = Math.abs(y - top);
        }
        else {

            int upper_distance;

            // point is above or below the left sloped part
            if (x < base_right) {
                upper_distance = (int) Math.max(0,
                    t - Math.round((x - l) * slope) - y);
            }
            else {
                upper_distance = Math.max(0, top - y);
            }

            // point is above or below the right sloped part
            if (x <= base_left) {
                y_distance = Math.max(upper_distance, y - t);
            }
            else {
                y_distance = (int) Math.max(upper_distance,
                    y - (t - Math.round((x - base_left) * slope)));
            }
        }

        // point is vertically within the handle
        if (top < y && y < t) {

            x_distance = (int) Math.max(
                (int) Math.max(0, l + Math.round((t - y) / slope) - x),
                x - (base_left + Math.round((t - y) / slope)));
        }
        else {
            x_distance = Math.max(Math.max(0, l - x), x - right);
        }

        switch (control_method) {
           case 1:
               return horiz ? y_distance : x_distance;
           case 2:
               return horiz ? x_distance : y_distance;
           default:
               return x_distance + y_distance;
       }
   }


   /**
    * The structure mirrors slopedDistanceTop, with the slope running the other way.
    */
   public static int slopedDistanceBottom(int x, int y, int l, int t,
               int hr, int dx, int dy, boolean horiz, int control_method) {
       if (dx == 0) {

               return boxDistance(x, y, l, t - dy, hr,
                                   dy, horiz, control_method);
       }

       int top = t - dy;
       int right = l + hr + dx;
       int base_left = l + hr;
       int base_right = l + dx;

       double slope = (double) dy / dx;

       int x_distance, y_distance;

       // point is left of the handle
       if (x <= l) {

           y_distance = Math.abs(y - top);
       }

       // point is right of the handle
       else if (x >= right) {

           y_distance = Math.abs(y - t);
       }

       else {

           int lower_distance;

           // point is above or below the left sloped part
           if (x < base_right) {
               lower_distance = (int) Math.max(0,
                   y - top - Math.round((x - l) * slope));
           }
           else {
               lower_distance = Math.max(0, y - t);
           }

           // point is above or below the right sloped part
           if (x <= base_left) {
               y_distance = Math.max(lower_distance, top - y);
           }
           else {
               y_distance = (int) Math.max(lower_distance,
                   t - y + Math.round((x - right) * slope));
           }
       }

       // point is vertically within the handle
       if (top < y && y < t) {

           x_distance = (int) Math.max(
               (int) Math.max(0, l + Math.round((y - top) / slope) - x),
               x - (base_left + Math.round((y - top) / slope)));
       }
       else {
           x_distance = Math.max(Math.max(0, l - x), x - right);
       }

       switch (control_method) {
           case 1:
               return horiz ? y_distance : x_distance;
           case 2:
               return horiz ? x_distance : y_distance;
           default:
               return x_distance + y_distance;
       }
   }

    public static long lineDistance(int x, int y, int yint,
                                     double x1, double x2,
                                     double y1, double y2) {

        // 32000 stands in as the line's y when x1 == x2, because there is no slope. The cast
        // truncates the line's y toward zero.
        long yval2 = 32000;

        if (x1 != x2) {
            yval2 = (long) (y1 + ((x - x1) * ((y1 - y2) / (x1 - x2))));
        }

        // 1 --> x between x1, x2
        // 2 --> x on the x1 side of the line
        // 3 --> x on the x2 side of the line
        long x_proximity = 3;
        // 10 --> y between yval2 and yint
        // 12 --> yint between yval2 and y
        // 11 --> otherwise
        long y_proximity = 11;

        if ((x1 <= x && x <= x2) || (x2 <= x && x <= x1)) {
            x_proximity = 1;
        }
        else if (((x <= x1) && (x1 <= x2)) || ((x >= x1) && (x1 >= x2))) {
            x_proximity = 2;
        }

        if ((yval2 <= y && y <= yint) || (yint <= y && y <= yval2)) {
            y_proximity = 10;
        }
        else if (((yval2 <= yint) && (yint <= y)) || ((y <= yint) && (yint <=yval2))) {
            y_proximity = 12;
        }

        double distance = 0;

        // In case 10 with x between the endpoints, the distance is 0. Cases 11 and 12 truncate to
        // long before the final cast.
        switch ((int) y_proximity) {

            case 10:

                switch((int) x_proximity) {
                    case 1:
                        distance = 0;
                        break;
                    case 2:
                        // If the point's projection onto the y axis lies
                        // between the y intercept line and the y value of
                        // the end point
                        if ((yint <= y && y <= y1) || (y1 <= y && y <= yint))
                            // X distance
                            distance = Math.abs(x - (int) x1);
                        else
                           // Distance to the first end point
                            distance = Math.sqrt((y - y1) * (y - y1) +
                                            (x - x1) * (x - x1));
                        break;
                    case 3:
                        // If the point's projection onto the y axis lies
                        // between the y intercept line and the y value of
                        // the end point
                        if ((yint <= y && y <= y2) || (y2 <= y && y <= yint))
                            // X distance
                            distance = Math.abs(x - (int) x2);
                        else
                            // Distance to the second end point
                            distance = Math.sqrt((y - y2) * (y - y2) +
                                                (x - x2) * (x - x2));
                        break;
                }
                break;

            case 11:

                 switch((int) x_proximity) {
                     case 1:
                         distance = Math.abs(y - (int) yval2);
                         break;
                     case 2:
                         distance = (long) Math.sqrt((y - y1) * (y - y1) +
                                                    (x - x1) * (x - x1));
                         break;
                     case 3:
                         distance = (long) Math.sqrt((y - y2) * (y - y2) +
                                                    (x - x2) * (x - x2));
                         break;
                 }
                 break;

            case 12:

                switch((int) x_proximity) {
                    case 1:
                        distance = Math.abs(y - yint);
                        break;
                    case 2:
                        distance = (long) Math.sqrt((y - yint) * (y - yint) +
                                                    (x - x1) * (x - x1));
                        break;
                    case 3:
                        distance = (long) Math.sqrt((y - yint) * (y - yint) +
                                                    (x - x2) * (x - x2));
                        break;
                }
                break;
        }
        return (long) distance;
    }

    /** Converts a Point array into a Polygon. The polygon's origin is the
     *  position of the first Point in the array. Each point subsequent to
     *  this one is the previous point in the polygon offset by the next point
     *  in the array.
     */
    public static Polygon toPolygon(Point[] anArray) {

        final Polygon polygon = new Polygon();

        for (int i = 0; i < anArray.length; ++i) {
            if (i == 0) {
                polygon.addPoint(anArray[i].x, anArray[i].y);
            }
            else {
                // Reads the vertex just added, so each point is relative to the previous one.
                // Example: (10,10),(5,0),(0,5) gives (10,10),(15,10),(15,15). An empty array gives
                // an empty polygon, and a null array throws NullPointerException.
                polygon.addPoint(polygon.xpoints[i - 1] + anArray[i].x,
                                        polygon.ypoints[i - 1] + anArray[i].y) ;
            }
        }
        return polygon;
    }

    /** Returns a lighter version of the given color */
    public static Color lighten(Color color) {

        // Pure white and pure black would stay put or barely change under the formula, so fixed
        // grays are returned for them.
        if (color.equals(Color.white))
            return lightGray;

        if (color.equals(Color.black))
            return darkGray;

        final double percent = 0.5;

        // Each channel moves halfway toward 255, truncated. Example: (100,0,200) becomes
        // (177,127,227). The result is opaque.
        final int r = color.getRed() +
            (int) ((255 - color.getRed()) * percent);
        final int b = color.getBlue() +
            (int) ((255 - color.getBlue()) * percent);
        final int g = color.getGreen() +
            (int) ((255 - color.getGreen()) * percent);

        return new Color(Math.min(r, 255), Math.min(g, 255), Math.min(b, 255));
    }

    /** Returns a darker version of the given color */
    public static Color darken(Color color) {

        if (color.equals(Color.white))
            return midGray;

        if (color.equals(Color.black))
            return darkerGray;

        return color.darker();
    }

    /** The smallest spacing that does not round to 0 at the given number of decimals. */
    public static double minSpacing(int decimals) {
        return 0.5 * powerOfTen(-decimals);
    }

    /** The value's size: 5 for -5 as for 5. */
    public static int nonNegative(int value) {
        return Math.abs(value);
    }

    /**
       Returns the smallest integer that is >= value
    */
    public static int ceilInt(double value) {

        if (value < 0) return -floorInt(-value);

        return (int) Math.ceil(value);
    }

    /**
       Returns the largest integer that is <= value.
    */
    public static int floorInt(double value) {

        if (value == Double.NEGATIVE_INFINITY)
            return 0;
        
        // The recursion ends after one step, because the negated argument is positive. Example:
        // -2.5 gives -ceilInt(2.5) = -3, and ceilInt(-2.5) gives -2. Values beyond the int range
        // saturate, and NaN gives 0.
        if (value < 0) return -ceilInt(-value);

        return (int) value;
    }
    
    /** Returns half of 10^(-dec - 1).
     */
    public static double halfUnit(int dec) {

        // Example: dec=2 gives 0.5 * 10^-3 = 0.0005.
        return 0.5 * powerOfTen(-dec - 1);
    }

    public static int regionCodeLow(double x, double x1, double x2) {

        return (x > x2 ? 1 : 0) << 1 |
               (x < x1 ? 1 : 0);
    }

    public static int regionCodeHigh(double y, double y1, double y2) {

        return (y > y2 ? 1 : 0) << 3 |
               (y < y1 ? 1 : 0) << 2;
    }


    /**
     * Bit 1 is x < x1, bit 2 is x > x2, bit 4 is y < y1 and bit 8 is y > y2. Zero means inside the
     * inclusive box. Example: x < x1 and y > y2 give 9. Two codes whose AND is non-zero lie wholly
     * on one side.
     */
    public static int regionCode(double x, double y,
                                 double x1, double x2,
                                 double y1, double y2) {
        return regionCodeLow(x, x1, x2) |
               regionCodeHigh(y, y1, y2);
    }
}
