package unnamed;

/**
 * Implemented by components that handle their own focus (ComboBox); it declares no members.
 */
public interface FocusHandler {
}
