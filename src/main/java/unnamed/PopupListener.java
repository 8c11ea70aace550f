package unnamed;

/**
 * Implemented by the components that open or take part in a popup (ComboBox, CheckboxGroup,
 * ToggleCheckbox); it declares no members.
 */
public interface PopupListener {
}
