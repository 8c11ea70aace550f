/*
 * Supplies the dataViewTabs names to DataViewTabs, which tracks the edited view and refreshes its
 * pages.
 */
package jclass.chart.customizer;

import unnamed.ValueChangeListener;

public class DataViewCustomizer extends DataViewTabs implements ValueChangeListener {
    
//======================================== class Implementation

    public DataViewCustomizer() { }
    
    public String[][] getTabNames() {
	return dataViewTabs;
    }

}
