/*
 * Serializable plain holder for three public ints, with no behavior or checks.
 */
package unnamed;

import java.io.Serializable;

public class IntTriplet implements Serializable {

    public int leading;
    public int trailing;
    public int extent;

}
