package unnamed;

/** The grid's focus event: type 1 gained, type 2 lost. */
public class DataEvent extends ChartEvent2 {
    public int type;

    public DataEvent(GridView grid, int type) {
        super(grid, 5015);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
