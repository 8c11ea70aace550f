/*
 * Maps orientation names to integer codes for ArrowButton. loadOrientation looks up the button's
 * Orientation parameter in these tables, passing the current value along. saveOrientation
 * validates a value against the codes.
 */
package unnamed;

public class Orientation
{
    /**
     * Parallel to orientationNames by index, so UP pairs with 10 and RIGHT with 2.
     */
    public static int[] orientationCodes =
    {
        10, 9,
        0, 2
    };
    public static String[] orientationNames =
    {
        "UP", "DOWN", "LEFT", "RIGHT"
    };

    public static void loadOrientation(ArrowButton btn)
    {
        btn.value = BaseComponent2.resources.getIntFromTable(btn.getParameter(
                "Orientation"),
                                                                                "orientation",
                                                                                orientationNames,
                                                                                orientationCodes,
                                                                                btn.value);
    }

    public static void saveOrientation(int value)
    {
        AttributeValidator.validate(value, "orientation", orientationCodes);
    }
}
