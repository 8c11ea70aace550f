/*
 * Holds the data series, plot type, axis bindings, point labels and pending-change state for one
 * plot in a chart. Table-model events arrive through update and go to plotHelper, while setters
 * and events record what must be rebuilt in changed and changeMask. refreshComponents turns those
 * mask bits into markChanged calls on the axes, chart area and legend, and flushChanges then calls
 * chart.update unless an update batch is open, no chart is set, or the chart is batched.
 * setUpdating(true) holds changes back and setUpdating(false) flushes them, which attachModel and
 * the reload event rely on. When labels are enabled, chartLabels keeps one AttachedLabel per data
 * point, and the series-insert and series-remove methods keep it in step with dataSets.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import jclass.chart.JCChart;
import jclass.util.JCString;

/**
 * This class describes a data plot
 */
public class ChartData implements
        Observer,
        ChangeNotifier,
        Serializable,
        AxisLinkable {
    /**
     * Series in plot order; a series' position here is its series number for acceptsValue,
     * formatLabel and the first index of chartLabels.
     */
    public CompactVector dataSets = new CompactVector();
    /**
     * Cleared to null when the model is detached; only read and written through getValues and
     * setValues.
     */
    public double[] values;
    /**
     * While true, flushChanges returns early, so change bits pile up in changeMask until
     * setUpdating(false).
     */
    public boolean updating = false;
    /**
     * Turns on the in-place redraw tried for event kind 12 in update.
     */
    public boolean incrementalDraw = false;
    public boolean enabled = true;
    public double missingValue = Double.MAX_VALUE;
    /**
     * One of the codes in typeCodes; setPlotType rejects 2, 3 and 4 and any value outside 0 to 11.
     */
    public int plotType = 0;
    public String title;
    /**
     * Rebuilt from title by setTitle; the constructor sets title directly, so this stays null
     * until setTitle runs.
     */
    public JCString titleString;
    public int selectedIndex = -1;
    public boolean visible = true;
    /**
     * attachModel with reload clears this again when the model is neither a CellFilter2, an
     * Observable nor an ObservableDataModel.
     */
    public TableModel model;
    /**
     * Built from the model by PlotFactory.create in attachModel and set to null when the model is
     * null; update forwards every table event to it.
     */
    public PlotFactory plotHelper;
    /**
     * Taken from the model's row count each time a model is attached.
     */
    public int seriesCount = 0;
    public AxisConfig xAxis;
    public AxisConfig yAxis;
    /**
     * Point labels; attachModel refills them from the model's column names when it reloads.
     */
    public CompactVector labels = new CompactVector();
    /**
     * Helpers are created lazily by their getters, or by setPlotType: stackHelper for 9 and 10,
     * candleHelper for 11, areaHelper for 5, hiloHelper for 6 and hiloOpenCloseHelper for 7.
     */
    public ClusterSettings stackHelper;
    public PieSliceSettings candleHelper;
    public SeriesList areaHelper;
    public SeriesSettings hiloHelper;
    public CandleSeries hiloOpenCloseHelper;
    /**
     * Also holds the pie layout read by getPieData, so setUserData and setPieData overwrite each
     * other.
     */
    public transient Object userData;
    public boolean inverted = false;
    public int reserved = 0;
    public boolean showLegend = true;
    /**
     * One slot per series, padded with nulls and filled on demand by getLabelHelper.
     */
    public CompactVector labelHelpers = new CompactVector();
    public boolean chartLabelsEnabled = false;
    /**
     * Indexed [series][point]; null while labels are disabled or have not been built.
     */
    public AttachedLabel[][] chartLabels;
    /**
     * Null means getColor falls back to the chart area's foreground.
     */
    public Color color;
    public boolean showValues = true;
    /**
     * Pending-change flag and the OR of the mask bits recorded since the last flush;
     * refreshComponents reads the bits: 0x80 or 0x40 for the axes, the low two bits for the chart
     * area, and 0x20 or 0x10 for the legend.
     */
    public boolean changed = true;
    public int changeMask = 0;
    public boolean autoLayout = true;
    public JCChart chart;
    /**
     * Last ranges built by updateRanges; clearRanges sets both back to null.
     */
    public Bounds2 xRange;
    public Bounds2 yRange;

    // Plot type names and the matching plot type codes
    public static final String[] TYPE_NAMES = {"PLOT",
            "SCATTER_PLOT",
            "AREA",
            "BAR",
            "STACKING_BAR",
            "PIE",
            "HILO",
            "HILO_OPEN_CLOSE",
            "CANDLE"};
    /**
     * Same order as TYPE_NAMES, so the name at position 2, "AREA", pairs with code 8, and "PIE"
     * pairs with 11, the code for which setPlotType hides both axes.
     */
    public static final int[] typeCodes = {0, 1, 8, 9, 10, 11, 5, 6, 7};
    /**
     * Static counter shared by all instances; each constructor call increments it to number the
     * default title.
     */
    public static int instanceCount = 0;

    /**
     * plotType already starts at 0, so setPlotType(0) stops at its equality check and changes
     * nothing here.
     */
    public ChartData() {
        setPlotType(0);
        // The counter is pre-incremented, so the second instance gets suffix 2; assigning the
        // field directly skips setTitle, so no change is recorded.
        title = Resources.getString("jclass.chart.Key26") +
                ++instanceCount;
    }

    /**
     * Rebinds each axis to the chart's first x or y axis when it is null or is not among the
     * chart's axes, for example after this view moves to another chart.
     */
    public void setChart(JCChart chart) {
        this.chart = chart;

        if (this.chart == null || this.chart.chartArea == null) {
            // Nothing interesting to do here
        } else {
            if (xAxis == null || !this.chart.chartArea.xAxes.contains(xAxis)) {
                xAxis = this.chart.chartArea.getXAxis(0);
            }
            if (yAxis == null || !this.chart.chartArea.yAxes.contains(yAxis)) {
                yAxis = this.chart.chartArea.getYAxis(0);
            }
        }

        // Mask 2 asks for a chart-area rebuild; paintNow false records it and marks the chart area
        // without calling chart.update.
        markChangedNow(true, 2, false);
    }

    public JCChart getChart() {
        return chart;
    }

    /**
     * With no model every value is accepted; a model that is not a CellFilter2 rejects all values;
     * otherwise the series' position in dataSets is passed to plotHelper, and a series that is not
     * in this view throws.
     */
    public boolean acceptsValue(DataSeries2 s, int index, double value) {
        if (model == null) {
            return true;
        }
        if (!(model instanceof CellFilter2)) {
            return false;
        }
        int series = -1;
        series = dataSets.indexOf(s);
        if (series == -1) {
            throw new RuntimeException(Resources.getString("jclass.chart.Key8"));
        }
        return plotHelper.acceptsValue(series, index, value);
    }

    /**
     * Non-TabModel events are ignored. Most kinds end at setChanged(true, 34), a legend and
     * chart-area rebuild. Kinds 14, 21, 15 and 16 return early, and kind 12 also returns early
     * after a successful incremental draw.
     */
    @Override
    public void update(Observable dataSource, Object event) {
        if (!(event instanceof TabModel)) {
            return;
        }
        TabModel e = (TabModel) event;
        // Kinds 0 to 11 come in threes (insert, remove, update) for rows, columns, cells and
        // series, each passing count then start; kinds 17 to 20 clear the same four groups.
        switch (e.kind) {
            case 0:
                plotHelper.insertRows(e.count, e.start);
                break;
            case 1:
                plotHelper.removeRows(e.count, e.start);
                break;
            case 2:
                plotHelper.updateRows(e.count, e.start);
                break;
            case 3:
                plotHelper.insertColumns(e.count, e.start);
                break;
            case 4:
                plotHelper.removeColumns(e.count, e.start);
                break;
            case 5:
                plotHelper.updateColumns(e.count, e.start);
                break;
            case 6:
                plotHelper.insertCells(e.count, e.start);
                break;
            case 7:
                plotHelper.removeCells(e.count, e.start);
                break;
            case 8:
                plotHelper.updateCells(e.count, e.start);
                break;
            case 9:
                plotHelper.insertSeries(e.count, e.start);
                break;
            case 10:
                plotHelper.removeSeries(e.count, e.start);
                break;
            case 11:
                plotHelper.updateSeries(e.count, e.start);
                break;
            case 12:
                // This call passes start before count, the reverse of the other plotHelper calls.
                plotHelper.updateRange(0, e.start, e.count);

                int plotType = getPlotType();

                // Only plot types 0, 1 and 8 are drawn incrementally.
                boolean success = false;
                // Besides the type limit, fitsAxisRange must confirm that the new points stay
                // inside every auto-scaled axis bound; otherwise the axes would need rescaling,
                // and the code falls through to a full rebuild.
                if (incrementalDraw &&
                        chart.isDisplayable() &&
                        (plotType == 0 ||
                                plotType == 1 ||
                                plotType == 8) &&
                        fitsAxisRange(e.count)) {
                    // With no renderer for this view, success stays false and the event takes the
                    // full setChanged path.
                    ChartDraw chartSurface = chart.chartArea.getRenderer(this);
                    if (chartSurface != null) {
                        synchronized (chart.chartArea.getLock()) {
                            Graphics g = null;
                            Graphics g2 = null;
                            try {
                                // The new points occupy start to start+count-1, for example 10 to
                                // 12 for start 10 and count 3.
                                chartSurface.resize(e.start, e.start + e.count - 1);
                                g = chart.chartArea.getGraphicsContext();
                                Rectangle r = chart.getDrawingArea();
                                // Moves the origin by the drawing-area offset and then by the
                                // chart-area offset, the same offsets valuesToPixel adds.
                                g.translate(r.x, r.y);
                                Rectangle r2 = chart.chartArea.getBounds();
                                g.translate(r2.x, r2.y);
                                g2 = chart.chartArea.clipOuter(g);
                                chartSurface.drawAt(g2, e.start, e.start + e.count - 1);
                                success = true;
                            } catch (Exception ex) {
                            }
                            // Both contexts are disposed whether drawing succeeded or failed, and
                            // still under the chart-area lock.
                            if (g != null) {
                                g.dispose();
                            }
                            if (g2 != null) {
                                g2.dispose();
                            }
                        }
                        // Listeners hear about the change only after a successful draw, and after
                        // the lock has been released.
                        if (success) {
                            Enumeration listeners = chart.listeners.elements();
                            while (listeners.hasMoreElements()) {
                                ChartListener4 l = (ChartListener4) listeners.nextElement();
                                l.onChartChanged(chart);
                            }
                        }
                    }
                    // Skipping setChanged keeps a full rebuild from repeating what the incremental
                    // draw has already painted.
                    if (success) {
                        return;
                    }
                }
                break;
            case 13:
                // For this kind, the count field carries the new plot type code.
                setPlotType(e.count);
                break;
            case 14:
            case 21:
                // Records the change without flushing, then reloads with updating forced on so any
                // changes made during the reload wait; restoring the old flag flushes only if it
                // was off.
                markChangedNow(true, 34, false);
                boolean ignoring = isUpdating();
                setUpdating(true);
                plotHelper.reloadRange(e.count, e.start);
                setUpdating(ignoring);
                return;
            case 15:
                // Reattaches the same model without reloading, which rebuilds plotHelper,
                // seriesCount and the chart labels.
                attachModel(model, false);
                return;
            case 16:
                markChangedNow(true, 34, false);
                plotHelper.setModel(model);
                return;
            case 17:
                plotHelper.clearRows();
                break;
            case 18:
                plotHelper.clearColumns();
                break;
            case 19:
                plotHelper.clearCells();
                break;
            case 20:
                plotHelper.clearSeries();
                break;
        }
        // A legend and chart-area rebuild (0x20 | 2); it flushes at once unless updating or
        // batched.
        setChanged(true, 34);
    }

    /**
     * update ignores its Observable argument, so null is enough here.
     */
    public void dispatchUpdate(Object arg) {
        update(null, arg);
    }

    /**
     * Checks the last count points of every series; for lastIndex 9 and count 2 it checks indices
     * 8 and 9. A missing value is skipped, and a bound is enforced only while that axis end is
     * auto-scaled.
     */
    public boolean fitsAxisRange(int count) {
        for (int s = 0; s < dataSets.size(); s++) {
            DataSeries2 dataset = getDataSet(s);

            int lastIndex = dataset.getLastIndex();
            for (int i = lastIndex - count + 1; i <= lastIndex; i++) {
                double value = dataset.getXValue(i);
                if (value == missingValue) {
                } else if (xAxis.isMaxAuto() && value > xAxis.getMax()) {
                    return false;
                } else if (xAxis.isMinAuto() && value < xAxis.getMin()) {
                    return false;
                }
                value = dataset.getYValue(i);
                if (value == missingValue) {
                } else if (yAxis.isMaxAuto() && value > yAxis.getMax()) {
                    return false;
                } else if (yAxis.isMinAuto() && value < yAxis.getMin()) {
                    return false;
                }
            }
        }
        return true;
    }

    public double getMissingValue() {
        return missingValue;
    }

    /**
     * Mask 130 (0x80 | 2) rebuilds both axes and the chart area.
     */
    public void setMissingValue(double value) {
        synchronized (this) {
            missingValue = value;
        }
        setChanged(true, 130);
    }

    public boolean isUpdating() {
        return updating;
    }

    /**
     * Setting the same value again does nothing; switching off flushes pending changes outside the
     * lock.
     */
    public void setUpdating(boolean updating) {
        synchronized (this) {
            if (this.updating == updating) {
                return;
            }
            this.updating = updating;
        }
        if (!updating) {
            flushChanges();
        }
    }

    public boolean isIncrementalDraw() {
        return incrementalDraw;
    }

    public void setIncrementalDraw(boolean value) {
        synchronized (this) {
            if (incrementalDraw != value) {
                incrementalDraw = value;
            }
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        synchronized (this) {
            if (enabled != value) {
                enabled = value;
            }
        }
    }

    public int getPlotType() {
        return plotType;
    }

    /**
     * Nothing happens when the type is unchanged. Otherwise the x axis annotation saved by a bar
     * type is restored, axes touched by the old type are reset, the new type's helper is created,
     * and the axis placements are set for the new type.
     */
    public void setPlotType(int type) {
        synchronized (this) {
            if (plotType != type) {
                if (xAxis != null) {
                    xAxis.annotationMethod = xAxis.savedAnnotationMethod;
                }
                switch (type) {
                    case 0:
                    case 1:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                        // Leaving a bar type (9 or 10) marks the x axis changed; leaving pie (11)
                        // shows both axes again, which pie had hidden.
                        switch (plotType) {
                            case 9:
                            case 10:
                                if (xAxis != null) {
                                    xAxis.markChanged(true, 2, false);
                                }
                                break;
                            case 11:
                                if (yAxis != null) {
                                    yAxis.showing = true;
                                    yAxis.markChanged(true, 2, false);
                                }
                                if (xAxis != null) {
                                    xAxis.showing = true;
                                    xAxis.markChanged(true, 2, false);
                                }
                                break;
                        }
                        plotType = type;
                        // Creates only the helper the new type uses, and only if it does not
                        // already exist.
                        if (plotType == 11 && candleHelper == null) {
                            candleHelper = new PieSliceSettings(this);
                        }
                        if (plotType == 9 || plotType == 10) {
                            if (stackHelper == null) {
                                stackHelper = new ClusterSettings(this);
                            }
                        }
                        if (plotType == 5 && areaHelper == null) {
                            areaHelper = new SeriesList(this);
                        }
                        if (plotType == 6 && hiloHelper == null) {
                            hiloHelper = new SeriesSettings(this);
                        }
                        if (plotType == 7 && hiloOpenCloseHelper == null) {
                            hiloOpenCloseHelper = new CandleSeries(this);
                        }
                        switch (plotType) {
                            case 0:
                            case 1:
                            case 5:
                            case 6:
                            case 7:
                                // Types 0, 1, 5, 6 and 7 put every auto placement back to 0,
                                // marking an axis changed only when a value actually moved.
                                if (yAxis != null && xAxis != null) {
                                    boolean markChanged = false;
                                    if (yAxis.isOriginPlacementAuto() &&
                                            yAxis.originPlacement.value != 0) {
                                        yAxis.originPlacement.value = 0;
                                        markChanged = true;
                                    }
                                    if (yAxis.isPlacementAuto() &&
                                            yAxis.placement.value != 0) {
                                        yAxis.placement.value = 0;
                                        markChanged = true;
                                    }
                                    if (markChanged) {
                                        yAxis.markChanged(true, 2, false);
                                    }
                                    if (xAxis.isPlacementAuto() &&
                                            xAxis.placement.value != 0) {
                                        xAxis.placement.value = 0;
                                        xAxis.markChanged(true, 2, false);
                                    }
                                }
                                break;
                            case 8:
                                // Type 8 sets auto y placement to 1 and auto origin placement to
                                // 3, sets auto x placement to 5, and places the x axis against
                                // this view's y axis.
                                if (yAxis != null && xAxis != null) {
                                    boolean markChanged = false;
                                    if (yAxis.isPlacementAuto()) {
                                        yAxis.placement.value = 1;
                                        markChanged = true;
                                    }
                                    if (yAxis.isOriginPlacementAuto()) {
                                        yAxis.originPlacement.value = 3;
                                        markChanged = true;
                                    }
                                    if (markChanged) {
                                        yAxis.markChanged(true, 2, false);
                                    }
                                    if (xAxis.isPlacementAuto()) {
                                        xAxis.placement.value = 5;
                                    }
                                    xAxis.placementAxis = yAxis;
                                    xAxis.markChanged(true, 2, false);
                                }
                                break;
                            case 9:
                            case 10:
                                if (yAxis != null && xAxis != null) {
                                    // The saved value is what the next setPlotType call restores
                                    // at the top.
                                    xAxis.savedAnnotationMethod = xAxis.annotationMethod;
                                    xAxis.placementAxis = yAxis;

                                    boolean originAtZero = true;
                                    if (chart != null) {
                                        // The loop's local xAxis shadows the field, so the check
                                        // reads each chart x axis while the lines after the loop
                                        // change this view's own x axis; annotation method 3 is
                                        // applied only when no chart x axis has a nonzero method,
                                        // or when there is no chart.
                                        for (int i = 0; i < chart.chartArea.xAxes.size(); i++) {
                                            AxisConfig xAxis = chart.chartArea.getXAxis(i);
                                            if (xAxis.annotationMethod != 0) {
                                                originAtZero = false;
                                                break;
                                            }
                                        }
                                    }
                                    if (originAtZero) {
                                        xAxis.annotationMethod = 3;
                                    }
                                    if (xAxis.isPlacementAuto()) {
                                        xAxis.placement.value = 5;
                                    }

                                    xAxis.markChanged(true, 2, false);
                                    boolean markChanged = false;
                                    if (yAxis.isPlacementAuto()) {
                                        yAxis.placement.value = 1;
                                        markChanged = true;
                                    }
                                    if (yAxis.isOriginPlacementAuto()) {
                                        yAxis.originPlacement.value = 3;
                                        markChanged = true;
                                    }
                                    if (markChanged) {
                                        yAxis.markChanged(true, 2, false);
                                    }
                                }
                                break;
                            // Pie hides both axes; the pie branch near the top shows them again
                            // when the type changes away from 11.
                            case 11:
                                if (yAxis != null) {
                                    yAxis.showing = false;
                                    yAxis.markChanged(true, 2, false);
                                }
                                if (xAxis != null) {
                                    xAxis.showing = false;
                                    xAxis.markChanged(true, 2, false);
                                }
                                break;
                        }
                        break;
                    case 2:
                    case 3:
                    case 4:
                        throw new IllegalArgumentException(Resources.getString("jclass.chart.Key21"));
                    default:
                        throw new IllegalArgumentException(Resources.getString("jclass.chart.Key55"));
                }
            } else {
                return;
            }
        }
        // Runs after the lock is released; the chart area is told through removeDataView before
        // the legend and chart-area rebuild (mask 34) is recorded and flushed.
        if (chart != null) {
            chart.chartArea.removeDataView(this);
        }
        setChanged(true, 34);
    }

    public String getTitle() {
        return title;
    }

    public JCString getTitleString() {
        return titleString;
    }

    /**
     * A null argument never clears the title: it keeps the old one but still rebuilds titleString
     * from it. A title equal to the current one returns without notifying. Mask 33 (0x20 | 1)
     * marks the legend with level 2 and the chart area with level 1.
     */
    public void setTitle(String title) {
        synchronized (this) {
            if (this.title == null || !this.title.equals(title)) {
                if (title != null) {
                    this.title = title;
                }
                if (this.title == null) {
                    titleString = null;
                } else if (chart != null) {
                    titleString = JCString.a(chart, this.title);
                } else {
                    titleString = JCString.a(null, this.title);
                }
            } else {
                return;
            }
        }
        setChanged(true, 33);
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Notifies even when the value is unchanged; mask 1 touches only the chart area.
     */
    public void setVisible(boolean visible) {
        synchronized (this) {
            this.visible = visible;
        }
        setChanged(true, 1);
    }

    public TableModel getModel() {
        return model;
    }

    /**
     * Reloads names, labels and title from the model and registers this view as an observer.
     */
    public void setModel(TableModel model) {
        attachModel(model, true);
    }

    /**
     * Null detaches everything: helper, series, chart labels and values, then records mask 162 and
     * returns. Otherwise updating is forced on while the helper is rebuilt, so the setTitle and
     * other changes inside wait until the final setUpdating call restores the caller's flag.
     */
    public void attachModel(TableModel model, boolean reload) {
        boolean ignoreChanges;
        synchronized (this) {
            this.model = model;
            if (this.model == null) {
                plotHelper = null;
                dataSets = new CompactVector();
                removeChartLabels();
                setValues(null);
                setChanged(true, 162);
                return;
            }
            ignoreChanges = isUpdating();
            setUpdating(true);
            plotHelper = PlotFactory.create(this, model);
            seriesCount = model.getRowCount();

            if (reload) {
                String[] names = model.getColumnNames();
                if (names != null) {
                    labels = new CompactVector();
                    for (int i = 0; i < names.length; i++) {
                        labels.addElement(names[i]);
                    }
                }
                // Series i takes column name i as its series name and row name i as its label.
                for (int i = 0; i < dataSets.size(); i++) {
                    DataSeries2 dataSet = (DataSeries2) dataSets.elementAt(i);
                    dataSet.setSeriesName(model.getColumnName(i));
                    dataSet.setLabel(model.getRowName(i));
                }

                setTitle(model.getTitle());
                if (model instanceof Observable) {
                    ((Observable) model).addObserver(this);
                }
                // Only the first three model kinds are kept; any other model is dropped after it
                // has been used to build plotHelper, so acceptsValue later treats this view as
                // having no model.
                if (this.model instanceof CellFilter2 ||
                        this.model instanceof Observable ||
                        this.model instanceof ObservableDataModel) {
                } else {
                    this.model = null;
                }
            }
        }
        // Labels are rebuilt outside the lock; mask 162 (0x80 | 0x20 | 2) marks the axes, legend
        // and chart area, and the flush waits for setUpdating.
        createChartLabels();
        markChangedNow(true, 162, false);
        setUpdating(ignoreChanges);
    }

    /**
     * Throws on an index outside 0 to size-1 rather than returning null.
     */
    public String getLabel(int index) {
        if (index < 0 || index >= labels.size()) {
            throw new IllegalArgumentException(Resources.getString("jclass.chart.Key65"));
        }
        return (String) labels.elementAt(index);
    }

    /**
     * Returns null, not an empty array, when there are no labels.
     */
    public String[] getLabels() {
        if (labels == null || labels.size() == 0) {
            return null;
        }
        String[] values = new String[labels.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = (String) labels.elementAt(i);
        }
        return values;
    }

    public int getLabelCount() {
        return labels.size();
    }

    /**
     * Mask 130 rebuilds both axes and the chart area.
     */
    public void setLabels(String[] labels) {
        synchronized (this) {
            this.labels = new CompactVector(labels);
        }
        setChanged(true, 130);
    }

    /**
     * A new array holding the same series objects; changing the array does not change dataSets.
     */
    public DataSeries2[] getDataSets() {
        DataSeries2[] sets = new DataSeries2[dataSets.size()];
        for (int i = 0; i < dataSets.size(); i++) {
            sets[i] = (DataSeries2) dataSets.elementAt(i);
        }
        return sets;
    }

    public DataSeries2 getDataSet(int index) {
        if (index < 0 || index >= dataSets.size()) {
            throw new IllegalArgumentException(Resources.getString("jclass.chart.Key58"));
        }
        return (DataSeries2) dataSets.elementAt(index);
    }

    /**
     * Old labels are deleted while they still match the old series, then rebuilt for the new ones.
     * With a chart present it also prepares the pie settings for type 11 and makes sure each
     * series has a label helper.
     */
    public void setDataSets(DataSeries2[] s) {
        removeChartLabels();
        synchronized (this) {
            dataSets = new CompactVector(s);
        }
        createChartLabels();
        if (chart != null) {
            if (plotType == 11) {
                getCandleHelper().getOtherSettings();
            }
            for (int i = 0; i < dataSets.size(); i++) {
                getLabelHelper(i);
            }
        }
        setChanged(true, 162);
    }

    /**
     * The index is clamped into 0 to size, so -3 becomes 0 and 9 becomes 4 when there are four
     * series. The new series starts with null data, and its label row is added after it is in
     * dataSets, which insertLabel requires.
     */
    public DataSeries2 insertDataSet(int index) {
        DataSeries2 ds = null;
        if (index < 0) {
            index = 0;
        }
        if (index > dataSets.size()) {
            index = dataSets.size();
        }
        ds = new DataSeries2();
        ds.setData(null, null, this);
        ds.setIndex(index);
        dataSets.insertElementAt(ds, index);

        insertLabel(index, -1);
        setChanged(true, 2);
        return ds;
    }

    /**
     * The series index is set to its position before it is appended, so the first series gets 0.
     */
    public void addDataSet(DataSeries2 s) {
        synchronized (this) {
            s.setIndex(dataSets.size());
            dataSets.addElement(s);
            insertLabel(dataSets.size() - 1, -1);
        }
        setChanged(true, 2);
    }

    /**
     * The series is removed before removeLabel runs, because removeLabel sizes the new grid from
     * the already shrunk dataSets.
     */
    public void removeDataSet(int index) {
        synchronized (this) {
            if (index < 0 || index >= dataSets.size()) {
                throw new IllegalArgumentException(Resources.getString("jclass.chart.Key57"));
            }
            dataSets.removeElementAt(index);
        }
        removeLabel(index, -1);
        setChanged(true, 2);
    }

    public int indexOfDataSet(DataSeries2 s) {
        return dataSets.indexOf(s);
    }

    /**
     * Each helper getter creates its helper on first use with this view as owner and returns the
     * same instance afterwards.
     */
    public PieSliceSettings getCandleHelper() {
        if (candleHelper == null) {
            candleHelper = new PieSliceSettings(this);
        }
        return candleHelper;
    }

    public ClusterSettings getStackHelper() {
        if (stackHelper == null) {
            stackHelper = new ClusterSettings(this);
        }
        return stackHelper;
    }

    public SeriesList getAreaHelper() {
        if (areaHelper == null) {
            areaHelper = new SeriesList(this);
        }
        return areaHelper;
    }

    public SeriesSettings getHiloHelper() {
        if (hiloHelper == null) {
            hiloHelper = new SeriesSettings(this);
        }
        return hiloHelper;
    }

    public CandleSeries getHiloOpenCloseHelper() {
        if (hiloOpenCloseHelper == null) {
            hiloOpenCloseHelper = new CandleSeries(this);
        }
        return hiloOpenCloseHelper;
    }

    public AxisConfig getXAxis() {
        return xAxis;
    }

    public void setXAxis(AxisConfig a) {
        synchronized (this) {
            xAxis = a;
        }
        setChanged(true, 130);
    }

    public AxisConfig getYAxis() {
        return yAxis;
    }

    public void setYAxis(AxisConfig a) {
        synchronized (this) {
            yAxis = a;
        }
        setChanged(true, 130);
    }

    /**
     * Converts a component pixel to data values: subtracts the chart-area and drawing-area
     * offsets, then each axis reads the coordinate along its own direction, so with inverted set
     * the x axis is vertical and reads y.
     */
    public DoublePoint pixelToValues(int x, int y) {
        Rectangle r = chart.chartArea.getBounds();
        Rectangle r2 = chart.getDrawingArea();
        x -= (r.x + r2.x);
        y -= (r.y + r2.y);
        DoublePoint values = new DoublePoint(missingValue, missingValue);
        if (xAxis != null) {
            values.x = xAxis.vertical ? xAxis.pixelToValue(y) : xAxis.pixelToValue(x);
        }
        if (yAxis != null) {
            values.y = yAxis.vertical ? yAxis.pixelToValue(y) : yAxis.pixelToValue(x);
        }
        return values;
    }

    /**
     * Starts at the combined chart-area and drawing-area offset and adds each axis's pixel along
     * its direction; for example, a horizontal x axis adds to pt.x and a vertical y axis adds to
     * pt.y.
     */
    public Point valuesToPixel(double x, double y) {
        Rectangle r = chart.chartArea.getBounds();
        Rectangle r2 = chart.getDrawingArea();
        Point pt = new Point(r.x + r2.x, r.y + r2.y);
        if (xAxis != null) {
            if (xAxis.vertical) {
                pt.y += xAxis.valueToPixel(x);
            } else {
                pt.x += xAxis.valueToPixel(x);
            }
        }
        if (yAxis != null) {
            if (yAxis.vertical) {
                pt.y += yAxis.valueToPixel(y);
            } else {
                pt.x += yAxis.valueToPixel(y);
            }
        }
        return pt;
    }

    public Point valuesToPoint(double x, double y) {
        return valuesToPixel(x, y);
    }

    public Point pickToPoint(DataPointSelection pick) {
        return chart.unpick(this, pick.point, pick.seriesIndex);
    }

    /**
     * Only the two bar types, 9 and 10, count as stacked.
     */
    public boolean isStackedType() {
        if (plotType != 9 && plotType != 10) {
            return false;
        }
        return true;
    }

    /**
     * Returns 0 rather than failing when dataSets is null.
     */
    public int getDataSetCount() {
        if (dataSets == null) {
            return 0;
        }
        return dataSets.size();
    }

    /**
     * Null or empty input gives null. Entries convert element by element, so [3, null, "2.5"]
     * becomes [3.0, missingValue, 2.5]; a string that is not a number makes Double.valueOf throw
     * NumberFormatException.
     */
    public double[] toDoubleArray(Vector vec) {
        if (vec != null && vec.size() > 0) {
            double[] array = new double[vec.size()];
            for (int i = 0; i < array.length; i++) {
                Object o = vec.elementAt(i);
                if (o == null) {
                    array[i] = missingValue;
                } else if (o instanceof Number) {
                    array[i] = ((Number) o).doubleValue();
                } else if (o instanceof String) {
                    array[i] = Double.valueOf((String) o).doubleValue();
                } else {
                    array[i] = missingValue;
                }
            }
            return array;
        }
        return null;
    }

    public String toString() {
        // Return a legal string that identifies the data view
        String t = getTitle();
        if (t == null) {
            return Resources.getString("jclass.chart.Key142");
        } else {
            return t;
        }
    }

    /**
     * xAxis.scale is set to Double.MAX_VALUE as a marker while each included series adds its x
     * values and min step; if no series changes it, the saved scale is put back.
     */
    public void computeAxisRange(Bounds2 range) {
        double savedScale = xAxis.scale;
        xAxis.scale = Double.MAX_VALUE;
        for (int i = 0; i < dataSets.size(); i++) {
            DataSeries2 ds = (DataSeries2) dataSets.elementAt(i);
            if (ds.included) {
                ds.accumulateX(range);
                ds.computeMinStep(xAxis);
            }
        }
        if (xAxis.scale == Double.MAX_VALUE) {
            xAxis.scale =
                    savedScale;
        }
    }

    /**
     * Widens range by the y values of included series only.
     */
    public void computeDataRange(Bounds2 range) {
        for (int i = 0; i < dataSets.size(); i++) {
            DataSeries2 ds = (DataSeries2) dataSets.elementAt(i);
            if (ds.included) {
                ds.accumulateY(range);
            }
        }
    }

    /**
     * For each index the shared index range covers, positive values add to max and negative values
     * to min, both starting at 0, so 3, -2 and 5 give [-2, 8]. Missing values and excluded series
     * are skipped, and the widest sums over all indices are merged into range. With no shared
     * range, range is left unchanged.
     */
    private void computeStackedRange(Bounds2 range) {
        Point indexRange = getIndexRange();
        if (indexRange == null) {
            return;
        }
        int dataSetCount = dataSets.size();
        Bounds2 maxRange = new Bounds2();
        for (int index = indexRange.x; index <= indexRange.y; index++) {
            Bounds2 valueRange = new Bounds2(0.0, 0.0);
            for (int seriesIndex = 0; seriesIndex < dataSetCount; seriesIndex++) {
                DataSeries2 set = (DataSeries2) dataSets.elementAt(seriesIndex);
                if (set.included) {
                    double value = set.getYValue(index);
                    if (value != missingValue) {
                        if (value >= 0) {
                            valueRange.max += value;
                        } else {
                            valueRange.min += value;
                        }
                    }
                }
            }
            maxRange.includeBounds(valueRange);
        }
        range.includeBounds(maxRange);
    }

    /**
     * Hilo types 5, 6 and 7 pad x by one tick spacing on each side. Filled types (8, 9 and 10)
     * take the axis min and max values outright; other types use an axis value only when its
     * enabled flag is off and the value narrows the range.
     */
    public void computeRanges(Bounds2 x, Bounds2 y) {
        boolean isArea = plotType == 8;
        boolean isBar = plotType == 9 || plotType == 10;
        boolean isFilledType = isArea || isBar;
        boolean isHilo = plotType == 5 || plotType == 6 || plotType == 7;

        //
        // Calculate data range and axis min/max
        //
        computeAxisRange(x);
        computeDataRange(y);

        if (isHilo) {
            double hl_padding = MathUtil.abs(xAxis.getTickSpacing());
            x.min -= hl_padding;
            x.max += hl_padding;
        }

        //
        // Override data settings based on min/max settings
        //
        if ((!xAxis.min.enabled && xAxis.min.value > x.min) || isFilledType) {
            x.min = xAxis.min.value;
        }
        if ((!xAxis.max.enabled && xAxis.max.value < x.max) || isFilledType) {
            x.max = xAxis.max.value;
        }
        if ((!yAxis.min.enabled && yAxis.min.value > y.min) ||
                isFilledType) {
            y.min = yAxis.min.value;
        }

        // For filled types y.min already holds the axis minimum here; if it is negative it becomes
        // 0, and its magnitude may raise y.max, which the filled-type check below then replaces
        // with the axis maximum.
        if (isArea && y.min < 0) {
            if (MathUtil.abs(y.min) > y.max) {
                y.max = MathUtil.abs(y.min);
            }
            y.min = 0;
        }

        if ((!yAxis.max.enabled && yAxis.max.value < y.max) ||
                isFilledType) {
            y.max = yAxis.max.value;
        }
    }

    /**
     * Resets both axes' visible ranges and drops the cached ranges; null axes are skipped.
     */
    public void clearRanges() {
        if (xAxis != null) {
            xAxis.clearVisibleRange();
        }
        if (yAxis != null) {
            yAxis.clearVisibleRange();
        }
        xRange = null;
        yRange = null;
    }

    /**
     * x always uses the plain data range. For y, type 10 uses a fixed -100 to 100 in 100-percent
     * mode and the stacked sums otherwise, while every other type, including 9, uses the plain y
     * range.
     */
    public void updateRanges() {
        if (xAxis != null) {
            xRange = new Bounds2();
            computeAxisRange(xRange);
            xAxis.updateVisibleRange(xRange);
        }
        if (yAxis != null) {
            yRange = new Bounds2();
            if (plotType == 10) {
                if (stackHelper.is100Percent()) {
                    yRange.max = 100;
                    yRange.min = -100;
                } else {
                    computeStackedRange(yRange);
                }
            } else {
                computeDataRange(yRange);
            }
            yAxis.updateVisibleRange(yRange);
        }
    }

    public boolean isChanged() {
        return getChanged();
    }

    public boolean getChanged() {
        return (changed);
    }

    /**
     * Returns early when the flag matches and every requested bit is already pending. False
     * replaces the mask (flushChanges passes 0 to clear). True ORs the bits in, so pending 0x20
     * plus 2 becomes 0x22, then marks components for this call's mask only and tries to flush.
     */
    public void setChanged(boolean rebuild, int mask) {
        synchronized (this) {
            if (changed == rebuild && (changeMask & mask) == mask) {
                return;
            }
            changed = rebuild;
            if (!changed) {
                changeMask = mask;
                return;
            } else {
                changeMask |= mask;
            }
        }
        refreshComponents(mask);
        flushChanges();
    }

    /**
     * Any early return leaves the change pending for a later setChanged or setUpdating(false);
     * chart.update runs outside the lock.
     */
    private void flushChanges() {
        synchronized (this) {
            if (!changed) {
                return;
            }
            if (isUpdating()) {
                return;
            }
            if (chart == null) {
                return;
            }
            if (chart.getIsBatched()) {
                return;
            }
        }
        chart.update();
        // Takes the false branch of setChanged, which zeroes the mask and returns without flushing
        // again.
        setChanged(false, 0);
    }

    /**
     * Marks the axes, the chart area and the legend as changed so they can
     * be rebuilt next time a repaint occurs. This method does not trigger
     * a repaint.
     *
     * @param mask A mask that indicates what is being refreshed.
     */
    private void refreshComponents(int mask) {
        // For example, mask 162 (0xA2) marks both axes with 2, the chart area with 2 and the
        // legend with 2; 0x80 takes precedence over 0x40, and 0x20 over 0x10.
        int axes = 0;
        if ((mask & 0x80) > 0) {
            axes = 2;
        } else if ((mask & 0x40) > 0) {
            axes = 1;
        }

        if (axes != 0) {
            if (xAxis != null) {
                xAxis.markChanged(true, axes, false);
            }
            if (yAxis != null) {
                yAxis.markChanged(true, axes, false);
            }
        }

        if (chart != null && chart.chartArea != null) {
            // The chart area is marked even when the low bits are 0, as they are for mask 32.
            chart.chartArea.markChanged(true, (mask & 3), false);
        }

        // Despite its name, this value is applied to the legend, not the axes.
        int axesMask = 0;
        if ((mask & 0x20) > 0) {
            axesMask |= 2;
        } else if ((mask & 0x10) > 0) {
            axesMask |= 1;
        }

        if (axesMask != 0) {
            if (chart != null && chart.legend != null) {
                chart.legend.markChanged(true, axesMask, false);
            }
        }
    }

    /**
     * Uses the same early return as setChanged. With paintNow it defers to setChanged, which may
     * flush; otherwise it records and marks components but never calls chart.update, leaving that
     * to a later setChanged or setUpdating(false).
     */
    public void markChangedNow(boolean rebuild, int mask, boolean paintNow) {
        if (changed == rebuild && (changeMask & mask) == mask) {
            return;
        }
        if (paintNow) {
            setChanged(rebuild, mask);
            return;
        }
        changed = rebuild;
        if (changed) {
            changeMask |= mask;
            refreshComponents(mask);
        } else {
            changeMask = mask;
        }
    }

    /**
     * Among showing series it takes the latest first point, the earliest last point and the
     * smallest last index, then clips the last point to that index. For example, first points 2
     * and 0, last points 10 and 12 and last indices 8 and 15 give (2, 8). It returns null when no
     * series is showing or the overlap is empty.
     */
    public Point getIndexRange() {
        if (dataSets == null) {
            return null;
        }
        int firstPoint = (-1);
        int lastPoint = Integer.MAX_VALUE;
        int minIndex = Integer.MAX_VALUE;
        for (int seriesIndex = 0; seriesIndex < dataSets.size(); seriesIndex++) {
            DataSeries2 set = (DataSeries2) dataSets.elementAt(seriesIndex);
            if (set.showing) {
                if ((firstPoint < set.getFirstPoint())) {
                    firstPoint = set.getFirstPoint();
                }
                if ((lastPoint > set.getLastPoint())) {
                    lastPoint = set.getLastPoint();
                }
                int length = set.getLastIndex();
                if (minIndex > length) {
                    minIndex = length;
                }
            }
        }
        if (minIndex == Integer.MAX_VALUE) {
            return null;
        }
        if (firstPoint > minIndex) {
            return null;
        }
        if (lastPoint > minIndex) {
            lastPoint = minIndex;
        }
        if (firstPoint > lastPoint) {
            return null;
        }
        return (new Point(firstPoint, lastPoint));
    }

    /**
     * Counts series whose showing flag is set, whether or not they are included in range
     * computation.
     */
    public int countVisibleSeries() {

        int count = 0;
        for (int c = 0; c < dataSets.size(); c++) {
            if (((DataSeries2) dataSets.elementAt(c)).showing) {
                count++;
            }
        }
        return count;
    }

    /**
     * Only the pie type resets its renderer; this reads chart.chartArea, so a pie view needs a
     * chart here.
     */
    public void refreshLabels() {
        boolean pieType = false;
        synchronized (this) {
            pieType = getPlotType() == 11;
        }
        if ((pieType)) {
            ChartDraw chartSurface = chart.chartArea.getRenderer(this);
            if (chartSurface != null) {
                chartSurface.reset();
            }
        }
    }

    /**
     * Inversion makes the x axis vertical and the y axis horizontal. Mask 130 rebuilds the axes
     * and chart area, and hilo types 5 to 7 add 0x20, giving 162 so the legend is rebuilt too.
     */
    public void setInverted(boolean value) {
        int changeFlags = 0;
        synchronized (this) {
            if (inverted == value) {
                return;
            }
            inverted = value;
            if (xAxis != null) {
                xAxis.vertical = value;
            }
            if (yAxis != null) {
                yAxis.vertical = !value;
            }
            changeFlags = 130;
            if (plotType == 5 ||
                    plotType == 6 ||
                    plotType == 7) {
                changeFlags |= 0x20;
            }
        }
        setChanged(true, changeFlags);
    }

    public boolean isInverted() {
        return inverted;
    }

    public boolean getShowLegend() {
        return showLegend;
    }

    /**
     * Mask 32 rebuilds only the legend; the chart area is marked with level 0.
     */
    public void setShowLegend(boolean value) {
        synchronized (this) {
            if (value == showLegend) {
                return;
            }
            showLegend = value;
        }
        setChanged(true, 32);
    }

    public boolean getChartLabelsEnabled() {
        return chartLabelsEnabled;
    }

    /**
     * The flag is set before createChartLabels because that method returns at once while labels
     * are disabled.
     */
    public void setChartLabelsEnabled(boolean value) {
        synchronized (this) {
            if (chartLabelsEnabled == value) {
                return;
            }
            chartLabelsEnabled = value;
        }
        if (chartLabelsEnabled) {
            createChartLabels();
        } else {
            removeChartLabels();
        }
        setChanged(true, 2);
    }

    /**
     * The fallback comes from the chart area each time and is never stored, so color stays null.
     */
    public Color getColor() {
        if (color == null) {
            if (chart != null && chart.chartArea != null) {
                return chart.chartArea.getForeground();
            }
            return null;
        }
        return color;
    }

    /**
     * Compares references, so a distinct but equal Color still records a change.
     */
    public void setColor(Color value) {
        synchronized (this) {
            if (color == value) {
                return;
            }
            color = value;
        }
        setChanged(true, 2);

    }

    /**
     * Negative indexes throw. The list is padded with nulls up to the index, so size 2 and index 4
     * adds three slots. A helper is created on first request and stored, so later calls return the
     * same instance.
     */
    public SeriesStyle getLabelHelper(int index) {
        if (index < 0) {
            throw new IllegalArgumentException(Resources.getString("jclass.chart.Key13"));
        }
        SeriesStyle helper;
        synchronized (this) {
            if (index >= labelHelpers.size()) {
                while (index >= labelHelpers.size()) {
                    labelHelpers.addElement(null);
                }
            }
            SeriesStyle[] temp = new SeriesStyle[1];
            temp[0] = (SeriesStyle) labelHelpers.elementAt(index);
            if (temp[0] == null) {
                new SeriesStyle();
                temp[0] = SeriesStyle.create(chart, this);
                labelHelpers.setElementAt(temp[0], index);
            }
            helper = temp[0];
        }
        return helper;
    }

    /**
     * Slots that getLabelHelper has never filled come back as null entries.
     */
    public SeriesStyle[] getLabelHelpers() {
        if (labelHelpers == null || labelHelpers.size() == 0) {
            return null;
        }
        SeriesStyle[] helpers = new SeriesStyle[labelHelpers.size()];
        for (int i = 0; i < helpers.length; i++) {
            helpers[i] = (SeriesStyle) labelHelpers.elementAt(i);
        }
        return helpers;
    }

    public double[] getValues() {
        return values;
    }

    public void setValues(double[] values) {
        this.values = values;
    }

    public Object getUserData() {
        return userData;
    }

    /**
     * Marks only the legend; chart.update is not called.
     */
    public void setUserData(Object o) {
        userData = o;
        if (chart != null && chart.legend != null) {
            chart.legend.markChanged(true, 2, false);
        }
    }

    /**
     * Points per cluster by type: 2 for 5, 4 for 6 and 7, and 1 for every other type.
     */
    public int getClusterCount() {
        int count = 1;
        switch (plotType) {
            case 5:
                count = 2;
                break;
            case 6:
                count = 4;
                break;
            case 7:
                count = 4;
                break;
        }
        return count;
    }

    /**
     * Rebuilds the whole grid from dataSets; a series with null x or y values gets no labels. Each
     * old label at the same [s][i] is deleted just before its replacement is appended, and any old
     * labels past the new grid are deleted afterwards. Old row sizes 5 and new 3 delete 0 to 2 in
     * the loop and 3 to 4 in cleanup; chart must be set whenever there are points.
     */
    public void createChartLabels() {
        if (!chartLabelsEnabled) {
            return;
        }
        AttachedLabel[][] oldChartLabels = chartLabels;
        int seriesCount = dataSets.size();
        chartLabels = new AttachedLabel[seriesCount][];
        for (int s = 0; s < seriesCount; s++) {
            DataSeries2 series = (DataSeries2) dataSets.elementAt(s);
            int pointCount = series.getLastIndex() + 1;
            if (series.getXValues() == null ||
                    series.getYValues() == null) {
                pointCount = 0;
            }
            chartLabels[s] = new AttachedLabel[pointCount];
            for (int i = 0; i < pointCount; i++) {
                if (oldChartLabels != null &&
                        s < oldChartLabels.length &&
                        oldChartLabels[s] != null &&
                        i < oldChartLabels[s].length) {
                    chart.deleteChartLabel(oldChartLabels[s][i]);
                }
                chartLabels[s][i] =
                        createChartLabel(formatLabel(s, i), series, i);
                chart.appendChartLabel(chartLabels[s][i]);
            }
        }
        if (oldChartLabels != null) {
            for (int s = 0; s < oldChartLabels.length; s++) {
                if (oldChartLabels[s] == null) {
                    continue;
                }
                // Rows for series that no longer exist keep nothing, so all of their labels are
                // deleted.
                int kept = s < seriesCount ? chartLabels[s].length : 0;
                for (int i = kept; i < oldChartLabels[s].length; i++) {
                    chart.deleteChartLabel(oldChartLabels[s][i]);
                }
            }
        }
    }

    /**
     * Every label gets the same attach, anchor, border, offset and dwell settings and points at
     * (index, series) of this view.
     */
    public AttachedLabel createChartLabel(String text,
                                              DataSeries2 series,
                                              int index) {
        AttachedLabel chartLabel = new AttachedLabel(text, false);
        chartLabel.setDataIndex(new DataPointSelection(index, series));
        chartLabel.setAttachMethod(3);
        chartLabel.setAnchor(10);
        chartLabel.setBorderType(4);
        chartLabel.setBorderWidth(1);
        chartLabel.setDataView(this);
        chartLabel.setInsets(new Insets(0, 0, 0, 0));
        chartLabel.setOffset(new Point(0, -1));
        chartLabel.setDwellDelay(500);
        chartLabel.setDwellLabel(true);
        return chartLabel;
    }

    /**
     * Types 0 and 1 show " (x,y) ", so x 1.5 and y 4.0 give " (1.5,4.0) "; types 2 to 11 show " y
     * "; any other type gives a single space.
     */
    public String formatLabel(int seriesIndex, int dataIndex) {
        DataSeries2 series = getDataSet(seriesIndex);
        StringBuffer text = new StringBuffer();
        switch (getPlotType()) {
            case 0:
            case 1:
                text.append(" (");
                text.append(series.getXValue(dataIndex));
                text.append(",");
                text.append(series.getYValue(dataIndex));
                text.append(") ");
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                text.append(" ");
                text.append(series.getYValue(dataIndex));
                text.append(" ");
                break;
            default:
                text.append(" ");
        }
        return text.toString();
    }

    /**
     * Changes only the text of an existing label; a null slot is left alone.
     */
    public void updateLabel(int seriesIndex, int index) {
        if (!chartLabelsEnabled) {
            return;
        }
        if (chartLabels[seriesIndex][index] != null) {
            chartLabels[seriesIndex][index].setText(
                    formatLabel(seriesIndex, index));
        }
    }

    /**
     * With index set and begin -1, a whole row is inserted for the series already added at index:
     * for three old rows and index 1 the new grid of four copies row 0, then old rows 1 and 2 to
     * slots 2 and 3, then fills row 1. With begin set, one point label is inserted at begin in
     * every row, or only in row index.
     */
    public void insertLabel(int index, int begin) {
        if (!chartLabelsEnabled || chartLabels == null) {
            return;
        }
        if (index != -1 && begin == -1) {
            int s = index;
            int seriesCount = dataSets.size();
            AttachedLabel[][] oldLabels = chartLabels;

            chartLabels = new AttachedLabel[seriesCount][];
            System.arraycopy(oldLabels, 0, chartLabels, 0, s);
            if (oldLabels.length > s) {
                System.arraycopy(oldLabels, s,
                        chartLabels, s + 1,
                        seriesCount - s - 1);
            }

            DataSeries2 series = (DataSeries2) dataSets.elementAt(s);
            int pointCount = series.getLastIndex() + 1;
            chartLabels[s] = new AttachedLabel[pointCount];
            for (int i = 0; i < pointCount; i++) {
                chartLabels[s][i] = createChartLabel(formatLabel(s, i),
                        series,
                        i);
                chart.appendChartLabel(chartLabels[s][i]);
            }

        } else if (begin != -1) {
            int i = begin;
            int seriesCount = dataSets.size();
            int j = 0;
            if (index != -1) {
                seriesCount = index + 1;
                j = index;
            }
            for (int s = j; s < seriesCount; s++) {
                DataSeries2 series = (DataSeries2) dataSets.elementAt(s);
                int oldSize = chartLabels[s].length;
                int pointCount = oldSize + 1;
                AttachedLabel[] oldLabels = chartLabels[s];

                chartLabels[s] = new AttachedLabel[pointCount];
                if (i != 0) {
                    System.arraycopy(oldLabels, 0, chartLabels[s], 0,
                            i);
                }
                // For old size 4 and begin 1, the new row of 5 keeps slot 0 and moves old 1 to 3
                // into 2 to 4 before slot 1 is filled.
                if (i != pointCount - 1) {
                    System.arraycopy(oldLabels, i,
                            chartLabels[s], i + 1,
                            pointCount - i - 1);
                }

                chartLabels[s][i] = createChartLabel(formatLabel(s, i),
                        series,
                        i);
                chart.appendChartLabel(chartLabels[s][i]);
            }
        }
    }

    /**
     * With index set and begin -1, every label in row index is deleted and the row is dropped.
     * dataSets must already be one shorter, so for four old rows and index 1 the new three rows
     * are old 0, 2 and 3. With begin set, the label at begin is deleted from every row, or only
     * from row index.
     */
    public void removeLabel(int index, int begin) {
        if (!chartLabelsEnabled || chartLabels == null) {
            return;
        }
        if (index != -1 && begin == -1) {
            int s = index;
            int seriesCount = dataSets.size();
            int pointCount = chartLabels[index].length;

            for (int i = 0; i < pointCount; i++) {
                chart.deleteChartLabel(chartLabels[s][i]);
            }

            AttachedLabel[][] oldLabels = chartLabels;

            chartLabels = new AttachedLabel[seriesCount][];
            System.arraycopy(oldLabels, 0, chartLabels, 0, s);
            if (oldLabels.length > s) {
                System.arraycopy(oldLabels, s + 1,
                        chartLabels, s,
                        seriesCount - s);
            }

        } else if (begin != -1) {
            int i = begin;
            int seriesCount = dataSets.size();
            int j = 0;
            if (index != -1) {
                seriesCount = index + 1;
                j = index;
            }
            for (int s = j; s < seriesCount; s++) {
                int oldSize = chartLabels[s].length;
                int pointCount = oldSize - 1;
                chart.deleteChartLabel(chartLabels[s][i]);
                AttachedLabel[] oldLabels = chartLabels[s];

                chartLabels[s] = new AttachedLabel[pointCount];
                // For old size 5 and begin 2, slots 0 and 1 are kept and old 3 and 4 move down to
                // 2 and 3.
                System.arraycopy(oldLabels, 0, chartLabels[s], 0, i);
                System.arraycopy(oldLabels, i + 1,
                        chartLabels[s], i,
                        oldSize - i - 1);
            }
        }
    }

    /**
     * The grid is detached under the lock and its labels are deleted from the chart afterwards;
     * rows that are null are skipped.
     */
    public void removeChartLabels() {
        AttachedLabel[][] temp;
        synchronized (this) {
            if (chartLabels == null) {
                return;
            }
            temp = chartLabels;
            chartLabels = null;
        }
        for (int s = 0; s < temp.length; s++) {
            if (temp[s] != null) {
                for (int i = 0; i < temp[s].length; i++) {
                    chart.deleteChartLabel(temp[s][i]);
                }
            }
        }
    }

    /**
     * The legend flag follows the value flag, and setShowLegend flushes its own legend change
     * before mask 2 is recorded.
     */
    public void setShowValues(boolean s) {
        if (showValues == s) {
            return;
        }
        setShowLegend(s);
        showValues =
                s;
        setChanged(true, 2);
    }

    public boolean getShowValues() {
        return showValues;
    }

    /**
     * DataOutputStream.writeBytes writes only the low byte of each char. The stream is flushed but
     * not closed, an IOException is printed instead of thrown, and a null string writes nothing.
     */
    public void writeData(OutputStream out) {
        String str = new DataViewParamSaver(this).formatData();
        if (str != null) {
            try {
                DataOutputStream os = new DataOutputStream(out);
                os.writeBytes(str);
                os.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void saveData(String name, PropertySink sink) {
        new DataViewParamSaver(this).save(name, sink);
    }

    public void loadParams(String name, JCChart chart) {
        new ChartParamLoader(this).loadChartParams(name, chart);
    }

    /**
     * The slices the pie draw laid out last, kept as the user data; it lays them out again once
     * the data changes.
     */
    public ChartData2 getPieData() {
        // A value stored through setUserData that is not a ChartData2 makes this cast throw
        // ClassCastException.
        return (ChartData2) userData;
    }

    /**
     * Unlike setUserData, this does not mark the legend changed.
     */
    public void setPieData(ChartData2 pieData) {
        userData = pieData;
    }
}
