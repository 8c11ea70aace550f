/*
 * Tab container for a chart area. setObject takes the area of a chart or a given ThreeDPlotArea
 * and redraws only once one is known. getTabNames returns the inherited chartAreaTabs table.
 */
package jclass.chart.customizer;

import jclass.chart.JCChart;

import unnamed.ThreeDPlotArea;
import unnamed.ValueChangeListener;

public class ChartAreaTabs extends JCChartTabs implements ValueChangeListener
{
    public ThreeDPlotArea chartArea;

    public String [][]getTabNames()
    {  return chartAreaTabs; 
    }

    public void setObject(Object obj)
    {

	if (obj instanceof JCChart)
            chartArea = ((JCChart)obj).getChartArea();
	else if (obj instanceof ThreeDPlotArea)
            chartArea = (ThreeDPlotArea)obj;
	// Redraw the tab
	if (chartArea != null)
	    refreshPage();
    }

    public Object getObject()
    {  return chartArea; 
    }
}
