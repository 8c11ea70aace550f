/*
 * Holds a static list of thirteen default colors and passes change notices on to the handler when
 * one is set. With no handler, dispatch does nothing.
 */
package unnamed;

import java.awt.Color;
import java.io.Serializable;

public class PaletteHolder implements Serializable {
    public SeriesStyle handler;
    public static Color[] defaultColors = new Color[]{Color.red, Color.orange, Color.blue, Color.lightGray, Color.magenta, Color.yellow, Color.gray, Color.green, Color.darkGray, Color.cyan, Color.black, Color.pink, Color.white};

    public void dispatch(boolean changed, int index) {
        if (this.handler != null) {
            this.handler.notifyChanged(changed, index);
        }

    }
}
