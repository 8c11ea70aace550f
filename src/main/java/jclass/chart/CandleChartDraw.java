/*
 * Turns each group of four consecutive data series into a candle, computes its pixel hit regions
 * once, and reuses them for painting, mouse hit testing and drag feedback. rebuildCandles fills
 * hitRegions with eight endpoint slots per point (upper stem, lower stem, bar at the third value,
 * bar at the fourth value) and fills isDown with each point's direction; paint, hitTest and select
 * read both arrays. When the chart is disabled, those three methods rebuild one data set on
 * demand, and paint and hitTest clear it again afterwards. select must run before drag and
 * hitOffset, because it sets the anchor, end point and dragging mode they rely on.
 */
package jclass.chart;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import unnamed.AxisShape;
import unnamed.Bounds2;
import unnamed.CandleSeries;
import unnamed.ChartDraw;
import unnamed.DataPointSelection;
import unnamed.DataSeries2;
import unnamed.LineStyle;
import unnamed.MathUtil;
import unnamed.SeriesPoint;
import unnamed.SeriesStyle;

//	Draws high-low, candle and OHLC charts. Each data set is made of
//	four consecutive series.

public class CandleChartDraw extends ChartDraw
{
	/**
	 * Style source for the candles, fetched again on every rebuild; its getComplex result chooses
	 * between filled candle bodies and hi-lo/OHLC boxes.
	 */
	public CandleSeries dataSource;

	/**
	 * Indexed [data set][point][slot]: slots 0-1 hold the upper stem ends, 2-3 the lower stem, 4-5
	 * the bar at the third value and 6-7 the bar at the fourth value. A null point entry means
	 * there are no regions for that point, and an x or y of Integer.MAX_VALUE marks an unusable
	 * endpoint.
	 */
	public SeriesPoint hitRegions[][][];	// clickable region
	public boolean isDown[][];				// true when the third value is below the fourth
	/**
	 * Data ranges filled by chart.computeRanges and passed to every clipSegment call; they are
	 * refreshed only on a full rebuild or when rebuilding set 0.
	 */
	public Bounds2 clipRangeX;
	public Bounds2 clipRangeY;

	public CandleChartDraw()
	{
		super();

		clipRangeX = new Bounds2();
		clipRangeY = new Bounds2();
	}

	public void updateState()
	{
		rebuildCandles(-1);
	}

	// rebuilds the hit regions of all data sets (-1) or of a single one
	public void rebuildCandles(int startSeries)
	{
		super.updateState();

		super.enabled = super.chart.isEnabled();

		// A single-set rebuild keeps the series array from the last full rebuild.
		if (startSeries == -1)
			super.series = super.chart.getDataSets();

		if (super.series == null)
			return;

		CandleSeries newDataSource = super.chart.getHiloOpenCloseHelper();
		dataSource = newDataSource;

		super.nullValue = super.chart.missingValue;

		super.xAxis = super.chart.xAxis;
		super.yAxis = super.chart.yAxis;
		super.inverted = super.xAxis.vertical;

		// Leftover series beyond a multiple of four are ignored, so 10 series give 2 sets.
		int numSets = (super.series.length / 4);

		// When disabled, a full rebuild only makes sure the outer array exists; paint, hitTest and
		// select then rebuild single sets as they need them.
		if (!super.enabled && startSeries == -1) {
			if (hitRegions == null)
				hitRegions = new SeriesPoint[numSets][][];
			return;
		}

		if (startSeries == -1 || startSeries == 0) {
			// set clip range
			clipRangeX = new Bounds2();
			clipRangeY = new Bounds2();
			super.chart.computeRanges(clipRangeX, clipRangeY);
		}

		hitRegions = new SeriesPoint[numSets][][];
		isDown = new boolean[numSets][];

		// cache for checking complex case below
		boolean complex = dataSource.getComplex();

		// startSeries is a data set index here, not a series index, so a partial rebuild covers
		// exactly one set.
		int setStartIndex = (startSeries == -1) ? 0 : startSeries;
		int setEndIndex = (startSeries == -1) ? numSets : startSeries + 1;
		for (int dataSet = setStartIndex; dataSet < setEndIndex; dataSet++) {

			hitRegions[dataSet] = null;
			isDown[dataSet] = null;

			// Pixel widths of the horizontal bars. Complex mode takes them from the rising and
			// falling styles, otherwise both come from the hi-lo style; they stay 0 when the style
			// is missing.
			int highWidth = 0, closeWidth = 0;
			if (complex) {
				SeriesStyle highStyle = dataSource.getRising(dataSet);
				if (highStyle != null) {
					highWidth = highStyle.getLineWidth();
				}
				SeriesStyle closeStyle = dataSource.getFalling(dataSet);
				if (closeStyle != null) {
					closeWidth = closeStyle.getLineWidth();
				}
			} else {
				SeriesStyle hiloStyle = dataSource.getHilo(dataSet);
				if (hiloStyle != null) {
					highWidth = hiloStyle.getLineWidth();
					closeWidth = highWidth;	// symmetric
				}
			}

			// check that series are valid and get their lengths
			boolean valid = true;
			// A set with any empty series is skipped and keeps null entries. Otherwise points run
			// from the smallest first point to the smallest last point, and the arrays are sized
			// by the smallest X or Y count.
			int minLen = Integer.MAX_VALUE, minStart = Integer.MAX_VALUE, minEnd = Integer.MAX_VALUE;
			int seriesIndex = (4 * dataSet);
			for (int valueSet = 0; valueSet < 4; valueSet++, seriesIndex++) {
				DataSeries2 currentSeries = super.series[seriesIndex];
				if (currentSeries.getXCount() == 0 || currentSeries.getYCount() == 0) {
					valid = false;
					break;
				}
				minLen = Math.min(minLen, currentSeries.getXCount());
				minLen = Math.min(minLen, currentSeries.getYCount());
				minStart = Math.min(minStart, currentSeries.getFirstPoint());
				minEnd = Math.min(minEnd, currentSeries.getLastPoint());
			}
			if (!valid)
				continue;

			// create arrays
			hitRegions[dataSet] = new SeriesPoint[minLen][];
			isDown[dataSet] = new boolean[minLen];

			// perform computation
			for (int p = minStart; p <= minEnd; p++) {
				hitRegions[dataSet][p] = new SeriesPoint[8];

				seriesIndex = (4 * dataSet);

				// first value
				double topX, topY;
				DataSeries2 currentSeries1 = super.series[seriesIndex++];
				topX = currentSeries1.getXValue(p);
				topY = currentSeries1.getYValue(p);

				// second value
				double leftX, leftY;
				DataSeries2 currentSeries2 = super.series[seriesIndex++];
				leftX = currentSeries2.getXValue(p);
				leftY = currentSeries2.getYValue(p);

				// ensure the first value is the higher one
				if (topY < leftY) {
					double swapX = topX, swapY = topY;
					topX = leftX;
					topY = leftY;
					leftX = swapX;
					leftY = swapY;
				}

				// third value
				double rightX, rightY;
				DataSeries2 currentSeries3 = super.series[seriesIndex++];
				rightX = currentSeries3.getXValue(p);
				rightY = currentSeries3.getYValue(p);

				// fourth value
				double bottomX, bottomY;
				DataSeries2 currentSeries4 = super.series[seriesIndex++];
				bottomX = currentSeries4.getXValue(p);
				bottomY = currentSeries4.getYValue(p);

				// update up/down flag
				boolean down = (rightY < bottomY);
				// down picks which end each stem reaches and which bar width is used. The upper
				// stem runs from the higher of the first two values to the higher of the third and
				// fourth, and the lower stem runs from the lower to the lower. Each clipSegment
				// call gets the slot offset (0, 2, 4 or 6) whose pair paint and hitTest later read
				// as the segment's two ends.
				isDown[dataSet][p] = down;

				// hit region (upper stem)
				clipSegment(topX, topY, (down ? bottomX : rightX), (down ? bottomY : rightY),
					clipRangeX, clipRangeY, hitRegions[dataSet][p], p,
					0, super.inverted, false);

				// hit region (lower stem)
				clipSegment(leftX, leftY, (down ? rightX : bottomX), (down ? rightY : bottomY),
					clipRangeX, clipRangeY, hitRegions[dataSet][p], p,
					2, super.inverted, false);

				// hit region (bar at the third value)
				int segStart = 4;
				double segStartX = rightX, segStartY = rightY, segEndX = rightX, segEndY = rightY;
				// The bar is sized in pixels and mapped back to data values at the value's own Y.
				// With a width of 7 the half width is 3, so the bar spans three pixels either side
				// of the X position; a width of 0 collapses it to a point.
				int axisCenter = super.xAxis.valueToPixelOffset(segStartX, clip);
				int halfWidth = (down ? highWidth : closeWidth) / 2;
				int leftStart = axisCenter - halfWidth;
				int leftEnd = axisCenter + halfWidth;
				segStartX = super.xAxis.pixelToValueOffset(leftStart, clip);
				segEndX = super.xAxis.pixelToValueOffset(leftEnd, clip);
				// false when both values lie on the same side outside the clip range
				boolean avoidClip = true;
				if (rightY > clipRangeY.max && bottomY > clipRangeY.max) {
					avoidClip = false;
				} else if (rightY < clipRangeY.min && bottomY < clipRangeY.min) {
					avoidClip = false;
				}

				clipSegment(segStartX, segStartY, segEndX, segEndY,
					clipRangeX, clipRangeY, hitRegions[dataSet][p], p,
					segStart, super.inverted, avoidClip);

				// hit region (bar at the fourth value)
				segStart = 6;
				// The fourth-value bar reuses halfWidth and avoidClip from the third-value bar, so
				// both bars share one width and one clipping decision.
				segStartX = segEndX = bottomX;
				segStartY = segEndY = bottomY;
				axisCenter = super.xAxis.valueToPixelOffset(segStartX, clip);
				leftStart = axisCenter - halfWidth;
				leftEnd = axisCenter + halfWidth;
				segStartX = super.xAxis.pixelToValueOffset(leftStart, clip);
				segEndX = super.xAxis.pixelToValueOffset(leftEnd, clip);
				clipSegment(segStartX, segStartY, segEndX, segEndY,
					clipRangeX, clipRangeY, hitRegions[dataSet][p], p,
					segStart, super.inverted, avoidClip);
			}
		}
	}

	/**
	 * Any exception stops painting for the remaining sets and is printed to standard output.
	 */
	public void paint(Graphics g)
	{
		if (hitRegions == null)
			return;

		try {
			if (super.series == null)
				return;

			boolean complex = dataSource.getComplex();

			// cached for efficiency
			SeriesStyle hiloStyle = null, highStyle = null, closeStyle = null, outlineStyle = null;
			AxisShape fillStyle = null;
			LineStyle lineStyle = null, outlineLineStyle = null;
			Point currPoint = new Point(0, 0);
			Point prevPoint = new Point(0, 0);
			int xMin = 0, xMax = 0, yMin = 0, yMax = 0;

			for (int dataSet = 0; dataSet < hitRegions.length; dataSet++) {
				// In disabled mode the set's regions are built only for this pass and released at
				// the end of the loop body.
				if (!super.enabled)
					rebuildCandles(dataSet);

				if (hitRegions[dataSet] == null) {
					continue;
				}

				// check visibility
				boolean visible = true;
				// A set is drawn only when all four of its series are showing.
				int seriesIndex = (4 * dataSet);
				for (int valueSet = 0; valueSet < 4; valueSet++, seriesIndex++) {
					if (!super.series[seriesIndex].showing) {
						visible = false;
						break;
					}
				}
				if (!visible) {
					continue;
				}

				// get candle style
				hiloStyle = dataSource.getHilo(dataSet);
				// A set without a hi-lo style is not drawn; in complex mode a missing rising,
				// falling or outline style also skips it.
				if (hiloStyle == null) {
					continue;
				}

				// draw hi-low line
				lineStyle = hiloStyle.getLine();

				// draw filled body for candlestick and outline for OHLC
				if (complex) {
					highStyle = dataSource.getRising(dataSet);
					if (highStyle == null) {
						continue;
					}

					closeStyle = dataSource.getFalling(dataSet);
					if (closeStyle == null) {
						continue;
					}

					outlineStyle = dataSource.getOutline(dataSet);
					if (outlineStyle == null) {
						continue;
					}
				} else {
					// Outside complex mode every role uses the hi-lo style, so OHLC boxes take the
					// hi-lo fill and line.
					highStyle = closeStyle = outlineStyle = hiloStyle;
				}

				for (int segment = 0; segment < hitRegions[dataSet].length; segment++) {
					// check for region for this point
					if (hitRegions[dataSet][segment] == null)
						continue;

					// regType 0 and 1 are the two stems. valid carries the first end's state into
					// the second pass, so a line is drawn only when both ends of the pair are
					// usable.
					for (int regType = 0; regType < 2; regType++) {
						// draw stem segment
						if (hitRegions[dataSet][segment][regType * 2] == null)
							continue;
						boolean valid = false;
						for (int regSub = 0; regSub < 2; regSub++) {
							SeriesPoint currentRegion = hitRegions[dataSet][segment][(regType * 2) + regSub];
							if (currentRegion != null && currentRegion.x != Integer.MAX_VALUE && currentRegion.y != Integer.MAX_VALUE) {
								currPoint.x = currentRegion.x;
								currPoint.y = currentRegion.y;
								if (valid)
									lineStyle.drawWideLine(g, prevPoint.x, prevPoint.y, currPoint.x, currPoint.y);
								prevPoint.x = currPoint.x;
								prevPoint.y = currPoint.y;
								valid = true;
							} else
								valid = false;
						}
					}

					// draw filled body or OHLC box
					{
						boolean missingArea = false;
						// Bounding box of the four bar ends in slots 4-7; if any end is missing or
						// unusable, no body is drawn for the point.
						xMin = yMin = Integer.MAX_VALUE;
						xMax = yMax = Integer.MIN_VALUE;
						for (int regType = 2; regType <= 3; regType++) {

							if (hitRegions[dataSet][segment][regType * 2] == null) {
								missingArea = true;
								continue;
							}

							for (int regSub = 0; regSub < 2; regSub++) {
								SeriesPoint currentRegion = hitRegions[dataSet][segment][(regType * 2) + regSub];
								if (currentRegion != null && currentRegion.x != Integer.MAX_VALUE && currentRegion.y != Integer.MAX_VALUE) {
									xMin = Math.min(xMin, currentRegion.x);
									xMax = Math.max(xMax, currentRegion.x);
									yMin = Math.min(yMin, currentRegion.y);
									yMax = Math.max(yMax, currentRegion.y);
								} else {
									missingArea = true;
								}
							}
						}
						if (missingArea) {
							continue;
						}


						boolean isDownward = isDown[dataSet][segment];

						// Downward points (third value below fourth) take the rising style's fill,
						// all others the falling style's fill.
						fillStyle = (isDownward ? highStyle.getFill() : closeStyle.getFill());
						outlineLineStyle = outlineStyle.getLine();

						// A span of at least one pixel keeps flat bodies visible, so a body whose
						// corners share one y still gets height 1.
						int xSpan = Math.max(xMax - xMin, 1);
						int ySpan = Math.max(yMax - yMin, 1);
						if (complex) {
							fillStyle.fill(g, xMin, yMin, xSpan, ySpan);
							outlineLineStyle.drawRectangleOutline(g, xMin, yMin, xSpan, ySpan);
						} else {
							// In OHLC mode downward boxes get only the outline, with no fill
							// first.
							if (!isDownward) {
								// clear the box before outlining it
								outlineLineStyle.fillRectangle(g, xMin, yMin, xSpan, ySpan);
							}
							// outline rectangle
							outlineLineStyle.drawRectangleOutline(g, xMin, yMin, xSpan, ySpan);
						}

					}
				}

				// Drops the temporary regions built for a disabled chart so they don't outlive
				// this paint.
				if (!super.enabled) {
					hitRegions[dataSet] = null;
					isDown[dataSet] = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}
	}

	// returns DataPointSelection object
	public DataPointSelection hitTest(Point p, int selectType)
	{
		// Mouse points arrive in component coordinates; subtracting the chart area origin puts
		// them in the same space as the hit regions.
		Rectangle bounds = chartArea.getBounds();
		Point pMapped = new Point(p.x - bounds.x, p.y - bounds.y);
		int closestPoint = -1;
		int seriesIndex;

		// find closest point
		int minDistance = Integer.MAX_VALUE;
		int minIndex = -1;
		int acc;
		if (super.series == null) {
			return null;
		}

		int extremum = Integer.MAX_VALUE;
		for (int dataSet = 0; dataSet < hitRegions.length; dataSet++) {
			if (!super.enabled)
				rebuildCandles(dataSet);

			if (hitRegions[dataSet] == null) {
				continue;
			}

			// check visibility
			boolean show = true;
			seriesIndex = (4 * dataSet);
			for (int valueSet = 0; valueSet < 4; valueSet++, seriesIndex++) {
				if (!super.series[seriesIndex].showing) {
					show = false;
					break;
				}
			}
			if (!show) {
				continue;
			}

			for (int segment = 0; segment < hitRegions[dataSet].length; segment++) {
				// check for region for this point
				if (hitRegions[dataSet][segment] == null)
					continue;

				for (int regType = 0; regType < 4; regType++) {
					// check candle feelers
					if (hitRegions[dataSet][segment][regType * 2] == null)
						continue;
					// Stems are tested only at their first end, that is, the higher or lower of
					// the first two values; bars are tested at both ends.
					acc = (regType < 2 ? 1 : 2);
					for (int regSub = 0; regSub < acc; regSub++) {
						SeriesPoint currentRegion = hitRegions[dataSet][segment][regType * 2 + regSub];
						if (currentRegion != null && currentRegion.x != Integer.MAX_VALUE && currentRegion.y != Integer.MAX_VALUE) {
							if (!currentRegion.hittable)
								continue;	// flag indicates point isn't hittable by mouse

							int distance = extremum;
							// selectType 1 compares only horizontal distance, 2 only vertical
							// distance, and any other value the straight-line distance.
							switch (selectType) {
							case 1:
								distance = Math.abs(currentRegion.x - pMapped.x);
								break;
							case 2:
								distance = Math.abs(currentRegion.y - pMapped.y);
								break;
							default:
								distance = MathUtil.pointDistance(pMapped.x, pMapped.y, currentRegion.x, currentRegion.y);
							}
							// The strict comparison keeps the first region found on ties. minIndex
							// encodes set and region type, so set 1's third-value bar gives 1*4+2
							// = 6, and this is used directly as the result's series index.
							if (distance < minDistance) {
								minDistance = distance;
								minIndex = (dataSet * 4) + regType;
								closestPoint = currentRegion.index;
							}
						}
					}
				}
			}

			if (!super.enabled) {
				hitRegions[dataSet] = null;
				isDown[dataSet] = null;
			}
		}

		if (minIndex >= 0 && closestPoint >= 0) {
			DataPointSelection result = new DataPointSelection(closestPoint, this.series[minIndex], minIndex);
			result.distance = minDistance;
			return result;
		}

		return null;
	}

	/**
	 * Maps point index x of one series to pixels, swapping the axes when the chart is inverted,
	 * and returns null when either value equals the chart's missing value.
	 */
	public Point pointAt(int x, int seriesIndex)
	{
		// verify parameters
		DataSeries2 selectSeries = super.series[seriesIndex];
		if (selectSeries == null)
			return null;

		double yValue = selectSeries.getYValue(x);
		double xValue = selectSeries.getXValue(x);

		int pixelX = -1, pixelY = -1;
		if (yValue != nullValue && xValue != nullValue) {
			int midPixelX, midPixelY;
			if (super.inverted) {
				midPixelX = yAxis.valueToPixelOffset(yValue, clip);
				midPixelY = xAxis.valueToPixelOffset(xValue, clip);
			} else {
				midPixelX = xAxis.valueToPixelOffset(xValue, clip);
				midPixelY = yAxis.valueToPixelOffset(yValue, clip);
			}
			pixelX = midPixelX;
			pixelY = midPixelY;
		} else {
			return null;
		}

		return new Point(pixelX, pixelY);
	}

	// allows an object to be selected
	// this is called when the selection is set, to cache any data
	// needed for dragging operations
	public Rectangle bounds;
	/**
	 * Feedback ends in component coordinates; select sets them and drag moves the end.
	 */
	public Point anchorPoint;
	public Point endPoint;
	public boolean dragging = false;	// drag from the third or fourth value

	public void select(DataPointSelection sel)
	{
		// verify parameters
		if (sel == null || sel.dataView != super.chart)
			return;

		boolean horizontal = (sel.dataView.xAxis.vertical);

		// compute indices
		int dataSetIndex = (sel.series.index / 4);
		int point = sel.point;
		// Position within the set, so seriesIndex 6 in set 1 gives 2, and rangeIndex 4 then picks
		// the third-value bar's slot pair.
		int series = (sel.seriesIndex - (dataSetIndex * 4));
		int rangeIndex = (series * 2);

		// reset state
		bounds = chartArea.getBounds();
		anchorPoint = null;
		endPoint = null;
		dragging = false;

		// check for hit regions for this point
		if (!super.enabled)
			rebuildCandles(dataSetIndex);
		// Selection stops early, leaving anchor and end null, when either end of the slot pair is
		// missing or unusable; drag then does nothing.
		SeriesPoint[] currentRegion = hitRegions[dataSetIndex][point];
		if (currentRegion[rangeIndex] == null || currentRegion[rangeIndex + 1] == null)
			return;
		if (currentRegion[rangeIndex].x == Integer.MAX_VALUE || currentRegion[rangeIndex].y == Integer.MAX_VALUE)
			return;
		if (currentRegion[rangeIndex + 1].x == Integer.MAX_VALUE || currentRegion[rangeIndex + 1].y == Integer.MAX_VALUE)
			return;

		// prepare to drag highlighted bar
		if (series > 1) {
			// Only bars, at positions 2 and 3, get rectangle feedback; stems get a line.
			dragging = true;
		}

		// The anchor stays on the first end. The end point takes only the second end's coordinate
		// along the value axis, which is Y unless the X axis is vertical.
		anchorPoint = new Point(currentRegion[rangeIndex].x + bounds.x, currentRegion[rangeIndex].y + bounds.y);
		if (horizontal) {
			// move along X
			endPoint = new Point(currentRegion[rangeIndex].x + bounds.x, currentRegion[rangeIndex + 1].y + bounds.y);
		} else {
			// move along Y
			endPoint = new Point(currentRegion[rangeIndex + 1].x + bounds.x, currentRegion[rangeIndex].y + bounds.y);
		}
	}

	// allows an object to be dragged
	public void drag(DataPointSelection sel, int x, int y)
	{
		// verify parameters
		if (sel == null || sel.dataView != super.chart || anchorPoint == null || endPoint == null)
			return;
		boolean horizontal = (sel.dataView.xAxis.vertical);

		// erase the previous drag feedback, move, and draw it again
		if (dragging) {
			chartArea.drawSelectionRect(endPoint, anchorPoint);
		} else {
			chartArea.drawSelectionLine(anchorPoint, endPoint);
		}

		// Only the value-axis coordinate follows the mouse, so the feedback stays aligned with the
		// bar.
		if (horizontal) {
			endPoint.x = x;
		} else {
			endPoint.y = y;
		}

		if (dragging) {
			chartArea.drawSelectionRect(endPoint, anchorPoint);
		} else {
			chartArea.drawSelectionLine(anchorPoint, endPoint);
		}
	}

	// returns the offset for a drag operation
	public int hitOffset(DataPointSelection sel, int x, int y)
	{
		// verify parameters
		if (sel == null || sel.dataView != super.chart)
			return -1;

		// Drawing the feedback once more removes the last outline; the return value is the mouse
		// position along the value axis, relative to the chart area.
		if (dragging) {
			chartArea.drawSelectionRect(endPoint, anchorPoint);
		} else {
			chartArea.drawSelectionLine(anchorPoint, endPoint);
		}
		if ((sel.dataView.xAxis.vertical))
			return x - bounds.x;
		else
			return y - bounds.y;
	}

}
