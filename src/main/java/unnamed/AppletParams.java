package unnamed;

import java.awt.Color;

/**
 * Sets a DataPanel up from its applet's parameters: background and foreground (colours as
 * "#rrggbb" or a number), each under prefix + name when a prefix is given.
 */
public class AppletParams {
    public static void load(DataPanel panel, String prefix) {
        Color c = color(panel, prefix, "background");
        if (c != null) {
            panel.setBackground(c);
        }
        c = color(panel, prefix, "foreground");
        if (c != null) {
            panel.setForeground(c);
        }
    }

    private static Color color(DataPanel panel, String prefix, String name) {
        String s = panel.applet.getParameter(prefix == null ? name : prefix + "." + name);
        try {
            return s == null ? null : Color.decode(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
