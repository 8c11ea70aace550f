/*
 * Lays out and paints a stacked bar chart, optionally as percentages of each column and optionally
 * with a 3D depth shift, and supports hit testing and dragging the end of a bar. updateState must
 * run first. For each visible data point and each series it builds a LayoutBounds cell holding a
 * flat rectangle and, in 3D, two four-point face polygons; it also builds per-stack Segment lists
 * and the positive and negative running sums. paint, hitTest, pointAt, drag and hitOffset only
 * read those fields, and they index every per-point array by data index minus indexRange.x. select
 * records the plot area and orientation that drag and hitOffset later use, and drag leaves marker
 * points that hitOffset erases.
 */
package jclass.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import unnamed.AxisShape;
import unnamed.Bounds2;
import unnamed.ChartDraw;
import unnamed.ClusterSettings;
import unnamed.DataPointSelection;
import unnamed.LayoutBounds;
import unnamed.LineStyle;
import unnamed.MathUtil;
import unnamed.SeriesStyle;
import unnamed.Segment;

public class SBarChartDraw extends ChartDraw {
    /**
     * Inclusive range of data indices: x is the first index and y the last. Row 0 of every
     * per-point array belongs to index x.
     */
    public Point indexRange;
    public Color barColor = Color.black;
    /**
     * 1 when the x axis is reversed, else 0, so it can be XORed with other 0/1 flags.
     */
    public int invertFlag;
    /**
     * Same 0/1 encoding as invertFlag, but for the y axis.
     */
    public int otherInvertFlag;
    /**
     * Depth shift taken from the chart area. A nonzero offsetX or offsetY turns on the 3D faces.
     */
    public int offsetX;
    public int offsetY;
    public boolean hasOffset = false;
    /**
     * Placement value of the x axis, read only when at least one side is shown, and passed to
     * drawTicks.
     */
    public double baseline = Double.MAX_VALUE;
    /**
     * x grid values: an empty array stands in for null, and the field stays null when both sides
     * are suppressed.
     */
    public double[] axisValues;
    public LineStyle paintSource;
    public boolean suppressLeft = false;
    public boolean suppressRight = false;
    public double originValue;
    /**
     * Layout cells indexed [data index - indexRange.x][series index]. A cell exists only for
     * series that were laid out at that point.
     */
    public LayoutBounds[][] barCells;
    /**
     * Width of one bar in x data units, centered on the point's x value.
     */
    public double barSpan;
    /**
     * Pixel start of the x axis, or of the y axis when inverted. lastPos is the inclusive pixel
     * end of the same axis.
     */
    public int firstPos;
    public int lastPos;
    /**
     * Visible x range after the axis has adjusted it. Bars wholly outside it are skipped, and bars
     * partly outside are trimmed.
     */
    public Bounds2 clipBounds;
    /**
     * y axis min and max. Stack ends are clamped into this range before pixel conversion.
     */
    public Bounds2 valueLimits;
    public Bounds2 dataRange;
    public Bounds2 visibleRange;
    /**
     * True when the stack helper reports 100 percent stacking. Stack ends are then percentages of
     * columnTotals.
     */
    public boolean percentMode;
    /**
     * Whether rectangles and faces get a barColor border, decided by bar pixel width.
     */
    public boolean drawOutline = true;
    /**
     * Segments for values of zero or more, packed from index 0 in series order per point. Slots
     * after the last used one stay null.
     */
    public Segment[][] leftSegments;
    /**
     * Segments for negative values, packed the same way as leftSegments.
     */
    public Segment[][] rightSegments;
    /**
     * Sum of absolute values of included series per point, used as the percent divisor. It is
     * never left at zero.
     */
    public double[] columnTotals;
    /**
     * Final positive and negative stack totals per point, in data units. They are set by the
     * second layout pass and read by paint.
     */
    public double[] positiveSums;
    public double[] negativeSums;
    /**
     * 1 means paint and hitTest walk data points from last to first.
     */
    public int reversedX;
    /**
     * 1 means the negative stack is treated as the back stack and the positive one as the front.
     */
    public int stackReversed;
    /**
     * Plot area bounds recorded by select. drag and hitOffset shift bar coordinates by its origin.
     */
    public Rectangle plotArea;
    public boolean horizontal = false;
    /**
     * Marker line end points from the last drag step. null means there is no marker to erase.
     */
    public Point markerStart;
    public Point markerEnd;

    /**
     * Rebuilds all layout fields from the chart's current axes and data. When there is no stack
     * helper or its cluster width is zero, nothing after percentMode is touched and the previous
     * layout stays. A value counts as null when it equals the missing value, or when it is zero or
     * less on a logarithmic y axis; such values add nothing to any stack.
     */
    @Override
    public void updateState() {
        super.updateState();
        ClusterSettings clusterSettings = super.chart.getStackHelper();
        // percentMode is set even when layout is skipped below.
        this.percentMode = clusterSettings != null && clusterSettings.is100Percent();
        if (clusterSettings != null && clusterSettings.clusterWidth != 0) {
            this.barColor = super.chart.getColor();
            super.nullValue = super.chart.missingValue;
            this.dataRange = new Bounds2();
            this.visibleRange = new Bounds2();
            super.chart.computeAxisRange(this.dataRange);
            super.xAxis = super.chart.xAxis;
            super.yAxis = super.chart.yAxis;
            // Scale times the cluster width percentage. With scale 1.0 and width 80, barSpan is
            // 0.8, so the bar at x = 3 covers 2.6 to 3.4.
            this.barSpan = super.xAxis.scale * clusterSettings.clusterWidth / 100.0;
            // inverted is true when the x axis is vertical, so bars run horizontally and x/y pixel
            // roles swap throughout.
            super.inverted = super.xAxis.vertical;
            this.clipBounds = new Bounds2();
            this.valueLimits = new Bounds2();
            // Pads the data range by half a bar on each side and hands it to the x axis. Transform
            // and ticks are refreshed before any pixel conversion, and clipBounds is then replaced
            // by whatever min and max the axis settled on.
            this.clipBounds.min = this.dataRange.min - this.barSpan / 2.0;
            this.clipBounds.max = this.dataRange.max + this.barSpan / 2.0;
            super.xAxis.updateVisibleRange(this.clipBounds);
            super.xAxis.getTransform().update();
            super.xAxis.updateTicks();
            super.xAxis.resetTicks();
            this.clipBounds = new Bounds2(super.xAxis.getMin(), super.xAxis.getMax());
            this.valueLimits = new Bounds2(super.yAxis.getMin(), super.yAxis.getMax());
            // Compares the pixel width of one bar at the axis minimum against 3. Bars 3 pixels
            // wide or less are filled without a border.
            this.drawOutline = Math.abs(super.xAxis.valueToPixelOffset(super.xAxis.min.value + this.barSpan, super.clip) -
                    super.xAxis.valueToPixelOffset(super.xAxis.min.value, super.clip)) > 3;

            // When x is vertical these come from the y axis, otherwise from the x axis.
            // firstPos..lastPos spans that axis inclusively, so a length of 400 at offset 20 gives
            // 20..419.
            int dimLength = super.inverted ? super.yAxis.getLength() : super.xAxis.getLength();
            int dimLength2 = super.inverted ? super.xAxis.getLength() : super.yAxis.getLength();
            this.firstPos = super.inverted ? super.yAxis.getPositionOffset() : super.xAxis.getPositionOffset();
            this.lastPos = this.firstPos + dimLength - 1;
            int relativeStart = super.inverted ? super.xAxis.getPositionOffset() : super.yAxis.getPositionOffset();
            this.originValue = super.yAxis.origin.value;
            // Pixel of the y origin. Both stacks of every point start from it.
            int originPixelPos = super.yAxis.valueToPixelOffset(this.originValue, super.clip);
            this.indexRange = super.chart.getIndexRange();
            this.invertFlag = super.xAxis.reversed ? 1 : 0;
            this.otherInvertFlag = super.yAxis.reversed ? 1 : 0;
            this.offsetX = super.chartArea.shiftX;
            this.offsetY = super.chartArea.shiftY;
            this.hasOffset = (this.offsetX != 0 || this.offsetY != 0);
            super.series = super.chart.getDataSets();
            int seriesCount = super.series.length;
            // Without series or an index range no arrays are built. paint and hitTest then return
            // early.
            if (seriesCount != 0 && this.indexRange != null) {
                // Inclusive count: a range of 5..9 gives 5 points.
                int dataPointCount = this.indexRange.y - this.indexRange.x + 1;
                this.suppressLeft = !super.chartArea.axesVisible;
                this.suppressRight = !super.chartArea.axesVisible;
                // Grid data is fetched only when at least one side is shown. paint allows for a
                // null axisValues when both are hidden.
                if (!this.suppressLeft || !this.suppressRight) {
                    this.baseline = super.xAxis.getPlacementValue();
                    this.axisValues = super.xAxis.getGridValues();
                    if (this.axisValues == null) {
                        this.axisValues = new double[0];
                    }

                    // Line style of the x grid, handed to drawTicks and drawGrid.
                    this.paintSource = super.xAxis.getGrid().getLine();
                }

                // Fresh arrays on every call, so no segment, sum or cell from an earlier layout
                // survives.
                this.leftSegments = new Segment[dataPointCount][seriesCount];
                this.rightSegments = new Segment[dataPointCount][seriesCount];
                this.columnTotals = new double[dataPointCount];
                this.positiveSums = new double[dataPointCount];
                this.negativeSums = new double[dataPointCount];
                // Two four-point polygons in the relative form drawBar reads: entry 0 is absolute
                // and each later entry is a step from the previous vertex. Steps 1 and 3 are the
                // depth shift and its reverse, while entry 0 and step 2 are filled in per bar and
                // per segment, so each array traces a parallelogram face.
                Point[] triangle = new Point[4];
                triangle[0] = new Point(0, 0);
                triangle[1] = new Point(this.offsetX, this.offsetY);
                triangle[2] = new Point(0, 0);
                triangle[3] = new Point(-this.offsetX, -this.offsetY);
                Point[] triangleOutline = new Point[4];
                triangleOutline[0] = new Point(0, 0);
                triangleOutline[1] = new Point(this.offsetX, this.offsetY);
                triangleOutline[2] = new Point(0, 0);
                triangleOutline[3] = new Point(-this.offsetX, -this.offsetY);
                // Shared by both passes: the latest rectangle origin and size along each pixel
                // axis.
                int xValue = 0;
                int yValue = 0;
                boolean heightValue = false;
                boolean widthValue = false;
                int barWidth = 0;
                int barHeight = 0;
                this.barCells = new LayoutBounds[this.indexRange.y - this.indexRange.x + 1][seriesCount];
                // The first pass runs only for 3D or percent charts. It fills columnTotals and, in
                // 3D, the segment lists and face polygons.
                if (this.hasOffset || this.percentMode) {
                    // Combines axis reversal with the direction of the depth shift. Example, bars
                    // vertical: x not reversed and offsetX = 5 gives reversedX = 0 ^ 0 = 0, so
                    // points are walked from first to last.
                    if (super.inverted) {
                        this.reversedX = this.invertFlag ^ ((this.offsetY > 0) ? 1 : 0);
                        this.stackReversed = this.otherInvertFlag ^ ((this.offsetX <= 0) ? 1 : 0);
                    } else {
                        this.reversedX = this.invertFlag ^ ((this.offsetX <= 0) ? 1 : 0);
                        this.stackReversed = this.otherInvertFlag ^ ((this.offsetY > 0) ? 1 : 0);
                    }

                    for (int i = this.indexRange.x; i <= this.indexRange.y; ++i) {
                        int dataIndex = i - this.indexRange.x;
                        // The x value comes from series 0 for every series, so all series share
                        // one set of category positions.
                        double vx = super.series[0].getXValue(i) - this.barSpan / 2.0;
                        double vx2 = vx + this.barSpan;
                        // Skips bars wholly outside clipBounds, then trims a partly visible bar to
                        // its edges.
                        if (!(vx2 < this.clipBounds.min) && !(vx > this.clipBounds.max)) {
                            if (vx < this.clipBounds.min) {
                                vx = this.clipBounds.min;
                            }

                            if (vx2 > this.clipBounds.max) {
                                vx2 = this.clipBounds.max;
                            }

                            int positiveCount = 0;
                            int negativeCount = 0;
                            boolean useSelected = false;
                            boolean lastVisible = false;
                            if (this.percentMode) {
                                this.columnTotals[dataIndex] = 0.0;
                            }

                            double vy;
                            // Totals included series by absolute value, so values 30 and -10 give
                            // a total of 40 and a share of 75 percent for the 30.
                            for (int currentCount = 0; currentCount < seriesCount; ++currentCount) {
                                vy = super.series[currentCount].getYValue(i);
                                if (vy != super.nullValue && (!(vy <= 0.0) || !super.yAxis.logarithmic)) {
                                    if (this.percentMode && super.series[currentCount].included) {
                                        this.columnTotals[dataIndex] += Math.abs(vy);
                                    }

                                    if (super.series[currentCount].showing) {
                                        if (vy < 0.0) {
                                            lastVisible = true;
                                        } else {
                                            useSelected = true;
                                        }
                                    }
                                }
                            }

                            // A column with no usable values would total zero. 1.0 keeps the
                            // percent divisions finite.
                            if (this.percentMode && this.columnTotals[dataIndex] == 0.0) {
                                this.columnTotals[dataIndex] = 1.0;
                            }

                            // In 3D, sets the category-axis part of both faces. One face gets the
                            // bar side chosen by reversedX; the other gets the bar's start and its
                            // width or height.
                            if (this.hasOffset) {
                                int totalOffset2;
                                if (super.inverted) {
                                    yValue = super.xAxis.valueToPixelOffset(vx, super.clip);
                                    barHeight = yValue - super.xAxis.valueToPixelOffset(vx2, super.clip);
                                    totalOffset2 = this.reversedX != 0 ? yValue : yValue - barHeight;
                                    triangle[0].y = totalOffset2;
                                    triangleOutline[0].y = yValue - barHeight;
                                    triangleOutline[2].y = barHeight;
                                } else {
                                    xValue = super.xAxis.valueToPixelOffset(vx, super.clip);
                                    barWidth = super.xAxis.valueToPixelOffset(vx2, super.clip) - xValue;
                                    totalOffset2 = this.reversedX != 0 ? xValue : xValue + barWidth;
                                    triangleOutline[0].x = totalOffset2;
                                    triangle[0].x = xValue;
                                    triangle[2].x = barWidth;
                                }

                                // Walks included, showing series in order, keeping separate
                                // running sums and last pixel edges for each sign; both edges
                                // start at the origin pixel. Each value that passes the range
                                // tests becomes one Segment.
                                positiveCount = 0;
                                negativeCount = 0;
                                double positiveSum = 0.0;
                                double negativeSum = 0.0;
                                int previousPositiveEdge = originPixelPos;
                                int previousNegativeEdge = originPixelPos;

                                for (int series = 0; series < seriesCount; ++series) {
                                    if (super.series[series].included && super.series[series].showing) {
                                        double vy2 = super.series[series].getYValue(i);
                                        double thisValue = 0.0;
                                        if (vy2 != super.nullValue && (!(vy2 <= 0.0) || !super.yAxis.logarithmic)) {
                                            boolean isNegative = vy2 < 0.0;
                                            int positionEdge;
                                            int seriesIndex;
                                            if (isNegative) {
                                                // For a negative value, the stack end is the sum
                                                // after adding it, in percent when percentMode is
                                                // set. A segment whose end still lies above the y
                                                // maximum is skipped, though its value stays in the
                                                // sum, and the pixel end is clamped to the y
                                                // minimum.
                                                thisValue = this.percentMode ? negativeSum / this.columnTotals[dataIndex] * 100.0 : negativeSum;
                                                if (thisValue == this.valueLimits.min) {
                                                    negativeSum += Math.min(0.0, vy2);
                                                    if (thisValue < this.valueLimits.min) {
                                                        continue;
                                                    }
                                                } else {
                                                    negativeSum += Math.min(0.0, vy2);
                                                }

                                                thisValue = this.percentMode ? negativeSum / this.columnTotals[dataIndex] * 100.0 : negativeSum;
                                                if (thisValue > this.valueLimits.max) {
                                                    continue;
                                                }

                                                positionEdge = super.yAxis.valueToPixelOffset(Math.max(thisValue, this.valueLimits.min), super.clip);
                                                seriesIndex = previousNegativeEdge;
                                            } else {
                                                // Mirror of the negative case. The sum grows by the
                                                // value, a segment whose end is still below the y
                                                // minimum is skipped, and the pixel end is clamped
                                                // to the y maximum.
                                                thisValue = this.percentMode ? positiveSum / this.columnTotals[dataIndex] * 100.0 : positiveSum;
                                                if (thisValue == this.valueLimits.max) {
                                                    positiveSum += Math.max(0.0, vy2);
                                                    if (thisValue > this.valueLimits.max) {
                                                        continue;
                                                    }
                                                } else {
                                                    positiveSum += Math.max(0.0, vy2);
                                                }

                                                thisValue = this.percentMode ? positiveSum / this.columnTotals[dataIndex] * 100.0 : positiveSum;
                                                if (thisValue < this.valueLimits.min) {
                                                    continue;
                                                }

                                                positionEdge = super.yAxis.valueToPixelOffset(Math.min(thisValue, this.valueLimits.max), super.clip);
                                                seriesIndex = previousPositiveEdge;
                                            }

                                            // Segments are packed by count rather than by series
                                            // index, so each one records its series.
                                            Segment segment;
                                            if (isNegative) {
                                                segment = this.rightSegments[dataIndex][negativeCount] = new Segment();
                                                negativeCount++;
                                            } else {
                                                segment = this.leftSegments[dataIndex][positiveCount] = new Segment();
                                                positiveCount++;
                                            }

                                            // start and extent span the value axis from the
                                            // previous edge to the new one. edge is whichever end
                                            // gets the end face: the new end when stackReversed is
                                            // 0 for positives or 1 for negatives, otherwise the
                                            // base.
                                            segment.seriesIndex = series;
                                            if (super.inverted) {
                                                segment.start.x = positionEdge;
                                                segment.extent.x = seriesIndex - positionEdge;
                                                if (this.stackReversed == 0 && !isNegative || this.stackReversed != 0 && isNegative) {
                                                    segment.edge.x = positionEdge;
                                                } else {
                                                    segment.edge.x = seriesIndex;
                                                }
                                            } else {
                                                segment.start.y = seriesIndex;
                                                segment.extent.y = positionEdge - seriesIndex;
                                                if (this.stackReversed == 0 && !isNegative || this.stackReversed != 0 && isNegative) {
                                                    segment.edge.y = positionEdge;
                                                } else {
                                                    segment.edge.y = seriesIndex;
                                                }
                                            }

                                            // The new end becomes the base for the next segment of
                                            // the same sign.
                                            if (isNegative) {
                                                previousNegativeEdge = positionEdge;
                                            } else {
                                                previousPositiveEdge = positionEdge;
                                            }
                                        }
                                    }
                                }

                                // Chooses which packed segment list is read from its last entry
                                // down and which from index 0 up; stackReversed swaps the two. The
                                // counts bound both loops, so null slots are never read.
                                int extraCount;
                                if (this.stackReversed != 0) {
                                    extraCount = positiveCount - 1;
                                    totalOffset2 = negativeCount;
                                } else {
                                    extraCount = negativeCount - 1;
                                    totalOffset2 = positiveCount;
                                }

                                LayoutBounds[] targetCell = this.barCells[dataIndex];

                                for (int key = extraCount; key >= 0; --key) {
                                    Segment person = this.stackReversed != 0 ? this.leftSegments[dataIndex][key] : this.rightSegments[dataIndex][key];
                                    int index = person.seriesIndex;
                                    // Cells are keyed by series index, so a cell may already exist
                                    // from an earlier point of this pass only if the same slot was
                                    // reached twice; otherwise it is created here.
                                    if (targetCell[index] == null) {
                                        targetCell[index] = new LayoutBounds();
                                    }

                                    LayoutBounds currentLayoutBounds = targetCell[index];
                                    if (super.inverted) {
                                        triangle[0].x = person.start.x;
                                        triangle[2].x = person.extent.x;
                                        // copyPoints is needed because triangle and
                                        // triangleOutline are reused for every segment. Storing
                                        // the arrays directly would leave every cell sharing the
                                        // last segment's points.
                                        currentLayoutBounds.points = this.copyPoints(triangle);
                                        triangleOutline[0].x = person.edge.x;
                                        currentLayoutBounds.outline = this.copyPoints(triangleOutline);
                                    } else {
                                        // With vertical bars, triangleOutline takes the segment's
                                        // span along the value axis at the chosen bar side, and
                                        // triangle is placed at the segment's edge.
                                        triangleOutline[0].y = person.start.y;
                                        triangleOutline[2].y = person.extent.y;
                                        currentLayoutBounds.outline = this.copyPoints(triangleOutline);
                                        triangle[0].y = person.edge.y;
                                        currentLayoutBounds.points = this.copyPoints(triangle);
                                    }
                                }

                                for (int key = 0; key < totalOffset2; ++key) {
                                    Segment person = this.stackReversed != 0 ? this.rightSegments[dataIndex][key] : this.leftSegments[dataIndex][key];
                                    int index = person.seriesIndex;
                                    if (targetCell[index] == null) {
                                        targetCell[index] = new LayoutBounds();
                                    }

                                    LayoutBounds currentLayoutBounds = targetCell[index];
                                    if (super.inverted) {
                                        triangle[0].x = person.start.x;
                                        triangle[2].x = person.extent.x;
                                        currentLayoutBounds.points = this.copyPoints(triangle);
                                        triangleOutline[0].x = person.edge.x;
                                        currentLayoutBounds.outline = this.copyPoints(triangleOutline);
                                    } else {
                                        triangleOutline[0].y = person.start.y;
                                        triangleOutline[2].y = person.extent.y;
                                        currentLayoutBounds.outline = this.copyPoints(triangleOutline);
                                        triangle[0].y = person.edge.y;
                                        currentLayoutBounds.points = this.copyPoints(triangle);
                                    }
                                }
                            }
                        }
                    }

                    if (this.hasOffset) {
                        if (super.inverted) {
                            yValue = this.offsetY > 0 ? relativeStart + dimLength2 - 1 : relativeStart;
                        } else {
                            xValue = this.offsetX <= 0 ? this.firstPos : this.lastPos;
                        }
                    }
                }

                // The second pass runs for every chart type. It builds the flat rectangle of each
                // showing, included series at each visible point, again stacking each sign
                // separately from the origin pixel.
                for (int currentCount = this.indexRange.x; currentCount <= this.indexRange.y && super.series.length != 0; ++currentCount) {
                    int dataIndex = currentCount - this.indexRange.x;
                    double vx = super.series[0].getXValue(currentCount) - this.barSpan / 2.0;
                    double vx2 = vx + this.barSpan;
                    if (!(vx2 < this.clipBounds.min) && !(vx > this.clipBounds.max)) {
                        if (vx < this.clipBounds.min) {
                            vx = this.clipBounds.min;
                        }

                        if (vx2 > this.clipBounds.max) {
                            vx2 = this.clipBounds.max;
                        }

                        // Math.abs keeps the size positive. The origin moves back by that size
                        // when vx maps to the far end: for horizontal bars when x is not reversed,
                        // and for vertical bars when it is.
                        if (super.inverted) {
                            yValue = super.xAxis.valueToPixelOffset(vx, super.clip);
                            barHeight = Math.abs(super.xAxis.valueToPixelOffset(vx2, super.clip) - yValue);
                            if (this.invertFlag == 0) {
                                yValue -= barHeight;
                            }
                        } else {
                            xValue = super.xAxis.valueToPixelOffset(vx, super.clip);
                            barWidth = Math.abs(super.xAxis.valueToPixelOffset(vx2, super.clip) - xValue);
                            if (this.invertFlag != 0) {
                                xValue -= barWidth;
                            }
                        }

                        // After this pass these hold the point's final totals per sign in data
                        // units, which paint passes to drawTicks and drawBaseline.
                        this.positiveSums[dataIndex] = 0.0;
                        this.negativeSums[dataIndex] = 0.0;
                        int usePositive = originPixelPos;
                        int useNegative = originPixelPos;
                        int lastPositive = 0;
                        int lastNegative = 0;
                        LayoutBounds[] cells = this.barCells[dataIndex];

                        for (int seriesNum = 0; seriesNum < super.series.length; ++seriesNum) {
                            if (super.series[seriesNum].included && super.series[seriesNum].showing) {
                                if (cells[seriesNum] == null) {
                                    cells[seriesNum] = new LayoutBounds();
                                }

                                LayoutBounds person = cells[seriesNum];
                                double vy3 = super.series[seriesNum].getYValue(currentCount);
                                // Every laid-out cell records the trimmed x start and the raw y
                                // value even when the value is null, so hitTest and pointAt can
                                // compare both against nullValue.
                                person.offsetX = vx;
                                person.offsetY = vy3;
                                if (vy3 != super.nullValue && (!(vy3 <= 0.0) || !super.yAxis.logarithmic)) {
                                    int negative = vy3 < 0.0 ? 1 : 0;
                                    double stackValue = 0.0;
                                    int edge;
                                    int baseEdge;
                                    if (negative != 0) {
                                        // In percent mode the division uses columnTotals from the
                                        // first pass, which always runs when percentMode is set. A
                                        // segment wholly beyond the y range gets no bounds.
                                        this.negativeSums[dataIndex] += Math.min(0.0, vy3);
                                        stackValue = this.percentMode ? this.negativeSums[dataIndex] / this.columnTotals[dataIndex] * 100.0 : this.negativeSums[dataIndex];
                                        if (stackValue > this.valueLimits.max) {
                                            continue;
                                        }

                                        edge = super.yAxis.valueToPixelOffset(Math.max(stackValue, this.valueLimits.min), super.clip);
                                        baseEdge = useNegative;
                                    } else {
                                        this.positiveSums[dataIndex] += Math.max(0.0, vy3);
                                        stackValue = this.percentMode ? this.positiveSums[dataIndex] / this.columnTotals[dataIndex] * 100.0 : this.positiveSums[dataIndex];
                                        if (stackValue < this.valueLimits.min) {
                                            continue;
                                        }

                                        edge = super.yAxis.valueToPixelOffset(Math.min(stackValue, this.valueLimits.max), super.clip);
                                        baseEdge = usePositive;
                                    }

                                    // XOR of y reversal and sign picks which edge starts the
                                    // rectangle, so the size is the gap between base and new edge.
                                    // For vertical bars with base pixel 200 and new edge 150, this
                                    // gives y = 150 and height 50.
                                    if (super.inverted) {
                                        if ((this.otherInvertFlag ^ (negative != 0 ? 1 : 0)) != 0) {
                                            barWidth = baseEdge - edge;
                                            xValue = edge;
                                        } else {
                                            xValue = baseEdge;
                                            barWidth = edge - baseEdge;
                                        }
                                    } else if ((this.otherInvertFlag ^ (negative != 0 ? 1 : 0)) != 0) {
                                        yValue = baseEdge;
                                        barHeight = edge - baseEdge;
                                    } else {
                                        yValue = edge;
                                        barHeight = baseEdge - edge;
                                    }

                                    person.bounds = new Rectangle(xValue, yValue, barWidth, barHeight);
                                    if (negative != 0) {
                                        useNegative = edge;
                                    } else {
                                        usePositive = edge;
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Draws from the layout built by updateState and does nothing without one. In 3D or percent
     * mode it walks points in depth order, painting the axis plane, x ticks, each cell's two faces
     * and possibly the baseline, then the grid. In every mode it then fills all flat rectangles
     * over that.
     */
    @Override
    public void paint(Graphics g) {
        if (this.barCells == null) {
            return;
        }
        if (super.series.length == 0 || this.indexRange == null) {
            return;
        }
        if (this.hasOffset || this.percentMode) {
            boolean drawnAxis = false;
            boolean baselinePending = false;
            int checkDir;
            int seriesIndexCounter;
            int i;
            int seriesIndex;
            // reversedX sets the walk: step -1 from the last point or +1 from the first.
            // seriesIndexCounter starts at the matching end of axisValues and is threaded through
            // drawTicks.
            if (this.reversedX != 0) {
                i = this.indexRange.y;
                seriesIndex = -1;
                checkDir = i < this.indexRange.x ? 0 : 1;
                seriesIndexCounter = this.axisValues != null ? this.axisValues.length - 1 : 0;
            } else {
                i = this.indexRange.x;
                seriesIndex = 1;
                checkDir = i > this.indexRange.y ? 0 : 1;
                seriesIndexCounter = 0;
            }

            // checkDir is recomputed at the top of each pass as "another point follows", so the
            // final point still runs. For range 2..4 forward it is 1 at 2 and 3, 0 at 4, and the
            // loop ends after 4; an empty range starts at 0 and runs nothing.
            for (int current = i; checkDir != 0; current += seriesIndex) {
                checkDir = this.reversedX != 0 ? (current > this.indexRange.x ? 1 : 0) : (current < this.indexRange.y ? 1 : 0);
                int dataIndex = current - this.indexRange.x;
                // Picks a reference cell for the point. This is the last negative segment with a
                // cell, otherwise the last positive one with a cell, scanning positives only up to
                // the first null slot. Its rectangle's extent across the category axis gives
                // startPos and endPos.
                if (!this.suppressLeft || !this.suppressRight) {
                    LayoutBounds bounds = null;
                    for (int j = this.rightSegments[dataIndex].length - 1; j >= 0; --j) {
                        if (this.rightSegments[dataIndex][j] != null) {
                            int segIndex = this.rightSegments[dataIndex][j].seriesIndex;
                            LayoutBounds tLayoutBounds = null;

                            // An out-of-range series index leaves the cell null instead of ending
                            // the paint.
                            try {
                                tLayoutBounds = this.barCells[dataIndex][segIndex];
                            } catch (ArrayIndexOutOfBoundsException e) {
                            }

                            if (tLayoutBounds != null) {
                                bounds = tLayoutBounds;
                                break;
                            }
                        }
                    }

                    if (bounds == null) {
                        for (int j = 0; j < this.leftSegments[dataIndex].length && this.leftSegments[dataIndex][j] != null; ++j) {
                            int segIndex = this.leftSegments[dataIndex][j].seriesIndex;
                            LayoutBounds lLayoutBounds = null;

                            try {
                                lLayoutBounds = this.barCells[dataIndex][segIndex];
                            } catch (ArrayIndexOutOfBoundsException e) {
                            }

                            if (lLayoutBounds != null) {
                                bounds = lLayoutBounds;
                            }
                        }
                    }

                    if (bounds != null) {
                        int endPos;
                        int startPos;
                        if (super.inverted) {
                            endPos = bounds.bounds.y + bounds.bounds.height;
                            startPos = bounds.bounds.y;
                        } else {
                            startPos = bounds.bounds.x;
                            endPos = bounds.bounds.x + bounds.bounds.width;
                        }

                        // clipBar is tried on each point until it returns 1 or 2. A result of 2
                        // also defers drawBaseline until this point's bars are painted.
                        if (!drawnAxis) {
                            int clipResult = this.clipBar(g, this.offsetX, this.offsetY, super.yAxis, startPos, endPos);
                            if (clipResult == 1) {
                                drawnAxis = true;
                            } else if (clipResult == 2) {
                                baselinePending = true;
                                drawnAxis = true;
                            }
                        }

                        // drawTicks returns the grid index to continue from at the next point.
                        if (super.xAxis.gridVisible) {
                            seriesIndexCounter = this.drawTicks(g, this.offsetX, this.offsetY, super.xAxis, this.otherInvertFlag,
                                    this.baseline, startPos, endPos, this.positiveSums[dataIndex], this.negativeSums[dataIndex],
                                    this.axisValues, seriesIndexCounter, seriesIndex, this.paintSource);
                        }
                    }
                }

                // Paints the list chosen as the back stack from its last segment down, then the
                // other list from index 0 to its first null, so later faces cover earlier ones.
                // Face order per cell depends on orientation; points go with useBorderColor true
                // and outline with false.
                Segment[][] segs = this.stackReversed != 0 ? this.leftSegments : this.rightSegments;
                for (int segIndex = segs[dataIndex].length - 1; segIndex >= 0; --segIndex) {
                    if (segs[dataIndex][segIndex] != null) {
                        int k = segs[dataIndex][segIndex].seriesIndex;
                        LayoutBounds cell = null;

                        try {
                            cell = this.barCells[dataIndex][k];
                        } catch (ArrayIndexOutOfBoundsException e) {
                        }

                        if (cell != null) {
                            if (super.inverted) {
                                this.drawBar(g, cell.points, k, true, this.drawOutline);
                                this.drawBar(g, cell.outline, k, false, this.drawOutline);
                            } else {
                                this.drawBar(g, cell.outline, k, false, this.drawOutline);
                                this.drawBar(g, cell.points, k, true, this.drawOutline);
                            }
                        }
                    }
                }

                segs = this.stackReversed != 0 ? this.rightSegments : this.leftSegments;
                for (int segIndex = 0; segIndex < segs[dataIndex].length && segs[dataIndex][segIndex] != null; ++segIndex) {
                    int k = segs[dataIndex][segIndex].seriesIndex;
                    LayoutBounds cell = null;

                    try {
                        cell = this.barCells[dataIndex][k];
                    } catch (ArrayIndexOutOfBoundsException e) {
                    }

                    if (cell != null) {
                        if (super.inverted) {
                            this.drawBar(g, cell.points, k, true, this.drawOutline);
                            this.drawBar(g, cell.outline, k, false, this.drawOutline);
                        } else {
                            this.drawBar(g, cell.outline, k, false, this.drawOutline);
                            this.drawBar(g, cell.points, k, true, this.drawOutline);
                        }
                    }
                }

                // The baseline is drawn after this point's faces, so it lies over them.
                if (baselinePending) {
                    this.drawBaseline(g, this.offsetX, this.offsetY, super.yAxis, this.otherInvertFlag,
                            this.negativeSums[dataIndex], this.positiveSums[dataIndex]);
                    baselinePending = false;
                }
            }

            // The grid is drawn once, after all points, with the final counter and walk step.
            if (!this.suppressLeft || !this.suppressRight) {
                this.drawGrid(g, super.xAxis, super.yAxis, this.reversedX, drawnAxis, this.axisValues, seriesIndexCounter, seriesIndex, this.paintSource);
            }
        }

        // Flat rectangles in point then series order, painted after any 3D faces. Cells whose
        // value was null or beyond the y range have no bounds and are skipped.
        for (int i = this.indexRange.x; i <= this.indexRange.y && super.series.length != 0; ++i) {
            int seriesIndex = i - this.indexRange.x;

            for (int k = 0; k < super.series.length; ++k) {
                if (super.series[k].showing && super.series[k].included) {
                    LayoutBounds cell = null;

                    try {
                        cell = this.barCells[seriesIndex][k];
                    } catch (ArrayIndexOutOfBoundsException e) {
                    }

                    SeriesStyle style = super.series[k].getDataPoint();

                    if (cell != null && cell.bounds != null) {
                        // drawOutline, set by updateState, chooses a barColor border or a plain
                        // fill.
                        if (this.drawOutline) {
                            style.getFill().fillOutlinedRect(g, cell.bounds.x, cell.bounds.y, cell.bounds.width, cell.bounds.height, this.barColor);
                        } else {
                            style.getFill().fill(g, cell.bounds.x, cell.bounds.y, cell.bounds.width, cell.bounds.height);
                        }
                    }
                }
            }
        }

    }

    /**
     * Copies into new Point objects, so later changes to the shared source arrays do not reach the
     * copy.
     */
    private Point[] copyPoints(Point[] points) {
        int count = points.length;
        Point[] copy = new Point[count];

        for (int i = 0; i < count; ++i) {
            copy[i] = new Point(points[i].x, points[i].y);
        }

        return copy;
    }

    /**
     * Fills one face polygon for series index. pointData is relative: (10,50),(5,-5),(20,0),(-5,5)
     * gives vertices (10,50),(15,45),(35,45),(30,50). Shaded fills are used for a useBorderColor
     * face when the current y shift is zero or less, and for the other face when the x shift is
     * zero or less. hideBorder true outlines the polygon in barColor; false only fills it.
     */
    public void drawBar(Graphics g, Point[] pointData, int index, boolean useBorderColor, boolean hideBorder) {
        // The series style is read before the loop below reuses index as its counter.
        SeriesStyle bs = super.series[index].getDataPoint();
        AxisShape shape = bs.getFill();
        int offsetX = super.chartArea.shiftX;
        int offsetY = super.chartArea.shiftY;
        boolean flipped = useBorderColor && offsetY <= 0 || !useBorderColor && offsetX <= 0;
        Polygon outline = new Polygon();

        // Each point after the first is relative to the previous one
        for (index = 0; index < pointData.length; ++index) {
            if (index == 0) {
                outline.addPoint(pointData[index].x, pointData[index].y);
            } else {
                outline.addPoint(outline.xpoints[index - 1] + pointData[index].x,
                        outline.ypoints[index - 1] + pointData[index].y);
            }
        }

        if (flipped) {
            if (hideBorder) {
                shape.fillOutlinedShadedPolygon(g, outline, this.barColor);
            } else {
                shape.fillShadedPolygon(g, outline);
            }
        } else if (hideBorder) {
            shape.fillOutlinedPolygon(g, outline, this.barColor);
        } else {
            shape.fillShape(g, outline);
        }

    }

    /**
     * Finds the bar nearest the mouse and moves the mouse Point into plot coordinates in place, so
     * the caller's Point changes. In 3D or percent mode it first measures each cell's two polygons
     * with calloutDistance, then every showing cell's rectangle with rectangleDistance. The <=
     * tests let a later candidate at equal distance replace an earlier one; the result is null
     * when nothing is laid out or no cell qualifies.
     */
    @Override
    public DataPointSelection hitTest(Point mouse, int useDistance) {
        Rectangle plot = super.chartArea.getBounds();
        mouse.x -= plot.x;
        mouse.y -= plot.y;
        int selectedSeries = -1;
        int selectedDataIndex = -1;
        DataPointSelection dpSel = null;
        int distance = Integer.MAX_VALUE;
        int offsetX = super.chartArea.shiftX;
        int offsetY = super.chartArea.shiftY;
        // The 3D test reads the depth shift from the chart area now, not the values stored by
        // updateState.
        boolean hasOffset = offsetX != 0 || offsetY != 0;
        if (super.series.length != 0 && this.indexRange != null && this.barCells != null) {
            int i;
            int seriesIndex;
            int checkDir;
            if (hasOffset || this.percentMode) {
                if (this.reversedX != 0) {
                    i = this.indexRange.y;
                    seriesIndex = -1;
                    checkDir = i < this.indexRange.x ? 0 : 1;
                } else {
                    i = this.indexRange.x;
                    seriesIndex = 1;
                    checkDir = i > this.indexRange.y ? 0 : 1;
                }

                for(int el = i; checkDir != 0; el += seriesIndex) {
                    checkDir = this.reversedX != 0 ? (el > this.indexRange.x ? 1 : 0) : (el < this.indexRange.y ? 1 : 0);
                    int nperDataPoint = el - this.indexRange.x;
                    LayoutBounds[] cells = this.barCells[nperDataPoint];

                    for(int j = 0; j < super.series.length; ++j) {
                        if (cells[j] != null) {
                            int pointsDistance = MathUtil.calloutDistance(mouse.x, mouse.y, cells[j].points, super.inverted, useDistance);
                            int outlineDistance = MathUtil.calloutDistance(mouse.x, mouse.y, cells[j].outline, super.inverted, useDistance);
                            // Either polygon within the best distance so far selects the cell, and
                            // the smaller of its two distances becomes the new best.
                            if (pointsDistance <= distance || outlineDistance <= distance) {
                                selectedSeries = j;
                                selectedDataIndex = el;
                                distance = Math.min(outlineDistance, pointsDistance);
                            }
                        }
                    }
                }
            }

            // Rectangle test over every point. Cells with a null x or y, or with no bounds, are
            // skipped.
            for(i = this.indexRange.x; i <= this.indexRange.y; ++i) {
                seriesIndex = i - this.indexRange.x;
                if (this.barCells[seriesIndex] != null) {
                    for(checkDir = 0; checkDir < this.barCells[seriesIndex].length; ++checkDir) {
                        if (super.series[checkDir].showing) {
                            LayoutBounds extremity = null;

                            try {
                                extremity = this.barCells[seriesIndex][checkDir];
                            } catch (ArrayIndexOutOfBoundsException e) {
                            }

                            if (extremity != null && extremity.offsetX != super.nullValue && extremity.offsetY != super.nullValue && extremity.bounds != null) {
                                int dr = MathUtil.rectangleDistance(mouse.x, mouse.y, extremity.bounds);
                                if (dr <= distance) {
                                    selectedSeries = checkDir;
                                    selectedDataIndex = i;
                                    distance = dr;
                                }
                            }
                        }
                    }
                }
            }

            // The selection carries the data index itself, not the row offset, plus the series and
            // the winning distance.
            if (selectedSeries >= 0 && selectedDataIndex >= 0) {
                dpSel = new DataPointSelection(selectedDataIndex, super.series[selectedSeries], selectedSeries);
                dpSel.distance = distance;
            }

            return dpSel;
        } else {
            return null;
        }
    }

    /**
     * Returns the center of the flat rectangle for a data index and series, with integer halving:
     * bounds (10, 20, 7, 9) give (13, 24). It returns null when the index is out of range, the
     * cell is missing, its recorded values are null, or it has no rectangle.
     */
    @Override
    public Point pointAt(int dataPoint, int series) {
        LayoutBounds layout = null;

        try {
            layout = this.barCells[dataPoint - this.indexRange.x][series];
        } catch (ArrayIndexOutOfBoundsException e) {
        }

        if (layout == null) {
            return null;
        } else {
            double yData = layout.offsetY;
            double xData = layout.offsetX;
            if (yData != super.nullValue && xData != super.nullValue && layout.bounds != null) {
                int py = layout.bounds.y + layout.bounds.height / 2;
                int px = layout.bounds.x + layout.bounds.width / 2;
                return new Point(px, py);
            }
            return null;
        }
    }

    /**
     * Starts a drag. It stores the plot area and whether bars run horizontally, both read by drag
     * and hitOffset, and clears the marker so the first drag step erases nothing.
     */
    @Override
    public void select(DataPointSelection sel) {
        this.plotArea = super.chartArea.getBounds();
        this.horizontal = sel.dataView.xAxis.vertical;
        this.markerEnd = null;
        this.markerStart = null;
    }

    /**
     * Redraws the drag marker for the selected bar when the selection belongs to this chart. Mouse
     * values are component pixels, so bar bounds are shifted by the plot origin stored by select.
     * Vertical bars get a line from the bar's left edge at the mouse y to its bottom-right corner;
     * horizontal bars get one from the mouse x at the bar's top to its bottom-left corner.
     */
    @Override
    public void drag(DataPointSelection selection, int mouseX, int y) {
        if (selection != null && selection.dataView == super.chart) {
            LayoutBounds selectedBar = null;

            try {
                // A missing or out-of-range cell ends this drag step without drawing.
                selectedBar = this.barCells[selection.point - this.indexRange.x][selection.series.index];
            } catch (ArrayIndexOutOfBoundsException e) {
            }

            if (selectedBar == null) {
                return;
            }

            // Erase the previous marker before drawing the new one
            if (this.markerStart != null && this.markerEnd != null) {
                super.chartArea.drawSelectionLine(this.markerEnd, this.markerStart);
            } else {
                // The first step allocates the marker points, which later steps update in place.
                this.markerStart = new Point(0, 0);
                this.markerEnd = new Point(0, 0);
            }

            if (this.horizontal) {
                this.markerStart.x = mouseX;
                this.markerStart.y = selectedBar.bounds.y + this.plotArea.y;
                this.markerEnd.x = selectedBar.bounds.x + this.plotArea.x;
                this.markerEnd.y = selectedBar.bounds.y + this.plotArea.y + selectedBar.bounds.height;
            } else {
                this.markerStart.x = selectedBar.bounds.x + this.plotArea.x;
                this.markerStart.y = y;
                this.markerEnd.x = selectedBar.bounds.x + this.plotArea.x + selectedBar.bounds.width;
                this.markerEnd.y = selectedBar.bounds.height + selectedBar.bounds.y + this.plotArea.y;
            }

            super.chartArea.drawSelectionLine(this.markerEnd, this.markerStart);
        }
    }

    /**
     * Ends a drag. It erases the last marker and returns the pixel along the value axis for the
     * dragged end, as the origin pixel plus or minus delta. For a vertical positive bar with y 40,
     * height 60 and the mouse at plot y 70, delta = 100 - 70 = 30, and with the origin at 100 the
     * result is 70. It returns -1 for a null selection or one from another chart.
     */
    @Override
    public int hitOffset(DataPointSelection selection, int x, int y) {
        if (selection != null && selection.dataView == super.chart) {
            super.chartArea.drawSelectionLine(this.markerEnd, this.markerStart);
            LayoutBounds bar = this.barCells[selection.point - this.indexRange.x][selection.series.index];
            int origin = super.yAxis.valueToPixelOffset(super.yAxis.origin.value, super.clip);
            // A bar counts as negative when, horizontally, it starts left of the origin pixel or,
            // vertically, its top is at or below it.
            boolean negativeBar = this.horizontal ? bar.bounds.x < origin : bar.bounds.y >= origin;
            int delta;
            // delta runs from the rectangle's top (vertical, negative), right (horizontal,
            // negative), left (horizontal, positive) or bottom (vertical, positive) edge to the
            // mouse.
            if (negativeBar) {
                if (this.horizontal) {
                    delta = x - this.plotArea.x - (bar.bounds.x + bar.bounds.width);
                } else {
                    delta = bar.bounds.y - (y - this.plotArea.y);
                }
            } else if (this.horizontal) {
                delta = x - this.plotArea.x - bar.bounds.x;
            } else {
                delta = bar.bounds.y + bar.bounds.height - (y - this.plotArea.y);
            }

            // Horizontal pixels grow with delta while vertical ones shrink, hence the opposite
            // signs.
            return this.horizontal ? origin + delta : origin - delta;
        } else {
            return -1;
        }
    }

}
