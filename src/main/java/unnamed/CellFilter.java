package unnamed;

/** Decides whether a value is accepted for a given cell. */
public interface CellFilter extends DataModel {

    /**
     * Receives the candidate value together with the row and column it is meant for.
     */
    public abstract boolean accepts(Object obj, int row, int col);
}
