/*
 * Restyles a BasePanel from its parameters: the background, foreground, font, insets and preferred
 * sizes are each read through the shared BasePanel reader, with the component's current value
 * passed as the default, and written back.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

public class StyleApplier {
  public static void applyStyle( BasePanel component) {
    AttributeReader p = BasePanel.reader;

    Color c = p.getColor( component.getParameter( "background"),
		                      component.getBackground());
    component.setBackground( c);
    c = p.getColor( component.getParameter( "foreground"), 
                    component.getForeground());
    component.setForeground( c);

    Font f = p.getFont( component.getParameter( "font"), 
                        component.getFont());
    component.setFont( f);

    // Insets and preferred sizes are stored straight into fields rather than through setters, so
    // no relayout is triggered here.
    Insets i = p.getInsets( component.getParameter( "insets"),
                            component.insets);
    component.insets = i; 

		component.preferredWidth = p.getInt( component.getParameter( "preferredWidth"),
		                                     component.preferredWidth);
    component.preferredHeight = p.getInt( component.getParameter( "preferredHeight"),
		                                      component.preferredHeight);
  }
}
