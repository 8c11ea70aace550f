package hp.ov.jovgraph.util;

import java.awt.Graphics;

/**
 * A ControlTab that stands in for a tab class.
 * It does nothing on apply or reset and paints an error message
 * naming the tab class.
 * @see ControlPanel
 * @see ControlTab
 */

public final class PlaceHolderTab extends ControlTab {

    /**
     * Class name shown in the error text; never loaded here.
     */
    public String tabClass;

    /**
     * Instantiate a ControlTab place-holder object.
     * @param name Name of this tab.
     * @param tabClass The name of the class (hopefully a subclass of a
     * ControlTab) that (presumably) implements the tab panel.
     */
    public PlaceHolderTab(String name, String tabClass) {
	super(name);
	this.tabClass = tabClass;
    }

    /**
     * No-op, so applyChanges and cancelChanges can pass over a placeholder harmlessly.
     */
    public void apply(Controllable target) {
    }

    public void reset(Controllable target) {
    }

    public void paint(Graphics g) {
	super.paint(g);
	// The message is repainted on every paint, naming the class held in tabClass.
	g.drawString("ERROR: Can't load control tab class", 0, g.getFontMetrics().getAscent());
	g.drawString(tabClass, 0, 40);
    }

}
