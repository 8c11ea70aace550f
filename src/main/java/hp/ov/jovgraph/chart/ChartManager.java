package hp.ov.jovgraph.chart;

import hp.ov.jovgraph.series.SeriesEvent;
import hp.ov.jovgraph.series.SeriesListener;
import hp.ov.jovgraph.series.SeriesManager;
import hp.ov.jovgraph.util.ConfigManager;
import hp.ov.jovgraph.util.ConfigProvider;
import hp.ov.jovgraph.util.EventDispatcher;
import hp.ov.jovgraph.util.EventMulticaster;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Manages the creation, deletion, and arrangement of Charts.
 * The ChartManager maintains a list of all Charts and their
 * associated ChartViews. It provides a means of adding and removing charts,
 * and maps charts to specific chart view containers (which are Panels
 * used to display a set of ChartViews).
 * It can dispatch and manage ChartEvents for any of the ChartViews, too.
 * There's provisions for hiding and showing all the views managed by
 * this class.
 * The ChartManager also implements the 
 * <CODE>hp.ov.jovgraph.util.ConfigProvider</CODE> interface to provide
 * it's own properties.
 */
public class ChartManager implements ConfigProvider, SeriesListener, 
   ChartListener, ChartViewListener, WindowListener
{
   public static final String rcsId =
    "$Revision: /main/PULSAR/23 $ $Date: 1998/09/01 22:11 UTC $";

   public ConfigManager configMgr; // configuration manager
   public SeriesManager seriesMgr; // Series Manager
   public Hashtable chartTable; // chart name to Chart mapping
   public int chartCount; // cumulative count of all created charts
   public Hashtable viewNameTable; // Chart to view container name mapping
   public Hashtable viewTable; // chart to view mapping
   public Hashtable containerTable; // view container name to container mapping
   public int containerCount; // how many containers
   public Vector visibleFrameList; // list of all frames the ChartManager has opened
   public EventMulticaster chartEventMC;
   public EventMulticaster viewEventMC;
   public EventDispatcher eventDispatch;

   /**
    * Builds a new ChartManager.
    */
   public ChartManager(ConfigManager configMgr) {
      // The manager registers itself under "!chartMgr!" so other components can reach it through
      // the config manager.
      this.configMgr = configMgr;
      configMgr.addConfigProvider(this);
      configMgr.put("!chartMgr!", this);

      // associate with the series manager
      seriesMgr = (SeriesManager) configMgr.get("!seriesMgr!").value();
      // A SeriesManager must already be registered under "!seriesMgr!"; from here on this manager
      // is told of Series events.
      seriesMgr.addSeriesListener(this);
      
      // create an empty hashtables for the charts
      chartTable = new Hashtable();
      // chartCount only ever grows, so chart numbers are never reused and Chart.num() values stay
      // unique.
      chartCount = 0;
      viewNameTable = new Hashtable();
      viewTable = new Hashtable();

      // and the containers
      containerTable = new Hashtable();
      containerCount = 0;

      // create an empty vector for the visible frames
      visibleFrameList = new Vector();

      // setup an event multicaster for the charts
      try {
         // Listeners are reached by the method name "chartEvent", so a ChartListener must keep
         // that method name.
         chartEventMC = new EventMulticaster("hp.ov.jovgraph.chart.Chart");
         chartEventMC.setMethod("chartEvent");
      } catch (Exception e) {
         e.printStackTrace();
      }

      // and another one for the chart views
      try {
         viewEventMC = new EventMulticaster("hp.ov.jovgraph.chart.ChartView");
         viewEventMC.setMethod("chartViewEvent");
      } catch (Exception e) {
         e.printStackTrace();
      }

      // create an event dispatcher
      eventDispatch = (EventDispatcher) configMgr.get("!dispatcher!").value();
      // A dispatcher shared under "!dispatcher!" is reused; only when none is registered is a
      // private one started, and it is not registered for others.
      if (eventDispatch == null) {
         eventDispatch = new EventDispatcher("Chart Event Dispatcher");
         eventDispatch.start();
      }
      // Charts and views created later are given this same dispatcher in createChart and
      // getChartView.
      chartEventMC.setDispatcher(eventDispatch);
      viewEventMC.setDispatcher(eventDispatch);
   }

   /** 
    * Searches and retrieves the n-th created Chart.
    * This method scans the list of registered Charts and
    * returns the Chart that was given the Chart.num()
    * matching <code>num</code>.
    * @param num the num of the Chart to search for.
    * @return the matching Chart, or null if no such Chart exists.
    */
   public synchronized Chart getChart(int num) {
      // This is a linear scan over all charts, matching on the number assigned at creation rather
      // than on name.
      Chart chart;

      // scan through all registered charts, looking for
      // the one with the proper chart number (num);
      for (Enumeration list = chartTable.elements();
           list.hasMoreElements();) 
      {
         chart = (Chart) list.nextElement();
         if (chart != null && chart.num() == num)
            return chart;
      }

      return null;
   }

   /**
    * Creates a new empty Chart. The name of the Chart can be
    * supplied to the method, or can be null to let the Chart  take on
    * a default name. Likewise for the name of the view container to
    * be associated with the new Chart.
    * Note that a new ChartView is not created until the
    * Chart is explicitly shown.
    * @param chartName The name to associate with the new Chart (can be null)
    * @param viewName The view container the new Chart is to be associated with.
    * @return The new Chart object.
    */
   public synchronized Chart createChart(String chartName, String viewName) {
      Chart chart;

      // create the new Chart
      int chartNum = ++chartCount;
      // Chart numbers start at 1, since chartCount is incremented before use.
      chart = new Chart(chartNum, this);
      chart.setEventDispatcher(eventDispatch);

      // figure out the chart name
      if (chartName == null || chartName.equals("")) {
         // try the default property
         chartName = configMgr.get("chart.name", chartNum).stringVal();
      }
      // verify the name is unique
      while (chartTable.containsKey(chartName)) {
         // if not, add an incrementing number
         int num = 1;
         // The loop takes the longest numeric suffix of the name, which stays 1 when there is
         // none, and appends that plus one. For example, a taken "cpu" becomes "cpu2", and a taken
         // "cpu2" becomes "cpu23".
         try {
            for (int i = chartName.length()-1; i >= 0; i--) {
               num = Integer.parseInt(chartName.substring(i));
            }
         } catch (NumberFormatException e) {
         }
         num++;
         chartName = chartName + num;
      }

      // add to the table of charts
      chart.setName(chartName);
      // chartTable is keyed by the final name, which the loop above made unique.
      chartTable.put(chartName, chart);

      // determine the view name
      if (viewName == null || viewName.equals("")) {
         // try the default
         viewName = configMgr.get("chart.view", chartNum).stringVal();
      }
      // add to the table of view names
      viewNameTable.put(chart, viewName);

      // dispatch a ChartEvent
      fireEvent(new ChartEvent(chart, ChartEvent.NEW_CHART));

      // return the Chart
      return chart;
   }

   /**
    * Clones a Chart. Each clone uses the same Series as the original.
    * @param chart The chart to use as a template in the cloning process.
    * @param containerName The view container for the new Chart.
    * @return The new Chart created from <code>chart</code>.
    */
   public synchronized Chart cloneChart(Chart chart, String containerName) {
      // The "_clone" name goes through the same uniqueness loop, so a second clone of "cpu" is
      // named "cpu_clone2".
      Chart newchart = createChart(chart.getName() + "_clone", containerName);

      // clone the series to use in the new chart
      for (int i = 0; i < chart.getNumSeries(); i++)
         newchart.addSeries(chart.getSeries(i));

      // The new chart receives the same Series references as the original, in the same order.
      return newchart;
   }

   /**
    * Removes the specified Chart.
    * Currently this method does nothing.
    * @param chart the Chart to remove.
    */
   public synchronized void removeChart(Chart chart) {
   }

   /**
    * Gets the name (ie. the view container) the Chart is
    * associated with.
    * @param chart the Chart to retrieve the container name for.
    * @return the name of the associated view container, or null.
    */
   public synchronized String getViewName(Chart chart) {
      // This returns null for a chart not created by this manager.
      return (String) viewNameTable.get(chart);
   }

   /**
    * Retrieves the visible representation of the specified Chart,
    * creating it if it does not exist yet.
    * @param chart the Chart to retrieve the view of.
    * @return the visual representation of the Chart.
    */
   public synchronized ChartView getChartView(Chart chart) {
      // Views are created lazily and cached, so each chart has at most one ChartView.
      ChartView view = (ChartView) viewTable.get(chart);
      if (view != null)
         return view;

      // create a new ChartView
      view = new ChartView(chart, configMgr);
      // The view is cached before it is wired up. The first view ever created also becomes
      // "!currentChartView!" when none is set yet.
      viewTable.put(chart, view);

      // assign the same event dispatcher as the ChartManager
      view.setEventDispatcher(eventDispatch);

      // ... and listen for changes in the view
      view.addChartViewListener(this);

      // if no current chart view, make this the new default
      if (configMgr.get("!currentChartView!").value() == null)
         configMgr.put("!currentChartView!", view);

      return view;
   }

   /**
    * Sets up a container for views.
    * @param name the name of the container.
    * @return The view container object.
    */
   public synchronized ChartViewContainer getContainer(String name) {
      // The same name always yields the same container, and containers are never removed. The name
      // must not be null, since Hashtable rejects null keys.
      ChartViewContainer container =
          (ChartViewContainer) containerTable.get(name);
      if (container != null) // if container already exists, return it
         return container;

      // create a new container
      container = new ChartViewContainer(name);

      // add it to the list
      containerTable.put(name, container);

      // return the container
      return container;
   }

   /**
    * Sets up the main chart display area. The is the default place to put
    * Charts in order to see them.
    *
    * @return The default view container.
    */
   public ChartViewContainer getMainContainer() {
      // "main" is also the chart.view default in provideProperty, so charts without a view
      // property end up in this container.
      return getContainer("main");
   }

   /**
    * Shows the specified chart in its associated container.
    * If the Chart has no View associated with it, then
    * one is created.
    *
    * @param chart the Chart to show.
    */
   public void showChart(Chart chart) {
      // Each call here is synchronized on its own; the view is created before its container is
      // looked up.
      ChartView view = getChartView(chart);

      ChartViewContainer container =
         getContainer(getViewName(chart));

      // addChartView ignores a view it already holds, so repeated showChart calls have no further
      // effect.
      container.addChartView(view);

      // a container other than "main" gets its own frame, shown by showChartFrames
      if (container != getMainContainer() && container.getParent() == null) {
         Frame frame = new Frame(container.getName());
         frame.add(container, "Center");
         frame.setSize(chart.getProperty("frameWidth").intVal(),
                       chart.getProperty("frameHeight").intVal());
         frame.addWindowListener(this);
         visibleFrameList.addElement(frame);
      }
   }

   /**
    * Creates the specified charts, and shows them in their associated
    * (or default) container. This asssumes that the "chart.name" property
    * has been set correctly and that it sets up enough consecutive
    * chart numbers to satisfy the request.
    * The first chart is always set up, even if no properties are set.
    */
   public synchronized void setupCharts() {
      // Chart 1 is always set up. Later numbers are set up while "chart.name" at that index is
      // non-empty, and the first gap stops the scan; with names set for 1, 2 and 4, only charts 1
      // and 2 are set up.
      int chartNum = 1;
      int maxNum; // maximum number of charts to setup

      // determine maximum number of charts to show
      while (true) {
         if (chartNum == 1 ||
             (configMgr.get("chart.name", chartNum).stringVal() != null &&
              !configMgr.get("chart.name", chartNum).stringVal().equals("")))
         {
            // verify we don't already have a chart setup with the
            // number specified for this one
            if (getChart(chartNum) == null) {
               // createChart numbers the chart with ++chartCount, not chartNum; the two agree only
               // when charts 1 to chartNum-1 already exist.
               createChart(null, null);
            }
         } else {
            // we're done.
            break;
         }
         chartNum++;
      }
      // maxNum is the last number that qualified, which is at least 1.
      maxNum = chartNum - 1;
      
      // make sure that we initialize all of the view containers
      Enumeration containerNames = viewNameTable.elements();
      // Every named view container is created before any chart is shown.
      while (containerNames.hasMoreElements())
         getContainer((String)containerNames.nextElement());

      // now show all of the created charts
      for (chartNum = 1; chartNum <= maxNum; chartNum++) {
         showChart(getChart(chartNum));
      }
   }

   /**
    * Hides all the visible window frames associated with this
    * chart manager. This is a convenience method so that app writers
    * can hide all the charts with one call
    */
   public synchronized void hideChartFrames() {
      // The list is copied first and restored afterwards, so every frame hidden here stays listed
      // for showChartFrames even if a window event removes it meanwhile.
      Vector clone = (Vector) visibleFrameList.clone(); 

      for (int i = 0; i < visibleFrameList.size(); i++) {
         ((Window)visibleFrameList.elementAt(i)).setVisible(false);
      }
      visibleFrameList = clone;
   }

   /**
    * Shows all the window frames that this chart manager
    * has ever shown.
    */
   public synchronized void showChartFrames() {
      // This shows every frame still listed, including ones that were never hidden.
      for (int i = 0; i < visibleFrameList.size(); i++) {
         ((Window)visibleFrameList.elementAt(i)).show();
      }
   }

   /**
    * Destroys this ChartManager.
    */
   public void destroy() {
   }

   //////////////////////////////////////////////////////////////
   // SeriesListener interface
   //////////////////////////////////////////////////////////////

   /**
    * Handles events from the Series Manager.
    */
   public void seriesEvent(SeriesEvent e) {

      // Only Series event type 0 is acted on; all other types are ignored.
      switch (e.type()) {
      case 0:
         // go through Chart objects and see if any of them should
         // have the Series added to them
         Chart c;
         for (Enumeration list = chartTable.elements();
              list.hasMoreElements();)
         {
            c = (Chart) list.nextElement();
            // Each chart decides for itself, so one Series may be added to several charts.
            if (c.wantsSeries(e.series()))
               c.addSeries(e.series());
         }
      }
   }

   //////////////////////////////////////////////////////////////
   // ChartListener interface
   //////////////////////////////////////////////////////////////

   /**
    * Handles events from Chart objects.
    */
   public void chartEvent(ChartEvent e) {
   }

   /**
    * Adds the specified ChartListener to the ChartManager.
    *
    * @param cl the ChartListener to add
    */
   public final void addChartListener(ChartListener cl) {
      chartEventMC.addListener(cl);
   }

   /**
    * Removes the specified ChartListener from the ChartManager.
    *
    * @param cl the ChartListener to remove
    */
   public final void removeChartListener(ChartListener cl) {
      chartEventMC.removeListener(cl);
   }

   /**
    * Dispatches a ChartEvent to all registered listeners.
    * @param ce the ChartEvent to dispatch.
    */
   public final void fireEvent(ChartEvent ce) {
      // Exceptions from listeners are printed and swallowed, so callers such as createChart still
      // complete.
      try {
         chartEventMC.fireEvent(ce);
      } catch (Exception exp) {
         exp.printStackTrace();
      }
   }

   //////////////////////////////////////////////////////////////
   // ChartViewListener interface
   //////////////////////////////////////////////////////////////

   /**
    * Handles ChartView events.
    */
   public void chartViewEvent(ChartViewEvent e) {
   }

   /**
    * Adds the specified ChartViewListener to all the ChartViews
    * managed by this ChartManager.
    *
    * @param cvl the ChartViewListener to add
    */
   public final void addChartViewListener(ChartViewListener cvl) {
      viewEventMC.addListener(cvl);
   }

   /**
    * Removes the specified ChartViewListener from all the ChartViews
    * managed by this ChartManager.
    *
    * @param cvl the ChartViewListener to remove
    */
   public final void removeChartViewListener(ChartViewListener cvl) {
      viewEventMC.removeListener(cvl);
   }

   /**
    * Dispatches a ChartViewEvent to all registered listeners.
    * @param cve the ChartViewEvent to dispatch.
    */
   public final void fireEvent(ChartViewEvent cve) {
      try {
         // A missing "chartViewEvent" method is ignored without printing anything, unlike
         // fireEvent(ChartEvent).
         viewEventMC.fireEvent("chartViewEvent", cve);
      } catch (NoSuchMethodException exp) {
      }
   }

   //////////////////////////////////////////////////////////////
   // WindowListener interface
   //////////////////////////////////////////////////////////////

   /**
    * @param e the window event.
    */
   public void windowActivated(WindowEvent e) {
   }

   /**
    * @param e the window event.
    */
   public void windowClosed(WindowEvent e) {
      // A closed window is dropped from the list, so showChartFrames will not show it again.
      visibleFrameList.removeElement(e.getWindow());
   }

   /**
    * @param e the window event.
    */
   public void windowClosing(WindowEvent e) {
      e.getWindow().dispose();
   }

   /**
    * @param e the window event.
    */
   public void windowDeactivated(WindowEvent e) {
   }

   /**
    * @param e the window event.
    */
   public void windowDeiconified(WindowEvent e) {
   }

   /**
    * @param e the window event.
    */
   public void windowIconified(WindowEvent e) {
   }

   /**
    * @param e the window event.
    */
   public void windowOpened(WindowEvent e) {
      // A window that opens again is still listed only once.
      if (visibleFrameList.indexOf(e.getWindow()) == -1)
         visibleFrameList.addElement(e.getWindow());
   }

   //////////////////////////////////////////////////////////////
   // ConfigProvider interface
   //////////////////////////////////////////////////////////////

   /** Set while "chart." + key is tried, so a chart default asking back for key gets null. */
   public boolean inChartFallback;

   /**
    * Determine the value of specified chart's property.
    * @param key property ID
    * @return property value
    */
   public Object provideProperty(String key) {
      // The key is tried as given and then with "chart." prepended, both at index 1. For example,
      // "type" gives null, then "chart.type" gives "Line".
      Object obj = provideProperty(key, 1);

      if (obj != null || inChartFallback) {
         return obj;
      } else {
         inChartFallback = true;
         obj = provideProperty("chart." + key, 1);
         inChartFallback = false;
         return obj;
      }
   }

   /**
    * Determine the value of specified chart's property.
    * @param key property ID
    * @param index index of property
    * @return property value
    */
   public Object provideProperty(String key, int index) {
      // Keys are matched case-insensitively, and only keys starting with "chart." get an answer
      // here.
      if (!key.toLowerCase().startsWith("chart.")) {
         return null;
      }

      if (key.equalsIgnoreCase("chart.name")) {
         return "";
      } else if (key.equalsIgnoreCase("chart.view")) {
         return "main";
      } else if (key.equalsIgnoreCase("chart.seriesList")) {
         return ".*";
      } else if (key.equalsIgnoreCase("chart.background")) {
         // When "background" is set, its value is returned.
         if (configMgr.get("background").value() != null) {
            return configMgr.get("background").value();
         } else {
            return "white";
         }
      } else if (key.equalsIgnoreCase("chart.backgroundImage")) {
         return "";
      } else if (key.equalsIgnoreCase("chart.foreground")) {
         if (configMgr.get("foreground").value() != null) {
            return configMgr.get("foreground").value();
         } else {
            return "black";
         }
      } else if (key.equalsIgnoreCase("chart.type")) {
         return "Line";
      } else if (key.equalsIgnoreCase("chart.title")) {
         return "";
      } else if (key.equalsIgnoreCase("chart.header")) {
         // The header defaults to the title at the same index.
         return configMgr.get("chart.title", index).value();
      } else if (key.equalsIgnoreCase("chart.footer")) {
         return null;
      } else if (key.equalsIgnoreCase("chart.units")) {
         return configMgr.get("units").value();
      } else if (key.equalsIgnoreCase("chart.ylabel")) {
         return configMgr.get("chart.units", index).value();
      } else if (key.equalsIgnoreCase("chart.xlabel")) {
         return null;
      } else if (key.equalsIgnoreCase("chart.titleColor")) {
         // The colour defaults chain: headerColor and footerColor fall back to titleColor,
         // titleColor to foreground, and foreground to the "foreground" property or "black".
         return configMgr.get("chart.foreground", index).value();
      } else if (key.equalsIgnoreCase("chart.headerColor") ||
                 key.equalsIgnoreCase("chart.footerColor"))
      {
         return configMgr.get("chart.titleColor", index).value();
      } else if (key.equalsIgnoreCase("chart.titleImage")) {
         return "";
      } else if (key.equalsIgnoreCase("chart.axisColor")) {
         return configMgr.get("chart.foreground", index).value();
      } else if (key.equalsIgnoreCase("chart.frameWidth")) {
         // All defaults are returned as strings, and readers convert them as needed.
         return "350";
      } else if (key.equalsIgnoreCase("chart.frameHeight")) {
         return "250";
      } else if (key.equalsIgnoreCase("chart.depth")) {
         return "10";
      } else if (key.equalsIgnoreCase("chart.elevation")) {
         return "10";
      } else if (key.equalsIgnoreCase("chart.rotation")) {
         return "7";

      } else if (key.equalsIgnoreCase("chart.showGrid")) {
         return "true";
      } else if (key.equalsIgnoreCase("chart.showLegend")) {
         return "true";
      } else if (key.equalsIgnoreCase("chart.showAxis")) {
         return "true";
      } else if (key.equalsIgnoreCase("chart.timeBased")) {
         return "false";
      } else if (key.equalsIgnoreCase("chart.globalScale")) {
         return "false";
      } else if (key.equalsIgnoreCase("chart.timeInterval")) {
         return "5m";
      } else if (key.equalsIgnoreCase("chart.position")) {
         // "-1,-1" leaves a view without a grid position; doLayout treats a row or column of -1 as
         // unplaced.
         return "-1,-1";

      }
      return null;
   }

   /** 
    * Determine property information
    * @return null
    */
   public String[][] providePropertyInfo() {
      // No property descriptions are provided.
      return null;
   }
}
