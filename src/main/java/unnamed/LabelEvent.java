package unnamed;

/**
 * Sent before a cell's value is painted; a listener may replace the value.
 */
public class LabelEvent extends ChartEvent2 {
    public int row;
    public int column;
    public Object value;

    public LabelEvent(GridView grid, int row, int column, Object value) {
        super(grid, 5013);
        this.row = row;
        this.column = column;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
