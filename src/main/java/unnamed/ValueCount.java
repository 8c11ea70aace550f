/*
 * Mutable pair of a double value and an int count, both starting at zero.
 */
package unnamed;

public class ValueCount
    {
    public double value = 0;
    public int count = 0;
    }
