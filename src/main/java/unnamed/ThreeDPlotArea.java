/*
 * Holds a chart's horizontal and vertical axis lists and a table of renderers, one per data view,
 * and lays them out and paints them inside its bounds. When depth, elevation and rotation give a
 * nonzero shift, it can draw them extruded by that shift. Setters store a value under this
 * object's monitor and call setChanged, which marks every renderer and then either relayouts and
 * repaints or hands off to refreshChart. relayout resets the insets, computes the shift, refreshes
 * data ranges and axis state, then runs layoutAxes, which shrinks plotRectangle around the placed
 * axes and writes back the automatic insets. paint relies on the plotRectangle, boundingBox,
 * shiftX, shiftY and projected values that relayout leaves behind. syncRenderers must run before
 * the renderer table is read, because it creates and drops entries to match which views show
 * values; mouse drags pass through startDrag, updateDragPoint and endDrag to a ChartHandler.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jclass.chart.JCChart;

/**
 * Plot area that lays out and paints the axes and data views of a chart,
 * optionally with an extruded (3D) projection.
 */
public class ThreeDPlotArea extends ChartElement implements AxisLinkable {
    /**
     * Horizontal axes in index order; the constructor puts one default axis at index 0, which
     * saveParams and loadParams store under the fixed name "xaxis". Layout sorts axes by their
     * vertical flag, not by which list holds them.
     */
    public CompactVector xAxes = new CompactVector();
    /**
     * Vertical axes in index order; index 0 is the default axis created by the constructor and
     * saved under the fixed name "yaxis".
     */
    public CompactVector yAxes = new CompactVector();

    /**
     * Unit code for the angle properties, one of angleUnitValues; the initial 1 pairs with DEGREES
     * in angleUnitNames.
     */
    public int angleUnit = 1;

    /**
     * Parallel to angleUnitValues: the name at index i belongs to the code at index i, and
     * saveParams and loadParams convert between the two through this pairing.
     */
    public static final String[] angleUnitNames = {
        "DEGREES", "RADIANS", "GRADS"
    };
    public static final int[] angleUnitValues = {
        1, 2, 3
    };

    public CompactVector spareList = new CompactVector();

    /**
     * The action axes are marked changed and sent to the chart by notifyActionAxes. Their setters
     * accept only members of xAxes or yAxes whose vertical flag matches the role.
     */
    public AxisConfig horizActionAxis;
    public AxisConfig vertActionAxis;

    /**
     * Whether a box is drawn around the plot rectangle.
     */
    public boolean inset = false;

    /**
     * Grids, tick refreshes, front axis labels and chart label updates are skipped only when both
     * fastAction and simpleMode are true; either one false keeps them. reset turns simpleMode off.
     */
    public boolean fastAction = false;
    public boolean simpleMode = false;

    /**
     * setDepth clamps this to 0..500, and computeShift divides it by 100, so 100 scales the shift
     * by the plot width before foreshortening.
     */
    public int depth; // 0-500 %
    /**
     * setElevation clamps to this range; computeShift uses its sine for the vertical shift and its
     * cosine to scale the horizontal one.
     */
    public int elevation; // -45 to 45
    /**
     * setRotation clamps to this range; computeShift uses its sine for the horizontal shift.
     */
    public int rotation; // -45 to 45

    /**
     * Maps each ChartData view to its ChartDraw. syncRenderers keeps this table in line with the
     * views that show values, and rebuilds it when clearRenderers has set it to null.
     */
    public transient Hashtable renderers = new Hashtable();
    /**
     * Recreated on every saveParams and loadParams call. Saving maps axis text to saved names;
     * loading maps saved names to axis objects.
     */
    public transient Hashtable axisNameMap;

    /**
     * The top, left, bottom and right insets of the plot rectangle. For each enabled side,
     * resetInsets zeroes the value and layoutAxes overwrites it with the computed margin.
     */
    public BorderStyle plotArea = new BorderStyle(this);
    /**
     * A copy of getBounds taken by resetInsets; its width and height limit the clip rectangles and
     * define the right and bottom margins.
     */
    public Rectangle boundingBox = new Rectangle(0, 0, 0, 0);
    /**
     * The data area, relative to this element's origin. paint translates by the bounds origin
     * before drawing with it.
     */
    public Rectangle plotRectangle = new Rectangle(0, 0, 0, 0);

    /*
     These fields are computed as needed.
     */
    public int shiftX; // horizontal extruded (3D) view shift amount
    /**
     * computeShift negates the elevation term, so a positive elevation gives a negative shiftY;
     * both shifts are zeroed whenever projected ends up false.
     */
    public int shiftY; // vertical extruded (3D) view shift amount
    /**
     * Set only by computeShift: true when at least one view has a plot type outside 0, 1, 5, 6, 7
     * and 8 and the shift is nonzero. paint picks between its two drawing orders on this flag.
     */
    public boolean projected = false;
    public boolean axesVisible = true;
    /**
     * computeShift stores here whether any data view has a plot type outside 0, 1, 5, 6, 7 and 8.
     */
    public boolean flat = false;
    /**
     * Recomputed by each syncRenderers call: true when at least one data view's plot type is not
     * 11. paint draws no axes, grids or outlines while it is false.
     */
    public boolean hasVisibleData = false;

    // bounds of plot area
    public Rectangle axisBounds;

    /**
     * Set by startDrag and cleared by endDrag or reset; while it is set, paint calls its onZoom
     * after drawing.
     */
    public transient ChartHandler dragHandler;
    public transient boolean dirty2 = false;
    /**
     * Holds the caller's Graphics only while dragHandler.onZoom runs inside paint, so
     * drawSelectionRect draws into that context instead of asking for a new one.
     */
    public Graphics currentGraphics;
    /**
     * Last mouse position given to updateDragPoint; paint passes it to onZoom so the drag feedback
     * is redrawn after a repaint.
     */
    public Point lastPoint = new Point(0, 0);

    /**
     * True only during the super.setBounds call inside setBounds.
     */
    public boolean resizing = false;

    /**
     * Builds one horizontal and one vertical default axis with localized titles and makes them the
     * action axes. The axes go into their lists before the action-axis setters run, because those
     * setters reject any axis found in neither list.
     */
    public ThreeDPlotArea() {
        AxisConfig xAxis, yAxis;

        xAxis = new AxisConfig(this, false, 0);
        xAxis.setChart(getChart());
        ((ChartElement) xAxis).text = Resources.getString("jclass.chart.Key28");
        yAxis = new AxisConfig(this, true, 0);
        yAxis.setChart(getChart());
        ((ChartElement) yAxis).text = Resources.getString("jclass.chart.Key29");

        xAxes.addElement(xAxis);
        yAxes.addElement(yAxis);

        setHorizActionAxis(xAxis);
        setVertActionAxis(yAxis);
        fillBackground = false;
    }

    /**
     * Passes the new chart on to every axis in both lists, so the axes and this plot area refer to
     * the same chart.
     */
    public void setChart(JCChart c) {
        super.chart = c;

        for (Enumeration e = xAxes.elements(); e.hasMoreElements();) {
            ((AxisConfig) e.nextElement()).setChart(c);
        }

        for (Enumeration e = yAxes.elements(); e.hasMoreElements();) {
            ((AxisConfig) e.nextElement()).setChart(c);
        }
    }

    public int getAngleUnit() {
        return angleUnit;
    }

    /**
     * Set angle units to use for elevation, rotation, and axis tilt angle properties.
     * The possible values are currently <code>DEGREES</code>, <code>RADIANS</code>,
     * and <code>GRADS</code>.
     */
    public void setAngleUnit(int unit) {
        // An invalid code throws before anything is stored, so the previous unit stays in place.
        if (!MathUtil.isValidUnit(unit)) {
            throw new IllegalArgumentException(Resources.getString("jclass.chart.Key71"));
        }

        synchronized (this) {
            angleUnit = unit;
        }

        // In setChanged, bit 2 of the message asks for a relayout followed by a repaint, and bit 1
        // alone asks only for a repaint.
        setChanged(true, 2);
    }

    /**
     * Get the horizontal (X) axis number n (zero-indexed).
     */
    public AxisConfig getXAxis(int n) {
        // Returns null only when the list itself is null; an index outside the list is handled by
        // CompactVector.elementAt.
        if (xAxes == null) {
            return null;
        }
        return (AxisConfig) xAxes.elementAt(n);
    }

    /**
     * Set the nth horizontal X axis within the number set.
     * The axis is inserted at the specified index; a null axis removes the axis at that index.
     * @param n index number.
     * @param ax the axis object.
     */
    public void setXAxisAt(int n, AxisConfig ax) {
        // Removal accepts 0 to size-1 while insertion accepts 0 to size. With two axes, index 2
        // appends a new axis but cannot be removed.
        if (ax == null) {
            synchronized (this) {
                if (n < 0 || n >= xAxes.size()) {
                    throw new IllegalArgumentException(Resources.getString("jclass.chart.Key82"));
                }
                removeAxisAt(n, xAxes);
            }
        } else {
            synchronized (this) {
                if (n < 0 || n > xAxes.size()) {
                    throw new IllegalArgumentException(Resources.getString("jclass.chart.Key82"));
                }
                ax.setChart(getChart());
                insertAxisAt(n, xAxes, ax);
            }
        }

        // Adding or removing an axis changes the layout, so bit 2 asks for a relayout.
        setChanged(true, 2);
    }

    /**
     * Set the horizontal X axes for this plot area.
     *
     * @param ax an array of AxisConfig objects specifying the horizontal axes.
     */
    public void setXAxes(AxisConfig[] ax) {
        // Replaces the list outright. A null array leaves it empty and returns before setChanged,
        // so no relayout is requested in that case.
        synchronized (this) {
            xAxes = new CompactVector();
            if (ax == null) {
                return;
            }

            // Null elements keep their slots through setAt, so list indexes match array indexes;
            // only non-null entries get the chart and the horizontal flag.
            for (int i = 0; i < ax.length; i++) {
                if (ax[i] != null) {
                    ax[i].setChart(getChart());
                    ax[i].vertical = false;
                }
                xAxes.setAt(i, ax[i]);
            }
        }

        setChanged(true, 2);
    }

    /**
     * Return the horizontal X axes for this plot area.
     *
     * @return an array of objects of type AxisConfig, or null if there are no axes.
     */
    public synchronized AxisConfig[] getXAxes() {
        // Builds a fresh array on each call, so later changes to the list do not show in it. An
        // empty list gives null rather than an empty array, which callers check for.
        if (xAxes == null || xAxes.size() == 0) {
            return null;
        }
        AxisConfig[] ax = new AxisConfig[xAxes.size()];
        for (int i = 0; i < ax.length; i++) {
            ax[i] = (AxisConfig) xAxes.elementAt(i);
        }
        return ax;
    }

    /**
     * Get the nth vertical Y axis of this plot area.
     *
     * @param n an <code>int</code> specifying the vertical axis to return.
     *
     * @return an object of type AxisConfig.
     */
    public AxisConfig getYAxis(int n) {
        // Returns null only when the list is null; an index outside the list is handled by
        // CompactVector.elementAt.
        if (yAxes == null) {
            return null;
        }
        return (AxisConfig) yAxes.elementAt(n);
    }

    /**
     * Set the nth vertical Y axis within the number set.
     * The axis is inserted at the specified index; a null axis removes the axis at that index.
     * @param n index number.
     * @param ax the axis object.
     */
    public void setYAxisAt(int n, AxisConfig ax) {
        // Same index rule as setXAxisAt: 0 to size-1 for removal, 0 to size for insertion.
        if (ax == null) {
            synchronized (this) {
                if (n < 0 || n >= yAxes.size()) {
                    throw new IllegalArgumentException(Resources.getString("jclass.chart.Key83"));
                }
                removeAxisAt(n, yAxes);
            }
        } else {
            synchronized (this) {
                if (n < 0 || n > yAxes.size()) {
                    throw new IllegalArgumentException(Resources.getString("jclass.chart.Key83"));
                }
                ax.setChart(getChart());
                insertAxisAt(n, yAxes, ax);
            }
        }

        setChanged(true, 2);
    }

    /**
     * Set the vertical Y axes for this plot area.
     *
     * @param ax the axes to use
     */
    public void setYAxes(AxisConfig[] ax) {
        // Replaces the list outright; a null array empties it and returns without requesting a
        // relayout.
        synchronized (this) {
            yAxes = new CompactVector();
            if (ax == null) {
                return;
            }

            // Null elements keep their slots; only non-null entries get the chart and the vertical
            // flag.
            for (int i = 0; i < ax.length; i++) {
                if (ax[i] != null) {
                    ax[i].setChart(getChart());
                    ax[i].vertical = true;
                }
                yAxes.setAt(i, ax[i]);
            }
        }

        setChanged(true, 2);
    }

    /**
     * Get the vertical Y axes for this plot area.
     *
     * @return an array of AxisConfig objects.  Returns null if there are no axes.
     */
    public synchronized AxisConfig[] getYAxes() {
        // A fresh copy on each call; an empty list gives null.
        if (yAxes == null || yAxes.size() == 0) {
            return null;
        }
        AxisConfig[] ax = new AxisConfig[yAxes.size()];
        for (int i = 0; i < ax.length; i++) {
            ax[i] = (AxisConfig) yAxes.elementAt(i);
        }
        return ax;
    }

    /**
     * Ignores an index at or past the end. Callers have already rejected negative indexes.
     */
    private void removeAxisAt(int n, CompactVector v) {
        if (n < v.size()) {
            v.removeElementAt(n);
        }
    }

    /**
     * Sets the chart before inserting, so no axis sits in a list without one. loadParams also uses
     * this to append at the end.
     */
    private void insertAxisAt(int n, CompactVector v, AxisConfig ax) {
        ax.setChart(getChart());
        v.insertElementAt(ax, n);
    }

    /**
     * Set primary horizontal action axis associated with this ThreeDPlotArea.
     */
    public void setHorizActionAxis(AxisConfig a) {
        synchronized (this) {
            // A non-null axis passes only when its vertical flag is false and it belongs to xAxes
            // or yAxes; null simply clears the action axis.
            if (a != null && (a.vertical || !xAxes.contains(a) && !yAxes.contains(a))) {
                throw new IllegalArgumentException(Resources.getString("jclass.chart.Key62"));
            }
            horizActionAxis = a;
        }
    }

    /**
     * Return primary horizontal action axis associated with this ThreeDPlotArea.
     */
    public AxisConfig getHorizActionAxis() {
        return horizActionAxis;
    }

    /**
     * Set primary vertical action axis associated with this ThreeDPlotArea.
     */
    public void setVertActionAxis(AxisConfig a) {
        synchronized (this) {
            // The mirror of the horizontal check: a non-null axis must be flagged vertical and
            // belong to one of the lists.
            if (a != null && (!a.vertical || !xAxes.contains(a) && !yAxes.contains(a))) {
                throw new IllegalArgumentException(Resources.getString("jclass.chart.Key81"));
            }
            vertActionAxis = a;
        }
    }

    /**
     * Return primary vertical action axis associated with this ThreeDPlotArea.
     */
    public AxisConfig getVertActionAxis() {
        return vertActionAxis;
    }

    /**
     * Sets whether a box is drawn around the plot rectangle.
     * Default is false.
     */
    public void setInset(boolean i) {
        synchronized (this) {
            // An unchanged value returns before any change is signalled.
            if (i == inset) {
                return;
            }
            inset = i;
        }

        // inset affects only the clipping and the background box drawn during paint, so message 1
        // asks for a repaint without a relayout.
        setChanged(true, 1);
    }

    /**
     * Returns whether a box is drawn around the plot rectangle.
     * @see #setInset
     */
    public boolean isInset() {
        return inset;
    }

    /**
     * Returns the fast action flag. Together with the simple mode it suppresses
     * grids, tick marks and labels during layout and painting.
     */
    public boolean isFastAction() {
        return fastAction;
    }

    /**
     * Sets the fast action flag. Together with the simple mode it suppresses
     * grids, tick marks and labels during layout and painting.
     */
    public void setFastAction(boolean fastAction) {
        // Only stores the flag; relayout, layoutAxes and paint read it when they next run.
        synchronized (this) {
            if (fastAction != this.fastAction) {
                this.fastAction = fastAction;
            } else {
                return;
            }
        }
    }

    /**
     * Returns extruded (3D) view depth in percent.
     */
    public int getDepth() {
        return depth;
    }

    /**
     * Sets extruded (3D) view depth, range is 0 to 500 %.
     */
    public void setDepth(int d) {
        // The value is clamped before the equality test, so 600 is stored as 500, and a later call
        // with 500 or 600 returns early.
        d = (int) MathUtil.clamp(d, 0.0, 500.0);
        synchronized (this) {
            if (depth == d) {
                return;
            } else {
                depth = d;
            }
        }
        setChanged(true, 2);
    }

    /**
     * Returns extruded (3D) view elevation.
     */
    public int getElevation() {
        return elevation;
    }

    /**
     * Sets extruded (3D) view elevation.
     * Range is -45 to 45.
     */
    public void setElevation(int e) {
        // The value is clamped first, so -60 is stored as -45.
        e = (int) MathUtil.clamp(e, -45.0, 45.0);
        synchronized (this) {
            if (e == elevation) {
                return;
            } else {
                elevation = e;
            }
        }
        setChanged(true, 2);
    }

    /**
     * Returns extruded (3D) view rotation.
     */
    public int getRotation() {
        return rotation;
    }

    /**
     * Sets extruded (3D) view rotation.
     * Range is -45 to 45.
     */
    public void setRotation(int r) {
        // Clamped like elevation; for example, 90 is stored as 45.
        r = (int) MathUtil.clamp(r, -45.0, 45.0);
        synchronized (this) {
            if (r == rotation) {
                return;
            } else {
                rotation = r;
            }
        }
        setChanged(true, 2);
    }

    /**
     * Also true when any renderer's view or any axis reports a change, so relayout goes ahead even
     * if this element was not itself marked.
     */
    public boolean hasPendingChanges() {
        return super.hasPendingChanges() || needsRedraw();
    }

    /**
     * With flag true, marks this element and all its renderers as changed with the message bits,
     * then repaints, relayouts or refreshes the chart. With flag false, clears the change state of
     * the renderers, their views and all axes; paint and relayout finish with setChanged(false, 0)
     * for this reason.
     */
    public void setChanged(boolean flag, int message) {
        final JCChart chart = getChart();

        // Without a chart there is nothing to notify, and the change flags are left untouched.
        if (chart == null) {
            return;
        }

        // Renderers are copied out while holding the monitor, and then marked outside it, so
        // markChanged does not run under this object's lock.
        Vector v = new CompactVector();
        synchronized (this) {
            syncRenderers();

            Enumeration e = renderers.keys();

            while (e.hasMoreElements()) {
                Object o = e.nextElement();
                v.addElement(renderers.get(o));
            }
        }

        for (int i = 0; i < v.size(); i++) {
            // mark each renderer as changed
            ChartDraw r = (ChartDraw) v.elementAt(i);

            r.markChanged(true, message, false);

            // When clearing, each renderer's view is also marked unchanged, because needsRedraw
            // asks the view through r.chart.isChanged().
            if (!flag) {
                r.chart.markChangedNow(false, 0, false);
            }
        }

        synchronized (this) {
            this.changed = flag;

            // Setting adds bits (2 followed by 1 gives 3), while clearing replaces them with the
            // given message, normally 0.
            if (this.changed) {
                this.changeFlags |= message;
            } else {
                this.changeFlags = message;
            }
        }

        if (this.changed) {
            // If the chart is not displayable or is batched, the flags stay set and no redraw
            // happens here.
            if (!chart.isDisplayable() || chart.getIsBatched()) {
                return;
            }

            // check if changes will cause a major update
            if (needsUpdate()) {
                refreshChart(message);
            } else {
                // With message 3, bit 2 wins: the layout is recomputed and then the chart
                // repaints.
                synchronized (getLock()) {
                    if ((message & 2) > 0) {
                        relayout();
                        chart.repaint();
                    } else if ((message & 1) > 0) {
                        chart.repaint();
                    }
                }
            }
        } else {
            // getXAxes returns null for an empty list, so the null check is needed before the
            // loop.
            AxisConfig[] axes = getXAxes();

            if (axes != null) {
                for (int i = 0; axes != null && i < axes.length; i++) {
                    axes[i].markChanged(false, 0, false);
                }
            }

            axes = getYAxes();

            if (axes != null) {
                for (int i = 0; axes != null && i < axes.length; i++) {
                    axes[i].markChanged(false, 0, false);
                }
            }
        }
    }

    /** The size inside the border and insets. */
    public java.awt.Dimension getInsideSize() {
        return getBounds().getSize();
    }

    public BorderStyle getPlotArea() {
        // Recreates the border style when the field is null, so callers never receive null.
        if (plotArea == null) {
            plotArea = new BorderStyle(this);
        }
        return plotArea;
    }

    /**
     * Sets the bounds of this plot area to the values specified.
     * If the bounds really change, the layout is recomputed.
     *
     * @param x The X coordinate.
     * @param y The Y coordinate.
     * @param w The width.
     * @param h The height.
     */
    public void setBounds(int x, int y, int w, int h) {
        // Returns early when the rectangle is unchanged, without touching the change flags or the
        // layout.
        if (x == getLocation().x && y == getLocation().y && w == getSize().width
                && h == getSize().height) {
            return;
        }
        resizing = true;
        super.setBounds(x, y, w, h);
        resizing = false;
        // force recalculation of layout parameters
        this.changed = true;
        this.changeFlags |= 2;
        relayout();
    }

    /**
     * Paints the plot area background, the axes and the data views.
     */
    public void paint(Graphics g) {
        // Returns before taking the lock when there is no chart, no graphics or the element is not
        // showing.
        if (getChart() == null) {
            return;
        }
        if (g == null) {
            return;
        }
        if (!showing) {
            return;
        }

        synchronized (getLock()) {
            // All drawing goes through copies of g, so the translation and clips made below never
            // affect the caller's context.
            Graphics gg = g.create();

            super.paint(gg);

            Rectangle bounds = getBounds();
            // From here on, coordinates are relative to the plot area, matching plotRectangle and
            // boundingBox.
            gg.translate(bounds.x, bounds.y);

            // Don't clip the axes, but do clip the data
            Graphics outerClip, innerClip = gg.create();
            // innerClip covers the whole bounding box and is used for axes and labels, which may
            // extend outside the plot rectangle.
            innerClip.clipRect(0, 0, boundingBox.width, boundingBox.height);
            outerClip = null;
            Graphics ig = null;

            JCChart chart = getChart();
            try {
                // outerClip is the plot rectangle plus a few pixels of margin. It takes the
                // background, the box and the data of plot types 0 and 1.
                outerClip = clipOuter(gg);
                drawPlotBackground(outerClip);

                // Clip one pixel in so the axis colors don't stomp on each other at
                // the boundaries
                ig = clipInner(gg);

                // The projected order is: back plane and axis outlines, grids, unannotated axes,
                // non-clipping and then stacked data, annotated axes, and finally clipping data on
                // top.
                if (projected) {
                    syncRenderers();

                    AxisConfig horiz = null;
                    AxisConfig vert = null;

                    // The first view with plot type 9 or 10 supplies the axis pair whose extruded
                    // outlines are drawn. If there is none, both stay null and paintAxisPair draws
                    // nothing.
                    for (int i = 0; i < chart.data.size(); i++) {
                        ChartData dataView = chart.getDataView(i);

                        if (isPrimaryView(dataView.plotType)) {
                            horiz = dataView.getXAxis();
                            vert = dataView.getYAxis();
                            break;
                        }
                    }

                    // draw the areas for the axes before any data
                    if (hasVisibleData) {
                        // axisBounds was set by drawPlotBackground just above. That method returns
                        // early only for a single view of plot type 11, and that case also leaves
                        // hasVisibleData false.
                        paintAxisPair(ig, horiz, vert);
                        outerClip.setColor(plotArea.getForeground());
                        outerClip.drawRect(axisBounds.x, axisBounds.y, axisBounds.width, axisBounds.height);

                        if (!fastAction || !simpleMode) {
                            paintAxesGrid(ig, xAxes);
                            paintAxesGrid(ig, yAxes);
                        }

                        // fillOutline paints the extruded face of each showing primary axis before
                        // any data is drawn over it.
                        if (horiz != null && ((ChartElement) horiz).showing) {
                            horiz.fillOutline(ig);
                        }
                        if (vert != null && ((ChartElement) vert).showing) {
                            vert.fillOutline(ig);
                        }
                    }

                    // Draw the non-annotated axes
                    if (hasVisibleData) {
                        // Unannotated axes go behind the data; annotated ones are painted after
                        // the data passes below.
                        paintBackAxesNoGrid(innerClip, xAxes);
                        paintBackAxesNoGrid(innerClip, yAxes);

                        if (!fastAction || !simpleMode) {
                            paintFrontAxesNoGrid(innerClip, xAxes);
                            paintFrontAxesNoGrid(innerClip, yAxes);
                        }
                    }

                    // getRenderer returns null for a renderer whose type no longer matches its
                    // view's plot type, so such views are skipped in every projected pass.
                    for (int i = 0; i < chart.data.size(); i++) {
                        // paint non-clipping, non-stacked data
                        ChartData dataView = chart.getDataView(i);
                        ChartDraw r = getRenderer(dataView);

                        if (r != null && !r.clip && !dataView.isStackedType()) {
                            // Plot types 0 and 1 use outerClip, so their marks may run a few
                            // pixels past the plot edge; all other types stay clipped to the plot
                            // rectangle.
                            if (dataView.plotType == 0 || dataView.plotType == 1) {
                                r.paint(outerClip);
                            } else {
                                r.paint(ig);
                            }
                        }
                    }

                    // Stacked views get a separate pass, so they are drawn above every
                    // non-clipping, non-stacked view whatever their index.
                    for (int i = 0; i < chart.data.size(); i++) {
                        // paint stacked data
                        ChartData dataView = chart.getDataView(i);
                        ChartDraw r = getRenderer(dataView);

                        if (r != null && dataView.isStackedType()) {
                            if (dataView.plotType == 0 || dataView.plotType == 1) {
                                r.paint(outerClip);
                            } else {
                                r.paint(ig);
                            }
                        }
                    }

                    // Draw the annotated axes
                    if (hasVisibleData) {
                        // Annotated axes are drawn after the non-clipping and stacked data, so
                        // they stay visible over it.
                        paintMidAxes(innerClip, xAxes);
                        paintMidAxes(innerClip, yAxes);

                        if (!fastAction || !simpleMode) {
                            paintTopAxes(innerClip, xAxes);
                            paintTopAxes(innerClip, yAxes);
                        }
                    }

                    // Clipping, non-stacked views come last, above everything else.
                    for (int i = 0; i < chart.data.size(); i++) {
                        // paint clipping data
                        ChartData dataView = chart.getDataView(i);
                        ChartDraw r = getRenderer(dataView);

                        if (r != null && !dataView.isStackedType() && r.clip) {
                            if (dataView.plotType == 0 || dataView.plotType == 1) {
                                r.paint(outerClip);
                            } else {
                                r.paint(ig);
                            }
                        }
                    }
                } else { // not projected
                    // The flat order is: grids, views of types other than 0 and 1, axes and
                    // labels, then views of types 0 and 1 on top.
                    if (hasVisibleData && (!fastAction || !simpleMode)) {
                        paintAxesGrid(ig, xAxes);
                        paintAxesGrid(ig, yAxes);
                    }

                    syncRenderers();

                    for (int i = 0; i < chart.data.size(); i++) {
                        // paint data of types other than 0 and 1 before the axes
                        ChartData dataView = chart.getDataView(i);
                        // This branch reads the table directly instead of through getRenderer, so
                        // the type-match check is not applied here.
                        ChartDraw r = (ChartDraw) renderers.get(dataView);

                        if (r != null) {
                            if (dataView.plotType == 0 || dataView.plotType == 1) {
                                // do nothing
                            } else {
                                r.paint(ig);
                            }
                        }
                    }

                    // Axes are drawn between the two data passes, which places types 0 and 1 above
                    // the axis lines.
                    if (hasVisibleData) {
                        paintBackAxes(innerClip, xAxes);
                        paintBackAxes(innerClip, yAxes);

                        if (!fastAction || !simpleMode) {
                            paintFrontAxes(innerClip, xAxes);
                            paintFrontAxes(innerClip, yAxes);
                        }
                    }

                    for (int i = 0; i < chart.data.size(); i++) {
                        // paint data of types 0 and 1 after the axes
                        ChartData dataView = chart.getDataView(i);
                        ChartDraw r = (ChartDraw) renderers.get(dataView);
                        if (r != null) {
                            if (dataView.plotType == 0 || dataView.plotType == 1) {
                                r.paint(outerClip);
                            }
                        }
                    }
                }

                // All clipping contexts are disposed after the catch, so they are released even
                // when painting throws.
            } catch (java.lang.Exception ex) {
                ex.printStackTrace(System.out);
            }

            // dispose of clipping graphics objects
            if (ig != null) {
                ig.dispose();
            }
            if (outerClip != null) {
                outerClip.dispose();
            }
            if (gg != null) {
                gg.dispose();
            }
            if (innerClip != null) {
                innerClip.dispose();
            }

            // Set only for the onZoom call, so selection drawing inside the handler reuses the
            // paint context; it is reset to null right after.
            currentGraphics = g;

            if ((dragHandler != null)) {
                dragHandler.onZoom(lastPoint.x, lastPoint.y);
            }

            currentGraphics = null;
        }

        // A completed paint clears the change flags of this element, its renderers and the axes.
        setChanged(false, 0);
    }

    /**
     * Track the mouse and invoke onHover()
     */
    public void updateDragPoint(int x, int y) {
        // Repeated positions are dropped, so onHover runs once for each distinct point. This must
        // be called only between startDrag and endDrag, since dragHandler is used without a null
        // check.
        if (lastPoint.x == x && lastPoint.y == y) {
            return;
        }

        lastPoint.x = x;
        lastPoint.y = y;

        dragHandler.onHover(x, y);
    }

    /**
     * Called on mouse up.
     *
     * @param x mouse x
     * @param y mouse y
     */
    public void endDrag(int x, int y) {
        if (dragHandler == null) {
            return;
        }

        // The field is cleared before onPan runs, so a repaint set off by the handler no longer
        // calls onZoom on it.
        ChartHandler action = dragHandler;

        dragHandler = null;

        action.onPan(x, y);
    }

    /**
     * Called on mouse down.
     *
     * @param mode the InteractionMode mode.
     * @param x mouse x
     * @param y mouse y
     */
    public void startDrag(InteractionMode mode, int x, int y) {
        // createHandler can return null for a mode; no drag is then active and onSelect is not
        // called.
        dragHandler = ChartHandler.createHandler(mode.getMode(), this);
        if (dragHandler != null) {
            dragHandler.onSelect(x, y);
        }
    }

    public java.awt.Dimension computeSize() {
        getChart();

        java.awt.Dimension s = new java.awt.Dimension();

        // A new Dimension starts at 0 by 0, so this branch is taken and the returned size is fixed
        // at 100 by 100.
        if (s == null || (s.width <= 0 || s.height <= 0)) {
            s = super.computeSize();
            s.width = 100;
            s.height = 100;
        }

        return s;
    }

    /**
     * Recompute the layout of the plot rectangle, the axes and the renderers.
     */
    public void relayout() {
        // Needs a displayable chart and pending changes; otherwise the previous layout stays as it
        // is.
        JCChart chart = getChart();
        if (chart == null || !chart.isDisplayable()) {
            return;
        }

        if (!hasPendingChanges()) {
            return;
        }

        synchronized (getLock()) {
            syncRenderers(); // make sure renderers are up to date
            java.awt.Dimension s = getSize();

            // A zero-sized element returns here without clearing the change flags, so the layout
            // is redone the next time relayout runs with a real size.
            if (s.width <= 0 || s.height <= 0) {
                return;
            }

            try {
                // The order matters: insets and the bounding box are reset, the shift is computed
                // from the current width, and data ranges are refreshed before each axis runs
                // layoutAxis on them.
                resetInsets();

                computeShift(); // compute 3D offset
                prepareDataViews();

                updateAxesState(xAxes);
                updateAxesState(yAxes);

                // Tick and label refreshes are skipped only when both simpleMode and fastAction
                // are set.
                if (!simpleMode || !fastAction) {
                    updateAxisBounds(xAxes);
                    updateAxisBounds(yAxes);
                    paintAxesLabels(xAxes);
                    paintAxesLabels(yAxes);
                    paintAxesTicks(xAxes);
                    paintAxesTicks(yAxes);
                }
            } catch (java.lang.Exception ex) {
                // An exception in these steps is printed, and layout still goes on to layoutAxes,
                // so a plot rectangle is produced anyway.
                ex.printStackTrace(System.out);
            }

            layoutAxes();

            // reduce offset of projected data to fit
            if (clampShift()) {
                layoutAxes();
            }

            updateRenderers(); // update renderer state information

            if (!simpleMode || !fastAction) {
                chart.updateChartLabels();
            }
            // Marks the element enabled once a layout has been computed.
            super.enabledFlag = true;
        }

        // Clears the change flags of this element, its renderers and the axes now that the layout
        // is current.
        setChanged(false, 0);
    }

    /**
     * Starts plotRectangle from boundingBox minus the insets, subtracts the space taken by the
     * axes and the tick label overhang, lets each axis adjust it, and finally records the
     * resulting margins as the enabled insets.
     */
    public void layoutAxes() {
        resetInsets();

        // Set the plot rectangle to the bounds minus the plot area insets.
        int w, h;

        // After resetInsets, enabled insets are 0 while disabled ones keep their set values. For
        // example, a 400 by 300 box with a fixed left inset of 20 starts at x 20, width 380,
        // height 300.
        w = boundingBox.width - plotArea.left.value - plotArea.right.value;
        h = boundingBox.height - plotArea.top.value - plotArea.bottom.value;

        plotRectangle = new Rectangle(plotArea.left.value, plotArea.top.value, w, h);

        // Sorting is by each axis's vertical flag, so overhang is measured per orientation no
        // matter which list holds the axis.
        CompactVector vertAxes = new CompactVector();
        CompactVector horizAxes = new CompactVector();
        collectAxes(horizAxes, vertAxes);

        // place the axes and shrink plotRectangle accordingly
        placeAxes(xAxes);
        placeAxes(yAxes);

        // updateBoundsWithAnnotations is called with false before the overhang is measured and
        // with true afterwards; clearAxesCache then moves each axis to its placement.
        setAxesFlag(xAxes, false);
        setAxesFlag(yAxes, false);

        // make room for overhanging tick labels
        adjustPlotRect(horizAxes, vertAxes);

        setAxesFlag(xAxes, true);
        setAxesFlag(yAxes, true);
        clearAxesCache(xAxes);
        clearAxesCache(yAxes);

        // update the plot area and notify axes that it changed
        updatePlotRect(horizAxes, vertAxes);

        if (!simpleMode || !fastAction) {
            updateAxes(xAxes);
            updateAxes(yAxes);
            finishAxes(xAxes);
            finishAxes(yAxes);
        }

        // store the automatically computed insets
        if (plotArea.top.enabled) {
            plotArea.top.value = plotRectangle.y;
        }

        if (plotArea.left.enabled) {
            plotArea.left.value = plotRectangle.x;
        }

        if (plotArea.bottom.enabled) {
            plotArea.bottom.value = boundingBox.height - plotRectangle.y - plotRectangle.height;
        }

        if (plotArea.right.enabled) {
            plotArea.right.value = boundingBox.width - plotRectangle.x - plotRectangle.width;
        }
    }

    /**
     * Returns true if any renderer's data view or any axis has changed.
     */
    public boolean needsRedraw() {
        // Runs syncRenderers first, so this check also updates the renderer table and
        // hasVisibleData.
        syncRenderers();

        Enumeration e = renderers.keys();

        Object o;

        // Returns on the first changed view found; the axes are only checked when no renderer's
        // view has changed.
        while (e.hasMoreElements()) {
            o = e.nextElement();

            ChartDraw r = (ChartDraw) renderers.get(o);

            if (r.chart.isChanged()) {
                return true;
            }
        }

        for (int i = 0; i < xAxes.size(); i++) {
            AxisConfig ha = (AxisConfig) xAxes.elementAt(i);
            if (ha.hasPendingChanges()) {
                return true;
            }
        }
        for (int i = 0; i < yAxes.size(); i++) {
            AxisConfig va = (AxisConfig) yAxes.elementAt(i);
            if (va.hasPendingChanges()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Has each axis in the list run refreshAnnotations; layoutAxes calls it only when fast simple
     * mode is off.
     */
    public void updateAxes(CompactVector cv) {
        if (cv == null) {
            return;
        }
        for (int i = 0; i < cv.size(); i++) {
            AxisConfig elt = (AxisConfig) cv.elementAt(i);
            elt.refreshAnnotations();
        }
    }

    /**
     * Add a renderer for a data view, replacing any existing one.
     */
    private synchronized void addDataView(ChartData dataView) {
        if (dataView == null) {
            return;
        }
        // put below overwrites any stored entry in any case; the remove only runs when the
        // existing renderer still matches the view's plot type.
        if (hasRenderer(dataView)) {
            removeDataView(dataView);
        }

        // The renderer is created from the view, so it starts with the view's current plot type
        // and passes the hasRenderer check.
        ChartDraw r = ChartDraw.create(dataView);

        // create gives null for a plot type whose drawer can't be loaded: the view is not drawn.
        if (r != null) {
            renderers.put(dataView, r);
        }
    }

    /**
     * Remove the renderer of a data view.
     * @param viewItem
     */
    public synchronized void removeDataView(ChartData viewItem) {
        if (renderers != null) {
            renderers.remove(viewItem);
        }
    }

    public synchronized void clearRenderers() {
        // syncRenderers rebuilds a new empty table on its next call and fills it again from the
        // shown views.
        renderers = null;
    }

    /**
     * Check if there is a renderer for this data view whose type matches the view's plot type.
     * @param plotItem
     */
    public synchronized boolean hasRenderer(ChartData plotItem) {
        // A renderer counts only while its chartType equals its view's current plot type. Changing
        // a view's plot type therefore makes syncRenderers create a new renderer for it.
        if (renderers.containsKey(plotItem)) {
            ChartDraw r = (ChartDraw) renderers.get(plotItem);
            if (r.chartType == r.chart.getPlotType()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Return the renderer associated with this data view, or null if none matches its plot type.
     * @param plotItem
     */
    public synchronized ChartDraw getRenderer(ChartData plotItem) {
        ChartDraw r = null;

        // Gives null both for a view with no entry and for an entry whose type no longer matches.
        if (renderers.containsKey(plotItem)) {
            ChartDraw tmp = (ChartDraw) renderers.get(plotItem);
            if (tmp.chartType == tmp.chart.getPlotType()) {
                r = tmp;
            }
        }
        return r;
    }

    /**
     * Called by relayout(): resets and then updates the ranges of the shown data views.
     */
    public void prepareDataViews() {
        // Every view's ranges are cleared first, then only views with showValues true get new
        // ranges, so hidden views are left with cleared ranges.
        resetDataViews();

        JCChart chart = getChart();

        if (chart == null) {
            return;
        }

        for (int i = 0; i < getChart().data.size(); i++) {
            ChartData dataView = (ChartData) chart.data.elementAt(i);

            if (dataView.getShowValues() == true) {
                dataView.updateRanges();
            }
        }
    }

    /**
     * Clears the ranges of all data views.
     */
    public void resetDataViews() {
        JCChart chart = getChart();
        if (chart == null) {
            return;
        }

        for (int i = 0; i < chart.data.size(); i++) {
            ChartData plotItem = (ChartData) chart.data.elementAt(i);
            plotItem.clearRanges();
        }
    }

    /**
     * Drops the drag handler, turns off simple mode and marks the plot as changed.
     */
    public void reset() {
        // setChanged with bit 2 requests a relayout, unless the chart is batched or not
        // displayable.
        dragHandler = null;
        simpleMode = false;
        setChanged(true, 2);
    }

    /**
     * Marks the action axes as changed and sends them as events to the chart.
     */
    public void notifyActionAxes() {
        JCChart chart = getChart();
        if (chart == null) {
            return;
        }

        // Batching is switched on for the sends and then put back to the caller's previous state,
        // so a call made inside a batch leaves it batched.
        boolean batched = chart.getIsBatched();

        chart.setIsBatched(true);

        if (horizActionAxis != null) {
            // Both limits are marked enabled before the axis is marked changed and sent to the
            // chart.
            horizActionAxis.min.enabled = true;
            horizActionAxis.max.enabled = true;
            horizActionAxis.markChanged(true, 2, false);

            chart.sendEvent(horizActionAxis);
        }

        if (vertActionAxis != null) {
            vertActionAxis.min.enabled = true;
            vertActionAxis.max.enabled = true;
            vertActionAxis.markChanged(true, 2, false);

            chart.sendEvent(vertActionAxis);
        }
        // reset runs while the chart is still batched, so its setChanged records the change but
        // returns before any redraw.
        reset();
        chart.setIsBatched(batched);
    }

    /**
     * Draw the XOR selection rectangle between the two points.
     */
    public void drawSelectionRect(Point lastPoint, Point endPoint) {
        // Only lastPoint is checked for null; endPoint must be non-null.
        if (lastPoint == null) {
            return;
        }
        // draw only if the region has an area
        if (lastPoint.x == endPoint.x || lastPoint.y == endPoint.y) {
            return;
        }

        // Coordinates are swapped below so (sx, sy) is the top-left corner. For example, end
        // (60,20) and last (10,80) become sx 10, ex 60, sy 20, ey 80, giving a 50 by 60 rectangle.
        int sx = endPoint.x;
        int sy = endPoint.y;
        int ex = lastPoint.x;
        int ey = lastPoint.y;

        // Inside paint the handler's context is reused; otherwise a fresh context is translated to
        // the chart's drawing area so the points line up with the plot.
        Graphics g = currentGraphics == null ? getGraphicsContext().create() : currentGraphics.create();
        if (currentGraphics == null) {
            BorderedComponent c = getChart();

            if (c == null) {
                return;
            }
            Rectangle r = c.getDrawingArea();
            g.translate(r.x, r.y);
        }

        if (ex - sx < 0) {
            int tmp = ex;
            ex = sx;
            sx = tmp;
        }
        if (ey - sy < 0) {
            int tmp = ey;
            ey = sy;
            sy = tmp;
        }

        // In XOR mode, drawing the same rectangle twice restores the pixels underneath. The second
        // outline is drawn in black, offset by one pixel.
        g.setXORMode(Color.white);
        g.drawRect(sx, sy, ex - sx, ey - sy);

        g.setXORMode(Color.black);
        g.drawRect(sx + 1, sy + 1, ex - sx, ey - sy);
        g.dispose();
    }

    /**
     * Draw the XOR selection line between the two points.
     */
    public void drawSelectionLine(Point lastPoint, Point endPoint) {
        if (lastPoint == null || endPoint == null) {
            return;
        }

        // The line gets the same translation to the chart's drawing area and the same two-pass XOR
        // drawing as the selection rectangle.
        Graphics g = getGraphicsContext().create();
        BorderedComponent c = getChart();
        if (c == null) {
            return;
        }
        Rectangle r = c.getDrawingArea();
        g.translate(r.x, r.y);

        g.setXORMode(Color.white);
        g.drawLine(lastPoint.x, lastPoint.y, endPoint.x, endPoint.y);
        g.setXORMode(Color.black);
        g.drawLine(lastPoint.x + 1, lastPoint.y + 1, endPoint.x + 1, endPoint.y + 1);
        g.dispose();
    }

    /**
     * Find the data point nearest to p, in the given data view or, if it is null, in all views.
     */
    public DataPointSelection hitTest(Point p, ChartData dataView, int pointID) {
        // With a view given, only that view's renderer is tested and its result is returned even
        // when it is null. A pointID of -1 means the view's reserved value is used instead.
        DataPointSelection selection = null;
        DataPointSelection selected = null;

        JCChart chart = getChart();
        if (chart == null) {
            return null;
        }

        if (dataView != null) {
            ChartDraw r = getRenderer(dataView);
            if (r != null) {
                selection = r.hitTest(p, pointID == -1 ? dataView.reserved : pointID);
            }
            if (selection != null) {
                selection.tag = this;
                selection.dataView = dataView;
            }
            return selection;
        }

        // From top down: clipping, stacked, non-clipping
        for (int i = chart.data.size() - 1; i >= 0; i--) {
            ChartData vx = chart.getDataView(i);
            ChartDraw r = getRenderer(vx);
            if (r != null && !vx.isStackedType() && r.clip) {
                selected = hitTestRenderer(r, p, pointID, selected);
            }
        }

        for (int i = chart.data.size() - 1; i >= 0; i--) {
            ChartData vx = chart.getDataView(i);
            ChartDraw r = getRenderer(vx);
            if (r != null && vx.isStackedType()) {
                selected = hitTestRenderer(r, p, pointID, selected);
            }
        }

        for (int i = chart.data.size() - 1; i >= 0; i--) {
            ChartData vx = chart.getDataView(i);
            ChartDraw r = getRenderer(vx);
            if (r != null && !r.clip && !vx.isStackedType()) {
                selected = hitTestRenderer(r, p, pointID, selected);
            }
        }

        return selected;
    }

    // keeps whichever of the previous and the new hit has the smaller distance
    private DataPointSelection hitTestRenderer(ChartDraw r, Point p, int pointID, DataPointSelection selected) {
        // As in hitTest, a pointID of -1 is replaced by the renderer's view's reserved value.
        DataPointSelection candidate = r.hitTest(p, pointID == -1 ? r.chart.reserved : pointID);

        if (candidate != null) {
            candidate.tag = this;
            candidate.dataView = r.chart;
        }
        // The first non-null candidate is kept; for example, an earlier hit at distance 4 is
        // replaced by one at 3 but not by one at 4.
        if (selected == null) {
            selected = candidate;
        } else if (candidate != null && selected.distance > candidate.distance) {
            selected = candidate;
        }
        return selected;
    }

    public boolean containsAxis(AxisConfig axis) {
        // Only the horizontal list is checked.
        return xAxes.contains(axis);
    }

    /**
     * Returns true for plot types 9 and 10, whose axes define the projected axis pair.
     *
     * @param v the plot type
     */
    private boolean isPrimaryView(int v) {
        if (v == 9 || v == 10) {
            return true;
        }
        return false;
    }

    // sort all axes into horizontal and vertical lists
    private void collectAxes(CompactVector horizAxes, CompactVector vertAxes) {
        // Each output list keeps the order found in xAxes followed by yAxes.
        AxisConfig axis;

        for (int i = 0; i < xAxes.size(); i++) {
            axis = (AxisConfig) xAxes.elementAt(i);
            if (axis.vertical) {
                vertAxes.addElement(axis);
            } else {
                horizAxes.addElement(axis);
            }
        }
        for (int i = 0; i < yAxes.size(); i++) {
            axis = (AxisConfig) yAxes.elementAt(i);
            if (axis.vertical) {
                vertAxes.addElement(axis);
            } else {
                horizAxes.addElement(axis);
            }
        }
    }

    private void drawPlotBackground(Graphics g) {
        JCChart chart = getChart();
        if (chart == null) {
            return;
        }

        // no background for a chart with a single view of plot type 11
        if (chart.data.size() == 1 && ((ChartData) chart.data.elementAt(0)).getPlotType() == 11) {
            return;
        }

        // The background is filled through an AxisShape built from the plot area's background
        // color.
        AxisShape p = new AxisShape(plotArea.getBackground(), 1);

        if (p == null) {
            System.out.println(Resources.getString("jclass.chart.Key122"));
            return;
        }

        int x = plotRectangle.x;
        int y = plotRectangle.y;
        int w = plotRectangle.width;
        int h = plotRectangle.height;

        // Without projection or inset, the whole plot rectangle is filled, no outline is drawn,
        // and axisBounds equals plotRectangle.
        if (!projected && (!inset)) {
            p.fill(g, x, y, w, h);
            axisBounds = new Rectangle(x, y, w, h);
            return;
        }

        // move the back plane by the projection shift
        if (projected) {
            if (shiftX > 0) {
                x += shiftX;
            }
            if (shiftY > 0) {
                y += shiftY;
            }
        }

        // Only a positive shift moves the origin, while both signs shorten the size. For example,
        // rect (40,20,300,200) with shiftX -30 and shiftY 25 gives a back plane of
        // (40,45,270,175).
        int xAbs = projected ? MathUtil.abs(shiftX) : 0;
        int yAbs = projected ? MathUtil.abs(shiftY) : 0;

        // Math.max keeps the size from going negative when a shift is larger than the rectangle.
        w = Math.max(0, w - xAbs);
        h = Math.max(0, h - yAbs);

        p.fill(g, x, y, w, h);
        g.setColor(plotArea.getForeground());
        g.drawRect(x, y, w, h);
        axisBounds = new Rectangle(x, y, w, h);
    }

    // paint all showing axes
    private void paintBackAxes(Graphics ig1, CompactVector cv) {
        AxisConfig axis;
        if (cv == null) {
            return;
        }
        for (int i = 0; i < cv.size(); i++) {
            axis = (AxisConfig) cv.elementAt(i);
            if (((ChartElement) axis).showing) {
                axis.paint(ig1);
            }
        }
    }

    // paint showing axes that are not annotated
    private void paintBackAxesNoGrid(Graphics ig1, CompactVector cv) {
        AxisConfig axis;
        if (cv == null) {
            return;
        }
        for (int i = 0; i < cv.size(); i++) {
            axis = (AxisConfig) cv.elementAt(i);
            if (((ChartElement) axis).showing && !axis.isAnnotated()) {
                axis.paint(ig1);
            }
        }
    }

    // paint showing axes that are annotated
    private void paintMidAxes(Graphics ig1, CompactVector cv) {
        AxisConfig axis;
        if (cv == null) {
            return;
        }
        for (int i = 0; i < cv.size(); i++) {
            axis = (AxisConfig) cv.elementAt(i);
            if (((ChartElement) axis).showing && axis.isAnnotated()) {
                axis.paint(ig1);
            }
        }
    }

    // draw the labels of all showing axes
    private void paintFrontAxes(Graphics g, CompactVector cv) {
        AxisConfig axis;
        if (cv == null) {
            return;
        }
        for (int i = 0; i < cv.size(); i++) {
            axis = (AxisConfig) cv.elementAt(i);
            if (((ChartElement) axis).showing) {
                axis.drawLabels(g);
            }
        }
    }

    // draw the labels of showing axes that are not annotated
    private void paintFrontAxesNoGrid(Graphics g, CompactVector cv) {
        AxisConfig axis;
        if (cv == null) {
            return;
        }
        for (int i = 0; i < cv.size(); i++) {
            axis = (AxisConfig) cv.elementAt(i);
            if (((ChartElement) axis).showing && !axis.isAnnotated()) {
                axis.drawLabels(g);
            }
        }
    }

    // draw the labels of showing axes that are annotated
    private void paintTopAxes(Graphics g, CompactVector cv) {
        AxisConfig axis;
        if (cv == null) {
            return;
        }
        for (int i = 0; i < cv.size(); i++) {
            axis = (AxisConfig) cv.elementAt(i);
            if (((ChartElement) axis).showing && axis.isAnnotated()) {
                axis.drawLabels(g);
            }
        }
    }

    // draw the projected outlines of a horizontal and a vertical axis in the right order
    private void paintAxisPair(Graphics g, AxisConfig ha, AxisConfig va) {
        // Both axes are needed; when no view of type 9 or 10 supplied them, nothing is drawn.
        if (ha == null || va == null) {
            return;
        }

        // The horizontal axis's vertical flag breaks the tie in the drawing order when only hpt
        // names an end.
        boolean ovbGiven = ha.vertical;
        int hpt = ha.getPlacement();
        int vpt = va.getPlacement();

        // resolve placements 5 and 4 to 2 or 1 where the crossing point is at the
        // other axis' maximum or minimum
        if (hpt == 5) {
            if (va.getOrigin() == va.getMax()) {
                hpt = 2;
            } else if (va.getOrigin() == va.getMin()) {
                hpt = 1;
            }
        } else if (hpt == 4) {
            if (ha.getPlacementLocation() == va.getMax()) {
                hpt = 2;
            } else if (ha.getPlacementLocation() == va.getMin()) {
                hpt = 1;
            }
        }

        if (vpt == 5) {
            if (ha.getOrigin() == ha.getMax()) {
                vpt = 2;
            } else if (ha.getOrigin() == ha.getMin()) {
                vpt = 1;
            }
        } else if (vpt == 4) {
            if (va.getPlacementLocation() == ha.getMax()) {
                vpt = 2;
            } else if (va.getPlacementLocation() == ha.getMin()) {
                vpt = 1;
            }
        }

        // A reversed horizontal axis swaps its ends, so the vertical axis's placements 1 and 2
        // trade places; a reversed vertical axis does the same for hpt.
        if (ha.isReversed()) {
            if (vpt == 1) {
                vpt = 2;
            } else if (vpt == 2) {
                vpt = 1;
            }
        }

        if (va.isReversed()) {
            if (hpt == 1) {
                hpt = 2;
            } else if (hpt == 2) {
                hpt = 1;
            }
        }

        // now recalculate the projected lines
        if (((ChartElement) ha).showing) {
            ha.computeOutline();
        }

        if (((ChartElement) va).showing) {
            va.computeOutline();
        }

        // The drawing order depends on the signs of the shift: shiftX ≥ 0 with shiftY < 0, then
        // shiftX < 0 with shiftY ≥ 0, and any other pair, which simply draws horizontal then
        // vertical.
        if (shiftX >= 0 && shiftY < 0) {
            if (vpt == 1 || vpt == 2 || hpt == 1 || hpt == 2) {
                boolean vertFirst;
                // The outline drawn second ends up on top. For example, vpt 2 here draws the
                // horizontal outline first and the vertical one over it.
                if (vpt == 2) {
                    vertFirst = false;
                } else if (vpt == 1) {
                    vertFirst = true;
                } else if (ovbGiven) {
                    vertFirst = hpt != 1;
                } else {
                    vertFirst = hpt == 2;
                }

                if (vertFirst) {
                    if (((ChartElement) va).showing) {
                        va.drawOutline(g, true, false);
                    }
                    if (((ChartElement) ha).showing) {
                        ha.drawOutline(g, true, false);
                    }
                } else {
                    if (((ChartElement) ha).showing) {
                        ha.drawOutline(g, true, false);
                    }
                    if (((ChartElement) va).showing) {
                        va.drawOutline(g, true, false);
                    }
                }
                return;
            }
            // When neither axis is at an end, the vertical outline is drawn in two passes around
            // the horizontal one, using the argument pairs (false, true) and then (false, false).
            if (((ChartElement) va).showing) {
                va.drawOutline(g, false, true);
            }
            if (((ChartElement) ha).showing) {
                ha.drawOutline(g, true, false);
            }
            if (((ChartElement) va).showing) {
                va.drawOutline(g, false, false);
            }
            return;
        }

        // Mirrors the case above with the vertical tests swapped: here vpt 1 puts the horizontal
        // outline first.
        if (shiftX < 0 && shiftY >= 0) {
            if (vpt == 1 || vpt == 2 || hpt == 1 || hpt == 2) {
                boolean vertFirst;
                if (vpt == 1) {
                    vertFirst = false;
                } else if (vpt == 2) {
                    vertFirst = true;
                } else if (ovbGiven) {
                    vertFirst = hpt == 1;
                } else {
                    vertFirst = hpt != 2;
                }

                if (vertFirst) {
                    if (((ChartElement) va).showing) {
                        va.drawOutline(g, true, false);
                    }
                    if (((ChartElement) ha).showing) {
                        ha.drawOutline(g, true, false);
                    }
                } else {
                    if (((ChartElement) ha).showing) {
                        ha.drawOutline(g, true, false);
                    }
                    if (((ChartElement) va).showing) {
                        va.drawOutline(g, true, false);
                    }
                }
                return;
            }
            // When neither axis is at an end, the horizontal outline is drawn in two passes around
            // the vertical one.
            if (((ChartElement) ha).showing) {
                ha.drawOutline(g, false, false);
            }
            if (((ChartElement) va).showing) {
                va.drawOutline(g, true, false);
            }
            if (((ChartElement) ha).showing) {
                ha.drawOutline(g, false, true);
            }
            return;
        }

        if (((ChartElement) ha).showing) {
            ha.drawOutline(g, true, false);
        }
        if (((ChartElement) va).showing) {
            va.drawOutline(g, true, false);
        }
    }

    // draw the grid of all showing axes
    private void paintAxesGrid(Graphics g, CompactVector cv) {
        AxisConfig axis;
        if (cv == null) {
            return;
        }
        for (int i = 0; i < cv.size(); i++) {
            axis = (AxisConfig) cv.elementAt(i);
            if (((ChartElement) axis).showing) {
                axis.drawGrid(g);
            }
        }
    }

    // place the axes around the plot rectangle and shrink it by their sizes
    private void placeAxes(CompactVector cv) {
        AxisConfig axis;
        int leftSize = 0;
        int rightSize = 0;
        int topSize = 0;
        int bottomSize = 0;

        if (cv == null) {
            return;
        }

        // compute the space needed on each side; with projection the largest axis counts
        for (int i = 0; i < cv.size(); i++) {
            axis = (AxisConfig) cv.elementAt(i);
            if (!((ChartElement) axis).showing) {
                continue;
            }

            if (axis.vertical) {
                // An axis narrower than its tick extent is widened to that extent first, so the
                // size measured below includes the ticks.
                if (axis.tickManager.offsets.extent > axis.getWidth()) {
                    axis.setInnerSize(axis.tickManager.offsets.extent, axis.getHeight());
                }

                // Vertical axes with labels on the right are counted on the left of the plot, and
                // those with labels on the left on the right; horizontal axes with labels below
                // are counted at the top, and those with labels above at the bottom.
                if (axis.isLabelsOnRight()) {
                    // With projection, axes on the same side overlap, so only the widest counts;
                    // flat axes stack, so their sizes add. Axes 30 and 40 wide on the left take 40
                    // projected and 70 flat.
                    if (projected) {
                        leftSize = Math.max(leftSize, axis.getWidth());
                    } else {
                        leftSize += axis.getWidth();
                    }
                } else if (axis.isLabelsOnLeft()) {
                    if (projected) {
                        rightSize = Math.max(rightSize, axis.getWidth());
                    } else {
                        rightSize += axis.getWidth();
                    }
                }
            } else {
                if (axis.tickManager.offsets.extent > axis.getHeight()) {
                    axis.setInnerSize(axis.getWidth(), axis.tickManager.offsets.extent);
                }
                if (axis.isLabelsBelow()) {
                    if (projected) {
                        topSize = Math.max(topSize, axis.getHeight());
                    } else {
                        topSize += axis.getHeight();
                    }
                } else if (axis.isLabelsAbove()) {
                    if (projected) {
                        bottomSize = Math.max(bottomSize, axis.getHeight());
                    } else {
                        bottomSize += axis.getHeight();
                    }
                }
            }
        }

        // A fixed left or top inset sets the plot's start directly instead of letting the axes
        // push it inward.
        if (!getPlotArea().isLeftAuto()) {
            plotRectangle.x = getPlotArea().getLeft();
        }

        if (!getPlotArea().isTopAuto()) {
            plotRectangle.y = getPlotArea().getTop();
        }

        int left = plotRectangle.x;
        // The right and bottom edges come from the current rectangle when automatic, and from
        // boundingBox minus the fixed inset otherwise.
        int right = getPlotArea().isRightAuto() ? plotRectangle.x + plotRectangle.width : boundingBox.width - getPlotArea().getRight();
        int top = plotRectangle.y;
        int bottom = getPlotArea().isBottomAuto() ? plotRectangle.y + plotRectangle.height : boundingBox.height - getPlotArea().getBottom();

        for (int i = 0; i < cv.size(); i++) {
            axis = (AxisConfig) cv.elementAt(i);

            if (!((ChartElement) axis).showing) {
                continue;
            }

            if (axis.vertical) {
                if (axis.isLabelsOnRight()) {
                    // With an automatic left side starting at 0, flat axes of width 30 and 40 land
                    // at x 0 and 30. Projected, both are right-aligned to leftSize 40, at x 10 and
                    // 0.
                    if (getPlotArea().isLeftAuto()) {
                        if (projected) {
                            axis.setLocation(left + leftSize - axis.getWidth(), axis.getTop());
                        } else {
                            axis.setLocation(left, axis.getTop());
                            left += axis.getWidth();
                        }
                    } else {
                        // A fixed left edge places axes outside it. With the edge at 100 and
                        // leftSize 70, flat axes of width 30 and 40 land at 30 and 60, ending at
                        // 100.
                        if (projected) {
                            axis.setLocation(left - axis.getWidth(), axis.getTop());
                        } else {
                            axis.setLocation(left - leftSize, axis.getTop());
                            left += axis.getWidth();
                        }
                    }
                } else if (axis.isLabelsOnLeft()) {
                    // On the right, flat axes stack outward from right - rightSize. With right 400
                    // and rightSize 70, widths 30 and 40 land at 330 and 360.
                    if (getPlotArea().isRightAuto()) {
                        if (projected) {
                            axis.setLocation(right - rightSize, axis.getTop());
                        } else {
                            axis.setLocation(right - rightSize, axis.getTop());
                            right += axis.getWidth();
                        }
                    } else {
                        if (projected) {
                            axis.setLocation(right, axis.getTop());
                        } else {
                            axis.setLocation(right, axis.getTop());
                            right += axis.getWidth();
                        }
                    }
                }
            } else {
                // Horizontal axes follow the same rules, with top and bottom in place of left and
                // right and heights in place of widths.
                if (axis.isLabelsBelow()) {
                    if (getPlotArea().isTopAuto()) {
                        if (projected) {
                            axis.setLocation(axis.getLeft(), top + topSize - axis.getHeight());
                        } else {
                            axis.setLocation(axis.getLeft(), top);
                            top += axis.getHeight();
                        }
                    } else {
                        if (projected) {
                            axis.setLocation(axis.getLeft(), top - axis.getHeight());
                        } else {
                            axis.setLocation(axis.getLeft(), top - topSize);
                            top += axis.getHeight();
                        }
                    }
                } else if (axis.isLabelsAbove()) {
                    if (getPlotArea().isBottomAuto()) {
                        if (projected) {
                            axis.setLocation(axis.getLeft(), bottom - bottomSize);
                        } else {
                            axis.setLocation(axis.getLeft(), bottom - bottomSize);
                            bottom += axis.getHeight();
                        }
                    } else {
                        if (projected) {
                            axis.setLocation(axis.getLeft(), bottom);
                        } else {
                            axis.setLocation(axis.getLeft(), bottom);
                            bottom += axis.getHeight();
                        }
                    }
                }
            }
        }

        // shrink the plot rectangle on the automatically laid out sides
        if (getPlotArea().isLeftAuto()) {
            plotRectangle.x += leftSize;
            plotRectangle.width -= leftSize;
        }
        if (getPlotArea().isRightAuto()) {
            plotRectangle.width -= rightSize;
        }
        if (getPlotArea().isTopAuto()) {
            plotRectangle.y += topSize;
            plotRectangle.height -= topSize;
        }
        if (getPlotArea().isBottomAuto()) {
            plotRectangle.height -= bottomSize;
        }
    }

    private void setAxesFlag(CompactVector cv, boolean fixed) {
        AxisConfig axis;

        if (cv == null) {
            return;
        }

        for (int i = 0; i < cv.size(); i++) {
            axis = (AxisConfig) cv.elementAt(i);
            // Called with false before the overhang is measured and with true afterwards.
            axis.updateBoundsWithAnnotations(fixed);
        }
    }

    private void clearAxesCache(CompactVector cv) {
        AxisConfig axis;

        if (cv == null) {
            return;
        }

        for (int i = 0; i < cv.size(); i++) {
            axis = (AxisConfig) cv.elementAt(i);
            // Moves each axis to its placement after the plot rectangle has changed.
            axis.positionAtPlacement();
        }
    }

    public void finishAxes(CompactVector cv) {
        AxisConfig axis;

        if (cv == null) {
            return;
        }

        for (int i = 0; i < cv.size(); i++) {
            axis = (AxisConfig) cv.elementAt(i);
            // Each axis recomputes its ticks once its final bounds are known.
            axis.updateTicks();
        }
    }

    // add or remove renderers to match the shown data views
    private synchronized void syncRenderers() {
        JCChart chart = getChart();
        if (chart == null) {
            return;
        }

        if (renderers == null) {
            renderers = new Hashtable();
        }

        // Recomputed from scratch on each call. It depends only on plot type, not on showValues,
        // so a hidden view of a type other than 11 still counts.
        hasVisibleData = false;

        for (int i = 0; i < chart.data.size(); i++) {
            ChartData plotItem = (ChartData) chart.data.elementAt(i);

            // A view gets a renderer when it shows values and has none matching its current type;
            // a matching renderer is removed when the view hides its values.
            if (!hasRenderer(plotItem) && plotItem.getShowValues()) {
                addDataView(plotItem);
            } else if (hasRenderer(plotItem) && (plotItem.getShowValues() == false)) {
                removeDataView(plotItem);
            }

            if (plotItem.getPlotType() != 11) {
                hasVisibleData = true;
            }
        }
    }

    // lay out each axis, then evaluate the formulas of axes that have one
    private void updateAxesState(CompactVector cv) {
        boolean noFormulas = true;

        if (cv == null) {
            return;
        }

        for (int i = 0; i < cv.size(); i++) {
            AxisConfig axis = (AxisConfig) cv.elementAt(i);
            if (axis.formula != null) {
                noFormulas = false;
            }
            // Every axis runs layoutAxis whether or not it has a formula.
            axis.layoutAxis(true);
        }

        // Formulas are propagated only after every axis in the list has run layoutAxis; a list
        // with no formulas stops after that single pass.
        if (noFormulas) {
            return;
        }

        for (int i = 0; i < cv.size(); i++) {
            AxisConfig axis = (AxisConfig) cv.elementAt(i);
            if (axis.formula != null) {
                axis.formula.propagate();
            }
        }
    }

    private void paintAxesLabels(CompactVector cv) {
        AxisConfig axis;

        if (cv == null) {
            return;
        }

        for (int i = 0; i < cv.size(); i++) {
            axis = (AxisConfig) cv.elementAt(i);

            // Runs clearTicks on each axis; relayout calls this after updateAxisBounds has run
            // refreshTicks.
            axis.clearTicks();
        }
    }

    private void paintAxesTicks(CompactVector cv) {
        AxisConfig axis;

        if (cv == null) {
            return;
        }

        for (int i = 0; i < cv.size(); i++) {
            axis = (AxisConfig) cv.elementAt(i);

            // Runs resetTicks on each axis, as the last of the tick steps in relayout.
            axis.resetTicks();
        }
    }

    // update the state of every renderer
    private synchronized void updateRenderers() {
        for (Enumeration e = renderers.keys(); e.hasMoreElements();) {
            Object o = e.nextElement();
            ChartDraw r = (ChartDraw) renderers.get(o);
            // Runs after layoutAxes and clampShift, so renderers update their state against the
            // final plot rectangle and shift.
            r.updateState();
        }
    }

    public void updateAxisBounds(CompactVector cv) {
        AxisConfig axis;

        if (cv == null) {
            return;
        }

        for (int i = 0; i < cv.size(); i++) {
            axis = (AxisConfig) cv.elementAt(i);
            // Runs refreshTicks on each axis, the first tick step in relayout.
            axis.refreshTicks();
        }
    }

    // shrink the plot rectangle where tick labels overhang its edges
    private void adjustPlotRect(CompactVector horizAxes, CompactVector vertAxes) {
        IntTriplet ht = new IntTriplet();
        IntTriplet vt = new IntTriplet();

        measureAxes(horizAxes, ht);
        measureAxes(vertAxes, vt);

        int delta;

        // Handles overhang past the left margin. For example, labels overhanging 25 with
        // plotRectangle.x 10 give delta 15: the rectangle moves right 15 and narrows by 15, the
        // horizontal axes move and shrink with it, and only vertical axes with label placement 1
        // move right.
        delta = ht.leading - plotRectangle.x;

        if (delta > 0 && plotArea.left.enabled) {
            plotRectangle.width -= delta;
            plotRectangle.x += delta;
            shiftAxes(horizAxes, delta, 0, (-delta), 0);
            shiftAxesByMask(vertAxes, delta, 0, 0, 0, 1);
        }
        // The right margin is the space between the rectangle's right edge and the box; labels
        // overhanging further than that narrow the rectangle, and vertical axes with label
        // placement 2 move left.
        delta = ht.trailing - (boundingBox.width - plotRectangle.x - plotRectangle.width);

        if (delta > 0 && plotArea.right.enabled) {
            plotRectangle.width -= delta;
            shiftAxes(horizAxes, 0, 0, (-delta), 0);
            shiftAxesByMask(vertAxes, -delta, 0, 0, 0, 2);
        }

        // Vertical axes' trailing overhang past the bottom margin shortens the rectangle;
        // horizontal axes with label placement 1 move up by the same amount.
        delta = vt.trailing - (boundingBox.height - plotRectangle.y - plotRectangle.height);

        if (delta > 0 && plotArea.bottom.enabled) {
            plotRectangle.height -= delta;
            shiftAxes(vertAxes, 0, 0, 0, -delta);
            shiftAxesByMask(horizAxes, 0, -delta, 0, 0, 1);
        }

        // Leading overhang past the top margin moves the rectangle down and shortens it, and
        // horizontal axes with label placement 2 move down with it.
        delta = vt.leading - plotRectangle.y;

        if (delta > 0 && plotArea.top.enabled) {
            plotRectangle.y += delta;
            plotRectangle.height -= delta;
            shiftAxes(vertAxes, 0, delta, 0, -delta);
            shiftAxesByMask(horizAxes, 0, delta, 0, 0, 2);
        }
    }

    private void updatePlotRect(CompactVector horizAxes, CompactVector vertAxes) {
        // A copy of the rectangle is kept so the changes made by the axes' adjustChartArea calls
        // can be measured.
        Rectangle r = new Rectangle(plotRectangle.x, plotRectangle.y, plotRectangle.width, plotRectangle.height);

        for (int i = 0; i < horizAxes.size(); i++) {
            ((AxisConfig) horizAxes.elementAt(i)).adjustChartArea();
        }
        for (int i = 0; i < vertAxes.size(); i++) {
            ((AxisConfig) vertAxes.elementAt(i)).adjustChartArea();
        }

        if (plotRectangle.equals(r)) {
            return;
        }

        // move the axes by the change of the plot rectangle
        shiftAxes(vertAxes, 0, (plotRectangle.y - r.y), 0, (plotRectangle.height - r.height));
        shiftAxes(horizAxes, (plotRectangle.x - r.x), 0, (plotRectangle.width - r.width), 0);
        clearAxesCache(horizAxes);
        clearAxesCache(vertAxes);
    }

    // collect the largest tick margins of the axes into t
    private void measureAxes(CompactVector v, IntTriplet t) {
        AxisConfig axis;

        if (v == null) {
            return;
        }

        for (int i = 0; i < v.size(); i++) {
            axis = (AxisConfig) v.elementAt(i);
            // Axes that return null margins are skipped; each field of t keeps the largest value
            // seen across the rest.
            IntTriplet r = axis.getTickMargins();

            if (r != null) {
                if (r.trailing > t.trailing) {
                    t.trailing = r.trailing;
                }
                if (r.leading > t.leading) {
                    t.leading = r.leading;
                }
                if (r.extent > t.extent) {
                    t.extent = r.extent;
                }
            }
        }
    }

    private void shiftAxes(CompactVector v, int x, int y, int w, int h) {
        // Mask 0 applies the offsets to every axis in the list.
        shiftAxesByMask(v, x, y, w, h, 0);
    }

    private void shiftAxesByMask(CompactVector v, int x, int y, int w, int h, int mask) {
        AxisConfig axis;
        if (v == null) {
            return;
        }
        // All-zero offsets return before any axis setBounds call is made.
        if ((x == 0) && (y == 0) && (w == 0) && (h == 0)) {
            return;
        }

        for (int i = 0; i < v.size(); i++) {
            axis = (AxisConfig) v.elementAt(i);
            // a mask of 0 matches every axis
            if (mask == 0 || mask == axis.getLabelPlacement()) {
                axis.setBounds(axis.getLeft() + x, axis.getTop() + y, axis.getWidth() + w, axis.getHeight() + h);
            }
        }
    }

    private void computeShift() {
        double theta, phi, dTheta, dPhi, rotN;
        double ds = 0;
        double dist;

        // With width 400, depth 100 (ds 1), sin theta 0.5 and elevation 0 (sin 0, cos 1), ds
        // becomes 400 / 1.5, about 266.7, giving shiftX 133 and shiftY 0.
        theta = MathUtil.toRadians((double) rotation);
        phi = MathUtil.toRadians((double) elevation);

        dTheta = Math.sin(theta);
        dPhi = Math.sin(phi);
        rotN = Math.cos(phi);

        ds = (double) depth / 100; // 0-500 %

        // scale by the width and account for foreshortening
        dist = MathUtil.max(1, getSize().width);
        // A larger rotation makes the divisor bigger and so shortens the shift; with rotation 0
        // the divisor is 1 and ds is width times depth / 100.
        ds = dist / (1 + MathUtil.abs(dTheta) * rotN * ds) * ds;

        shiftX = (int) (ds * dTheta * rotN);
        shiftY = (int) (-ds * dPhi);

        // This uses the plotRectangle from the previous layout and changes nothing while that
        // rectangle is empty; relayout clamps again after layoutAxes.
        clampShift();

        // true if every data view has one of the plot types 0, 1, 8, 5, 6 or 7
        boolean isFlat = true;
        JCChart chart = getChart();
        if (chart != null) {
            ChartData[] view = chart.getDataView();
            if (view != null) {
                for (int i = 0; i < view.length; i++) {
                    if (view[i].getPlotType() != 0 && view[i].getPlotType() != 1 && view[i].getPlotType() != 8
                            && view[i].getPlotType() != 5 && view[i].getPlotType() != 6
                            && view[i].getPlotType() != 7) {
                        isFlat = false;
                        break;
                    }
                }
            }
        }

        boolean shifted = !(shiftX == 0 && shiftY == 0);
        flat = (!isFlat);
        // Projection needs at least one data view whose plot type is outside 0, 1, 5, 6, 7 and 8,
        // and a nonzero shift. Without it the chart is drawn flat, with no shift.
        projected = ((!isFlat) && shifted);
        // Clearing both shifts means later layout and painting treat the chart as unshifted.
        if (!projected) {
            shiftX = shiftY = 0;
        }
    }

    /**
     * Limits each shift to the plot rectangle's size in that direction, keeping its sign. For
     * example, width 300 turns shiftX -420 into -300 and returns true.
     */
    private boolean clampShift() {
        boolean reLayout = false;

        if ((plotRectangle.width <= 0) || (plotRectangle.height <= 0)) {
            return reLayout;
        }

        int bound = plotRectangle.width;

        if (Math.abs(shiftX) > bound) {
            shiftX = (shiftX < 0) ? -bound : bound;
            reLayout = true;
        }

        bound = plotRectangle.height;

        if (Math.abs(shiftY) > bound) {
            shiftY = (shiftY < 0) ? -bound : bound;
            reLayout = true;
        }

        return reLayout;
    }

    // Clip to the plot rectangle, one pixel inside it when the box is drawn.
    private Graphics clipInner(Graphics g) {
        Graphics ig = g.create();
        int x, y, w, h;

        // With the box drawn, the clip stays one pixel inside it so data does not paint over the
        // outline. Without it, the clip adds one pixel so the right and bottom edges are included:
        // rect (40,20,300,200) clips to (41,21,299,199) with the box and to (40,20,301,201)
        // without.
        if (inset) {
            x = plotRectangle.x + 1;
            y = plotRectangle.y + 1;
            w = plotRectangle.width - 1;
            h = plotRectangle.height - 1;
        } else {
            x = (plotRectangle.x);
            y = (plotRectangle.y);
            w = (plotRectangle.width + 1);
            h = (plotRectangle.height + 1);
        }

        // The origin is held at 0 or more, and the size is trimmed so the clip never goes past the
        // bounding box.
        x = Math.max(0, x);
        y = Math.max(0, y);

        ig.clipRect(x, y, Math.min(w, boundingBox.width - x), Math.min(h, boundingBox.height - y));
        return ig;
    }

    // Clip to the plot rectangle enlarged by a small margin.
    public Graphics clipOuter(Graphics g) {
        Graphics ig = g.create();
        int x, y, w, h;

        int clip = 6;

        // Half the margin goes before the rectangle and the rest after: rect (40,20,300,200) gives
        // a clip of (37,17,307,207).
        x = (plotRectangle.x - clip / 2);
        y = (plotRectangle.y - clip / 2);

        x = Math.max(0, x);
        y = Math.max(0, y);
        w = (plotRectangle.width + 1 + clip);
        h = (plotRectangle.height + 1 + clip);

        ig.clipRect(x, y, Math.min(w, boundingBox.width - x), Math.min(h, boundingBox.height - y));
        return ig;
    }

    private void resetInsets() {
        // Refreshes boundingBox from the current bounds and zeroes only the enabled insets, so
        // fixed insets keep their set values.
        boundingBox = getBounds();

        if (plotArea.top.enabled) {
            plotArea.top.value = 0;
        }
        if (plotArea.left.enabled) {
            plotArea.left.value = 0;
        }
        if (plotArea.bottom.enabled) {
            plotArea.bottom.value = 0;
        }
        if (plotArea.right.enabled) {
            plotArea.right.value = 0;
        }
    }

    public void saveParams(String prefix, PropertySink props) {
        // Make sure we have axisNameMap.
        axisNameMap = new Hashtable();

        super.saveParams(prefix, props);

        // A new default instance supplies the comparison value passed to each props.put next to
        // the current value.
        ThreeDPlotArea defaults = new ThreeDPlotArea();
        props.put(prefix + ".axisBoundingBox", defaults.isInset(), isInset());
        props.put(prefix + ".depth", defaults.getDepth(), getDepth());
        props.put(prefix + ".elevation", defaults.getElevation(), getElevation());
        props.put(prefix + ".rotation", defaults.getRotation(), getRotation());
        props.put(prefix + ".angleUnit", AttributeValidator.nameOf(defaults.angleUnit, angleUnitNames, angleUnitValues),
                AttributeValidator.nameOf(angleUnit, angleUnitNames, angleUnitValues));
        props.put(prefix + ".fastAction", defaults.isFastAction(), isFastAction());
        getPlotArea().writeParams(prefix + ".plotArea", props);

        axisNameMap.put(Resources.getString("jclass.chart.Key28"), "xaxis");
        axisNameMap.put(Resources.getString("jclass.chart.Key29"), "yaxis");
        // Axis 0 of each list is saved under a fixed name with no name property. Extra axes get
        // one: three horizontal axes write xaxisName1 = xaxis1 and xaxisName2 = xaxis2.
        getXAxis(0).saveParams("xaxis", props);
        getYAxis(0).saveParams("yaxis", props);

        // loop through the xAxes
        for (int i = 1; i < xAxes.size(); i++) {
            props.put(prefix + ".xaxisName" + i, "xaxis" + i);
            axisNameMap.put(getXAxis(i).getText(), "xaxis" + i);
            getXAxis(i).saveParams("xaxis" + i, props);
        }

        // loop through the yAxes
        for (int i = 1; i < yAxes.size(); i++) {
            props.put(prefix + ".yaxisName" + i, "yaxis" + i);
            axisNameMap.put(getYAxis(i).getText(), "yaxis" + i);
            getYAxis(i).saveParams("yaxis" + i, props);
        }

        props.put(prefix + ".horizActionAxis", defaults.getHorizActionAxis(), getHorizActionAxis());
        props.put(prefix + ".vertActionAxis", defaults.getVertActionAxis(), getVertActionAxis());
    }

    public void loadParams(String prefix, JCChart chart) {
        // The map is rebuilt so saved axis names can be looked up to their axis objects below.
        super.loadParams(prefix, chart);

        // make sure we have axisNameMap
        axisNameMap = new Hashtable();

        // Each converter call gets the current value as its fallback, and the setters clamp what
        // they receive, so a depth of 900 loads as 500.
        setInset(JCChart.getConverter().getBoolean(chart.getParam(prefix + ".axisBoundingBox"), isInset()));
        setDepth(JCChart.getConverter().getInt(chart.getParam(prefix + ".depth"), getDepth()));
        setElevation(JCChart.getConverter().getInt(chart.getParam(prefix + ".elevation"), getElevation()));
        setRotation(JCChart.getConverter().getInt(chart.getParam(prefix + ".rotation"), getRotation()));

        Object angleUnitObj = chart.getParam(prefix + ".angleUnit");

        // The angle unit is applied only when present; setAngleUnit throws if the converted code
        // is not valid.
        if (angleUnitObj != null) {
            setAngleUnit(JCChart.getConverter().getIntFromTable(chart.getParam(prefix + ".angleUnit"), prefix + " angle unit", angleUnitNames, angleUnitValues, getAngleUnit()));
        }

        setFastAction(JCChart.getConverter().getBoolean(chart.getParam(prefix + ".fastAction"), isFastAction()));
        getPlotArea().readParams(prefix + ".plotArea", chart);

        // map axis names to axis objects
        axisNameMap.put("xaxis", getXAxis(0));
        axisNameMap.put("yaxis", getYAxis(0));
        getXAxis(0).loadParams("xaxis", chart);
        getYAxis(0).loadParams("yaxis", chart);

        AxisConfig axis;

        // Extra axes are looked for at indexes 1 to 99, each appended to the end of its list. A
        // missing index is skipped, so a gap does not stop the scan.
        for (int i = 1; i < 100; i++) {
            String xaxisName, yaxisName;

            if ((xaxisName = chart.getParam(prefix + ".xaxisName" + i)) != null) {
                axis = new AxisConfig(this, false, 0);
                insertAxisAt(xAxes.size(), xAxes, axis);
                axisNameMap.put(xaxisName, axis);
                axis.loadParams(xaxisName, chart);
            }

            if ((yaxisName = chart.getParam(prefix + ".yaxisName" + i)) != null) {
                axis = new AxisConfig(this, true, 0);
                insertAxisAt(yAxes.size(), yAxes, axis);
                axisNameMap.put(yaxisName, axis);
                axis.loadParams(yaxisName, chart);
            }
        }

        // Reassign the main action axes.
        ActionAxisFactory fact = new ActionAxisFactory();
        String hActionName, vActionName;

        if ((hActionName = chart.getParam(prefix + ".horizActionAxis")) != null) {
            setHorizActionAxis(fact.lookupAxis(chart, hActionName, getHorizActionAxis()));
        }
        if ((vActionName = chart.getParam(prefix + ".vertActionAxis")) != null) {
            setVertActionAxis(fact.lookupAxis(chart, vActionName, getVertActionAxis()));
        }
    }
}
