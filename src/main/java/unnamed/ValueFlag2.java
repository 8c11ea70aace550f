package unnamed;

import java.io.Serializable;

/**
 * Holds a double value together with a boolean flag.
 */
public class ValueFlag2
    implements Serializable {
  public double value;
  public boolean enabled = true;

  /**
   * The field's default of true is always overwritten by the enabled argument.
   */
  public ValueFlag2(final double value, final boolean enabled) {
    this.value = value;
    this.enabled = enabled;
  }
}
