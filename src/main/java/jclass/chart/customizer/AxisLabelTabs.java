/*
 * Label tabs for an axis: they select the tab that matches the axis's current annotation method.
 */
package jclass.chart.customizer;

import unnamed.AxisConfig;
import unnamed.ValueChangeListener;

public class AxisLabelTabs
    extends AxisTabs
    implements ValueChangeListener
{

    /**
     * Constructor.
     */
    public AxisLabelTabs() {
        super();
    }

    /**
     * Returns the tab names.
     */
    public String[][] getTabNames() {
        return TabbedPropertyPage.labelTabs;
    }

    public void setObject(Object orig) {
        super.setObject(orig);
        if ( axis instanceof AxisConfig ) {
            int index = axis.getAnnotationMethod();
            // Method 0 selects tab 0, method 2 selects tab 1 and method 1 selects tab 2. Any other
            // method leaves the current tab selected.
            if (index == 0) tabTree.selectTab(0,true);
            else if (index == 2) tabTree.selectTab(1,true);
            else if (index == 1) tabTree.selectTab(2,true);
        }
    }

}
