/*
 * Header tabs reused for the footer: a ChartComponent is edited directly and a JCChart supplies
 * its footer; both refresh the page, and other objects are ignored.
 */
package jclass.chart.customizer;

import jclass.chart.JCChart;

import unnamed.ChartComponent;
import unnamed.ValueChangeListener;

public class FooterTabs extends HeaderTabs implements ValueChangeListener {
    
//======================================= Class Implementation

    public FooterTabs() { }
    
    public void setObject(Object obj) {
	if (obj instanceof ChartComponent) {
	    title = (ChartComponent) obj;
	    refreshPage();
	    return;
	}
	if (obj instanceof JCChart) {
	    title = ((JCChart) obj).getFooter();
	    refreshPage();
	    return;
	}
    }
}
