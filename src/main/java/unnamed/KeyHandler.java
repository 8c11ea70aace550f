package unnamed;

/**
 * Implemented by components that handle their own keys (ComboBox); it declares no members.
 */
public interface KeyHandler {
}
