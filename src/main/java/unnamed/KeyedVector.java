package unnamed;

import java.awt.Component;

/**
 * Holds IndexedValue2 entries keyed by row and column. Lookups search from the end, so the latest
 * matching entry wins; the default sits at index 0 and is found last.
 */
public class KeyedVector extends CompactVector
{
	/**
	 * -999 means no cached position. Only findLastIndex sets it; anything that shifts entries
	 * clears it.
	 */
	public int cachedIndex = -999;
	
	public KeyedVector()
	{
	}
	
	/**
	 * Every constructor except the no-argument one registers this vector in the view's
	 * frozenItems.
	 */
	public KeyedVector(GridView view)
	{
        view.frozenItems.addElement(this);
	}
	
	public KeyedVector(GridView view, Object value)
	{
		setDefault(value);
        view.frozenItems.addElement(this);
	} 

	public KeyedVector(GridView view, int value)
	{
		this(view, new Integer(value));
	} 

	public KeyedVector(GridView view, boolean value)
	{
		this(view, new Boolean(value));
	} 
	
	private static boolean matchesKeys(Object element, int r, int c)
	{
		if(element == null)
			return false;
		else if(((IndexedValue2)element).row == r && ((IndexedValue2)element).column == c)
			return true;
		else
			return false;
	}
	
	/**
	 * Example: a stored key (-997, 3) matches (5, 3) but not (-1, 3) or (5, 4).
	 */
	private boolean matchesAt(int i, int r, int c)
	{
		IndexedValue2 k = ((IndexedValue2)elementAt(i));
		
		// A stored key of -998 matches any key, -997 matches any non-negative key
		if((k.row != r && k.row != -998 && (r < 0 || k.row != -997)) 
		|| (k.column != c && k.column != -998 && (c < 0 || k.column != -997))
		)
			return false;
		else
			return true;
	}

	public int findIndex(int row, int column)
	{		
		// Check the cached index first, then search from the most recent entry.
		int elements = size();
		int i = cachedIndex;
		// Keys are compared exactly here, so a wildcard entry is found only by its own wildcard
		// keys.
		if(i != -999 && matchesKeys(elementAt(i), row, column))
			return i;
			
		for(i = elements-1; i >= 0; i--)
		{
			if(matchesKeys(elementAt(i), row, column))
				return i;
		}

		return -999;
	}
	
	// Simply puts an integer under the given row and column
	public boolean putInt(int row, int column, int value)
	{	
		return putValue(row, column, new Integer(value));
	}

	// Simply puts an boolean under the given row and column
	public boolean putBoolean(int row, int column, boolean value)
	{	
		return putValue(row, column, new Boolean(value));
	}

	// Puts a value under the given row and column.
	// Returns false if the most recently put entry already has these
	// keys and matches the value, true otherwise.
	public boolean putValue(int row, int column, Object value)
	{
		if(row == -1 && column == -1)
		{
			// -1 for both row and column puts the value under (-998, -1)
			// and under (-1, -998).
			// Both calls have to run, so they are combined with a bitwise and.
			return putValue(-998, -1, value) & putValue(-1, -998, value);
		}
		
		// Putting under specific keys never overwrites a wildcard entry; a new entry is appended
		// that shadows it.
		int i = findIndex(row, column);
		
		// Wrap components that aren't cell editors
		if(value instanceof Component && !(value instanceof GridCellEditor))
			value = new ComponentHolder((Component)value);

		if(i >= 0 && i < size())
		{
			// There is already a value with the given keys.
			// If it is not the last one, move it to the end;
			// if it is the last one and matches the value, nothing changes.
			IndexedValue2 element = (IndexedValue2)elementAt(i);
			// Moving the entry to the end makes it the most recent, so it beats earlier wildcard
			// entries in findLastIndex.
			if(i < size() - 1)
			{
				// Move it to the end.
				Object o = elementAt(i);
				removeElementAt(i);
				addElement(o);
			}
			else
			{
				// It is the last thing put
				if(element.matches(value))
					return false;
		
			}
			((IndexedValue2)elementAt(size()-1)).value = value;
		}
		else
		{
			// No entry under these keys yet
			addElement(new IndexedValue2(row, column, value));
		}

		// Appends and moves can shift indexes, so the cached one is dropped.
		cachedIndex = -999;
		return true;
	}
		
	public void removeAt(int index)
	{
		if(index < size())
		{
			removeElementAt(index);
			cachedIndex = -999;
		}
	}
	
	// Like findIndex, but honours wildcard keys and updates the cached index
	public int findLastIndex(int row, int column)
	{
		int elements = size();
		int i = cachedIndex;
		if(i != -999 && i < elements)
		{
			IndexedValue2 k = ((IndexedValue2)elementAt(i));
			if(k.row == row && k.column == column)
				return i;
		}

		for(i = elements - 1; i >= 0; i--)
		{
			if(matchesAt(i, row, column))
			{
				cachedIndex = i;
				return i;
			}
		}

		cachedIndex = -999;
		return -999;
	}

	public void setDefault(Object value)
	{
		// The default value is stored as an entry under the keys (-998, -998).
		int y = findLastIndex(-998, -998);
		// Inserted at index 0 so every other matching entry takes precedence over the default.
		if(y == -999)
		{
			insertElementAt(new IndexedValue2(-998, -998, value), 0);
		}
		else
			((IndexedValue2)elementAt(y)).value = value;
	}
	
	public Object getValue()
	{
		return get(-998, -998);
	}
	
	public boolean containsValue(Object o)
	{
		for(int i = 0; i<size(); i++)
		{
			if(((IndexedValue2)elementAt(i)).value.equals(o))
				return true;
		}
		
		return false;
	}

	// Returns the nth value.  -- Casting needs to be done externally
	public Object getAt(int i)
	{
		if(i >= size())
			return null;
		else 
			return ((IndexedValue2)elementAt(i)).value;
	}
	
	// Returns the value under the given row and column, or null if there is none
	public Object get(int row, int column)
	{
		int i = findLastIndex(row, column);
		
		if(i == -999)
			return null;
		else
			return ((IndexedValue2)elementAt(i)).value;
	}

	// Returns the int value at the given row and column.
	// Indexes here are rows and columns, not element
	// indexes
	// Note that this will throw a null pointer exception if the
	// item doesn't exist at all.
	public int getInt(int row, int column)
	{
		return ((Integer)get(row, column)).intValue();
	}

	// Returns the boolean value at the given row and column.
	// Note to above comment for getInt().
	public boolean getBoolean(int row, int column)
	{
		return ((Boolean)get(row, column)).booleanValue();
	}
	
}
