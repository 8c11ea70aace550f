package unnamed;

import java.util.EventListener;

/** Hears the grid's scroll events (GridView.fireScrollEvent). */
public interface GridEventListener extends EventListener {
    void adjustmentChanged(GridEvent event);
    void adjustmentTracked(GridEvent event);
}
