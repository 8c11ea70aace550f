package unnamed;

import java.awt.Component;
import java.awt.Scrollbar;
import java.io.Serializable;

/** A scroll element of the grid: the scrollbar that moves a panel's margin. */
public class DataSet implements Serializable {
    public Scrollbar scrollbar;

    public DataSet(int orientation) {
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
}
