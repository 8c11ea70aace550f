package unnamed;

/**
 * Marks the components that take part in popups (the checkbox, the checkbox group, the combo
 * box).
 */
public interface PopupListener {
}
