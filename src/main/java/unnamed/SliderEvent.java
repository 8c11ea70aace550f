package unnamed;

import java.util.EventObject;

/**
 * A change of a Slider's value. The id is the event id (601), the type the kind of change, as in
 * java.awt.event.AdjustmentEvent: 1 a step up, 2 a step down, 3 a page down, 4 a page up, 5 a
 * jump or drag.
 */
public class SliderEvent extends EventObject {
    public int id;
    public int type;
    public int value;

    public SliderEvent(Object source, int id, int type, int value) {
        super(source);
        this.id = id;
        this.type = type;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }
}
