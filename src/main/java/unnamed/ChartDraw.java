/*
 * Abstract base for drawing one chart data view. create picks a concrete subclass by plot type
 * from classNames and attaches it, and attach caches the data view, its plot area and its plot
 * type. updateState, which presumably runs before painting, recounts the visible series and
 * decides whether pixel conversions clip. Subclasses supply paint, and the hit-test, selection,
 * drag, resize and reset hooks are empty defaults for them to override. clipSegment and addSegment
 * turn data pairs into pixel SeriesPoints, while clipBar, drawBaseline, drawTicks and drawGrid
 * draw grid lines and ticks relative to an axis's data line.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Point;
import java.io.Serializable;
import java.util.Vector;

public abstract class ChartDraw extends ChangeableBase implements ChartStateListener, Serializable {
    /**
     * Data view this drawer renders; null until attach runs, which is what isReady tests.
     */
    public ChartData chart;
    public DataSeries2[] series;
    public ThreeDPlotArea chartArea;
    public AxisConfig xAxis;
    public AxisConfig yAxis;
    /**
     * Number of data series whose isShowing is true, recounted by every updateState call.
     */
    public int visibleCount;
    /**
     * Flips which coordinate sign and which pixel end the bar, baseline and tick helpers test.
     */
    public boolean inverted;
    public double nullValue;
    /**
     * Plot type copied from the data view on attach; -1 means not yet attached.
     */
    public int chartType;
    public boolean highlighted;
    public boolean enabled;
    /**
     * Passed to every valueToPixelOffset call in this class; updateState recomputes it.
     */
    public boolean clip;
    /**
     * Indexed by plot type: entry i is the simple name of the subclass create loads from package
     * jclass.chart, and repeated names make several plot types share one drawer.
     */
    public static String[] classNames = { "PlotChartDraw", "PlotChartDraw", "PolarChartDraw", "RadarChartDraw", "RadarChartDraw", "HiloChartDraw", "HLOCChartDraw", "CandleChartDraw", "AreaChartDraw", "BarChartDraw", "SBarChartDraw", "PieChartDraw" };
    
    public ChartDraw() {
        this.inverted = false;
        this.nullValue = Double.MAX_VALUE;
        this.highlighted = false;
        this.enabled = true;
        this.chartType = -1;
        this.clip = true;
    }
    
    @Override
    public void attach(final ChartData chart) {
        this.chart = chart;
        // Caches the owning chart's plot area so updateState can check whether it is projected.
        this.chartArea = chart.chart.chartArea;
        if (this.chart != null) {
            this.chartType = this.chart.getPlotType();
        }
    }
    
    /**
     * Builds the drawer for a data view's plot type. A type outside classNames, or a class that
     * cannot be loaded or instantiated, is caught as a Throwable; the resource message and the
     * type are printed, and null is returned without attaching anything.
     */
    public static ChartDraw create(final ChartData chartData) {
        ChartDraw chartDraw = null;
        try {
            chartDraw = (ChartDraw)Class.forName("jclass.chart." + ChartDraw.classNames[chartData.getPlotType()]).newInstance();
        }
        catch (Throwable t) {
            System.out.println(String.valueOf(String.valueOf(Resources.getString("jclass.chart.Key19"))) + chartData.getPlotType());
        }
        if (chartDraw != null) {
            chartDraw.attach(chartData);
        }
        return chartDraw;
    }
    
    @Override
    public void updateState() {
        // Reset before the early return, so a view with no data sets reports zero visible series.
        this.visibleCount = 0;
        final DataSeries2[] dataSets = this.chart.getDataSets();
        if (dataSets == null || dataSets.length == 0) {
            return;
        }
        for (int i = 0; i < dataSets.length; ++i) {
            if (dataSets[i].isShowing()) {
                ++this.visibleCount;
            }
        }
        // Clipping is turned off only when the plot area is projected, the chart is not a stacked
        // type, and either one of the axes is untransformed or the view is not visible. In every
        // other case it is turned back on.
        if (this.chartArea != null && this.chartArea.projected && !this.chart.isStackedType() && (!this.chart.xAxis.isTransformed || !this.chart.yAxis.isTransformed || !this.chart.visible)) {
            this.clip = false;
        }
        else {
            this.clip = true;
        }
    }
    
    public abstract void paint(final Graphics p0);
    
    /** True once the drawer is attached to a data view. */
    public boolean isReady() {
        return this.chart != null;
    }
    
    public void resize(final int n, final int n2) {
    }
    
    public void reset() {
    }
    
    /**
     * The default hit test finds nothing. The other interaction hooks below are likewise no-ops,
     * or return -1 or null.
     */
    public DataPointSelection hitTest(final Point point, final int n) {
        return null;
    }
    
    public Point pointAt(final int n, final int n2) {
        return null;
    }
    
    public void select(final DataPointSelection dataPointSelection) {
    }
    
    public void drag(final DataPointSelection dataPointSelection, final int n, final int n2) {
    }
    
    public int hitOffset(final DataPointSelection dataPointSelection, final int n, final int n2) {
        return -1;
    }
    
    public void drawAt(final Graphics graphics, final int n, final int n2) {
    }
    
    /**
     * After the base class stores the flag, a cleared flag is passed on to the data view through
     * markChangedNow(false, 0, false).
     */
    public void setChanged(final boolean b, final int n) {
        super.setChanged(b, n);
        if (!super.changed && this.chart != null) {
            this.chart.markChangedNow(false, 0, false);
        }
    }
    
    /**
     * When b is true, the call takes the full setChanged path with n. Otherwise it writes the flag
     * directly, bypassing the base setChanged, but still notifies the data view when the flag is
     * cleared.
     */
    public void markChanged(final boolean changed, final int n, final boolean b) {
        if (b) {
            this.setChanged(changed, n);
            return;
        }
        super.changed = changed;
        if (!super.changed && this.chart != null) {
            this.chart.markChangedNow(false, 0, false);
        }
    }
    
    /**
     * Clips the segment from (n,n2) to (n3,n4) in data units against the x range bounds2 and the y
     * range bounds3. It writes two pixel points into array at n6 and n6+1, and a clamped end is
     * marked not visible. Only vertical or horizontal segments are handled, and any end equal to
     * the chart's missing value drops the segment. For example, with y range 0..10, x=2 from y=-5
     * to y=5 yields (2,0) hidden and (2,5) shown.
     */
    public void clipSegment(double n, double n2, double n3, double n4, final Bounds2 bounds2, final Bounds2 bounds3, final SeriesPoint[] array, final int n5, final int n6, final boolean b, final boolean b2) {
        final double min = bounds2.min;
        final double max = bounds2.max;
        final double min2 = bounds3.min;
        final double max2 = bounds3.max;
        final AxisConfig xAxis = this.chart.getXAxis();
        final AxisConfig yAxis = this.chart.getYAxis();
        boolean b3 = true;
        boolean b4 = true;
        if (n2 == this.chart.missingValue || n == this.chart.missingValue || n4 == this.chart.missingValue || n3 == this.chart.missingValue) {
            return;
        }
        final boolean b5 = n == n3;
        final boolean b6 = n2 == n4;
        if (!b5 && !b6) {
            return;
        }
        // When both ends lie beyond the same y limit, the segment is dropped unless it is
        // horizontal and b2 is set. In that case it is clamped onto the limit, so y=12 with a
        // maximum of 10 draws at 10 with both ends hidden.
        if ((n2 < min2 && n4 < min2) || (n2 > max2 && n4 > max2)) {
            if (!b6 || !b2) {
                return;
            }
        }
        if (n2 < min2) {
            n2 = min2;
            b3 = false;
        }
        else if (n2 > max2) {
            n2 = max2;
            b3 = false;
        }
        if (n4 < min2) {
            n4 = min2;
            b4 = false;
        }
        else if (n4 > max2) {
            n4 = max2;
            b4 = false;
        }
        // There is no such exception for x: both ends beyond the same x limit always drop the
        // segment.
        if ((n < min && n3 < min) || (n > max && n3 > max)) {
            return;
        }
        if (n < min) {
            n = min;
            b3 = false;
        }
        else if (n > max) {
            n = max;
            b3 = false;
        }
        if (n3 < min) {
            n3 = min;
            b4 = false;
        }
        else if (n3 > max) {
            n3 = max;
            b4 = false;
        }
        this.addSegment(null, array, n6, n, n2, xAxis, yAxis, b, b3, n5);
        this.addSegment(null, array, n6 + 1, n3, n4, xAxis, yAxis, b, b4, n5);
    }
    
    /**
     * Converts one data pair to pixels. When b is set, the axes are swapped: x comes from
     * axisConfig2 applied to n3, and y from axisConfig applied to n2. The point goes into
     * array[n], onto vector, or both; either target may be null.
     */
    public void addSegment(final Vector vector, final SeriesPoint[] array, final int n, final double n2, final double n3, final AxisConfig axisConfig, final AxisConfig axisConfig2, final boolean b, final boolean visible, final int group) {
        final SeriesPoint point = new SeriesPoint();
        if (b) {
            point.x = axisConfig2.valueToPixelOffset(n3, this.clip);
            point.y = axisConfig.valueToPixelOffset(n2, this.clip);
        }
        else {
            point.x = axisConfig.valueToPixelOffset(n2, this.clip);
            point.y = axisConfig2.valueToPixelOffset(n3, this.clip);
        }
        point.visible = visible;
        point.index = group;
        if (array != null) {
            array[n] = point;
        }
        if (vector != null) {
            vector.addElement(point);
        }
    }
    
    /**
     * Classifies a bar's pixel extent n3..n4 against the axis data line for the bar's direction.
     * Direction comes from the sign of n, or of n2 when inverted. The method returns 1 when the
     * extent lies wholly past the line (grid and tick mode 3 drawn), 2 when only the far end
     * crosses it (grid only), and 0 otherwise. Grid lines are drawn only when gridVisible is set.
     */
    public int clipBar(final Graphics graphics, final int n, final int n2, final AxisConfig axisConfig, final int n3, final int n4) {
        boolean b = false;
        boolean b2 = false;
        if ((!this.inverted && n > 0) || (this.inverted && n2 > 0)) {
            if (n3 > axisConfig.getDataLinePosition()) {
                b = true;
                if (axisConfig.gridVisible) {
                    axisConfig.drawGridRange(graphics, Double.MAX_VALUE, Double.MAX_VALUE);
                }
                axisConfig.drawTicks(graphics, 3);
            }
            else if (n4 > axisConfig.getDataLinePosition()) {
                b = true;
                b2 = true;
                if (axisConfig.gridVisible) {
                    axisConfig.drawGridRange(graphics, Double.MAX_VALUE, Double.MAX_VALUE);
                }
            }
        }
        else if (n4 < axisConfig.getDataLinePosition()) {
            b = true;
            if (axisConfig.gridVisible) {
                axisConfig.drawGridRange(graphics, Double.MAX_VALUE, Double.MAX_VALUE);
            }
            axisConfig.drawTicks(graphics, 3);
        }
        else if (n3 < axisConfig.getDataLinePosition()) {
            b = true;
            b2 = true;
            if (axisConfig.gridVisible) {
                axisConfig.drawGridRange(graphics, Double.MAX_VALUE, Double.MAX_VALUE);
            }
        }
        if (b2) {
            return 2;
        }
        if (b) {
            return 1;
        }
        return 0;
    }
    
    /**
     * Draws either the lower part, with grid lines from the lowest double up to min(n4,n5) and
     * tick mode 2, or the upper part, with grid lines from max(n4,n5) upward and tick mode 1. The
     * choice depends on inverted, the side selector n3, and the sign of n2 or n.
     */
    public void drawBaseline(final Graphics graphics, final int n, final int n2, final AxisConfig axisConfig, final int n3, final double n4, final double n5) {
        if ((!this.inverted && n3 == 0 && n2 >= 0) || (!this.inverted && n3 == 1 && n2 < 0) || (this.inverted && n3 == 0 && n < 0) || (this.inverted && n3 == 1 && n >= 0)) {
            if (axisConfig.gridVisible) {
                axisConfig.drawGridRange(graphics, -1.7976931348623157E308, Math.min(n4, n5));
            }
            axisConfig.drawTicks(graphics, 2);
        }
        else {
            if (axisConfig.gridVisible) {
                axisConfig.drawGridRange(graphics, Math.max(n5, n4), Double.MAX_VALUE);
            }
            axisConfig.drawTicks(graphics, 1);
        }
    }
    
    /**
     * Walks the tick values in array from index n9 in steps of n10, first skipping leading
     * Double.MAX_VALUE entries. It draws shifted grid lines while each value's pixel offset stays
     * on the near side of a limit, and returns the index where it stopped so the caller can
     * resume. A value equal to the axis minimum (when stepping by 1) or the axis maximum
     * (otherwise) is stepped over without being drawn.
     */
    public int drawTicks(final Graphics graphics, final int n, final int n2, final AxisConfig axisConfig, final int n3, final double n4, final int n5, final int n6, final double n7, final double n8, final double[] array, int n9, final int n10, final LineStyle lineStyle) {
        boolean b = false;
        // b becomes true when n4 is at or above both n7 and n8 for this side and sign, or at or
        // below both of them in the opposite case. b then picks which of n5 and n6 bounds the
        // walk.
        if ((!this.inverted && n3 == 0 && n2 <= 0) || (!this.inverted && n3 != 0 && n2 > 0) || (this.inverted && n3 == 0 && n > 0) || (this.inverted && n3 != 0 && n <= 0)) {
            if (n4 >= n8 && n4 >= n7) {
                b = true;
            }
        }
        else if (n4 <= n8 && n4 <= n7) {
            b = true;
        }
        int n11;
        int n12;
        // Orders n5 and n6 by bar direction so that the expression (b ? n11 : n12) selects the
        // intended pixel limit.
        if ((!this.inverted && n > 0) || (this.inverted && n2 > 0)) {
            n11 = n5;
            n12 = n6;
        }
        else {
            n11 = n6;
            n12 = n5;
        }
        double n13;
        if (n10 == 1) {
            n13 = axisConfig.getMin();
        }
        else {
            n13 = axisConfig.getMax();
        }
        while (n9 >= 0 && n9 < array.length && array[n9] == Double.MAX_VALUE) {
            n9 += n10;
        }
        if ((!this.inverted && n > 0) || (this.inverted && n2 > 0)) {
            while (n9 >= 0 && n9 < array.length && axisConfig.valueToPixelOffset(array[n9], this.clip) <= (b ? n11 : n12)) {
                if (array[n9] != n13) {
                    axisConfig.drawGridLineShifted(graphics, lineStyle, array[n9]);
                }
                n9 += n10;
            }
        }
        else {
            while (n9 >= 0 && n9 < array.length && axisConfig.valueToPixelOffset(array[n9], this.clip) > (b ? n11 : n12)) {
                if (array[n9] != n13) {
                    axisConfig.drawGridLineShifted(graphics, lineStyle, array[n9]);
                }
                n9 += n10;
            }
        }
        return n9;
    }
    
    /**
     * Unless b is set, draws the other axis's full grid and its tick mode 3. It then draws a grid
     * line for every array entry from n2 in steps of n3, after skipping leading Double.MAX_VALUE
     * entries. Finally it draws this axis's tick mode 2 when n is 0, or mode 1 otherwise.
     */
    public void drawGrid(final Graphics graphics, final AxisConfig axisConfig, final AxisConfig axisConfig2, final int n, final boolean b, final double[] array, int n2, final int n3, final LineStyle lineStyle) {
        if (!b && axisConfig2.gridVisible) {
            axisConfig2.drawGridRange(graphics, Double.MAX_VALUE, Double.MAX_VALUE);
        }
        if (axisConfig.gridVisible) {
            while (n2 >= 0 && n2 < array.length && array[n2] == Double.MAX_VALUE) {
                n2 += n3;
            }
            while (n2 >= 0 && n2 < array.length) {
                axisConfig.drawGridLineShifted(graphics, lineStyle, array[n2]);
                n2 += n3;
            }
        }
        if (!b) {
            axisConfig2.drawTicks(graphics, 3);
        }
        if (n == 0) {
            axisConfig.drawTicks(graphics, 2);
        }
        else {
            axisConfig.drawTicks(graphics, 1);
        }
    }
}
