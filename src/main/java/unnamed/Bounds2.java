/*
 * Tracks a running minimum and maximum of doubles, widened by arrays of samples or by other
 * bounds.
 */
package unnamed;

import java.io.Serializable;

public class Bounds2 implements Serializable
    {
    public double min, max;
    public Bounds2()
        {
        // Starts inverted, with min at the largest double and max at its negation, so the first
        // included value sets both ends.
        min = Double.MAX_VALUE;
        max = -min;
        }
    public Bounds2(final double min, final double max)
        {
        this.min = min;
        this.max = max;
        }
    public void includeValues(final double[] q, final double empty)
        {
        int i;
        if (q == null)
            return;
        for (i = 0; i < q.length; i++)
            {
            // Entries equal to the empty marker are skipped, and a null array leaves the bounds
            // unchanged.
            if (q[i] != empty)
                {
                if (q[i] < min)
                    min = q[i];
                if (q[i] > max)
                    max = q[i];
                }
            }
        }
    public void includeBounds(final Bounds2 q)
        {
        min = Math.min(min, q.min);
        max = Math.max(max, q.max);
        }
    }
