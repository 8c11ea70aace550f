package unnamed;

/**
 * The <code>OrientationAttributes</code> class reads the orientation and
 * radio behavior attributes of a <code>CheckboxGroup</code>.
 */
public class OrientationAttributes
{
    // Orientation
    public static final String orientationNames[] =
        { "vertical", "horizontal" };
    /**
     * Pairs by position with orientationNames: "vertical" maps to 1 and "horizontal" to 0.
     */
    public static final int orientationCodes[] =
        { 1, 0 };

    public static void applyOrientationAttributes(CheckboxGroup c)
    {
        AttributeReader resources = BasePanel.reader;
        
        c.setOrientation(resources.getIntFromTable(c.getParameter("orientation"),
            "orientation", orientationNames, orientationCodes, c.orientation));
        // Without a RadioBehavior parameter, the current enabled value is kept.
        c.setGroupEnabled(resources.getBoolean(c.getParameter("RadioBehavior"), c.enabled)); 
    }
}
