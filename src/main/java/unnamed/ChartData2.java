/*
 * Plain holder for point sets, series states and index, size, type and step values.
 */
package unnamed;

public class ChartData2 {

   public PointData[] pointSets = null;

   public ChartState[] seriesList = null;

   public int index = 0;

   public int size = 0;

   public int type = 0;

   public int step = 1;

}
