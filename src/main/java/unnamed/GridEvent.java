package unnamed;

/**
 * A scroll-listener event about a cell: type 1 is a change, type 2 a tracked move. The command
 * is the trigger that caused it.
 */
public class GridEvent extends ChartEvent2 {
    public int type;
    public int row;
    public int column;
    public Object command;

    public GridEvent(GridView grid, int type, int row, int column, Object command) {
        super(grid, 5012);
        this.type = type;
        this.row = row;
        this.column = column;
        this.command = command;
    }

    public int getType() {
        return type;
    }
}
