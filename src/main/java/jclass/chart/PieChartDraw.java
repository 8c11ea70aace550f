/*
 * Draws a grid of pie charts, one pie per visible point index, where each data series adds a slice
 * and slices under a threshold can be merged into one extra slice. reset() rebuilds the shared
 * ChartData2 only when the chart reports a change: per-point slice fractions from prepareSlices, a
 * flags list of draw positions, and point buffers. updateState() then sizes the grid, the pie
 * ellipse and its wall thickness from the plot rectangle, elevation and depth. paint() draws every
 * pie in layers (bottom face, walls, top face, radial lines, label, outline), and
 * drawConnectorLines records each slice's rim boundary into the shared point sets. pointAt() reads
 * those recorded points back, and hitTest() relies on the grid fields set by updateState().
 */
package jclass.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Vector;

import unnamed.AscendingSort;
import unnamed.AxisShape;
import unnamed.ChartData2;
import unnamed.ChartDraw;
import unnamed.ChartState;
import unnamed.ChartTitle;
import unnamed.DataPointSelection;
import unnamed.DataSeries2;
import unnamed.MeasurementComparator;
import unnamed.MathUtil;
import unnamed.Matcher;
import unnamed.Measurement;
import unnamed.PieSliceSettings;
import unnamed.PointData;
import unnamed.Resources;
import unnamed.RowSorter;
import unnamed.ValueCount;

/**
 * Layout results are kept in fields so that paint(), hitTest() and getSliceAnchor() reuse the
 * geometry that updateState() computes once.
 */
public class PieChartDraw extends ChartDraw {
    /**
     * Slice data for all visible points, fetched from the chart after reset() stores it; paint()
     * runs updateState() while it is null.
     */
    public ChartData2 data;
    /**
     * Slice settings read in reset(): explode points, explode offset, minimum slice count,
     * threshold, and the sort and threshold method indices.
     */
    public PieSliceSettings config;
    /**
     * Tallest label height; updateState() subtracts it twice from each cell dimension before
     * fitting the pie.
     */
    public int maxLabelHeight;
    /**
     * Vertical thickness of the pie wall in pixels, width * depth/100 * sin(elevation); it is zero
     * when the elevation or depth is zero or explode points are set, and paint() then skips the
     * bottom face and walls.
     */
    public int explodeOffset;
    /**
     * Horizontal inset that centres the pie in its cell: (colStep - pie width) / 2, not below 0.
     */
    public int pieOffsetX;
    /**
     * Distance exploded slices move outward, also added as spacing above the label; it is zero
     * when no explode points are set.
     */
    public int labelGap;
    public Color outlineColor = Color.black;
    /**
     * Number of pies, taken from the chart's index range; when it is zero, updateState() and
     * paint() return early.
     */
    public int visibleCount2;
    /**
     * Point index of the first pie, taken from the first series; cell n shows point n + startIndex
     * and label n + startIndex.
     */
    public int startIndex;
    /**
     * Plot rectangle origin in chart-area coordinates; hitTest() adds the chart area bounds to it.
     */
    public int originX;
    public int originY;
    /**
     * Cell width and height of the pie grid.
     */
    public int colStep;
    public int rowStep;
    public int numCols;
    public int numRows;
    /**
     * One title per chart label, null where the label is null; rebuilt on every updateState().
     */
    public transient ChartTitle[] titles;

    /**
     * reset() runs first so visibleCount2, config and data match the current chart; the pie width
     * is then fitted so that its squashed height plus its wall fits in a cell.
     */
    public void updateState() {
        super.updateState();
        this.reset();
        this.data = (ChartData2)super.chart.getPieData();
        this.outlineColor = super.chart.getColor();
        Rectangle q2 = super.chartArea.plotRectangle;
        this.originX = q2.x;
        this.originY = q2.y;
        // Negative plot sizes are clamped to 0 so the cell steps derived from them are never
        // negative.
        int n = Math.max(q2.width, 0);
        int n2 = Math.max(q2.height, 0);
        int n3 = super.chart.getLabelCount();
        String[] array = new String[n3];
        this.titles = new ChartTitle[n3];
        this.maxLabelHeight = 0;
        // Labels are measured here because their height reduces the space left for each pie.
        for (int i = 0; i < n3; ++i) {
            array[i] = super.chart.getLabel(i);
            if (array[i] != null) {
                this.titles[i] = new ChartTitle();
                this.titles[i].setText(array[i], true);
                this.titles[i].setChart(super.chartArea.getChart());
                this.titles[i].refresh();
                final int u = this.titles[i].getHeight();
                this.maxLabelHeight = Math.max(this.maxLabelHeight, u);
            }
            else {
                this.titles[i] = null;
            }
        }
        super.chart.getDataSetCount();
        if (this.visibleCount2 == 0) {
            return;
        }
        // computeGrid returns {rows, columns}.
        int[] array2 = this.computeGrid(this.visibleCount2, q2);
        this.numRows = array2[0];
        this.numCols = array2[1];
        this.colStep = n / this.numCols;
        this.rowStep = n2 / this.numRows;
        this.labelGap = ((this.config.getExplodePoints() == null) ? 0 : this.config.getExplodeOffset());
        // Room left for the pie after reserving label height and explode gap on both sides, e.g.
        // colStep 200, maxLabelHeight 10 and labelGap 0 give 180.
        int availWidth = Math.max(this.colStep - this.maxLabelHeight * 2 - this.labelGap * 2, 0);
        int availHeight = Math.max(this.rowStep - this.maxLabelHeight * 2 - this.labelGap * 2, 0);
        // Elevation tilts the pie only when nothing is exploded; with explode points the angle is
        // 0, so cos is 1, sin is 0 and there is no wall.
        double j = (this.config.getExplodePoints() == null) ? MathUtil.toRadians(Math.max(0, super.chartArea.getElevation())) : 0.0;
        final double sin = Math.sin(j);
        final double cos = Math.cos(j);
        final double n4 = super.chartArea.getDepth() / 100.0;
        int n5;
        // A pie of width w is drawn w*cos tall plus a wall of w*depth*sin, so the width is bounded
        // by availWidth or availHeight, whichever binds. With elevation 0, availWidth 180 and
        // availHeight 130, 180 is not below 130, so the width becomes 130 / 1 = 130.
        if (availWidth * (cos + n4 * sin) < availHeight) {
            n5 = availWidth;
        }
        else {
            n5 = (int)(availHeight / (cos + n4 * sin));
        }
        // index holds the squashed ellipse height, the width times cos.
        int index = (int)(n5 * cos);
        super.chartArea.shiftX = 0;
        explodeOffset = (int)(n5 * n4 * sin);
        // The chart area receives the wall thickness as its vertical shift.
        super.chartArea.shiftY = explodeOffset;
        // keep the pie width and height odd
        if (n5 != (n5 | 0x1)) {
            // An even value drops by one, e.g. 130 becomes 131 - 2 = 129.
            n5 = ((n5 | 0x1) - 2);
        }
        if (index != (index | 0x1)) {
            index = (index | 0x1) - 2;
        }
        // data.index is the pie width and data.size its height; every drawing and hit-test method
        // reads them from here.
        this.data.index = n5;
        this.data.size = index;
        // Centres the pie horizontally, e.g. (200 - 129) / 2 = 35.
        int w = (int)((this.colStep - n5) / 2.0);
        if (w < 0) {
            w = 0;
        }
        this.pieOffsetX = w;
    }
    
    /**
     * Pies are drawn row by row, left to right; n counts cells and nothing is drawn once it
     * reaches visibleCount2, so the trailing cells of the last row stay empty.
     */
    public void paint(final Graphics graphics) {
        // Layout is computed lazily on the first paint after data was cleared.
        if (this.data == null) {
            this.updateState();
        }
        if (this.visibleCount2 == 0) {
            return;
        }
        int n = 0;
        int originX = this.originX;
        int originY = this.originY;
        for (int i = 0; i < this.numRows; ++i) {
            for (int j = 0; j < this.numCols; ++j) {
                final int n2 = originX + this.pieOffsetX;
                // Top of the pie, chosen so that pie height, wall and one label height are centred
                // vertically in the row.
                final int n3 = originY + (this.rowStep - this.data.size - this.explodeOffset - this.maxLabelHeight) / 2;
                if (n < this.visibleCount2) {
                    // A dirty state means the point's values sum to zero, so only its label is
                    // drawn.
                    if (!this.data.seriesList[n].dirty) {
                        // Layer order matters: the bottom face, shifted down by the wall
                        // thickness, and the walls come first so that the top face painted next
                        // covers their hidden parts.
                        if (this.explodeOffset != 0) {
                            this.drawSliceShapes(graphics, super.series, this.data.seriesList[n], this.data, n2, n3 + this.explodeOffset, n, false);
                            this.drawSideEdges(graphics, this.data.seriesList[n], this.data, n2, n3);
                        }
                        this.drawSliceShapes(graphics, super.series, this.data.seriesList[n], this.data, n2, n3, n, true);
                        // Besides drawing, drawConnectorLines stores the slice boundary points
                        // that pointAt() later reads.
                        this.drawConnectorLines(graphics, super.series, this.data.seriesList[n], this.data, n2, n3, n);
                    }
                    // Titles are indexed by point rather than by cell, hence the startIndex shift;
                    // each label is centred under the wall plus labelGap.
                    if (n + this.startIndex < this.titles.length) {
                        final ChartTitle chartTitle = this.titles[n + this.startIndex];
                        if (chartTitle != null) {
                            final int s = chartTitle.getWidth();
                            chartTitle.getHeight();
                            chartTitle.setLocation(originX + (this.colStep - s) / 2, n3 + this.data.size + this.explodeOffset + this.labelGap);
                            chartTitle.paint(graphics);
                        }
                    }
                    // Outlines are drawn last so that no fill covers them.
                    if (!this.data.seriesList[n].dirty) {
                        this.drawSliceOutlines(graphics, super.series, this.data.seriesList[n], this.data, n2, n3, n);
                    }
                }
                ++n;
                originX += this.colStep;
            }
            originX = this.originX;
            originY += this.rowStep;
        }
    }
    
    // Searches the column count that gives the largest cells; returns {rows, columns}.
    private int[] computeGrid(final int n, final Rectangle rectangle) {
        // Initial column guess is sqrt(n) scaled by the aspect ratio and capped at n; a zero
        // height falls back to a single row of n pies.
        int n2;
        if (rectangle.height == 0) {
            n2 = n;
        }
        else {
            n2 = (int)Math.min(n, Math.sqrt(n) * rectangle.width / rectangle.height);
        }
        if (n2 < 1) {
            n2 = 1;
        }
        // The cell size for a column count is the smaller of column width and row height; the
        // search keeps the count with the largest such value.
        int n3 = (int)Math.min(rectangle.width / n2, rectangle.height / Math.ceil(n / (double)n2));
        boolean b = false;
        boolean b2 = true;
        boolean b3 = false;
        boolean b4 = false;
        // Hill-climb: first try adding columns; if the first step does not help, try removing
        // them. The search stops at the first step without a gain after an improvement, or when
        // the count leaves 1..n. For n=4 in 400x200, the guess of 4 gives 100; 5 exceeds n, so it
        // turns to 3, which gives min(133, 100) = 100 with no gain, and 4 columns in 1 row are
        // kept.
        while (!b) {
            int n4 = n2;
            if (b2) {
                ++n4;
            }
            else {
                --n4;
            }
            if (n4 > n) {
                if (!b3 && !b4) {
                    if (b2) {
                        b2 = false;
                        continue;
                    }
                    b = true;
                    continue;
                }
                else {
                    b = true;
                }
            }
            else if (n4 == 0) {
                b = true;
            }
            else {
                final int min = (int)Math.min(rectangle.width / n4, rectangle.height / Math.ceil(n / (double)n4));
                if (min > n3) {
                    n2 = n4;
                    n3 = min;
                    if (b2) {
                        b3 = true;
                        continue;
                    }
                    b4 = true;
                }
                else {
                    if (b3 || b4) {
                        b = true;
                        continue;
                    }
                    if (b2) {
                        b2 = false;
                        continue;
                    }
                    b = true;
                }
            }
        }
        // Rows = ceil(n / columns), e.g. 5 pies in 2 columns need 3 rows.
        int n5 = n / n2;
        if (n5 != n / (double)n2) {
            ++n5;
        }
        return new int[] { n5, n2 };
    }
    
    // Computes the slice fractions for one point and merges small slices into an "other" slice.
    private int prepareSlices(final DataSeries2[] array, final int n, final int n2, final ChartState state) {
        // p bounds merging: the merge loops stop once fewer slices than p would remain, with p
        // capped at the series count n2.
        int p = Math.min(n2, this.config.getMinSlices());
        // Threshold as a fraction, e.g. 5 becomes 0.05.
        final double n3 = this.config.getThresholdValue() / 100.0;
        double value = 0.0;
        // First pass: the raw value of point n from each series goes into viewItems, tagged with
        // its series index in count.
        for (int i = 0; i < n2; ++i) {
            double e = array[i].getYValue(n);
            state.viewItems[i].count = i;
            // Negative values become empty slices and are not added to the total; missing or
            // hidden series get value -1 and count -2 so that later steps treat them as absent.
            if (e != super.chart.getMissingValue() && array[i].showing) {
                if (e < 0.0) {
                    e = 0.0;
                }
                else {
                    value += e;
                }
            }
            else {
                e = -1.0;
                state.viewItems[i].count = -2;
            }
            state.viewItems[i].value = e;
        }
        // A zero total marks the state dirty; all fractions are then 0 and paint() skips the pie
        // body.
        state.dirty = (value == 0.0);
        final Point[] h = this.config.getExplodePoints();
        // Explode points are (point index, series index) pairs; series -10 selects the last
        // selected entry, the slot used by the merged slice, whose count is n2.
        if (h != null) {
            for (int j = 0; j < h.length; ++j) {
                if (n == h[j].x) {
                    if (h[j].y == -10) {
                        state.selected[state.selected.length - 1] = true;
                    }
                    else if (h[j].y < n2) {
                        state.selected[h[j].y] = true;
                    }
                }
            }
        }
        // Sort orders 1 and 2 reorder viewItems with the given comparator; order 0 keeps series
        // order at this step.
        switch (this.config.sortOrderIndex) {
            case 1: {
                this.sortSlices(state, n2, new AscendingSort());
                break;
            }
            case 2: {
                this.sortSlices(state, n2, new MeasurementComparator());
                break;
            }
            case 0: {
                break;
            }
        }
        // labelItems receive each slice's share of the total in the current order, e.g. values 2,
        // 3, 40, 55 give 0.02, 0.03, 0.4, 0.55; absent slices get 0.
        for (int k = 0; k < n2; ++k) {
            if (state.viewItems[k].value >= 0.0) {
                state.labelItems[k].value = (state.dirty ? 0.0 : (state.viewItems[k].value / value));
            }
            else {
                state.labelItems[k].value = 0.0;
            }
            state.labelItems[k].count = state.viewItems[k].count;
        }
        // end will hold the draw position of the merged slice, or -1 if there is none; b records
        // whether a merged slice with a positive share was formed.
        state.end = -1;
        boolean b = false;
        double value2 = 0.0;
        int n4 = 0;
        int n5 = n2;
        boolean b2 = true;
        // The merge strategy depends on the sort order. thresholdMethodIndex 0 tests each slice
        // alone against the threshold, 1 tests the running merged sum, and any other value prints
        // a resource message and keeps the previous test result.
        switch (this.config.sortOrderIndex) {
            case 1: {
                // Walks from the front, folding each qualifying share into the running sum carried
                // in value2; n4 ends at the last folded position, and absent slices always
                // qualify.
                for (int l = 0; l < n2; ++l) {
                    if (n2 - l < p) {
                        break;
                    }
                    if (state.viewItems[l].value >= 0.0) {
                        switch (this.config.thresholdMethodIndex) {
                            case 1: {
                                b2 = (value2 + state.labelItems[l].value < n3);
                                break;
                            }
                            case 0: {
                                b2 = (state.labelItems[l].value < n3);
                                break;
                            }
                            default: {
                                System.out.println(Resources.getString("jclass.chart.Key9"));
                                break;
                            }
                        }
                    }
                    else {
                        b2 = true;
                    }
                    if (b2) {
                        final ValueCount valueCount = state.labelItems[l];
                        valueCount.value += value2;
                        value2 = state.labelItems[l].value;
                        n4 = l;
                        b = true;
                    }
                }
                // With the shares above, a 5% threshold, method 0 and p = 1, positions 0 and 1
                // fold to 0.05 with n4 = 1. n5 becomes 3 and end becomes 2, the sum is parked in
                // slot n2 with count n2, and the shift below moves slots 2..4 to 0..2, giving 0.4,
                // 0.55, 0.05.
                if (b) {
                    if (state.labelItems[n4].value > 0.0) {
                        n5 = n2 - n4;
                        state.end = n5 - 1;
                        state.labelItems[n2].value = state.labelItems[n4].value;
                        state.labelItems[n2].count = n2;
                    }
                    else {
                        b = false;
                        n5 = n2 - n4 - 1;
                    }
                    for (int n6 = n4 + 1; n6 <= n2; ++n6) {
                        state.labelItems[n6 - n4 - 1].value = state.labelItems[n6].value;
                        state.labelItems[n6 - n4 - 1].count = state.labelItems[n6].count;
                    }
                    break;
                }
                break;
            }
            // Walks back from the last slice and stops at the first one that fails the test, so
            // only a trailing run is merged; the run collapses into its first position n7, which
            // is relabelled with count n2 as the merged slice.
            case 2: {
                int n7 = n2 - 1;
                for (int n8 = n2 - 1; n8 >= 0 && n8 + 1 >= p; --n8) {
                    if (state.viewItems[n8].value >= 0.0) {
                        switch (this.config.thresholdMethodIndex) {
                            case 1: {
                                b2 = (value2 + state.labelItems[n8].value < n3);
                                break;
                            }
                            case 0: {
                                b2 = (state.labelItems[n8].value < n3);
                                break;
                            }
                            default: {
                                System.out.println(Resources.getString("jclass.chart.Key9"));
                                break;
                            }
                        }
                    }
                    else {
                        b2 = true;
                    }
                    if (!b2) {
                        break;
                    }
                    final ValueCount valueCount2 = state.labelItems[n8];
                    valueCount2.value += value2;
                    value2 = state.labelItems[n8].value;
                    n7 = n8;
                    b = true;
                }
                if (b) {
                    // A merged run that sums to zero is dropped, and count becomes n7, which
                    // excludes it.
                    if (state.labelItems[n7].value > 0.0) {
                        state.labelItems[n7].count = n2;
                        n5 = n7 + 1;
                        state.end = n7;
                    }
                    else {
                        b = false;
                        n5 = n7;
                    }
                    break;
                }
                break;
            }
            case 0: {
                // labelItems keep series order here; viewItems are sorted ascending only so that
                // candidates are tried smallest first, and slot n5 (starting at n2) accumulates
                // the merged sum.
                this.sortSlices(state, n2, new AscendingSort());
                state.labelItems[n2].value = 0.0;
                state.labelItems[n2].count = n2;
                for (int n9 = 0; n9 < n2 && n5 >= p; ++n9) {
                    double n10 = 0.0;
                    if (state.viewItems[n9].value >= 0.0) {
                        n10 = (state.dirty ? 0.0 : (state.viewItems[n9].value / value));
                        switch (this.config.thresholdMethodIndex) {
                            case 1: {
                                b2 = (value2 + n10 < n3);
                                break;
                            }
                            case 0: {
                                b2 = (n10 < n3);
                                break;
                            }
                            default: {
                                System.out.println(Resources.getString("jclass.chart.Key9"));
                                break;
                            }
                        }
                    }
                    else {
                        b2 = true;
                    }
                    if (b2) {
                        state.labelItems[n5].value += n10;
                        value2 = state.labelItems[n5].value;
                        int n11;
                        // Removes the first remaining slice whose share equals the candidate's by
                        // shifting the rest and the merged slot one place left, so that after the
                        // decrement n5 still points at the merged slot.
                        for (n11 = 0; n11 < n5; ++n11) {
                            if (state.labelItems[n11].value == n10) {
                                ++n11;
                                break;
                            }
                        }
                        for (; n11 <= n5; ++n11) {
                            state.labelItems[n11 - 1].value = state.labelItems[n11].value;
                            state.labelItems[n11 - 1].count = state.labelItems[n11].count;
                        }
                        if (n10 > 0.0) {
                            b = true;
                        }
                        --n5;
                    }
                }
                // With a positive merged sum, the merged slot at n5 is counted; otherwise it is
                // left out.
                if (b) {
                    state.end = n5;
                    ++n5;
                    break;
                }
                break;
            }
            default: {
                System.out.println(Resources.getString("jclass.chart.Key9"));
                break;
            }
        }
        // count is the number of positions to draw; start, which is also returned, is 1 when the
        // last drawn position holds a merged slice.
        state.count = n5;
        state.start = (b ? 1 : 0);
        return state.start;
    }
    
    /**
     * Fills one pie's slices clockwise from 135 degrees; b selects the top face (fillArc) or the
     * bottom face (fillSideArc), which paint() places lower by the wall thickness.
     */
    private void drawSliceShapes(final Graphics graphics, final DataSeries2[] array, final ChartState state, final ChartData2 chartData2, final int n, final int n2, final int n3, final boolean b) {
        double n4 = 135.0;
        double n5 = 0.0;
        for (int i = 0; i < state.count; ++i) {
            final AxisShape i2 = this.getSliceShape(state, i);
            double n6 = state.labelItems[i].value * 360.0;
            // state.index is the last position with a positive share (set in reset()). Its extent
            // is whatever remains to return to 135 degrees, so rounding of earlier slices leaves
            // no gap or overlap; a lone slice sees 135 - 135 = 0 with nothing swept yet and gets a
            // full 360.
            if (i == state.index) {
                if (n5 >= 360.0) {
                    n6 = 0.0;
                }
                else {
                    n6 = n4 - 135.0;
                    if (n6 < 0.0 || (n6 == 0.0 && n5 == 0.0)) {
                        n6 += 360.0;
                    }
                }
            }
            if (n6 != 0.0) {
                // Extents are rounded to whole degrees because the arc calls take ints, and the
                // same rounded value advances the start angle.
                final int n7 = (int)Math.round(n6);
                if (n7 != 0) {
                    // selected is indexed by series index (or n2 for the merged slice), not by
                    // draw position; an exploded slice gets an offset of labelGap pixels along its
                    // middle angle, stored in labelPoints[i] for the later passes.
                    if (state.selected[state.labelItems[i].count]) {
                        final int n8 = n7 / 2;
                        this.computeExplodeOffset((int)Math.round(n4), n8, this.labelGap, chartData2.index / 2, chartData2.pointSets[n3].labelPoints[i]);
                    }
                    final Point point = chartData2.pointSets[n3].labelPoints[i];
                    if (b) {
                        i2.fillArc(graphics, n + point.x, n2 + point.y, chartData2.index, chartData2.size, (int)Math.round(n4), -1 * n7);
                    }
                    else {
                        i2.fillSideArc(graphics, n + point.x, n2 + point.y, chartData2.index, chartData2.size, (int)Math.round(n4), -1 * n7);
                    }
                }
                n4 -= n7;
                n5 += n7;
                // Keeps the start angle within 0..360 as it moves clockwise.
                if (n4 < 0.0) {
                    n4 += 360.0;
                }
            }
        }
    }
    
    /**
     * Outlines the top face: consecutive non-exploded slices are collected in n6 and traced as one
     * arc on the unshifted ellipse, while each exploded slice is traced on its own at its offset.
     */
    private void drawSliceOutlines(final Graphics graphics, final DataSeries2[] array, final ChartState state, final ChartData2 chartData2, final int n, final int n2, final int n3) {
        double n4 = 135.0;
        double n5 = 0.0;
        int n6 = 0;
        if (graphics.getColor() != this.outlineColor) {
            graphics.setColor(this.outlineColor);
        }
        for (int i = 0; i < state.count; ++i) {
            this.getSliceShape(state, i);
            double n7 = state.labelItems[i].value * 360.0;
            // For the closing position, the extent is measured from the start of the pending run,
            // since n4 has not moved past it; if that slice is not exploded, n6 is cleared because
            // the recomputed extent already includes the run.
            if (i == state.index) {
                if (!state.selected[state.labelItems[i].count]) {
                    n6 = 0;
                }
                if (n5 >= 360.0) {
                    n7 = 0.0;
                }
                else {
                    n7 = n4 - n6 - 135.0;
                    if (n7 < 0.0 || (n7 == 0.0 && n5 == 0.0)) {
                        n7 += 360.0;
                    }
                }
            }
            if (n7 != 0.0) {
                final int n8 = (int)Math.round(n7);
                if (state.selected[state.labelItems[i].count]) {
                    // A pending run is flushed before an exploded slice so that arcs follow angle
                    // order and n4 catches up.
                    if (n6 != 0) {
                        graphics.drawArc(n, n2, chartData2.index, chartData2.size, (int)Math.round(n4), -1 * n6);
                        n4 -= n6;
                        n5 += n6;
                        if (n4 < 0.0) {
                            n4 += 360.0;
                        }
                        n6 = 0;
                    }
                    if (n8 != 0) {
                        final Point point = chartData2.pointSets[n3].labelPoints[i];
                        graphics.drawArc(n + point.x, n2 + point.y, chartData2.index, chartData2.size, (int)Math.round(n4), -1 * n8);
                        n4 -= (double)Math.round(n7);
                        n5 += (double)Math.round(n7);
                        if (n4 < 0.0) {
                            n4 += 360.0;
                        }
                    }
                }
                else {
                    n6 += n8;
                }
            }
        }
        // Flushes the run that is still pending when the last slices are not exploded.
        if (n6 != 0) {
            graphics.drawArc(n, n2, chartData2.index, chartData2.size, (int)Math.round(n4), -1 * n6);
        }
    }
    
    /**
     * Draws the visible wall of one pie below the top face: a shaded quad per slice for the part
     * of its arc between 0 and -180 degrees, then the left wall edge and the lower front rim.
     */
    private void drawSideEdges(final Graphics graphics, final ChartState state, final ChartData2 chartData2, final int n, final int n2) {
        final int index = chartData2.index;
        final int size = chartData2.size;
        final double n3 = index / 2.0;
        final double n4 = size / 2.0;
        // Pie centre, rounded to the nearest pixel.
        final int n5 = (int)(n + n3 + 0.5);
        final int n6 = (int)(n2 + n4 + 0.5);
        double n7 = 135.0;
        // The loop ends once the sweep passes -180, where the hidden back half starts again.
        for (int i = 0; i < state.count && n7 > -180.0; ++i) {
            final double n8 = state.labelItems[i].value * 360.0;
            if (n8 != 0.0) {
                final double n9 = n7;
                n7 -= n8;
                // only slices reaching the front half show a side wall
                if (!(n7 > 0.0)) {
                    // Clamps the visible part to the front half: a slice starting above the
                    // horizontal begins at 0, and one ending past -180 ends there. Shares 0.25 and
                    // 0.75 sweep 135..45 (hidden) and 45..-225, and the second is drawn from 0 to
                    // -180.
                    final double n10 = (n9 > 0.0) ? 0.0 : MathUtil.toRadians(n9);
                    final Point[] array = new Point[4];
                    // Corners 0 and 3 lie on the top rim at the start and end angles, and 1 and 2
                    // lie straight below them by the wall thickness; screen y grows downward,
                    // hence the minus before sin.
                    array[0] = new Point((int)(n5 + Math.cos(n10) * n3 + 0.5), (int)(n6 - Math.sin(n10) * n4 + 0.5));
                    array[1] = new Point(array[0].x, array[0].y + this.explodeOffset);
                    final double a = (n7 < -180.0) ? MathUtil.toRadians(-180.0) : MathUtil.toRadians(n7);
                    array[3] = new Point((int)(n5 + Math.cos(a) * n3 + 0.5), (int)(n6 - Math.sin(a) * n4));
                    array[2] = new Point(array[3].x, array[3].y + this.explodeOffset);
                    final AxisShape i2 = this.getSliceShape(state, i);
                    final Polygon polygon = new Polygon();
                    for (int j = 0; j < array.length; ++j) {
                        polygon.addPoint(array[j].x, array[j].y);
                    }
                    i2.fillShadedPolygon(graphics, polygon);
                    if (graphics.getColor() != this.outlineColor) {
                        graphics.setColor(this.outlineColor);
                    }
                    // Only the start edge of each wall is stroked; the leftmost edge is drawn
                    // after the loop.
                    graphics.drawLine(array[0].x, array[0].y, array[1].x, array[1].y);
                }
            }
        }
        if (graphics.getColor() != this.outlineColor) {
            graphics.setColor(this.outlineColor);
        }
        // Left wall edge at x = n, then the front half of the bottom ellipse, sweeping from 0 to
        // -180 degrees.
        graphics.drawLine(n, n6, n, n6 + this.explodeOffset);
        graphics.drawArc(n, n2 + this.explodeOffset, index, size, 0, -180);
    }
    
    /**
     * Draws the radial lines between slices and records in points[i] where slice i starts on the
     * top rim; getSliceAnchor() builds its anchors from these points.
     */
    private void drawConnectorLines(final Graphics graphics, final DataSeries2[] array, final ChartState state, final ChartData2 chartData2, final int n, final int n2, final int n3) {
        final double n4 = chartData2.index / 2.0;
        final double n5 = chartData2.size / 2.0;
        int n6 = 0;
        int n7 = 0;
        // The pie centre is also stored in the point set's startIndex and endIndex for
        // getSliceAnchor().
        final int centerX = chartData2.pointSets[n3].startIndex = (int)(n + Math.floor(n4));
        final int centerY = chartData2.pointSets[n3].endIndex = (int)(n2 + Math.floor(n5));
        int n10 = 0;
        int n11 = 0;
        if (graphics.getColor() != this.outlineColor) {
            graphics.setColor(this.outlineColor);
        }
        int n12 = -1;
        double n13 = 135.0;
        double n14 = 0.0;
        // n15 tracks the previously drawn position, and b2 says whether that slice is exploded.
        int n15 = state.index;
        boolean b = false;
        for (int i = 0; i < state.count; ++i) {
            int startY = -1;
            int startX = -1;
            boolean b2;
            if (i == 0) {
                b2 = false;
            }
            else {
                b2 = state.selected[state.labelItems[n15].count];
            }
            double n18 = state.labelItems[i].value * 360.0;
            if (i == state.index) {
                if (n14 >= 360.0) {
                    n18 = 0.0;
                }
                else {
                    n18 = n13 - 135.0;
                    if (n18 < 0.0 || (n18 == 0.0 && n14 == 0.0)) {
                        n18 += 360.0;
                    }
                }
            }
            if (n18 != 0.0) {
                final int n19 = (int)Math.round(n13);
                // The first drawn slice computes its start on the rim at (cx + cos t * a, cy - sin
                // t * b) with floored half axes and keeps it in n6/n7 for the closing line; later
                // slices start where the previous one ended. At t = 135 on a 100 x 60 pie this is
                // about (cx - 35, cy - 21).
                if (n14 == 0.0) {
                    startX = (int)Math.round(centerX + Math.cos(MathUtil.toRadians(n19)) * Math.floor(n4));
                    startY = (int)Math.round(centerY - Math.sin(MathUtil.toRadians(n19)) * Math.floor(n5));
                    n6 = startX;
                    n7 = startY;
                    b = state.selected[state.labelItems[i].count];
                }
                else {
                    startX = n10;
                    startY = n11;
                }
                n13 -= Math.round(n18);
                n14 += Math.round(n18);
                if (n13 < 0.0) {
                    n13 += 360.0;
                }
                final int n20 = (int)Math.round(n13);
                n10 = (int)Math.round(centerX + Math.cos(MathUtil.toRadians(n20)) * Math.floor(n4));
                n11 = (int)Math.round(centerY - Math.sin(MathUtil.toRadians(n20)) * Math.floor(n5));
                // The start radius is drawn at the slice's offset when the slice is exploded, or
                // on the plain pie when only the previous slice is exploded, because that shared
                // edge moved away with the previous slice; otherwise the previous end radius
                // already covers it.
                if (state.selected[state.labelItems[i].count]) {
                    final Point point = chartData2.pointSets[n3].labelPoints[i];
                    graphics.drawLine(centerX + point.x, centerY + point.y, startX + point.x, startY + point.y);
                }
                else if (b2) {
                    graphics.drawLine(centerX, centerY, startX, startY);
                }
                if (state.selected[state.labelItems[i].count]) {
                    final Point point2 = chartData2.pointSets[n3].labelPoints[i];
                    graphics.drawLine(centerX + point2.x, centerY + point2.y, n10 + point2.x, n11 + point2.y);
                }
                else {
                    graphics.drawLine(centerX, centerY, n10, n11);
                }
                n15 = i;
            }
            // Zero-extent slices record (-1, -1) and are back-filled with the next non-zero
            // slice's start, so every slot holds a real boundary; n12 remembers the last slot that
            // was set.
            chartData2.pointSets[n3].points[i].x = startX;
            chartData2.pointSets[n3].points[i].y = startY;
            if (startX >= 0) {
                for (int j = i - 1; j >= 0 && chartData2.pointSets[n3].points[j].x == -1; --j) {
                    chartData2.pointSets[n3].points[j].x = startX;
                    chartData2.pointSets[n3].points[j].y = startY;
                }
                n12 = i;
            }
        }
        // If the first slice is plain but the last drawn one is exploded, the first start radius
        // on the plain pie is still missing, so it is drawn here.
        if (!b && state.selected[state.labelItems[n15].count]) {
            graphics.drawLine(centerX, centerY, n6, n7);
        }
        // Trailing zero-extent slices take the first boundary, where the circle closes.
        for (int k = n12 + 1; k < state.count; ++k) {
            chartData2.pointSets[n3].points[k].x = chartData2.pointSets[n3].points[0].x;
            chartData2.pointSets[n3].points[k].y = chartData2.pointSets[n3].points[0].y;
        }
    }
    
    /**
     * Sorts the first n viewItems with the given comparator by wrapping each in a one-column row
     * for RowSorter and reading the rows back in their new order.
     */
    private void sortSlices(final ChartState state, final int n, final Matcher matcher) {
        final Vector vector = new Vector();
        for (int i = 0; i < n; ++i) {
            final Vector vector2 = new Vector();
            vector2.addElement(state.viewItems[i]);
            vector.addElement(vector2);
        }
        new RowSorter(vector, matcher).sortIndices(0);
        for (int j = 0; j < n; ++j) {
            state.viewItems[j] = (Measurement)((Vector)vector.elementAt(j)).elementAt(0);
        }
    }
    
    /**
     * Picks the fill for a draw position: the merged slot (end, when start is 1) uses the
     * other-slice settings, every other slot uses its series' data point fill, and absent slices
     * (count -2) get null.
     */
    private AxisShape getSliceShape(final ChartState state, final int n) {
        AxisShape axisShape = null;
        if (n != state.end || state.start == 0) {
            final int count = state.labelItems[n].count;
            if (count >= 0) {
                axisShape = super.series[count].getDataPoint().getFill();
            }
        }
        else {
            axisShape = this.config.getOtherSettings().getFill();
        }
        return axisShape;
    }
    
    /**
     * Rebuilds the pie data only when the chart reports a change or holds none; per-point buffers
     * are sized v + 1 so that the merged slice has its own slot.
     */
    public void reset() {
        if (!super.chart.isChanged() && super.chart.getPieData() != null) {
            return;
        }
        super.series = super.chart.getDataSets();
        this.config = super.chart.getCandleHelper();
        final int v = super.chart.getDataSetCount();
        final Point ab = super.chart.getIndexRange();
        // Without an index range there are no pies.
        if (ab == null) {
            this.visibleCount2 = 0;
            return;
        }
        // The range is inclusive, e.g. points 3..7 give 5 pies.
        this.visibleCount2 = Math.max(ab.y - ab.x + 1, 0);
        if (this.visibleCount2 == 0) {
            return;
        }
        final ChartData2 chartData2 = new ChartData2();
        chartData2.pointSets = new PointData[this.visibleCount2];
        chartData2.seriesList = new ChartState[this.visibleCount2];
        chartData2.step = this.visibleCount2;
        for (int i = 0; i < this.visibleCount2; ++i) {
            chartData2.pointSets[i] = new PointData();
            chartData2.pointSets[i].points = new Point[v + 1];
            chartData2.pointSets[i].labelPoints = new Point[v + 1];
            for (int j = 0; j <= v; ++j) {
                // (-2, -2) marks a boundary point that paint() has not recorded yet;
                // getSliceAnchor() returns null for it.
                chartData2.pointSets[i].points[j] = new Point(-2, -2);
                chartData2.pointSets[i].labelPoints[j] = new Point(0, 0);
            }
            chartData2.pointSets[i].flags = new short[v + 1];
            chartData2.seriesList[i] = new ChartState();
            chartData2.seriesList[i].viewItems = new Measurement[v];
            for (int k = 0; k < v; ++k) {
                chartData2.seriesList[i].viewItems[k] = new Measurement();
            }
            chartData2.seriesList[i].labelItems = new ValueCount[v + 1];
            chartData2.seriesList[i].selected = new boolean[v + 1];
            for (int l = 0; l < v + 1; ++l) {
                chartData2.seriesList[i].labelItems[l] = new ValueCount();
                chartData2.seriesList[i].selected[l] = false;
            }
        }
        this.startIndex = super.series[0].getFirstPoint();
        chartData2.type = 0;
        for (int n = 0; n < this.visibleCount2; ++n) {
            // prepareSlices returns 1 when this point got a merged slice.
            final int prepareSlices = this.prepareSlices(super.series, n + this.startIndex, v, chartData2.seriesList[n]);
            final int count = chartData2.seriesList[n].count;
            int n2;
            for (n2 = 0; n2 < count; ++n2) {
                // flags lists the series index of each draw position (n2 for the merged slot, -2
                // for absent slices), and state.index becomes the last position with a positive
                // share.
                chartData2.pointSets[n].flags[n2] = (short)chartData2.seriesList[n].labelItems[n2].count;
                if (chartData2.seriesList[n].labelItems[n2].value > 0.0) {
                    chartData2.seriesList[n].index = n2;
                }
            }
            // -1 after the last drawn position marks the end of the list for getSliceAnchor().
            while (n2 <= v) {
                chartData2.pointSets[n].flags[n2] = -1;
                ++n2;
            }
            // The merged slot is retagged -10, the same value used for it in explode points,
            // hitTest() and pointAt().
            if (prepareSlices > 0) {
                chartData2.pointSets[n].flags[chartData2.seriesList[n].end] = -10;
            }
            final ChartData2 chartData3 = chartData2;
            // type becomes 1 if any point has a merged slice.
            chartData3.type |= prepareSlices;
        }
        // Storing the data and clearing the changed flag lets the next reset() return early.
        super.chart.setPieData(chartData2);
        super.chart.setChanged(false, 0);
    }
    
    /**
     * Finds the slice under a mouse point: the grid cell gives the point index, that point's
     * slices are recomputed into a scratch state, and the click angle is matched against the
     * clockwise sweep; distance is 0 on the pie and otherwise the pixel gap to it.
     */
    public DataPointSelection hitTest(final Point point, final int n) {
        DataPointSelection dataPointSelection = null;
        final ChartState chartState = new ChartState();
        chartState.viewItems = null;
        chartState.labelItems = null;
        int n2 = 0;
        // Mouse coordinates are in the chart's space, so the plot origin is offset by the chart
        // area bounds.
        final Rectangle ae = new Rectangle(super.chartArea.getBounds().x + this.originX, super.chartArea.getBounds().y + this.originY, 0, 0);
        if (super.series == null) {
            return dataPointSelection;
        }
        final int length = super.series.length;
        if (length == 0) {
            return dataPointSelection;
        }
        // Scratch buffers are sized like those in reset(), including the extra merged slot.
        chartState.viewItems = new Measurement[length];
        for (int i = 0; i < length; ++i) {
            chartState.viewItems[i] = new Measurement();
        }
        chartState.labelItems = new ValueCount[length + 1];
        chartState.selected = new boolean[length + 1];
        for (int j = 0; j < length + 1; ++j) {
            chartState.labelItems[j] = new ValueCount();
            chartState.selected[j] = false;
        }
        // Same squash factor as updateState(): cos of the elevation, or 1 when explode points are
        // set.
        final double cos = Math.cos((this.config.getExplodePoints() == null) ? MathUtil.toRadians(Math.max(0.0, (double)super.chartArea.getElevation())) : 0.0);
        int n5;
        int height;
        if (this.data != null && (n5 = this.data.index) != 0 && (height = this.data.size) != 0) {
            // Recomputes the pie's inset and half axes the same way updateState() and paint() do.
            int w = (this.colStep - n5) / 2;
            if (w < 0) {
                w = 0;
            }
            final double n6 = n5 / 2.0;
            final double n7 = height / 2.0;
            // Cell column and row are clamped to the last ones so that points on the far edge map
            // into the grid.
            int min = (point.x - ae.x) / this.colStep;
            if (min >= this.numCols) {
                min = this.numCols - 1;
            }
            int min2 = (point.y - ae.y) / this.rowStep;
            if (min2 >= this.numRows) {
                min2 = this.numRows - 1;
            }
            // Point index of the cell, e.g. row 1, column 2 of a 3-column grid with first point 0
            // gives 5.
            final int n8 = min2 * this.numCols + min + super.series[0].firstPoint;
            int x = ae.x;
            int y = ae.y;
            final int n9 = x + min * this.colStep;
            final int n10 = y + min2 * this.rowStep;
            final int n11 = n9 + w;
            // Pie top and centre, matching paint().
            final int n12 = n10 + (this.rowStep - height - this.explodeOffset - this.maxLabelHeight) / 2;
            final int n13 = n11 + (int)Math.round(n5 / 2.0);
            final int n14 = n12 + (int)Math.round(height / 2.0);
            int hitSlice = -1;
            int hitPoint = -1;
            // Only cells that hold a pie, and clicks inside that cell, are tested.
            if (n8 < this.visibleCount2 + super.series[0].firstPoint && point.x >= n9 && point.x <= n9 + this.colStep && point.y >= n10 && point.y <= n10 + this.rowStep) {
                final int prepareSlices = this.prepareSlices(super.series, n8, length, chartState);
                final int[] a = this.locateOnPie(n13, n14, n6, n7, this.explodeOffset, point.x, point.y);
                final int n16 = a[0];
                double n3 = 0.0;
                switch (n16) {
                    case 0: {
                        // Outside the body and above the centre: the angle is taken from the top
                        // centre, and distance = distance to the centre minus the ellipse radius
                        // a*b / sqrt(b^2 cos^2 + a^2 sin^2) at that angle, not below 0; on a
                        // circle of radius 50, a point 60 away gives 10.
                        if (point.y < n14) {
                            if (point.x == n13) {
                                n3 = 90.0;
                            }
                            else {
                                n3 = MathUtil.toDegrees(Math.atan((double)(n14 - point.y) / (point.x - n13)));
                                if (point.x < n13) {
                                    n3 += 180.0;
                                }
                            }
                            final double n17 = point.x - n13;
                            final double n18 = point.y - n14;
                            final double cos2 = Math.cos(MathUtil.toRadians(n3));
                            final double sin = Math.sin(MathUtil.toRadians(n3));
                            n2 = Math.max((int)Math.round(Math.sqrt(n17 * n17 + n18 * n18) - n6 * n7 / Math.sqrt(n7 * n7 * cos2 * cos2 + n6 * n6 * sin * sin)), 0);
                            break;
                        }
                        // Below the lower rim, the same measure is taken against the bottom
                        // ellipse centre.
                        if (point.y > n14 + this.explodeOffset) {
                            if (point.x == n13) {
                                n3 = -90.0;
                            }
                            else {
                                n3 = MathUtil.toDegrees(Math.atan((double)(n14 + this.explodeOffset - point.y) / (point.x - n13)));
                                if (point.x < n13) {
                                    n3 += 180.0;
                                }
                            }
                            final double n19 = point.x - n13;
                            final double n20 = point.y - (n14 + this.explodeOffset);
                            final double cos3 = Math.cos(MathUtil.toRadians(n3));
                            final double sin2 = Math.sin(MathUtil.toRadians(n3));
                            n2 = Math.max((int)Math.round(Math.sqrt(n19 * n19 + n20 * n20) - n6 * n7 / Math.sqrt(n7 * n7 * cos3 * cos3 + n6 * n6 * sin2 * sin2)), 0);
                            break;
                        }
                        // Level with the wall but beside it: the distance is horizontal to the
                        // pie's left or right edge, with angle 180 or 0.
                        if (point.x < n11) {
                            n3 = 180.0;
                            n2 = n11 - point.x;
                            break;
                        }
                        if (point.x > n11 + n5) {
                            n3 = 0.0;
                            n2 = point.x - (n11 + n5);
                            break;
                        }
                        n3 = ((point.x < n13) ? 180 : 0);
                        n2 = 0;
                        break;
                    }
                    // On the top face: angle from the centre, distance 0.
                    case 1: {
                        if (point.x == n13) {
                            n3 = ((point.y < n14) ? 90 : -90);
                        }
                        else {
                            n3 = MathUtil.toDegrees(Math.atan((double)(n14 - point.y) / (point.x - n13)));
                            if (point.x < n13) {
                                n3 += 180.0;
                            }
                        }
                        n2 = 0;
                        break;
                    }
                    // On the wall: the angle is taken to the front rim point a[1] below the centre
                    // at the click's x, so a wall click selects the slice whose rim lies directly
                    // above it.
                    case 2: {
                        final int n15 = a[1];
                        if (point.x == n13) {
                            n3 = -90.0;
                        }
                        else {
                            n3 = MathUtil.toDegrees(Math.atan((double)-n15 / (point.x - n13)));
                            if (point.x < n13) {
                                n3 += 180.0;
                            }
                        }
                        n2 = 0;
                        break;
                    }
                    default: {
                        break;
                    }
                }
                // undo the elevation squash of the ellipse
                if (cos != 0.0) {
                    // Dividing tan by cos maps the screen angle onto the arc angles of the drawn
                    // ellipse, whose height is its width times cos; the +180 puts left-half angles
                    // back, since atan only returns -90..90.
                    final double n21 = n3;
                    n3 = MathUtil.toDegrees(Math.atan(Math.tan(MathUtil.toRadians(n21)) / cos));
                    if (Math.cos(MathUtil.toRadians(n21)) <= 0.0) {
                        n3 += 180.0;
                    }
                }
                // Moves angles into the (-225, 135] range that the clockwise sweep from 135
                // covers.
                if (n3 > 135.0) {
                    n3 -= 360.0;
                }
                int n22 = 0;
                // Slices are walked clockwise from 135, and zero-share slices span nothing; if the
                // state is dirty or no slice spans the angle, n22 stays 0.
                if (!chartState.dirty) {
                    int n26 = 0;
                    double n27 = 135.0;
                    while (n26 < chartState.count) {
                        final double n28 = chartState.labelItems[n26].value * 360.0;
                        double n29;
                        if (n28 == 0.0) {
                            n29 = n27;
                        }
                        else {
                            n29 = n27 - n28;
                            if (n29 <= n3 && n3 <= n27) {
                                // The merged slice is reported as -10, any other by its series
                                // index.
                                if (prepareSlices != 0 && n26 == chartState.end) {
                                    n22 = -10;
                                }
                                else {
                                    n22 = chartState.labelItems[n26].count;
                                }
                                // An exploded slice sits farther out, so its explode offset is
                                // subtracted from the distance.
                                if (chartState.selected[chartState.labelItems[n26].count]) {
                                    n2 -= this.config.getExplodeOffset();
                                    if (n2 < 0) {
                                        n2 = 0;
                                    }
                                }
                                break;
                            }
                        }
                        ++n26;
                        n27 = n29;
                    }
                }
                hitSlice = n22;
                hitPoint = n8;
            }
            // A series hit returns that series; a merged-slice hit returns a null series with
            // slice -10.
            if (hitSlice >= 0 && hitPoint >= 0) {
                dataPointSelection = new DataPointSelection(hitPoint, super.series[hitSlice], hitSlice);
                dataPointSelection.distance = n2;
            }
            else if (hitSlice == -10 && hitPoint >= 0) {
                dataPointSelection = new DataPointSelection(hitPoint, null, hitSlice);
                dataPointSelection.distance = n2;
            }
            return dataPointSelection;
        }
        return dataPointSelection;
    }
    
    // Returns {0} when outside the pie body, else {1 for the top face or 2 below it, vertical half extent}.
    private int[] locateOnPie(final int n, final int n2, final double n3, final double n4, final int y, final int x, final int n5) {
        // n9 is the top ellipse's half height at the click's x, and the body spans from n9 above
        // the centre to n9 below it plus the wall y. With a 50, b 25 and dx 30, n9 = 0.5 * 40 =
        // 20; with centre 100 and wall 10, y 79 is outside, 110 top face, 125 wall and 131
        // outside.
        final int[] array = new int[2];
        final double n6 = n3 * n3;
        final double n7 = x - n;
        final double n8 = n7 * n7;
        // Farther sideways than the half width means outside.
        if (n6 < n8) {
            array[0] = 0;
            return array;
        }
        final double n9 = n4 / n3 * Math.sqrt(n6 - n8);
        if (n5 < n2 - n9 || n5 > n2 + y + n9) {
            array[0] = 0;
            return array;
        }
        array[1] = (int)Math.round(n9);
        array[0] = ((n5 < n2 + n9) ? 1 : 2);
        return array;
    }
    
    /**
     * Returns the anchor of series n2's slice (or -10 for the merged slice) in the pie of point n.
     */
    public Point pointAt(final int n, final int n2) {
        return this.getSliceAnchor(n, n2);
    }
    
    /**
     * Finds the slice through the flags list, takes its start boundary and the next slot's start
     * (the first one when it is last), and returns the top-rim point halfway between them; it
     * relies on boundary points recorded by an earlier paint().
     */
    private Point getSliceAnchor(final int n, final int n2) {
        final int length = super.series.length;
        // A hidden series has no slice.
        if (n2 != -10 && !super.series[n2].showing) {
            return null;
        }
        final double cos = Math.cos((this.config.getExplodePoints() == null) ? MathUtil.toRadians(Math.max(0, super.chartArea.getElevation())) : 0.0);
        double n3 = 0.0;
        int n4 = -1;
        int n5 = -1;
        for (int i = 0; i < length + 1; ++i) {
            final int n6 = n - super.series[0].firstPoint;
            // -1 ends the list without a match, and -2 (absent slices) is skipped.
            final short n7 = this.data.pointSets[n6].flags[i];
            if (n7 == -1) {
                return null;
            }
            if (n7 != -2) {
                if (n7 != n2) {
                    continue;
                }
                double n8 = this.data.pointSets[n6].points[i].x;
                double n9 = this.data.pointSets[n6].points[i].y;
                // An x of -2 means paint() has not recorded this boundary yet.
                if (n8 == -2.0) {
                    return null;
                }
                double n10;
                double n11;
                // The last slice ends where the first one begins.
                if (i == length || this.data.pointSets[n6].flags[i + 1] == -1) {
                    n10 = this.data.pointSets[n6].points[0].x;
                    n11 = this.data.pointSets[n6].points[0].y;
                }
                else {
                    n10 = this.data.pointSets[n6].points[i + 1].x;
                    n11 = this.data.pointSets[n6].points[i + 1].y;
                }
                // Stretching y about the centre by 1/cos turns rim points into points on a circle,
                // so atan2 gives the true slice angles.
                n9 = (n9 - this.data.pointSets[n6].endIndex) / cos + this.data.pointSets[n6].endIndex;
                n11 = (n11 - this.data.pointSets[n6].endIndex) / cos + this.data.pointSets[n6].endIndex;
                final double atan = Math.atan2(this.data.pointSets[n6].endIndex - n9, n8 - this.data.pointSets[n6].startIndex);
                // Clockwise sweep from start to end, wrapped into 0..2pi; the middle angle is the
                // start minus half of it, kept above -pi.
                double n12 = atan - Math.atan2(this.data.pointSets[n6].endIndex - n11, n10 - this.data.pointSets[n6].startIndex);
                if (n12 < 0.0) {
                    n12 += 6.283185307179586;
                }
                n3 = atan - n12 / 2.0;
                if (n3 <= -3.141592653589793) {
                    n3 += 6.283185307179586;
                }
                // Straight up or down, where tan is unbounded, the anchor is the top or bottom of
                // the ellipse.
                if (n3 == 1.5707963267948966) {
                    n4 = this.data.pointSets[n6].startIndex;
                    n5 = this.data.pointSets[n6].endIndex - this.data.size / 2;
                    break;
                }
                if (n3 == -1.5707963267948966) {
                    n4 = this.data.pointSets[n6].startIndex;
                    n5 = this.data.pointSets[n6].endIndex + this.data.size / 2;
                    break;
                }
                // Otherwise x = +-a / sqrt(1 + tan^2), which is a*|cos|, negated on the left half,
                // and y is squashed back by cos; a middle angle of 0 on a 100-wide pie gives (cx +
                // 50, cy), and pi gives (cx - 50, cy).
                final double n13 = this.data.index / 2.0;
                final double tan = Math.tan(n3);
                double n14 = Math.sqrt(n13 * n13 / (1.0 + tan * tan));
                if (n3 > 1.5707963267948966 || n3 < -1.5707963267948966) {
                    n14 = -n14;
                }
                n9 = n14 * tan * cos;
                n4 = (int)(this.data.pointSets[n6].startIndex + n14);
                n5 = (int)(this.data.pointSets[n6].endIndex - n9);
                break;
            }
        }
        // Stays (-1, -1) if the list holds neither a matching slot nor a -1 marker.
        return new Point(n4, n5);
    }
    
    /**
     * Sets point to an offset of length n3 along the middle angle n - n2 in degrees, with y
     * inverted for the screen; each quadrant branch yields round(cos * n3), -round(sin * n3) up to
     * rounding. A start of 135 with half extent 45 gives 90, and for n3 = 10 that is (0, -10),
     * straight up.
     */
    private void computeExplodeOffset(final int n, final int n2, final int n3, final int n4, final Point point) {
        int x = n3;
        int y = n - n2;
        // Wraps a negative middle angle once into 0..360.
        if (y < 0) {
            y += 360;
        }
        if (y >= 0 && y <= 90) {
            point.x = (int)Math.round(Math.cos(MathUtil.toRadians(y)) * x);
            point.y = -(int)Math.round(Math.sin(MathUtil.toRadians(y)) * x);
        }
        else if (y > 90 && y <= 180) {
            y -= 90;
            point.x = -(int)Math.round(Math.sin(MathUtil.toRadians(y)) * x);
            point.y = -(int)Math.round(Math.cos(MathUtil.toRadians(y)) * x);
        }
        else if (y > 180 && y <= 270) {
            y -= 180;
            point.x = -(int)Math.round(Math.cos(MathUtil.toRadians(y)) * x);
            point.y = (int)Math.round(Math.sin(MathUtil.toRadians(y)) * x);
        }
        else if (y > 270 && y <= 360) {
            y -= 270;
            point.x = (int)Math.round(Math.sin(MathUtil.toRadians(y)) * x);
            point.y = (int)Math.round(Math.cos(MathUtil.toRadians(y)) * x);
        }
    }
}
