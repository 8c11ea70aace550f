package hp.ov.jovgraph.chart;

import hp.ov.jovgraph.series.SeriesEvent;
import hp.ov.jovgraph.util.ControlPanel;

import java.awt.Component;
import java.awt.PopupMenu;
import java.awt.event.ActionListener;

/**
 * The visual renderer of a ChartView.
 * <p>
 * ChartViewRenderer define the actual visual body pf a ChartView.
 * By subclassing from this ChartViewRenderer, a developer can
 * completely control how Series are rendered.
 * If a ChartViewRenderer is registered using the 
 * ChartView.setRenderClass() static method, all the ChartView items
 * will be rendered using the new renderer.
 */
public abstract class ChartViewRenderer {
   public static final String rcsId =
    "$Revision: /main/PULSAR/1 $ $Date: 1998/09/01 22:12 UTC $";

   /**
    * Both fields are set only by the constructor and are read directly by subclasses.
    */
   public Chart chart;
   public ChartView chartView;

   /**
    * Uses the specified Chart and ChartView.
    * The renderer has direct access to these objects for the duration
    * of its lifetime.
    *
    * @param chart the Chart to use in this renderer.
    * @param chartView the ChartView to use in this renderer.
    */
   public ChartViewRenderer(Chart chart, ChartView chartView) {
      // The references are kept, not copied, so a renderer stays bound to one Chart and one
      // ChartView for its whole life.
      this.chart = chart;
      this.chartView = chartView;
   }

   /**
    * Returns the renderer portion.
    * @return a visual component ready to be used by the ChartView.
    */
   public abstract Component getRenderComponent();

   /**
    * Performs the operations dictated by the menu action.
    * @param cmd the ChartView command to execute.
    */
   public abstract void performMenuAction(String cmd);

   /**
    * Updates the renderer with the specified chart event.
    * @param e the event to handle.
    */
   public abstract void chartEvent(ChartEvent e);

   /**
    * Updates the renderer with the specified series event.
    * @param e the event to handle.
    */
   public abstract void seriesEvent(SeriesEvent e);

   /**
    * Tells the renderer that the ControlPanel has been shown.
    * At this stage, the ControlPanel is not visible, but exists
    * and can be modified.
    * @param cp the ControlPanel associated with the ChartView.
    */
   public abstract void controlStarting(ControlPanel cp);

   /**
    * Tells the renderer that the ControlPanel will be hidden.
    * Any changes it needs to make to the ControlPanel can be done
    * now. After this call returns, the ControlPanel will not be
    * visible.
    * @param cp the ControlPanel associated with the ChartView.
    */
   public abstract void controlStopping(ControlPanel cp);

   /**
    * Customize the popup menu.  Subclasses implement this to
    * add specific options.
    *
    * @param menu the popup menu to customize
    * @param listener the action listener
    */
   public abstract void customizePopupMenu(PopupMenu menu,
                                           ActionListener listener);

   /**
    * Relays events to the ChartViewListeners.
    *
    * @param cve the event to relay
    */
   public final void fireEvent(ChartViewEvent cve) {
      // Events go out to the view's own listeners; chartView must be non-null when this is called.
      chartView.fireEvent(cve);
   }
}
