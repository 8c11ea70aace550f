package jclass.chart.customizer;

import unnamed.ValueChangeListener;

/**
 * Tab index 0 is View, 1 means a formula originator is set, and 2 means a placement axis is set.
 * The originator wins when both are set.
 */
public class AxisAttachTabs
    extends AxisTabs
    implements ValueChangeListener
{
    /**
     * Constructor.
     */
    public AxisAttachTabs() {
        super();
    }

    /**
     * Returns the tab names.
     */
    public String[][] getTabNames() {
        return axisViewTabs;
    }

    public void setObject(Object newObject) {
        super.setObject(newObject);
        if (axis != null) {

            // Get current selected index based on attachment type :
            int val = 0; // default is View
            if (axis.getFormula().getOriginator() != null) {
                val = 1;
            }
            else if (axis.getPlacementAxis() != null) {
                val = 2;
            }

            // select the correct page :
            tabTree.selectTab(val, true);
        }
    }

}
