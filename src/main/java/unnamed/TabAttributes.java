/*
 * Copies a TabManager's string parameters into its fields through the shared BasePanel.reader.
 * Each read passes the field's current value as the fallback, so a missing parameter keeps the
 * existing setting. Named choices are looked up in parallel name and code arrays, where a name's
 * position picks the code at the same position.
 */
package unnamed;

/**
 * The <code>TabAttributes</code> class reads the attributes of a
 * <code>TabManager</code> from its parameters.
 */
public class TabAttributes
{
    //++++ TabBar attributes
    public static final String shapeNames[] =
        { "RECTANGLE", "SLANTED" };
    public static final int shapeCodes[] =
        { 0, 1 };

    public static final String sideNames[] =
        { "TOP", "BOTTOM" };
    /**
     * Parallel to sideNames: TOP gives 1 and BOTTOM gives 5, which setTabSide places at North and
     * South.
     */
    public static final int sideCodes[] =
        { 1, 5 };

    /**
     * Declared before its names but still parallel to them: COLOR_PAGE gives 0 and COLOR_INHERIT
     * gives 1.
     */
    public static final int colorPolicyCodes[] =
        { 0, 1 };
    public static final String colorPolicyNames[] =
        { "COLOR_PAGE", "COLOR_INHERIT" };

    public static void applyTabAttributes(TabManager c)
    {
        AttributeReader res = BasePanel.reader;
        c.alignment = res.getInt(c.getParameter("alignment"), c.alignment);
        c.tabResize = res.getBoolean(c.getParameter("tabResize"), c.tabResize);
        c.currentTabFont = res.getFont(c.getParameter("CurrentTabFont"), c.currentTabFont);
        c.firstVisibleTab = res.getInt(c.getParameter("FirstVisibleTab"), c.firstVisibleTab);
        c.tabStretch = res.getBoolean(c.getParameter("tabStretch"), c.tabStretch);
        c.tabSpacing = res.getInt(c.getParameter("TabSpacing"), c.tabSpacing);
        c.tabShape = res.getIntFromTable(c.getParameter("TabShape"), "shape", shapeNames, shapeCodes, c.tabShape);
        // No fallback is passed here, so tabLabels is only replaced when the parameter is present.
        if (c.getParameter("TabLabels") != null)
            c.tabLabels = AttributeReader.getStringArray(c.getParameter("TabLabels"));
        // Assigns the field directly rather than calling setTabSide, so the tab bar is not moved
        // by this read.
        c.tabSide = res.getIntFromTable(c.getParameter("TabSide"), "side", sideNames, sideCodes, c.tabSide);
        c.colorPolicy = res.getIntFromTable(c.getParameter("TabColorPolicy"), "color_policy", colorPolicyNames, colorPolicyCodes, c.colorPolicy);
    }

    public static void validateTabSide(int tabSide)
    {
        // Checks against sideCodes, so only 1 and 5 are the listed side values.
        AttributeValidator.validate(tabSide, "TabSide", sideCodes);
    }
}
