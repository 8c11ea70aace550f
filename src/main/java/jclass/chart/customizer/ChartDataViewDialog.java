/*
 * An add/remove dialog for data views with a live preview chart. setValue records the chart whose
 * 3D depth, rotation and elevation the preview copies, and that copy happens only when the preview
 * is first built, so setValue must come before the first refreshPreview. setObject accepts only
 * data views and forwards them to the customizer page and, once it exists, to the preview.
 */
package jclass.chart.customizer;

import jclass.chart.JCChart;

import unnamed.ChartData;
import unnamed.GraphListenerSource;

public class ChartDataViewDialog extends JCAddRemoveDialog
	implements GraphListenerSource
{
	public JCChart	chart;
    public JCChart parentChart;
	public ChartData	dataView;

	public void setObject(Object obj)
	{
	    if (obj == null)
	        return;
	    if (obj instanceof ChartData) {
	        dataView = (ChartData)obj;
	    	super.customizerPage.setObject(obj);
	    	if (chart != null)
	    	    chart.setDataView(0, dataView);
	    }
	}
    
    public void setValue(Object obj) {
        if (obj instanceof JCChart)
            parentChart = (JCChart)obj;
    }
    
    public Object getObject2() {
        return dataView;
    }
	
	public boolean hasPreview() {
	    return true;
	}
	
	/**
	 * Creates the preview chart, adds it and resizes the frame only once; every call then shows
	 * the current data view as view 0.
	 */
	public void refreshPreview() {
	    if (chart == null) {
	        chart = new JCChart();
	        if (parentChart != null) {
    	        chart.getChartArea().setDepth(
    	            parentChart.getChartArea().getDepth());
    	        chart.getChartArea().setRotation(
    	            parentChart.getChartArea().getRotation());
    	        chart.getChartArea().setElevation(
    	            parentChart.getChartArea().getElevation());
    	    }
    		add("Center",chart);
    		JCPropertyPage.sizeFrameToFit(this);
    	}
        chart.setDataView(0, dataView);
	}
}
