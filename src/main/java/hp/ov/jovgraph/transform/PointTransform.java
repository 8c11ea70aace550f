package hp.ov.jovgraph.transform;

import hp.ov.jovgraph.series.DataSeries;
import hp.ov.jovgraph.series.DataTransform;
import hp.ov.jovgraph.series.SeriesEvent;

import java.util.Vector;

/**
 * A Point Transform operates on operand<sub>0</sub>'s data values
 * by considering them one at a time and applying a lambda expression
 * of the form val<sub>this</sub> &lt;-- P(val<sub>operand0</sub>).
 * 
 * Subclasses merely need to define the transformValue method.
 * 
 */

abstract public class PointTransform extends DataTransform {

  /**
   * All point transforms require a single operand.
   */
  public int maxOperands() {return 1;}

  /**
   * The lambda expression that is to be applied to our data values.
   * 
   * @param val The value to operate on.
   * @return The result of applying the transform function.
   */
  abstract public Number transformValue(Number val);

  /**
   * When the underlying operand is changed, perform the transform,
   * but do it on a point-wise basis rather than batch processing it.
   * SeriesEvents for entire series changes will result in recalcs,
   * but SeriesEvents for individual point changes will only process
   * individual transforms.
   */

  public synchronized void operandChanged(DataSeries which, SeriesEvent evt) {
    // Types 20 and 23 are applied point by point only while needsRecalc is clear; any other type,
    // or any event once the series is stale, takes the last branch.
    if (evt.type() == SeriesEvent.ADD_POINT && !needsRecalc) {
      Integer index = (Integer) evt.data();
      Number pos = which.getPos(index);
      Number val = transformValue(which.getVal(index));
      // The point is appended at the end, so this path relies on the added index being the
      // operand's last one.
      this.pos.addElement(pos);
      this.val.addElement(val);
      this.label.addElement(which.getLabel(index.intValue()));
      valRange.setLast(null); // the cached average is recomputed on demand
      posRange.updateMin(pos);
      posRange.updateMax(pos);
      valRange.updateMin(val);
      valRange.updateMax(val);                                      

      // fire event concerning this new point's addition
      fireEvent(new SeriesEvent(this,SeriesEvent.ADD_POINT,index));
    } else if (evt.type() == SeriesEvent.CHANGE_POINT && !needsRecalc) {
      Integer index = (Integer) evt.data();
      Number val = transformValue(which.getVal(index));
      // Vector.setElementAt throws ArrayIndexOutOfBoundsException for an index at or past our
      // size, which the catch below absorbs.
      try {
	this.val.setElementAt(val,index.intValue());
	valRange.updateMin(val);
	valRange.updateMax(val);

	// fire another event about some values changing
	fireEvent(new SeriesEvent(this,SeriesEvent.CHANGE_POINT,index));
      } catch (ArrayIndexOutOfBoundsException abe) {
	// ignore changes to points we no longer hold
      }
    } else {
      // innocent by stander; mark ourselves for recalc and forward evt
      needsRecalc = true;
      // The operand's event object is forwarded as is and keeps its original source.
      fireEvent(evt);
    }
  }

  /**
   * Compute the transformed values of the operand.
   * For a point transform, this is relatively straightforward -- we
   * use the lambda expression on each point in our operand's data
   * series and put the result in the same point in our data series.
   */

  public final synchronized void computeTransform() {
    DataSeries op = (DataSeries) operands.elementAt(0);
    // These are shallow clones, so setElementAt below replaces entries in our copy only and the
    // operand's vectors keep their raw values.
    val = (Vector) op.getValues().clone();
    pos = (Vector) op.getPositions().clone();
    label = (Vector) op.getLabels().clone();
    
    // op.size() bounds the loop, so it must not exceed the number of cloned values.
    int end = op.size();
    for (int i = 0; i < end; i++) {
      Number newVal = transformValue((Number) val.elementAt(i));
      val.setElementAt(newVal,i);
    }
  }
}
