/*
 * Gives DataModel implementations a listener chain and event delivery, leaving cell values, counts
 * and labels to subclasses. Add and remove replace the chain head under the object's lock, and
 * fireEvent walks the chain calling onSelectionChanged on each listener.
 */
package unnamed;

import java.util.Enumeration;

/* Provides listener registration and event firing for DataModel implementations. */
public abstract class TableModelBase implements DataModel
{
	public ChainNode listeners;

	@Override
	public synchronized void addModelListener(SelectionListener l)
	{
		this.listeners = ChainNode.prepend(this.listeners, l);
	}

	@Override
	public synchronized void removeModelListener(SelectionListener l)
	{
		this.listeners = ChainNode.without(this.listeners, l);
	}

	public void fireEvent(ChangeEvent e)
	{
		// The enumeration is taken before the lock, but listeners are called while it is held, so
		// a concurrent add or remove waits until delivery ends.
		Enumeration livesOnly = ChainNode.elements(this.listeners);
		synchronized(this) {
		    while (livesOnly.hasMoreElements()) {
		        ((SelectionListener)livesOnly.nextElement()).onSelectionChanged(e);
		    }
		}
	}

	public boolean hasListeners()
	{
		return this.listeners != null;
	}

	@Override
	public abstract Object getValueAt(int r, int c);
	@Override
	public abstract int getRowCount();
	@Override
	public abstract int getColumnCount();
	@Override
	public abstract Object getRowLabel(int r);
	@Override
	public abstract Object getColumnLabel(int c);
}
