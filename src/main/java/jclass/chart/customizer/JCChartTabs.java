/*
 * A tabbed customizer that holds a chart and refreshes its pages whenever a chart is set.
 */
package jclass.chart.customizer;

import jclass.chart.JCChart;

import unnamed.ValueChangeListener;

/**
 *	JCChartTabs is the base customizer for a chart.
 *
 */
public class JCChartTabs extends TabbedPropertyPage implements ValueChangeListener 
{
    public void setObject(Object obj)
    {
        // Other object types are ignored without a refresh, so getObject keeps returning the
        // previous chart.
        if (obj instanceof JCChart)
        {
            chart = (JCChart)obj;
            refreshPage();
        }
    }

    public Object getObject()
    {
            return chart;
    }

    /*================================================ */
    /* Public data 
    /*================================================ */
	public JCChart chart;

}
