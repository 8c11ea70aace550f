package unnamed;

/**
 * Marks a source of row data; it declares no members.
 */
public interface RowData {
}
