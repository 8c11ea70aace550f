package unnamed;

import java.beans.PropertyChangeEvent;

/**
 * The property change event that the property editors fire: source, property name (null for
 * "the value"), old and new value.
 */
public class PropertyChange extends PropertyChangeEvent {

	public PropertyChange(Object source, String propertyName, Object oldValue, Object newValue) {
		super(source, propertyName, oldValue, newValue);
	}
}
