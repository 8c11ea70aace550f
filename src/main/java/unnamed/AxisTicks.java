/*
 * Builds, thins, places and paints the tick labels of one axis. generateLabels fills majorTicks by
 * the axis annotation method (user labels sorted from sortedTicks, calendar dates, chart-data
 * point labels or evenly spaced numbers), and generateTicks then sets showing flags so labels do
 * not crowd. computeAlignment picks the side that positionLabel uses, and layoutLabels measures
 * the margins the labels and axis title need. Layout and drawing cover the run from the first to
 * the last showing label, so they depend on flags set earlier. timeAt and fractionOf convert
 * between axis positions and dates relative to the axis time base.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

import jclass.chart.ErrorDialog;
import jclass.chart.JCChart;

/**
 * Serializable along with its two label lists; only the date helper is transient and is rebuilt on
 * demand.
 */
public class AxisTicks implements Serializable {
    /**
     * Axis whose range, orientation, pixel bounds, tick length and annotation settings drive every
     * method here.
     */
    public AxisConfig chart;
    /**
     * Labels as ValueLabel elements in axis order; most generate methods swap in a new
     * CompactVector rather than clearing this one, so an old reference no longer tracks it.
     */
    public CompactVector majorTicks = new CompactVector();
    /**
     * User-supplied labels; sortItems orders them by value and rebuildFromSource copies them into
     * majorTicks for annotation method 1.
     */
    public CompactVector sortedTicks = new CompactVector();

    /**
     * Copy of the axis placement set by computeAlignment, with 0 mapped to 1.
     */
    public int style = 1;
    /**
     * Side the labels sit on, read by positionLabel: 1 or 2 for a vertical axis, 16 or 32 for a
     * horizontal one.
     */
    public int alignment = 16;

    /**
     * Margins from layoutLabels: extent is the depth away from the axis line, leading and trailing
     * the overhang at the two ends.
     */
    public IntTriplet offsets = new IntTriplet();


    /**
     * Transient, so it is null after deserialization; callers go through getHelper.
     */
    public transient DateLabelFormat helper;

    public AxisTicks(AxisConfig axis) {
        chart = axis;
    }

    /**
     * Creates the helper on first use, which also covers the null left by deserialization.
     */
    public DateLabelFormat getHelper() {
        if (helper == null) helper = new DateLabelFormat();
        return helper;

    }

    public void layoutLabels() {
        // Reset first so a hidden axis reports zero margins.
        offsets.extent = offsets.leading = offsets.trailing = 0;
        if (!chart.showing) return;
        int sv = firstVisibleIndex();
        int ev = lastVisibleIndex();
        // When no label is showing, firstVisibleIndex returns the list size and lastVisibleIndex
        // returns -1, so this check skips the label measurement.
        if ((sv >= 0) && (sv < majorTicks.size()) && (ev >= 0) && (ev < majorTicks.size())) {
            ValueLabel first = (ValueLabel) majorTicks.elementAt(sv);
            ValueLabel end = (ValueLabel) majorTicks.elementAt(ev);

            first.title.refresh();
            end.title.refresh();

            // Half of each end label sticks out past its end of the axis, plus one pixel; on a
            // vertical axis the end label gives the trailing margin, on a horizontal one the first
            // label does.
            if (chart.vertical) {
                offsets.trailing = end.title.getHeight() / 2 + 1;
                offsets.leading = first.title.getHeight() / 2 + 1;
            } else {
                offsets.trailing = first.title.getWidth() / 2 + 1;
                offsets.leading = end.title.getWidth() / 2 + 1;
            }

            for (int i = sv; i <= ev; i++) {
                ValueLabel vl = (ValueLabel) majorTicks.elementAt(i);
                vl.title.refresh();
                // Depth across the axis: label width on a vertical axis, height on a horizontal
                // one, plus half a tick and a pixel; a 40-pixel label with tickLength 10 gives 40
                // + 5 + 1 = 46.
                int width = (chart.vertical ? vl.title.getWidth() : vl.title.getHeight()) + (chart.tickLength / 2 + 1);
                if (width > offsets.extent) offsets.extent = width;
            }
        }
        // On a reversed axis the first and last labels sit at the opposite ends, so the two
        // overhangs swap.
        if (chart.reversed) {
            int tmp = offsets.trailing;
            offsets.trailing = offsets.leading;
            offsets.leading = tmp;
        }
        // add in the axis title
        if (chart.title.showing) {
            if (chart.vertical) {
                // For title positions 1 and 2 the title stacks beside the labels, so it adds to
                // the extent. Positions 17/18 and 33/34 lengthen the leading (top) or trailing end
                // instead, and the extent only has to be as deep as the title.
                switch (chart.title.placement.value) {
                    case 1:
                    case 2:
                        offsets.extent += chart.title.getWidth() + 1;
                        break;
                    case 17:
                    case 18:
                        offsets.leading += chart.title.getHeight() + 1;
                        offsets.extent = Math.max(chart.title.getWidth() + 1, offsets.extent);
                        break;
                    case 33:
                    case 34:
                        offsets.trailing += chart.title.getHeight() + 1;
                        offsets.extent = Math.max(chart.title.getWidth() + 1, offsets.extent);
                        break;
                }
            } else {
                // On a horizontal axis only placements 16 and 32 add the title height to the
                // extent; any other placement adds nothing.
                switch (chart.title.placement.value) {
                    case 16:
                    case 32:
                        offsets.extent += chart.title.getHeight() + 1;
                        break;
                }
            }
        }
    }

    public void computeAlignment() {
        // rightOrigin is true when the data axis origin lies nearer its max than its min: min 0,
        // max 10, origin 7 gives 7 > 3.
        style = chart.placement.value;
        // Placement 0 is handled as placement 1.
        if (style == 0)
            style = 1;

        boolean rightOrigin = false;
        if (chart.dataAxis != null)
            rightOrigin = (chart.dataAxis.origin.value - chart.dataAxis.min.value > chart.dataAxis.max.value - chart.dataAxis.origin.value);
        // Style 2, or style 5 with the origin on the max side, gives alignment 1 (vertical) or 16
        // (horizontal); every other case gives 2 or 32, and a reversed data axis swaps the pair.
        if (chart.vertical) {
            if (style == 2 || (style == 5 && rightOrigin))
                alignment = 1;
            else alignment = 2;
            // invert for a reversed data axis
            if (chart.dataAxis != null && chart.dataAxis.reversed) {
                switch (alignment) {
                    case 1:
                        alignment = 2;
                        break;
                    case 2:
                        alignment = 1;
                        break;

                }
            }
        } else {
            if (style == 2 || (style == 5 && rightOrigin))
                alignment = 16;
            else alignment = 32;
            // invert for a reversed data axis
            if (chart.dataAxis != null && chart.dataAxis.reversed) {
                switch (alignment) {
                    case 16:
                        alignment = 32;
                        break;
                    case 32:
                        alignment = 16;
                        break;
                }
            }
        }
    }

    /**
     * Annotation method 0 thins by pixel count, 2 by measured label spacing, and all others by
     * rectangle overlap; an empty list is left alone.
     */
    public void generateTicks() {
        if (majorTicks == null) return;
        if (majorTicks.size() < 1) return;

        if (chart.annotationMethod == 0) {
            generateCountTicks();
        } else if (chart.annotationMethod == 2) {
            generateSpacedTicks();
        } else {
            hideOverlapping();
        }
    }

    /**
     * Places every label, hidden ones included, at the pixel of its value, using the alignment set
     * by computeAlignment.
     */
    public void updateLabelPositions() {
        for (int i = 0; i < majorTicks.size(); i++) {
            ValueLabel vl = (ValueLabel) majorTicks.elementAt(i);
            int pixel = chart.valueToPixel(vl.value);
            positionLabel(vl.title, pixel);
        }
    }

    /**
     * Turns an axis position counted in timeUnit into a Date relative to chart.timeBase; returns
     * null when a calendar shift lands on the wrong side of the base or throws.
     */
    public Date timeAt(double datePos, long timeUnit) {
        Date relDate = chart.timeBase;

        // units below a day are plain millisecond offsets
        if (timeUnit < 86400000L)
            return new Date(relDate.getTime() + (long) (datePos * timeUnit));

        Date theDate = new Date(relDate.getTime());
        // For units from 604800000 up to but not including 2678400000 milliseconds, the calendar
        // shift count is multiplied by 7.
        boolean useWeeks = (timeUnit >= 604800000L) && (timeUnit < 2678400000L);

        long wholePos = (long) datePos;
        // The cast truncates toward zero, so the fraction keeps the sign of the position: -2.25
        // gives whole -2 and fraction -0.25.
        double fraction = datePos - wholePos;
        long shift = useWeeks ? wholePos * 7 : wholePos;
        getHelper().shiftDate(theDate, timeUnit, (int) shift);

        try {
            if (datePos < 0.0 && theDate.after(relDate)) {
                return null;
            }
            if (datePos > 0.0 && theDate.before(relDate)) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        // interpolate only when the fraction is not negligible
        if (10.0 + fraction != 10.0) {
            Date nextDate = new Date(relDate.getTime());
            long nextDatePos;
            // A negative position interpolates toward the next step further back: -2.25 takes step
            // -3 and fraction 0.25, landing a quarter of the way from step -2 to step -3.
            if (datePos < 0) {
                nextDatePos = wholePos - 1;
                fraction = -fraction;
            } else {
                nextDatePos = wholePos + 1;
            }
            if (useWeeks) nextDatePos *= 7;
            getHelper().shiftDate(nextDate, timeUnit, (int) nextDatePos);
            // Measured between two real calendar steps, so steps of different lengths interpolate
            // over their own lengths.
            double delta = nextDate.getTime() - theDate.getTime();
            // now we add fraction of delta to our date
            theDate.setTime(theDate.getTime() + (long) (fraction * delta));
        }

        return theDate;
    }

    /**
     * Returns the position of <code>theDate</code> relative to the timeBase Date, in units of timeUnit.
     *
     * @param theDate  date to get the position of.
     * @param timeUnit unit in which the position is measured.
     */
    public double fractionOf(Date theDate, long timeUnit) {
        // Inverse of timeAt: a null date gives 0, dates outside the helper's range clamp to its
        // ends, and units below a day are linear; longer units start from the linear estimate,
        // bracket it by two units each side, widen to the whole supported range if a bracket
        // fails, then bisect timeAt until the bracket is within epsilon.
        double tu = timeUnit;
        if (theDate == null) return 0;
        long timeBaseMillis = chart.timeBase.getTime();

        // 10E-7 equals 1e-6 units.
        double epsilon = 10E-7;
        Date min = DateLabelFormat.getMinimumDate();
        Date max = DateLabelFormat.getMaximumDate();

        // clamp to the supported date range
        if (theDate.before(min)) return (min.getTime() - timeBaseMillis) / tu;
        if (theDate.after(max)) return (max.getTime() - timeBaseMillis) / tu;

        double start = (double) (theDate.getTime() - timeBaseMillis) / tu;
        double result = start;
        if (timeUnit < 86400000L)
            return result;

        double left = result - 2;
        double right = result + 2;

        Date leftDate = timeAt(left, timeUnit);
        Date rightDate = timeAt(right, timeUnit);
        if (leftDate == null || leftDate.after(theDate)) {
            left = (double) (min.getTime() - timeBaseMillis) / tu;
            leftDate = timeAt(left, timeUnit);
        }
        if (rightDate == null || rightDate.before(theDate)) {
            right = (double) (max.getTime() - timeBaseMillis) / tu;
            rightDate = timeAt(right, timeUnit);
        }
        // bisect until the position is found
        while ((right - left) > epsilon) {
            result = (left + right) / 2;
            Date tmpDate = timeAt(result, timeUnit);

            if (tmpDate == null) {
                // If timeAt fails inside the search, the linear estimate is returned instead.
                return start;
            }
            // A null end date always gets replaced first; a probe that neither precedes nor
            // follows the date is an exact hit and returns at once.
            if (tmpDate.before(theDate) || leftDate == null) {
                left = result;
                leftDate = tmpDate;
            } else if (tmpDate.after(theDate) || rightDate == null) {
                right = result;
                rightDate = tmpDate;
            } else return result;
        }
        return result;

    }

    /**
     * When there are more labels than pixels along the axis, replaces them with one label per
     * pixel from the axis min, each rounded to the axis precision: a 300-pixel axis holding 500
     * labels ends with 300.
     */
    private void generateCountTicks() {
        int startPixel = chart.valueToPixel(chart.min.value);
        int numMajorTicks = MathUtil.abs(chart.valueToPixel(chart.max.value) - startPixel);
        int limit = numMajorTicks;

        if (majorTicks.size() > limit) {
            majorTicks = new CompactVector();
            for (int i = 0; i < limit; i++) {
                int precision = chart.precision.value;
                double value = MathUtil.roundToDecimals(precision, chart.pixelToValue(startPixel + i));
                ValueLabel nvl = new ValueLabel(chart, value, precision);
                majorTicks.addElement(nvl);
            }
            updateLabelPositions();
        }
    }


    /**
     * Shows only every skip-th label so labels do not crowd; assumes the gap between the first two
     * labels holds for all of them.
     */
    private void generateSpacedTicks() {
        double dataRange = chart.max.value - chart.min.value;
        int pixelRange;

        int numMajorTicks = majorTicks.size();
        int sv = firstVisibleIndex();
        int ev = lastVisibleIndex();

        Dimension d = new Dimension(0, 0);
        measureLabels(d);

        pixelRange = chart.vertical ? chart.getHeight() : chart.getWidth();

        int div = 1;

        if (numMajorTicks >= 2) {
            ValueLabel vl0 = (ValueLabel) majorTicks.elementAt(0);
            ValueLabel vln = (ValueLabel) majorTicks.elementAt(1);
            double span = Math.abs((vln.value - vl0.value));
            // Pixel gap between the first two labels, rounded to whole pixels: pixelRange 400,
            // span 1 and dataRange 10 give 40; the max with 1 below keeps the division from
            // dividing by zero.
            double step = MathUtil.roundToDecimals(0, pixelRange * (span / dataRange));

            div = Math.max((int) step, 1);
        }

        // With a 50-pixel label, tickLength 5 and ticks 20 pixels apart, skip = (50 + 10) / 20 =
        // 3, so after the increment every fourth label shows; a skip of 0 keeps all visible
        // labels.
        int skip = ((chart.vertical ? d.height : d.width) + 2 * chart.tickLength) / div;

        boolean bigGap = (skip >= 1);
        skip++;
        if (sv >= 0) {
            // Only labels in the run between the first and last currently showing label are
            // re-evaluated; labels outside it keep their flags, and with none showing the loop
            // does not run.
            for (int i = sv; i <= ev; i++) {
                ValueLabel vl = (ValueLabel) majorTicks.elementAt(i);
                ChartElement vlce = vl.getElement();
                vlce.showing = isVisible(vl);
                if (vlce.showing && bigGap) {
                    vlce = (ChartElement) vl.getElement();
                    vlce.showing = ((i - sv) % skip == 0);
                }
            }
        }
    }

    /**
     * A label counts as visible when its centre lies within the axis span, both ends inclusive; a
     * null label is not visible.
     */
    private boolean isVisible(ValueLabel vl) {
        if (vl == null) return false;
        ChartElement vce = vl.getElement();
        if (chart.vertical) {
            int cy = vce.getTop() + vce.getHeight() / 2;
            if (!((cy >= chart.getTop()) && (cy <= (chart.getTop() + chart.getHeight())))) {
                return false;
            }
        } else {
            int cx = vce.getLeft() + vce.getWidth() / 2;
            if (!((cx >= chart.getLeft()) && (cx <= (chart.getLeft() + chart.getWidth())))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Greedy pass in list order: labels below the axis min are hidden until the first one at or
     * above it, and from there each label shows only if its rectangle, padded by tickLength both
     * ways, misses the last shown one; labels above the max are hidden.
     */
    private void hideOverlapping() {
        Rectangle r1 = null;
        int k = 0;

        if (majorTicks == null) return;
        if (majorTicks.size() < 1) return;

        // Find the first label at or above the axis minimum, hiding the ones before it.
        for (; k < majorTicks.size(); k++) {
            ValueLabel vl = (ValueLabel) majorTicks.elementAt(k);
            ChartElement vce = vl.getElement();
            if (!(vl.value < chart.min.value)) {
                vce.showing = true;
                r1 = new Rectangle(vce.getLeft(), vce.getTop(),
                        vce.getWidth() + chart.tickLength, vce.getHeight() + chart.tickLength);
                break;
            }
            vce.showing = false;
        }
        // If we have a starting rectangle, we now try to find any subsequent overlaps, hiding them in this loop
        if ((r1 != null) && (k < majorTicks.size())) {
            for (k = k + 1; k < majorTicks.size(); k++) {
                ValueLabel vl = (ValueLabel) majorTicks.elementAt(k);
                ChartElement vce = vl.getElement();
                if (vl.value > chart.max.value) {
                    vce.showing = false;
                    continue;
                }
                Rectangle r2 = new Rectangle(vce.getLeft(), vce.getTop(),
                        vce.getWidth() + chart.tickLength, vce.getHeight() + chart.tickLength);
                if (r2.intersects(r1)) vce.showing = false;
                else {
                    vce.showing = true;
                    r1 = r2;
                }
            }
        }
    }


    private void positionLabel(ChartTitle t, int pixel) {
        // Refreshed first so the size used for centring is current.
        t.refresh();
        if (chart.vertical) {
            // A vertical axis only moves its labels for alignment 1, just inside the left edge, or
            // 2, right-aligned to the right edge; each is centred on the pixel.
            switch (alignment) {
                case 1:
                    t.setLocation(
                            chart.getLeft() + (chart.tickLength / 2) + 1,
                            pixel - t.getHeight() / 2);
                    break;
                case 2:
                    t.setLocation(
                            chart.getLeft() + chart.getWidth() - t.getWidth() - (chart.tickLength / 2) - 1,
                            pixel - t.getHeight() / 2);
                    break;
            }

        } else {
            // Alignment 16 puts a horizontal axis's labels at the bottom edge; any other value
            // puts them at the top.
            switch (alignment) {
                case 16:
                    t.setLocation(
                            pixel - t.getWidth() / 2,
                            chart.getTop() + chart.getHeight() - t.getHeight() - (chart.tickLength / 2) - 1);
                    break;
                default: // TOP
                    t.setLocation(
                            pixel - t.getWidth() / 2,
                            chart.getTop() + (chart.tickLength / 2) + 1);
                    break;
            }

        }

    }

    /**
     * Paints each label in the run from the first to the last showing label; an exception on one
     * label is printed and the rest still paint.
     */
    public void drawLabels(Graphics g) {
        int sv = firstVisibleIndex();
        int ev = lastVisibleIndex();
        if ((sv >= 0) && (sv <= majorTicks.size()) && (ev >= 0) && (ev <= majorTicks.size())) {
            for (int k = sv; k <= ev; k++) {
                try {
                    ValueLabel vl = (ValueLabel) majorTicks.elementAt(k);
                    vl.title.paint(g);
                } catch (Exception cnfe) {
                    cnfe.printStackTrace(System.out);
                }
            }
        }
    }


    /**
     * Annotation method 1 copies the sorted user labels, 2 builds date labels, 3 pairs chart-data
     * labels with x values of the first data set, and 0 builds numeric labels; any other value
     * leaves majorTicks as it was.
     */
    public void generateLabels() {
        if (chart.annotationMethod == 1) {
            sortItems();
            rebuildFromSource();
        } else if (chart.annotationMethod == 2) {
            generateTimeLabels();
        } else if (chart.annotationMethod == 3) {
            ChartData cd = chart.getChart().findData(chart);
            if (cd != null) {
                DataSeries2 ds = null;
                try {
                    // An IllegalArgumentException here counts as having no data set, leaving
                    // majorTicks unchanged.
                    ds = cd.getDataSet(0);
                } catch (IllegalArgumentException iae) {
                    // do nothing, we're OK
                }
                if (ds != null) {
                    majorTicks = new CompactVector();
                    for (int i = 0; i < cd.labels.size(); i++) {
                        // Stops at the shorter of the label list and the x values; a null label is
                        // skipped, so label i stays paired with x value i.
                        if (i >= ds.getXCount()) break;
                        String lbl = (String) cd.labels.elementAt(i);
                        if (lbl == null) continue;
                        ValueLabel nvl = new ValueLabel(ds.getXValue(i), lbl, true, chart);

                        nvl.title.setRotation(chart.annotationRotation);

                        nvl.setChart(chart);
                        majorTicks.addElement(nvl);
                    }
                }
            }
        } else if (chart.annotationMethod == 0) {
            majorTicks = new CompactVector();
            int limit;

            int precision = chart.precision.value;

            if (chart.logarithmic) {
                // Labels carry exponents from ceil(log10(min)) to ceil(log10(max)) in steps of
                // labelStep: min 5 and max 2000 give exponents 1 to 4.
                int start = MathUtil.ceilInt(MathUtil.log10(chart.min.value));
                int end = MathUtil.ceilInt(MathUtil.log10(chart.max.value));
                int numLabels = end - start + 1;

                limit = numLabels;

                if (chart.labelStep > 1) {
                    boolean rem = (numLabels % chart.labelStep == 0);
                    limit = numLabels / chart.labelStep;
                    if (!rem) limit++;
                }
                int i = 0;
                for (int logValue = start; logValue <= end; logValue += chart.labelStep, i++) {
                    ValueLabel nvl = new ValueLabel(chart, logValue, precision);
                    majorTicks.addElement(nvl);
                }
            } else {
                double epsilon = MathUtil.minSpacing(precision);
                double ms = chart.numSpacing.value;
                // A spacing below the least one the precision allows leaves the new list empty.
                if (ms < epsilon) return;
                double start = chart.getFirstTickValue(ms);
                // The epsilon lets a tick at max through even when summed steps overshoot it
                // slightly, as 0.1 added ten times can.
                for (double dp = start; dp <= chart.max.value + epsilon; dp += ms) {
                    ValueLabel nvl = new ValueLabel(chart, dp, precision);
                    majorTicks.addElement(nvl);
                }
            }

        }
    }

    /**
     * Returns the list size when no label is showing.
     */
    public int firstVisibleIndex() {
        int k = 0;
        for (k = 0; k < majorTicks.size(); k++) {
            ValueLabel vl = (ValueLabel) majorTicks.elementAt(k);
            ChartElement vce = (ChartElement) vl.getElement();
            if (vce.showing) break;
        }
        return k;
    }

    /**
     * Returns -1 when no label is showing.
     */
    public int lastVisibleIndex() {
        int k = majorTicks.size() - 1;
        for (; k >= 0; k--) {
            ValueLabel vl = (ValueLabel) majorTicks.elementAt(k);
            ChartElement vce = (ChartElement) vl.getElement();
            if (vce.showing) break;
        }
        return k;
    }

    /**
     * Sorts the spaced labels by value, so overlap checking and label hiding work in order.
     */
    public void sortItems() {
        // Insertion sort into a new list; a value is placed before the first strictly greater one,
        // so equal values keep their input order. An exception leaves a partly filled list.
        Vector tk = sortedTicks;
        sortedTicks = new CompactVector();
        try {
            for (int i = 0; i < tk.size(); i++) {
                ValueLabel vl = (ValueLabel) tk.elementAt(i);
                int k = 0;
                for (k = 0; k < sortedTicks.size(); k++) {
                    ValueLabel vk = (ValueLabel) sortedTicks.elementAt(k);
                    if (vl.value < vk.value) break;
                }
                sortedTicks.insertElementAt(vl, k);
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
    }

    /**
     * Used to rebuild majorTicks list from sorted ticks list.
     */
    private void rebuildFromSource() {
        // Builds fresh labels carrying text, background, foreground and font from the sorted list,
        // with the current rotation applied.
        majorTicks = new CompactVector();
        try {
            int i = 0;
            for (i = 0; i < sortedTicks.size(); i++) {
                ValueLabel vl = (ValueLabel) sortedTicks.elementAt(i);
                ValueLabel nl = new ValueLabel(vl.value, ((ChartTitle) vl.title).text, true, chart);
                nl.title.setRotation(chart.annotationRotation);
                nl.title.background = vl.title.background;
                ((ChartElement) nl.title).foreground = ((ChartElement) vl.title).foreground;
                ((ChartElement) nl.title).font = ((ChartElement) vl.title).font;
                nl.setChart(chart);

                majorTicks.insertElementAt(nl, i);
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
    }

    /**
     * This function handles the generation of dates if the "time" annotation method is chosen.
     */
    private void generateTimeLabels() {
        // Date labels are spaced by how many sample labels fit along the axis, stepped on calendar
        // boundaries, and limited to both the supported date range and the axis range.
        majorTicks = new CompactVector();

        if (chart.timeBase == null)
            chart.timeBase = new Date();

        long timeUnit = chart.timeUnit;
        double totalTime = chart.max.value - chart.min.value; // range (max - min)
        double totalTimeMillis = totalTime * timeUnit;

        // Compute the date formats if they are automatic or not set.
        if (chart.timeFormat11.enabled || chart.timeFormat11.value == null ||
                chart.timeFormat11.value.equals("")) {
            chart.timeFormat.value = DateUtil.patternForSpan(totalTimeMillis);
            chart.timeFormat11.value = getHelper().getPatternForSpan(totalTimeMillis);
        }

        String timePattern = chart.getTimeFormat11();

        boolean multiLineTE = (timePattern.indexOf("%n") >= 0);
        int angle = chart.annotationRotation;
        String localPattern = getHelper().localizePattern(timePattern);

        // measure a sample label on a single line
        boolean state = chart.isWrapping();
        chart.setWrapping(false);
        ValueLabel sizeDate = new ValueLabel(0.0, localPattern, multiLineTE, chart);
        if (state) {
            chart.setWrapping(true);
        }
        sizeDate.title.setRotation(angle);
        sizeDate.setChart(chart);
        Dimension dwh = sizeDate.title.getTextSize();
        Dimension tdwh;

        // Rotation values other than 0 and 2 swap the width and height.
        if (angle != 0 && angle != 2) {
            tdwh = new Dimension(dwh.height, dwh.width); // swap width and height for rotated labels
        } else {
            tdwh = new Dimension(dwh.width, dwh.height); // not swapped
        }

        // how many labels fit along the axis
        int divisor;
        if (chart.vertical) {
            divisor = chart.getHeight() / (tdwh.height + 2 * chart.tickLength);
        } else {
            divisor = chart.getWidth() / (tdwh.width + 2 * chart.tickLength);
        }

        // At least two labels are assumed to fit, so a tiny axis still gets a finite span; half
        // that span is passed on as the raw step.
        long labelSpan = (long) (totalTimeMillis / Math.max(divisor, 2));
        long stepResult = labelSpan / 2;
        stepResult = getHelper().computeStepSize(stepResult, timePattern);
        // a spacing that was set is taken, in the axis's time unit, where it makes a step of a
        // second or more (the least DateUtil.roundDate rounds to)
        if (!chart.numSpacing.enabled && chart.numSpacing.value * timeUnit >= 1000)
            stepResult = (long) (chart.numSpacing.value * timeUnit);
        long incrementResult = (long) stepResult;
        // Two extra candidates cover partial steps at each end.
        int ndx = (int) (totalTimeMillis / incrementResult) + 2;
        long gf;
        long tzf = 3600000; // 1 hour diff
        chart.timeBase.setTime(MathUtil.clamp(chart.timeBase.getTime(), DateLabelFormat.getMinimumDate().getTime(), DateLabelFormat.getMaximumDate().getTime()));
        Date cdt = new Date(chart.timeBase.getTime());
        getHelper().rollDate(cdt, stepResult, false);
        // gf is how far the clamped time base sits past its rolled step boundary; every label date
        // is later shifted back by it.
        gf = chart.timeBase.getTime() - cdt.getTime();
        // compensate a negative offset
        if (gf < 0)
            gf += tzf;

        long timeUnit2 = getHelper().getUnitForSpan(stepResult);
        double skip = (double) stepResult / (double) timeUnit2;
        int diff = 0;
        Date tmpDate = timeAt(chart.min.value, timeUnit);
        double dp = fractionOf(tmpDate, timeUnit2);
        // Truncates the axis min's position to a multiple of skip, toward zero.
        dp = skip * (long) (dp / skip);

        long max2 = DateLabelFormat.getMinimumDate().getTime();
        long max1 = DateLabelFormat.getMaximumDate().getTime();

        // Min rolled down and max rolled up to step boundaries; each falls back to the whole
        // supported range if rolling fails.
        long minTime = max2;
        long maxTime = max1;
        try {
            Date d1 = timeAt(chart.min.value, timeUnit);
            getHelper().rollDate(d1, stepResult, false);

            if (d1 == null) minTime = max2;
            else minTime = d1.getTime();
        } catch (Exception e) {
            // do nothing
        }
        try {
            Date d2 = timeAt(chart.max.value, timeUnit);
            getHelper().rollDate(d2, stepResult, true);

            if (d2 == null) maxTime = max1;
            else maxTime = d2.getTime();
        } catch (Exception e) {
            // do nothing ... ignore
        }

        // dates outside the supported range or the axis range are skipped
        for (int k = 0; k < ndx; k++, dp += skip) {
            String timeString;
            try {
                tmpDate = timeAt(dp, timeUnit2);
                if (tmpDate == null) continue;
                long dateTime = tmpDate.getTime();
                dateTime -= gf; // correct for this adjustment, here.
                if (max2 > dateTime || max1 < dateTime) {
                    diff = 1;
                    ndx--;
                    k--;
                    continue;
                }
                if (minTime > dateTime || maxTime < dateTime) {
                    ndx--;
                    k--;
                    continue;
                }
                tmpDate.setTime(dateTime);
                timeString = getHelper().formatDate(timePattern, tmpDate);
            } catch (Exception e) {
                e.printStackTrace(System.out);
                timeString = new String(Resources.getString("jclass.chart.Key31"));
            }

            // The label value is the date's position in the axis's own time unit.
            double majTimeDateMill = fractionOf(tmpDate, timeUnit);
            chart.setWrapping(false);
            ValueLabel nvl = new ValueLabel(majTimeDateMill, timeString, multiLineTE, chart);
            if (state) {
                chart.setWrapping(true);
            }
            nvl.title.setRotation(angle);
            nvl.setChart(chart);
            majorTicks.addElement(nvl);
        }
        if (diff == 1) {
            ErrorDialog.showMessageStyled(chart, Resources.getString("jclass.chart.Key118"));
        }
    }

    /**
     * Without a multi-line pattern, picks the label with the longest text string; with one, picks
     * by measured width, or height for rotations 1 and 3. Writes that label's text size into dim,
     * swapped for those rotations, and leaves 0 by 0 when there are no labels.
     */
    private void measureLabels(Dimension dim) {
        ValueLabel longest = null;
        boolean inHT = chart.getTimeFormat11().indexOf("%n") >= 0;
        boolean switchMeas = (chart.annotationRotation == 1) ||
                (chart.annotationRotation == 3);
        int longTxtSize = 0; // largest size found so far
        dim.height = 0;
        dim.width = 0;

        if (inHT) { // compare the measured label sizes
            for (int i = 0; i < majorTicks.size(); i++) {
                ValueLabel vl = (ValueLabel) majorTicks.elementAt(i);
                Dimension d = vl.getElement().getTextSize();
                if (switchMeas) {
                    if (d.height > longTxtSize) {
                        longTxtSize = d.height;
                        longest = vl;
                    }
                } else {
                    if (d.width > longTxtSize) {
                        longTxtSize = d.width;
                        longest = vl;
                    }
                }
            }
        } else { // check lengths of the label text strings
            for (int i = 0; i < majorTicks.size(); i++) {
                ValueLabel vl = (ValueLabel) majorTicks.elementAt(i);
                int len = vl.getElement().getText().length();
                if (len > longTxtSize) {
                    longTxtSize = len;
                    longest = vl;
                }
            }
        }

        if (longest == null) return;
        Dimension d = longest.getElement().getTextSize();
        if (switchMeas) {
            dim.width = d.height;
            dim.height = d.width;
        } else {
            dim.width = d.width;
            dim.height = d.height;
        }
    }


    /**
     * Points each label element in both lists at the given chart; a null list is skipped.
     */
    public void applyToChart(JCChart chart) {
        if (majorTicks != null) {
            for (int i = 0; i < majorTicks.size(); i++) {
                ValueLabel vl = (ValueLabel) majorTicks.elementAt(i);
                vl.getElement().setChart(chart);
            }
        }
        if (sortedTicks != null) {
            for (int i = 0; i < sortedTicks.size(); i++) {
                ValueLabel vl = (ValueLabel) sortedTicks.elementAt(i);
                vl.getElement().setChart(chart);
            }
        }
    }

}
