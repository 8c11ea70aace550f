/*
 * Lists the data series of one data view in the outline tree and keeps the current page showing
 * that view or the selected series. A chart is reduced to its first data view before listing.
 */
package jclass.chart.customizer;

import jclass.chart.JCChart;

import unnamed.BranchNode;
import unnamed.ChartData;
import unnamed.DataSeries2;
import unnamed.GraphListenerSource;
import unnamed.ItemChangeListener2;

/**
 * This non-interactive editor displays a list of the data series
 * of a data view.
 */
public class ChartDataList extends OutlinedPropertyPage
	implements ItemChangeListener2, GraphListenerSource
{
	public ChartData dataView;

	public String[] getPageNames ()
	{
		return OutlinedPropertyPage.dataViewPageNames;
	}

	public void setup ()
	{
		super.setup ();
	}

	public Object getObject()
	{
		return dataView;
	}

	public void setObject (Object obj)
	{
		if (obj instanceof JCChart)
			setObject (((JCChart)obj).getDataView (0));
		else if (obj instanceof ChartData) {
			dataView = (ChartData)obj;

			if (dataView != null) {
			    // The label shows the count, such as "3 Series:"; a series with no name is titled
			    // by its position, so an unnamed third series becomes Series2.
			    int numSets = dataView.getDataSetCount();
			    String label = String.valueOf(numSets) + " Series:";
			    seriesLabel.setText(label);
    	    	BranchNode rootItem = (BranchNode)tree.getRoot();
    	    	int i;
                for (i=0; i<numSets; i++) {
                    DataSeries2 series = dataView.getDataSet(i);
                    String title = series.getSeriesName();
                    if ((title == null) || title.equals(""))
    	                title = "Series"+String.valueOf(i);
    	            updateTreeItem(rootItem, title, i, series);
    	        }
    	        // After the loop i equals numSets, so the closing entry comes right after the last
    	        // series.
    	        updateTreeItem(rootItem, null, i, null);
        	    selectFirstItem();
				tree.setRoot(rootItem);
			}

		}
		// The current page first receives the data view and then the selected series, if there is
		// one, so it ends up editing the more specific object.
		if ((dataView != null) && (currentPage != null)) {
			currentPage.setObject(dataView);
			Object selected = getSelectedObject();
			if (selected != null)
				currentPage.setObject (selected);
		}
    }
}
