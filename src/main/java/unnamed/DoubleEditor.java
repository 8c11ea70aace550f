package unnamed;

import java.awt.Event;

/**
 * A text field editing a Double as a PropertyEditor. Only characters of a number can be typed;
 * on Enter, text that is no number is refused (the last value comes back and nothing fires),
 * and a number fires a property change with the Double.
 */
public class DoubleEditor extends StringPropertyEditor {

	/** The last value set or committed; null when blank. */
	public Double lastValue;

	public DoubleEditor(int columns) {
		super("", columns);
	}

	/**
	 * Takes a Double, or a String (blank clears the field).
	 */
	public void setValue(Object value) {
		if (value instanceof Double) {
			lastValue = (Double)value;
			setText(value.toString());
		} else {
			super.setValue(value);
		}
	}

	/**
	 * The Double in the field, or null when the text is no number.
	 */
	public Object getValue() {
		try {
			return Double.valueOf(getText().trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public boolean acceptKey(Event evt, int key) {
		return "0123456789.-+eE".indexOf(key) >= 0 && super.acceptKey(evt, key);
	}

	public void addGraphListener(ModifiedActionEvent e) {
		Object value = getValue();
		if (value == null) {
			rejectKey();
			setText(lastValue == null ? "" : lastValue.toString());
			return;
		}
		lastValue = (Double)value;
		super.addGraphListener(e);
	}
}
