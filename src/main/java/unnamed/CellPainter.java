package unnamed;

/**
 * A painter of the cells of a GridModel (CellRenderer).
 */
public interface CellPainter {
}
