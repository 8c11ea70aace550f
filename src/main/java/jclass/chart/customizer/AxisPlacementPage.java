/*
 * Edits where an axis sits relative to another axis. A combo lists every x and y axis of the
 * owning chart, and a numeric field holds the placement location. setup must run before setObject,
 * because setObject fills and enables the widgets that setup creates. setObject records the axis
 * being edited and copies its placement into the widgets, and valueChanged writes edits back onto
 * that recorded axis.
 */
package jclass.chart.customizer;

import jclass.chart.JCChart;

import unnamed.AxisConfig;
import unnamed.ChoiceEditor2;
import unnamed.BasePanel;
import unnamed.DoubleEditor;
import unnamed.GridPanel;
import unnamed.LayoutManager2;

public class AxisPlacementPage extends JCPropertyPage
{
    public AxisConfig axis;
    public BasePanel panel;
    public ChoiceEditor2 axisCombo;
    public DoubleEditor valueField;

    // Construct the appearance
    public void setup()
    {
        super.setup();

	panel = new BasePanel();
	LayoutManager2 layout = new LayoutManager2(2,3,3);
	panel.setLayout(layout);

	// Axis Combo
	GridPanel label = new GridPanel("Axis:");
	panel.add(label);
	axisCombo = new ChoiceEditor2();
	axisCombo.getEditor().setColumns(6);
	axisCombo.getEditor().setBackground(this.defaultBackground);
	axisCombo.addPropertyChangeListener(this);
	panel.add(axisCombo);

	// Value field
	label = new GridPanel("Value:");
	panel.add(label);
	valueField = new DoubleEditor(6);
	valueField.addPropertyChangeListener(this);
	valueField.setBackground(this.defaultBackground);
	panel.add(valueField);

        add(panel);
    }

    /***************************************
     *
     * Internal methods
     *
     ***************************************/

    private void populateAxes(JCChart chart)
    {
	// Show the axes
	int xCount = 0, yCount = 0;
	AxisConfig []xAxes = chart.getChartArea().getXAxes();
	if (xAxes != null)
	    xCount = xAxes.length;
	AxisConfig []yAxes = chart.getChartArea().getYAxes();
	if (yAxes != null)
	    yCount = yAxes.length;
	// Keys and data are parallel arrays with x axes first and y axes after them. For example, 2 x
	// axes and 1 y axis give indices 0 and 1 for the x axes and 2 for the y axis, each keyed by
	// its String.valueOf text. When both counts are zero, the combo keeps its earlier choices.
	int keyIndex = 0;
	String []keys = new String[xCount + yCount];
	AxisConfig []data = new AxisConfig[xCount + yCount];
	for(int i=0; i<xCount; ++i,++keyIndex)
	{
	    data[keyIndex] = xAxes[i];
	    keys[keyIndex] = new String(String.valueOf(xAxes[i]));
	}
	for(int i=0; i<yCount; ++i,++keyIndex)
	{
	    data[keyIndex] = yAxes[i];
	    keys[keyIndex] = new String(String.valueOf(yAxes[i]));
	}
	// Set the values
	if (keyIndex > 0)
	    axisCombo.setChoices(keys, data);
    }

    /***************************************
     *
     * Implementation of JCPropertyPage
     *
     ***************************************/

    public Object getObject()
    {  return axis;
    }

    /**
     * A chart only refreshes the axis list and leaves the edited axis as it was. An axis becomes
     * the edited axis, but if it has no chart the method returns before any widget changes.
     */
    public void setObject(Object obj)
    {
	if (obj instanceof JCChart)
	{
	    // Just lookup the axes, and show everything
	    populateAxes((JCChart)obj);
	}
	else if (obj instanceof AxisConfig)
	{
	    axis = (AxisConfig)obj;
	    // Find the owning chart
	    JCChart chart = axis.getChart();
	    if (chart == null)
		return;
	    // Show all of the axes
	    populateAxes(chart);
	    // Set the selected axis, and the value
	    AxisConfig placementAxis = axis.getPlacementAxis();
	    // With no placement axis, the combo is open for a first choice and the location field is
	    // blanked and disabled. Once a placement axis exists, the combo is locked and the field
	    // shows the location.
	    if (placementAxis == null)
	    {
		axisCombo.setValue("");
		axisCombo.enable();
		valueField.setValue("");
		valueField.disable();
	    }
	    else
	    {
		axisCombo.setValue(placementAxis);
		axisCombo.disable();
		valueField.setValue(new Double(axis.getPlacementLocation()));
		valueField.enable();
	    }
	}
    }

    /**
     * Does nothing until an axis has been set. A different axis picked in the combo sets placement
     * 4 and that axis. The field is then reloaded from the axis, so it shows the location the axis
     * now reports.
     */
    public void valueChanged(Object eventSource, Object obj)
    {
	if (axis == null)
	    return;
	if (obj instanceof Double)
	{
	    if (eventSource == valueField)
		axis.setPlacementLocation(((Double)obj).doubleValue());
	}
	if (obj instanceof AxisConfig)
	{
	    if (eventSource == axisCombo && 
		axis.getPlacementAxis() != (AxisConfig)obj)
	    {
		axis.setPlacement(4);
	        axis.setPlacementAxis((AxisConfig)obj);
		valueField.setValue(new Double(axis.getPlacementLocation()));
		valueField.enable();
	    }
	}
    }
}
