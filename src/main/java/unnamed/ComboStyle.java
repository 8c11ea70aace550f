/*
 * Reads a combo box's "Style" parameter and checks style codes against three allowed values.
 * registerStyle looks the name up in styleNames, takes the value at the same position in
 * styleValues, and falls back to the bean's current style.
 */
package unnamed;

//
// Reads and validates the combo box style property
//
public class ComboStyle {
    //
    // Style values and their names
    //
    public final static int styleValues[] = { 0, 1, 2 };
    /**
     * The two arrays must stay the same length and order.
     */
    public final static String styleNames[] = { "COMBOBOX_SIMPLE",
                                         "COMBOBOX_DROPDOWN",
                                         "COMBOBOX_DROPDOWN_LIST" };
                                         

    public static void registerStyle(ComboBox bean) {
        bean.setStyle(BasePanel.reader.getIntFromTable(bean.getParameter("Style"),
                                           "style", styleNames, styleValues,
                                           bean.style));
    }

    public static void validateStyle(int style) {
        AttributeValidator.validate(style, "style", styleValues);
    }
}
