package hp.ov.jovgraph.chart;

import java.util.EventObject;

/**
 * An event to signal a change in the Chart object.
 * This event class will define various types of events that can
 * occur in a Chart.
 */
public final class ChartEvent extends EventObject {

   /**
    * The type codes are grouped and not contiguous; type is not checked against them, so any int
    * is stored as given.
    */
   public int type;
   public Object data;

   /**
    * Signals the creation of a new Chart.
    */
   public static final int NEW_CHART = 0;

   /**
    * Signals a change in the chart type.
    */
   public static final int CHANGE_TYPE = 1;

   /**
    * Signals a change in the Chart's resolution.
    */
   public static final int RESOLUTION_CHANGED = 2;

   /**
    * Signals a change in some property of the chart.
    */
   public static final int PROPERTY_CHANGED = 5;

   /**
    * Signals that a Series has been added to this chart.
    */
   public static final int SERIES_ADDED = 10;

   /**
    * Signals that a Series has been removed from this chart.
    */
   public static final int SERIES_REMOVED = 11;

   /**
    * Signals that the Series list in this chart has been 
    * completely reordered.
    */
   public static final int SERIES_REORDERED = 12;

   /**
    * Constructs a new ChartEvent.
    * @param chart the Chart object that generated the event.
    * @param type the type of the event
    * @param data the contextual data of the event (eg. point index)
    */
   public ChartEvent(Chart chart, int type, Object data) {
      // The source is always the Chart passed in, which is what lets chart() cast getSource() back
      // to Chart.
      super(chart);
      this.type = type;
      this.data = data;
   }

   /**
    * Constructs a new ChartEvent with no contextual data.
    * @param chart the Chart object that generated the event.
    * @param type the type of the event.
    */
   public ChartEvent(Chart chart, int type) {
      // data is null for events built this way, and toString() then prints "null" in its place.
      this(chart, type, null);
   }

   /**
    * @return The Chart object associated with this event.
    */
   public Chart chart() {
      return (Chart)getSource();
   }

   /**
    * @return The type of this event.
    */
   public int type() {
      return type;
   }

   /**
    * @return The contextual data associated with this event.
    */
   public Object data() {
      return data;
   }

   /**
    * @return A  summary of this event.
    */
   public String toString() {
      // The type is printed as its number, not as the constant's name.
      return "ChartEvent[" + type + "," + data + "]";
   }
}
