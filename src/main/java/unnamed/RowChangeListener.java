/*
 * Callbacks for rows added, removed or changed, each given a PaintEvent.
 */
package unnamed;

import java.util.EventListener;

public interface RowChangeListener extends EventListener
{
    public abstract void onRowAdded(PaintEvent paint);

    public abstract void onRowRemoved(PaintEvent paint);

    public abstract void onRowChanged(PaintEvent paint);
}
