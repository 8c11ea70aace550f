package hp.ov.jovgraph.chart;

import jclass.chart.JCChart;

import unnamed.InteractionMode;

/**
 * The chart component a JCChartViewRenderer draws on: a JCChart with a
 * zoom trigger on the plain button, so that a drag of the mouse zooms
 * to the dragged box.
 */
public class ZoomJCChart extends JCChart {
   public static final String rcsId =
    "$Revision: /main/PULSAR/1 $ $Date: 2026/12/17 $";

   /** the mode of InteractionMode for a zoom */
   public static final int ZOOM = 1;

   public ZoomJCChart() {
      super();
      setTrigger(getNumTriggers(), new InteractionMode(eventMod_values[0], ZOOM));
   }
}
