package unnamed;

/** The grid's action event. */
public class ValueEvent2 extends ChartEvent2 {
    public ValueEvent2(GridView grid) {
        super(grid, 5016);
    }
}
