/*
 * Axis customizer whose tab set is the axisTabs table inherited from AxisTabs.
 */
package jclass.chart.customizer;

import unnamed.ValueChangeListener;

/**
 * The AxisCustomizer.
 */
public class AxisCustomizer
    extends AxisTabs
    implements ValueChangeListener
{

    /**
     * Constructor.
     */
    public AxisCustomizer() {
        super();
    }

    /**
     * Returns the tab names.
     */
    public String[][] getTabNames() {
        return axisTabs;
    }

}
