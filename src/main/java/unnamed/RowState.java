package unnamed;

/**
 * Groups the state information for a single row.
 */
public class RowState extends ChartEvent2 {
    public int start, end;
    public int depth;
    /**
     * Every new row state starts out visible.
     */
    public boolean closed;
    public Object payload; //additional information
    public boolean visible = true;

    public RowState(DataPanel panel) {
        super(panel, 5010);
    }

}
