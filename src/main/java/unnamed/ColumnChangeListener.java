/*
 * Callbacks for columns added or removed, each given a ChartEvent3.
 */
package unnamed;

import java.util.EventListener;

public interface ColumnChangeListener extends EventListener
    {
    public abstract void onColumnAdded(ChartEvent3 paint);
    public abstract void onColumnRemoved(ChartEvent3 paint);
    }
