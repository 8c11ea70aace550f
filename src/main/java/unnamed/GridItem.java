package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Graphics;

/**
 * One tab of a TabManager: a label in the tab bar with the component it brings into view.
 */
public class GridItem extends GridPanel {
    public TabManager manager;
    public Component component;
    public boolean selected = false;

    public GridItem(TabManager manager) {
        super(null);
        this.manager = manager;
    }

    public Component getComponent() {
        return component;
    }

    public void setComponent(Component c) {
        component = c;
    }

    public void setSelected(boolean state) {
        selected = state;
        if (manager.currentTabFont != null)
            setFont(state ? manager.currentTabFont : manager.getFont());
        repaint();
    }

    /** A click selects this tab. */
    public boolean mouseDown(Event evt, int x, int y) {
        manager.selectTab(manager.indexOfTab(this), true);
        return true;
    }

    /** A tab outline open at the bottom when selected, so the tab joins its page. */
    public void paintBorder(Graphics g) {
        int w = size().width - 1, h = size().height - 1;
        g.setColor(Color.white);
        g.drawLine(0, h, 0, 2);
        g.drawLine(0, 2, 2, 0);
        g.drawLine(2, 0, w - 2, 0);
        g.setColor(Color.black);
        g.drawLine(w - 2, 0, w, 2);
        g.drawLine(w, 2, w, h);
        if (!selected) {
            g.setColor(Color.white);
            g.drawLine(0, h, w, h);
        }
    }
}
