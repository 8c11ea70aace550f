package unnamed;

/**
 * An edit event (id 701) for an item, optionally tied to a point index.
 */
public class ItemEditEvent extends ItemEvent {

    /**
     * The index of the point for which this event is intended;
     * -999 unless given to the constructor.
     */
    public int pointIndex = -999;
    
    /**
     * No constructor shown sets this; it stays true unless assigned.
     */
    public boolean visible = true;

    /**
     * Constructs an event of type 1 when value is true, else of type 2.
     *
     * @param listener  the listener
     * @param k         the chain node
     * @param value     selects the event type
     */
    public ItemEditEvent(SeriesModelListener listener, TreeNode k, boolean value) {
        // Both constructors use id 701; this one leaves pointIndex at -999.
        super(listener, 701, k, value ? 1 : 2);
    }
    
   /**
    * Constructs an event of type 101 for the given point index.
    *
    * @param listener the listener
    * @param k the chain node
    * @param index the point index
    */
    public ItemEditEvent(SeriesModelListener listener, TreeNode k, int index) {
        super(listener, 701, k, 101);
        pointIndex = index;
    }
}
