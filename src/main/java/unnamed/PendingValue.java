package unnamed;

import java.awt.event.AdjustmentEvent;
import java.io.Serializable;

/**
	Holds a value until it is taken.  A value that has been set is handed
	out once by <code>takeValue()</code>.
*/
public class PendingValue implements Serializable {
	public AdjustmentEvent value;
	public boolean pending;
	
	public PendingValue() {
		pending = false;
	}

	/**
		Sets the value and marks it as pending.
	*/
	public synchronized void setValue(AdjustmentEvent w) {
		value = w;
		pending = true;
	}
	
	/**
		Returns the pending value and clears the pending mark,
		or returns null if no value is pending.
	*/
	public synchronized AdjustmentEvent takeValue() {
		// A second take after one set returns null. Setting null still hands out null once.
		if (pending) {
			pending = false;
			return value;
		} else {
			return null;
		}
	}
}
