package jclass.chart;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import unnamed.AxisConfig;
import unnamed.Bounds2;
import unnamed.ChartDraw;
import unnamed.ChartSymbol;
import unnamed.DataPointSelection;
import unnamed.DataSeries2;
import unnamed.LineStyle;
import unnamed.MathUtil;
import unnamed.SeriesPoint;
import unnamed.SeriesStyle;

/**
 * Draws the data series as clipped lines and symbols.
 */
public class PlotChartDraw extends ChartDraw {

    /**
     * One list per series of SeriesPoint entries in drawing order. A null entry breaks the line.
     */
    public Vector      pointLists[];
    /**
     * Per series, maps a data point index to its position in pointLists, or -1 when the point has
     * no entry. It exists only while highlighted or updating.
     */
    public int         indexMap[][];
    public boolean     updating;
    public Bounds2   xRange, yRange;
    public Point       prevPoint, nextPoint, dragPoint;
    public Rectangle   plotArea;

    public PlotChartDraw() {
        updating = false;
        xRange = new Bounds2();
        yRange = new Bounds2();
    }

    public void updateState() {
        computePoints(-1, -1, -1);
    }

    public void resize(int first, int last) {
        computePoints(first, last, -1);
    }

    /**
     * seriesToProcess -1 rebuilds every series; otherwise only that series. A valid
     * firstView..lastView range extends the existing lists instead of rebuilding them, and only
     * when pointLists already exists.
     */
    public void computePoints(int firstView, int lastView, int seriesToProcess) {
        super.updateState();
        highlighted = super.chart.isIncrementalDraw();
        // index maps are kept while highlighted or updating
        boolean ready = false;
        if (highlighted) {
            ready     = true;
            enabled = true;
        } else {
            ready = updating;
            enabled = super.chart.isEnabled();
        }

        // With a valid range only that part is added to the existing point lists
        boolean ranged = firstView >= 0 && lastView >= 0 && lastView >= firstView && pointLists != null && indexMap != null;
        // A single-series pass reuses the series array from the last full pass.
        if (seriesToProcess == -1) {
            series = super.chart.getDataSets();
        }

        if (series == null) {
            return;
        }

        xAxis = super.chart.xAxis;
        yAxis = super.chart.yAxis;
        inverted = xAxis.vertical;

        // Nothing to compute: only ensure that there are point lists for
        // the series
        if (!ready && !enabled && seriesToProcess == -1) {
            if (pointLists == null) {
                pointLists = new Vector[series.length];
            }
            return;
        }

        // Compute visible ranges if needed
        if (seriesToProcess == -1 || seriesToProcess == 0) {
            xRange = new Bounds2();
            yRange = new Bounds2();
            super.chart.computeRanges(xRange, yRange);
        }

        // Start new point lists unless a range is added or a single series is rebuilt in the existing ones
        if (!ranged) {
            if (seriesToProcess == -1 || pointLists == null) {
                pointLists = new Vector[series.length];
            }
            // Without ready the index map is dropped, and range updates cannot use it.
            if (seriesToProcess == -1 || !ready || indexMap == null) {
                indexMap = ready ? new int[series.length][] : null;
            }
        }

        int firstProcess = seriesToProcess == -1 ? 0 : seriesToProcess;
        int lastProcess  = seriesToProcess == -1 ? series.length : seriesToProcess + 1;
        for (int i = firstProcess; i < lastProcess; i++) {
            DataSeries2 serie = series[i];

            // invalidate series data
            if(ranged == false) {
                pointLists[i] = null;
                if (ready) {
                    indexMap[i] = null;
                }
            }
            // Ignore empty lists
            if (serie.getXCount() == 0 || serie.getYCount() == 0) {
                continue;
            }

            if (ranged) {
                // The map grows to at least lastView + 1 entries. Points already mapped are not recomputed.
                // Example: old length 10, range 5..14 gives length 15, entries 10..14 set to -1,
                // and points 10..14 clipped.
                int oldIdx[]   = indexMap[i];
                int oldIdxSize = oldIdx == null ? 0 : oldIdx.length;
                int newIdxSize = Math.max(lastView + 1, oldIdxSize);
                indexMap[i]    = new int[newIdxSize];
                if(oldIdx != null) {
                    System.arraycopy(oldIdx, 0, indexMap[i], 0, oldIdx.length);
                }
                for(int j = oldIdxSize; j < newIdxSize; j++) {
                    indexMap[i][j] = -1;
                }
                if(firstView < oldIdxSize) {
                    firstView = oldIdxSize;
                }
            } else {
                firstView       = serie.getFirstPoint();
                lastView        = serie.getLastPoint();
                // A series with unequal x and y counts is plotted only up to the shorter one.
                int numElements = Math.min(serie.getXCount(), serie.getYCount());

                pointLists[i] = new Vector(numElements);
                if (ready) {
                    indexMap[i] = new int[numElements];

                    for (int j = 0; j < numElements; j++) {
                        indexMap[i][j] = -1;
                    }
                }
            }
            nullValue               = chart.missingValue;
            // Starting from a null previous point makes the first segment add at most its end
            // point.
            double curX             = 0;
            double curY             = nullValue;
            boolean previousVisible = false;
            int     serieListIndex  = 0;

            // If rendering a range then position the list to where the current point needs to go into
            if (ranged && firstView > 0) {
                int index = indexMap[i][firstView -1];
                if (index == -1) {
                    for (int j = firstView -1; index == -1 && j >= 0; j--) {
                        index = indexMap[i][j];
                    }
                    if (index != -1) {
                        serieListIndex = (index + 1);
                    }
                } else {
                    serieListIndex = index;
                    SeriesPoint spt = (SeriesPoint)pointLists[i].elementAt(serieListIndex);
                    curX               = serie.getXValue(spt.index);
                    curY               = serie.getYValue(spt.index);
                    previousVisible  = true;
                    serieListIndex++;
                }
            }

            // Each data point forms a segment with the point before it, and clipSegment appends
            // the visible ends.
            for(int j = firstView; j <= lastView; j++) {
                double nextX = serie.getXValue(j);
                double nextY = serie.getYValue(j);

                // Clip the segment
                previousVisible = clipSegment(curX, curY, nextX, nextY,
                                                     xRange, yRange,
                                                     pointLists[i], j, serieListIndex,
                                                     serieListIndex, previousVisible, inverted);

                // Update the index map for the points added by the clipping
                while(serieListIndex < pointLists[i].size()) {
                    SeriesPoint t = (SeriesPoint)pointLists[i].elementAt(serieListIndex);
                    if(t != null) {
                        if(ready) {
                            indexMap[i][t.index] = serieListIndex;
                        }
                    }
                    serieListIndex++;
                }
                // Break the line after an invisible point
                if(!previousVisible && serieListIndex > 0 && pointLists[i].elementAt(serieListIndex - 1) != null) {
                    pointLists[i].addElement(null);
                    serieListIndex++;
                }
                curX = nextX;
                curY = nextY;
            }
        }
    }

    public void paint (Graphics g) {
        drawAt(g, -1, -1);
    }

    public void drawAt(Graphics g, int firstView, int lastView) {
        // Exceptions are printed, not rethrown, so one bad series cannot abort the repaint.
        try {
            if (series == null) {
                return;
            }

            if (highlighted) {
                enabled = true;
                if (indexMap == null) {
                    computePoints(-1, -1, -1);
                }
            }

            // A valid range limits painting to the list entries of those data points.
            boolean ready = firstView >= 0 && lastView >= 0 && lastView >= firstView;

            // If we don't have a point list yet, don't draw.
            if (pointLists == null) {
                return;
            }

            // Lines are drawn in a first pass so that symbols paint over them.
            if (chartType == 0) {
                paintSeries(g, true, ready, firstView, lastView);
            }
            paintSeries(g, false, ready, firstView, lastView);

        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
    }

    private void paintSeries(Graphics g, boolean paintLines, boolean ready, int firstView, int lastView) {
        Point            midPoint = new Point(0, 0);
        Point            point = new Point(0, 0);
        int              k;
        boolean          flag;
        DataSeries2    serie;
        SeriesStyle    theme;
        LineStyle   line;
        ChartSymbol    symbol;
        SeriesPoint         sp;

        for (int i = 0; i < pointLists.length; i++) {
            // Without enabled, each series' list is built just before painting and released
            // afterwards.
            if (!enabled) {
                computePoints(-1, -1, i);
            }

            if (pointLists[i] == null) {
                continue;
            }

            serie = series[i];

            if (!serie.showing) {
                continue;
            }

            theme = serie.getDataPoint();

            if (theme == null) {
                continue;
            }

            line = theme.getLine();
            symbol = theme.getSymbol();

            // The symbol pass skips a series whose symbol shape is 0.
            if (!paintLines && symbol.getShape() == 0) {
                continue;
            }

            int first   = 0;
            int last    = pointLists[i].size();
            int firstPt = -1;
            int lastPt = -1;
            if (ready) {                                    // Limit drawing to the list entries of the range
                // For lines, start at the point before the range so that the segment into the
                // first range point is drawn.
                if(chartType == 0 && firstView > 0) {
                    firstPt = indexMap[i][firstView -1];
                }
                // The first mapped point from the range start, and the last mapped point from its
                // end. If either is missing, the range has no entry to paint.
                for (k = firstView; firstPt == -1 && k <= lastView; k++) {
                    firstPt = indexMap[i][k];
                }
                for (k = lastView; lastPt == -1 && k >= firstView; k--) {
                    lastPt = indexMap[i][k];
                }
                if(firstPt == -1 || lastPt == -1) {
                    continue;                       // Nothing to paint
                }
                first   = firstPt;
                last    = lastPt + 1;
            }

            flag = false;
            for (k = first; k < last; k++) {
                sp = (SeriesPoint)pointLists[i].elementAt(k);
                // Break entries and MAX_VALUE coordinates end the current line, so the next point
                // is not joined to the previous one.
                if (sp == null || sp.x == Integer.MAX_VALUE || sp.y == Integer.MAX_VALUE) {
                    flag= false;
                    continue;
                }

                point.x = sp.x;
                point.y = sp.y;

                if (paintLines && flag && chartType == 0) {
                    line.drawWideLine(g, midPoint.x, midPoint.y, point.x, point.y);
                }
                if (!paintLines) {
                    if(sp.visible) {
                        symbol.draw(g, point.x, point.y);
                    }
                }
                midPoint.x = point.x;
                midPoint.y = point.y;
                flag = true;
            }

            if (!enabled) {
                pointLists[i] = null;
            }
        }
    }

    /**
     * Test if the passed in point hits any of the data points. A hit
     * is registered if the distance (but not including being equal)
     * from the current hitdistance is less than previous. If more than
     * one point is equidistant from the passed in point, the first one
     * is chosen. 'first' is determined by checking against the points
     * in series: series 0 is the first.
     */
    public DataPointSelection hitTest(Point p, int hitMode) {
        Rectangle bds = chartArea.getBounds();
        // List coordinates are relative to the chart area.
        Point pt      = new Point(p.x - bds.x, p.y - bds.y);
        int index     = -1;
        int serieIndex= -1;
        DataPointSelection selection = null;
        int nearestDistance = Integer.MAX_VALUE;

        if (series == null) {
            return selection;
        }

        if (highlighted) {
            enabled = true;
        }

        for (int i = 0; i < pointLists.length; i++) {
            if (!enabled) {
                computePoints(-1, -1, i);
            }

            if (pointLists[i] != null && series[i].showing) {
                int distance     = Integer.MAX_VALUE;
                SeriesPoint        sp;
                for (int k = 0; k < pointLists[i].size(); k++) {
                    sp = (SeriesPoint)pointLists[i].elementAt(k);
                    if (sp == null || sp.x == Integer.MAX_VALUE || sp.y == Integer.MAX_VALUE) {
                        continue; // skip this one
                    }
                    if(sp.visible == false) {
                        continue;
                    }
                    // 1: nearest in x, 2: nearest in y, otherwise nearest in both
                    int d = Integer.MAX_VALUE;
                    switch(hitMode) {
                        case 1 :
                            d = Math.abs(sp.x - pt.x);
                            break;
                        case 2 :
                            d = Math.abs(sp.y - pt.y);
                            break;
                        default:
                            d = MathUtil.pointDistance(pt.x, pt.y, sp.x, sp.y);
                            break;
                    }
                    // A strict comparison keeps the earliest series and point on ties. Invisible
                    // and break entries never match.
                    if (d < nearestDistance) {
                        // we have found a new nearest data point
                        distance        = d;
                        serieIndex      = i;
                        index           = sp.index;
                        nearestDistance = distance;
                    }
                }
                if (!enabled) {
                    pointLists[i] = null;
                }
            }
        }

        if (index >= 0 && serieIndex >= 0) {
            selection = new DataPointSelection(index, series[serieIndex], serieIndex);
            selection.distance = nearestDistance;
        }
        return selection;
    }

    /**
     * Return the current pixel location of a point, or null for a null value.
     */
    public Point pointAt(int point, int seriesIndex) {
        DataSeries2 serie  = series[seriesIndex];
        double y           = serie.getYValue(point);
        double x           = serie.getXValue(point);
        int xPixel         = -1;
        int yPixel         = -1;

        if (y == nullValue || x == nullValue) {
            return null;
        }

        // With inverted axes, y values map to horizontal pixels and x values to vertical pixels.
        if(inverted) {
            xPixel         = yAxis.valueToPixelOffset(y, clip);
            yPixel         = xAxis.valueToPixelOffset(x, clip);
        } else {
            xPixel         = xAxis.valueToPixelOffset(x, clip);
            yPixel         = yAxis.valueToPixelOffset(y, clip);
        }
        return new Point(xPixel, yPixel);
    }

    /**
     * Locate the previous and next points in the datalist and remember the pixel locations
     * for use when dragging.
     */
    public void select(DataPointSelection selection) {
        if (selection == null || selection.dataView != chart) {
            return;
        }
        int serieIndex = selection.series.index;

        plotArea = chartArea.getBounds();
        dragPoint = null;
        nextPoint  = null;
        prevPoint  = null;

        // Without an index map, build one for this series only with updating set, then drop it
        // again below.
        boolean flag = indexMap != null ? false : true;

        // Compute the point list if needed
        if (flag) {
            updating = true;
            computePoints(-1, -1, serieIndex);
        }

        int pointX = indexMap[serieIndex][selection.point];
        Vector   list = pointLists[serieIndex];
        SeriesPoint  _point = null;

        // Locate the previous list point
        if ((pointX - 1) >= 0) {
            _point = (SeriesPoint)list.elementAt(pointX - 1);
            if(_point != null &&  _point.x != Integer.MAX_VALUE && _point.y != Integer.MAX_VALUE) {
                // List pixels are converted to component coordinates by adding the plot area
                // origin.
                prevPoint = new Point(_point.x + plotArea.x, _point.y +plotArea.y);
            }
        }

        // Locate the next list point
        if ((pointX + 1) < list.size()) {
            _point = (SeriesPoint)list.elementAt(pointX + 1);
            if(_point != null &&  _point.x != Integer.MAX_VALUE && _point.y != Integer.MAX_VALUE) {
                nextPoint = new Point(_point.x + plotArea.x, _point.y +plotArea.y);
            }
        }

        // Reset state
        updating = false;
        if (flag) {
            indexMap = null;
        }
    }

    /**
     * Draw the dragging line
     */
    public void drag(DataPointSelection selection, int x, int y) {
        if (selection == null || selection.dataView != chart) {
            return;
        }
        boolean vertical = selection.dataView.xAxis.vertical;

        // Redraw the old outline before moving the drag point, then draw the new one. The repeated
        // draw is what clears the old outline.
        chartArea.drawSelectionLine(prevPoint, dragPoint);
        chartArea.drawSelectionLine(dragPoint, nextPoint);

        // Only the value direction follows the mouse. The other coordinate stays at the data
        // point's x-value pixel.
        if (dragPoint == null) {
            if(vertical) {
                dragPoint = new Point(x, selection.dataView.xAxis.valueToPixelOffset(selection.series.getXValue(selection.point), clip) + plotArea.y);
            } else {
                dragPoint = new Point(selection.dataView.xAxis.valueToPixelOffset(selection.series.getXValue(selection.point), clip) + plotArea.x, y);
            }
        } else {
            if(vertical) {
                dragPoint.x = x;
            } else {
                dragPoint.y = y;
            }
        }

        chartArea.drawSelectionLine(prevPoint, dragPoint);
        chartArea.drawSelectionLine(dragPoint, nextPoint);
    }

    /**
     * Return the current offset
     */
    public int hitOffset(DataPointSelection selection, int x, int y) {
        if (selection == null || selection.dataView != chart) {
            return -1;
        }

        // Clears the drag outline and returns the mouse position along the value direction.
        chartArea.drawSelectionLine(prevPoint, dragPoint);
        chartArea.drawSelectionLine(dragPoint, nextPoint);
        if(selection.dataView.xAxis.vertical) {
            return (x - plotArea.x); // relative to the plot area
        } else {
            return (y - plotArea.y); // relative to the plot area
        }
    }

    /**
     * Clip the passed in segment to the visible ranges and add its visible
     * end points to the data list.
     * <p>
     * Notes:
     * <p>
     * <pre>
     *  o  outcode bits: 1 - x minimum, 2 - x maximum, 4 - y minimum,
     *     otherwise y maximum
     *  o  return code is basically P(n+1) visible or not
     * </pre>
     */
    public boolean clipSegment(double prex, double prey, double nextx, double nexty,
                                 Bounds2 xRange, Bounds2 yRange,
                                 Vector dataList, int dataIndex, int serieListIndex,
                                 int nextIndex, boolean mustDrawFlag, boolean vertical) {
        // Visible range limits
        double minx = xRange.min;
        double maxx = xRange.max;
        double miny = yRange.min;
        double maxy = yRange.max;
        AxisConfig xAxis = chart.getXAxis();
        AxisConfig yAxis = chart.getYAxis();
        boolean puwrtIsIndex = true;        // previous point is the unclipped data point
        boolean nwrtIsIndex = true;         // next point is the unclipped data point
        int puwrtIndex = dataIndex -1;
        int nwrtIndex = dataIndex;
        int prereal = 0;
        int realcode= 0;
        int code    = 0;
        int code2   = 0;
        int mixedcode = 0;               // set when a value is null
        boolean clip  = true;            // Do we do the clipping
        if (!mustDrawFlag) {
            if(((prey != chart.missingValue) && (prex != chart.missingValue))) {
                code  = MathUtil.regionCode(prex, prey, minx, maxx, miny, maxy);
            } else {
                // A null end gets a nonzero outcode and clipping is skipped. mixedcode records
                // which end is null: 1 for previous, 2 for next.
                code = 1; // set the outcode so that we don't draw
                mixedcode = 1;
                clip = false;
            }
        } else {
            code     = MathUtil.regionCode(prex, prey, minx, maxx, miny, maxy);
        }

        if(nexty != chart.missingValue && nextx != chart.missingValue) {
            code2  = MathUtil.regionCode(nextx, nexty, minx, maxx, miny, maxy);
        } else {
            code2 = 1;
            mixedcode = 2;
            clip = false;
        }

        prereal = code;
        realcode= code2;
        // Loop until both ends are inside, or both lie outside the same side, which rejects the
        // segment.
        while(clip && !bothUndefined(code, code2) && !sharesOutcode(code, code2)) {
            // line is partially inside, need to clip. use secondary or first point's outcode?
            int c = code != 0 ? code : code2;
            double tmpx = 0;
            double tmpy = 0;

            if((c & 1) != 0) {
                // The intersection with a vertical boundary is found by interpolation. Example:
                // (0,0) to (10,20) with minx 5 gives tmpy = 20 * 5 / 10 = 10, so the point is
                // (5,10). Only the other coordinate is then retested.
                tmpy = prey + (nexty - prey) * (minx - prex) / (nextx - prex);
                tmpx = minx;
                c = MathUtil.regionCodeHigh(tmpy, miny, maxy);
            } else if((c & 2) != 0) {
                tmpy = prey + (nexty - prey) * (maxx - prex) / (nextx - prex);
                tmpx = maxx;
                c = MathUtil.regionCodeHigh(tmpy, miny, maxy);
            } else if((c & 4) != 0) {
                tmpx = prex + (nextx - prex) * (miny - prey) / (nexty - prey);
                tmpy = miny;
                c = MathUtil.regionCodeLow(tmpx, minx, maxx);
            } else {
                tmpx = prex + (nextx - prex) * (maxy - prey) / (nexty - prey);
                tmpy = maxy;
                c = MathUtil.regionCodeLow(tmpx, minx, maxx);
            }
            // The end that is outside moves onto the boundary. Its flag marks it as a clip point
            // rather than a data point.
            if(code != 0) {
                prex = tmpx;
                prey = tmpy;
                code = c;
                puwrtIsIndex = false;
            } else {
                nextx = tmpx;
                nexty = tmpy;
                code2 = c;
                nwrtIsIndex = false;
            }
        }
        // A null neighbour at the list position leaves a single point to add
        boolean nullSegment = nextIndex == serieListIndex && mixedcode != 0 && (prereal == 0 || realcode== 0);
        if(bothUndefined(code, code2)|| nullSegment) {
            if(mustDrawFlag) {
                if(mixedcode == 0) {
                    // The previous end is already listed, so add only the next one.
                    addSegment(dataList, null, serieListIndex, nextx, nexty, xAxis, yAxis, vertical, nwrtIsIndex, nwrtIndex);
                    mustDrawFlag = realcode== 0 ? true : false;
                } else {
                    // A visible point followed by a null ends the line with a break.
                    mustDrawFlag = false;
					if(dataList != null) {
						dataList.addElement(null);
					}
                }
            } else {
                if(nullSegment && realcode== 0) {
                    // From a null to an inside point, only that point is added as a single entry.
                    prex = nextx; prey = nexty;// fake a value for the next segment
                    puwrtIsIndex = nwrtIsIndex; puwrtIndex = nwrtIndex;
                }
                addSegment(dataList, null, serieListIndex, prex, prey, xAxis, yAxis, vertical, puwrtIsIndex, puwrtIndex);
                if(!nullSegment) {
                    addSegment(dataList, null, serieListIndex + 1, nextx, nexty, xAxis, yAxis, vertical, nwrtIsIndex, nwrtIndex);
                }
                mustDrawFlag = realcode== 0 ? true : false;
            }
        } else {
            // The segment is rejected, so the next segment must add its own start point.
            mustDrawFlag = false;
        }
        return mustDrawFlag;
    }

    /**
     * True when both outcodes are 0, meaning both ends lie inside the ranges.
     */
    public boolean bothUndefined(int outcode, int outcode2) {
        if ((outcode | outcode2) != 0) {
            return false;
        }
        return true;
    }

    /**
     * True when both ends lie outside on a common side.
     */
    public boolean sharesOutcode(int outcode, int outcode2) {
        if((outcode & outcode2) != 0) {
            return true;
        }
        return false;
    }

}
