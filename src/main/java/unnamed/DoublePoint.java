/*
 * Mutable pair of double coordinates held in public x and y fields.
 */
package unnamed;

public class DoublePoint
{

    public DoublePoint(double d, double d1)
    {
        x = d;
        y = d1;
    }

    public double x;
    public double y;
}
