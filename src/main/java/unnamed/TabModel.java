package unnamed;

/**
 * A change in a chart data source, handed to its observers: what kind of change (0 rows inserted,
 * 1 removed, 2 updated, 3-5 the same for columns, 6... cells), from which index and how many.
 */
public class TabModel {
    public int kind;
    public int start;
    public int count;

    public TabModel(int kind, int start, int count) {
        this.kind = kind;
        this.start = start;
        this.count = count;
    }
}
