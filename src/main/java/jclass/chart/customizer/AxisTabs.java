/*
 * Tab container for one axis. setObject takes an axis directly or the first x axis of a chart, and
 * redraws only once an axis is known.
 */
package jclass.chart.customizer;

import java.awt.GridLayout;

import jclass.chart.JCChart;

import unnamed.AxisConfig;
import unnamed.ValueChangeListener;

public class AxisTabs extends TabbedPropertyPage implements ValueChangeListener
{
    public AxisConfig axis;

    public AxisTabs() { }

    public void setup()
    {
        super.setup();
        setLayout(new GridLayout(1,1));
    }

    public void setObject(Object obj)
    {
	if (obj instanceof JCChart)
	    axis = ((JCChart)obj).getChartArea().getXAxis(0);
	else if (obj instanceof AxisConfig)
	    axis = (AxisConfig)obj;
	// Redraw the tab
	if (axis != null)
	    refreshPage();
    }
    public Object getObject()
    {  return axis;
    }

}
