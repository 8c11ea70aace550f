package hp.ov.jovgraph.transform;

import hp.ov.jovgraph.series.DataSeries;
import hp.ov.jovgraph.series.DataTransform;
import hp.ov.jovgraph.series.SeriesEvent;
import hp.ov.jovgraph.series.SeriesListener;
import hp.ov.jovgraph.series.TooManyOperandsException;

import java.util.Vector;

/**
 * Implements a pipe-and-filter mechanism for passing data serieses
 * from one transform to another, with configurable stages and an
 * unusually flexible model.
 *
 * // XXX - you can after the fact pick out positions out of
 * stages using institutional knowledge. this is inappropriate,
 * and as such, there ought to be a table like xform[stage][posn].
 * 
 */

public class TransformPipeline extends DataSeries implements SeriesListener {
  public boolean recalcing;		// detect clean recalc
  public DataSeries input;		// our raw input
  /**
   * stageStart and stageEnd hold inclusive indexes into xforms for each stage, both -1 while a
   * stage is empty.
   */
  public int[] stageStart;		// start of stage i
  public int[] stageEnd;		// end of stage i
  public Vector xforms;		// vector of transforms
  public DataTransform head;		// head (empty for no transforms yet)
  public DataSeries tail;		// tail (raw input for no transforms)
  
  /**
   * Build a simple transform pipe with a single stage.
   */
 
  public TransformPipeline() {
    this(1);
  }
  
  /**
   * Build a transform pipe with stages number of generic stages.
   * ZERO-based numbering is assumed.
   */

  public TransformPipeline(int stages) {
    // Fewer than one stage is raised to one, so stage 0 always exists.
    if (stages < 1)
      stages = 1;

    stageStart = new int[stages];
    stageEnd = new int[stages];
    for (int i = 0; i < stages; i++)
      stageEnd[i] = stageStart[i] = -1;
    
    xforms = new Vector();
    head = null;
    tail = null;
    input = null;

    // Operand links between transforms are built only in recalc, so a new pipeline starts stale.
    needsRecalc = true;

    recalcing = false;
  }

  /**
   * Set the input that this pipeline processes.
   */
  
  public synchronized void setInput(DataSeries v) {
    input = v;
    needsRecalc = true;
  }

  /**
   * Get our input series.
   */

  public synchronized DataSeries getInput() {
    return input;
  }

  /**
   * Return the number of stages in this pipe.
   */

  public synchronized int numStages() {
    return stageStart.length;
  }
  
  /**
   * Get the head of the list of transformations.
   */

  public synchronized DataTransform getHead() {
    if (needsRecalc)
      recalc();

    try {
      // With no transforms this returns null.
      return (DataTransform) xforms.elementAt(0);
    } catch (ArrayIndexOutOfBoundsException aioobe) {
      return null;
    }
  }

  /**
   * Get the head of a stage in the list of transformations.
   */
  
  public synchronized DataTransform getHead(int stage) {
    if (needsRecalc)
      recalc();

    try {
      // An empty stage has stageStart -1, and Vector.elementAt(-1) throws
      // ArrayIndexOutOfBoundsException, so null is returned; a stage index past the arrays ends
      // the same way.
      return (DataTransform) xforms.elementAt(stageStart[stage]);
    } catch (ArrayIndexOutOfBoundsException aioobe) {
      return null;
    }
  }

  /**
   * Get the tail of the list of transformations.
   */
  
  public synchronized DataTransform getTail() {
    if (needsRecalc)
      recalc();

    try {
      return (DataTransform) xforms.elementAt(xforms.size()-1);
    } catch (ArrayIndexOutOfBoundsException aioobe) {
      return null;
    }
  }

  /**
   * Get the tail of a stage in the list of transformations.
   */

  public synchronized DataTransform getTail(int stage) {
    if (needsRecalc)
      recalc();

    try {
      return (DataTransform) xforms.elementAt(stageEnd[stage]);
    } catch (ArrayIndexOutOfBoundsException aioobe) {
      return null;
    }
  }

  /**
   * Add a transformation to the tail of a given stage of the
   * transform pipeline.
   */
  
  public synchronized void addToStage(DataTransform dt, int stage) {
    // The offset equals the stage's current count, which insertInStage treats as an append.
    insertInStage(dt,stage,(stageEnd[stage]-stageStart[stage])+1);
  }

  /**
   * Add a transformation to a given offset in the given stage. If the
   * offset is past the currently-established tail for this stage, we
   * add at the tail of the stage. Zero-based indexing is used to
   * designate within a stage.
   */
  
  public synchronized void insertInStage(DataTransform dt, int stage,
					 int where) {
    if (dt == null || stage >= stageStart.length || where < 0)
      throw
	new IllegalArgumentException();
    
    // try to calculate where in the global ordering we go ...
    int place = 0;

    // A new stage starts right after the nearest earlier non-empty stage's end; with stage 0 at
    // [0,2], a new stage 1 starts at 3.
    if (stageStart[stage] == -1) {            // NEW STAGE
      // figure out what position in the overall ordering we go
      place = 0;
      for (int i = stage-1; i >= 0; i--)
	if (stageEnd[i] >= 0) {
	  place = stageEnd[i]+1;
	  break;
	}

      stageEnd[stage] = place;
      stageStart[stage] = place;
    } else if (where > (stageEnd[stage]-stageStart[stage])) {
      // append to end of stage; add at "end"

      place = stageEnd[stage]+1; 
      // Appending moves only this stage's end; later stages are shifted by the loop below.
      stageEnd[stage]++;
    } else {                                  // insert in middle of stage

      // add to start of stage + offset; at offset 0 the new one becomes the stage's start
      place = stageStart[stage]+where;

      stageEnd[stage]++;
    }

    xforms.insertElementAt(dt, place);

    // fix up the start of all stages past this one
    for (int i = stage+1; i < stageStart.length; i++) {
      // Later non-empty stages move one place right because the insert pushed their transforms
      // along; empty stages stay at -1.
      if (stageStart[i] >= 0) {
	stageStart[i]++;
	stageEnd[i]++;
      }
    }

    // Operand links are rebuilt lazily by recalc.
    needsRecalc = true;
  }

  /**
   * Remove the given transformation from the transform pipeline.
   */
  
  public synchronized void removeTransform(DataTransform dt) {
    if (dt == null)
      throw new IllegalArgumentException();
    
    // Locate in our vector of objects.
    int place = xforms.indexOf(dt);
    // Removing a transform that is not in the pipeline does nothing.
    if (place == -1)
      return;
    
    // Remove the object, remain IDEMPOTENT with 0 as operand
    xforms.removeElement(dt);
    try {
      // Both the removed transform and its successor are detached; recalc relinks the successor to
      // whatever now precedes it.
      dt.setOperandByIndex(0,null);

      // Also, if it has a dependent transformation, detach its
      // operand as well; it now sits where the removed one was.
      if (place < xforms.size()) {
        DataTransform child = (DataTransform) xforms.elementAt(place);
        if (child != null)
          child.setOperandByIndex(0,null);
      }
    } catch (Exception e) {
      e.printStackTrace();
      // A rewiring failure is reported to listeners as a type 32 event carrying the exception.
      fireEvent(new SeriesEvent(this, SeriesEvent.TRANSFORM_EXCEPTION, e));
    }
    
    // Fix the stage offsets for any stages beyond this, including
    // resetting this stage if we just deleted its last item.
    for (int i = 0; i < stageStart.length; i++) {
      // Example: with stages [0,1] and [2,4], removing place 2 gives [0,1] and [2,3]; removing the
      // only transform of a stage at [2,2] leaves it at [-1,-1]. Empty stages are never touched,
      // since -1 is below any place.
      if (stageStart[i] > place) {
	stageStart[i]--;
	stageEnd[i]--;
      } else if (stageEnd[i] >= place) {
	if ((stageEnd[i]-stageStart[i]) == 0) // just removed last stage item
	  stageStart[i] = stageEnd[i] = -1;
        else                    // either begin or middle of stage
	  stageEnd[i]--;
      }
    }
    needsRecalc = true;
  }

  /**
   * Remove all the transformations from a given stage.
   */

  public synchronized void removeAllInStage(int stage) {
    if (stage >= stageStart.length)
      throw new IllegalArgumentException();

    // Each pass removes the current head, which getHead may first recalc, until the stage is
    // empty.
    while (stageStart[stage] != -1)
      removeTransform(getHead(stage));
  }
  
  /**
   * Remove all the transformations from the pipeline.
   */

  public synchronized void removeAll() {
    xforms.removeAllElements();
    for (int i = 0; i < stageStart.length; i++)
      stageEnd[i] = stageStart[i] = -1;
    
    needsRecalc = true;
  }

  /**
   * Returns the component within a given stage at a given offset.
   * Zero-based indexing is used.
   */

  public synchronized DataTransform getFromStage(int stage, int which) {
    if (stage >= stageStart.length)
      throw new IllegalArgumentException();

    if (stageStart[stage] == -1)
      return null;

    // An offset past the stage's tail is clamped to the tail.
    int place = stageStart[stage]+which;
    if (place > stageEnd[stage])
      place = stageEnd[stage];
    
    return (DataTransform) xforms.elementAt(place);
  }

  /**
   * @return The positions of all the points in our first data series.
   */

  public synchronized Vector getPositions() {
    if (needsRecalc)
      recalc();

    // With no transforms and no input, tail is null; the NullPointerException falls back to this
    // pipeline's own vectors. The getters below return null, 0 or -1.0 in that case.
    try {
      return tail.getPositions();
    } catch (NullPointerException e) {
      return pos;
    }
  }

  /**
   * @return The values of all the points in our first data series.
   */
  
  public synchronized Vector getValues() {
    if (needsRecalc)
      recalc();

    try {
      return tail.getValues();
    } catch (NullPointerException e) {
      return val;
    }
  }

  /**
   * @return The labels of all the points in our first data series.
   */
  
  public synchronized Vector getLabels() {
    if (needsRecalc)
      recalc();

    try {
      return tail.getLabels();
    } catch (NullPointerException e) {
      return label;
    }
  }

  /**
   * Get the specified point's position.
   */

  public synchronized Number getPos(int index) {
    if (needsRecalc)
      recalc();

    try {
      return tail.getPos(index);
    } catch (NullPointerException e) {
      return null;
    }
  }

  /**
   * Get the position of the last datapoint in the data series.
   */

  public synchronized Number getLastPos() {
    if (needsRecalc)
      recalc();

    try {
      return tail.getLastPos();
    } catch (NullPointerException e) {
      return null;
    }
  }

  /**
   * Get the specified point's value.
   */
  
  public synchronized Number getVal(int index) {
    if (needsRecalc)
      recalc();

    try {
      return tail.getVal(index);
    } catch (NullPointerException e) {
      return null;
    }
  }

  /**
   * Get the last data point's value.
   */

  public synchronized Number getLastVal() {
    if (needsRecalc)
      recalc();

    try {
      return tail.getLastVal();
    } catch (NullPointerException e) {
      return null;
    }
  }

  /**
   * Get the specified point's label.
   */
  
  public synchronized Object getLabel(int index) {
    if (needsRecalc)
      recalc();

    try {
      return tail.getLabel(index);
    } catch (NullPointerException e) {
      return null;
    }
  }
  
  /**
   * @return The number of points in the series.
   */
  
  public synchronized int size() {
    if (needsRecalc)
      recalc();

    try {
      return tail.size();
    } catch (NullPointerException e) {
      return 0;
    }
  }
  
  /**
   * @return The average value of all the points in our data series.
   */
  
  public synchronized Number avgValue() {
    if (needsRecalc)
      recalc();

    try {
      return tail.avgValue();
    } catch (NullPointerException e) {
      return null;
    }
  }
  
  /**
   * @return The maximum value of all the points in our data series.
   */
  
  public synchronized Number maxValue() {
    if (needsRecalc)
      recalc();

    try {
      return tail.maxValue();
    } catch (NullPointerException e) {
      return null;
    }
  }

  /**
   * @return The minimum value of all the points in our data series.
   */
  
  public synchronized Number minValue() {
    if (needsRecalc)
      recalc();

    try {
      return tail.minValue();
    } catch (NullPointerException e) {
      return null;
    }
  }

  /**
   * Return the range of values being used by this series, so that
   * we can easily do normalization.
   */

  public synchronized double valueRange() {
    if (needsRecalc)
      recalc();

    try {
      return tail.valueRange();
    } catch (NullPointerException e) {
      return -1.0;
    }
  }

  /**
   * @return The minimum position in our data series.
   */
  
  public synchronized Number minPosition() {
    if (needsRecalc)
      recalc();

    try {
      return tail.minPosition();
    } catch (NullPointerException e) {
      return null;
    }
  }

  /**
   * @return The maximum position in our data series.
   */
  
  public synchronized Number maxPosition() {
    if (needsRecalc)
      recalc();

    try {
      return tail.maxPosition();
    } catch (NullPointerException e) {
      return null;
    }
  }

  /**
   * Return the range of positions being used by this series, so that
   * we can easily do normalization.
   */

  public synchronized double positionRange() {
    if (needsRecalc)
      recalc();

    try {
      return tail.positionRange();
    } catch (NullPointerException e) {
      return -1.0;
    }
  }

  /**
   * Before data is extracted from the pipeline, it must be made
   * self-consistent. Recalc informs all the transforms of the output
   * of another transform, without our knowing, thanks to the listener
   * interface ... has to force the transform to pull out its data.
   */

  public synchronized void recalc() {
    // The flag is cleared before the reentry check, so a nested call also leaves it cleared.
    needsRecalc = false;

    // A call made while already recalcing, for instance from an event raised during rewiring,
    // returns at once.
    if (recalcing)
      return;
    recalcing = true;

    // set all the transforms to zip
    try {
      head = (DataTransform) xforms.elementAt(0);
    } catch (ArrayIndexOutOfBoundsException aioobe) {
      head = null;
    }
    
    if (head != null) {                      // walk the list, or skip
      try {
	// The head is detached first and connected to input only after every later link is set, so the
	// input reaches an already linked chain.
	head.setOperandByIndex(0,null);
      } catch (TooManyOperandsException tmoe) {
      }
      // Each transform takes the previous one's output as its only operand.
      for (int i = 1; i < xforms.size(); i++) {
	try {
	  DataTransform at = (DataTransform) xforms.elementAt(i);

	  // technically ought to check if at is ALWAYS null ...
	  (at).setOperandByIndex(0,(DataTransform) xforms.elementAt(i-1));
        } catch (TooManyOperandsException tmoe) {
	}
      }

      try {
	head.setOperandByIndex(0,input);
      } catch (TooManyOperandsException tmoe) {
      }
    }

    // get the tail to get its data ...
    try {
      DataSeries newTail = null;

      // The tail is the last transform, or the raw input when there are none.
      if (xforms.size() > 0)
	newTail = (DataTransform) xforms.elementAt(xforms.size()-1);
      else
	newTail = input;

      // Reassign so we only listen to the tail.
      if (newTail != tail) {
        // The listener moves only when the tail changes, so the pipeline listens to exactly one
        // series and does not add itself again.
        if (tail != null)
          tail.removeSeriesListener(this);
        tail = newTail;
        if (tail != null)
          tail.addSeriesListener(this);
      }
    } catch (ArrayIndexOutOfBoundsException aioobe) {
      tail = null;
    }

    if (input != null)              // don't do this for null input
      super.recalc();

    // Fire only a generic event at the moment, multiplexed.
    fireEvent(new SeriesEvent(this, SeriesEvent.FORCE_REDRAW));

    recalcing = false;
  }

  /**
   * These get routed up from the last element in the pipeline.
   */
  
  public synchronized void seriesEvent(SeriesEvent se) {
    // Tail events raised during recalc are dropped; recalc fires one event of its own when done.
    if (recalcing)                      // already recalcing
      return;

    if (se != null) {
      // Re-fired with this pipeline as the source, keeping the tail's type and data.
      fireEvent(new SeriesEvent(this, se.type(), se.data()));
    }
  }

  /**
   * Return a string representation of this TransformPipe: the
   * transform class names followed by the bounds of each stage.
   */
  
  public String toString() {
    // Two transforms in stage 0 of a two-stage pipe give "< a.B c.D ( [0,1] [-1,-1] ) >".
    StringBuffer sb = new StringBuffer("< ");

    // do the transforms themselves first
    for (int i = 0; i < xforms.size(); i++) {
      DataTransform dt = (DataTransform) xforms.elementAt(i);
      sb.append(dt.getClass().getName()+" ");
    }
    sb.append("( ");
      
    // do the stage bounds
    for (int i = 0; i < stageStart.length; i++)
      sb.append("["+stageStart[i]+","+stageEnd[i]+"] ");
    sb.append(") >");
    
    return sb.toString();
  }
}
