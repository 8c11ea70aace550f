package hp.ov.jovgraph.series;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Abstract class used to generate a Series from a set of other
 * series.
 *
 * The minOperands() and maxOperands() methods determine the
 * limits of how many actual Series may have feedback to this
 * series. The subclass can change the values of minOperands()
 * and maxOperands() on the fly, but care should be taken to
 * ensure that this does not lead to inconsistency when calls
 * are made to getOperandByIndex() or setOperandByIndex().
 *
 * If a Series must depend on another Series that may change, then
 * it should register it with a call to addOperand(). The method
 * operandChanged() is called with the corresponding SeriesEvent
 * so that the Series can update itself accordingly.
 *
 * The subclass must implement the following methods:
 * maxOperands(),
 * computeTransform(),
 * operandChanged(),
 *
 * @see DataSeries
 */
public abstract class DataTransform
            extends DataSeries
            implements SeriesListener {

    /**
     * Fixed revision marker string; nothing in this class reads it.
     */
    public static final String
    rcsId = "$Revision: /main/PULSAR/13 $ $Date: 1998/09/01 22:17 UTC $";

    /**
     * Operand series
     */
    public Vector operands = new Vector();


    /**
     * Add a new operand to the transform.
     */
    public synchronized void addOperand(DataSeries ds)
    throws TooManyOperandsException {
        int max = maxOperands();
        // -1 means there is no limit. The check runs before the add, so a full transform is left
        // unchanged.
        if ((max != -1) && (operands.size() >= max)) {
            throw new
            TooManyOperandsException("Too many operands ( " +
                                     maxOperands() + " allowed)");
        }

        operands.addElement(ds);
        if (ds != null) {
            ds.addSeriesListener(this);
        }
        // The points are recomputed lazily on the next accessor call, not here.
        needsRecalc = true;
        fireEvent(new SeriesEvent(this, SeriesEvent.TRANSFORM_ADD_OPERAND, ds));
    }


    /**
     * Set an operand by index.
     */
    public synchronized void setOperandByIndex(int i, DataSeries ds)
    throws ArrayIndexOutOfBoundsException, TooManyOperandsException {
        int max = maxOperands();
        if (max == -1) {
            // With no limit, the vector only needs to reach index i.
            max = i+1;
        }
        if (operands.size() < max) {
            // The vector is padded with nulls before the bound check below, so it can grow even
            // when the call then throws. Example: max 3, empty vector, i=1 gives [null, ds, null].
            operands.setSize(max);
        }
        if (i >= max) {
            throw new
            TooManyOperandsException("Too many operands ( " +
                                     maxOperands() + " allowed)");
        }

    // The old operand is unsubscribed first so it no longer triggers operandChanged().
    if (operands.elementAt(i) != null) {
        DataSeries s = (DataSeries)operands.elementAt(i);
        s.removeSeriesListener(this);
        fireEvent(new SeriesEvent(this,
                          SeriesEvent.TRANSFORM_DEL_OPERAND, s));
    }

    operands.setElementAt(ds, i);
        if (ds != null) {
            ds.addSeriesListener(this);
        }
        needsRecalc = true;
        fireEvent(new SeriesEvent(this, SeriesEvent.TRANSFORM_ADD_OPERAND, ds));
    }


    /**
     * Retrieve an operand by index
     */
    public synchronized DataSeries getOperandByIndex(int i)
    throws ArrayIndexOutOfBoundsException {
        return (DataSeries)operands.elementAt(i);
    }


    /**
     * Remove an operand. This is a nop if the operand is null.
     */
    public synchronized void removeOperand(DataSeries ds) {
        if (ds == null) {
            return;
        }
        // Later operands shift down one index.
        operands.removeElement(ds);
        ds.removeSeriesListener(this);
        needsRecalc = true;
        fireEvent(new SeriesEvent(this,
                                  SeriesEvent.TRANSFORM_DEL_OPERAND, ds));
    }


    /**
     * Remove an operand by index
     */
    public synchronized void removeOperandByIndex(int i)
    throws ArrayIndexOutOfBoundsException {
        DataSeries s;
        s = (DataSeries)operands.elementAt(i);
        // An empty (null) slot is left in place.
        if (s != null) {
            this.removeOperand(s);
        }
    }


    /**
     * Directly set the size of the operand vector.
     */
    public synchronized void setNumOperands(int num)
    throws TooManyOperandsException {
        int max = maxOperands();
        // -1 means there is no limit
        if ((max != -1) && (num > max)) {
            // -1 means no limit. Growing pads with null slots.
            throw new TooManyOperandsException("");
        }

        for (int i = num; i < operands.size(); i++) {
            if (operands.elementAt(i) != null) {
                ((DataSeries)operands.elementAt(i)).removeSeriesListener(this);
            }
        }
        operands.setSize(num);
    }

    /**
     * Get the current size of the operand vector.
     */
    public synchronized int numOperands() {
        return operands.size();
    }


    /**
     * Return the max number of operands that can be accepted.
     * A return value of -1 indicates that the DataTransform has
     * no hard limit.
     */
    public abstract int maxOperands();

    /**
     * Return the minimum number of operands that must be supplied.
     * A return value of 0 indicates no minimum. By default, 1 is returned.
     */
    public int minOperands() {
        // This base class does not enforce the minimum itself.
        return 1;
    }

    /**
     * Get values
     */
    public synchronized Vector getPositions() {
        // Every accessor below recalcs first, because the points of a transform are computed on
        // demand.
        if (needsRecalc) {
            recalc();
        }
        return pos;
    }

    public synchronized Vector getValues() {
        if (needsRecalc) {
            recalc();
        }
        return val;
    }

    public synchronized Vector getLabels() {
        if (needsRecalc) {
            recalc();
        }
        return label;
    }


    /**
     * Return the ith x-values of the series. Returns null if i is
     * equal to or larger than the number of points in the series.
     */
    public synchronized Number getPos(int i) {
        if (needsRecalc) {
            recalc();
        }
        int size = (pos != null)? pos.size() : 0;
        return (size > i)? (Number)pos.elementAt(i) : null;
    }

    /**
     * Return the last x-value of the series. Returns null if
     * the series contains no points.
     */
    public synchronized Number getLastPos() {
        if (needsRecalc) {
            recalc();
        }
        int size = (pos != null)? pos.size() : 0;
        return (size > 0)? (Number)pos.elementAt(size-1) : null;
    }


    /**
     * Return the ith y-value of the series. Returns null if i is
     * equal to or larger than the number of points in the series.
     */
    public synchronized Number getVal(int i) {
        if (needsRecalc) {
            recalc();
        }
        int size = (val != null)? val.size() : 0;
        return (size > i)? (Number)val.elementAt(i) : null;
    }

    /**
     * Return the last y-value of the series. Returns null if
     * the series contains no points.
     */
    public synchronized Number getLastVal() {
        if (needsRecalc) {
            recalc();
        }
        int size = (val != null)? val.size() : 0;
        return (size > 0)? (Number)val.elementAt(size-1) : null;
    }


    /**
     * Get the ith optional label, which may be null.
     * Returns null if i is equal to or larger than the number of
     * points in the series.
     */
    public synchronized Object getLabel(int i) {
        if (needsRecalc) {
            recalc();
        }
        int size = (label != null)? label.size() : 0;
        return (size > i)? label.elementAt(i) : null;
    }


    /**
     * Recalc
     */
    public synchronized void recalc() {
        // Cleared before computeTransform() so the accessors it calls do not re-enter recalc().
        if (needsRecalc) {
            needsRecalc = false;
            try {
                computeTransform();
            } catch (Exception e) {
                e.printStackTrace();
                // A failed computation is reported as an event. The bounds below are still rebuilt
                // from whatever points remain.
                fireEvent(new SeriesEvent(this,
					  SeriesEvent.TRANSFORM_EXCEPTION, e));
            }
        }
        // recalc the stat values
        super.recalc();

        // release the data of the operands after we're done with them.
        try {
            // The transform now holds its own points, so operands may drop theirs. An operand that
            // is itself a transform marks itself for recomputation.
            Enumeration e = operands.elements();
            DataSeries ds;
            while (e.hasMoreElements()) {
                ds = (DataSeries)e.nextElement();
                if (ds != null) {
                    ds.releaseData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            fireEvent(new SeriesEvent(this,
                                      SeriesEvent.TRANSFORM_EXCEPTION, e));
        }
    }

    /************************************************************************
     ***
     *** These are the methods that the subclass must implement
     ***
     ************************************************************************/

    /**
     * Compute the output of the transform. This is called from recalc()
     * when the needsRecalc flag is set.
     */
    public abstract void computeTransform();


    /**
     * This is called when an operand sends an event to this DataTransform,
     * allowing it to update itself. needsRecalc should be set to true
     * if the operand changed itself.
     */
    public abstract void operandChanged(DataSeries sender, SeriesEvent se);


    /**
     * Release point data, if any exists. We may wish to retain the points, so
     * it's up to the subclass to override canReleaseData().
     */
    public synchronized void releaseData() {
        try {
            if (!canReleaseData()) {
                return;
            }

            // The vectors stay null unless computeTransform() assigns new ones; size() and the
            // indexed accessors treat null as empty.
            pos = null;
            val = null;
            label = null;
            // Makes the next accessor call recompute the points.
            needsRecalc = true;
        } catch (Exception e) {
            e.printStackTrace();
            fireEvent(new SeriesEvent(this,
                                      SeriesEvent.TRANSFORM_EXCEPTION, e));
        }
    }

    /**
     * Return true if it is ok to release this transform's data.
     */
    public boolean canReleaseData() {
        // Override to return false when the points must be kept.
        return true;
    }


    /**
     * Receives events from the operands and passes them on to
     * operandChanged().
     */
    final public void seriesEvent(SeriesEvent evt) {
        try {
        operandChanged(evt.series(), evt);
        } catch (Exception e) {
            e.printStackTrace();
            // The event data here is the caught exception.
            fireEvent(new SeriesEvent(this, SeriesEvent.TRANSFORM_EXCEPTION, e));
        }
    }


}
