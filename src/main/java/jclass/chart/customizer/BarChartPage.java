/*
 * Edits the stacking settings of a bar data view: the 100 percent flag, the cluster width and the
 * cluster overlap. setObject takes data view 0 of a chart or a given ChartData. It enables the
 * widgets only for plot types 9 and 10 when a stack helper exists, and valueChanged writes each
 * edit to that helper.
 */
package jclass.chart.customizer;

import jclass.chart.JCChart;

import unnamed.BooleanPropertyEditor;
import unnamed.ChartData;
import unnamed.ClusterSettings;
import unnamed.GridPanel;
import unnamed.LayoutManager2;

public class BarChartPage extends JCPropertyPage
{
    public BooleanPropertyEditor percent100Check;
    public JCIntegerEditor clusterWidthField, clusterOverlapField;
    public ChartData barDataView;

    // Construct the appearance
    public void setup()
    {
        setLayout(new LayoutManager2(2,1,3));

	// 100%
	add(new GridPanel("100 percent:"));
	percent100Check = new BooleanPropertyEditor("");
	percent100Check.addPropertyChangeListener(this);
	add(percent100Check);

	// Cluster Width
	add(new GridPanel("Cluster Width:"));
	clusterWidthField = new JCIntegerEditor(4);
	clusterWidthField.addPropertyChangeListener(this);
	clusterWidthField.setBackground(this.defaultBackground);
	clusterWidthField.setBoundary(100);
	add(clusterWidthField);

	// Cluster Overlap
	add(new GridPanel("Cluster Overlap:"));
	clusterOverlapField = new JCIntegerEditor(4);
	clusterOverlapField.addPropertyChangeListener(this);
	clusterOverlapField.setBackground(this.defaultBackground);
	clusterOverlapField.setIntValue(-100);
	clusterOverlapField.setBoundary(100);
	add(clusterOverlapField);
    }

    /***************************************
     *
     * Implementation of JCPropertyPage
     *
     ***************************************/
    public void setObject(Object obj)
    {
	// Any other object leaves the previous data view in place before the plot type test runs.
	if (obj instanceof JCChart)
	    barDataView = ((JCChart)obj).getDataView(0);
	else if (obj instanceof ChartData)
	    barDataView  = (ChartData)obj;

	// Only plot types 9 and 10 have stacking settings
	if (barDataView == null || 
	    !(barDataView.getPlotType() == 9 ||
	      barDataView.getPlotType() == 10))
	{
	    percent100Check.disable();
	    clusterWidthField.disable();
	    clusterOverlapField.disable();
	    return;
	}

	// Should have the right, get the stacking information
	ClusterSettings stacker = barDataView.getStackHelper();
	// With no stack helper, the widgets keep whatever values and enabled state they already had.
	if (stacker != null)
	{
	    // Reflect current state
	    percent100Check.setValue(new Boolean(stacker.is100Percent()));
	    percent100Check.enable();
	    clusterWidthField.setValue(new Integer(stacker.getClusterWidth()));
	    clusterWidthField.enable();
	    clusterOverlapField.setValue(new Integer(stacker.getClusterOverlap()));
	    clusterOverlapField.enable();
        }
    }

    /**
     * Dispatches on the source widget and casts obj to the Boolean or Integer that widget
     * produces. It does nothing until a data view has been set.
     */
    public void valueChanged(Object eventSource, Object obj)
    {
	if (barDataView == null)
	    return;
	// Process value
	if (eventSource == percent100Check)
	{
	    boolean bval = ((Boolean)obj).booleanValue();
	    barDataView.getStackHelper().set100Percent(bval);
	}
	else if (eventSource == clusterWidthField)
	{
	    Integer ival = (Integer)obj;
	    barDataView.getStackHelper().setClusterWidth(ival.intValue());
	}
	else if (eventSource == clusterOverlapField)
	{
	    Integer ival = (Integer)obj;
	    barDataView.getStackHelper().setClusterOverlap(ival.intValue());
	}
    }
}
