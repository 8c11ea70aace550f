package unnamed;

import java.util.EventListener;

/** Hears the grid's key events (GridView.fireKeyEvent). */
public interface CellsListener extends EventListener {
    void cellsAdded(DataEvent2 event);
    void cellsRemoved(DataEvent2 event);
}
