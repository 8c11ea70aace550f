/*
 * Declares nothing itself, so implementers supply AdjustmentListener's adjustmentValueChanged.
 */
package unnamed;

import java.awt.event.AdjustmentListener;

public interface ScrollListener extends AdjustmentListener
{
    
}
