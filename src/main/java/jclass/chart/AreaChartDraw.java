/*
 * Builds and paints filled area polygons for each data series of a chart, and answers hit tests
 * and point-drag editing on them. layoutSeries reads the chart's series, axes and ranges and turns
 * each run of drawable points into HitRegion polygons. These are stored per series in segments,
 * each closed down to the y-axis origin line; resize appends to them instead of rebuilding. drawAt
 * fills the stored polygons, either all of them or only those touching a changed index range,
 * while hitTest works from the raw series values and measures pixel distance to each visible
 * segment. select, drag and hitOffset share the handle points and plotBounds that select sets up,
 * so select must run before the other two.
 */
package jclass.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Vector;

import unnamed.AxisShape;
import unnamed.Bounds2;
import unnamed.ChartDraw;
import unnamed.DataPointSelection;
import unnamed.DataSeries2;
import unnamed.HitRegion;
import unnamed.MathUtil;
import unnamed.SeriesStyle;

public class AreaChartDraw extends ChartDraw
{
    /**
     * Fill colour passed to every polygon fill; refreshed from chart.getColor() on each layout.
     */
    public Color areaColor = Color.black;
    /**
     * Index range hitTest scans, with x as the first and y as the last point index, copied from
     * chart.getIndexRange() on each layout.
     */
    public Point visibleRange;
    /**
     * Filled by chart.computeRanges; hitTest and its final point choice code data points against
     * these bounds with MathUtil.regionCode.
     */
    public Bounds2 xBounds;
    public Bounds2 yBounds;

    /**
     * One Vector of HitRegion per series, indexed like series; each region's hitArea polygon
     * covers points hitColumn through hitPart, and a null slot marks an empty region that was
     * dropped. A null entry for a whole series means nothing is stored for it.
     */
    public Vector segments[];

    /**
     * Screen points set by select and drag: the neighbours before and after the selected point,
     * and the handle being dragged, which stays null until the first drag.
     */
    public Point startHandle, endHandle, dragHandle;
    /**
     * Chart area bounds captured by select; drag and hitOffset convert between plot and screen
     * pixels with its origin.
     */
    public Rectangle plotBounds;

    public void updateState()
    {
        // A full rebuild: the negative range disables appending and -1 selects every series.
        layoutSeries(-1, -1, -1);
    }

    public void resize(int first, int last)
    {
        // With a valid range and an existing segments array this appends points first through last
        // onto the stored polygons instead of rebuilding them.
        layoutSeries(first, last, -1);
    }

    /**
     * With seriesIndex -1 the series list is reloaded from the chart and every series is laid out;
     * otherwise only that one series is. first and last matter only for appending, which needs
     * first >= 0, last >= first and a non-null segments array.
     */
    public void layoutSeries(int first, int last, int seriesIndex)
    {
        super.updateState();

        // Incremental drawing forces the layout to be built even when the chart reports itself
        // disabled.
        highlighted = chart.isIncrementalDraw();
        if (highlighted) {
            enabled = true;
        }
        else {
            enabled = chart.isEnabled();
        }

        boolean updateFirst = false;
        if (first >= 0 && last >= 0 && last >= first && segments != null) {
            updateFirst = true;
        }

        if (seriesIndex == -1) {            // -1 == all series
            series = chart.getDataSets();
        }

        if (series == null) {
            return;
        }

        // inverted follows a vertical x axis; every pixel conversion below then swaps the
        // horizontal and vertical roles.
        inverted = chart.xAxis.vertical;
        nullValue = chart.missingValue;
        visibleRange = chart.getIndexRange();
        xAxis = chart.xAxis;
        yAxis = chart.yAxis;
        areaColor = chart.getColor();

        xBounds = new Bounds2();
        yBounds = new Bounds2();
        chart.computeRanges(xBounds, yBounds);

        // if the data is disabled, initialize the segments array (for hit testing), but otherwise leave it alone
        if (!enabled && seriesIndex == -1) {
            // In this disabled case no polygons are built here; drawAt lays out each series just
            // before drawing it.
            if (segments == null) {
                segments = new Vector[series.length];
            }
            return;
        }

        // When not appending, a fresh array replaces all old regions, also when only a single
        // series is laid out.
        if (!updateFirst) {
            segments = new Vector[series.length];
        }

        // Despite the names, endSeries is the first index and startSeries the exclusive end, so
        // the loop covers either one series or all of them.
        int endSeries = (seriesIndex == -1) ? 0 : seriesIndex;
        int startSeries = (seriesIndex == -1) ? series.length : seriesIndex+1;
        for (int j = endSeries; j < startSeries; j++) {
            DataSeries2 ser = series[j];

            // if not appending to already drawn chart, remove any old segments for this piece of data
            if (!updateFirst) {
                segments[j] = null;
            }

            // A series with no x or y values gets no regions; after a rebuild its slot stays null.
            if (ser.getXCount() == 0 || ser.getYCount() == 0) {
                continue;
            }

            int segment;                // index of current segment
            double lastX, lastY;       // last point
            double thisX, thisY;       // current point
            boolean good = false;

            if (!updateFirst) {
                // A rebuild always spans the series' own first-to-last points and ignores the
                // arguments.
                first = ser.getFirstPoint();    // may be scrolling
                last = ser.getLastPoint();
                segments[j] = new Vector();
            }
            else {
                // When appending, first is raised to at least the number of regions already stored
                // for this series.
                int startPoint = (segments[j] == null)? 0 : segments[j].size();
                if (first < startPoint) {
                    first = startPoint;
                }
            }
            // initialize lastX, lastY
            lastX = 0;
            // Starting from a missing previous value makes the first point of a rebuild only an
            // anchor: addSegmentPoints rejects that pair, and the polygon starts with the next
            // one.
            lastY = nullValue;
            segment = 0;
            // When appending, point first-1 becomes the left end, and the region just before the
            // first null slot is reopened if first-1 lies within its span.
            if (updateFirst && first > 0) {
                lastX = ser.getXValue(first-1);
                lastY = ser.getYValue(first-1);
                segment = lastNonNullIndex(segments[j]);
                if (segment >= 0) {
                    HitRegion hitArea = (HitRegion)segments[j].elementAt(segment);
                    if ((first-1) >= hitArea.hitColumn && (first-1) <= hitArea.hitPart) {
                        // closePolygon always adds exactly two vertices, so subtracting 2 from
                        // npoints exposes the last data vertex and the new points extend the same
                        // polygon.
                        good = true;
                        // remove the closing vertices so the polygon can be continued with this point
                        hitArea.hitArea.npoints -= 2;
                    }
                    else {
                        // the last region is already closed, so start a new one
                        segment = segments[j].size();
                        // Its index is the vector size before the add, and good stays false, so
                        // the next pair opens a new polygon.
                        HitRegion newHitArea = new HitRegion();
                        newHitArea.hitRow = j;
                        segments[j].addElement(newHitArea);
                    }
                }
                else {      // couldn't find a region in segments[j]
                    // Reached when lastNonNullIndex returns -1, that is for an empty vector or a
                    // null first slot.
                    good = false;
                    segment = segments[j].size();
                    // if last point was null, ignore it's position (since bad)
                    if (lastX == nullValue || lastY == nullValue) {
                        lastX = 0;
                        lastY = nullValue;
                    }
                    // new segment
                    HitRegion newHitArea = new HitRegion();
                    newHitArea.hitRow = j;
                    segments[j].addElement(newHitArea);
                }
            }
            else {
                // Fresh pass: one empty region to start filling.
                HitRegion newHitArea = new HitRegion();
                newHitArea.hitRow = j;
                segments[j].addElement(newHitArea);
            }

            // Example of a fresh pass with x equal to the index and y of 5, 7, missing and 2 for
            // points 0 to 3. Point 0 is rejected against the missing start value, and point 1 adds
            // (x0, origin), (x0, 5) and (x1, 7). Missing point 2 closes that region and appends a
            // new one. Point 3 is rejected against point 2, and the still empty last region
            // becomes null.
            for (int i = first; i <= last; i++) {
                thisX = ser.getXValue(i);
                thisY = ser.getYValue(i);

                good = addSegmentPoints(lastX, lastY, thisX, thisY, i, (HitRegion)segments[j].elementAt(segment), good, inverted);
                // A rejected pair ends a non-empty region; an empty region is kept and reused for
                // the next pair. segment++ names the appended region when segment was the last
                // index.
                if (!good && ((HitRegion)segments[j].elementAt(segment)).hitArea.npoints > 0) {
                    // if we've created a bad or undiscernable segment, start a new one
                    closePolygon(((HitRegion)segments[j].elementAt(segment)).hitArea, inverted);
                    segment++;
                    HitRegion newHitArea = new HitRegion();
                    newHitArea.hitRow = j;
                    segments[j].addElement(newHitArea);
                }
                // Carried forward even when missing, so the next pair sees a missing left value
                // and is rejected.
                lastX = thisX;
                lastY = thisY;
            }

            // Closing adds the edge down to the origin line and back to the first vertex.
            if (((HitRegion)segments[j].elementAt(segment)).hitArea.npoints > 0) {
                closePolygon(((HitRegion)segments[j].elementAt(segment)).hitArea, inverted);
            }
            else {
                // remove the empty segment from the Vector
                segments[j].setElementAt(null, segment);
            }
        }
    }

    public void paint(Graphics g)
    {
        // The -1 bounds make drawAt fill every stored region.
        drawAt(g, -1, -1);
    }

    /**
     * With a valid first..last range only regions touching that range are filled; otherwise all
     * are. Nothing is drawn until layoutSeries has created the segments array.
     */
    public void drawAt(Graphics g, int first, int last)
    {
        if (series == null) {
            return;
        }
        boolean updating = false;
        if (first >= 0 && last >= 0 && last >= first) {
            updating = true;
        }

        if (segments == null) {
            return;
        }
        for (int i = 0; i < segments.length; i++) {
            // While disabled, each series' polygons are rebuilt right before it is drawn and
            // dropped at the end of the iteration.
            if (!enabled) {
                layoutSeries(-1, -1, i);
            }
            if (segments[i] == null) {
                continue;
            }
            DataSeries2 ser = series[i];
            if (!ser.showing) {
                continue;
            }
            // Series without a style are skipped; the style's fill shape paints each polygon with
            // areaColor.
            SeriesStyle sty = ser.getDataPoint();
            if (sty == null) {
                continue;
            }
            AxisShape areaShape = sty.getFill();

            int j;
            HitRegion hr = null;
            if (!updating) {
                for (j = 0; j < segments[i].size(); j++) {
                    if ((hr = (HitRegion)segments[i].elementAt(j)) != null) {
                        areaShape.fillOutlinedPolygon(g, hr.hitArea, areaColor);
                    }
                }
            }
            else {
                for (j = 0; j < segments[i].size(); j++) {
                    // Regions ending before first are skipped.
                    if ((hr = (HitRegion)segments[i].elementAt(j)) != null && first <= hr.hitPart) {
                        // A region lying wholly within first-1..last is filled as it stands.
                        if (hr.hitColumn >= first-1 && hr.hitPart <= last) {
                            areaShape.fillOutlinedPolygon(g, hr.hitArea, areaColor);
                        }
                        else if (first-1 > hr.hitColumn) {
                            int startPart = first - hr.hitColumn;
                            if (startPart < 0) {
                                startPart = 0;
                            }
                            // The copy runs through the two closing vertices, so the last copied
                            // vertex is the return to the region's original start.
                            int points = hr.hitArea.npoints - startPart;
                            int xPts[] = new int[points];
                            int yPts[] = new int[points];
                            int k;
                            for (k = 0; k < points; k++) {
                                xPts[k] = hr.hitArea.xpoints[startPart + k];
                                yPts[k] = hr.hitArea.ypoints[startPart + k];
                            }
                            // Moving that last vertex onto the x-axis pixel of point first-1 makes
                            // the slice close at its own left edge; the x axis maps to pixel y
                            // when inverted.
                            if (inverted) {
                                yPts[k-1] = yPts[0];
                            }
                            else {
                                xPts[k-1] = xPts[0];
                            }
                            areaShape.fillOutlinedPolygon(g, new Polygon(xPts, yPts, k), areaColor);
                        }
                    }
                }
            }

            // if the data is turned off, get rid of the segments this time around... so next time we'll recalculate and properly draw
            if (!enabled) {
                segments[i] = null;
            }
        }
    }

    /**
     * Adds the pair lx,ly to tx,ty, where point is the index of tx, to a region and returns
     * whether the pair was accepted. With good false the pair opens a polygon with the baseline
     * under lx, the left point and the right point, and hitColumn becomes point-1. With good true
     * only the right point is appended and hitPart advances.
     */
    private boolean addSegmentPoints(double lx, double ly, double tx, double ty, int point, HitRegion hitArea, boolean good, boolean inverted)
    {
        int offL, offT;

        offL = offT = 0;
        if (!good) {
            // A missing value sets both codes to 1, so the equal-nonzero test below rejects the
            // pair.
            if (lx == nullValue || ly == nullValue) {
                offT = offL = 1;
            }
            else {
                // Only x values are coded, by MathUtil.regionCodeLow against the x axis min and
                // max; a code of 0 always lets the pair through.
                offL = MathUtil.regionCodeLow(lx, xAxis.min.value, xAxis.max.value);
            }
        }

        // need to test both points if just appending a new point
        if (offT == 0) {
            if (tx == nullValue || ty == nullValue) {
                offT = offL = 1;
            }
            else {
                offT = MathUtil.regionCodeLow(tx, xAxis.min.value, xAxis.max.value);
                // When continuing, the left end was already accepted, so its code is only needed
                // if the right end is off.
                if (good && offT != 0) {
                    offL = MathUtil.regionCodeLow(lx, xAxis.min.value, xAxis.max.value);
                }
            }
        }
        // Rejected only when both ends carry the same nonzero code; ends with different codes, or
        // with one code 0, are still added.
        if (offL != 0 && offT != 0 && (offL == offT)) {
            return false;
        }

        // Inverted charts pass the y-axis pixel as the horizontal coordinate and the x-axis pixel
        // as the vertical one.
        if (good) {
            if (inverted) {
                hitArea.hitArea.addPoint(yAxis.valueToPixelOffset(ty, clip), xAxis.valueToPixelOffset(tx, clip));
            }
            else {
                hitArea.hitArea.addPoint(xAxis.valueToPixelOffset(tx, clip), yAxis.valueToPixelOffset(ty, clip));
            }
            hitArea.hitPart = point;
        }
        else {
            // The opening vertex lies on the y-axis origin line under the left point, so the fill
            // starts from that line.
            if (inverted) {
                hitArea.hitArea.addPoint(yAxis.valueToPixelOffset(yAxis.origin.value, clip), xAxis.valueToPixelOffset(lx, clip));
                hitArea.hitArea.addPoint(yAxis.valueToPixelOffset(ly, clip), xAxis.valueToPixelOffset(lx, clip));
                hitArea.hitArea.addPoint(yAxis.valueToPixelOffset(ty, clip), xAxis.valueToPixelOffset(tx, clip));
            }
            else {
                hitArea.hitArea.addPoint(xAxis.valueToPixelOffset(lx, clip), yAxis.valueToPixelOffset(yAxis.origin.value, clip));
                hitArea.hitArea.addPoint(xAxis.valueToPixelOffset(lx, clip), yAxis.valueToPixelOffset(ly, clip));
                hitArea.hitArea.addPoint(xAxis.valueToPixelOffset(tx, clip), yAxis.valueToPixelOffset(ty, clip));
            }
            hitArea.hitColumn = point-1;
            hitArea.hitPart = point;
        }
        return true;
    }

    // close the polygon down to the zero line and back to its first vertex
    private void closePolygon(Polygon pl, boolean inverted)
    {
        // Adds exactly two vertices, the last vertex moved onto the origin line and then a copy of
        // vertex 0; layoutSeries relies on that count to reopen a polygon.
        if (inverted) {
            pl.addPoint(yAxis.valueToPixelOffset(yAxis.origin.value, clip), pl.ypoints[pl.npoints-1]);
        }
        else {
            pl.addPoint(pl.xpoints[pl.npoints-1], yAxis.valueToPixelOffset(yAxis.origin.value, clip));
        }
        pl.addPoint(pl.xpoints[0], pl.ypoints[0]);
    }

    // return the last to not be a null
    private int lastNonNullIndex(Vector vec)
    {
        int j;

        // Returns the index just before the first null slot, not the last non-null one overall; an
        // empty vector or a null first slot gives -1.
        for (j = 0; j < vec.size(); j++) {
            if (vec.elementAt(j) == null) {
                return j-1;
            }
        }
        return vec.size() - 1;
    }

    // finds the data point whose area segment lies closest to the given point
    public DataPointSelection hitTest(Point orig, int closestMatch)
    {
        // Shifts orig by the chart area origin, the same offset select adds to plot pixels.
        Rectangle hit = chartArea.getBounds();
        Point point = new Point(orig.x - hit.x, orig.y - hit.y);
        int seriesIndex = -1;
        int closestPoint = -1;
        int closestSeries = -1;
        DataPointSelection result = null;

        // precalculate offset of zero line
        int zeroOffset;
        // Both branches compute the same y-axis origin pixel; when inverted it is compared with
        // horizontal pixels.
        if (inverted) {
            zeroOffset = yAxis.valueToPixelOffset(yAxis.origin.value, clip);
        }
        else {
            zeroOffset = yAxis.valueToPixelOffset(yAxis.origin.value, clip);
        }

        double x1 = 0.0, y1 = 0.0;         // coordinates of the last point being checked
        double x2 = 0.0, y2 = 0.0;         // coordinates of the current point being checked
        long off = 0, off1 = 0, off2 = 0;
        // A distance of 0 ends both loops early.
        long closestDistance = hit.width + hit.height;  // some arbitrary "very large" value

        // Series are scanned from last to first; seriesIndex ends at the lowest-index showing
        // series reached, the fallback if no segment qualifies.
        for (int i = series.length-1; i >= 0 && closestDistance > 0; i--) {
            if (!series[i].showing) {
                continue;
            }
            seriesIndex = i;
            // get the first point to use
            double sx1 = series[i].getXValue(visibleRange.x);
            double sy1 = series[i].getYValue(visibleRange.x);
            boolean leftNull = (sx1 == nullValue || sy1 == nullValue);
            // regionCode tests both values against xBounds and yBounds; the null codes 1 and 2 do
            // not matter because null ends are rejected separately.
            int offLeft = leftNull ? 1 : MathUtil.regionCode(sx1, sy1, xBounds.min, xBounds.max, yBounds.min, yBounds.max);

            boolean assignedPoint = false;
            // go through and compare each segment to the point
            for (int j = visibleRange.x+1; j <= visibleRange.y && closestDistance > 0; j++) {
                double sx2 = series[i].getXValue(j);
                double sy2 = series[i].getYValue(j);
                boolean rightNull = (sx2 == nullValue || sy2 == nullValue);
                int offRight = rightNull ? 2 : MathUtil.regionCode(sx2, sy2, xBounds.min, xBounds.max, yBounds.min, yBounds.max);
                // if both ends are off the plot or either end is null, throw out the segment
                if ((offLeft != 0 && offRight != 0) || leftNull || rightNull) {
                    assignedPoint = false;      // only reassign point if a line connects -> point is invalidated by a break
                }
                else {
                    if (inverted) {
                        // x1,y1 carry over from the previous accepted segment; the left end is
                        // converted again only after a break.
                        if (!assignedPoint) {
                            y1 = xAxis.valueToPixelOffset(sx1, clip);
                            x1 = yAxis.valueToPixelOffset(sy1, clip);
                        }
                        y2 = xAxis.valueToPixelOffset(sx2, clip);
                        x2 = yAxis.valueToPixelOffset(sy2, clip);
                        // Same crossing split as the upright case below, with the pixel roles
                        // swapped and the point passed as y then x.
                        if ((x2 < zeroOffset && x1 > zeroOffset) || (x1 < zeroOffset && x2 > zeroOffset)) {
                            long off11, off22;
                            // split into two segments and test seperately
                            double zMid = y1 + (zeroOffset - x1) * (y2 - y1) / (x2 - x1);
                            off11 = MathUtil.lineDistance(point.y, point.x, zeroOffset, y1, zMid, x1, zeroOffset);
                            off22 = MathUtil.lineDistance(point.y, point.x, zeroOffset, zMid, y2, zeroOffset, x2);
                            off = (off11 < off22)? off11 : off22;
                        }
                        else {
                            off = MathUtil.lineDistance(point.y, point.x, zeroOffset, y1, y2, x1, x2);
                        }
                    }
                    else {
                        if (!assignedPoint) {
                            x1 = xAxis.valueToPixelOffset(sx1, clip);
                            y1 = yAxis.valueToPixelOffset(sy1, clip);
                        }
                        x2 = xAxis.valueToPixelOffset(sx2, clip);
                        y2 = yAxis.valueToPixelOffset(sy2, clip);
                        // A segment crossing the origin line is split where it meets the line, and
                        // the smaller of the two MathUtil.lineDistance results is kept. For
                        // (10,40) to (30,0) with the line at 20, zMid = 10 +
                        // (20-40)*(30-10)/(0-40) = 20.
                        if ((y2 < zeroOffset && y1 > zeroOffset) || (y1 < zeroOffset && y2 > zeroOffset)) {
                            long off11, off22;
                            // split into two segments and test seperately
                            double zMid = x1 + (zeroOffset - y1) * (x2 - x1) / (y2 - y1);
                            off11 = MathUtil.lineDistance(point.x, point.y, zeroOffset, x1, zMid, y1, zeroOffset);
                            off22 = MathUtil.lineDistance(point.x, point.y, zeroOffset, zMid, x2, zeroOffset, y2);
                            off = (off11 < off22)? off11 : off22;
                        }
                        else {
                            off = MathUtil.lineDistance(point.x, point.y, zeroOffset, x1, x2, y1, y2);
                        }
                    }
                    if (off < closestDistance) {
                        closestDistance = off;
                        closestSeries = i;
                        // Stores the left index of the nearest segment.
                        closestPoint = j-1;
                    }
                    assignedPoint = true;
                    x1 = x2; y1 = y2;       // make next segment out of last one
                }
                offLeft = offRight;     // next offLeft is last offRight
                leftNull = rightNull;
                sx1 = sx2; sy1 = sy2;       // next left data point is last right data point
            }
        }
        // With no qualifying segment, closestPoint stays -1 and closestDistance keeps its start
        // value, so the pair falls to the start of the visible range.
        if (closestSeries == -1) {
            // no segment found, fall back to the last showing series (or return NULL if there is none)
            if ((closestSeries = seriesIndex) < 0) {
                return null;
            }
        }

        int pt1, pt2;

        // pick the pair of points around the closest segment, kept inside the visible range
        if (closestPoint < visibleRange.x) {
            pt1 = visibleRange.x;
            pt2 = (visibleRange.y > visibleRange.x)? visibleRange.x+1 : visibleRange.x;
        }
        else if (closestPoint > visibleRange.y) {
            pt1 = visibleRange.y-1;
            pt2 = visibleRange.y;
        }
        else {
            pt1 = closestPoint;
            pt2 = pt1+1;
            // Keeps pt2 inside the range by stepping back one; with a single visible point pt1
            // drops below the start and is reset below.
            if (pt2 > visibleRange.y) {
                pt1--;
                pt2 = pt1+1;
            }
        }
        if (pt1 < visibleRange.x) {
            pt1 = pt2 = visibleRange.x;
        }
        double sx1 = series[closestSeries].getXValue(pt1);
        double sy1 = series[closestSeries].getYValue(pt1);
        double sx2 = series[closestSeries].getXValue(pt2);
        double sy2 = series[closestSeries].getYValue(pt2);

        // Codes start at 1, so a missing end counts as off the plot and gets no pixel.
        int offLeft = 1;
        if (sx1 != nullValue && sy1 != nullValue) {
            offLeft = MathUtil.regionCode(sx1, sy1, xBounds.min, xBounds.max, yBounds.min, yBounds.max);
        }
        int offRight = 1;
        if (sx2 != nullValue && sy2 != nullValue) {
            offRight = MathUtil.regionCode(sx2, sy2, xBounds.min, xBounds.max, yBounds.min, yBounds.max);
        }
        if (inverted) {
            if (offLeft == 0) {
                y1 = xAxis.valueToPixelOffset(sx1, clip);
                x1 = yAxis.valueToPixelOffset(sy1, clip);
            }
            if (offRight == 0) {
                y2 = xAxis.valueToPixelOffset(sx2, clip);
                x2 = yAxis.valueToPixelOffset(sy2, clip);
            }
        }
        else {
            if (offLeft == 0) {
                x1 = xAxis.valueToPixelOffset(sx1, clip);
                y1 = yAxis.valueToPixelOffset(sy1, clip);
            }
            if (offRight == 0) {
                x2 = xAxis.valueToPixelOffset(sx2, clip);
                y2 = yAxis.valueToPixelOffset(sy2, clip);
            }
        }
        // If neither end is on the plot, no selection is returned.
        if (offLeft == 0 || offRight == 0) {
            if (offLeft == 0 && offRight == 0) {
                // both points are valid
                switch (closestMatch) {
                    // closestMatch 1 compares horizontal screen distance only, 2 vertical only,
                    // and anything else the squared straight-line distance; ties go to pt2. For
                    // point (5,5) with ends at (0,0) and (10,20), the default case compares 50
                    // with 250 and picks pt1.
                    case 1:
                        closestPoint = (Math.abs(point.x-x1) < Math.abs(point.x-x2))? pt1 : pt2;
                        break;
                    case 2:
                        closestPoint = (Math.abs(point.y-y1) < Math.abs(point.y-y3(y2)))? pt1 : pt2;
                        break;
                    default:
                        off1 = (long)((point.x - x1)*(point.x - x1) + (point.y - y1)*(point.y-y1));
                        off2 = (long)((point.x - x2)*(point.x - x2) + (point.y - y2)*(point.y-y2));
                        closestPoint = (off1 < off2)? pt1 : pt2;
                        break;
                }
            }
            else if (offLeft != 0) {
                // the second point is the only valid one
                closestPoint = pt2;
            }
            else {
                // the first point is the only valid one
                closestPoint = pt1;
            }

            // stick it in  a DataPointSelection
            if (closestSeries >= 0 && closestPoint >= 0) {
                // distance is the segment distance from the scan, or its start value after the
                // fallback, not the distance to the chosen point.
                result = new DataPointSelection(closestPoint, series[closestSeries], closestSeries);
                result.distance = (int)closestDistance;
            }
        }
        return result;
    }

    /**
     * Returns its argument unchanged; hitTest uses it in the vertical comparison.
     */
    private static double y3(double value)
    {
        return value;
    }

    /**
     * Pixel position in plot coordinates, without the chart area offset that select adds, with the
     * axes swapped when inverted; null when either value is missing.
     */
    public Point pointAt(int index, int series_index)
    {
        DataSeries2 ser = series[series_index];
        double row_data = ser.getYValue(index);
        double columnData = ser.getXValue(index);
        int x = -1, y = -1;
        if (columnData != nullValue && row_data != nullValue) {
            if (inverted) {
                x = yAxis.valueToPixelOffset(row_data, clip);
                y = xAxis.valueToPixelOffset(columnData, clip);
            }
            else {
                x = xAxis.valueToPixelOffset(columnData, clip);
                y = yAxis.valueToPixelOffset(row_data, clip);
            }
            return new Point(x, y);
        }
        return null;
    }

    public void select(DataPointSelection sel)
    {
        if (sel == null || sel.dataView != chart) {
            return;
        }

        // This local shadows the series field.
        DataSeries2 series = sel.series;
        boolean inv = sel.dataView.xAxis.vertical;
        plotBounds = chartArea.getBounds();
        startHandle = null;
        endHandle = null;
        dragHandle = null;

        double bX = 0, bY = 0;
        double aX = 0, aY = 0;
        // Start handle: the previous point if its index lies in the series' first-to-last span;
        // otherwise, or if that point is missing, the origin line under the selected point.
        if (sel.point-1 >= 0 && sel.point-1 >= series.getFirstPoint() && sel.point-1 <= series.getLastPoint()) {
            bX = series.getXValue(sel.point-1);
            bY = series.getYValue(sel.point-1);
            if (bX == sel.dataView.missingValue || bY == sel.dataView.missingValue) {
                bY = sel.dataView.yAxis.origin.value;
                bX = series.getXValue(sel.point);
            }
        }
        else {
            bX = series.getXValue(sel.point);
            bY = sel.dataView.yAxis.origin.value;
        }
        // Handles are screen points: the plot pixel plus the plotBounds origin.
        if (inv) {
            startHandle = new Point(sel.dataView.yAxis.valueToPixelOffset(bY, clip) + plotBounds.x, sel.dataView.xAxis.valueToPixelOffset(bX, clip) + plotBounds.y);
        }
        else {
            startHandle = new Point(sel.dataView.xAxis.valueToPixelOffset(bX, clip) + plotBounds.x, sel.dataView.yAxis.valueToPixelOffset(bY, clip) + plotBounds.y);
        }

        // End handle is chosen the same way from the next point, which must also be below
        // getXCount.
        if (sel.point+1 < series.getXCount() && sel.point+1 >= series.getFirstPoint() && sel.point+1 <= series.getLastPoint()) {
            aX = series.getXValue(sel.point+1);
            aY = series.getYValue(sel.point+1);
            if (aX == sel.dataView.missingValue || aY == sel.dataView.missingValue) {
                aY = sel.dataView.yAxis.origin.value;
                aX = series.getXValue(sel.point);
            }
        }
        else {
            aX = series.getXValue(sel.point);
            aY = sel.dataView.yAxis.origin.value;
        }
        if (inv) {
            endHandle = new Point(sel.dataView.yAxis.valueToPixelOffset(aY, clip) + plotBounds.x, sel.dataView.xAxis.valueToPixelOffset(aX, clip) + plotBounds.y);
        }
        else {
            endHandle = new Point(sel.dataView.xAxis.valueToPixelOffset(aX, clip) + plotBounds.x, sel.dataView.yAxis.valueToPixelOffset(aY, clip) + plotBounds.y);
        }
    }

    /**
     * Moves the drag handle along the value axis to the mouse and redraws the two selection lines;
     * select must run first to set plotBounds and the neighbour handles.
     */
    public void drag(DataPointSelection sel, int x, int y)
    {
        if (sel == null || sel.dataView != chart) {
            return;
        }

        // The lines are drawn once with the old handle, which is null on the first call, and again
        // after it moves.
        chartArea.drawSelectionLine(startHandle, dragHandle);
        chartArea.drawSelectionLine(dragHandle, endHandle);

        if (dragHandle == null) {
            // The handle keeps the selected point's x-axis pixel and takes the mouse coordinate on
            // the other axis: x when the x axis is vertical, y otherwise.
            if (sel.dataView.xAxis.vertical) {
                dragHandle = new Point(x, sel.dataView.xAxis.valueToPixelOffset(sel.series.getXValue(sel.point), clip) + plotBounds.y);
            }
            else {
                dragHandle = new Point(sel.dataView.xAxis.valueToPixelOffset(sel.series.getXValue(sel.point), clip) + plotBounds.x, y);
            }
        }
        else {
            if (sel.dataView.xAxis.vertical) {
                dragHandle.x = x;
            }
            else {
                dragHandle.y = y;
            }
        }
        chartArea.drawSelectionLine(startHandle, dragHandle);
        chartArea.drawSelectionLine(dragHandle, endHandle);
    }

    /**
     * Draws the selection lines once more with the current handle and returns the mouse position
     * along the value axis relative to plotBounds, or -1 for a selection from another chart.
     */
    public int hitOffset(DataPointSelection sel, int x, int y)
    {
        if (sel == null || sel.dataView != chart) {
            return -1;
        }

        chartArea.drawSelectionLine(startHandle, dragHandle);
        chartArea.drawSelectionLine(dragHandle, endHandle);

        if (sel.dataView.xAxis.vertical) {
            return x - plotBounds.x;
        }
        else {
            return y - plotBounds.y;
        }
    }
}
