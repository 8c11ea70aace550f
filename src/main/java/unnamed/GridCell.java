package unnamed;

import java.util.EventObject;

/**
 * A value handed to the selection listeners of a ComboBox, which may replace it.
 */
public class GridCell extends EventObject {
    public Object value;

    public GridCell(Object source, Object value) {
        super(source);
        this.value = value;
    }
}
