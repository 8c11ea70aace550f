package unnamed;

/**
 * Reads the title defaults of a <code>TitledComponent</code> from its parameters.
 */
public class TitleDefaults {

    /**
     * Apply the title and shadow thickness parameters to the given component.
     */
    public static void applyTitleDefaults(TitledPanel f) {
        // Values come from the shared BasePanel reader. Each field's current value is passed as
        // the fallback. Parameter names are "title" and "ShadowThickness".
        AttributeReader theParameterReader = BasePanel.reader;

        // sets the title attribute
        f.title = theParameterReader.getObject(f, f.getParameter("title"), f.title);

        f.shadowThickness = theParameterReader.getInt(f.getParameter("ShadowThickness"),
					    f.shadowThickness);
    }


}
