package unnamed;

import java.applet.Applet;

/**
* Spin box whose values are taken from a list of strings
* and selected by index.
*/

public class StringSpinBox extends IntegerSpinner {
	public String[] items = {};

	public StringSpinBox() { super(); }

	public StringSpinBox(int num_digits)  { super(num_digits); }
	
	public StringSpinBox(Applet context, String paramBase) {
		super(context,paramBase);

		// Runs only when the runtime class has exactly this name, so subclasses skip it.
		if (this.getClass().getName().equals("unnamed.StringSpinBox")) {
			initApplet(context);
		}
	}
	
	public void configure() {
		super.configure();
		PropertyUtil.loadSettings(this);
	}

	/**
	* Set the items for the selection list and look up the
	* current value among them. Selects the first item if the
	* text widget is empty.
	*/
	public void setItems(String[] a_items) {
		items = a_items;
		// If the current value is in the new list, the index moves to it; otherwise the index is
		// kept as it was, but clamped into the new list.
		selectItem(currentValue);
		currentIndex = Math.max(Math.min(currentIndex, items.length - 1), 0);
		if (super.textField.getText().length() == 0) {
			selectFirst();
		}
	}

	/**
	* Ensure that the text widget agrees with the current index
	* into the list.
	*/
	public void selectIndex(int a_index) {
		if (items.length == 0) {
			currentIndex = 0;
			currentValue = null;
		} else {
			// Clamped into the list, e.g. with 3 items, 7 becomes 2 and -1 becomes 0.
			currentIndex = Math.max(Math.min(a_index, items.length - 1), 0);
			currentValue = items[currentIndex];
		}
		setDisplayedValue(currentValue);
		updateButtons();
	}

	public void selectNumber(int a_number) {
		// currentIndex is left unchanged.
		currentValue = String.valueOf(a_number);
		setDisplayedValue(currentValue);
	}

	/**
	 * Returns the current, next or previous item.
	 * 
	 * @param action 0 = current item, 1 = next item, any other value = previous item.
	 */
	public Object moveIndex(int action) {
		if (items.length == 0) {
			return null;
		}
		if (action == 0) {
			return items[currentIndex];
		}
		// Stops at either end without wrapping, and changes neither currentValue nor the shown
		// text.
		currentIndex = Math.max(Math.min(currentIndex + (action==1 ? 1 : -1), items.length - 1), 0);
		return items[currentIndex];
	}

	/**
	* Selects the first item, or no value if the list is empty.
	*/
	public void selectFirst() {
		currentValue = (items != null && items.length > 0) ? items[0] : null;
		currentIndex = 0;
		setDisplayedValue(currentValue);
	}

	/**
	* Shows the given value in the text widget.
	*/
	public void setDisplayedValue(Object _val) {
		String val_string = null;
		if(_val != null) {
			val_string = _val.toString();
		}
		super.textField.setText(val_string);
		notifyChange(1,_val);
	}

	/**
	 * Update the state of the buttons.
	 */	
	public void updateButtons() {
		// Unbounded spinners keep both buttons enabled at every index.
		if (!bounded) {
			incrementButton.enable(true);
			decrementButton.enable(true);
		} else {
			incrementButton.enable(currentIndex < items.length - 1);
		    decrementButton.enable(currentIndex > 0);
		}
	}
	
	public boolean acceptChar(char c) {
		return true;
	}
	
	public boolean selectItem(Object value) {
		// A null value matches only an empty list. With duplicates the first match wins; on no
		// match currentIndex is unchanged.
		if(value == null) {
			if(items.length != 0) return false;
			return true;
		}
		String value_string = value.toString();
		for(int i=0; i<	items.length; i++) {
			if(items[i] == null) continue;
			if(items[i].equals(value_string)) {
				currentIndex = i;
				return true;
			}
		}
		return false;
	}
}
