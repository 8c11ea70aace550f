package unnamed;

/**
 * 'Constants' and general functions used in frames-related classes.
 */
public final class FrameTargets {

    /*
      'Constants' for frame targets. These target names are special to the
      frameset: content will not be loaded into a frame with one of these
      names. You can imagine these as reserved words.
    */
    public static String SELF_TARGET = "_self"; //same frame
    public static String PARENT_TARGET = "_parent"; //parent frame
    public static String TOP_TARGET = "_top"; //top-level of the current window
    public static String BLANK_TARGET = "_blank"; //new window of the default type

    /**
     *  Tests to see if two objects are equal. Extends on Object.equals() in
     * that null objects <b>can</b> be tested for equality. Thus, two
     * null objects test for equality with this method, but fail when
     * tested with Object.equals();
     *
     *@param obj1 First object to be tested.
     *@param obj2 Second object to be tested.
     *@return True if the two objects are equal in value.
     */
    public static boolean equalsNullSafe(Object obj1, Object obj2) {
        // A null first argument equals only a null second argument.
        if (obj1 == null) {
            return obj2 == null;
        } else {
            // Otherwise obj1's equals decides, so the result depends on argument order whenever
            // equals is not symmetric.
            return obj1.equals(obj2);
        }
    }

    /**
     * Checks that a double value lies in the [0,1] interval.
     * NaN values are not rejected.
     *
     * @param d double value whose percentage we have to check.
     * @throws java.lang.IllegalArgumentException if value is greater than 1 or less than 0.
     */
    public static void checkPercentage(double d) throws IllegalArgumentException {
        // Both bounds are inclusive, so 0 and 1 pass and 1.0001 fails. NaN fails both comparisons
        // and is therefore accepted.
        if (d > 1 || d < 0)
            throw new IllegalArgumentException(new StringBuffer(String.valueOf(d)).append(" is not a valid percentage value. It should be <= 1 && >= 0").toString());

    }


}
