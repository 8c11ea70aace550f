/*
 * Holds four public integer edges, all zero until assigned.
 */
package unnamed;

public class IntBounds {
    public int left, top, right, bottom;

    public IntBounds(){

    }
}
