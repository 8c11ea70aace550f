package unnamed;

/**
 * The <code>TableAttributes</code> class reads the "Rows" and "multiline"
 * attributes of a <code>LineTextArea</code>.
 */
public class TableAttributes
{
    /**
     * Reads the "Rows" parameter into columns and "multiline" into wordWrap. Each uses the field's
     * current value as its fallback.
     */
    public static void applyTableAttributes(LineTextArea c)
    {
        AttributeReader r = BaseComponent2.resources;

        c.columns = r.getInt(c.getParameter("Rows"), c.columns);
        c.wordWrap = r.getBoolean(c.getParameter("multiline"), c.wordWrap);
    }
}
