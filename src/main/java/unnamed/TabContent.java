package unnamed;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Panel;

/**
 * The content panel of a TabManager: holds each tab's component and shows only the selected one,
 * sized to the whole panel. It asks for the largest size its components ask for (its CardLayout
 * measures them).
 */
public class TabContent extends Panel {
    public TabManager manager;

    public TabContent(TabManager manager) {
        this.manager = manager;
        setLayout(new CardLayout());
    }

    /** Adds a tab's component, hidden until its tab is chosen. Null (a page not yet made) is skipped. */
    public void addComponent(Component c) {
        if (c == null || c.getParent() == this)
            return;
        c.setVisible(false);
        add(c);
    }

    public void showComponent(Component c) {
        addComponent(c);
        Component[] list = getComponents();
        for (int i = 0; i < list.length; i++)
            list[i].setVisible(list[i] == c);
        invalidate();
        validate();
    }

    public void layout() {
        Insets in = getInsets();
        Component[] list = getComponents();
        for (int i = 0; i < list.length; i++)
            list[i].setBounds(in.left, in.top, getWidth() - in.left - in.right,
                getHeight() - in.top - in.bottom);
    }
}
