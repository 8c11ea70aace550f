package jclass.chart;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import unnamed.Bounds2;
import unnamed.ChartDraw;
import unnamed.DataPointSelection;
import unnamed.DataSeries2;
import unnamed.LineStyle;
import unnamed.MathUtil;
import unnamed.SeriesPoint;
import unnamed.SeriesSettings;
import unnamed.SeriesStyle;

/**
 * Draws one bar per group of four consecutive series, in the order high, low, open, close. Bar j
 * uses series 4j to 4j+3, so a trailing group of fewer than four series is ignored.
 */
public class HLOCChartDraw extends ChartDraw
{
  public Bounds2 openTicks = new Bounds2();
  public Bounds2 closeTicks = new Bounds2();
  public SeriesSettings options;
  /**
   * Indexed [bar][point][endpoint], with endpoints 0-1 for the hilo line, 2-3 for the open tick
   * and 4-5 for the close tick. A null point entry was not computed, and Integer.MAX_VALUE in a
   * coordinate marks an endpoint that is not drawn.
   */
  public SeriesPoint bars[][][]; // all bars (hilo, open, close)

  public void updateState()
  {
    computeBars(-1);
  }

  /**
   * A which of -1 rebuilds every bar; any other value rebuilds only that bar. The array is
   * reallocated on every call, so a single-bar call leaves every other bar null.
   */
  public void computeBars(int which)
  {
    super.updateState();
    enabled = chart.isEnabled();

    if (which == -1) {
      series = chart.getDataSets();
    }
    if (series == null) return;

    options = chart.getHiloHelper();
    xAxis = chart.xAxis;
    yAxis = chart.yAxis;
    nullValue = chart.missingValue;
    inverted = xAxis.vertical;

    int n = series.length / 4; // number of bars

    // if compute is not enabled don't waste time computing
    if (!enabled && which == -1) {
      if (bars == null) bars = new SeriesPoint[n][][];
      return;
    }
    // if first time, then get the bounds
    if (which == -1 || which == 0) {
      openTicks = new Bounds2();
      closeTicks = new Bounds2();
      this.chart.computeRanges(openTicks, closeTicks);
    }
    bars = new SeriesPoint[n][][];
    boolean fullWidth = options.isOpenCloseFullWidth();
    boolean show_open = options.isShowingOpen();
    boolean show_close = options.isShowingClose();
    int start = (which == -1 ? 0 : which);
    int end = (which == -1 ? n: which + 1);
    // for each set of series (hi/lo/open/close)
    for (int j = start; j < end; j++) {
      bars[j] = null;
      int pixelTickSize = options.getTickSize(j);
      // get number of valid data items
      int dataLen = Integer.MAX_VALUE;
      int firstPoint = Integer.MAX_VALUE;
      int lastPoint = Integer.MAX_VALUE;
      boolean ok = true;
      for (int i = 4 * j; i < 4 * (j + 1); i++) {
        if (series[i].getXCount() == 0 || series[i].getYCount() == 0) {
          ok = false;
          break;
        }
        // A bar covers only the points all four series have: counts of 10, 8, 9 and 8 give a
        // dataLen of 8. A series with no x or y values leaves the whole bar null.
        dataLen = Math.min(Math.min(dataLen, series[i].getXCount()), series[i].getYCount());
        firstPoint = Math.min(firstPoint, series[i].getFirstPoint());
        lastPoint = Math.min(lastPoint, series[i].getLastPoint());
      }
      if (!ok) continue;

      // prepare data structure
      bars[j] = new SeriesPoint[dataLen][];

      // for each data point, add point to array of points for hilo
      for (int i = firstPoint; i <= lastPoint; i++) {
        // create point
        bars[j][i] = new SeriesPoint[6]; // hilo, open and close segments, two end points each
        int index = 4 * j;
        double x1 = series[index].getXValue(i);
        double y1 = series[index++].getYValue(i);
        double x2 = series[index].getXValue(i);
        double y2 = series[index++].getYValue(i);

        // hilo line
        clipSegment(x1, y1, x2, y2, openTicks, closeTicks, bars[j][i], i, 0, inverted, false);

        // Tick size is in pixels, so the data x goes to a pixel, is offset, and comes back as a
        // value for clipSegment. The open tick extends left: with px 100 and tick size 5 it spans
        // pixel 95 to the data x, or to 105 when full width.
        if (pixelTickSize > 0 && show_open) {
          // open tick
          int index_segment = 2;
          // After the two increments above, index is 4j+2, the open series.
          x1 = series[index].getXValue(i);
          y1 = series[index++].getYValue(i);
          int px = xAxis.valueToPixelOffset(x1, clip);
          x2 = xAxis.pixelToValueOffset(px - pixelTickSize, clip);
          y2 = y1;
          double x3 = (fullWidth ?
            xAxis.pixelToValueOffset(px + pixelTickSize, clip): x1);
          double y3 = y2;
          clipSegment(x2, y2, x3, y3, openTicks, closeTicks, bars[j][i], i, index_segment, inverted, false);
        }
        if (pixelTickSize > 0 && show_close) {
          // close tick
          int index_segment = 4;
          // Set explicitly because index only reaches 4j+3 when the open branch runs. The close
          // tick mirrors the open tick and runs from the data x (or px minus the tick size) to px
          // plus the tick size.
          index = 4 * j + 3; // close series
          x1 = series[index].getXValue(i);
          y1 = series[index].getYValue(i);
          int px = xAxis.valueToPixelOffset(x1, clip);
          x2 = (fullWidth ?
            xAxis.pixelToValueOffset(px - pixelTickSize, clip): x1);
          y2 = y1;
          double x3 = xAxis.pixelToValueOffset(px + pixelTickSize, clip);
          double y3 = y2;
          clipSegment(x2, y2, x3, y3, openTicks, closeTicks, bars[j][i], i, index_segment, inverted, false);
        }
      }
    }
  }

  public void paint(Graphics g)
  {
    if (bars == null) return;

    Point lastPoint = new Point(0, 0);
    Point newPoint = new Point(0, 0);
    LineStyle line = null;
    int n = 0;
    int i, j;

    // An exception while painting is printed and not passed to the caller.
    try {
      if (series == null) return;
      boolean show_open = options.isShowingOpen();
      boolean show_close = options.isShowingClose();

      // for each bar
      for (j = 0; j < bars.length; j++) {
        // With computing disabled, each bar is built here and cleared after drawing, so only one
        // bar is held at a time.
        if (!enabled) computeBars(j);
        if (bars[j] == null) continue;

        // if the series isn't showing, ignore it
        boolean showing = true;
        for (i = 4 * j; i < 4 * (j + 1); i++)
          if (!series[i].showing) {
            showing = false; break;
          }
        if (!showing) continue;

        SeriesStyle node = series[4 * j].getDataPoint();
        if (node == null) continue;
        line = node.getLine();
        for (i = 0; i < bars[j].length; i++) {
          if (bars[j][i] != null) {
            for (int k = 0; k < bars[j][i].length / 2; k++) {
              if (bars[j][i][k * 2] != null) {
                // The show flags are read at paint time, so ticks that were already computed can
                // be hidden without a recompute.
                if (k == 1 && !show_open) continue; // don't draw open
                if (k == 2 && !show_close) continue; // don't draw close
                // n becomes 1 once a drawable endpoint is seen in this segment. A line joins only
                // two drawable endpoints of the same segment and never links one segment to the
                // next.
                n = 0;
                for (int m = 0; m < 2; m++) {
                  SeriesPoint point = bars[j][i][k * 2 + m];
                  // draw line
                  if (point != null &&
                      point.x != Integer.MAX_VALUE &&
                      point.y != Integer.MAX_VALUE) {
                    newPoint.x = bars[j][i][k * 2 + m].x;
                    newPoint.y = bars[j][i][k * 2 + m].y;
                    if (n != 0) {
                      line.drawWideLine(g, lastPoint.x, lastPoint.y, newPoint.x, newPoint.y);
                    }
                    lastPoint.x = newPoint.x;
                    lastPoint.y = newPoint.y;
                    n = 1;
                  } else {
                    n = 0;
                  }
                }
              }
            }
          }
        }
        // if compute is not enabled, get rid of bars
        if (!enabled) bars[j] = null;
      }
    } catch (Exception e) { e.printStackTrace(System.out); }
  }

  /**
   * Returns the drawable, visible endpoint nearest to point, or null if there is none. bias_coord
   * 1 measures horizontal distance only, 2 vertical only, and any other value straight-line
   * distance. On a tie the first endpoint found is kept.
   */
  public DataPointSelection hitTest(Point point, int bias_coord)
  {
    Rectangle area = chartArea.getBounds();
    // Endpoints are stored relative to the plot area, so the pointer is shifted by the plot area's
    // origin.
    Point pixelPoint = new Point(point.x - area.x, point.y - area.y);
    int index = -1;
    int objectId = -1;
    DataPointSelection dps = null;
    int distance = Integer.MAX_VALUE;
    if (series == null) return dps;
    boolean show_open = options.isShowingOpen();
    boolean show_close = options.isShowingClose();

    for (int j = 0; j < bars.length; j++) {
      if (!enabled) computeBars(j);
      if (bars[j] == null) continue;

      // if the series isn't showing, ignore it
      boolean showing = true;
      for (int i = 4 * j; i < 4 * (j + 1); i++)
        if (!series[i].showing) {
          showing = false;
          break;
        }
      if (!showing) continue;

      for (int i = 0; i < bars[j].length; i++) {
        if (bars[j][i] == null) continue;
        for (int k = 0; k < bars[j][i].length / 2; k++) {
          if (bars[j][i][k * 2] == null) continue;
          if (k == 1 && !show_open) continue; // don't bother with opens
          if (k == 2 && !show_close) continue; // don't bother with closes
          for (int m = 0; m < 2; m++) {
            SeriesPoint seriesPoint = bars[j][i][k * 2 + m];
            if (seriesPoint == null ||
                seriesPoint.x == Integer.MAX_VALUE ||
                seriesPoint.y == Integer.MAX_VALUE ||
                seriesPoint.visible == false) continue;
            int newDist = Integer.MAX_VALUE;
            switch (bias_coord) {
            case 1: // horizontal distance only
              newDist = Math.abs(seriesPoint.x - pixelPoint.x);
              break;
            case 2: // vertical distance only
              newDist = Math.abs(seriesPoint.y - pixelPoint.y);
              break;
            default:
              newDist = MathUtil.pointDistance(pixelPoint.x, pixelPoint.y, seriesPoint.x, seriesPoint.y);
              break;
            }
            if (newDist < distance) {
              // The two hilo endpoints map to high 4j and low 4j+1, while both ends of a tick map
              // to its own series: open to 4j+2 and close to 4j+3. For example, bar 1's close tick
              // gives 7.
              index = j * 4 + (k == 0 ? m : k + 1);
              objectId = seriesPoint.index;
              distance = newDist;
            }
          }
        }
      }
      // if compute is not enabled, get rid of bars
      if (!enabled) bars[j] = null;
    }
    if (index >= 0 && objectId >= 0) {
      dps = new DataPointSelection(objectId, series[index], index);
      dps.distance = distance;
    }
    return dps;
  }

  /**
   * Returns null when either value equals nullValue. When inverted, x values map to the vertical
   * pixel and y values to the horizontal pixel.
   */
  public Point pointAt(int index, int y_num)
  {
    DataSeries2 currentSeries = series[y_num];

    if (currentSeries == null) return null;
    double y = currentSeries.getYValue(index);
    double x = currentSeries.getXValue(index);

    int px, py;
    px = py = -1;
    if (y == nullValue || x == nullValue) return null;
    if (inverted) {
      px = yAxis.valueToPixelOffset(y, clip);
      py = xAxis.valueToPixelOffset(x, clip);
    } else {
      px = xAxis.valueToPixelOffset(x, clip);
      py = yAxis.valueToPixelOffset(y, clip);
    }
    return new Point(px, py);
  }

  public Point anchorPoint, dragPoint;
  /**
   * bounds is set only by select, and drag and hitOffset read it, so select must run first.
   */
  public Rectangle bounds;
  // remember the anchor point of the selected item
  public void select(DataPointSelection dps)
  {
    // Stores the anchor in component coordinates. order is 0 for high, 1 for low, 2 for open and 3
    // for close.
    if (dps == null || dps.dataView != chart) return;
    int bar_index = dps.series.index / 4; // identifies bar
    bounds = chartArea.getBounds();
    anchorPoint = dragPoint = null;
    int index = dps.point;
    int order = dps.seriesIndex - 4 * bar_index; // identifies high, low, open, close
    int object_index = 0;
    // For high and low, order is already endpoint 0 or 1 of the hilo segment.
    if (order < 2) {
      int unused = 0; // either hi or low tick
    } else {
      // Open (2) maps to endpoint 3 and close (3) to endpoint 4, the tick end that sits at the
      // data x when ticks are not full width.
      object_index = 2 * (order - 1); // first point of the open or close tick
      int adj = (order == 2 ? 1: 0);
      order = object_index + adj; // either open or close tick
    }
    if (!enabled) computeBars(bar_index);
    SeriesPoint[] bar = bars[bar_index][index];
    // if compute is not enabled, get rid of bars
    if (!enabled) bars[bar_index] = null;
    // Rejects an order outside the two endpoints of the chosen segment, such as a negative one.
    if (order < object_index || order >= object_index + 2) return; // wrong order?
    if (bar[order] == null || bar[order].x == Integer.MAX_VALUE ||
        bar[order].y == Integer.MAX_VALUE) return;
    // full-width open/close tick: anchor at the middle of the tick
    if (order >= 2 && options.isOpenCloseFullWidth()) {
      if (xAxis.vertical) {
        anchorPoint = new Point(bar[order].x + bounds.x, (bar[object_index].y +
          bar[object_index + 1].y) / 2 + bounds.y);
      } else {
        anchorPoint = new Point((bar[object_index].x +
          bar[object_index+1].x) / 2 + bounds.x, bar[order].y + bounds.y);
      }
    } else {
      anchorPoint = new Point(bar[order].x + bounds.x, bar[order].y + bounds.y);
    }
  }

  // move the drag point and redraw the drag line
  public void drag(DataPointSelection dps, int px, int py)
  {
    // The drag line keeps the selected point's x pixel and follows the pointer only in the value
    // direction. That direction is horizontal when the x axis is inverted.
    if (dps == null || dps.dataView != chart) return;
    boolean vertical = dps.dataView.xAxis.vertical;

    // reset old point before computing new point
    chartArea.drawSelectionLine(anchorPoint, dragPoint);

    // if this is first dragPoint, create
    if (dragPoint == null) {
      // Only the first drag pins the non-value coordinate; later drags change just the value
      // coordinate.
      if (vertical) {
        dragPoint = new Point(px,
          dps.dataView.xAxis.valueToPixelOffset(dps.series.getXValue(dps.point), clip) + bounds.y);
      } else {
        dragPoint = new Point(dps.dataView.xAxis.valueToPixelOffset(dps.series.getXValue(dps.point),
          clip) + bounds.x, py);
      }
      // already a drag point, modify as necessary
    } else {
      if (vertical) {
        dragPoint.x = px;
      } else {
        dragPoint.y = py;
      }
    }
    // draw point
    chartArea.drawSelectionLine(anchorPoint, dragPoint);
  }

  // offset of the pixel inside the plot area, along the value direction
  public int hitOffset(DataPointSelection dps, int px, int py)
  {
    // Returns the pointer's offset from the plot-area origin along the value direction, or -1 for
    // a selection from another chart.
    if (dps == null || dps.dataView != chart) return -1;

    // reset old point before computing new point
    chartArea.drawSelectionLine(anchorPoint, dragPoint);

    if (dps.dataView.xAxis.vertical) {
      return px - bounds.x;
    } else {
      return py - bounds.y;
    }
  }
}
