package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

public class MultiVetoableChangeSupport extends VetoableChangeSupport implements Serializable
{
	public Object source;
	/**
	 * Maps a property name to a Vector of its listeners. The table is created on the first add,
	 * and adding a listener twice registers it twice.
	 */
	public Hashtable listenersByProperty;
	public int version = 1;

	public MultiVetoableChangeSupport(Object sourceBean)
	{
		super(sourceBean);
		source =sourceBean;
	}

	public synchronized void addPropertyListener(String propName, VetoableChangeListener listener)
	{
		if (listenersByProperty == null)
		{
			listenersByProperty = new Hashtable();
		}
		Vector listeners = null;
		if (listenersByProperty.containsKey(propName))
		{
			listeners = (Vector)listenersByProperty.get(propName);
		}
		else
		{
			listeners = new Vector();
		}
		listeners.addElement(listener);
		listenersByProperty.put(propName, listeners);
	}

	/**
	 * Removes only the first matching entry. An emptied Vector stays in the table.
	 */
	public synchronized void removePropertyListener(String propName, VetoableChangeListener listener)
	{
		if (listenersByProperty != null && listenersByProperty.containsKey(propName))
		{
			((Vector)listenersByProperty.get(propName)).removeElement(listener);
		}
	}

	public void fireVetoableChange(String propName, Object oldValue, Object newValue) throws PropertyVetoException
	{
		// Tests if old and new values are the same.
		if (oldValue != null && oldValue.equals(newValue))
		{
			return;
		}

		// first fire global listeners
		super.fireVetoableChange(propName, oldValue, newValue);

		// then fire listeners for the specific property
		Vector listeners = null;
		Hashtable table = null;

		synchronized (this)
		{
			if (listenersByProperty == null || ! listenersByProperty.containsKey(propName))
			{
				return;
			}
			// The table is copied under the lock so that listeners run without holding it.
			table = (Hashtable)listenersByProperty.clone();
		}
		listeners = (Vector)((Vector)table.get(propName)).clone();
		PropertyChangeEvent evt = new PropertyChangeEvent(source, propName, oldValue, newValue);
		int i = 0;

		try
		{
			for (; i < listeners.size(); i++)
			{
				((VetoableChangeListener)listeners.elementAt(i)).vetoableChange(evt);
			}
		}
		catch (PropertyVetoException vetoException)
		{
			// Create an event that reverses the change that
			// was just made and fire it off to everyone that
			// has already updated.
			evt = new PropertyChangeEvent(source, propName, newValue, oldValue);
			for (int j = 0; j < i; j++)
			{
				try
				{
					((VetoableChangeListener)listeners.elementAt(j)).vetoableChange(evt);
				}
				catch (PropertyVetoException vetoException2)
				{
					// Catch it and forget about it. This should never
					// happen if the old value was legal and the people
					// who have already updated properly handle changes
					// back to their previous state without throwing
					// a veto exception.
				}
			}

			// rethrow original veto
			throw vetoException;
		}
	}
}
