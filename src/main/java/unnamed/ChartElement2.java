/*
 * A ValueHolder built for a chart that also keeps a DataPointSelection helper.
 */
package unnamed;

import jclass.chart.JCChart;

public class ChartElement2 extends ValueHolder {

   public DataPointSelection helper;

   public ChartElement2(JCChart chartInstance, DataPointSelection helper) {
      super(chartInstance);
      this.helper = helper;
   }
}
