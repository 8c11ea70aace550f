/*
 * Keeps the settings of one chart axis and uses them to lay out, place and paint it: range,
 * origin, placement, annotation, grid and time settings. Most setters change a field under the
 * object's lock and then call setChanged outside it, with level 1 for grid settings and level 2
 * for the rest. The paired ValueFlag, ValueFlag2 and AutoString fields hold a value and an enabled
 * flag that means "automatic", and giving a manual value clears that flag. layoutAxis finds the
 * first series drawn against the axis and, from it, the plot type and the other (data) axis; the
 * bounds, placement, tick, outline and grid methods then work from the chart area's plot rectangle
 * and 3D shift. paint records in drawn whether the line was drawn, and drawLabels checks that
 * flag; value-to-pixel conversion goes through a lazily built AxisHandler, and label and tick
 * state lives in tickManager.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

import jclass.chart.ErrorDialog;
import jclass.chart.JCChart;

/**
 * An axis of a chart: its range, placement, annotation, grid and time settings,
 * its layout inside the chart area and its drawing.
 */
public class AxisConfig extends ChartElement implements Serializable, AxisLinkable, ChangeNotifier {
    public int defaultTickCount = 3;

    /** The title for the axis. */
    public TitlePlacement title;

    /**
     * Lower end of the axis range. The enabled flag starts true (automatic), and setMin clears it.
     */
    public ValueFlag2 min = new ValueFlag2(0.0, true);

    /**
     * Upper end of the axis range. The enabled flag means automatic, and setMax clears it.
     */
    public ValueFlag2 max = new ValueFlag2(0.0, true);

    /**
     * Crossing value. When the placement style is 5, positionAtPlacement and adjustChartArea read
     * the placement axis's origin.value as the anchor.
     */
    public ValueFlag2 origin = new ValueFlag2(0.0, true);

    /**
     * Origin placement code 0 to 3, stored by number; originPlacementNames and
     * originPlacementValues map these codes to saved names. Turning automatic back on resets the
     * value to 0.
     */
    public ValueFlag originPlacement = new ValueFlag(0, true);

    /**
     * Placement code 0, 1, 2, 4 or 5 (see placementValues). setPlacement rejects any other number.
     */
    public ValueFlag placement = new ValueFlag(0, true);

    /** Stores info about the styling of associated grid lines. */
    public SeriesStyle grid;

    /**
     * When enabled (automatic), grid lines follow the visible major ticks. Otherwise value is the
     * data-unit step between evenly spaced lines.
     */
    public ValueFlag2 gridSpacing = new ValueFlag2(0.0, true);

    /**
     * While false, drawGrid and drawGridRange draw nothing and getGridValues returns null.
     */
    public boolean gridVisible = false;

    /**
     * Built lazily by getFormula. When its originator is non-null, layoutAxis looks for series
     * drawn against the originator instead of this axis.
     */
    public AxisLink formula;

    /** Whether the user may edit the value labels. */
    public boolean editable = true;

    /**
     * Changing this drops transform, so the next getTransform builds a fresh AxisHandler.
     */
    public boolean logarithmic = false;

    /** Marks whether axis values are plotted in reverse order. */
    public boolean reversed = false;

    /** Indicates whether the axis is vertical. */
    public boolean vertical = false;

    /**
     * Rotation code 0 to 3, named in rotationNames.
     */
    public int annotationRotation;

    /** Used for value anchored placement. */
    public AxisConfig placementAxis;
    /**
     * Value on placementAxis where the axis sits when the placement style is 4.
     */
    public double placementLocation;

    public AxisAnnotation annotation;

    /** Set by paint when the axis line was drawn. */
    public boolean drawn = false;

    /**
     * Copy of annotationMethod that every setAnnotationMethod call refreshes, even when the method
     * does not change.
     */
    public int savedAnnotationMethod;

    /**
     * Milliseconds per axis unit. It must equal one entry of timeUnitMillis; the default of 1000
     * is seconds.
     */
    public long timeUnit = 1000L;

    /**
     * Stays null until it is set or until getTimeBase fills it with the current time. saveParams
     * writes it only for annotation method 2.
     */
    public Date timeBase;

    /**
     * Time format together with an automatic flag. setTimeFormat also derives timeFormat11 from
     * it.
     */
    public AutoString timeFormat = new AutoString("", true);

    /**
     * Second time format, kept alongside timeFormat. setTimeFormatAuto switches both automatic
     * flags together.
     */
    public AutoString timeFormat11 = new AutoString("", true);

    /**
     * Closed five-point polygon built by computeOutline and read by drawOutline, fillOutline and
     * drawTicks. It stays null until computeOutline runs for an annotated axis while axes are
     * visible.
     */
    public Polygon outline;

    public int tickLength = 4;

    /**
     * Supplies the plot rectangle, the 3D shift (shiftX, shiftY), axis visibility and fallback
     * colors and font. It can be null for an axis built with the no-argument constructor.
     */
    public ThreeDPlotArea chartArea;

    public double scale = 1.0;

    public boolean wrapping = true;

    /** Counts created axes for their default names. */
    public static int axisCount;

    /** Set when a series drawn against this axis has plot type 9 or 10. */
    public boolean hasAnnotations = false;

    /**
     * Set by layoutAxis to true when axes are hidden or the axis carries a plot type 9 or 10
     * series. It decides whether the offset conversions and drawGridLine apply the 3D shift.
     */
    public boolean isTransformed = true;

    /**
     * Union of the bounds passed to updateVisibleRange. It is null after clearVisibleRange or when
     * the union is empty.
     */
    public Bounds2 visibleRange;

    /**
     * Number of decimals that getFirstTickValue rounds to. The default is 1, marked automatic.
     */
    public ValueFlag precision = new ValueFlag(1, true);

    /**
     * Manual spacing value with an automatic flag. saveParams writes it only while it is manual.
     */
    public ValueFlag2 numSpacing = new ValueFlag2(0.0, true);

    public int labelStep = 1;

    /**
     * Manual tick spacing with an automatic flag. saveParams writes it only while it is manual.
     */
    public ValueFlag2 tickSpacing = new ValueFlag2(0.0, true);

    /**
     * Annotation method code: 0 values, 1 value labels, 2 time labels, 3 point labels. Code 3
     * requires the chart area to contain this axis.
     */
    public int annotationMethod = 0;

    /**
     * Parallel to placementValues, index by index: "Origin" is code 5 and "Value_Anchored" is code
     * 4. saveParams and loadParams translate between names and codes through the pair.
     */
    public static final String[] placementNames = { "Automatic", "Origin", "Min", "Max", "Value_Anchored" };

    public static final int[] placementValues = { 0, 5, 1, 2, 4 };

    /**
     * Parallel to rotationValues: "None" is 0 and "270" is 3.
     */
    public static final String[] rotationNames = { "None", "90", "180", "270" };

    public static final int[] rotationValues = { 0, 1, 2, 3 };

    /**
     * Parallel to annotationMethodValues, index by index.
     */
    public static final String[] annotationMethodNames = { "Value", "Value_Labels", "Time_Labels", "Point_Labels" };

    public static final int[] annotationMethodValues = { 0, 1, 2, 3 };

    /**
     * Parallel to timeUnitMillis. Months count 31 days (31 × 86400000 = 2678400000 ms) and years
     * count 365 days (365 × 86400000 = 31536000000 ms).
     */
    public static final String[] timeUnitNames = { "Seconds", "Minutes", "Hours", "Days", "Weeks", "Months", "Years" };

    public static final long[] timeUnitMillis = { 1000L, 60000L, 3600000L, 86400000L, 604800000L, 2678400000L, 31536000000L };

    /**
     * Parallel to originPlacementValues: "Zero" is code 3, "Min" is 1 and "Max" is 2.
     */
    public static final String[] originPlacementNames = { "Automatic", "Zero", "Min", "Max" };

    public static final int[] originPlacementValues = { 0, 3, 1, 2 };

    /**
     * Plot type of the first series found by layoutAxis, or -1 when no series uses the axis. This
     * field and the next two are transient, so they are not serialized.
     */
    public transient int dataType;
    /**
     * Set by layoutAxis: true only when the first matching series uses this axis as its x axis and
     * the axis is not linked through a formula. It is left unchanged when no series matches.
     */
    public transient boolean reversedDataSide;
    /**
     * The other axis of the first matching series. The label side tests, getPlacementValue,
     * positionAtPlacement and drawOutline all read it.
     */
    public transient AxisConfig dataAxis;

    /** Translates axis values to pixel positions. */
    public transient AxisHandler transform;

    /**
     * Holds the value labels (sortedTicks), the major ticks, the label style and alignment codes,
     * and the tick margins (offsets). The style is tested against the same numbers 1, 2, 4 and 5
     * as the placement codes.
     */
    public AxisTicks tickManager = new AxisTicks(this);

    /**
     * Gives every new axis a title and a default text of a resource word followed by a number. The
     * static counter is incremented before use, so the first axis gets 1.
     */
    private void init() {
        setTitle(new TitlePlacement());
        setText(Resources.getString("jclass.chart.Key6") + " " + (++axisCount));
    }

    /**
     * Sets the orientation, the annotation method and the chart area before init. The no-argument
     * constructor leaves chartArea null until setChart or setChartArea supplies one.
     */
    public AxisConfig(ThreeDPlotArea chartArea, boolean vertical, int annotationMethod) {
        this.vertical = vertical;
        this.annotationMethod = annotationMethod;
        this.chartArea = chartArea;
        init();
    }

    public AxisConfig() {
        init();
    }

    /**
     * Re-parents the axis to a new chart. Passing the current chart again does nothing.
     */
    public void setChart(JCChart chart) {
        if (super.chart == chart) {
            return;
        }
        super.setChart(chart);
        // A null chart keeps the existing chart area, which is then passed to setChartArea again.
        if (chart != null) {
            chartArea = chart.chartArea;
        }
        setChartArea(chartArea);
        // Moves the title to the new chart so that its colors and fonts follow the chart.
        if (title != null) {
            title.setParent(this);
            title.setChart(chart);
        }
        if (tickManager != null) {
            tickManager.applyToChart(chart);
        }
    }

    public boolean isGridVisible() {
        return gridVisible;
    }

    /**
     * Returns early when nothing changes, so listeners are told only about real changes, at level
     * 1.
     */
    public void setGridVisible(boolean b) {
        if (b == this.gridVisible) {
            return;
        }
        this.gridVisible = b;
        setChanged(true, 1);
    }

    /**
     * get the grid spacing for an axis.
     */
    public double getGridSpacing() {
        return this.gridSpacing.value;
    }

    /**
     * set the grid spacing for an axis.
     */
    public void setGridSpacing(double d) {
        // The value and the flag change under one lock, so no other thread sees a manual flag with
        // the old value.
        synchronized (this) {
            this.gridSpacing.value = d;
            this.gridSpacing.enabled = false;
        }
        setChanged(true, 1);
    }

    /**
     * set to true if the grid spacing for an axis is automatically calculated.
     */
    public void setGridSpacingAuto(boolean b) {
        // An unchanged flag returns inside the lock, without notification.
        synchronized (this) {
            if (gridSpacing.enabled == b) {
                return;
            }
            gridSpacing.enabled = b;
        }
        setChanged(true, 1);
    }

    /**
     * get if the grid spacing for an axis is automatically calculated.
     */
    public boolean isGridSpacingAuto() {
        return this.gridSpacing.enabled;
    }

    /** Get the grid style, creating it on first use. */
    public SeriesStyle getGrid() {
        if (grid == null) {
            grid = new SeriesStyle();
            grid.setLine(new LineStyle(1, getForeground(), 1));
            grid.addListener(this);
        }
        return grid;
    }

    /**
     * When the flag really changes, it drops the transform under the lock and then notifies at
     * level 2.
     */
    public void setLogarithmic(boolean flag) {
        synchronized (this) {
            if (logarithmic == flag) {
                return;
            }
            logarithmic = flag;
            transform = null;
        }
        setChanged(true, 2);
    }

    /** isLogarithmic returns true if this axis is displaying values
     * using the logarithmic scale.
     * @see #setLogarithmic
     */
    public boolean isLogarithmic() {
        return logarithmic;
    }

    /**
     * Allows or forbids the user to edit value label annotation.
     * @see #isEditable
     */
    public void setEditable(boolean state) {
        // Unlike the other setters, this one does not call setChanged.
        synchronized (this) {
            editable = state;
        }
    }

    /**
     * Returns whether a value label annotation can be edited by the user.
     * @see #setEditable
     */
    public boolean isEditable() {
        return editable;
    }

    /**
     * Set the value of the minimum point.
     * @param min    the new min
     * @see #getMin
     * @see #setMax
     */
    public void setMin(double min) {
        synchronized (this) {
            this.min.value = min;
            this.min.enabled = false;
        }
        setChanged(true, 2);
    }

    /**
     * Get the value of the minimum point.
     * @see #setMin
     */
    public double getMin() {
        return min.value;
    }

    /**
     * Only the flag changes; the stored min value is kept for when automatic mode is turned off
     * again.
     */
    public void setMinAuto(boolean auto) {
        synchronized (this) {
            if (min.enabled == auto) {
                return;
            }
            min.enabled = auto;
        }
        setChanged(true, 2);
    }

    /**
     * is the min a computed value?
     */
    public boolean isMinAuto() {
        return min.enabled;
    }

    /**
     * Set the value of the maximum point.
     * @param max    the new max
     * @see #getMax
     * @see #setMin
     */
    public void setMax(double max) {
        synchronized (this) {
            this.max.value = max;
            this.max.enabled = false;
        }
        setChanged(true, 2);
    }

    /**
     * Get the value of the maximum point.
     * @see #setMax
     */
    public double getMax() {
        return max.value;
    }

    /**
     * sets whether the max is a computed value.
     */
    public void setMaxAuto(boolean auto) {
        // Same contract as setMinAuto, applied to max.
        synchronized (this) {
            if (max.enabled == auto) {
                return;
            }
            max.enabled = auto;
        }
        setChanged(true, 2);
    }

    /**
     * is the max a computed value?
     */
    public boolean isMaxAuto() {
        return max.enabled;
    }

    /** Set the point where the axis crosses the other axis. */
    public void setOrigin(double origin) {
        // A manual origin clears the automatic flag and always notifies.
        synchronized (this) {
            this.origin.value = origin;
            this.origin.enabled = false;
        }
        setChanged(true, 2);
    }

    /** Get the point where the axis crosses the other axis. */
    public double getOrigin() {
        return origin.value;
    }

    /** Specifies whether origin is manually or automatically set. */
    public void setOriginAuto(boolean auto) {
        // Only the flag changes; the stored origin value stays.
        synchronized (this) {
            if (origin.enabled == auto) {
                return;
            }

            origin.enabled = auto;
        }
        setChanged(true, 2);
    }

    /** returns true if origin is automatically set. */
    public boolean isOriginAuto() {
        return origin.enabled;
    }

    /**
     * Set the origin placement: 0 automatic, 1 min, 2 max, 3 zero.
     * @see #setOrigin
     * @see #getOrigin
     */
    public void setOriginPlacement(int placement) {
        // The equality test comes before validation, so passing the current value never throws,
        // even if it were out of range.
        synchronized (this) {
            if (originPlacement.value == placement) {
                return;
            }
            // Only codes 0 to 3 are accepted. Any other code throws IllegalArgumentException with
            // a resource message, and nothing changes.
            switch (placement) {
                case 0:
                case 1:
                case 2:
                case 3:
                    originPlacement.value = placement;
                    originPlacement.enabled = false;
                    break;
                default:
                    throw new IllegalArgumentException(Resources.getString("jclass.chart.Key63"));
            }
        }
        setChanged(true, 2);
    }

    public int getOriginPlacement() {
        return originPlacement.value;
    }

    /**
     * Turning automatic on also resets the value to 0. Turning it off keeps the current value.
     */
    public void setOriginPlacementAuto(boolean auto) {
        synchronized (this) {
            if (originPlacement.enabled == auto) {
                return;
            }

            originPlacement.enabled = auto;
            if (auto) {
                originPlacement.value = 0;
            }
        }
        setChanged(true, 2);
    }

    public boolean isOriginPlacementAuto() {
        return originPlacement.enabled;
    }

    /** Get the title, creating it on first use. */
    public TitlePlacement getTitle() {
        if (title == null) {
            title = new TitlePlacement();
            title.setParent(this);
            title.setChart(super.chart);
        }
        return title;
    }

    /** Set the Title for axis. */
    public void setTitle(TitlePlacement v) {
        // A null title is ignored, without notification, so a title set by init is never replaced
        // by null.
        synchronized (this) {
            if (v == null) {
                return;
            }

            title = v;
            title.setParent(this);
            title.setChart(super.chart);
        }
        setChanged(true, 2);
    }

    /**
     * Marks whether axis values are plotted in reverse order.
     * @param state to reverse the axis or not
     */
    public void setReversed(boolean state) {
        // Always notifies, even when the state is the same.
        synchronized (this) {
            reversed = state;
        }
        setChanged(true, 2);
    }

    public boolean isReversed() {
        return reversed;
    }

    /** Get the associated formula, creating it on first use. */
    public AxisLink getFormula() {
        if (formula == null) {
            formula = new AxisLink(this);
        }
        return formula;
    }

    public void setAnnotationRotation(int rotation) {
        synchronized (this) {
            if (rotation == annotationRotation) {
                return;
            }
            // Only rotation codes 0 to 3 are stored; any other code throws before any change.
            switch (rotation) {
                case 0:
                case 1:
                case 2:
                case 3:
                    annotationRotation = rotation;
                    break;
                default:
                    throw new IllegalArgumentException(Resources.getString("jclass.chart.Key51"));
            }
        }
        setChanged(true, 2);
    }

    public int getAnnotationRotation() {
        return annotationRotation;
    }

    /**
     * Change the axis placement: 0 automatic, 1 min, 2 max, 4 value anchored, 5 origin.
     * @see #getPlacement
     * @exception
     *      IllegalArgumentException
     *      Invalid placement.
     */
    public void setPlacement(int flag) {
        synchronized (this) {
            // As with origin placement, the current value returns early before the range check.
            if (placement.value == flag) {
                return;
            }
            // Code 3 is not an axis placement and throws, as does any value outside 0, 1, 2, 4 and
            // 5.
            switch (flag) {
                case 0:
                case 1:
                case 2:
                case 4:
                case 5:
                    placement.value = flag;
                    placement.enabled = false;
                    break;
                default:
                    throw new IllegalArgumentException(Resources.getString("jclass.chart.Key64"));
            }
        }
        setChanged(true, 2);
    }

    /** Anchors the axis at a value of another axis. */
    public void setPlacementAxisAndLocation(AxisConfig axis, double location) {
        // The axis and the location are stored first. If placement is already 4, setPlacement
        // returns early and no change is signalled.
        synchronized (this) {
            placementAxis = axis;
            placementLocation = location;
        }
        setPlacement(4);
    }

    /**
     * @see #setPlacement
     */
    public int getPlacement() {
        return placement.value;
    }

    /**
     * Turning automatic on resets the placement to 0 (Automatic).
     */
    public void setPlacementAuto(boolean auto) {
        synchronized (this) {
            if (placement.enabled == auto) {
                return;
            }

            placement.enabled = auto;
            if (auto) {
                placement.value = 0;
            }
        }
        setChanged(true, 2);
    }

    /** is the axis placement calculated. */
    public boolean isPlacementAuto() {
        return placement.enabled;
    }

    /**
     * Always notifies, with no equality check.
     */
    public void setPlacementAxis(AxisConfig axis) {
        synchronized (this) {
            placementAxis = axis;
        }
        setChanged(true, 2);
    }

    /**
     * Get the axis that this axis is placed on.
     */
    public AxisConfig getPlacementAxis() {
        return placementAxis;
    }

    /**
     * Always notifies, with no equality check.
     */
    public void setPlacementLocation(double l) {
        synchronized (this) {
            placementLocation = l;
        }
        setChanged(true, 2);
    }

    public double getPlacementLocation() {
        return placementLocation;
    }

    /**
     * Set the annotation method: 0 values, 1 value labels, 2 times, 3 point labels.
     * @see #getAnnotationMethod
     * @see #setValueLabels
     */
    public void setAnnotationMethod(int method) {
        synchronized (this) {
            // An unchanged method still copies itself into savedAnnotationMethod and returns
            // without notification.
            if (method == annotationMethod) {
                savedAnnotationMethod = annotationMethod;
                return;
            }
            switch (method) {
                case 0:
                case 1:
                case 2:
                    break;
                case 3:
                    // Point labels need the chart area to contain this axis. Without a chart area
                    // the code is accepted unchecked.
                    if (chartArea != null && !chartArea.containsAxis(this)) {
                        throw new IllegalArgumentException(Resources.getString("jclass.chart.Key119"));
                    }
                    break;
                default:
                    throw new IllegalArgumentException(Resources.getString("jclass.chart.Key50"));
            }

            annotationMethod = method;
            savedAnnotationMethod = annotationMethod;
        }
        setChanged(true, 2);
    }

    /** Get the annotation style for the axis. */
    public int getAnnotationMethod() {
        return annotationMethod;
    }

    /**
     * set the precision of the labels. Sets the precision to a "manual"
     * value.
     */
    public void setPrecision(int precision) {
        // A manual precision clears the automatic flag and always notifies.
        synchronized (this) {
            this.precision.value = precision;
            this.precision.enabled = false; // no longer automatic
        }
        setChanged(true, 2);
    }

    /**
     * Get the precision of an axis.
     */
    public int getPrecision() {
        return precision.value;
    }

    /**
     * sets whether the precision is a computed value.
     */
    public void setPrecisionAuto(boolean auto) {
        // No equality check: it always notifies, and the stored precision is kept.
        synchronized (this) {
            precision.enabled = auto;
        }
        setChanged(true, 2);
    }

    /**
     * is the precision  a computed value?
     */
    public boolean isPrecisionAuto() {
        return precision.enabled;
    }

    /**
     * Stores a manual spacing and clears the automatic flag.
     */
    public void setNumSpacing(double spacing) {
        synchronized (this) {
            this.numSpacing.value = spacing;
            this.numSpacing.enabled = false;
        }
        setChanged(true, 2);
    }

    public double getNumSpacing() {
        return numSpacing.value;
    }

    /**
     * sets whether the spacing is a computed value.
     */
    public void setNumSpacingAuto(boolean auto) {
        // Always notifies; the stored spacing value is kept.
        synchronized (this) {
            this.numSpacing.enabled = auto;
        }
        setChanged(true, 2);
    }

    /**
     * is the spacing a computed value?
     */
    public boolean isNumSpacingAuto() {
        return numSpacing.enabled;
    }

    public double getTickSpacing() {
        return tickSpacing.value;
    }

    /**
     * Stores a manual tick spacing and clears the automatic flag.
     */
    public void setTickSpacing(double pixels) {
        synchronized (this) {
            this.tickSpacing.value = pixels;
            this.tickSpacing.enabled = false;
        }
        setChanged(true, 2);
    }

    /**
     * mark the tick spacing as a computed value.
     */
    public void setTickSpacingAuto(boolean auto) {
        // Always notifies; the stored spacing value is kept.
        synchronized (this) {
            tickSpacing.enabled = auto;
        }
        setChanged(true, 2);
    }

    /**
     * is the tick spacing set to be computed.
     */
    public boolean isTickSpacingAuto() {
        return tickSpacing.enabled;
    }

    /**
     * Sets the time unit in milliseconds: one second, minute, hour, day,
     * week, month (31 days) or year (365 days).
     * @exception
     *      IllegalArgumentException
     *      The unit of time does not match one of the above.
     * @see #getTimeUnit
     */
    public void setTimeUnit(long unit) {
        // The current unit returns early. Any other value must match an entry of timeUnitMillis
        // exactly: 86400000 is accepted as days, while 3600 throws.
        synchronized (this) {
            if (timeUnit == unit) {
                return;
            }

            if (unit != 1000L &&
                    unit != 60000L &&
                    unit != 3600000L &&
                    unit != 86400000L &&
                    unit != 604800000L &&
                    unit != 2678400000L &&
                    unit != 31536000000L) {
                throw new IllegalArgumentException(Resources.getString("jclass.chart.Key66"));
            }

            timeUnit = unit;
        }
        setChanged(true, 2);
    }

    /**
     * @see #setTimeUnit
     */
    public long getTimeUnit() {
        return timeUnit;
    }

    /**
     * Set the time basis for the axis.
     */
    public void setTimeBase(Date base) {
        // A null date is ignored. An equal date returns without notification.
        if (base == null) {
            return;
        }

        synchronized (this) {
            if (timeBase != null && timeBase.equals(base)) {
                return;
            }

            timeBase = base;
        }
        setChanged(true, 2);
    }

    /**
     * Get the time basis, defaulting to the current time.
     */
    public Date getTimeBase() {
        // The first call without a base fixes the current time and keeps it, so later calls return
        // the same Date. No change is signalled.
        if (timeBase == null) {
            timeBase = new Date();
        }
        return timeBase;
    }

    public void setTimeFormat11(String f) {
        synchronized (this) {
            // The equality test needs a non-null stored value; after a null is stored, the next
            // call always proceeds. This setter does not touch timeFormat.
            if (timeFormat11.value != null && timeFormat11.value.equals(f)) {
                return;
            }
            timeFormat11.value = f;
            timeFormat11.enabled = false;
        }
        setChanged(true, 2);
    }

    public String getTimeFormat11() {
        return timeFormat11.value;
    }

    /** Sets the time format and derives the converted format from it. */
    public void setTimeFormat(String f) {
        // Only timeFormat is compared. When it differs, timeFormat11 is overwritten with the
        // conversion by DateLabelFormat.convertStrftime, and both become manual.
        synchronized (this) {
            if (timeFormat.value != null && timeFormat.value.equals(f)) {
                return;
            }
            timeFormat.value = f;
            timeFormat.enabled = false;

            timeFormat11.value = DateLabelFormat.convertStrftime(timeFormat.value);
            timeFormat11.enabled = false;
        }
        setChanged(true, 2);
    }

    public String getTimeFormat() {
        return timeFormat.value;
    }

    /**
     * Sets whether both time formats are computed automatically.
     * @see #isTimeFormatAuto
     * @see #getTimeFormat
     * @see #setTimeFormat
     */
    public void setTimeFormatAuto(boolean auto) {
        synchronized (this) {
            // Only timeFormat's flag is compared, yet both flags are set. If the two flags differ,
            // a call matching timeFormat's flag leaves timeFormat11's flag as it is.
            if (timeFormat.enabled == auto) {
                return;
            }
            timeFormat.enabled = auto;
            timeFormat11.enabled = auto;
        }
        setChanged(true, 2);
    }

    public boolean isTimeFormatAuto() {
        return timeFormat.enabled;
    }

    public void setVertical(boolean flag) {
        // Returns early when the orientation is unchanged.
        synchronized (this) {
            if (vertical == flag) {
                return;
            }

            vertical = flag;
        }
        setChanged(true, 2);
    }

    /**
     * @return <b>true</b> if the axis is vertical; <b>false</b> if not
     */
    public boolean isVertical() {
        return vertical;
    }

    /**
     * Adds a value label, keeping the labels sorted by value; a label with an
     * existing value replaces the old one.
     * @see ValueLabel
     * @see #setValueLabels
     * @see #setAnnotationMethod
     */
    public void addValueLabel(ValueLabel label) {
        // A linear scan that stops at the first label with a greater value (the insertion point)
        // or with an equal value (replace). Example: with values 1, 3, 5, adding 4 inserts at
        // index 2, adding 3 replaces index 1, and adding 6 appends. The order stays ascending only
        // if sortedTicks was ascending before.
        int modify = -1, insert = -1;
        for (int i = 0; i < tickManager.sortedTicks.size(); i++) {
            ValueLabel existing = (ValueLabel) tickManager.sortedTicks.elementAt(i);
            if (existing.value > label.value && insert < 0) {
                insert = i;
                break;
            } else if (existing.value == label.value) {
                modify = i;
                break;
            }
        }
        if (modify >= 0) {
            tickManager.sortedTicks.setElementAt(label, modify);
        } else if (insert >= 0) {
            tickManager.sortedTicks.insertElementAt(label, insert);
        } else {
            tickManager.sortedTicks.addElement(label);
        }
        // The label is tied to this axis after it is placed, and every call notifies.
        label.setAxis(this);
        setChanged(true, 2);
    }

    /**
     * valueToPixel converts a data value to a pixel value.
     * @see #pixelToValue
     */
    public int valueToPixel(double val) {
        // The transform is created on first use, so the result follows the current bounds and
        // scale settings.
        return getTransform().toPixel(val);
    }

    /**
     * valueToPixelOffset converts a data value to a pixel value,
     * adding or removing the 3D shift depending on whether the axis is transformed.
     * @see #pixelToValueOffset
     */
    public int valueToPixelOffset(double val, boolean projected) {
        // A transformed axis asked for an unprojected pixel gets the 3D shift added, and an
        // untransformed axis asked for a projected pixel gets it removed. Example: pixel 100 with
        // shiftX 10, transformed and not projected, gives 110. A horizontal axis reads shiftX
        // through chart.chartArea, so it needs chart to be non-null.
        if (isTransformed && !projected) {
            return valueToPixel(val) + (vertical ? chartArea.shiftY : chart.chartArea.shiftX);
        } else if (!isTransformed && projected) {
            return valueToPixel(val) - (vertical ? chartArea.shiftY : chart.chartArea.shiftX);
        } else  // No transformation necessary
        {
            return valueToPixel(val);
        }
    }

    /**
     * pixelToValue converts a pixel value to a data value.
     * @see #valueToPixel
     */
    public double pixelToValue(int pixel) {
        // The inverse of valueToPixel, through the same transform.
        return getTransform().toValue(pixel);
    }

    /**
     * pixelToValueOffset converts a pixel value to a data value,
     * removing or adding the 3D shift depending on whether the axis is transformed.
     * @see #valueToPixelOffset
     */
    public double pixelToValueOffset(int pixel, boolean projected) {
        // The inverse of valueToPixelOffset: the shift is undone on the pixel before it is
        // converted. Example: pixel 110 with shiftX 10, transformed and not projected, converts
        // pixel 100.
        if (isTransformed && !projected) {
            return pixelToValue(pixel - (vertical ? chartArea.shiftY : chart.chartArea.shiftX));
        } else if (!isTransformed && projected) {
            return pixelToValue(pixel + (vertical ? chartArea.shiftY : chart.chartArea.shiftX));
        } else  // No transformation necessary
        {
            return pixelToValue(pixel);
        }
    }

    /**
     * Returns a copy of the value label array associated with the axis.
     * @return the array of ValueLabel objects, or null if there are none.
     * @see ValueLabel
     * @see #setValueLabels
     */
    public ValueLabel[] getValueLabels() {
        // Returns null, not an empty array, when there are no labels. The array is new on each
        // call, but it holds the same ValueLabel objects that the axis uses.
        if ((tickManager.sortedTicks == null) || (tickManager.sortedTicks.size() == 0)) {
            return null;
        }
        ValueLabel[] rlabels = new ValueLabel[tickManager.sortedTicks.size()];
        for (int i = 0; i < rlabels.length; i++) {
            rlabels[i] = (ValueLabel) tickManager.sortedTicks.elementAt(i);
        }
        return rlabels;
    }

    /**
     * Replaces the axis value labels. A null array clears them.
     * @see ValueLabel
     * @see #getValueLabels
     * @see #setAnnotationMethod
     */
    public void setValueLabels(ValueLabel[] vlabels) {
        // The vector is replaced before the null check, so a null argument clears the labels
        // without notifying.
        tickManager.sortedTicks = new CompactVector();
        if (vlabels == null) {
            return;
        }
        for (int i = 0; i < vlabels.length; i++) {
            // Null entries are stored as they are, without setAxis; sortItems then orders the
            // vector.
            if (vlabels[i] != null) {
                vlabels[i].setAxis(this);
            }
            this.tickManager.sortedTicks.setAt(i, vlabels[i]);
        }
        tickManager.sortItems();
        setChanged(true, 2);
    }

    /**
     * A string representation of the axis
     * @return the axis text or a description of the axis
     */
    public String toString() {
        // Without text, it builds a description from resource strings, choosing one word for
        // vertical and another for horizontal.
        String s = getText();
        if (s == null) {
            return Resources.getString("jclass.chart.Key141")
                    + (vertical ? Resources.getString("jclass.chart.Key147") : Resources.getString("jclass.chart.Key44"))
                    + " " + Resources.getString("jclass.chart.Key6");
        }
        return s;
    }

    /**
     * paint draws the axis line and ticks, but not the labels.
     */
    public void paint(Graphics g) {
        // drawn is reset before drawing. If the anchored line falls outside the plot rectangle,
        // drawLabels later skips the labels and title.
        if (!showing) {
            return;
        }
        if (g == null) {
            return;
        }
        drawn = false;
        if (vertical) {
            drawn = drawVerticalLine(g);
        } else {
            drawn = drawHorizontalLine(g);
        }
    }

    /**
     * Draw the labels and the title of the axis, clipped to the axis area.
     */
    public void drawLabels(Graphics g) {
        if (!showing) {
            return;
        }

        // Drawing goes to a clipped copy, so the caller's Graphics keeps its clip. The copy is
        // disposed afterwards.
        Graphics clip = createClippedGraphics(g);

        // Labels and title appear only when the last paint drew the axis line.
        if (drawn) {
            tickManager.drawLabels(clip);
            if (title != null) {
                title.paint(clip);
            }
        }
        clip.dispose();
    }

    public void setBounds(int x, int y, int width, int height) {
        // Identical bounds return early, so layout is not marked changed needlessly.
        if (getLeft() == x && getTop() == y && getWidth() == width && getHeight() == height) {
            return;
        }

        super.setBounds(x, y, width, height);
        // New bounds change the pixel mapping, so the transform is reset after the layout is
        // marked changed.
        markChanged(true, 2, false);
        invalidateTransform();
    }

    public void refreshLayout() {
        markChanged(false, 0, false);
    }

    public Date valueToDate(double value) {
        // Called for its side effect of making sure timeBase is set before tickManager computes
        // the date.
        getTimeBase();
        return tickManager.timeAt(value, timeUnit);
    }

    /**
     * Create the outline of the axis, extended by the 3D shift of the chart area.
     */
    public void computeOutline() {
        if (!showing) {
            return;
        }

        // The outline runs from the axis line across to the line moved by the 3D shift. Example
        // (vertical): data line x 50, top 10, height 100, shift (5, −5) gives the points (50,110),
        // (50,10), (55,5), (55,105), and (50,110) to close. For an unannotated axis, or while axes
        // are hidden, the previous outline is left as it is.
        if (isAnnotated() && isAxisVisible()) {
            int[] x = new int[5], y = new int[5];
            if (vertical) {
                x[0] = x[1] = getDataLinePosition();
                y[0] = getTop() + getHeight();
                y[1] = getTop();
                x[3] = x[2] = x[1] + chartArea.shiftX;
                y[2] = y[1] + chartArea.shiftY;
                y[3] = y[0] + chartArea.shiftY;
            } else {
                x[0] = getLeft() + getWidth();
                x[1] = getLeft();
                y[0] = y[1] = getDataLinePosition();
                x[2] = x[1] + chartArea.shiftX;
                y[2] = y[3] = y[1] + chartArea.shiftY;
                x[3] = x[0] + chartArea.shiftX;
            }
            // The fifth point repeats the first to close the shape, and drawTicks addresses the
            // edges by these point indexes.
            x[4] = x[0];
            y[4] = y[0];
            outline = new Polygon();
            for (int i = 0; i < 5; i++) {
                outline.addPoint(x[i], y[i]);
            }
        }
    }

    /**
     * Draw the outline of the axis.
     * @param g
     *      graphics context in which to draw
     * @param perimeter
     *      whether to draw the part towards the data axis or the opposite part.
     * @param fill
     *      whether to draw the whole outline.
     */
    public void drawOutline(Graphics g, boolean perimeter, boolean fill) {
        if (!showing) {
            return;
        }

        if (!isAnnotated() || !isAxisVisible()) {
            return;
        }
        // The shape helper uses the plot area background with width 1.
        AxisShape am = new AxisShape(chartArea.getPlotArea().getBackground(), 1);
        boolean dir = (reversedDataSide && vertical || !reversedDataSide && !vertical);
        if (fill) {
            // With fill set, the whole outline is filled when the shift across the axis is
            // positive, and only drawn otherwise.
            if ((!vertical && chartArea.shiftY <= 0) || (vertical && chartArea.shiftX <= 0)) {
                am.drawShape(g, outline);
            } else {
                am.fillShape(g, outline);
            }
        } else {
            // Without fill, dataAxis must be non-null: its line position splits the outline into
            // the part nearer the start (perimeter) and the rest.
            int x = dataAxis.getDataLinePosition();
            if (perimeter) {
                // The Polygon constructor copies the arrays, so moving points here leaves the
                // shared outline unchanged.
                Polygon o = new Polygon(outline.xpoints, outline.ypoints, outline.npoints);
                if (vertical) {
                    o.ypoints[1] = x;
                    o.ypoints[2] = x + chartArea.shiftY;
                } else {
                    o.xpoints[0] = x;
                    o.xpoints[4] = x;
                    o.xpoints[3] = x + chartArea.shiftX;
                }
                if ((!vertical && chartArea.shiftY <= 0) || (vertical && chartArea.shiftX <= 0)) {
                    am.drawShape(g, o);
                } else {
                    am.fillShape(g, o);
                }
            } else {
                // Moves the other end (points 0, 4 and 3 for vertical; 1 and 2 for horizontal) to
                // the data axis position, keeping the opposite side.
                Polygon o = new Polygon(outline.xpoints, outline.ypoints, outline.npoints);
                if (vertical) {
                    o.ypoints[0] = x;
                    o.ypoints[4] = x;
                    o.ypoints[3] = x + chartArea.shiftY;
                } else {
                    o.xpoints[1] = x;
                    o.xpoints[2] = x + chartArea.shiftX;
                }
                if ((!vertical && chartArea.shiftY <= 0) || (vertical && chartArea.shiftX <= 0)) {
                    am.drawShape(g, o);
                } else {
                    am.fillShape(g, o);
                }
            }
        }
    }

    /**
     * Fill in the outline of the axis with the foreground color.
     */
    public void fillOutline(Graphics g) {
        if (!showing) {
            return;
        }

        if (!isAnnotated() || !isAxisVisible()) {
            return;
        }
        // Fills the whole outline with the axis foreground, whatever the sign of the shift.
        AxisShape am = new AxisShape(chartArea.getPlotArea().getBackground(), 1);
        am.fillShape(g, outline, getForeground());
    }

    /**
     * Draw the edges of the outline selected by the flag bits 1 and 2.
     */
    public void drawTicks(Graphics g, int flag) {
        if (!showing) {
            return;
        }

        if (!isAnnotated() || !isAxisVisible()) {
            return;
        }
        AxisShape am = new AxisShape(chartArea.getPlotArea().getBackground(), 1);
        // dir is reversedDataSide for a vertical axis and its negation for a horizontal one.
        boolean dir = (reversedDataSide && vertical || !reversedDataSide && !vertical);
        // Bit 1 and bit 2 each pick one edge, segment 1–2 or segment 3–4. Either dir or reversed
        // alone swaps the pick, and both together cancel. Example: vertical, reversedDataSide
        // false, not reversed, flag 1 draws segment 1–2.
        if ((!dir && !reversed && (flag & 1) != 0) || (!dir && reversed && (flag & 2) != 0) ||
                (dir && !reversed && (flag & 2) != 0) || (dir && reversed && (flag & 1) != 0)) {
            am.drawSegment(g, outline, 1, 2, getForeground());
        }
        if ((!dir && !reversed && (flag & 2) != 0) || (!dir && reversed && (flag & 1) != 0) ||
                (dir && !reversed && (flag & 1) != 0) || (dir && reversed && (flag & 2) != 0)) {
            am.drawSegment(g, outline, 3, 4, getForeground());
        }
    }

    /** Reset the visible range of this axis. */
    public void clearVisibleRange() {
        // The next updateVisibleRange starts again from a new Bounds2.
        visibleRange = null;
    }

    /** Include the given bounds in the visible range. */
    public void updateVisibleRange(Bounds2 bounds) {
        // A missing range starts as a new Bounds2 that is then widened by bounds.
        if (visibleRange == null) {
            visibleRange = new Bounds2();
        }
        visibleRange.includeBounds(bounds);
        // an empty range is dropped
        if (visibleRange.min > visibleRange.max) {
            // A range whose min ends above its max counts as empty and is dropped.
            visibleRange = null;
        }
    }

    /**
     * Give the axis its default bounds at the left or bottom of the chart area.
     */
    public void updateBounds() {
        // A default 30-pixel strip: along the left edge, full height, for a vertical axis; along
        // the bottom, full width, for a horizontal one. The fitting methods move it later.
        if (vertical) {
            setBounds(0, 0, 30, chartArea.getSize().height);
        } else {
            setBounds(0, chartArea.getSize().height - 30, chartArea.getSize().width, 30);
        }
    }

    /**
     * Finds the plot type and the data axis of the first series drawn against
     * this axis (or its formula's originator) and updates the transform.
     */
    public void layoutAxis(boolean isLinked) {
        // Bounds come first. setBounds resets the transform, and the transform is updated again at
        // the end.
        updateBounds();

        dataType = -1;

        AxisConfig used = this;
        // An axis with a formula whose originator is set takes its series, data type and data axis
        // from the originator.
        boolean linked = (formula != null ? (formula.getOriginator() != null) : false);
        if (linked) {
            used = formula.getOriginator();
        }

        hasAnnotations = false;

        boolean needLeader = false;

        // getChart() must be non-null. Every series is checked for plot types 9 and 10, but only
        // the first match sets the leader fields.
        for (int i = 0; i < getChart().data.size(); i++) {
            ChartData context = (ChartData) getChart().data.elementAt(i);

            // When a series uses this axis as both its x and its y axis, the x branch sets the
            // leader fields first.
            if (context.xAxis == used) {
                int typeofData = context.getPlotType();
                if (!needLeader) {
                    dataType = typeofData;
                    // Marks the data side as reversed only for an x-axis match on an unlinked
                    // axis.
                    reversedDataSide = !linked;
                    dataAxis = context.yAxis;
                    needLeader = true;
                }

                if ((typeofData == 9) || (typeofData == 10)) {
                    hasAnnotations = true;
                }
            }

            if (context.yAxis == used) {
                int typeofData = context.getPlotType();
                if (!needLeader) {
                    dataType = typeofData;
                    reversedDataSide = false;
                    dataAxis = context.xAxis;
                    needLeader = true;
                }

                if ((typeofData == 9) || (typeofData == 10)) {
                    hasAnnotations = true;
                }
            }
        }

        // Must follow the loop, because hasAnnotations is only final once every series has been
        // seen.
        isTransformed = (!isAxisVisible() || hasAnnotations);
        getTransform().update();

        refreshLayout();
    }

    public void updateTicks() {
        if (!showing) {
            return;
        }

        tickManager.generateTicks();
    }

    public void refreshTicks() {
        if (!showing) {
            return;
        }

        // The title is dereferenced without a null check. That is safe only because init sets a
        // title and setTitle never stores null.
        tickManager.computeAlignment();

        // Title layout is refreshed only while the title is showing.
        if (((ChartElement) title).showing) {
            title.update(true);
            title.adjustPlacement(this);
        }
    }

    public void resetTicks() {
        tickManager.layoutLabels();
    }

    public boolean isLabelsOnLeft() {
        // True only for a vertical axis whose style is 2 (max) with a non-reversed data axis, or 1
        // (min) with a reversed one. Other styles give false in all four side tests.
        boolean yReversed = false;
        if (dataAxis != null) {
            yReversed = (dataAxis.reversed);
        }
        if (vertical && ((tickManager.style == 2 && !yReversed) || (tickManager.style == 1 && yReversed))) {
            return true;
        }
        return false;
    }

    public boolean isLabelsOnRight() {
        // The mirror of isLabelsOnLeft: style 1 with a non-reversed data axis, or style 2 with a
        // reversed one.
        boolean yReversed = false;
        if (dataAxis != null) {
            yReversed = (dataAxis.reversed);
        }
        if (vertical && ((tickManager.style == 1 && !yReversed) || (tickManager.style == 2 && yReversed))) {
            return true;
        }
        return false;
    }

    public boolean isLabelsAbove() {
        // True only for a horizontal axis whose style is 1 with a non-reversed data axis, or 2
        // with a reversed one.
        boolean xReversed = false;
        if (dataAxis != null) {
            xReversed = (dataAxis.reversed);
        }
        if (!vertical && ((tickManager.style == 1 && !xReversed) || (tickManager.style == 2 && xReversed))) {
            return true;
        }
        return false;
    }

    public boolean isLabelsBelow() {
        // True only for a horizontal axis whose style is 2 with a non-reversed data axis, or 1
        // with a reversed one.
        boolean xReversed = false;
        if (dataAxis != null) {
            xReversed = (dataAxis.reversed);
        }
        if (!vertical && ((tickManager.style == 2 && !xReversed) || (tickManager.style == 1 && xReversed))) {
            return true;
        }
        return false;
    }

    /**
     * For an axis anchored at a value of another axis, shrink the plot area
     * where the axis labels would leave the chart area.
     */
    public void adjustChartArea() {
        if (!showing) {
            return;
        }

        // Axes placed at min or max are skipped. The check applies only to anchored placements
        // that have a placementAxis.
        if ((tickManager.style == 1) || (tickManager.style == 2)) {
            return;
        }

        if (placementAxis == null) {
            return;
        }
        Rectangle plot = chartArea.plotRectangle;
        Rectangle chartAreaBounds = chartArea.boundingBox;
        // The anchor pixel uses placementLocation for style 4 and the placement axis origin for
        // the other styles. An anchor outside the placement axis bounds leaves everything
        // unchanged.
        if (vertical) {
            int px;
            if (tickManager.style == 4) {
                px = placementAxis.valueToPixel(placementLocation);
            } else {
                px = placementAxis.valueToPixel(placementAxis.origin.value);
            }
            if (px < placementAxis.getLeft() ||
                    px > placementAxis.getLeft() + placementAxis.getWidth()) {
                return;
            }
            // Labels that would pass the left edge push the plot rectangle right when the left
            // inset is automatic. Example: extent 40 at px 25 gives ad 15, so plot.x grows by 15
            // and the width shrinks by 15. The chart area's rectangle is changed in place.
            if (px < tickManager.offsets.extent) {
                if (chartArea.getPlotArea().isLeftAuto()) {
                    int ad = tickManager.offsets.extent - px;
                    plot.width = plot.width - ad;
                    plot.x = plot.x + ad;
                }
                // The axis width becomes the label extent whether or not the plot was moved.
                setSize(tickManager.offsets.extent, getHeight());
            } else if (chartAreaBounds.width - px < tickManager.offsets.extent) {
                if (chartArea.getPlotArea().isRightAuto()) {
                    int ad = tickManager.offsets.extent - (chartAreaBounds.width - px);
                    plot.width = plot.width - ad;
                }
                setSize(tickManager.offsets.extent, getHeight());
            }
        } else {
            int py;
            if (tickManager.style == 4) {
                py = placementAxis.valueToPixel(placementLocation);
            } else {
                py = placementAxis.valueToPixel(placementAxis.origin.value);
            }
            if (py < placementAxis.getTop() ||
                    py > placementAxis.getTop() + placementAxis.getHeight()) {
                return;
            }
            // For horizontal axes the bottom is checked before the top, so a case that fits
            // neither is only treated as the bottom overflow.
            if ((chartAreaBounds.height - py) < tickManager.offsets.extent) {
                if (chartArea.getPlotArea().isBottomAuto()) {
                    int ad = tickManager.offsets.extent - (chartAreaBounds.height - py);
                    plot.height = plot.height - ad;
                }
                setSize(getWidth(), tickManager.offsets.extent);
            } else if (py < tickManager.offsets.extent) {
                if (chartArea.getPlotArea().isTopAuto()) {
                    int ad = tickManager.offsets.extent - py;
                    plot.height = plot.height - ad;
                    plot.y = plot.y + ad;
                }
                setSize(getWidth(), tickManager.offsets.extent);
            }
        }
    }

    /**
     * Fit the axis bounds to the plot rectangle, taking the 3D shift into account.
     */
    public void updateBoundsWithAnnotations(boolean onPrint) {
        // Positive parts of negative shifts; for example shiftX −6 and shiftY 8 give leftTrans 6
        // and topTrans 0. The right and bottom values keep the raw shift.
        int leftTrans = Math.max(-chartArea.shiftX, 0);
        int topTrans = Math.max(-chartArea.shiftY, 0);
        int rightTrans = chartArea.shiftX;
        int bottomTrans = chartArea.shiftY;
        // sign is 1 when printing and 0 otherwise, so the shift corrections along the axis's cross
        // direction apply only when printing.
        int sign = (onPrint) ? 1 : 0;
        if (vertical) {
            // With axes hidden, a vertical axis keeps its x and width and spans the plot rectangle
            // vertically.
            if (!isAxisVisible()) {
                setBounds(getLeft(), chartArea.plotRectangle.y, getWidth(), chartArea.plotRectangle.height);
            } else if (isAnnotated()) {
                if (getLeft() < chartArea.plotRectangle.x) {
                    setBounds(getLeft() + leftTrans * sign, chartArea.plotRectangle.y + topTrans, getWidth(),
                            chartArea.plotRectangle.height - MathUtil.nonNegative(bottomTrans));

                } else {
                    int tx = Math.max(chartArea.shiftX, 0);
                    setBounds(getLeft() - tx * sign, chartArea.plotRectangle.y + topTrans, getWidth(),
                            chartArea.plotRectangle.height - MathUtil.nonNegative(bottomTrans));
                }
            } else {
                int ty = Math.max(chartArea.shiftY, 0);
                // An unannotated axis at or left of the plot is placed so that its right edge
                // meets plot.x; otherwise its left edge sits at the right side of the plot
                // rectangle.
                if (getLeft() <= chartArea.plotRectangle.x) {
                    int tx = Math.max(chartArea.shiftX, 0);
                    setBounds(chartArea.plotRectangle.x + tx * sign - getWidth(), chartArea.plotRectangle.y + ty,
                            getWidth(), chartArea.plotRectangle.height - MathUtil.nonNegative(bottomTrans));

                } else {
                    setBounds(chartArea.plotRectangle.x + chartArea.plotRectangle.width - leftTrans * sign,
                            chartArea.plotRectangle.y + ty, getWidth(),
                            chartArea.plotRectangle.height - MathUtil.nonNegative(bottomTrans));
                }
            }
        } else {
            if (!isAxisVisible()) {
                // The horizontal cases mirror the vertical ones: y and height are kept when axes
                // are hidden, and the axis is otherwise fitted to the plot width.
                setBounds(chartArea.plotRectangle.x, getTop(), chartArea.plotRectangle.width, getHeight());
            } else if (isAnnotated()) {
                if (getTop() <= chartArea.plotRectangle.y) {
                    setBounds(chartArea.plotRectangle.x + leftTrans, getTop() + topTrans * sign,
                            chartArea.plotRectangle.width - MathUtil.nonNegative(rightTrans), getHeight());
                } else {
                    int ty = Math.max(chartArea.shiftY, 0);
                    setBounds(chartArea.plotRectangle.x + leftTrans, getTop() - ty * sign,
                            chartArea.plotRectangle.width - MathUtil.nonNegative(rightTrans), getHeight());
                }

            } else {
                // An unannotated horizontal axis sits flush above or below the plot rectangle,
                // moved right by the positive part of shiftX.
                int tx = Math.max(chartArea.shiftX, 0);
                if (getTop() <= chartArea.plotRectangle.y) {
                    int ty = Math.max(chartArea.shiftY, 0);
                    setBounds(chartArea.plotRectangle.x + tx, chartArea.plotRectangle.y + ty * sign - getHeight(),
                            chartArea.plotRectangle.width - MathUtil.nonNegative(rightTrans), getHeight());
                } else {
                    setBounds(chartArea.plotRectangle.x + tx,
                            chartArea.plotRectangle.y + chartArea.plotRectangle.height - topTrans * sign,
                            chartArea.plotRectangle.width - MathUtil.nonNegative(rightTrans), getHeight());
                }
            }
        }
    }

    /**
     * Move an axis with placement 4 (value anchored) or 5 (origin) to its
     * position on the placement axis.
     */
    public void positionAtPlacement() {
        // Only value-anchored (4) and origin (5) styles are moved.
        if ((tickManager.style != 5) &&
                (tickManager.style != 4)) {
            return;
        }
        // Without a placement axis the data axis is used, and it stays stored for later calls.
        if (placementAxis == null) {
            placementAxis = dataAxis;
        }
        if (placementAxis == null) {
            return;
        }
        double loc = (tickManager.style == 4 ? placementLocation : placementAxis.origin.value);
        int v = placementAxis.valueToPixel(loc);
        if (vertical) {
            // Alignment 1 puts the left edge at v, and any other alignment puts the right edge at
            // v. With alignment 1 or 2, getDataLinePosition then puts the axis line exactly at v.
            if (tickManager.alignment == 1) {
                setLocation(v, getTop());
                return;
            }
            setLocation(v - getWidth(), getTop());
            return;
        }
        // Alignment 16 puts the bottom edge at v, otherwise the top. With alignment 16 or 32 the
        // axis line lands on v.
        if (tickManager.alignment == 16) {
            setLocation(getLeft(), v - getHeight());
            return;
        }
        setLocation(getLeft(), v);
    }

    /**
     * Position the labels and lay out the title.
     */
    public void refreshAnnotations() {
        if (!showing) {
            return;
        }
        // Label positions come first, then the title layout.
        tickManager.updateLabelPositions();
        if (title != null) {
            title.layoutTitle();
        }
    }

    /**
     * Return the size of the axis along its direction.
     */
    public int getLength() {
        if (vertical) {
            return getHeight();
        } else {
            return getWidth();
        }
    }

    /** Get the start position of the axis. */
    public int getPositionOffset() {
        // A vertical axis gives the negated top (top 40 gives −40); a horizontal axis gives its
        // left edge.
        if (vertical) {
            return -getTop();
        } else {
            return getLeft();
        }
    }

    public void invalidateTransform() {
        // Resets the existing handler instead of dropping it, unlike setLogarithmic.
        getTransform().reset();
    }

    /**
     * getDataLinePosition returns the x or y coordinate of the axis line,
     * depending on the label alignment.
     */
    public int getDataLinePosition() {
        // Example: a vertical axis at left 20 with width 30 gives 50 for alignment 2, 20 for
        // alignment 1 and 35 otherwise. Horizontal axes use 16 for the bottom and 32 for the top.
        int origin;
        if (vertical) {
            if (tickManager.alignment == 2) {
                origin = getLeft() + getWidth();
            } else if (tickManager.alignment == 1) {
                origin = getLeft();
            } else {
                origin = getLeft() + (getWidth() / 2);
            }
        } else {
            if (tickManager.alignment == 16) {
                origin = getTop() + getHeight();
            } else if (tickManager.alignment == 32) {
                origin = getTop();
            } else {
                origin = getTop() + (getHeight() / 2);
            }
        }
        return origin;
    }

    public void clearTicks() {
        tickManager.generateLabels();
    }

    /** getTransform returns the AxisHandler for this axis, creating it on first use. */
    public AxisHandler getTransform() {
        // Lazily created. It is cleared by setLogarithmic, and after deserialization, because it
        // is transient.
        if (transform == null) {
            transform = AxisHandler.createHandler(this);
        }
        return transform;
    }

    public IntTriplet getTickMargins() {
        return tickManager.offsets;
    }

    public CompactVector getMajorTicks() {
        return tickManager.majorTicks;
    }

    /** The placement style, with min and max swapped when the data axis is reversed. */
    public int getLabelPlacement() {
        // A reversed data axis swaps min (1) and max (2). Other styles pass through unchanged.
        if (dataAxis != null && dataAxis.reversed) {
            if (tickManager.style == 1) {
                return 2;
            }
            if (tickManager.style == 2) {
                return 1;
            }
        }
        return tickManager.style;
    }

    public double getPlacementValue() {
        // Double.MAX_VALUE means no placement value: automatic style, or a missing data axis for
        // styles 1, 2 and 5.
        double v = Double.MAX_VALUE;
        switch (tickManager.style) {
            case 1:
                if (dataAxis != null) {
                    v = dataAxis.getMin();
                }
                break;
            case 2:
                if (dataAxis != null) {
                    v = dataAxis.getMax();
                }
                break;
            case 4:
                v = getPlacementLocation();
                break;
            case 5:
                if (dataAxis != null) {
                    v = dataAxis.getOrigin();
                }
                break;
            default:
                break;
        }
        return v;
    }

    public int getAlignment() {
        return tickManager.alignment;
    }

    /**
     * The first tick at or above the minimum for the given spacing, rounded to
     * the axis precision; the rounded minimum if that tick passes the maximum.
     */
    public double getFirstTickValue(double spacing) {
        // A zero spacing returns the unrounded min.
        double first = this.min.value;
        if (spacing == 0.0) {
            return first;
        }
        double rounded = MathUtil.roundToDecimals(precision.value, first);
        // steps counts whole spacings from the rounded min up to min. If rounding gives 2.3 for
        // min 2.34 with spacing 0.5, steps is ceil(0.08) = 1 and the tick is 2.8.
        int steps = (int) Math.ceil((this.min.value - rounded) / spacing);
        // A negative count, which needs the rounded value to exceed min by at least one spacing,
        // falls back to the rounded value.
        if (steps < 0) {
            return rounded;
        }
        double tick = MathUtil.roundToDecimals(precision.value, rounded + spacing * steps);
        // A first tick past max also falls back to the rounded value.
        if (tick > this.max.value) {
            return rounded;
        }
        return tick;
    }

    public double getScaleFactor() {
        return getTransform().getSpan();
    }

    public void setScaleFactor(double sf) {
        // Delegates to the transform's setOrigin and marks the layout changed without resetting
        // the transform.
        getTransform().setOrigin(sf);
        markChanged(true, 2, false);
    }

    /** Whether multi-line (rich text) labels of this axis keep their line breaks. */
    public boolean isWrapping() {
        return wrapping;
    }

    public void setWrapping(boolean wrapping) {
        this.wrapping = wrapping;
    }

    public void setChartArea(ThreeDPlotArea chartArea) {
        this.chartArea = chartArea;
    }

    public boolean isAnnotated() {
        // Reflects the last layoutAxis run: true when any series on this axis has plot type 9 or
        // 10.
        return hasAnnotations;
    }

    private boolean isAxisVisible() {
        // False when there is no chart area.
        if (chartArea != null && chartArea.axesVisible) {
            return true;
        }
        return false;
    }

    private double getDataRange() {
        // Can be zero or negative; drawGridLines and computeGridValues divide by it.
        return max.value - min.value;
    }

    public void drawGrid(Graphics g) {
        if (!gridVisible) {
            return;
        }
        // Automatic spacing draws lines at the visible major ticks, and manual spacing draws
        // evenly spaced ones. MAX_VALUE bounds with useRange false mean no filtering.
        if (gridSpacing.enabled) {
            drawValueGridLines(g, false, Double.MAX_VALUE, Double.MAX_VALUE);
        } else {
            drawGridLines(g, false, Double.MAX_VALUE, Double.MAX_VALUE);
        }
    }

    public void drawGridRange(Graphics g, double inRangeMin, double inRangeMax) {
        if (!gridVisible) {
            return;
        }
        // With a range, lines are drawn along the 3D depth through drawGridLineShifted. An
        // inRangeMin of Double.MAX_VALUE turns the range filter off.
        if (gridSpacing.enabled) {
            drawValueGridLines(g, true, inRangeMin, inRangeMax);
        } else {
            drawGridLines(g, true, inRangeMin, inRangeMax);
        }
    }

    public double[] getGridValues() {
        // Mirrors drawGrid's choice of spacing and returns data values instead of drawing. The
        // result is null while the grid is hidden or when manual spacing is rejected.
        if (gridVisible) {
            if (gridSpacing.enabled) {
                return computeDataValues();
            } else {
                return computeGridValues();
            }
        } else {
            return null;
        }
    }

    private void drawGridLine(Graphics g, LineStyle gl, double val) {
        int p = valueToPixel(val);
        Rectangle s = chartArea.plotRectangle;

        int px = chartArea.shiftX;
        int py = chartArea.shiftY;
        // A vertical axis draws horizontal lines across the plot rectangle at pixel p. With axes
        // hidden, no 3D shift is applied.
        if (vertical) {
            if (!isAxisVisible()) {
                gl.drawWideLine(g, s.x, p, s.x + s.width, p);
            } else {
                // An untransformed axis drops the vertical shift, and the line is cut on the side
                // the horizontal shift points to. Example: plot x 100, width 200, shift (10, −5),
                // transformed gives a line from (110, p−5) to (300, p−5).
                if (!isTransformed) {
                    py = 0;
                }
                if (px < 0) {
                    gl.drawWideLine(g, s.x, p + py,
                            s.x + s.width + px, p + py);
                } else {
                    gl.drawWideLine(g, s.x + px, p + py,
                            s.x + s.width, p + py);
                }
            }
        } else {
            if (!isAxisVisible()) {
                gl.drawWideLine(g, p, s.y, p, s.y + s.height);
            } else {
                // The horizontal case mirrors this: the horizontal shift is dropped when
                // untransformed, and the line loses the shifted part of the plot height.
                if (!isTransformed) {
                    px = 0;
                }
                if (py >= 0) {
                    gl.drawWideLine(g, p + px, s.y + py,
                            p + px, s.y + s.height);
                } else {
                    gl.drawWideLine(g, p + px, s.y,
                            p + px, s.y + s.height + py);
                }
            }
        }
    }

    public void drawGridLineShifted(Graphics g, LineStyle gl, double val) {
        int p = valueToPixel(val);
        int px = chartArea.shiftX;
        int py = chartArea.shiftY;
        if (vertical) {
            // Draws only for an annotated axis while axes are visible: a segment from the axis
            // line at p along the 3D shift vector.
            if (isAxisVisible() && isAnnotated()) {
                int orig = getDataLinePosition();
                gl.drawWideLine(g, orig, p,
                        orig + px, p + py);
            }
        } else {
            if (isAxisVisible() && isAnnotated()) {
                int orig = getDataLinePosition();
                gl.drawWideLine(g, p, orig,
                        p + px, orig + py);
            }
        }
    }

    private void drawGridLines(Graphics g, boolean useRange, double inRangeMin, double inRangeMax) {
        double spacing = gridSpacing.value;
        int len = getLength();
        double range = getDataRange();
        double tol = spacing / 2;
        if (tol < 0.0) {
            tol = -tol;
        }
        // Rejects lines that would be under about 1.5 pixels apart. Example: spacing 1, length 100
        // and range 100 give 1 + 0.5 = 1.5, so the spacing is rejected; spacing 2 gives 2.5 and is
        // drawn.
        if (spacing * len / range + 0.5 < 2) {
            // A spacing of zero or less turns the grid off and back to automatic spacing, and each
            // setter notifies. A positive but too dense spacing shows an error dialog and draws
            // nothing.
            if (spacing <= 0.0) {
                this.setGridVisible(false);
                this.setGridSpacingAuto(true);
                return;
            }
            // show an error
            ErrorDialog.showMessage(Resources.getString("jclass.chart.Key123"));
            return;
        }
        LineStyle gl = getGrid().getLine();
        // Runs to max plus half a spacing, so a line at max is not lost to rounding error.
        for (double x = getFirstTickValue(spacing); x < max.value + tol; x += spacing) {
            if (useRange) {
                if (inRangeMin == Double.MAX_VALUE || (x >= inRangeMin && x <= inRangeMax)) {
                    drawGridLineShifted(g, gl, x);
                }
            } else {
                drawGridLine(g, gl, x);
            }
        }

    }

    private double[] computeGridValues() {
        double spacing = this.gridSpacing.value;
        int len = getLength();
        double range = getDataRange();
        double tol = spacing / 2;
        if (tol < 0.0) {
            tol = -tol;
        }
        // The same density test as drawGridLines, but it returns null in both rejection cases.
        if (spacing * len / range + 0.5 < 2) {
            if (spacing <= 0.0) {
                this.setGridVisible(false);
                this.setGridSpacingAuto(true);
            } else {
                // show an error
                ErrorDialog.showMessage(Resources.getString("jclass.chart.Key123"));
            }
            return null;
        }
        // Called only to create the grid style if it does not exist yet.
        getGrid().getLine();
        // Sized to the count of spacings from min up to max plus the tolerance. Example: min 0,
        // max 10, spacing 2 gives tol 1 and ceil(11/2) = 6 slots, enough for 0, 2, …, 10 when the
        // first tick is 0.
        double[] dv = new double[(int) Math.ceil((this.max.value + tol - min.value) / spacing)];
        int j = 0;
        for (double x = getFirstTickValue(spacing); x < this.max.value + tol; x += spacing) {
            dv[j] = x;
            j++;
        }
        return dv;
    }

    private void drawValueGridLines(Graphics g, boolean useRange, double inRangeMin, double inRangeMax) {
        LineStyle gl = getGrid().getLine();
        for (int i = 0; i < tickManager.majorTicks.size(); i++) {
            ValueLabel el = (ValueLabel) tickManager.majorTicks.elementAt(i);
            // Ticks whose renderer is not showing get no grid line.
            if (((ChartElement) el.getRenderer()).showing) {
                if (useRange) {
                    if (inRangeMin == Double.MAX_VALUE || (el.value >= inRangeMin && el.value <= inRangeMax)) {
                        drawGridLineShifted(g, gl, el.value);
                    }
                } else {
                    drawGridLine(g, gl, el.value);
                }
            }
        }
    }

    private double[] computeDataValues() {
        double[] dv = new double[tickManager.majorTicks.size()];
        int j = 0;
        for (int i = 0; i < tickManager.majorTicks.size(); i++) {
            ValueLabel el = (ValueLabel) tickManager.majorTicks.elementAt(i);
            if (((ChartElement) el.getRenderer()).showing) {
                dv[j] = el.value;
                j++;
            }
        }
        // Hidden ticks leave trailing slots, padded with Double.MAX_VALUE, so the array length
        // always equals the major tick count. Example: 5 ticks with 2 hidden give 3 values and 2
        // MAX_VALUE entries.
        for (int i = j; i < tickManager.majorTicks.size(); i++) {
            dv[i] = Double.MAX_VALUE;
        }
        return dv;
    }

    /**
     * Draws the vertical axis line and ticks; returns false when an anchored
     * axis lies outside the plot rectangle.
     */
    private boolean drawVerticalLine(Graphics g) {
        int height = getHeight();
        int top = getTop();
        int xAt = getDataLinePosition();

        // Styles other than 4 and 5 always draw. Anchored styles draw only when the line lies
        // inside the plot rectangle, edges included.
        if (tickManager.style != 5 && tickManager.style != 4
                || xAt <= chartArea.plotRectangle.x + chartArea.plotRectangle.width && xAt >= chartArea.plotRectangle.x) {
            // The color is compared by reference and set only when it is a different object.
            if (g.getColor() != getForeground()) {
                g.setColor(getForeground());
            }
            g.drawLine(xAt, top, xAt, top + height);

            getTransform().drawTicks(g);
            return true;
        }
        return false;
    }

    private boolean drawHorizontalLine(Graphics g) {
        int width = getWidth();
        int left = getLeft();
        int yAt = getDataLinePosition();

        // Same rule as drawVerticalLine, tested against the plot rectangle's vertical span.
        if (tickManager.style != 5 && tickManager.style != 4
                || yAt <= chartArea.plotRectangle.y + chartArea.plotRectangle.height && yAt >= chartArea.plotRectangle.y) {
            if (g.getColor() != getForeground()) {
                g.setColor(getForeground());
            }
            g.drawLine(left, yAt, left + width, yAt);

            getTransform().drawTicks(g);
            return true;
        }
        return false;
    }

    /**
     * Using the tick margins of the axis, create a Graphics that only paints in
     * the area of the axis itself.
     */
    private Graphics createClippedGraphics(Graphics g) {
        Graphics clip = g.create();
        IntTriplet offset = getTickMargins();
        if (vertical) {
            // A vertical axis clips the full inside width, from its top less the leading margin
            // (not below 0). Example: top 50, leading 8, trailing 6, height 200 and inside height
            // 300 give y 42 and height min(300, 214) + 1 = 215.
            clip.clipRect(0, Math.max(0, getTop() - offset.leading),
                    chartArea.getInsideSize().width + 1,
                    Math.min(chartArea.getInsideSize().height,
                            getHeight() + offset.trailing + offset.leading) + 1);
        } else {
            // A horizontal axis clips the full inside height, starting the leading margin before
            // its left edge.
            clip.clipRect(Math.max(0, getLeft() - offset.leading), 0,
                    Math.min(chartArea.getInsideSize().width,
                            getWidth() + offset.trailing + offset.leading) + 1,
                    chartArea.getInsideSize().height + 1);
        }
        return clip;
    }

    public Color getForeground() {
        // The axis's own color comes first, then the chart area's, then the chart's. With neither,
        // the result is null.
        if (super.foreground == null) {
            if (chartArea == null) {
                if (super.chart == null) {
                    return null;
                }
                return super.chart.getForeground();
            }
            return chartArea.getForeground();
        }
        return super.foreground;
    }

    public Color getBackground() {
        // Background never uses a color of the axis itself: it comes from the chart area, else
        // from the chart, else null.
        if (chartArea == null) {
            if (super.chart == null) {
                return null;
            }
            return super.chart.getBackground();
        }
        return chartArea.getBackground();
    }

    public Font getFont() {
        // Same fallback order as getForeground: own font, then chart area, then chart.
        if (super.font == null) {
            if (chartArea == null) {
                if (super.chart == null) {
                    return null;
                }
                return super.chart.getFont();
            }
            return chartArea.getFont();
        }
        return super.font;
    }

    /**
     * Writes the axis properties under the prefix p.
     */
    public void saveParams(String p, PropertySink s) {
        // The default orientation is guessed from the prefix: a prefix containing "yaxis" counts
        // as vertical.
        boolean vertical = p.indexOf("yaxis") >= 0;
        // A fresh axis supplies the default value passed with each current value. Building it runs
        // init, which also advances the static axisCount.
        AxisConfig axis = new AxisConfig();
        super.saveParams(p, s);
        s.put(p + ".isLogarithmic", axis.isLogarithmic(), isLogarithmic());
        s.put(p + ".annotationRotation", AttributeValidator.nameOf(axis.getAnnotationRotation(),
                rotationNames, rotationValues), AttributeValidator.nameOf(getAnnotationRotation(), rotationNames,
                rotationValues));
        s.put(p + ".annotationMethod", AttributeValidator.nameOf(axis.getAnnotationMethod(),
                annotationMethodNames, annotationMethodValues), AttributeValidator.nameOf(getAnnotationMethod(),
                annotationMethodNames, annotationMethodValues));
        s.put(p + ".placement", AttributeValidator.nameOf(axis.getPlacement(),
                placementNames, placementValues), AttributeValidator.nameOf(getPlacement(), placementNames,
                placementValues));
        s.put(p + ".placementAxis", axis.getPlacementAxis(), getPlacementAxis());
        s.put(p + ".isReversed", axis.isReversed(), isReversed());
        s.put(p + ".placementLocation", axis.getPlacementLocation(), getPlacementLocation());
        s.put(p + ".isVertical", vertical, isVertical());
        // The time base is written only for time-label annotation.
        if (annotationMethod == 2) {
            s.put(p + ".timeBase", timeBase);
        }
        s.put(p + ".timeUnit", AttributeValidator.nameOf(axis.getTimeUnit(),
                timeUnitNames, timeUnitMillis), AttributeValidator.nameOf(getTimeUnit(), timeUnitNames,
                timeUnitMillis));
        // Each value with an automatic flag is written only while it is manual.
        if (!timeFormat.enabled) {
            s.put(p + ".timeFormat", timeFormat.value);
        }
        if (!timeFormat11.enabled) {
            s.put(p + ".timeFormat11", timeFormat11.value);
        }
        if (!min.enabled) {
            s.put(p + ".min", min.value);
        }
        if (!max.enabled) {
            s.put(p + ".max", max.value);
        }
        if (!precision.enabled) {
            s.put(p + ".precision", precision.value);
        }
        if (!tickSpacing.enabled) {
            s.put(p + ".tickSpacing", tickSpacing.value);
        }
        if (!numSpacing.enabled) {
            s.put(p + ".numSpacing", numSpacing.value);
        }
        if (!origin.enabled) {
            s.put(p + ".origin", origin.value);
        }
        if (!originPlacement.enabled) {
            s.put(p + ".originPlacement", AttributeValidator.nameOf(originPlacement.value,
                    originPlacementNames, originPlacementValues));
        }
        s.put(p + ".gridIsShowing", axis.isGridVisible(), isGridVisible());
        if (!gridSpacing.enabled) {
            s.put(p + ".gridSpacing", gridSpacing.value);
        }
        // Only the grid color is saved, and only if the grid style was ever created.
        if (grid != null) {
            LineStyle gl = grid.getLine();
            s.put(p + ".gridColor", gl.getColor());
        }
        // The labels are flattened into alternating value and label fields joined by "; ", for
        // example "v1; A; v2; B", to match the pair parsing in loadParams.
        String flatten = "";
        Vector localTicks = tickManager.sortedTicks;
        for (int i = 0; i < localTicks.size(); i++) {
            ValueLabel el = (ValueLabel) localTicks.elementAt(i);
            flatten = flatten + el.formatValue() + "; " + el.getLabel();
            if (i + 1 != localTicks.size()) {
                flatten = flatten + "; ";
            }
        }
        s.put(p + ".valueLabels", flatten);
        s.put(p + ".isEditable", axis.isEditable(), editable);
        // getTitle and getFormula create these objects if needed, so they are always saved.
        getTitle().saveParams(p + ".title", s);
        getFormula().saveState(p + ".formula", s);
    }

    public void loadParams(String p, JCChart chart) {
        super.loadParams(p, chart);
        // Each getter passes the current value as the fallback, so missing or unreadable keys
        // leave the setting as it is.
        setVertical(JCChart.getConverter().getBoolean(chart.getParam(p + ".isVertical"), isVertical()));
        setLogarithmic(JCChart.getConverter().getBoolean(chart.getParam(p + ".isLogarithmic"), isLogarithmic()));
        setAnnotationRotation(JCChart.getConverter().getIntFromTable(chart.getParam(p + ".annotationRotation"),
                p + " annotation rotation", rotationNames, rotationValues, getAnnotationRotation()));
        // Runs the same checks as a direct call, so a point-label method throws if the chart area
        // does not contain this axis.
        setAnnotationMethod(JCChart.getConverter().getIntFromTable(chart.getParam(p + ".annotationMethod"),
                p + " annotation method", annotationMethodNames, annotationMethodValues, getAnnotationMethod()));
        setPlacement(JCChart.getConverter().getIntFromTable(chart.getParam(p + ".placement"),
                p + " placement", placementNames, placementValues, getPlacement()));
        setPlacementAxis(new ActionAxisFactory().loadAxis(chart, chart.getParam(p + ".placementAxis"),
                getPlacementAxis()));
        setReversed(JCChart.getConverter().getBoolean(chart.getParam(p + ".isReversed"), isReversed()));
        setPlacementLocation(JCChart.getConverter().getDouble(chart.getParam(p + ".placementLocation"),
                getPlacementLocation()));
        // The fallback calls getTimeBase, which sets the time base to the current time if none was
        // set.
        setTimeBase(JCChart.getConverter().getDate(chart.getParam(p + ".timeBase"), getTimeBase()));
        setTimeUnit(JCChart.getConverter().getLongFromTable(chart.getParam(p + ".timeUnit"), p + " time unit",
                timeUnitNames, timeUnitMillis, getTimeUnit()));
        String t;
        // timeFormat11 is read first. If timeFormat is also present, setTimeFormat replaces
        // timeFormat11 with its own conversion.
        if ((t = chart.getParam(p + ".timeFormat11")) != null) {
            setTimeFormat11(t);
        }
        if ((t = chart.getParam(p + ".timeFormat")) != null) {
            setTimeFormat(t);
        }
        // Manual values are set only when their key is present, so absent keys keep the automatic
        // flags.
        if ((t = chart.getParam(p + ".min")) != null) {
            setMin(JCChart.getConverter().getDouble(t, getMin()));
        }
        if ((t = chart.getParam(p + ".max")) != null) {
            setMax(JCChart.getConverter().getDouble(t, getMax()));
        }
        if ((t = chart.getParam(p + ".precision")) != null) {
            setPrecision(JCChart.getConverter().getInt(t, getPrecision()));
        }
        if ((t = chart.getParam(p + ".tickSpacing")) != null) {
            setTickSpacing(JCChart.getConverter().getDouble(t, getTickSpacing()));
        }
        if ((t = chart.getParam(p + ".numSpacing")) != null) {
            setNumSpacing(JCChart.getConverter().getDouble(t, getNumSpacing()));
        }
        if ((t = chart.getParam(p + ".origin")) != null) {
            setOrigin(JCChart.getConverter().getDouble(t, getOrigin()));
        }
        setOriginPlacement(JCChart.getConverter().getIntFromTable(chart.getParam(p + ".originPlacement"),
                p + " origin placement", originPlacementNames, originPlacementValues, getOriginPlacement()));
        setGridVisible(JCChart.getConverter().getBoolean(chart.getParam(p + ".gridIsShowing"), isGridVisible()));
        if ((t = chart.getParam(p + ".gridSpacing")) != null) {
            setGridSpacing(JCChart.getConverter().getDouble(t, getGridSpacing()));
        }
        if ((t = chart.getParam(p + ".gridColor")) != null) {
            LineStyle gl = getGrid().getLine();
            gl.setColor(JCChart.getConverter().getColor(t, gl.getColor()));
        }
        if ((t = chart.getParam(p + ".valueLabels")) != null) {
            // The loaded labels are merged into the existing ones through addValueLabel; the list
            // is not cleared first.
            String vals[] = AttributeValidator.splitOn(t, ';');
            // Fields come in value and label pairs; a trailing field without a label is skipped.
            for (int i = 0; i + 1 < vals.length; i += 2) {
                addValueLabel(new ValueLabel(JCChart.getConverter().getDouble(vals[i], 0.0), vals[i + 1]));
            }
        }
        // Assigned directly, without setEditable, like setEditable it does not notify.
        editable = JCChart.getConverter().getBoolean(chart.getParam(p + ".isEditable"), editable);
        getTitle().loadParams(p + ".title", chart);
        getFormula().loadState(p + ".formula", chart);
    }
}
