/*
 * Each parameter is looked up by name on the component and converted by the shared
 * AttributeReader, with the component's current value passed as the fallback.
 */
package unnamed;

/**
 * Applies a component's colour, font, inset and border parameters; BaseComponent2.configure
 * calls it. The component's current values are the defaults.
 */
public class Configurator {

	/**
	 * borderNames and borderValues are parallel: the name at an index maps to the constant at the
	 * same index (e.g. "in" to BORDER_IN), so the two arrays must keep the same order and length.
	 */
	public static final String[] borderNames = { "none", "plain", "in", "out", "etched_in",
		"etched_out" };
	public static final int[] borderValues = { BorderedComponent.BORDER_NONE,
		BorderedComponent.BORDER_PLAIN, BorderedComponent.BORDER_IN, BorderedComponent.BORDER_OUT,
		BorderedComponent.BORDER_ETCHED_IN, BorderedComponent.BORDER_ETCHED_OUT };

	public static void configure(BaseComponent2 c) {
		AttributeReader r = BaseComponent2.resources;
		c.setBackground(r.getColor(c.getParameter("background"), c.getBackground()));
		c.setForeground(r.getColor(c.getParameter("foreground"), c.getForeground()));
		c.setFont(r.getFont(c.getParameter("font"), c.getFont()));
		// The insets fall back to the border insets.
		c.setInsets(r.getInsets(c.getParameter("insets"), c.getBorderInsets()));
		c.setMargins(r.getInsets(c.getParameter("margins"), c.getMargins()));
		c.setBorderWidth(r.getInt(c.getParameter("borderWidth"), c.getBorderWidth()));
		c.setBorderType(r.getIntFromTable(c.getParameter("borderStyle"), "borderStyle",
			borderNames, borderValues, c.getBorderType()));
		// These two fields are assigned directly rather than through a setter.
		c.highlightThickness = r.getInt(c.getParameter("highlightThickness"), c.highlightThickness);
		c.focusColor = r.getColor(c.getParameter("highlightColor"), c.focusColor);
	}
}
