package unnamed;

import java.awt.Component;
import java.awt.Scrollbar;
import java.io.Serializable;

/**
 * A scroll element of a grid: the scrollbar that moves a panel's margin (horizontal for the
 * grid's editor slot, vertical for its dropDown), with the cell range it last filled.
 */
public class DataSet implements Serializable {
    public GridView grid;
    public CellRange range = new CellRange();
    public Scrollbar scrollbar;

    public DataSet(GridView grid, int orientation) {
        this.grid = grid;
        scrollbar = new Scrollbar(orientation);
    }

    public Component getComponent() {
        return scrollbar;
    }

    public void setValue(int value) {
        scrollbar.setValue(value);
    }

    public boolean isActive() {
        return scrollbar.isVisible();
    }

    /** Scrollbar.HORIZONTAL (0) or VERTICAL (1). */
    public int getOrientation() {
        return scrollbar.getOrientation();
    }

    public boolean isAtMaximum() {
        return scrollbar.getValue() >= scrollbar.getMaximum() - scrollbar.getVisibleAmount();
    }
}
