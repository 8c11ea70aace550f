/*
 * Pairs a double value with an int count, both zero at start.
 */
package unnamed;

public class Measurement
{
	public double value = 0.0D;
	public int count = 0;
}
