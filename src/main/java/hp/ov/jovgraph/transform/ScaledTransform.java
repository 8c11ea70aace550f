package hp.ov.jovgraph.transform;

import hp.ov.jovgraph.series.DataSeries;

/**
 * multiplies each value in a dataseries by some constant.
 * 
 */

public final class ScaledTransform extends PointTransform {
  public double scalar;

  /**
   * Build a scaler operating on a series by some constant.
   */

  public ScaledTransform(DataSeries which, double mult) {
    super();

    // A failure to attach the operand is only printed; the transform is still built and the scalar
    // still set.
    try {
      setOperandByIndex(0,which);
    } catch (Exception e) {
      e.printStackTrace();
    }

    scalar = mult;
  }

  /**
   * Build a scaler by some constant.
   */

  public ScaledTransform() {
    // A scalar of 1.0 makes this an identity transform.
    scalar = 1.0;
  }

  /**
   * The transformation function -- multiply v.
   */

  public final Number transformValue(Number v) {
    // Always yields a Double: Integer 3 with scalar 2.5 gives 7.5.
    return new Double(v.doubleValue()*scalar);
  }

  /**
   * Set the scalar.
   */

  public void setScalar(double s) {
    // Only a real change marks the series stale.
    if (scalar != s) {
      scalar = s;
      needsRecalc = true;
    }
  }

  /**
   * Return the current scalar.
   */
  
  public double getScalar() {
    return this.scalar;
  }
}
