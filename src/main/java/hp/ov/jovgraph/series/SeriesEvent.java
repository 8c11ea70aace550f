package hp.ov.jovgraph.series;

import java.util.EventObject;

/**
 * Event created and sent to interested listeners when the
 * state of a Series is modified.
 */
public final class SeriesEvent
            extends EventObject {

    /**
     * Meaning depends on type: ADD_POINT holds an Integer index, ADD_POINTS an Integer count,
     * TRANSFORM_* an operand or exception, and info-block events hold the new setting.
     */
    public Object data;
    public int type;

    /**
     * Data state events
     * Use these to change the internal data or attributes of the series
     */
    public final static int NEW_SERIES = 0;
    /**
     * Codes below 100 concern the series data; codes from 100 up come from SeriesInfo changes.
     */
    public final static int FORCE_REDRAW = 1;
    public final static int FINISHED = 2;
    public final static int ALL_SERIES_DONE = 3;

    public final static int ADD_TO_CHART = 10;
    public final static int DEL_FROM_CHART = 11;

    public final static int ADD_POINT = 20;
    public final static int ADD_POINTS = 21;
    public final static int TIME_BASED = 22;
    public final static int CHANGE_POINT = 23;

    public final static int TRANSFORM_ADD_OPERAND = 30;
    public final static int TRANSFORM_DEL_OPERAND = 31;
    public final static int TRANSFORM_EXCEPTION = 32;

    /**
     * Info Block change events
     * Use these to modify how the series is drawn and labelled.
     */
    public final static int SET_NAME = 100;
    public final static int SET_LABEL = 101;
    public final static int SET_LINE_COLOR = 110;
    public final static int SET_FILL_COLOR = 111;
    public final static int SET_SYMBOL = 112;
    public final static int SET_MULTIPLIER = 120;


    /**
     * Construct and initialize a SeriesEvent object.
     */
    public SeriesEvent(DataSeries source, int typet) {
        this(source, typet, null);
    }

    public SeriesEvent(DataSeries source, int typet, Object arg) {
        super(source);
        type = typet;
        data = arg;
    }

    // use this constructor when the originating object is not always
    // a DataSeries or a subclass, but it might be one.
    // the series() method returns null in this case, and you can access
    // the source object directly by calling getSource().
    public SeriesEvent(Object source, int typet, Object arg) {
        // Called when the source is not typed as a DataSeries. Overload resolution picks the
        // DataSeries constructor when it is, and both behave the same.
        super(source);
        type = typet;
        data = arg;
    }

    /**
     * Return the origin of the event as a DataSeries.  If the event did
     * not come from a DataSeries, then this method will return null
     * instead.  In this case, you can get the source object directly
     * via getSource().
     */
    public DataSeries series() {
        Object source = getSource();
        if (source instanceof DataSeries) {
            return (DataSeries)source;
        }
        return null;
    }

    /**
     * Return the type of the event
     */
    public int type() {
        return type;
    }

    /**
     * Return extra data associated with the event
     */
    public Object data() {
        return data;
    }

}
