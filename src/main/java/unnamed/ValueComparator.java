/*
 * Compares two objects and returns the result as a long rather than an int.
 */
package unnamed;

public interface ValueComparator
{

    public abstract long compare(Object obj, Object obj1);
}
