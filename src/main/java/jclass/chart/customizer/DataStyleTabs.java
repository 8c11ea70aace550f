/*
 * Edits the style of one data series: setObject takes a SeriesStyle directly, or the data point
 * style of a DataSeries2, stores it in dataStyle and refreshes the pages, and getObject returns
 * it. A ChartData only replaces the inherited dataView and selects the tab matching its plot type,
 * without refreshing. Tab names come from seriesStyleTabs.
 */
package jclass.chart.customizer;

import unnamed.ChartData;
import unnamed.DataSeries2;
import unnamed.SeriesStyle;
import unnamed.ValueChangeListener;

public class DataStyleTabs extends DataViewTabs implements ValueChangeListener {
    
    public SeriesStyle dataStyle;

//====================================== class implementation

    public DataStyleTabs() { }
    
    public String[][] getTabNames() {
	return seriesStyleTabs;
    }
    
    public Object getObject() {
	return dataStyle;
    }

    public void setObject(Object obj) {
	if (obj instanceof DataSeries2) {
	    dataStyle = ((DataSeries2) obj).getDataPoint();
	    refreshPage();
	    return;
	}
	if (obj instanceof SeriesStyle) {
	    dataStyle = (SeriesStyle) obj;
	    refreshPage();
	    return;
	}
	if (obj instanceof ChartData) {
	    dataView = (ChartData) obj;
	    
	    // pick the style tab that fits the plot type
	    switch(dataView.getPlotType()) {
		case 1:
		    tabTree.selectTab(2, true);
		    break;
		case 0:
		case 2:
		case 3:
		case 5:
		case 6:
		    tabTree.selectTab(1, true);
		    break;
		default:
		    tabTree.selectTab(0, true);
	    }
	}

    }

}
