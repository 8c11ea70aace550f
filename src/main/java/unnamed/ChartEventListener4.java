/*
 * Empty marker interface that only extends EventListener and declares no methods of its own.
 */
package unnamed;

import java.util.EventListener;

public interface ChartEventListener4 extends EventListener
{
}
