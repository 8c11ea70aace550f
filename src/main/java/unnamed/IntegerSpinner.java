package unnamed;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Panel;

/**
 * A spin box: a text field with up and down arrow buttons (and the arrow keys in the field)
 * that step an integer value by the increment, within the minimum and maximum once either is
 * set. Value listeners (SeriesSource) hear each change through addSeriesListener, then
 * removeSeriesListener once the change is done.
 */
public class IntegerSpinner extends BasePanel implements GraphListenerSource {

	public ArrowKeyPanel textField;
	public LinkedButton incrementButton, decrementButton;
	/** The value shown: an Integer here, a String item in a StringSpinBox. */
	public Object currentValue;
	public int currentIndex;
	/** Whether the minimum and maximum apply. */
	public boolean bounded;
	public int minimum = Integer.MIN_VALUE, maximum = Integer.MAX_VALUE, increment = 1;
	/** Disables an arrow at the end of the range. */
	public boolean autoArrowDisable = true;
	/** The starting position (index) read from the parameters. */
	public int position;
	public CompactVector valueListeners = new CompactVector(0);

	public IntegerSpinner() {
		this(null, null);
	}

	public IntegerSpinner(int digits) {
		this(null, null);
		textField.setColumns(digits);
	}

	public IntegerSpinner(Applet applet, String name) {
		super(applet, name);
		setLayout(new BorderLayout());
		textField = new ArrowKeyPanel(this);
		textField.addActionListener(this);
		incrementButton = new LinkedButton(ArrowButton.UP, this);
		decrementButton = new LinkedButton(ArrowButton.DOWN, this);
		incrementButton.addActionListener(this);
		decrementButton.addActionListener(this);
		Panel arrows = new Panel(new GridLayout(2, 1));
		arrows.add(incrementButton);
		arrows.add(decrementButton);
		add("Center", textField);
		add("East", arrows);
	}

	public ArrowKeyPanel getTextField() {
		return textField;
	}

	public LinkedButton getIncrementButton() {
		return incrementButton;
	}

	public LinkedButton getDecrementButton() {
		return decrementButton;
	}

	public String getText() {
		return textField.getText();
	}

	public void setText(String text) {
		textField.setText(text);
	}

	/**
	 * The value typed in the field, or the current value if the field holds no number.
	 */
	public int getIntValue() {
		try {
			return Integer.parseInt(textField.getText().trim());
		} catch (NumberFormatException e) {
			return currentValue instanceof Integer ? ((Integer)currentValue).intValue() : 0;
		}
	}

	/**
	 * Shows v, brought within the bounds, without telling the listeners.
	 */
	public void setIntValue(int v) {
		currentValue = new Integer(clamp(v));
		textField.setText(currentValue.toString());
		updateButtons();
	}

	public void setMinimum(int min) {
		minimum = min;
		bounded = true;
		updateButtons();
	}

	public void setMaximum(int max) {
		maximum = max;
		bounded = true;
		updateButtons();
	}

	public int clamp(int v) {
		return bounded ? Math.max(minimum, Math.min(maximum, v)) : v;
	}

	public void addValueListener(SeriesSource l) {
		valueListeners.addUnique(l);
	}

	/**
	 * Tells the value listeners of a change of the given type to value.
	 */
	public void notifyChange(int type, Object value) {
		ValueEvent e = new ValueEvent(this, type, value);
		for (int i = 0; i < valueListeners.size(); i++) {
			((SeriesSource)valueListeners.elementAt(i)).addSeriesListener(e);
		}
		for (int i = 0; i < valueListeners.size(); i++) {
			((SeriesSource)valueListeners.elementAt(i)).removeSeriesListener(e);
		}
	}

	/**
	 * Returns the current value (action 0), the next (1) or the previous (any other).
	 */
	public Object moveIndex(int action) {
		int v = getIntValue();
		if (action != 0) {
			v = clamp(action == 1 ? v + increment : v - increment);
		}
		return new Integer(v);
	}

	/**
	 * Steps up (direction > 0) or down and tells the listeners.
	 */
	public void spin(int direction) {
		Object v = moveIndex(direction > 0 ? 1 : -1);
		if (v == null || v.equals(currentValue) && v.toString().equals(getText())) {
			return;
		}
		currentValue = v;
		setDisplayedValue(v);
		updateButtons();
	}

	public void setDisplayedValue(Object value) {
		textField.setText(value == null ? null : value.toString());
		notifyChange(1, value);
	}

	public void updateButtons() {
		if (!bounded || !autoArrowDisable || !(currentValue instanceof Integer)) {
			return;
		}
		int v = ((Integer)currentValue).intValue();
		incrementButton.setEnabled(v < maximum);
		decrementButton.setEnabled(v > minimum);
	}

	/**
	 * Digits, and a minus sign where the range allows negative values.
	 */
	public boolean acceptChar(char c) {
		return Character.isDigit(c) || c == '-' && minimum < 0;
	}

	/**
	 * The arrow buttons step the value; Enter in the field takes the typed value.
	 */
	public void addGraphListener(ModifiedActionEvent e) {
		if (e.getSource() == incrementButton) {
			spin(1);
		} else if (e.getSource() == decrementButton) {
			spin(-1);
		} else if (e.getSource() == textField) {
			setIntValue(getIntValue());
			notifyChange(1, currentValue);
		}
	}
}
