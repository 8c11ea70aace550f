/*
 * Edits an axis title's text, rotation, placement, auto flag and font. setObject copies the title
 * state into the widgets, and valueChanged writes one change back. Changes to placement or the
 * auto flag rerun setObject so the placement combo's enabled state stays in step. Other changes
 * only call refreshObject.
 */
package jclass.chart.customizer;

import java.awt.Container;
import java.awt.Font;
import java.awt.Panel;

import unnamed.AxisConfig;
import unnamed.BooleanPropertyEditor;
import unnamed.ChoiceEditor;
import unnamed.GridPanel;
import unnamed.LayoutManager2;
import unnamed.PaddedGridLayout;
import unnamed.StringPropertyEditor;
import unnamed.TitlePlacement;

public class AxisTitlePage extends JCPropertyPage
{
    public AxisConfig axis;
    public StringPropertyEditor titleText;
    public ChoiceEditor rotationCombo, placementCombo;
    public BooleanPropertyEditor isDefaultCheck;
    public JCFontEditor fontEditor;

    // Construct the appearance
    public void setup()
    {
        setLayout(new LayoutManager2(2,3,3));

	// Default text
	add(new GridPanel("Text:"));
	titleText = new StringPropertyEditor("", 30);
	titleText.setBackground(this.defaultBackground);
	titleText.addPropertyChangeListener(this);
	add(titleText);

	// Rotation
	add(new GridPanel("Rotation:"));
	rotationCombo = new ChoiceEditor(AxisConfig.rotationNames, 
					 AxisConfig.rotationValues, "titleRotationCombo");
	// Non-editable combos limit rotation and placement to the names and values AxisConfig and
	// TitlePlacement supply.
	rotationCombo.getEditor().setEditable(false);
	rotationCombo.getEditor().setColumns(8);
	rotationCombo.getEditor().setBackground(this.defaultBackground);
	rotationCombo.addPropertyChangeListener(this);
	add(rotationCombo);

	// Placement
	add(new GridPanel("Placement:"));
	// A one-row, two-cell panel puts the placement combo and its isDefault checkbox side by side
	// in the editor column.
	Container contain = new Panel();
	contain.setLayout(new PaddedGridLayout(1,2));

	placementCombo = new ChoiceEditor(TitlePlacement.placementNames, 
					  TitlePlacement.placementValues, "titlePlacementCombo");
	placementCombo.getEditor().setEditable(false);
	placementCombo.getEditor().setColumns(8);
	placementCombo.getEditor().setBackground(this.defaultBackground);
	placementCombo.addPropertyChangeListener(this);
	contain.add(placementCombo);
	isDefaultCheck = new BooleanPropertyEditor("isDefault");
	isDefaultCheck.addPropertyChangeListener(this);
	contain.add(isDefaultCheck);
	add(contain);

	// font
	add(new GridPanel("Font:"));
	fontEditor = new JCFontEditor();
	fontEditor.setBackground(this.defaultBackground);
	fontEditor.addPropertyChangeListener(this);
	add(fontEditor);
    }

    /***************************************
     *
     * Implementation of JCPropertyPage
     *
     ***************************************/
    public void setObject(Object obj)
    {
	if (obj instanceof AxisConfig)
	{
	    axis = (AxisConfig)obj;
	    // Default text
	    titleText.setValue(axis.getTitle().getText());
	    // Rotation
	    int rotation = axis.getTitle().getRotation();
	    rotationCombo.setValue(new Integer(rotation));
	    // Placement
	    int placementAxis = axis.getTitle().getPlacement();
	    placementCombo.setValue(new Integer(placementAxis));
	    // Default
	    boolean checkvalue = axis.getTitle().isAuto();
	    isDefaultCheck.setValue(new Boolean(checkvalue));
	    // An auto title disables the placement combo, so placement can only be chosen after the
	    // checkbox is cleared.
	    if (checkvalue)
		placementCombo.disable();
	    else
		placementCombo.enable();
	    // Font
	    fontEditor.setValue(axis.getTitle().getFont());
        }
    }

    /**
     * Each branch casts obj to the type its source widget produces: String, Integer, Boolean or
     * Font. It does nothing until an axis has been set.
     */
    public void valueChanged(Object eventSource, Object obj)
    {
	if (axis == null)
	    return;
	boolean updateAll = false;
	if (eventSource == titleText)
	{
	    axis.getTitle().setText((String)obj, true);
	}
	else if (eventSource == rotationCombo)
	{
	    axis.getTitle().setRotation(((Integer)obj).intValue());
	}
	else if (eventSource == placementCombo)
	{
	    updateAll = true;
	    // If setPlacement throws for the given value, the title is switched back to auto instead.
	    try
	    {
		axis.getTitle().setPlacement(((Integer)obj).intValue());
	    }
	    catch(Exception e)
	    {
		axis.getTitle().setAuto(true);
	    }
	}
	else if (eventSource == isDefaultCheck)
	{
	    axis.getTitle().setAuto(((Boolean)obj).booleanValue());
	    updateAll = true;
	}
	else if (eventSource == fontEditor)
	{
	    axis.getTitle().setFont((Font)obj);
	}
	// Placement and auto changes reload the page so the combo's enabled state and the shown
	// placement match the title.
	if (updateAll)
	    setObject(axis);
	else
	    refreshObject();
    }
}
