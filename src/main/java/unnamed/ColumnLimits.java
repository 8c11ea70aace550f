package unnamed;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.Serializable;

/**
 * The grid's focus handler on the components in its cells: a component that gains the focus
 * makes its cell the hover cell.
 */
public class ColumnLimits implements FocusListener, Serializable {
    public GridView grid;

    public ColumnLimits(GridView grid) {
        this.grid = grid;
    }

    public void focusGained(FocusEvent e) {
        GridPoint pt = new GridPoint();
        if (grid.findCellAt((Component) e.getSource(), pt) != null && pt.row != -999) {
            grid.lastHoverRow = pt.row;
            grid.lastHoverColumn = pt.col;
        }
    }

    public void focusLost(FocusEvent e) {
    }
}
