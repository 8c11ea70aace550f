package hp.ov.jovgraph.transform;

import hp.ov.jovgraph.series.DataSeries;
import hp.ov.jovgraph.series.DataTransform;
import hp.ov.jovgraph.series.SeriesEvent;
import hp.ov.jovgraph.series.TooFewOperandsException;

import java.util.Vector;

/**
 * Convert an operand dataseries into a quantized dataseries that
 * uses a fixed point-to-point distance.
 *
 * XXX -- only time-based quantization is supported right now,
 *       and only given the following assumptions:
 *          -- incoming points are in temporal order
 *          -- the first point is the earliest
 *
 */

public final class TimeQuantizedTransform extends DataTransform {

  public int resolution;              // number of units for each pt
  public int currentStart;            // start of the currently stored xform
  public int currentStop;             // end of the currently stored xform
  public int currentPos;              // position of currently stored xform
  public int currentIndex;            // index of currently stored xform
  public int basePos;                 // useful epoch for our resolution
  public int currentSamples;          // number of samples in curr. xform
  public double currentTotal;         // total of samples in curr. xform

  /**
   * Build a quantization transform. We can either use batch
   * quantization mode, in which we quantize all existing data into
   * new data points no finer than (resolution), or point mode, in
   * which each new data point that is added is aggregated into the
   * tail of the quantized dataseries.
   */
  public TimeQuantizedTransform() {
    // A resolution of -1 makes computeTransform return without computing; a currentIndex of -1
    // means no point has been seen yet, so the next one seeds basePos.
    resolution = -1;
    currentIndex = -1;
    needsRecalc = true;
  }

  /**
   * Build a quantization transform. Each new data point that is
   * added is aggregated into the tail of the quantized dataseries.
   *
   * @param res The temporal width of the quantization.
   */

  public TimeQuantizedTransform(DataSeries which, int res) {
    this();
    try {
      setOperandByIndex(0,which);
    } catch (Exception e) {
      e.printStackTrace();
    }
    resolution = res;
  }

  /**
   * What do we do when our operand changes? If it's just spot
   * update to the end of our series graph, we add a point -- which
   * is how we're intended to be used, because we're building up
   * incoming information incrementally. If anything else happens,
   * finish the transform as usual and then we're happy.
   */

  public synchronized void operandChanged(DataSeries which,
					  SeriesEvent evt) {
    // Only added points are folded in incrementally, and only once pos and val exist; everything
    // else marks the series stale and forwards the event.
    if (evt.type() == SeriesEvent.ADD_POINT &&
	val != null && pos != null) {
      
      //
      // add point into the calculation.
      // in order for this to work, the operand events must be
      // added in temporal order.
      // 
      
      if (evt.type() == SeriesEvent.ADD_POINT) {
	int ind = ((Integer) (evt.data())).intValue();
	double new_pos = which.getPos(ind).doubleValue();
	double new_val = which.getVal(ind).doubleValue();

	// In log mode this call runs recalc and fires the per-point event itself.
	computeTransformOnPoint(new_pos, new_val, true);
      } 
    } else {                                    // handle normally
      needsRecalc = true;
      
      // fire whatever event we got
      fireEvent(evt);
    }
  }

  /**
   * We need one operand, at least.
   */
  
  public int minOperands() {return 1;}

  /**
   * At most two operands.
   */

  public int maxOperands() {return 2;}

  /**
   * Do the entire streamer if we're not working on a point at a
   * time. If we don't have a resolution set, don't even bother.
   */

  public synchronized void computeTransform() throws TooFewOperandsException {
    // With no resolution set, nothing is computed and no event fires.
    if (resolution == -1)
      return;

    // get our first operand
    DataSeries which = (DataSeries) operands.elementAt(0);
    if (which == null) {
      throw
        new TooFewOperandsException("operand required");
    }
    
    Vector opPos = which.getPositions();
    Vector opVal = which.getValues();
    // Resetting currentIndex and both vectors makes the first operand point seed a fresh base
    // position and bucket list.
    currentIndex = -1;
    pos = null;
    val = null;

    // Positions and values are read pairwise, so both operand vectors must have the same length.
    for (int i = 0; i < opPos.size(); i++) {
      double new_pos = ((Number) opPos.elementAt(i)).doubleValue();
      double new_val = ((Number) opVal.elementAt(i)).doubleValue();
	 
      // Batch mode suppresses per-point events; a single event follows the loop.
      computeTransformOnPoint(new_pos, new_val, false);
    } 
    
    // tell listeners that all of our data changed
    fireEvent(new SeriesEvent(this,SeriesEvent.FORCE_REDRAW));
  }

  /**
   * Tell our controller that we'll drop all the data they pass us,
   *   'cause we did our recalcs at input time ...
   */

  public boolean canReleaseData() {return true;}

  /**
   * Add a raw data point into the quantized tail.
   *
   * @param at The time at which the point was collected.
   * @param val The value collected.
   * @param logMode If true, we're running in log mode (single point),
   *           else we're running in batch mode.
   */

  public void computeTransformOnPoint(double at, double val, boolean logMode) {
    // Samples with exactly this value are skipped: they neither open a bucket nor enter an
    // average.
    if (val == -9999.123456789)                 // ignore dependent values
      return;

    if (pos == null || this.val == null) {
      pos = new Vector();
      this.val = new Vector();
    }

    int insertIndex = 0;

    // computed average of current bucket
    Double new_val;

    // if we're not initialized yet ...
    if (currentIndex == -1) {
      // The first point gets its own bucket at its truncated position, and basePos moves one past
      // it so later buckets are measured from there. For example, a first point at 100 with
      // resolution 10 gives a bucket at 100 and basePos 101.
      currentIndex = 0;

      // the base position is the zero-pos of the entire series
      basePos = (int) at;

      // current start/stop are snapped to resolution units
      currentStart = basePos;
      currentStop = basePos;
      currentPos = basePos;
      basePos++;

      // current samples begins at zero
      currentSamples = 0;
      currentTotal = 0.0;

      // add new position
      pos.addElement(new Integer(currentPos));
      // A null placeholder keeps val the same length as pos; the average is stored below.
      this.val.addElement(null);

      // flag we used new points this time around
      insertIndex = 1;          // flags a new value added at end
    } else if ((at < currentStart) || (at > currentStop)) {
      // outside the bounds -- new point

      // set bounds of this period.
      currentStart = ((((int) (at - basePos)) / resolution) * resolution)
	+ basePos;
      // Bounds are inclusive and the bucket is stored at its last unit. Continuing the example, a
      // point at 105 gives start ((105-101)/10)*10+101 = 101, stop 110 and position 110; a point
      // at 115 gives 111 to 120, position 120.
      currentStop = currentStart + resolution -1;
      currentPos = currentStop;

      int ind = indexForPosition(currentPos, false);

      // A bucket already stored at this position is reopened instead of inserted.
      if (ind != -1) { 
	currentSamples = 1;
	currentTotal = ((Number) this.val.elementAt(ind)).doubleValue();
      } else {
	// find it based on the NEXT position -- where it goes.
	ind = indexForPosition(currentPos, true);

	// Position and placeholder value go in at the same index so the two vectors stay parallel.
	pos.insertElementAt(new Integer(currentPos), ind);
	this.val.insertElementAt(null,ind);
	currentSamples = 0;
	currentTotal = 0.0;

	// flag we used new points this time around
	insertIndex = 1;          // flags a new value added
      }

      currentIndex = ind;             // mark new location
    }
  
    currentSamples++;
    currentTotal = currentTotal + val;
    // Running mean of the bucket: samples 2 and 4 give 6/2 = 3.0.
    new_val = new Double(currentTotal/currentSamples);

    // muck with our current period
    this.val.setElementAt(new_val,currentIndex);

    // do another recalc if necessary
    if (logMode) {
      recalc();

      // Type 20 when this call created a bucket, 23 when it only updated one; the data is the
      // bucket's index.
      fireEvent(new SeriesEvent(this,insertIndex != 0 ?
				20 :
				23,
				new Integer(currentIndex)));
    }
  }

  /**
   * Set the resolution to use when quantizing ...
   * in temporal units.
   */
  
  public synchronized void setResolution(int v) {
    // Must be positive for bucketing: 0 makes the integer division in computeTransformOnPoint
    // throw ArithmeticException, and -1 makes computeTransform return without computing.
    resolution = v;

    needsRecalc = true;
    
    // you're going to get ALL our data now ...
    fireEvent(new SeriesEvent(this,SeriesEvent.FORCE_REDRAW));
  }
  
}
