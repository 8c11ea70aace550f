package unnamed;

import java.awt.Component;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.io.Serializable;

/**
 * A scroll element of a grid: the scrollbar that moves a panel's margin (horizontal for the
 * grid's editor slot, vertical for its dropDown), with the cell range it last filled.
 */
public class DataSet implements Serializable, AdjustmentListener {
    public GridView grid;
    public CellRange range = new CellRange();
    public Scrollbar scrollbar;

    public DataSet(GridView grid, int orientation) {
        this.grid = grid;
        scrollbar = new Scrollbar(orientation);
        scrollbar.setVisible(false);
        scrollbar.addAdjustmentListener(this);
    }

    public Component getComponent() {
        return scrollbar;
    }

    /** Moves the bar, and the margin of each panel that shares its axis, to value. */
    public void setValue(int value) {
        scrollbar.setValue(value);
        boolean horizontal = getOrientation() == Scrollbar.HORIZONTAL;
        for (int i = 0; i < grid.panels.length; i++) {
            ChartPanel p = grid.panels[i];
            if (horizontal ? p.isXShared() : p.isYShared()) {
                if (horizontal)
                    p.marginX = scrollbar.getValue();
                else
                    p.marginY = scrollbar.getValue();
                p.repaint();
            }
        }
        // the cell components of the moved panels go to their cells, or hide out of view
        CellComponentLayout.refreshComponents(grid, horizontal ? 1 : 2);
    }

    /**
     * A move of the bar scrolls the grid to the whole column or row SelectionAdjuster picks; a
     * dragged thumb stays under the pointer.
     */
    public void adjustmentValueChanged(AdjustmentEvent e) {
        if (!grid.scrollEventsEnabled)
            return;
        int value = SelectionAdjuster.adjustIndex(this, e, e.getValue());
        if (value != -999) // GridView's "already in view": the grid stays where it is
            setValue(value);
        if (e.getAdjustmentType() == AdjustmentEvent.TRACK)
            scrollbar.setValue(e.getValue());
    }

    /**
     * Shows the bar at the given bounds when the cells, total long, do not fit in the visible
     * length, and sets its range; a hidden bar scrolls the grid back to its start.
     */
    public void place(boolean shown, int x, int y, int w, int h, int visible, int total) {
        scrollbar.setBounds(x, y, w, h);
        scrollbar.setVisible(shown);
        scrollbar.setValues(scrollbar.getValue(), visible, 0, total);
        scrollbar.setBlockIncrement(Math.max(1, visible));
        setValue(shown ? scrollbar.getValue() : 0);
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
