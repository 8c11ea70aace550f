package jclass.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.Serializable;

import unnamed.DataPointSelection;
import unnamed.MathUtil;
import unnamed.ChartDraw;
import unnamed.SeriesStyle;
import unnamed.LayoutBounds;
import unnamed.AxisShape;
import unnamed.LineStyle;
import unnamed.ClusterSettings;
import unnamed.Bounds2;

/**
 *
 * This class is responsible for drawing a BarChart
 *
 */
public class BarChartDraw
	extends ChartDraw
	implements Serializable
{

    public transient LayoutBounds cells[][];
    public Rectangle bounds;
    public Point indexRange;
    public Color barColor = Color.black;
    public int minY;
    public int maxY;
    public int minX;
    public int maxX;
    public int depthX;
    public int depthY;

    /**
     * Stays at Double.MAX_VALUE until tick data are read in updateState.
     */
    public double baseValue = Double.MAX_VALUE;
    public double gridValues[];
    public LineStyle labelFormat;
    public boolean skipFirstAxis = false;
    public boolean skipSecondAxis = false;

    public boolean shadowed = false;
    public boolean inverted2 = false;

/**
 * Endpoint for selection handle 
 */
    public Point start, end;

    public double originValue;
    public double barWidth;
    public boolean labelsVisible = true;

    public int reversedPrimary, reversedSecondary;

/**
 * Updates the state of the chart.
 */
    public void updateState() {
	super.updateState();
	ClusterSettings cs = chart.getStackHelper();
	// Without cluster settings or with a zero cluster width no bar width can be derived. The
	// previous layout, including cells, is left as it was.
	if (cs == null || cs.clusterWidth == 0)
	    return;
	depthX = chartArea.shiftX;
	depthY = chartArea.shiftY;
	shadowed = ((depthX != 0) || depthY != 0);
	int localOverlap = cs.clusterOverlap;
	// With depth faces on, a positive overlap is dropped so bars in a cluster sit side by side.
	// Negative values (gaps) are kept.
	if (shadowed && localOverlap > 0)
	    localOverlap = 0;

	Bounds2 xBound = new Bounds2();
	Bounds2 yBound = new Bounds2();
	chart.computeAxisRange(xBound); chart.computeDataRange(yBound);
	xAxis = chart.xAxis;
	yAxis = chart.yAxis;
	double overlapFactor = 1.0 - localOverlap / 100.0;
	// Width factor is the number of bar widths a cluster spans. With 3 visible series and 0%
	// overlap it is 3.0. With 50% overlap it is 0.5 * 2 + 1 = 2.0. The bar width then divides the
	// cluster's share of the point spacing by it: spacing 1, clusterWidth 80, factor 3 gives 0.8 /
	// 3 ≈ 0.267.
	double widthFactor = overlapFactor * (visibleCount - 1.0) + 1.0;
	barWidth = ((xAxis.scale * cs.clusterWidth) / (widthFactor * 100.0));
	double localClusterWidth = (widthFactor * barWidth);
	double localOverlapWidth = (overlapFactor * barWidth);

	inverted = xAxis.vertical;
	
	// adjust the xAxis to account for the full-sized bars
	xBound.min = xBound.min - (localClusterWidth / 2.0);
	xBound.max = xBound.max + (localClusterWidth / 2.0);
	
	xAxis.updateVisibleRange(xBound);
	xAxis.getTransform().update();
	xAxis.updateTicks();
	xAxis.resetTicks();

	// extend the y bounds so that they include the axis origin
	yBound.min = MathUtil.min(yAxis.origin.value, yBound.min);
	yBound.max = MathUtil.max(yAxis.origin.value, yBound.max);
	yAxis.updateVisibleRange(yBound);
	yAxis.getTransform().update();

	Bounds2 xAxisRange = new Bounds2(xAxis.getMin(), xAxis.getMax());
	Bounds2 yAxisRange = new Bounds2(yAxis.getMin(), yAxis.getMax());

	// If bars are too narrow, turn off labeling
	double id = xAxis.min.value + barWidth;
	// Pixel width of one bar. Three pixels or fewer turns labels off and picks the fill overloads
	// without the bar colour.
	int off = Math.abs(xAxis.valueToPixelOffset(id, clip) -
		xAxis.valueToPixelOffset(xAxis.min.value, clip));
	labelsVisible = (off > 3);

	int rangeX = (inverted) ? yAxis.getLength() : xAxis.getLength();
	int rangeY = (inverted) ? xAxis.getLength() : yAxis.getLength();

	minX = (inverted) ? yAxis.getPositionOffset() : xAxis.getPositionOffset();
	// Max values are inclusive pixel positions, hence the minus one.
	maxX = minX + rangeX - 1;
	minY = (inverted) ? xAxis.getPositionOffset() : yAxis.getPositionOffset();
	maxY = minY + rangeY - 1;

	double xOffset, yOffset;
	indexRange = chart.getIndexRange();
    if(indexRange == null)
        return;

	series = chart.getDataSets();
	int numPoints = series.length;
	barColor = chart.getColor();
	nullValue = chart.missingValue;
	// clear old cells
	cells = new LayoutBounds[indexRange.y - indexRange.x + 1][numPoints];
	originValue = yAxis.origin.value;
	int horizontalMin = yAxis.valueToPixelOffset(originValue, clip);

	// Check to see if the axes' scales are drawn from max to min
	reversedPrimary = (xAxis.reversed) ? 1 : 0;
	reversedSecondary = (yAxis.reversed) ? 1 : 0;

	// Set up the order which the stacking routine will run through the series
	int direction;
	// A nonzero direction means the depth faces are walked from the last point and series back to
	// the first. The reversed flags are 0 or 1 so that XOR with 1 flips the order when an axis
	// runs from max to min.
	if (inverted)
	    direction = ((depthY > 0) ? 1 ^ reversedPrimary : reversedPrimary);
	else
	    direction = ((depthX > 0) ? reversedPrimary : 1 ^ reversedPrimary);

	skipFirstAxis = !chartArea.axesVisible;
	skipSecondAxis = !chartArea.axesVisible;
	if (!skipFirstAxis || !skipSecondAxis) {
	    baseValue = xAxis.getPlacementValue();
	    gridValues = xAxis.getGridValues();
	    if (gridValues == null)
		gridValues = new double[0];
	    labelFormat = xAxis.getGrid().getLine();
	}

	/* Determine the offsets for the groups of bars being drawn for
	 * each data point */
	for (int n = indexRange.x; n <= indexRange.y; n++) {
	    int index = 0;
	    for (int s = 0; s < series.length; s++) {
			LayoutBounds cellRow[] = cells[n - indexRange.x];

			// Skip hidden series
			if (!series[s].showing) {
			    continue;
			}

			xOffset = series[s].getXValue(n);
			// Left edge of this bar in data units. Start from the point's x, step back half a
			// cluster, then step forward one overlap width per visible series already placed. For
			// x = 5, bar width 0.267 and factor 3, the first bar starts at 4.6 and the second at
			// about 4.867.
			double offset = series[s].getXValue(n) - ((barWidth * widthFactor) / 2) +
			    (index * localOverlapWidth);
			// The index counts every visible series, even one whose bar is skipped below, so later
			// bars keep their slot in the cluster.
			index = index + 1;
			if ((offset < xAxis.min.value) &&
				(offset + barWidth < xAxis.min.value)) {
			    continue;
			}
			if ((offset > xAxis.max.value) &&
				(offset + barWidth > xAxis.max.value)) {
			    continue;
			}
			cellRow[s] = new LayoutBounds();
			cellRow[s].offsetX = offset;
			// check the offset of the minimum single bar width
			if (xAxisRange != null) {
			    // A bar lying wholly outside the axis data limits keeps its cell, but its x is
			    // marked as the null value. Paint, hit testing and pointAt then treat it as
			    // undefined.
			    if ((offset + barWidth <= xAxisRange.min) ||
				    (offset >= xAxisRange.max)) {
				cellRow[s].offsetX = nullValue;
			    }
			}
			yOffset = series[s].getYValue(n);
			if (yOffset == nullValue) {
			    cellRow[s].offsetY = nullValue;
			} else {
			    cellRow[s].offsetY = yOffset;
			}

			// Reset the hotspot bounds and the depth faces
			LayoutBounds cell = cellRow[s];
			cell.bounds = null;
			cell.points = null;
			cell.outline = null;
			int x1, y1, height1, width1;

			// Compute location and size of bar
			if (inverted) {
			    x1 = yAxis.valueToPixelOffset(cell.offsetY, clip);
			    y1 = xAxis.valueToPixelOffset(cell.offsetX, clip);
			    // Pixel extents may come out negative when an axis is reversed or a value lies
			    // below the origin. They are made positive further down.
			    height1 = y1 - xAxis.valueToPixelOffset(cell.offsetX + barWidth, clip);
			    width1 = x1 - horizontalMin;
			} else {
			    x1 = xAxis.valueToPixelOffset(cell.offsetX, clip); 
			    y1 = yAxis.valueToPixelOffset(cell.offsetY, clip);
			    width1 = xAxis.valueToPixelOffset(cell.offsetX + barWidth,
				    clip) - x1;
			    height1 = horizontalMin - y1;
			}
			// Set up the point arrays where the first
			// point of DepthX & DepthY must start at
			// the top left corner of the bar itself
			// all four points are listed in order to
			// simplify hittesting
			if (shadowed &&
				(cell.offsetX != nullValue) &&
				(cell.offsetY != nullValue)) {
			    Point ppts[] = new Point[4];
			    Point pops[] = new Point[4];
			    ppts[0] = new Point(0, 0);
			    ppts[1] = new Point(depthX, depthY);
			    ppts[2] = new Point(0, 0);
			    ppts[3] = new Point(-depthX, -depthY);
			    pops[0] = new Point(0, 0);
			    pops[1] = new Point(depthX, depthY);
			    pops[2] = new Point(0, 0);
			    pops[3] = new Point(-depthX, -depthY);
			    if (inverted) {
				// Set X points
				if (width1 >= 0)
				    pops[0].x = (depthX > 0) ? x1 : horizontalMin;
				else
				    pops[0].x = (depthX > 0) ? horizontalMin : x1;
				ppts[0].x = x1 - width1;
				pops[0].y = y1 - height1;
				// Set Y points
				ppts[0].y = (direction != 0) ? y1 : y1 - height1;
				ppts[2].x = width1;
				cell.points = ppts;
				// Set Y points
				pops[2].y = height1;
				cell.outline = pops;
			    } else {
				// Set Y points
				if (height1 >= 0)
				    ppts[0].y = (depthY > 0) ?
					horizontalMin : y1;
				else
				    ppts[0].y = (depthY > 0) ?
					y1 : horizontalMin;

				// Set X points
				pops[0].x = (direction != 0) ? x1 : x1 + width1;
				pops[0].y = y1 + height1;
				pops[2].y = -height1;
				ppts[0].x = x1;
				ppts[2].x = width1;
				cell.points = ppts;
				cell.outline = pops;
			    }
			}
			// For inverted charts the rectangle is rebuilt so it starts at the origin pixel and
			// spans along the value axis. The first pass placed x at the value end.
			if (inverted) {
			    x1 = horizontalMin;
			    int barTop = xAxis.valueToPixelOffset(cell.offsetX, clip);
			    width1 = yAxis.valueToPixelOffset(cell.offsetY, clip) - x1;
			    height1 = barTop - xAxis.valueToPixelOffset(cell.offsetX + barWidth, clip);
			    y1 = barTop - height1;
			}
			// Flipping a negative extent and moving the corner by the same amount covers the same
			// pixels with a positive size.
			if (height1 < 0) {
			    height1 = -height1;
			    y1 -= height1;
			}
			if (width1 < 0) {
			    width1 = -width1;
			    x1 -= width1;
			}
			// zero height/width bars not allowed
			if (inverted)
			    height1 = Math.max(1, height1);
			else
			    width1 = Math.max(1, width1);
			cell.bounds = new Rectangle(x1, y1, width1, height1);
	    }
	}
    }

/**
 * Draw the contents of the series.
 *
 * @param g A Graphics context.
 */
    public void paint(Graphics g)
    {
        if(indexRange == null)
            return;
	// Layout is computed on demand. Any exception leaves cells null, and painting is skipped.
	if (cells == null) {
	    try  {
		updateState();
		if (cells == null)
		    return;
	    } catch (Exception e) {
		cells = null;
		return;
	    }
	}
	LayoutBounds cell2;

	boolean grid = false;

	// draw the depth faces first, in the correct order
	if (shadowed) {
	    boolean drawBase = false;
	    int direction;
	    if (inverted)
		direction = ((depthY > 0) ?
			1 ^ reversedPrimary : reversedPrimary);
	    else
		direction = ((depthX > 0) ?
			reversedPrimary : 1 ^ reversedPrimary);
	    boolean forward;
	    int ptCount;
	    int minIndex = 0;
	    int axisIndex;
	    int axisInc;
	    int seriesInc;
	    int maxIndex = series.length - 1;
	    int startIndex;

	    // Set up the order that the depth bars will be drawn in
	    if (direction != 0) {
		// The grid index starts at the end of gridValues that matches the walk direction.
		forward = indexRange.y >= indexRange.x;
		startIndex = maxIndex;
		seriesInc = -1;
		axisInc = -1;
		ptCount = indexRange.y;
		axisIndex = (gridValues == null) ? -1 : gridValues.length - 1;
	    } else {
		forward = indexRange.x <= indexRange.y;
		startIndex = minIndex;
		seriesInc = 1;
		axisInc = 1;
		ptCount = indexRange.x;
		axisIndex = 0;
	    }
	    boolean correct;
	    while (forward) {
		correct = (direction != 0) ? (startIndex >= minIndex) :
		    (startIndex <= maxIndex);
		for (int j = startIndex; correct; j += seriesInc) {
		    cell2 = null;
		    try {
			cell2 = cells[ptCount - indexRange.x][j];
		    } catch (ArrayIndexOutOfBoundsException e) {}
		    if (cell2 != null) {
			// Need to draw the axis scale beside of the bars
			int lowVal = 0;
			int medVal = 0;
			if (skipFirstAxis && skipSecondAxis) {
			    ;
			} else {
			    if (inverted) {
				medVal = cell2.bounds.y + cell2.bounds.height;
				lowVal = cell2.bounds.y;
			    } else {
				lowVal = cell2.bounds.x;
				medVal = cell2.bounds.x + cell2.bounds.width;
			    }
			    int ret = 0;
			    // clipBar is called until it reports 1 or 2. A 2 also asks for one baseline, drawn
			    // with the next plain face.
			    if (!grid) {
				ret = clipBar(g, depthX, depthY,
					yAxis, lowVal, medVal);
				if (ret == 1) {
				    grid = true;
				} else if (ret == 2) {
				    drawBase = true;
				    grid = true;
				}
			    }
			    if (xAxis.showing) {
				// drawTicks hands back the advanced grid index so the next bar carries on from
				// there.
				axisIndex = drawTicks(g,
					depthX, depthY, xAxis,
					reversedSecondary,
					baseValue,
					lowVal,
					medVal,
					cell2.offsetY,
					originValue,
					gridValues,
					axisIndex,
					axisInc, labelFormat);
			    }
			}
		    }
		    // now draw the faces
		    if ((cell2 != null) &&
			    (cell2.offsetX != nullValue) &&
			    (cell2.offsetY != nullValue)) {
			SeriesStyle dps = series[j].getDataPoint();
			AxisShape ls = dps.getFill();
			// Patterned fills get no depth faces.
			if (ls.getImage() == null) {
			    drawBarFaces(g, ptCount, j, cell2.points,
				    cell2.outline, labelsVisible);
			    if (drawBase) {
				drawBaseline(g, depthX, depthY,
					yAxis, reversedSecondary,
					cell2.offsetY, originValue);
				drawBase = false;
			    }
			}
		    }
		    correct = ((direction != 0) ? (j > minIndex) : (j < maxIndex));
		}
		// The continue test uses the current point before it is stepped, so the end point of the
		// range is still visited.
		forward = (direction != 0) ? (ptCount > indexRange.x) :
		    (ptCount < indexRange.y);
		ptCount += axisInc;
	    }
	    if (!skipFirstAxis || !skipSecondAxis) {
		drawGrid(g, xAxis, yAxis, direction, grid,
			gridValues, axisIndex, axisInc, labelFormat);
	    }
	}
	// Draw the bars
	for (int i = 0; i < series.length; i++) {

	    if (!series[i].showing) {
		continue;
	    }

	    SeriesStyle dps = series[i].getDataPoint();
	    for (int j = indexRange.x; j <= indexRange.y; j++) {
		// Skip undefined points
		cell2 = null;
		try {
		    cell2 = cells[j - indexRange.x][i];
		} catch (ArrayIndexOutOfBoundsException ae) {}
		if ((cell2 == null) ||
			(cell2.offsetX == nullValue) ||
			(cell2.offsetY == nullValue)) {
		    continue;
		}
		AxisShape ls = dps.getFill();
		// The sign of the value and the orientation are passed to the pattern fill.
		if (series[i].getDataPoint().getFill().getImage() != null) {
		    ls.fillPattern(g, cell2.bounds.x, cell2.bounds.y,
			    cell2.bounds.width, cell2.bounds.height,
			    (cell2.offsetY >= 0.0), inverted);
		} else if (labelsVisible) {
		    ls.fillOutlinedRect(g, cell2.bounds.x, cell2.bounds.y,
			    cell2.bounds.width, cell2.bounds.height,
			    barColor);
		} else
		    ls.fill(g, cell2.bounds.x, cell2.bounds.y,
			    cell2.bounds.width, cell2.bounds.height);
	    }
	}
    }

    /** Draw a bar
     *
     *	@param g A graphics context.
     *	@param ptCount Index of the point in this series.
     *	@param startIndex Index of this series.
     *	@param ppts The points of the first depth face
     *	@param pops The points of the second depth face
     *	@param labelsVisible Are the labels over the bars permitted
     */
    public void drawBarFaces(Graphics g, int ptCount, int startIndex,
	    Point ppts[], Point pops[], boolean labelsVisible) {

	AxisShape ls = series[startIndex].getDataPoint().getFill();
	Polygon pp, po;

	if (ppts != null) {
	    pp = MathUtil.toPolygon(ppts);
	    // A face whose depth component is zero or negative is filled dark, otherwise light.
	    if (depthY <= 0) {
		if (labelsVisible) {
		    ls.fillOutlinedShadedPolygon(g, pp, barColor);
		} else
		    ls.fillShadedPolygon(g, pp);
	    } else {
		if (labelsVisible) {
		    ls.fillLightPolygon(g, pp, barColor);
		} else
		    ls.fillLightPolygon(g, pp);
	    }
	}
	if (pops != null) {
	    po = MathUtil.toPolygon(pops);
	    if (depthX <= 0) {
		if (labelsVisible) {
		    ls.fillOutlinedShadedPolygon(g, po, barColor);
		} else
		    ls.fillShadedPolygon(g, po);
	    } else {
		if (labelsVisible) {
		    ls.fillLightPolygon(g, po, barColor);
		} else
		    ls.fillLightPolygon(g, po);
	    }
	}
    }


    /**
     * This method retreives the closest data point and series index
     * and returns them along with the datapoint's distance from pos
     *
     * @param pos Click location
     * @param threshold Threshold for determining valid selection
     * @return DataPointSelection object describing the closest selection,
     * or null if not close enough to anything.
     */
    public DataPointSelection hitTest(Point pos, int threshold)
    {
	Rectangle chartBounds = chartArea.getBounds();
	// Cell geometry is relative to the drawing area, so the click is shifted into the same space.
	Point localPos = new Point(pos.x - chartBounds.x, pos.y - chartBounds.y);
	LayoutBounds cell = null;
	int indexIn = -1, ptIndex = -1;
	LayoutBounds cell2;
	DataPointSelection nearestDPS = null;
	int minDist = Integer.MAX_VALUE;

	if (indexRange == null || cells == null)
	    return null;

	// Depth faces are tested first. With <= a later face or bar at an equal distance replaces the
	// earlier one.
	if (depthX != 0 || depthY != 0) {
	    int direction;
	    if (inverted)
		direction = ((depthY > 0) ?
			1 ^ reversedPrimary : reversedPrimary);
	    else
		direction = ((depthX > 0) ?
			reversedPrimary : 1 ^ reversedPrimary);
	    boolean forward;
	    int ptCount;
	    int minIndex = 0;
	    int startIndex;
	    int seriesInc;
	    int maxIndex = series.length - 1;

	    // Set up the order that the depth bars will be drawn in
	    if (direction != 0) {
		forward = indexRange.y >= indexRange.x;
		startIndex = maxIndex;
		seriesInc = -1;
		ptCount = indexRange.y;
	    } else {
		forward = indexRange.x <= indexRange.y;
		startIndex = minIndex;
		seriesInc = 1;
		ptCount = indexRange.x;
	    }
	    boolean correct;
	    while (forward) {
		correct = (direction != 0) ? (startIndex >= minIndex) :
		    (startIndex <= maxIndex);
		for (int i = startIndex; correct; i += seriesInc) {
		    cell2 = null;
		    try {
			cell2 = cells[ptCount - indexRange.x][i];
		    } catch (ArrayIndexOutOfBoundsException e) {}
		    if (cell2 != null) {
			int frontPointsDist = MathUtil.calloutDistance(
				localPos.x, localPos.y, cell2.points,
				inverted, threshold);
			int behindPointsDist = MathUtil.calloutDistance(
				localPos.x, localPos.y, cell2.outline,
				inverted, threshold);
			if ((frontPointsDist <= minDist) ||
				(behindPointsDist <= minDist)) {
			    // The nearer of the two faces sets the new best distance.
			    minDist = Math.min(behindPointsDist,
				    frontPointsDist);
			    indexIn = i;
			    ptIndex = ptCount;
			}
		    }
		    correct = (direction != 0) ? (i > minIndex) : (i < maxIndex);
		}
		forward = (direction != 0) ? (ptCount > indexRange.x) :
		    (ptCount < indexRange.y);
		ptCount += seriesInc;
	    }
	}
	for (int x = indexRange.x; x <= indexRange.y; x++) {
	    if (cells[x - indexRange.x] == null) {
		continue;
	    }
	    for (int s = 0; s < cells[x - indexRange.x].length; s++) {
		if (!series[s].showing) {
		    continue;
		}
		cell = null;
		try {
		    cell = cells[x-indexRange.x][s];
		} catch (ArrayIndexOutOfBoundsException e) {}
		if ((cell == null) ||
			(cell.offsetX == nullValue) ||
			(cell.offsetY == nullValue)) {
		    continue;
		}

		int dist = 0;
		if (cell.bounds != null) {
		    dist = MathUtil.boxDistance(
			    localPos.x, localPos.y,
			    cell.bounds.x,
			    cell.bounds.y,
			    cell.bounds.width,
			    cell.bounds.height,
			    inverted, threshold);

		    if (dist <= minDist) {
			minDist = dist;
			indexIn = s;
			ptIndex = x;
		    }
		}
	    }
	}
	// Null when no cell was close enough or none is defined.
	if (indexIn >= 0 && ptIndex >= 0) {
	    nearestDPS = new DataPointSelection(ptIndex, series[indexIn], indexIn);
	    nearestDPS.distance = minDist;
	}
	return nearestDPS;
    }

    /** Get the Point for this item.
     *
     * @param index index of the point in the series.
     * @param seriesIndex index of the series in the view.
     */
    public Point pointAt(int index, int seriesIndex)
    {
	int xValue = 0, yValue = 0;
	LayoutBounds label;
	label = null;

	try {
	    label = cells[index - indexRange.x][seriesIndex];
	} catch (ArrayIndexOutOfBoundsException e) {}

	if (label == null) {
	    return null;
	}

	// The result is in drawing-area pixels. It is the value end of the bar on the value axis and
	// the bar centre on the category axis, or null for an undefined cell.
	double point = label.offsetY;

	xValue = -1;
	yValue = -1;

	if (point != nullValue) {
	    if (label.offsetX != nullValue) {
		if (inverted) {
		    xValue = yAxis.valueToPixelOffset(point, clip);
		    yValue = label.bounds.y + (label.bounds.height/2);
		} else {
		    yValue = yAxis.valueToPixelOffset(point, clip);
		    xValue = label.bounds.x + (label.bounds.width/2);
		}
		Point p = new Point(xValue, yValue);
		return p;
	    }
	}
	return null;
    }


    /** Select this item with the interactor.
     *
     * @param dps The DataPointSelection describing the current selection.
     */
    public void select(DataPointSelection dps) {
	// The drawing area and orientation are cached for drag. Clearing the handles keeps the first
	// drag from XOR-erasing a box that was never drawn.
	bounds = chartArea.getBounds();
	inverted2 = dps.dataView.xAxis.vertical;
	end = null;
	start = null;
    }


    /** Drag this item with the interactor.
     *
     * @param dps The DataPointSelection describing the current selection.
     * @param xPrev Previous x location.
     * @param yPrev Previous y location.
     */

    public void drag(DataPointSelection dps, int xPrev, int yPrev) {
	if (dps == null || dps.dataView != chart)
	    return;
	LayoutBounds cell = null;
	try {
	    cell = cells[dps.point - indexRange.x][dps.series.index];
	} catch (ArrayIndexOutOfBoundsException e) {}

	if (cell == null)
	    return;

	// A second XOR of the same box erases it. On the first drag the handles are only allocated.
	if (start != null && end != null) {
	    chartArea.drawSelectionRect(end, start);
	} else {
	    start = new Point(0, 0);
	    end = new Point(0, 0);
	}
	// The box runs from the pointer to the bar's far edge along the value axis and spans the bar
	// across the other axis.
	if (inverted2) {
	    start.x = xPrev;
	    start.y = cell.bounds.y + bounds.y;
	    end.x = cell.bounds.x + bounds.x;
	    end.y = cell.bounds.y + bounds.y + cell.bounds.height;
	} else {
	    start.x = cell.bounds.x + bounds.x;
	    start.y = yPrev;	  
	    end.x = cell.bounds.x + bounds.x + cell.bounds.width;
	    end.y = cell.bounds.height + cell.bounds.y + bounds.y;
	}
	chartArea.drawSelectionRect(end, start);
    }

    /** Get the offset relative to hit point along drag axis.
     *
     * @param dps The DataPointSelection describing the current selection.
     * @param xPrev Previous x location.
     * @param yPrev Previous y location.
     */
    @Override
    public int hitOffset(DataPointSelection dps, int xPrev, int yPrev) {
	if (dps == null || dps.dataView != chart)
	    return -1; 
	// XORing the last box again removes it. The returned offset is the pointer position along the
	// value axis, relative to the drawing area.
	chartArea.drawSelectionRect(end, start);
	return (inverted2) ? xPrev - bounds.x : yPrev - bounds.y;
    }

}
