/*
 * Reads a checkbox's indicator settings from named parameters and checks indicator codes against
 * the allowed set.
 */
package unnamed;

public class IndicatorAttributes {
    /**
     * The two arrays run in parallel: INDICATOR_FILL at index 4 maps to 0, and the others map to 1
     * through 5.
     */
    public static final int[] indicatorValues = new int[]{1, 2, 3, 4, 0, 5};
    public static final String[] indicatorNames = new String[]{"INDICATOR_CHECK", "INDICATOR_CIRCLE", "INDICATOR_CROSS", "INDICATOR_DIAMOND", "INDICATOR_FILL", "INDICATOR_IMAGE"};

    public IndicatorAttributes() {
    }

    public static void applyAttributes(ToggleCheckbox checkbox) {
        AttributeReader reader = BaseComponent2.resources;
        // Each reader call gets the field's current value as its last argument, and its result
        // replaces that field.
        checkbox.style = reader.getIntFromTable(checkbox.getParameter("indicator"), "indicator", indicatorNames, indicatorValues, checkbox.style);
        checkbox.images = reader.getImages(checkbox, checkbox.getParameter("indicatorImageList"), checkbox.images);
        checkbox.stateCount = reader.getInt(checkbox.getParameter("numStates"), checkbox.stateCount);
        checkbox.backgroundColor = reader.getColor(checkbox.getParameter("selectColor"), checkbox.backgroundColor);
        checkbox.highlightColor = reader.getColor(checkbox.getParameter("unselectColor"), checkbox.highlightColor);
        String state = checkbox.getParameter("state");
        // A missing state parameter leaves the state as it is. "on" and "off" match in any case;
        // any other text goes through getInt with the current state.
        if (state != null) {
            if (state.equalsIgnoreCase("on")) {
                checkbox.setState(1);
            } else if (state.equalsIgnoreCase("off")) {
                checkbox.setState(0);
            } else {
                checkbox.setState(reader.getInt(state, checkbox.state));
            }
        }

    }

    public static void validateIndicator(int indicator) {
        AttributeValidator.validate(indicator, "indicator", indicatorValues);
    }
}
