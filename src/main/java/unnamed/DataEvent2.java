/*
 * Event with id 5006 from a GridView, carrying an index, a DataSet, a count, a value and a
 * DataGroup; value and index also have getters.
 */
package unnamed;

public class DataEvent2 extends ChartEvent2 {

   //
   // Instance variables
   //
   public int index;
   public DataSet dataSet;
   public int value;
   public DataGroup group;
   public int count;

   //
   // API methods
   //
   public int getValue() {
      return value;
   }

   public int getIndex() {
      return index;
   }

   //
   // Constructor
   //
   public DataEvent2(GridView source, int index, DataSet dataSet, int count,
         int value, DataGroup group) {
      super(source, 5006);
      this.index = index;
      this.dataSet = dataSet;
      this.count = count;
      this.value = value;
      this.group = group;
   }
}
