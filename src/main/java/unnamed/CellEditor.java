package unnamed;

import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.util.Vector;

/**
 * A one-line text editor for a grid cell. Subclasses turn the text into the cell's value in
 * parseValue, which gives null for text they refuse. Enter tells the listeners to commit
 * (itemAdded), Escape to cancel (itemRemoved).
 */
public abstract class CellEditor extends TextField implements GridCellEditor {
    public transient Vector listeners = new Vector();

    public CellEditor() {
        enableEvents(java.awt.AWTEvent.KEY_EVENT_MASK);
    }

    public abstract Object parseValue();

    public void startEditing(Margins bounds, ChartStyle cellBounds, Object trigger) {
        setText(trigger == null ? "" : trigger.toString());
        if (cellBounds != null) {
            setFont(cellBounds.getFont());
        }
    }

    public java.awt.Component getEditorComponent() {
        return this;
    }

    public Object getEditorValue() {
        return parseValue();
    }

    public boolean isCellEditable() {
        return isEditable();
    }

    public boolean shouldSelectCell() {
        return true;
    }

    public void stopEditing() {
    }

    public EventFilter[] getColumnInfos() {
        return new EventFilter[] {new EventFilter(KeyEvent.VK_ENTER), new EventFilter(KeyEvent.VK_ESCAPE)};
    }

    public void addListener(ItemChangeListener l) {
        if (!listeners.contains(l)) {
            listeners.addElement(l);
        }
    }

    public void removeListener(ItemChangeListener l) {
        listeners.removeElement(l);
    }

    protected void processKeyEvent(KeyEvent e) {
        super.processKeyEvent(e);
        if (e.getID() != KeyEvent.KEY_PRESSED) {
            return;
        }
        int code = e.getKeyCode();
        if (code != KeyEvent.VK_ENTER && code != KeyEvent.VK_ESCAPE) {
            return;
        }
        Vector v = (Vector) listeners.clone();
        for (int i = 0; i < v.size(); i++) {
            ItemChangeListener l = (ItemChangeListener) v.elementAt(i);
            if (code == KeyEvent.VK_ENTER) {
                l.itemAdded(new EventWrapper(e));
            } else {
                l.itemRemoved(new EventWrapper(e));
            }
        }
    }
}
