/*
 * Edits an axis's scale: min, max and origin each pair a numeric field with an isDefault checkbox.
 * It also edits the placement location and the relation multiplier and constant, which stay
 * disabled unless the axis has a placement axis or an originator. setObject copies the axis state
 * into every widget. valueChanged writes numbers back and calls refreshObject, while
 * itemStateChanged flips an auto flag and reruns setObject so the fields follow it.
 */
package jclass.chart.customizer;

import unnamed.AxisConfig;
import unnamed.DoubleEditor;
import unnamed.GridPanel;
import unnamed.ItemChangeListener2;
import unnamed.ItemEvent;
import unnamed.LayoutManager2;
import unnamed.ToggleCheckbox;

public class AxisScalePage extends JCPropertyPage implements ItemChangeListener2
{
    public AxisConfig axis;

    // Min items
    public DoubleEditor minField;
    public ToggleCheckbox minDefaultCheck;
    // Max items
    public DoubleEditor maxField;
    public ToggleCheckbox maxDefaultCheck;
    // Origin items
    public DoubleEditor originField;
    public ToggleCheckbox originDefaultCheck;
    // Axis items
    public DoubleEditor placementField;
    // Relation items
    public DoubleEditor multiplierField, constantField;

    // Construct the appearance
    public void setup()
    {
        // Each row adds three components: a label, an editor, and either a checkbox or an empty
        // GridPanel. The empty panel keeps every row at three cells.
        setLayout(new LayoutManager2(3,2,0));

	add(new GridPanel("Axis Min:"));
	minField = new DoubleEditor(8);
	minField.addPropertyChangeListener(this);
	minField.setBackground(this.defaultBackground);
	add(minField);
	minDefaultCheck = new ToggleCheckbox("isDefault");
	minDefaultCheck.addItemListener((ItemChangeListener2) this);
	add(minDefaultCheck);

	add(new GridPanel("Axis Max:"));
	maxField = new DoubleEditor(8);
	maxField.addPropertyChangeListener(this);
	maxField.setBackground(this.defaultBackground);
	add(maxField);
	maxDefaultCheck = new ToggleCheckbox("isDefault");
	maxDefaultCheck.addItemListener((ItemChangeListener2) this);
	add(maxDefaultCheck);

	add(new GridPanel("Origin:"));
	originField = new DoubleEditor(8);
	originField.addPropertyChangeListener(this);
	originField.setBackground(this.defaultBackground);
	add(originField);
	originDefaultCheck = new ToggleCheckbox("isDefault");
	originDefaultCheck.addItemListener((ItemChangeListener2) this);
	add(originDefaultCheck);

	add(new GridPanel("Placement:"));
	placementField = new DoubleEditor(8);
	placementField.addPropertyChangeListener(this);
	placementField.setBackground(this.defaultBackground);
	add(placementField);
	add(new GridPanel(""));

	add(new GridPanel("Multiplier:"));
	multiplierField = new DoubleEditor(8);
	multiplierField.addPropertyChangeListener(this);
	multiplierField.setBackground(this.defaultBackground);
	add(multiplierField);
	add(new GridPanel(""));

	add(new GridPanel("Constant:"));
	constantField = new DoubleEditor(8);
	constantField.addPropertyChangeListener(this);
	constantField.setBackground(this.defaultBackground);
	add(constantField);
	add(new GridPanel(""));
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
     * Objects other than an AxisConfig are ignored, so the previous axis and widget values stay.
     */
    public void setObject(Object obj)
    {
	if (obj instanceof AxisConfig)
	{
	    axis = (AxisConfig)obj;
	    // Set min
	    Double dval = new Double(axis.getMin());
	    minField.setValue(dval);
	    // An auto min still shows the axis's current min, but the field is disabled so it can't be
	    // typed over until the checkbox is cleared. Max and origin follow the same rule.
	    boolean minDef = axis.isMinAuto();
	    minDefaultCheck.setState(minDef ? 1 : 0);
	    if (minDef)
		minField.disable();
	    else
		minField.enable();
	    // Set max
	    dval = new Double(axis.getMax());
	    maxField.setValue(dval);
	    boolean maxDef = axis.isMaxAuto();
	    maxDefaultCheck.setState(maxDef ? 1 : 0);
	    if (maxDef)
		maxField.disable();
	    else
		maxField.enable();
	    // Set origin
	    dval = new Double(axis.getOrigin());
	    originField.setValue(dval);
	    boolean origDef = axis.isOriginAuto();
	    originDefaultCheck.setState(origDef ? 1 : 0);
	    if (origDef)
		originField.disable();
	    else
		originField.enable();
	    // Axis items
	    if (axis.getPlacementAxis() != null)
	    {
		// The placement location is only meaningful with a placement axis. Without one, the field
		// is blanked and disabled.
		dval = new Double(axis.getPlacementLocation());
		placementField.setValue(dval);
		placementField.enable();
	    }
	    else
	    {
		placementField.setValue("");
		placementField.disable();
	    }
	    // Relation items
	    if (axis.getFormula().getOriginator() != null)
	    {
		// Multiplier and constant are shown only when the formula has an originator. Otherwise
		// both are blanked and disabled.
		dval = new Double(axis.getFormula().getMultiplier());
		multiplierField.setValue(dval);
		multiplierField.enable();
		dval = new Double(axis.getFormula().getConstant());
		constantField.setValue(dval);
		constantField.enable();
	    }
	    else
	    {
		multiplierField.setValue("");
		multiplierField.disable();
		constantField.setValue("");
		constantField.disable();
	    }
        }
    }

    /**
     * Routes a Double to the setter matching its source field and ignores values that aren't
     * Doubles. It does nothing until an axis has been set.
     */
    public void valueChanged(Object eventSource, Object obj)
    {
	if (axis == null)
	    return;
	if (obj instanceof Double)
	{
	    if (eventSource == minField)
		axis.setMin(((Double)obj).doubleValue());
	    else if (eventSource == maxField)
		axis.setMax(((Double)obj).doubleValue());
	    else if (eventSource == originField)
		axis.setOrigin(((Double)obj).doubleValue());
	    else if (eventSource == placementField)
		axis.setPlacementLocation(((Double)obj).doubleValue());
	    else if (eventSource == multiplierField)
		axis.getFormula().setMultiplier(((Double)obj).doubleValue());
	    else if (eventSource == constantField)
		axis.getFormula().setConstant(((Double)obj).doubleValue());

	    // refreshObject runs after any Double, even one from a field not matched above.
	    refreshObject();
	}
    }
    
    public void itemStateChanged(ItemEvent e)
    {
	if (e.getSource() instanceof ToggleCheckbox)
	{
	    ToggleCheckbox cb = (ToggleCheckbox)e.getSource();

	    if (cb == null || axis == null)
		return;
	    // A checkbox state other than 0 means checked, which turns the matching auto flag on.
	    boolean newValue = (cb.getState() != 0);
	    if (cb == minDefaultCheck)
	    {
		axis.setMinAuto(newValue);
	    }
	    else if (cb == maxDefaultCheck)
	    {
		axis.setMaxAuto(newValue);
	    }
	    else if (cb == originDefaultCheck)
	    {
		axis.setOriginAuto(newValue);
	    }
	    else
	    {
		// An unmatched checkbox is only printed, and setObject below still runs.
		System.out.println("Unknown Checkbox: "+cb.getLabel()+": "+newValue);
	    }
	    // Reloading the whole page re-enables or disables the affected field to follow the new
	    // auto flag. It also shows the value the axis now reports.
	    setObject(axis);
	}
    }
}
