package hp.ov.jovgraph.chart;

import hp.ov.jovgraph.series.DataSeries;
import hp.ov.jovgraph.series.SeriesEvent;
import hp.ov.jovgraph.series.SeriesInfo;
import hp.ov.jovgraph.util.ControlPanel;
import hp.ov.jovgraph.util.Property;
import hp.ov.jovgraph.util.TimeUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Date;

import unnamed.AxisConfig;
import unnamed.ChartData;
import unnamed.DataSeries2;
import unnamed.MinMaxTracker;
import unnamed.SeriesStyle;

/**
 * The default ChartViewRenderer: draws the Chart on a ZoomJCChart, with
 * a ChartLegend of its series beside it. Each series pipeline becomes a
 * data set of the chart component (a data view of its own, or, for the
 * bar and pie types, whose series share their points, one view for
 * all), and the chart's properties set the component's titles, axes,
 * colours and 3-D view.
 */
public class JCChartViewRenderer extends ChartViewRenderer
   implements MouseListener, MouseMotionListener
{
   public static final String rcsId =
    "$Revision: /main/PULSAR/1 $ $Date: 2026/12/17 $";

   /** plot types of the chart component, by Chart base type */
   public static final int PLOT = 0;
   public static final int AREA = 8;
   public static final int BAR = 9;
   public static final int STACKING_BAR = 10;
   public static final int PIE = 11;

   /** annotation methods of an axis */
   public static final int VALUES = 0;
   public static final int TIME_LABELS = 2;
   public static final int POINT_LABELS = 3;

   public ZoomJCChart jcChart;
   public ChartLegend legend;
   public Panel panel;
   /** true while the mouse is over the plot and the cursor events are on */
   public boolean cursorOn;

   public JCChartViewRenderer(Chart chart, ChartView chartView) {
      super(chart, chartView);
      jcChart = new ZoomJCChart();
      jcChart.getLegend().setShowing(false);
      legend = new ChartLegend(chart);
      panel = new Panel(new BorderLayout());
      panel.add(jcChart, "Center");
      panel.add(legend, "East");
      jcChart.addMouseListener(this);
      jcChart.addMouseMotionListener(this);
      rebuild();
   }

   public Component getRenderComponent() {
      return panel;
   }

   // chart properties

   public Property prop(String name) {
      Property p = chart.getProperty(name);
      return p == null || p.value() == null ? null : p;
   }

   public String text(String name) {
      Property p = prop(name);
      return p == null || p.stringVal() == null ? "" : p.stringVal();
   }

   public boolean flag(String name) {
      Property p = prop(name);
      return p != null && p.boolVal();
   }

   public int number(String name, int dflt) {
      try {
         return Integer.parseInt(text(name).trim());
      } catch (NumberFormatException e) {
         return dflt;
      }
   }

   public Color color(String name, Color dflt) {
      Property p = prop(name);
      Color c = p == null ? null : p.colorVal();
      return c == null ? dflt : c;
   }

   /** @return the chart component's plot type for the chart's type */
   public int plotType() {
      switch (chart.baseType()) {
      case Chart.BAR:
         return flag("stacked") ? STACKING_BAR : BAR;
      case Chart.PIE:
         return PIE;
      case Chart.AREA:
         return AREA;
      default:
         return PLOT;
      }
   }

   // building the chart component

   /** Builds the data views from the chart's series anew, then sets styles and properties. */
   public void rebuild() {
      jcChart.setIsBatched(true);
      try {
         while (jcChart.getNumData() > 0) {
            jcChart.removeDataView(jcChart.getNumData() - 1);
         }
         int type = plotType();
         boolean shared = type == BAR || type == STACKING_BAR || type == PIE;
         int n = chart.getNumSeries();
         ChartData view = null;
         // a chart with no series keeps one empty view, which the chart's handlers read; typed
         // as a pie, it draws no axes
         for (int i = 0; i < n || view == null; i++) {
            if (view == null || !shared) {
               view = new ChartData();
               jcChart.setDataView(jcChart.getNumData(), view);
               view.setPlotType(i < n ? type : PIE);
               view.setMissingValue(DataSeries.HOLE_VALUE);
            }
            if (type != PIE && i < n) {
               view.addDataSet(new DataSeries2(null, null, view));
            }
         }
         updateData();
         updateStyles();
         configure();
      } finally {
         jcChart.setIsBatched(false);
      }
   }

   /** @return the data set of the chart component that shows series i, or null */
   public DataSeries2 dataSet(int i) {
      if (jcChart.getNumData() == 0 || plotType() == PIE) {
         return null;
      }
      ChartData view = jcChart.getDataView(0);
      if (jcChart.getNumData() > 1 || view.getDataSetCount() == 1) {
         view = jcChart.getDataView(i);
         i = 0;
      }
      return view == null || i >= view.getDataSetCount() ? null : view.getDataSet(i);
   }

   /** Copies the points of each series pipeline into its data set. */
   public void updateData() {
      if (plotType() == PIE) {
         updatePie();
      }
      // bars: every series is padded with holes to the points of the longest
      DataSeries longest = null;
      for (int i = 0; i < chart.getNumSeries() && chart.baseType() == Chart.BAR; i++) {
         if (longest == null || chart.getSeries(i).size() > longest.size()) {
            longest = chart.getSeries(i);
         }
      }
      String[] labels = new String[longest == null ? 0 : longest.size()];
      for (int i = 0; i < chart.getNumSeries(); i++) {
         DataSeries s = chart.getSeries(i);
         DataSeries2 ds = dataSet(i);
         if (s == null || ds == null) {
            continue;
         }
         double[] x;
         double[] y;
         synchronized (s) {
            x = new double[Math.max(s.size(), labels.length)];
            y = new double[x.length];
            for (int j = 0; j < x.length; j++) {
               x[j] = (j < s.size() ? s : longest).getPos(j).doubleValue();
               y[j] = j < s.size() ? s.getVal(j).doubleValue() : DataSeries.HOLE_VALUE;
            }
         }
         ds.setXValues(x);
         ds.setYValues(y);
         ds.chart.setChanged(true, 130);
      }
      if (jcChart.getNumData() > 0 && chart.baseType() == Chart.BAR && !flag("timeBased")) {
         // a point without a label is labelled with its x value; a time based chart's with its time
         String[] given = chart.getPointLabels();
         for (int j = 0; j < labels.length; j++) {
            labels[j] = j < given.length && given[j] != null ? given[j]
                : String.valueOf(longest.getPos(j));
         }
         jcChart.getDataView(0).setLabels(labels);
         jcChart.getDataView(0).getXAxis().setAnnotationMethod(POINT_LABELS);
      }
      applyWindow();
   }

   /**
    * A pie for each series, with a slice for each of its points: the
    * chart component draws a pie for each point with a slice for each
    * data set, so the data set j holds the point j of every series.
    */
   public void updatePie() {
      if (jcChart.getNumData() == 0) {
         return;
      }
      ChartData view = jcChart.getDataView(0);
      int n = chart.getNumSeries();
      int points = 0;
      String[] labels = new String[n];
      double[] x = new double[n];
      for (int i = 0; i < n; i++) {
         points = Math.max(points, chart.getSeries(i).size());
         labels[i] = chart.getSeries(i).getSeriesInfo().label();
         x[i] = i;
      }
      DataSeries2[] sets = view.getDataSets();
      if (sets.length != points) {
         sets = new DataSeries2[points];
         for (int j = 0; j < points; j++) {
            sets[j] = new DataSeries2(null, null, view);
         }
         view.setDataSets(sets);
      }
      for (int j = 0; j < points; j++) {
         double[] y = new double[n];
         boolean labelled = false;
         for (int i = 0; i < n; i++) {
            DataSeries s = chart.getSeries(i);
            synchronized (s) {
               y[i] = j < s.size() ? s.getVal(j).doubleValue() : DataSeries.HOLE_VALUE;
               if (!labelled && j < s.size()) {
                  labelled = true;
                  Object label = s.getLabel(j);
                  sets[j].setLabel(label != null ? label.toString() : String.valueOf(s.getPos(j)));
               }
            }
         }
         sets[j].setXValues(x);
         sets[j].setYValues(y);
      }
      view.setLabels(labels);
      view.setChanged(true, 130);
   }

   /** Gives each data set the colours, symbol and label of its series. */
   public void updateStyles() {
      boolean lines = chart.baseType() != Chart.PLOT || flag("connected");
      for (int i = 0; i < chart.getNumSeries(); i++) {
         DataSeries2 ds = dataSet(i);
         SeriesStyle style = ds == null ? null : ds.getDataPoint();
         if (style == null) {
            continue;
         }
         SeriesInfo info = chart.getSeries(i).getSeriesInfo();
         ds.setLabel(info.label());
         if (info.lineColor() != null) {
            style.setLineColor(info.lineColor());
         }
         Color fill = info.fillColor() != null ? info.fillColor() : info.lineColor();
         if (fill != null) {
            style.setFillColor(fill);
         }
         style.setSymbol(SeriesLabelPainter.jcSymbolStyle(info));
         style.setLineStyle(lines ? 1 : 0);
      }
      legend.refresh();
      panel.validate();
   }

   /** Sets the chart component from the chart's properties. */
   public void configure() {
      Color bg = color("background", Color.white);
      Color fg = color("foreground", Color.black);
      jcChart.setBackground(bg);
      jcChart.setForeground(fg);
      legend.setBackground(bg);
      legend.setForeground(fg);
      panel.setBackground(bg);

      String header = text("header");
      jcChart.getHeader().setText(header, false);
      jcChart.getHeader().setShowing(header.length() > 0);
      jcChart.getHeader().setForeground(color("headerColor", fg));
      String footer = text("footer");
      jcChart.getFooter().setText(footer, false);
      jcChart.getFooter().setShowing(footer.length() > 0);
      jcChart.getFooter().setForeground(color("footerColor", fg));

      AxisConfig x = jcChart.getChartArea().getXAxis(0);
      AxisConfig y = jcChart.getChartArea().getYAxis(0);
      boolean axes = flag("showAxis") && chart.baseType() != Chart.PIE;
      boolean grid = flag("showGrid");
      Color axisColor = color("axisColor", fg);
      String[] labels = { text("xlabel"), text("ylabel") };
      AxisConfig[] both = { x, y };
      for (int i = 0; i < 2; i++) {
         both[i].setShowing(axes);
         both[i].setGridVisible(grid && axes);
         both[i].setForeground(axisColor);
         both[i].getTitle().setText(labels[i]);
         both[i].getTitle().setShowing(labels[i].length() > 0);
      }
      if (flag("timeBased")) {
         x.setTimeBase(new Date(0));
         x.setTimeUnit(1000L);
         x.setAnnotationMethod(TIME_LABELS);
      } else if (x.getAnnotationMethod() == TIME_LABELS
          || (x.getAnnotationMethod() == POINT_LABELS && chart.baseType() != Chart.BAR)) {
         x.setAnnotationMethod(VALUES);
      }

      if (flag("3d")) {
         jcChart.getChartArea().setDepth(number("depth", 10));
         jcChart.getChartArea().setElevation(number("elevation", 10));
         jcChart.getChartArea().setRotation(number("rotation", 7));
      } else {
         jcChart.getChartArea().setDepth(0);
      }
      legend.setVisible(flag("showLegend"));
      // on the thread that paints, as the menu's Reset Zoom: a paint ending meanwhile would
      // clear the axis's change before the layout takes it in
      EventQueue.invokeLater(new Runnable() {
         public void run() {
            applyWindow();
            jcChart.update();
         }
      });
      panel.validate();
   }

   /**
    * A time based chart numbers its x axis every timeInterval; with
    * globalScale the y axis keeps to the range of all the chart's
    * values.
    */
   public void applyWindow() {
      AxisConfig x = jcChart.getChartArea().getXAxis(0);
      int secs = 0;
      if (flag("timeBased")) {
         try {
            secs = new TimeUtil.Interval(text("timeInterval").trim()).secs();
         } catch (Exception e) {
            secs = 0;
         }
      }
      if (secs > 0) {
         x.setNumSpacing(secs);
      } else {
         x.setNumSpacingAuto(true);
      }
      if (!flag("globalScale")) {
         return;
      }
      MinMaxTracker val = chart.getValRange();
      if (val.getMin() instanceof Number && val.getMax() instanceof Number
          && ((Number)val.getMin()).doubleValue() < ((Number)val.getMax()).doubleValue()) {
         AxisConfig y = jcChart.getChartArea().getYAxis(0);
         y.setMin(((Number)val.getMin()).doubleValue());
         y.setMax(((Number)val.getMax()).doubleValue());
      }
   }

   // events

   public void chartEvent(ChartEvent e) {
      switch (e.type()) {
      case ChartEvent.PROPERTY_CHANGED:
         String name = e.data() instanceof Property ? ((Property)e.data()).name() : null;
         if ("stacked".equalsIgnoreCase(name)) {
            rebuild();
            break;
         }
         if ("connected".equalsIgnoreCase(name)) {
            updateStyles();
         }
         if ("globalScale".equalsIgnoreCase(name)) {
            // the y axis scales itself again unless configure fixes it to the global range
            AxisConfig y = jcChart.getChartArea().getYAxis(0);
            y.setMinAuto(true);
            y.setMaxAuto(true);
         }
         configure();
         break;
      case ChartEvent.CHANGE_TYPE:
      case ChartEvent.RESOLUTION_CHANGED:
      case ChartEvent.SERIES_ADDED:
      case ChartEvent.SERIES_REMOVED:
      case ChartEvent.SERIES_REORDERED:
         rebuild();
         break;
      }
   }

   public void seriesEvent(SeriesEvent e) {
      switch (e.type()) {
      case SeriesEvent.FORCE_REDRAW:
      case SeriesEvent.ADD_POINT:
      case SeriesEvent.ADD_POINTS:
      case SeriesEvent.CHANGE_POINT:
      case SeriesEvent.SET_MULTIPLIER:
         updateData();
         jcChart.update();
         break;
      case SeriesEvent.TIME_BASED:
         configure();
         break;
      case SeriesEvent.SET_NAME:
      case SeriesEvent.SET_LABEL:
      case SeriesEvent.SET_LINE_COLOR:
      case SeriesEvent.SET_FILL_COLOR:
      case SeriesEvent.SET_SYMBOL:
         updateStyles();
         jcChart.update();
         break;
      }
   }

   // controls and menu

   /** The control tabs change the chart itself; its events bring the changes here. */
   public void controlStarting(ControlPanel cp) {
   }

   public void controlStopping(ControlPanel cp) {
   }

   public void customizePopupMenu(PopupMenu menu, ActionListener listener) {
      menu.addSeparator();
      MenuItem item = new MenuItem("Reset Zoom");
      item.setActionCommand("resetZoom");
      item.addActionListener(listener);
      menu.add(item);
   }

   public void performMenuAction(String cmd) {
      if ("resetZoom".equals(cmd)) {
         jcChart.getChartArea().notifyActionAxes();
         applyWindow();
         jcChart.update();
      }
   }

   // mouse: the popup goes to the view; cursor events while over the plot

   /** @return the x in data units at pixel (x, y) of the chart component, null off the plot */
   public Double dataX(int x, int y) {
      if (jcChart.getNumData() == 0 || chart.baseType() == Chart.PIE) {
         return null;
      }
      // the axes map values to pixels of the chart area, which lies in the drawing area
      Rectangle area = jcChart.getDrawingArea();
      Rectangle box = jcChart.getChartArea().getBounds();
      x -= area.x + box.x;
      y -= area.y + box.y;
      if (!jcChart.getChartArea().plotRectangle.contains(x, y)) {
         return null;
      }
      AxisConfig axis = jcChart.getChartArea().getXAxis(0);
      return new Double(axis.pixelToValue(axis.isVertical() ? y : x));
   }

   public void mouseMoved(MouseEvent e) {
      Double x = dataX(e.getX(), e.getY());
      if (x == null) {
         if (cursorOn) {
            cursorOn = false;
            fireEvent(new ChartViewEvent(chartView, ChartViewEvent.CURSOR_OFF));
         }
         return;
      }
      if (!cursorOn) {
         cursorOn = true;
         fireEvent(new ChartViewEvent(chartView, ChartViewEvent.CURSOR_ON));
      }
      fireEvent(new ChartViewEvent(chartView, ChartViewEvent.CURSOR_MOVED, x));
   }

   public void mouseDragged(MouseEvent e) {
      mouseMoved(e);
   }

   public void mousePressed(MouseEvent e) {
      if (e.isPopupTrigger() || (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
         chartView.showPopup(jcChart, e.getX(), e.getY());
      }
   }

   public void mouseEntered(MouseEvent e) {
      chartView.mouseEntered(e);
   }

   public void mouseExited(MouseEvent e) {
      if (cursorOn) {
         cursorOn = false;
         fireEvent(new ChartViewEvent(chartView, ChartViewEvent.CURSOR_OFF));
      }
      chartView.mouseExited(e);
   }

   public void mouseReleased(MouseEvent e) {
   }

   public void mouseClicked(MouseEvent e) {
   }
}
