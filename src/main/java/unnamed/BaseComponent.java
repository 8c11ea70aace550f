package unnamed;

/**
 * A component whose items are reached by index; the source of list item events.
 */
public interface BaseComponent {
    /** Returns the item at the index, or null. */
    public Object getItemIndex(int index);
}
