package hp.ov.jovgraph.series;

import hp.ov.jovgraph.util.EventDispatcher;
import hp.ov.jovgraph.util.EventMulticaster;

import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import unnamed.MinMaxTracker;
import unnamed.IndexedValue;

/**
 * Base class that allows access to a set of points throughout
 * a plot. The points are expected to be sorted by x-value.
 * Associated with each series is a set of labels that contains
 * additional information about each point.
 *
 * This class implements methods that can be used to get at
 * the data, and keeps bounds and average values of the points.
 * The recalc() method recomputes these values.
 *
 * Subclasses should generally call the methods addPoint and
 * addPoints.
 *
 * @see SeriesInfo
 */
public class DataSeries implements Observer {
    /**
     * Fixed revision marker string; nothing in this class reads it.
     */
    public static final String
    rcsId = "$Revision: /main/PULSAR/18 $ $Date: 1998/09/01 22:17 UTC $";

    /**
     * Stored info that is associated with the series
     */
    public SeriesInfo info = null;

    /**
     * Container for (multicasting) events
     */
    public EventMulticaster eventMC;
    /**
     * Nesting count of blockEvents() calls. fireEvent() sends only while it is 0; events fired
     * while it is above 0 are dropped, not queued.
     */
    public int blockEvents;


    /**
     * Container for the stored points
     */
    public Vector pos = new Vector();     // positions
    /**
     * pos, val and label are parallel: index i in each belongs to the same point, so they must
     * always grow together. A label slot holds null when no label was given.
     */
    public Vector val = new Vector();     // values
    public Vector label = new Vector();   // labels
    /** True if the value needs to be recalculated. */
    public boolean needsRecalc = false;

    /**
     * Value used in a value vector to indicate a hole
     */
    public static final double
    HOLE_VALUE = -9999.123456789;

    /************************************************************************
     ***
     *** Constructors and initialization
     ***
     ***
     ************************************************************************/

    /**
     * Dispatcher used by the no-argument constructor.
     */
    public static EventDispatcher
    defaultDispatcher = (EventDispatcher)null;

    /**
     * Creates a new DataSeries, with the default dispatcher.
     */
    public DataSeries() {
        // Reads defaultDispatcher at construction time, so changing it later does not affect
        // series that already exist.
        this(DataSeries.defaultDispatcher);
    }

    /**
     * Creates a new DataSeries, using a supplied event dispatcher.
     */
    public DataSeries(EventDispatcher dispatcher) {
        super();
        try {
            eventMC = new EventMulticaster("hp.ov.jovgraph.series.Series");
            // The multicaster calls this method name on each listener, e.g.
            // DataTransform.seriesEvent(); it must match the listener method.
            eventMC.setMethod("seriesEvent");
        } catch (Exception e) {
            e.printStackTrace();
        }
        eventMC.setDispatcher(dispatcher);
        blockEvents = 0;
    }


    /************************************************************************
     ***
     *** Methods to add points to the series.
     ***
     *** These can generally be called from a subclass instead
     *** of manipulating the vectors directly.
     ***
     ************************************************************************/

    /**
     * Add a point to the series, without an optional label.
     */
    public final void addPoint(Number p, Number v) {
        addPoint(p, v, (Object)null);
    }

    /**
     * Add a point to the series, without an optional label.
     * Converts args to Double.
     */
    public final void addPoint(double p, double v) {
        addPoint(new Double(p), new Double(v));
    }

    /**
     * Add a point to the series, an optional label is supplied.
     */
    public final synchronized void addPoint(Number p, Number v,
            Object lab) {
        // Checked before anything is appended, so a rejected call leaves the three vectors the
        // same length.
        if ((p == null) || (v == null)) {
            throw new IllegalArgumentException("values cannot be null");
        }

        pos.addElement(p);
        val.addElement(v);
        label.addElement(lab);
        posRange.updateMin(p);
        posRange.updateMax(p);
        // A hole still occupies a slot and still widens posRange, but it is kept out of the value
        // bounds and the average.
        if (v.doubleValue() != DataSeries.HOLE_VALUE) {
            valRange.updateMin(v);
            valRange.updateMax(v);
            // Clears the cached average so avgValue() recomputes it. Adding a hole keeps the
            // cache, because holes do not change the average.
            valRange.setLast(null);
        }

        // The event data is the index of the new point.
        fireEvent(new SeriesEvent(this, SeriesEvent.ADD_POINT,
                                  new Integer(pos.size()-1)));
    }


    /**
     * Add a set of points to the series. The argument vectors
     * should enumerate their contents in the same order, and
     * either contain potentially optional labels, or be null.
     */
    public final synchronized void addPoints(Vector p, Vector v, Vector lab) {
        // lab may be null or shorter than p; missing labels become null in the loop.
        if ((p == null) || (v == null) || (p.size() != v.size())) {
            throw new IllegalArgumentException("value lists cannot be null");
        }

        int numPoints = p.size();
        Number
        pos_i = null,
        val_i = null;
        Object lab_i = null;

        try {
            for (int i = 0 ; i < numPoints ; i++) {
                // A non-Number or null element ends the copy at that point. Points copied before
                // it stay in the series, and the event below is still fired.
                pos_i = (Number)p.elementAt(i);
                val_i = (Number)v.elementAt(i);
                if ((pos_i == null) || (val_i == null)) {
                    break;
                }
                try {
                    lab_i = lab.elementAt(i);
                } catch (RuntimeException rex) { // NPE, index out of bounds
                    lab_i = null;
                }
                pos.addElement(pos_i);
                val.addElement(val_i);
                label.addElement(lab_i);
                posRange.updateMin(pos_i);
                posRange.updateMax(pos_i);
                if (val_i.doubleValue() != DataSeries.HOLE_VALUE) {
                    valRange.updateMin(val_i);
                    valRange.updateMax(val_i);
                    valRange.setLast(null);
                }
            }
        } catch (ClassCastException cce) {
        } catch (NullPointerException npe) {
        }

        // The event data is the number of points passed in, not the new size of the series.
        fireEvent(new SeriesEvent(this, SeriesEvent.ADD_POINTS,
                                  new Integer(p.size())));
    }


    /************************************************************************
     ***
     *** Generic point operations
     ***
     *** These methods are used to access the x-values and y-values of
     *** the Series, and the optional label associated with each point.
     *** The value containers are directly accessed by these methods.
     ***
     ************************************************************************/

    /**
     * Return the x-values of the series. The returned vector should
     * not be modified.
     */
    public synchronized Vector getPositions() {
        // Returns the live vector, not a copy; changing it bypasses the range caches and sends no
        // events.
        return pos;
    }


    /**
     * Return the y-values of the series. The returned vector should
     * not be modified.
     */
    public synchronized Vector getValues() {
        return val;
    }

    /**
     * Return the labels for the series. The returned vector should
     * not be modified.
     */
    public synchronized Vector getLabels() {
        return label;
    }


    /**
     * Return the ith x-values of the series. Returns null if i is
     * equal to or larger than the number of points in the series.
     */
    public synchronized Number getPos(int i) {
        int size = (pos != null)? pos.size() : 0;
        // A negative i makes Vector.elementAt throw ArrayIndexOutOfBoundsException. A null vector
        // (see DataTransform.releaseData) counts as empty.
        return (size > i)? (Number)pos.elementAt(i) : null;
    }

    /**
     * Return the last x-value of the series. Returns null if
     * the series contains no points.
     */
    public synchronized Number getLastPos() {
        int size = (pos != null)? pos.size() : 0;
        return (size > 0)? (Number)pos.elementAt(size-1) : null;
    }


    /**
     * Return the ith y-value of the series. Returns null if i is
     * equal to or larger than the number of points in the series.
     */
    public synchronized Number getVal(int i) {
        int size = (val != null)? val.size() : 0;
        return (size > i)? (Number)val.elementAt(i) : null;
    }

    /**
     * Return the last y-value of the series. Returns null if
     * the series contains no points.
     */
    public synchronized Number getLastVal() {
        int size = (val != null)? val.size() : 0;
        return (size > 0)? (Number)val.elementAt(size-1) : null;
    }


    /**
     * Get the ith optional label, which may be null.
     * Returns null if i is equal to or larger than the number of
     * points in the series.
     */
    public synchronized Object getLabel(int i) {
        int size = (label != null)? label.size() : 0;
        return (size > i)? label.elementAt(i) : null;
    }


    /**
     * Secondary get values.
     */

    /**
     * Return the y-value at a specified x-value if it exactly
     * falls there, else if useInterpolation == true, interpolates
     * using the next smaller and/or larger x-value and y-value
     * points.
     */
    public synchronized Number getValueAt(double pos, boolean useInterpolation) {
        // An exact match on a point's position wins over interpolation.
        int i = indexForPosition(pos, false);
        if (i != -1) {
            return getVal(i);
        }
        if (useInterpolation) {
            return interpolateValueAt(pos);
        }
        return null;
    }

    /**
     * interpolate the y-value at a specified x-value, using the
     * next smaller and/or larger x-value and y-value points.
     */
    public synchronized Number interpolateValueAt(double pos) {
        // i is the index of the first point after pos. 0 means pos is at or before the first
        // point, and size() means it is at or past the last; both cases clamp to the end value.
        int i = indexForPosition(pos, true);

        if (i == 0) {
            return (size() > 0)? getVal(0) : null;
        } else if (i >= size()) {
            return getLastVal();
        }

        double
        val1 = 0.0,  // last value
               x1 = 0.0,    // x of last value
                    val2 = 0.0,  // next value if there was one
                           x2 = 0.0;    // x of next value

        try {
            val1 = getVal(i-1).doubleValue();
            x1 = getPos(i-1).doubleValue();
        } catch (NullPointerException npe) {
            val1 = getVal(0).doubleValue();
            x1 = getPos(0).doubleValue();
        }
        try {
            val2 = getVal(i).doubleValue();
            x2 = getPos(i).doubleValue();
        } catch (NullPointerException npe) {
            val2 = getLastVal().doubleValue();
            x2 = getLastPos().doubleValue();
        }

        if (x2 != x1) {
            // Linear interpolation between points i-1 and i. With points (1,10) and (3,30), pos 2
            // gives i=1 and 10 + (20/2)*(2-1) = 20.
            return new Double(val1 + (val2 - val1) / (x2 - x1) * (pos - x1));
        }
        // Two points at the same x: use the mean of their values instead of dividing by zero.
        return new Double((val2+val1)/2);
    }

    /************************************************************************
     ***
     *** Implementation of the interface to derived classes.
     ***
     *** Scalar summary values
     ***
     ************************************************************************/


    /**
     * Return the number of points in this series.
     */
    public synchronized int size() {
        // A pending recalc runs first; in DataTransform this recomputes the points, so the size
        // can change here.
        if (needsRecalc) {
            recalc();
        }
        return (pos == null) ? 0 : pos.size();
    }

    /**
     * Cache for value bounds and average value
     */
    public MinMaxTracker valRange = new MinMaxTracker();

    /**
     * Return the average value of the series.
     */
    public synchronized Number avgValue() {
        if (needsRecalc) {
            recalc();
        }

        // Example: values 2, HOLE_VALUE, 4 give (2+4)/2 = 3. An empty series, or one holding only
        // holes, gives 0.0.
        Double last = (Double)valRange.getLast();
        if (last == null) {
            double d_res = 0.0;
            double d_num = 0;
            double d_val = 0.0;

            int numPoints = size();

            for (int i = 0 ; i < numPoints ; i++) {
                d_val = getVal(i).doubleValue();
                if (d_val != DataSeries.HOLE_VALUE) {
                    d_res += d_val;
                    d_num += 1.0;
                }
            }
            if (d_num > 0) {
                d_res /= d_num;
                last = new Double(d_res);
            } else {
                last = new Double(0.0);
            }
            valRange.setLast(last);
        }
        return last;
    }


    /**
     * Return the max value of the series.
     */
    public synchronized Number maxValue() {
        if (needsRecalc) {
            recalc();
        }
        try {
            return (Number)valRange.getMax();
        } catch (NullPointerException npe) {
            return null;
        }
    }


    /**
     * Return the min value of the series.
     */
    public synchronized Number minValue() {
        if (needsRecalc) {
            recalc();
        }
        try {
            return (Number)valRange.getMin();
        } catch (NullPointerException npe) {
            return null;
        }
    }

    /**
     * Return the range of values of the series
     */
    public synchronized double valueRange() {
        try {
            double a = minValue().doubleValue();
            return Math.abs(maxValue().doubleValue() - a);
        } catch (NullPointerException npe) {
            // -1 means a bound is missing, which keeps it apart from 0, the range of a single
            // value.
            return -1;
        }
    }

    /**
     * Compute the specified range of values of the series
     */
    public synchronized MinMaxTracker
    valueRange(double minpos, double maxpos) {
        if (needsRecalc) {
            recalc();
        }
        MinMaxTracker minmax = new MinMaxTracker();

        int
        imin = indexForPosition(minpos, false),
        imax;
        if (imin == -1) imin = indexForPosition(minpos, true);
        imax = indexForPosition(maxpos, false);
        if (imax == -1) imax = indexForPosition(maxpos, true)-1;

        double val_i = 0.0, avg = 0.0, acount = 0.0;
        Number pt_val;
        Double cp_val;

        for (int i = imin ; i <= imax ; i++) {
            pt_val = getVal(i);
            // getVal() returns null for an index past the last point, and such indices are
            // skipped.
            if (pt_val == null) { continue; }
            val_i = pt_val.doubleValue();
            if (val_i != DataSeries.HOLE_VALUE) {
                // The first index seeds the fresh tracker; later ones only widen it.
                if (i == imin) {
                    minmax.setMin(pt_val);
                    minmax.setMax(pt_val);
                } else {
                    minmax.updateMin(pt_val);
                    minmax.updateMax(pt_val);
                }
                avg += val_i;
                acount += 1.0;
            }
        }

        if (acount > 0) {
            cp_val = new Double(avg / acount);
        } else {
            cp_val = new Double(0.0);
        }
        // The average of the non-hole values goes in the "last" slot, or 0.0 if there are none.
        minmax.setLast(cp_val);

        return minmax;
    }

    /**
     *  Cache for position bounds
     */
    public MinMaxTracker posRange = new MinMaxTracker();

    /**
     * Return the min X position in the series.
     */
    public synchronized Number minPosition() {
        if (needsRecalc) {
            recalc();
        }
        try {
            return (Number)posRange.getMin();
        } catch (NullPointerException npe) {
            return null;
        }
    }


    /**
     * Return the max X position in the series.
     */
    public synchronized Number maxPosition() {
        if (needsRecalc) {
            recalc();
        }
        try {
            return (Number)posRange.getMax();
        } catch (NullPointerException npe) {
            return null;
        }
    }


    /**
     * Return the range of X position in the series.
     */
    public synchronized double positionRange() {
        // Returns -1 when either bound is missing, as valueRange() does.
        try {
            double a = minPosition().doubleValue();
            return Math.abs(maxPosition().doubleValue() - a);
        } catch (NullPointerException npe) {
            return -1;
        }
    }


    /**
     * Internal accessor to the recalc flag.
     */
    public final synchronized boolean needsRecalc() {
        return needsRecalc;
    }
    /**
     * Recompute the position and value bounds and the average value.
     */
    public synchronized void recalc() {
        // Cleared first because size() below checks this flag and would otherwise call recalc()
        // again without end.
        needsRecalc = false;

        double d_res = 0.0;
        double d_num = 0.0;
        double d_val = 0.0;
        valRange = new MinMaxTracker();
        posRange = new MinMaxTracker();

        int numPoints = size();

        Number pointVal;
        for (int i = 0 ; i < numPoints ; i++) {
            // position range recalc
            pointVal = getPos(i);
            // The first point uses set rather than update, so bounds left over from earlier data
            // are replaced, not merged.
            if (i == 0) {
                posRange.setMin(pointVal);
                posRange.setMax(pointVal);
            } else {
                posRange.updateMin(pointVal);
                posRange.updateMax(pointVal);
            }

            // value range recalc
            pointVal = getVal(i);
            d_val = pointVal.doubleValue();
            if (d_val != DataSeries.HOLE_VALUE) {
                if (i == 0) {
                    valRange.setMin(pointVal);
                    valRange.setMax(pointVal);
                } else {
                    valRange.updateMin(pointVal);
                    valRange.updateMax(pointVal);
                }
                d_res += d_val;
                d_num += 1.0;
            }
        }
        // d_num counts only non-hole values, so holes do not lower the average.
        if (d_num > 0) {
            d_res /= d_num;
        }

        Double avg;
        if (d_num > 0) {
            avg = new Double(d_res);
        } else {
            avg = new Double(0.0);
        }

        /// final recalc updates
        valRange.setLast(avg);
    }


    /**
     * If allowEllipsis is false, return the index of the point lying
     * exactly at pos, or -1 if there is none. If allowEllipsis is true,
     * return the index of the next point after pos (0 when pos is at or
     * before the first point).
     */
    public final synchronized int indexForPosition(double pos, boolean allowEllipsis) {
        // Binary search; positions must be sorted ascending. With several equal positions, any one
        // of them may be returned.
        if (needsRecalc) {
            recalc();
        }
        if (size() == 0) {
            return (allowEllipsis) ? 0 : -1;
        }

        double target;
        int min, max, index;

        target = getPos(size()-1).doubleValue();
        if (pos > target) {
            // Past the last point there is no next point, so size() is returned.
            return (allowEllipsis) ? size() : -1;
        } else
            if (pos == target) {
                // An exact hit on the last point also returns size() with allowEllipsis, matching
                // the "next point after" rule.
                return (allowEllipsis) ? size() : size()-1;
            }

                target = getPos(0).doubleValue();
        if (pos < target) {
            return (allowEllipsis) ? 0 : -1;
        } else
            if (pos == target) {
                return (allowEllipsis) ? 0 : 0;
            }

                min = 0;
        max = size()-1;

        // Invariant: getPos(min) < pos < getPos(max). Example: positions 1,2,3,4 and pos 2.5 end
        // with min=1, max=2, so 2 is returned.
        while (max-min > 1) {
            index = (max+min)/2;
            target = getPos(index).doubleValue();
            if (pos == target) {
                // An exact hit inside the series returns the following index when allowEllipsis is
                // true.
                return (allowEllipsis) ? index+1 : index;
            }

            if (pos < target) {
                max = index;
            } else {
                min = index;
            }
        }
        return (allowEllipsis) ? max : -1;
    }

    /**
     * Release point data, if any exists. This should not change the state
     * of the DataSeries, just deallocate any internal vectors.
     */
    public synchronized void releaseData() {
    }

    /**
     * Default implementation of toString()
     */
    public String toString() {
        // Recalc first so a DataTransform prints its computed points, not stale or released ones.
        if (needsRecalc()) {
            recalc();
        }
        return (getClass().getName() + "(" + getPositions() + ","
                + getValues() + ")");
    }


    /************************************************************************
     ***
     *** Chart-related
     ***
     ************************************************************************/


    /**
     * Set the information block for the series. This implies that the
     * series being placed will be used as a chart series. The argument
     * may be null.
     */
    public final synchronized void setSeriesInfo(SeriesInfo i) {
        // Stops observing the old block so its changes no longer become events of this series.
        if (info != null) {
            info.deleteObserver(this);
        }
        info = i;
        if (info != null) {
            info.addObserver(this);
        }
    }

    /**
     * Retrieve the information block of the series. This may return
     * null.
     */
    public final synchronized SeriesInfo getSeriesInfo() {
        return info;
    }


    /************************************************************************
     ***
     *** Event managment
     ***
     *** Subscribe/unsubscribe to events sent to the Series, and broadcast
     *** changes in the series.
     ***
     ************************************************************************/


    /**
     * Adds a listener to this Series, which will get its
     * seriesEvent method called for every event.
     */
    public final synchronized void addSeriesListener(SeriesListener sl) {
        eventMC.addListener(sl);
    }


    /**
     * Removes the listener from this Series
     */
    public final synchronized void removeSeriesListener(SeriesListener sl) {
        eventMC.removeListener(sl);
    }


    /**
     * Fires an event to all the listeners.
     */
    public final synchronized void fireEvent(SeriesEvent se) {
        // Blocked events are discarded; unblockEvents() does not replay them.
        if (blockEvents != 0) {
            return;
        }
        // Listener exceptions are printed, not thrown, so the change that fired the event still
        // completes for the caller.
        try {
            eventMC.fireEvent(se);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * increment the event-blocking cycle count. The event
     * methods will only send events if this number is 0
     */
    public final synchronized void blockEvents() {
        blockEvents++;
    }


    /**
     * decrement the event-blocking cycle count. The event
     * methods will only send events if this number is 0
     */
    public final synchronized void unblockEvents() {
        // Clamped at 0, so extra unblock calls cannot leave a negative count that later
        // blockEvents() calls would have to cancel.
        blockEvents--;
        if (blockEvents < 0) {
            blockEvents = 0;
        }
    }

    /**
     * Returns true if events are blocked (blockEvents > 0)
     */
    public final synchronized boolean eventsBlocked() {
        return (blockEvents > 0)? true : false;
    }

    /**
     * Provide access to the internal EventDispatcher of this series
     */
    public final synchronized void setDispatcher(EventDispatcher ed) {
        eventMC.setDispatcher(ed);
    }
    public final synchronized EventDispatcher getDispatcher() {
        return eventMC.getDispatcher();
    }


    /************************************************************************
     ***
     ***  Observer interface to attach to a SeriesInfo to get feedback
     ***  if needed. Renders a SeriesEvent from one passed to it.
     ***
     ************************************************************************/

    synchronized public void update(Observable o, Object arg) {
        // Only notifications from the attached info block are turned into events.
        if ((o != info) || (arg == null)) {
            return;
        }

        try {
            // SeriesInfo.fireEvent() sends an IndexedValue whose index is the event type and whose
            // value is the event data. Other argument types are ignored.
            IndexedValue val = (IndexedValue)arg;
            fireEvent(new SeriesEvent(this, val.index, val.value));
        } catch (ClassCastException cce) {
        } catch (NullPointerException npe) {
        }
    }

}
