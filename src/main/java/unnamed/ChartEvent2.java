/*
 * AWT event base type that passes its source object and integer event id straight to AWTEvent.
 */
package unnamed;

import java.awt.AWTEvent;

public class ChartEvent2 extends AWTEvent
{

    public ChartEvent2(Object obj, int i)
    {
        super(obj, i);
    }
}
