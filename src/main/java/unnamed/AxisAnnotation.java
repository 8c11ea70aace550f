package unnamed;

/**
 * Gives an axis the label to show at a value (the i-th tick), or null for none.
 */
public interface AxisAnnotation {
    Object getLabel(double value, int i);
}
