/*
 * Panel of two arrow buttons at the right end of a TabBar, used to step the selected tab left or
 * right. layout() places the panel and its arrows and enables each arrow from the current
 * selection and tab overflow. When the last tab runs under the panel, paintPanel draws a jagged
 * left edge. Arrow actions change the tab model's selection, repaint the tabs, and repaint this
 * panel only if the overflow state changed.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Polygon;

public class TabArrowPanel extends BasePanel
    implements GraphListenerSource
{

    public TabArrowPanel(TabBar tabbar)
    {
        // The shared static counter gives every instance a distinct name, such as tabarrowpanel0
        // and tabarrowpanel1.
        setName((new StringBuffer()).append("tabarrowpanel").append(count++).toString());
        tabBar = tabbar;
        setLayout(null);
        leftArrow = new ArrowButton(0);
        add(leftArrow);
        leftArrow.addActionListener(this);
        rightArrow = new ArrowButton(2);
        add(rightArrow);
        rightArrow.addActionListener(this);
        leftArrow.size = (rightArrow.size = 250);
    }

    /**
     * Overridden to do nothing, so the setLayout(null) call in the constructor and any later call
     * install no manager, and layout() alone positions the arrows.
     */
    public final void setLayout(LayoutManager layoutmanager)
    {
    }

    public void paintPanel(Graphics g)
    {
        if (!isTabVisible())
        {
            // Without overflow the panel paints as a plain BasePanel with no jagged edge.
            super.paintPanel(g);
            return;
        }
        synchronized (this)
        {
            // jagged left edge showing that further tabs are hidden
            Polygon polygon = new Polygon();
            int i = size().width;
            int j = size().height;
            polygon.addPoint(0, 0);
            int k = 1;
            int i1 = 0;
            for (int j1 = 2; j1 < j; j1 += 3)
            {
                // The x offset steps through 0, 2, 1 and repeats. With k = 1 the points are (0,2),
                // (2,5), (1,8), (0,11) and so on, one every 3 pixels down the height.
                polygon.addPoint(i1, j1);
                if (i1 == k)
                {
                    i1 = k - 1;
                } else
                if (i1 == k - 1)
                {
                    i1 = k + 1;
                } else
                if (i1 == k + 1)
                {
                    i1 = k;
                }
            }

            // The last three points close the shape along the bottom and right edges, so the fill
            // covers everything right of the jagged line. The fill uses whatever color the
            // Graphics already holds.
            polygon.addPoint(0, j);
            polygon.addPoint(i, j);
            polygon.addPoint(i, 0);
            g.fillPolygon(polygon);
            g.setColor(ComponentHelper.brighten(getBackground()));
            // The loop stops before the last two points, so the highlight traces only the jagged
            // left edge from (0,0) down to (0,height), not the bottom or right sides.
            for (int k1 = 1; k1 < polygon.npoints - 2; k1++)
            {
                g.drawLine(polygon.xpoints[k1 - 1], polygon.ypoints[k1 - 1], polygon.xpoints[k1], polygon.ypoints[k1]);
            }

        }
    }

    /**
     * True when the last GridItem child reaches or passes this panel's left edge, meaning it runs
     * under the arrows. False with no tabs.
     */
    public synchronized boolean isTabVisible()
    {
        if (tabBar.getTabCount() == 0)
        {
            return false;
        }
        Component acomponent[] = tabBar.getComponents();
        Component component = null;
        for (int i = 0; i < acomponent.length; i++)
        {
            if (acomponent[i] instanceof GridItem)
            {
                component = acomponent[i];
            }
        }

        if (component == null)
        {
            return false;
        }
        // A tab ending exactly at the panel's left edge still counts as visible, because only a
        // strict less-than returns false.
        if (component.bounds().x + component.bounds().width < bounds().x)
        {
            return false;
        } else
        {
            return true;
        }
    }

    /** True while either arrow can move the selection. */
    public boolean isActive()
    {
        return leftArrow.isEnabled() || rightArrow.isEnabled();
    }

    /**
     * The panel is 37 pixels wide at the tab bar's right end, with 15 by 15 arrows at x 7 and x
     * 22. At position 5 the arrows sit at the top; otherwise they sit at the bottom, so a 30-pixel
     * bar puts them at y 15.
     */
    public void layout()
    {
        int i = tabBar.size().height;
        int j = 0;
        if (tabBar.tabModel.getPosition() != 5)
        {
            j = i - 15;
        }
        BaseComponent2.reshapeComponent(this, tabBar.size().width - 37, 0, 37, i);
        BaseComponent2.reshapeComponent(leftArrow, 7, j, 15, 15);
        BaseComponent2.reshapeComponent(rightArrow, 22, j, 15, 15);
        int k = tabBar.tabModel.getSelectedIndex();
        // Left is enabled only past the first tab, and right is enabled only while a tab runs
        // under the panel.
        leftArrow.enable(k > 0);
        rightArrow.enable(isTabVisible());
    }

    /**
     * Handles an arrow press by moving the selected index down or up by one. It does no range
     * check here and relies on the arrows' enabled states.
     */
    public void addGraphListener(ModifiedActionEvent modifiedactionevent)
    {
        boolean flag = isTabVisible();
        int i = tabBar.tabModel.getSelectedIndex();
        if (modifiedactionevent.getSource() == leftArrow)
        {
            tabBar.tabModel.setSelectedIndex(--i);
        } else
        if (modifiedactionevent.getSource() == rightArrow)
        {
            tabBar.tabModel.setSelectedIndex(++i);
        }
        tabBar.paintTabs(tabBar.getGraphics());
        // The overflow state is compared before and after the step so the panel repaints only when
        // the jagged edge has to appear or disappear.
        if (flag != isTabVisible())
        {
            repaint();
        }
    }

    public TabBar tabBar;
    public ArrowButton leftArrow;
    public ArrowButton rightArrow;
    /**
     * Shared by all instances and only ever incremented, to build unique component names.
     */
    public static int count = 0;

}
