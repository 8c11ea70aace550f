package unnamed;

import java.io.Serializable;

/**
 * The margins an axis's labels need: the overhang before the axis's start (leading: left or
 * top), after its end (trailing: right or bottom), and their extent across the axis.
 */
public class IntTriplet implements Serializable {

    public int leading;
    public int trailing;
    public int extent;

}
