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
import unnamed.SeriesStyle;

/**
 * Draws one high-low line per pair of consecutive series. Bar j uses series 2j (high) and 2j+1
 * (low), so an odd trailing series is ignored.
 */
public class HiloChartDraw extends ChartDraw
{
  /**
   * Filled by chart.computeRanges and passed to clipSegment as the clipping bounds.
   */
  public Bounds2 openTicks = new Bounds2();
  public Bounds2 closeTicks = new Bounds2();
  /**
   * Indexed [bar][point][endpoint], with endpoint 0 the high and 1 the low. A null point entry was
   * not computed, and Integer.MAX_VALUE in a coordinate marks an endpoint that is not drawn.
   */
  public SeriesPoint bars[][][]; // all bars (hilo)

  public void updateState()
  {
    computeBars(-1);
  }

  /**
   * A which of -1 rebuilds every bar; any other value rebuilds only that bar. The array is
   * reallocated, so the other bars are left null.
   */
  public void computeBars(int which)
  {
    super.updateState();
    enabled = chart.isEnabled();

    if (which == -1) {
      series = chart.getDataSets();
    }
    if (series == null) return;

    xAxis = chart.xAxis;
    yAxis = chart.yAxis;
    nullValue = chart.missingValue;
    inverted = xAxis.vertical;

    int n = series.length / 2; // number of bars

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
    int start = (which == -1 ? 0 : which);
    int end = (which == -1 ? n: which + 1);
    // for each set of series (hi/lo)
    for (int j = start; j < end; j++) {
      bars[j] = null;
      // get number of valid data items
      int dataLen = Integer.MAX_VALUE;
      int firstPoint = Integer.MAX_VALUE;
      int lastPoint = Integer.MAX_VALUE;
      boolean ok = true;
      for (int i = 2 * j; i < 2 * (j + 1); i++) {
        if (series[i].getXCount() == 0 || series[i].getYCount() == 0) {
          ok = false;
          break;
        }
        // A bar covers only the points both series have: counts of 12 and 9 give 9. If either
        // series has no x or y values, the bar stays null.
        dataLen = Math.min(Math.min(dataLen, series[i].getXCount()), series[i].getYCount());
        firstPoint = Math.min(firstPoint, series[i].getFirstPoint());
        lastPoint = Math.min(lastPoint, series[i].getLastPoint());
      }
      if (!ok) continue;

      // set new size to dataLen
      bars[j] = new SeriesPoint[dataLen][];

      // for each data point, add point to array of points for hilo
      for (int i = firstPoint; i <= lastPoint; i++) {
        // create point
        bars[j][i] = new SeriesPoint[2]; // 1 hi, 1 lo
        int index = 2 * j;
        double x1 = series[index].getXValue(i);
        double y1 = series[index++].getYValue(i);
        double x2 = series[index].getXValue(i);
        double y2 = series[index++].getYValue(i);

        // hilo line
        clipSegment(x1, y1, x2, y2, openTicks, closeTicks, bars[j][i], i, 0, inverted, false);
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

      // hi/lo line
      for (j = 0; j < bars.length; j++) {
        if (!enabled) computeBars(j);
        if (bars[j] == null) continue;

        // if the series isn't showing, ignore it
        boolean showing = true;
        for (i = 2 * j; i < 2 * (j + 1); i++)
          if (!series[i].showing) {
            showing = false; break;
          }
        if (!showing) continue;

        SeriesStyle node = series[2 * j].getDataPoint();
        if (node == null) continue;
        line = node.getLine();
        for (i = 0; i < bars[j].length; i++) {
          if (bars[j][i] == null) continue;
          // Reset for each point so the line never joins one point's endpoints to the next
          // point's.
          n = 0;
          for (int k = 0; k < bars[j][i].length; k++) {
            SeriesPoint point = bars[j][i][k];
            // draw line
            if (point != null &&
              point.x != Integer.MAX_VALUE &&
              point.y != Integer.MAX_VALUE) {
              newPoint.x = bars[j][i][k].x;
              newPoint.y = bars[j][i][k].y;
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

    for (int j = 0; j < bars.length; j++) {
      if (!enabled) computeBars(j);
      if (bars[j] == null) continue;

      // if the series isn't showing, ignore it
      boolean showing = true;
      for (int i = 2 * j; i < 2 * (j + 1); i++)
        if (!series[i].showing) {
          showing = false;
          break;
        }
      if (!showing) continue;

      for (int i = 0; i < bars[j].length; i++) {
        if (bars[j][i] == null) continue;
        for (int k = 0; k < bars[j][i].length; k++) {
          SeriesPoint seriesPoint = bars[j][i][k];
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
            // k is the series offset within the pair, so bar 3's low endpoint gives series 7.
            index = j * 2 + k;
            objectId = seriesPoint.index;
            distance = newDist;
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
    if (dps == null || dps.dataView != chart) return;
    int bar_index = dps.series.index / 2; // identifies bar
    bounds = chartArea.getBounds();
    anchorPoint = dragPoint = null;
    int index = dps.point;
    if (!enabled) computeBars(bar_index);
    SeriesPoint[] bar = bars[bar_index][index];
    // if compute is not enabled, get rid of bars
    if (!enabled) bars[bar_index] = null;
    int order = dps.seriesIndex - 2 * bar_index; // identifies between high/low
    // order is 0 for high and 1 for low; any other value belongs to another bar.
    if (order < 0 || order >= 2) return; // wrong order?
    if (bar[order] == null || bar[order].x == Integer.MAX_VALUE ||
      bar[order].y == Integer.MAX_VALUE) return;
    // The anchor is stored in component coordinates, hence the plot-area origin.
    anchorPoint = new Point(bar[order].x + bounds.x, bar[order].y + bounds.y);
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
