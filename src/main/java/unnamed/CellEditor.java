package unnamed;

import java.awt.Component;
import java.awt.Event;

/**
 * The text field that edits a grid cell. Subclasses turn the text into the cell's value in
 * parseValue, which gives null for text they refuse. Enter tells the listeners to commit
 * (itemAdded), Escape to cancel (itemRemoved).
 */
public abstract class CellEditor extends EditableTextField implements GridCellEditor {

    public abstract Object parseValue();

    /** Shows the value's text, with the caret where the cell was hit. */
    public void startEditing(Margins bounds, ChartStyle style, Object value) {
        String text = (value == null) ? "" : value.toString();
        setText(text);
        if (style != null) {
            setFont(style.getFont());
            if (bounds != null) {
                startEditing(bounds, style, text);
            }
        }
    }

    public Component getEditorComponent() {
        return this;
    }

    public Object getEditorValue() {
        return parseValue();
    }

    public boolean keyDown(Event evt, int key) {
        boolean done = (key == 27) || super.keyDown(evt, key);
        if (key == '\n' || key == 27) {
            Object[] l = listeners.toArray();
            for (int i = 0; i < l.length; i++) {
                if (key == '\n') {
                    ((ItemChangeListener) l[i]).itemAdded(new EventWrapper(this));
                } else {
                    ((ItemChangeListener) l[i]).itemRemoved(new EventWrapper(this));
                }
            }
        }
        return done;
    }
}
