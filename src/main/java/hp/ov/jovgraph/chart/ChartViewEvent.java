package hp.ov.jovgraph.chart;

import java.util.EventObject;

/**
 * An event to signal a change in the ChartView object.
 * This event class will define various types of events that can
 * occur in a ChartView.
 */
public final class ChartViewEvent extends EventObject {

   /**
    * Type codes are grouped by tens and not checked against the constants. ChartViewContainer
    * relies on the three CURSOR codes to skip relayout.
    */
   public int type;
   public Object data;

   /**
    * Signals the creation of a new ChartView.
    */
   public static final int NEW_VIEW = 1;

   /**
    * Signals a change of the position of the ChartView.
    */
   public static final int SET_POSITION = 10;

   /**
    * Signals a change of the row of the ChartView.
    */
   public static final int SET_ROW = 11;

   /**
    * Signals a change of the column of the ChartView.
    */
   public static final int SET_COL = 12;

   /**
    * Signals that the controls for the ChartView have
    * been created.
    */
   public static final int CONTROLS_CREATED = 20;

   /**
    * Signals that the controls for the ChartView are
    * currently being shown.
    */
   public static final int CONTROLS_SHOWING = 21;

   /**
    * Signals that the user's mouse has entered the
    * rendering area of the ChartView.
    */
   public static final int MOUSE_ENTER = 30;

   /**
    * Signals that the user's mouse has exited the
    * rendering area of the ChartView.
    */
   public static final int MOUSE_EXIT = 31;

   /**
    * Signals the turning on of the cursor in the ChartView.
    */
   public static final int CURSOR_ON = 40;

   /**
    * Signals the moving of the cursor in the ChartView.
    */
   public static final int CURSOR_MOVED = 41;

   /**
    * Signals the turning off of the cursor in the ChartView.
    */
   public static final int CURSOR_OFF = 42;
   
   /**
    * Constructs a new ChartViewEvent.
    * @param view the ChartView that generated the event.
    * @param type the type of the event
    * @param data the contextual data of the event (eg. point index)
    */
   public ChartViewEvent(ChartView view, int type, Object data) {
      // The source is always the ChartView passed in, which lets chartView() cast getSource() back
      // to ChartView.
      super(view);
      this.type = type;
      this.data = data;
   }

   /**
    * Constructs a new ChartViewEvent with no contextual data.
    * @param view the ChartView that generated the event.
    * @param type the type of the event.
    */
   public ChartViewEvent(ChartView view, int type) {
      // data is null for events built this way.
      this(view, type, null);
   }

   /**
    * @return The ChartView object associated with this event.
    */
   public ChartView chartView() {
      return (ChartView) getSource();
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
      return "ChartViewEvent[" + type + "," + data + "]";
   }
}
