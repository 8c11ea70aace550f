/*
 * Tabbed page holding one chart view: setObject takes a ChartData or a JCChart's view 0 and
 * refreshes the tabs only when a view is set; getObject returns it.
 */
package jclass.chart.customizer;

import jclass.chart.JCChart;

import unnamed.ChartData;
import unnamed.ValueChangeListener;

public class DataViewTabs extends TabbedPropertyPage implements ValueChangeListener {
    
    public ChartData dataView;

//================================================== class Implementation

    public DataViewTabs() { }

    public void setObject(Object obj) {
	if (obj instanceof JCChart) {
	    dataView = ((JCChart) obj).getDataView(0);
	}
	else if (obj instanceof ChartData) {
	    dataView = (ChartData) obj;
	}
	if (dataView != null) {
	    refreshPage();
	}
    }

    public Object getObject() {
	return dataView;
    }
}
