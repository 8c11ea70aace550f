package unnamed;

import java.util.Date;
import java.util.Vector;

import jclass.util.JCString;

/**
 * Sorts a Vector of row Vectors on one column and reports, for each original row, its position
 * after the sort.
 */
public class RowSorter
{
    public Vector items;
    public Matcher comparator;
    public int descending;

    /**
     * Creates a sorter for the given items.
     * @param items a <code>Vector</code>
     * @param comparator a <code>Matcher</code>
     */
    public RowSorter(Vector items, Matcher comparator)
    {
        this.items = items;
        this.comparator = comparator;
    }

    /**
     * Indicates whether the first parameter is greater than the
     * second parameter by using the compare algorithm.
     * @param a a key object
     * @param b a key object
     * @param comparator the matcher used to determine if a matches b
     */
    public static boolean isGreater(Object a, Object b, Matcher comparator)
    {
        // Null never counts as greater. Any non-null value counts as greater than null.
        if (a == null && b == null)
            return false;
        if (a == null && b != null)
            return false;
        if (a != null && b == null)
            return true;

        // If comparator is non-null, use it rather than the defaults below
        if (comparator != null)
            return comparator.matches(a, b);

        // Well-known objects that can be directly compared
        else if (a instanceof String && b instanceof String)
            return (((String)a).compareTo((String)b) > 0)? true:false;
        else if (a instanceof Number && b instanceof Number)
            return (((Number)a).doubleValue() > ((Number)b).doubleValue())? true:false;
        else if (a instanceof Date && b instanceof Date)
            return (((Date)a).getTime() > ((Date)b).getTime())? true:false;
        else if (a instanceof JCString && b instanceof JCString)
            return (((JCString)a).f().compareTo(((JCString)b).f()) > 0)? true:false;
        else try {
            // Fallback for mixed or unknown types compares the toString() texts.
            return (a.toString().compareTo(b.toString()) > 0)? true:false;
        }
        catch (Exception e) { }
        // Reached only if the toString() comparison throws; a is then treated as greater.
        return true;
    }

    /**
     * Indicates whether the first parameter is less than the
     * second parameter by using the compare algorithm.
     * @param a a key object
     * @param b a key object
     * @param comparator the matcher used to determine if a matches b
     */
    public static boolean isLess(Object a, Object b, Matcher comparator)
    {
        if (a == null && b == null)
            return false;
        if (a == null && b != null)
            return true;
        if (a != null && b == null)
            return false;

        // If comparator is non-null, use it rather than the defaults below
        if (comparator != null)
            return comparator.matches(b, a);

        // Well-known objects that can be directly compared
        else if (a instanceof String && b instanceof String)
            return (((String)a).compareTo((String)b) < 0)? true:false;
        else if (a instanceof Number && b instanceof Number)
            return (((Number)a).doubleValue() < ((Number)b).doubleValue())? true:false;
        else if (a instanceof Date && b instanceof Date)
            return (((Date)a).getTime() < ((Date)b).getTime())? true:false;
        else if (a instanceof JCString && b instanceof JCString)
            return (((JCString)a).f().compareTo(((JCString)b).f()) < 0)? true:false;
        else try {
            // Fallback for mixed or unknown types compares the toString() texts.
            return (a.toString().compareTo(b.toString()) < 0)? true:false;
        }
        catch (Exception e) { }
        // Reached only if the toString() comparison throws; a is then treated as less.
        return true;
    }

    /**
     * Sorts a multi-dimension Vector and returns the results in an array
     * of integers.
     * @param level the sort level (column to sort on; range is 0 to n).
     * @return an array of integers giving the ascending sort order
     */
    public int[] sortIndices(int level)
    {
        // Direction 0 is ascending.
        return sortIndices(level, 0);
    }

    /**
     * Sorts a multi-dimension Vector and returns the results in an array
     * of integers.
     * @param level the sort level (column to sort on; range is 0 to n).
     * @param direction the sort direction:
     *  <br><code>0</code>   = ascending.
     *  <br><code>1</code> = descending.
     * @return an array of integers giving the sort order, or null if an
     * item is not a <code>Vector</code>
     */
    public int[] sortIndices(int level, int direction)
    {
        // Kept in a field because quickSort reads it on every recursive call.
        descending = direction;

        // List of items to sort is a vector of tables. Null entries are
        // replaced by new tables; each table gets its original index in front.
        boolean pass = true;
        for (int i = 0; i < items.size(); i++) {
            Object obj = items.elementAt(i);
            // Non-Vector items are left in place and skipped, and the method later returns null.
            if (obj != null && !(obj instanceof Vector)) {
                pass = false;
                continue;
            }

            Vector row = (Vector)obj;
            if (row == null)
                items.setElementAt(row = new Vector(), i);
            // Puts the original index in slot 0 of each row. This shifts every column right by
            // one, so the sort below uses level+1.
            row.insertElementAt(new Integer(i), 0);
        }

        // Sort the table
        quickSort(items, level+1);
        // By this point the items are already reordered.
        if (pass == false) {
            for (int i = 0; i < items.size(); i++)
                if (items.elementAt(i) instanceof Vector)
                    ((Vector)items.elementAt(i)).removeElementAt(0);
            return null;
        }

        // Retrieve the table indices
        int[] indices = new int[items.size()];
        for (int i = 0; i < items.size(); i++) {
            Vector row = (Vector)items.elementAt(i);
            // Maps original index to sorted position. If the sorted order is row2, row0, row1, the
            // result is {1, 2, 0}.
            indices[((Integer)row.elementAt(0)).intValue()] = i;
            // Removes the index prefix so the rows get their columns back.
            row.removeElementAt(0);
        }
        return indices;
    }

    /**
     * Sorts a multi-dimension Vector with the QuickSort algorithm.
     * @param list the list of data to sort
     * @param level the sort level
     */
    private void quickSort(Vector list, int level)
    {
        // No need to sort one item
        if (list.size() < 2)
            return;

        // Partition the array
        Vector below = new Vector();
        Vector above = new Vector();
        // The first element is the pivot. Its column value is used if the row is long enough;
        // otherwise the element itself is compared.
        Object p = list.elementAt(0);
        if (p instanceof Vector) {
            Vector vector = (Vector)p;
            if (level < vector.size())
                p = vector.elementAt(level);
        }
        for (int i=1 ; i < list.size(); i++) {
            Object item = list.elementAt(i);
            Object check = item;
            if (check instanceof Vector) {
                Vector vector = (Vector)check;
                // A row too short to have the column compares as null.
                check = null;
                if (level < vector.size())
                    check = vector.elementAt(level);
            }
            // Ascending puts items greater than the pivot above and ties below. Descending uses
            // isLess, so smaller items go above.
            if (descending == 0? isGreater(check, p, comparator):
                                 isLess(check, p, comparator)) {
                above.addElement(item);
            }
            else {
                below.addElement(item);
            }
        }
        quickSort(below, level);
        quickSort(above, level);
        // The pivot goes after the sorted lower part, which places it between the two partitions.
        below.addElement(list.elementAt(0));
        joinPartitions(list, below, above);
    }

    /**
     * Joins the array partitions.
     * @param vector the target array
     * @param lower the lower partition
     * @param upper the upper partition
     */
    private void joinPartitions(Vector vector, Vector lower, Vector upper)
    {
        // The target is cleared before copying, so it must not be either partition.
        vector.removeAllElements();
        for (int i=0; i < lower.size(); i++)
            vector.addElement(lower.elementAt(i));
        for (int i=0; i < upper.size(); i++)
            vector.addElement(upper.elementAt(i));
    }
}
