/*
 * Holds points with start and end indexes, per-point flags and label points.
 */
package unnamed;

import java.awt.Point;

public class PointData {
   public int startIndex = 0;
   public int endIndex = 0;
   public Point[] points = null;
   public short[] flags = null;
   public Point[] labelPoints;
}
