package hp.ov.jovgraph.chart;

import jclass.chart.JCChart;

import unnamed.InteractionMode;

/**
 * The chart component a JCChartViewRenderer draws on: a JCChart whose
 * first trigger zooms, so that a plain drag of the mouse zooms to the
 * dragged box.
 */
public class ZoomJCChart extends JCChart {
   public static final String rcsId =
    "$Revision: /main/PULSAR/1 $ $Date: 2026/12/17 $";

   /** the mode of InteractionMode for a zoom */
   public static final int ZOOM = 1;

   public ZoomJCChart() {
      super();
      setTrigger(0, new InteractionMode(eventMod_values[0], ZOOM));
   }

   /** Undoes any zoom: both axes of every data view take their range from the data again. */
   public void resetZoom() {
      synchronized (getLock()) {
         for (int i = 0; i < getNumData(); i++) {
            getDataView(i).getXAxis().setMinAuto(true);
            getDataView(i).getXAxis().setMaxAuto(true);
            getDataView(i).getYAxis().setMinAuto(true);
            getDataView(i).getYAxis().setMaxAuto(true);
         }
      }
   }
}
