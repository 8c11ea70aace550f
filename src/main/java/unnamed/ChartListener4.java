package unnamed;

import java.util.EventListener;

import jclass.chart.JCChart;

/**
 * Listener for axis events and for notifications that carry the chart.
 */
public interface ChartListener4 extends EventListener {

   /**
    * Called for an event on an axis.
    * @param axis The axis instance for which this event pertains.
    */
   public void onEvent(AxisConfig axis);


   /**
    * Called with the chart instance.
    * @param jcc The chart instance.
    */
   public void onChartChanged(JCChart jcc);
}
