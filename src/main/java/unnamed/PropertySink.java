/*
 * Receiver of named property values, with one put overload per value type. The paired overloads
 * take two values of one type under a single name, for colors, strings, booleans, ints, doubles,
 * insets or AxisConfig.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.util.Date;

public interface PropertySink {
	
	public void put(String name, boolean value);
	public void put(String name, Date value);
	public void put(String name, Color value);
	public void put(String name, String value);
	public void put(String name, int value);
	public void put(String name, double value);
	public void put(String name, Font value);
	public void put(String name, Color value1, Color value2);
	public void put(String name, String value1, String value2);
	public void put(String name, boolean value1, boolean value2);
	public void put(String name, int value1, int value2);
	public void put(String name, double value1, double value2);
	public void put(String name, Insets insets1, Insets insets2);
	public void put(String name, AxisConfig ax1, AxisConfig ax2);
	
	}
