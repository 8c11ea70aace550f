/*
 * Event with id 1001 carrying an index and a data object. Its enabled flag starts true and can be
 * changed through setEnabled.
 */
package unnamed;

public class ValueEvent extends ChartEvent2
{

    public ValueEvent(Object obj, int i, Object obj1)
    {
        super(obj, 1001);
        enabled = true;
        index = i;
        data = obj1;
    }

    public void setEnabled(boolean flag)
    {
        enabled = flag;
    }

    public Object getData()
    {
        return data;
    }

    /**
     * Index passed in at construction, stored alongside the data and never checked here.
     */
    public int index;
    public Object data;
    public boolean enabled;
}
