/*
 * Listener that receives a RangeEvent each time a cell is selected or deselected.
 */
package unnamed;

import java.util.EventListener;

public interface CellSelectionListener extends EventListener {
    public void cellSelected(RangeEvent event);
    public void cellDeselected(RangeEvent event);    
	}
