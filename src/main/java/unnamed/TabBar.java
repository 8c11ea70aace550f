package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;

/**
 * The row of tabs of a TabManager. Tabs before the manager's first visible tab are hidden; when
 * the rest do not fit, the arrow panel takes the right end.
 */
public class TabBar extends Panel {
    public TabManager tabModel;
    public TabArrowPanel scrollButton;

    public TabBar(TabManager manager) {
        tabModel = manager;
        setLayout(null);
        scrollButton = new TabArrowPanel(this);
    }

    public GridItem[] getTabs() {
        Component[] list = getComponents();
        int n = 0;
        for (int i = 0; i < list.length; i++)
            if (list[i] instanceof GridItem)
                n++;
        GridItem[] tabs = new GridItem[n];
        n = 0;
        for (int i = 0; i < list.length; i++)
            if (list[i] instanceof GridItem)
                tabs[n++] = (GridItem) list[i];
        return tabs;
    }

    public int getTabCount() {
        return getTabs().length;
    }

    /** Stretched tabs share the whole bar, so they never scroll. */
    public boolean isScrollDisabled() {
        return tabModel.tabStretch;
    }

    /** Called before the selected tab changes: the bar is to be laid out again. */
    public void prepareSelection() {
        invalidate();
    }

    public Dimension getPreferredSize() {
        GridItem[] tabs = getTabs();
        int w = 0, h = 0;
        for (int i = 0; i < tabs.length; i++) {
            Dimension d = tabs[i].getPreferredSize();
            w += d.width;
            h = Math.max(h, d.height);
        }
        return new Dimension(w, h + 2);
    }

    public void layout() {
        GridItem[] tabs = getTabs();
        int h = getHeight(), x = 0;
        int first = isScrollDisabled() ? 0 : Math.min(tabModel.firstVisibleTab, Math.max(0, tabs.length - 1));
        int stretch = (isScrollDisabled() && tabs.length > 0) ? getWidth() / tabs.length : 0;
        tabModel.lastVisibleTab = first;
        for (int i = 0; i < tabs.length; i++) {
            if (i < first) {
                tabs[i].setVisible(false);
                continue;
            }
            int w = stretch > 0 ? stretch : tabs[i].getPreferredSize().width;
            tabs[i].setBounds(x, 0, w, h);
            tabs[i].setVisible(true);
            if (x + w <= getWidth())
                tabModel.lastVisibleTab = i;
            x += w;
        }
        boolean overflow = !isScrollDisabled() && (x > getWidth() || first > 0);
        if (overflow) {
            if (scrollButton.getParent() != this)
                add(scrollButton, 0);
            scrollButton.layout();
        } else if (scrollButton.getParent() == this) {
            remove(scrollButton);
        }
    }

    /** Repaints every tab, after the selection moved. */
    public void paintTabs(Graphics g) {
        GridItem[] tabs = getTabs();
        for (int i = 0; i < tabs.length; i++)
            tabs[i].repaint();
        if (g != null)
            g.dispose();
    }
}
