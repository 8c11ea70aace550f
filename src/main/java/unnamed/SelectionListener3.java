package unnamed;

/**
 * Implemented by components that follow a list selection (ComboBox); it declares no members.
 */
public interface SelectionListener3 {
}
