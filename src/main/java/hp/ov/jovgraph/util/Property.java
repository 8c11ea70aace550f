/*
 * Wraps a named value of any type and converts it on request to String, Boolean, Integer, Double
 * or Color, giving null when nothing fits. The primitive accessors turn that null into 0, 0.0 or
 * false. The converters lean on each other: booleanValue tries doubleValue, which falls back to
 * integerValue, which falls back to colorVal, so a color name still yields a number.
 * ConfigManager.get returns these holders, with a null value when no provider supplies one.
 */
package hp.ov.jovgraph.util;

import java.awt.Color;

/**
 * Holder object for all property values.
 * A PropertyList that receives a request
 * for a value returns a Property that can then
 * be converted to the desired object type.
 * @see PropertyList#get(java.lang.String)
 */

public final class Property {

    public String name;
    /**
     * May hold any object; each converter inspects its runtime type rather than assuming one.
     */
    public Object value;

    public Property(String name, Object val) {
        this.name = name;
        this.value = val;
    }

    public String name() {
        return name;
    }

    public Object value() {
        return value;
    }

    public String stringVal() {
        if (value == null) {
            return null;
        }
        else if (value instanceof String) {
            return (String) value;
        }
        else {
            return value.toString();
        }
    }

    public Boolean booleanValue() {
        if (value == null) {
            return null;
        }
        else if (value instanceof Boolean) {
            return (Boolean) value;
        }
        else {
            // Any value that parses as a number, or names a color, decides the result here: "0"
            // gives false and "2.5" gives true.
            Double d = doubleValue();
            if (d != null) {
                return new Boolean(d.doubleValue() != 0);
            }
        }

        // Reached only when no numeric reading exists, so "true" or "on" in any case gives true
        // and every other string gives false.
        boolean dflt = false;
        String s = stringVal();
        if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("on")) {
            dflt = true;
        }
        return new Boolean(dflt);
    }

    public Integer integerValue() {
        if (value == null) {
            return null;
        }
        else if (value instanceof Number) {
            return new Integer(((Number) value).intValue());
        }

        // A decimal string such as "12" gives 12, but "2.5" fails here and moves on to the color
        // attempt.
        try {
            return new Integer(stringVal());
        }
        catch (NumberFormatException err) {
        }

        try {
            // A color name or hex string turns into its color's hash code; with no color, colorVal
            // returns null and the resulting exception ends in null.
            return new Integer(colorVal().hashCode());
        }
        catch (NullPointerException err1) {
        }

        return null;
    }

    public Double doubleValue() {
        if (value == null) {
            return null;
        }
        else if (value instanceof Number) {
            return new Double(((Number) value).doubleValue());
        }
        try {
            return new Double(stringVal());
        }
        catch (NumberFormatException err) {
        }
        // Last resort after a decimal parse fails, which lets color strings convert through
        // integerValue.
        try {
            return new Double(integerValue().doubleValue());
        }
        catch (NullPointerException err) {
        }

        return null;
    }

    public Color colorVal() {
        if (value == null) {
            return null;
        }
        else if (value instanceof Color) {
            return (Color) value;
        }
        else if (value instanceof Integer) {
            // The int is read as packed red, green and blue bits, so 0xFF0000 gives red.
            return new Color(((Integer) value).intValue());
        }

        Color color = null;
        String s = stringVal();
        try {
            // Strings are parsed as hexadecimal without a prefix, so "ff0000" gives red; a name
            // such as "red" fails here and is matched below.
            color = new Color(Integer.parseInt(s, 16));
        }
        catch (RuntimeException e) {
            color = null;
        }
        if (color == null) {
            // Names match without regard to case; any unknown name leaves color null.
            if (s.equalsIgnoreCase("white")) {
                color = Color.white;
            }
            else if (s.equalsIgnoreCase("black")) {
                color = Color.black;
            }
            else if (s.equalsIgnoreCase("red")) {
                color = Color.red;
            }
            else if (s.equalsIgnoreCase("blue")) {
                color = Color.blue;
            }
            else if (s.equalsIgnoreCase("green")) {
                color = Color.green;
            }
            else if (s.equalsIgnoreCase("yellow")) {
                color = Color.yellow;
            }
            else if (s.equalsIgnoreCase("orange")) {
                color = Color.orange;
            }
            else if (s.equalsIgnoreCase("magenta")) {
                color = Color.magenta;
            }
            else if (s.equalsIgnoreCase("pink")) {
                color = Color.pink;
            }
            else if (s.equalsIgnoreCase("gray")) {
                color = Color.gray;
            }
            else if (s.equalsIgnoreCase("lightgray")) {
                color = Color.lightGray;
            }
            else if (s.equalsIgnoreCase("darkgray")) {
                color = Color.darkGray;
            }
        }

        return color;
    }
    
    public int intVal() {
        // integerValue returns null when nothing converts, and the resulting exception is caught
        // to give 0.
        try {
            return integerValue().intValue();
        }
        catch (NullPointerException err) {
            return 0;
        }
    }

    public double doubleVal() {
        try {
            return doubleValue().doubleValue();
        }
        catch (NullPointerException err) {
            return 0.0;
        }
    }
	
    public boolean boolVal() {
        try {
            return booleanValue().booleanValue();
        }
        catch (NullPointerException err) {
            return false;
        }
    }

    /**
     * Convert to a String, if needed.
     */
    public String toString() {
        return stringVal();
    }
}
