/*
 * Creates a chart interaction handler for an interaction mode by instantiating a class by name,
 * then binds it to a plot area. Subclasses receive coordinate callbacks and reach the chart
 * through that plot area.
 */
package unnamed;

import jclass.chart.JCChart;

public abstract class ChartHandler
{
   public ThreeDPlotArea host;

   public void setHost(ThreeDPlotArea plotArea)
   {
      host = plotArea;
   }

   public static ChartHandler createHandler(int mode, ThreeDPlotArea plotArea)
   {
      if (mode == 6 || mode == 4)
      {
         return null;
      }

      ChartHandler handler = null;
      try
      {
         // The name is looked up one slot past the mode, so mode 0 uses MODE_NAMES[1]. Any lookup
         // or instantiation failure, including a bad index, returns null.
         String className = InteractionMode.MODE_NAMES[mode + 1] + "Handler";

         handler = (ChartHandler) Class.forName("jclass.chart." + className).newInstance();
      }
      catch (Exception e)
      {
         return null;
      }

      handler.setHost(plotArea);
      return handler;
   }

   public abstract void onSelect(int x, int y);

   public abstract void onHover(int x, int y);

   public abstract void onZoom(int x, int y);

   public abstract void onPan(int x, int y);

   public JCChart getChart()
   {
      if (host == null)
         return null;
      return host.getChart();
   }
}
