package unnamed;

/**
 * Marks a component that handles its own keys (the ComboBox).
 */
public interface KeyHandler {
}
