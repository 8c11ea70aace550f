package unnamed;

/**
 * Marks a component that takes part in selection (the ComboBox).
 */
public interface SelectionListener3 {
}
