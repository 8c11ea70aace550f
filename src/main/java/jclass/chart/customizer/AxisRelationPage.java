/*
 * Edits how an axis relates to an originator axis through its formula. A combo picks the
 * originator from all x and y axes of the owning chart, and two numeric fields hold the formula's
 * multiplier and constant. setObject records the axis and loads the widgets from its formula, and
 * valueChanged writes edits back to that formula. setup must run first, because both of the other
 * methods use its widgets.
 */
package jclass.chart.customizer;

import jclass.chart.JCChart;

import unnamed.AxisConfig;
import unnamed.ChoiceEditor2;
import unnamed.BasePanel;
import unnamed.DoubleEditor;
import unnamed.GridPanel;
import unnamed.LayoutManager2;

public class AxisRelationPage extends JCPropertyPage
{
    public AxisConfig axis;
    public BasePanel panel;
    public ChoiceEditor2 originatorCombo;
    public DoubleEditor multiplierField, constantField;

    // Construct the appearance
    public void setup()
    {
        super.setup();

	panel = new BasePanel();
	LayoutManager2 layout = new LayoutManager2(2,3,3);
	panel.setLayout(layout);

	// Originator Combo
	GridPanel label = new GridPanel("Originator:");
	panel.add(label);
	originatorCombo = new ChoiceEditor2();
	originatorCombo.getEditor().setColumns(6);
	originatorCombo.getEditor().setBackground(this.defaultBackground);
	originatorCombo.addPropertyChangeListener(this);
	panel.add(originatorCombo);

	// Multiplier field
	label = new GridPanel("Multiplier:");
	panel.add(label);
	multiplierField = new DoubleEditor(7);
	multiplierField.addPropertyChangeListener(this);
	multiplierField.setBackground(this.defaultBackground);
	panel.add(multiplierField);

	// Constant field
	label = new GridPanel("Constant:");
	panel.add(label);
	constantField = new DoubleEditor(7);
	constantField.addPropertyChangeListener(this);
	constantField.setBackground(this.defaultBackground);
	panel.add(constantField);

        add(panel);
    }

    /***************************************
     *
     * Internal methods
     *
     ***************************************/

    private void populateOriginators(JCChart chart)
    {
	// Show the axes
	int xCount = 0, yCount = 0;
	AxisConfig []xAxes = chart.getChartArea().getXAxes();
	if (xAxes != null)
	    xCount = xAxes.length;
	AxisConfig []yAxes = chart.getChartArea().getYAxes();
	if (yAxes != null)
	    yCount = yAxes.length;
	// Parallel key and data arrays list the x axes first and then the y axes. A null axis array
	// counts as zero entries. With no axes at all, setChoices is skipped and the combo's earlier
	// list stays.
	int keyIndex = 0;
	String []keys = new String[xCount + yCount];
	AxisConfig []data = new AxisConfig[xCount + yCount];
	for(int i=0; i<xCount; ++i,++keyIndex)
	{
	    data[keyIndex] = xAxes[i];
	    keys[keyIndex] = String.valueOf(xAxes[i]);
	}
	for(int i=0; i<yCount; ++i,++keyIndex)
	{
	    data[keyIndex] = yAxes[i];
	    keys[keyIndex] = String.valueOf(yAxes[i]);
	}
	// Set the values
	if (keyIndex > 0)
	    originatorCombo.setChoices(keys, data);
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
     * A chart only refills the originator list and leaves the edited axis unchanged. For an axis,
     * a missing chart returns at once. A chart without a data view returns after the list is
     * filled, so the widgets keep their previous values and enabled state.
     */
    public void setObject(Object obj)
    {
	AxisConfig originator;
	if (obj instanceof JCChart)
	{
	    // Just lookup the axes, and show everything
	    populateOriginators((JCChart)obj);
	}
	else if (obj instanceof AxisConfig)
	{
	    axis = (AxisConfig)obj;
	    // Find the owning chart
	    JCChart chart = axis.getChart();
	    if (chart == null)
		return;
	    // Add the axes to the field to allow a selection of originators
	    populateOriginators(chart);
	    // Do not allow setting if there is no data
	    if (chart.getDataView() == null)
		return;
	    // See what the originator axis is
	    if ((originator = axis.getFormula().getOriginator()) == null)
	    {
		// Not relating, so enable
		originatorCombo.setValue("");
		// There is no originator yet, so the combo accepts a first choice while both formula
		// fields are blanked and disabled.
		originatorCombo.enable();
		multiplierField.setValue("");
		multiplierField.disable();
		constantField.setValue("");
		constantField.disable();
	    }
	    else
	    {
		// With an originator set, the combo is locked and both fields show and edit the formula's
		// current values.
		originatorCombo.setValue(originator);
		originatorCombo.disable();
		Double dval = new Double(axis.getFormula().getMultiplier());
		multiplierField.setValue(dval);
		multiplierField.enable();
		dval = new Double(axis.getFormula().getConstant());
		constantField.setValue(dval);
		constantField.enable();
	    }
        }
    }

    /**
     * Double values from the two fields are written back; a selection in the originator combo sets
     * the axis's originator.
     */
    public void valueChanged(Object eventSource, Object obj)
    {
	if (axis == null)
	    return;
	// The obj != axis test keeps an axis from being chosen as its own originator. After the
	// originator is set, both fields are reloaded from the formula, so they show whatever values
	// it now reports.
	if (eventSource == originatorCombo && obj instanceof AxisConfig && obj != axis)
	{
	    axis.getFormula().setOriginator((AxisConfig)obj);
	    multiplierField.setValue(new Double(axis.getFormula().getMultiplier()));
	    multiplierField.enable();
	    constantField.setValue(new Double(axis.getFormula().getConstant()));
	    constantField.enable();
	}
	else if (obj instanceof Double)
	{
	    // A Double from any source other than these two fields is ignored.
	    if (eventSource == multiplierField)
		axis.getFormula().setMultiplier(((Double)obj).doubleValue());
	    else if (eventSource == constantField)
		axis.getFormula().setConstant(((Double)obj).doubleValue());
	}
    }
}
