/*
 * An event carrying a changed index range, a count, a label, a timestamp, a mode and a priority
 * for a grid data view.
 */
package unnamed;

public class ValueEvent3 extends ChartEvent2 {
    public int startIndex;
    public int endIndex;
    public int count;
    public int level = 0;
    public int spare;
    public String label;
    public boolean enabled=true;
    public long timestamp;
    public int priority;
    public int mode;

    public int getStartIndex() {
        return startIndex;
    }

    public int getCount() {
        return count;
    }

    public ValueEvent3(GridView dataView, int count, int i, int j,
                String title, long timestamp, int mode, int priority) {
        // The event is created with the id 5007 and the given data view.
        super(dataView, 5007);
        this.count = count;
        this.startIndex = i;
        this.endIndex = j;
        this.label = title;
        this.timestamp = timestamp;
        this.mode = mode;
        this.priority = priority;
    }

}
