/*
 * Checks cell values against a type code read from the DataPanel, converts string input to that
 * type, and passes each accepted cell to the panel's item listeners. refreshValues runs
 * setCellValue over every cell of a list of row vectors. It writes converted values back and, for
 * a rejected cell, restores the panel's previous value or null.
 */
package unnamed;

import java.util.Date;
import java.util.Vector;

public class CellValues
{
    /**
	Set and make sure that the value is within the given datatype.
     */
    public static boolean setCellValue(DataPanel panel, RowState info, int first, int second, boolean visible, Object value)
    {
	// The type code is read first because the check and the conversion below depend on it; code 5
	// skips both and keeps the raw value.
	info.depth = panel.getIntCell(first, second);

	info.payload = value;

	if (info.depth != 5 && !isValidForType(value, info.depth)) {
	    return false;
	} else if (value instanceof String && info.depth != 5) {
	    info.payload = ValueParser.parseTyped((String)value, info.depth);
	}

	info.start = first;
	info.end   = second;
	info.closed = visible;
	info.visible = true;
	// Listeners get the filled RowState, and the result is read from info.visible after they run,
	// so a listener that clears it makes the value count as rejected.
	Vector listeners = panel.listeners;
	for (int i = 0; i < listeners.size(); ++i) {
	    ((ItemListener) listeners.elementAt(i)).onItemAdded(info);
	}
	return info.visible;
    }

    public static void refreshValues(DataPanel panel, CompactVector items)
    {
	if (items == null) {
	    return;
	}

	// One RowState is reused for every cell, so it holds only the last cell's state.
	RowState info = new RowState(panel);

	CompactVector row_vector;
	for (int row = 0; row < items.size(); ++row) {
	    row_vector = (CompactVector)items.elementAt(row);
	    if (row_vector == null) {
		continue;
	    }

	    for (int col = 0; col < row_vector.size(); ++col) {
		if (setCellValue(panel, info, row, col, true, row_vector.elementAt(col))) {
		    row_vector.setAt(col, info.payload);
		} else {
		    CompactVector old_vector = null;
		    CompactVector old_data = panel.getRowData();
		    if (old_data != null && old_data.size() > row) {
			old_vector = (CompactVector)old_data.elementAt(row);
		    }

		    if (old_vector != null && old_vector.size() > col) {
			row_vector.setAt(col, old_vector.elementAt(col));
		    } else {
			row_vector.setAt(col, null);
		    }
		}
	    }
	}
    }


    /**
	Returns true if the parameter is either true, false, t or f.
     */
    public static boolean isBooleanString(String str)
    {
	// "TRUE" and "False" match case-insensitively, but the short forms match only lowercase, so
	// "T" is rejected.
	if (str.equalsIgnoreCase("true") ||
	    str.equalsIgnoreCase("false") ||
	    str.equals("t") ||
	    str.equals("f")) {

	    return true;
	} else {
	    return false;
	}
    }


    /**
	Determines if value is valid for the given data type.
     */
    public static boolean isValidForType(Object value, int depth)
    {
	// null passes for every type; for types 0 to 4 an empty string form also passes, and a code
	// outside 0 to 4 accepts anything.
	if (value == null) {
	    return true;
	}

	switch (depth) {
	case 1:
	    {
		if (value instanceof Date) {
		    return true;
		}

		String value_string = AttributeValidator.asString(value);
		if (value_string.length() == 0) {
		    return true;
		}

		try {
		    Date.parse(value_string);
		} catch (Exception ex) {
		    return false;
		}

		return true;
	    }

	case 2:
	    {
		if (value instanceof Double) {
		    return true;
		}

		String value_string = AttributeValidator.asString(value);
		if (value_string.length() == 0) {
		    return true;
		}

		try {
		    Double.valueOf(value_string).doubleValue();
		} catch (Exception ex) {
		    return false;
		}

		return true;
	    }

	case 3:
	    {
		if (value instanceof Float) {
		    return true;
		}

		String value_string = AttributeValidator.asString(value);
		if (value_string.length() == 0) {
		    return true;
		}

		try {
		    Float.valueOf(value_string).floatValue();
		} catch (Exception ex) {
		    return false;
		}

		return true;
	    }

	case 4:
	    {
		if (value instanceof Integer) {
		    return true;
		}

		String value_string = AttributeValidator.asString(value);
		if (value_string.length() == 0) {
		    return true;
		}

		try {
		    Integer.valueOf(value_string).intValue();
		} catch (Exception ex) {
		    return false;
		}

		return true;
	    }

	case 0:
	    {
		if (value instanceof Boolean) {
		    return true;
		}

		String value_string = AttributeValidator.asString(value);
		if (value_string.length() == 0) {
		    return true;
		}

		return isBooleanString(value_string);
	    }

	default:
	    return true;
	}
    }
}
