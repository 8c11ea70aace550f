package unnamed;

/**
 * A change in a grid model. row and column name the cell (-1 a header, -998 every row or
 * column); count and extra qualify it; type says what changed (1 a cell value, 3 a row inserted,
 * 4 rows removed, 8 and 9 a row or column label, 12 and 13 the row or column count, 14 all).
 */
public class ChangeEvent extends ChartEvent2 {
    public int row;
    public int column;
    public int count;
    public int extra;
    public int type;

    public ChangeEvent(Object source, int row, int column, int count, int extra, int type) {
        super(source, 5017);
        this.row = row;
        this.column = column;
        this.count = count;
        this.extra = extra;
        this.type = type;
    }
}
