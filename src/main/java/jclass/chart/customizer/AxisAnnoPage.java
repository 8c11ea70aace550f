/*
 * Edits how an AxisConfig is annotated: the annotation method, the axis placement and its auto
 * flag, the rotation, the origin placement and its auto flag, and the font. setup creates
 * non-editable choice editors and pairs each placement combo with an isDefault checkbox in one
 * panel. setObject pushes the axis values into those editors and disables a placement combo whose
 * auto flag is set. valueChanged matches the event source by reference, applies the value to the
 * axis, and then always calls refreshObject. setup must run before setObject, because setObject
 * uses the editors without checking for null.
 */
package jclass.chart.customizer;

import java.awt.Font;
import java.awt.Panel;

import unnamed.AxisConfig;
import unnamed.BooleanPropertyEditor;
import unnamed.ChoiceEditor;
import unnamed.FramedPanel;
import unnamed.GridPanel;
import unnamed.LayoutManager2;
import unnamed.PaddedGridLayout;

public class AxisAnnoPage
    extends JCPropertyPage
{
    /**
     * Axis being edited; it is null until setObject receives an AxisConfig, and valueChanged does
     * nothing while it is null.
     */
    public AxisConfig axis;
    public ChoiceEditor annoMethodCombo;
    public ChoiceEditor annoPlacementCombo;
    public BooleanPropertyEditor annoPlacementDefault;
    public ChoiceEditor annoRotationCombo;
    public JCFontEditor annotationFont;

    /**
     * Place and Origin Placement Editors
     */
    public ChoiceEditor originPlacementCombo;
    /**
     * Checkbox bound to the axis's origin-placement auto flag; when ticked, setObject disables
     * originPlacementCombo.
     */
    public BooleanPropertyEditor originPlacementDefault;
    
    public AxisAnnoPage() {
    }

    public void setup() {
        // Every entry below adds two components, a label and then an editor or panel, so each
        // setting takes one row.
        setLayout(new LayoutManager2(2, 3, 3));

        add(new GridPanel("Anno Method:"));
        annoMethodCombo = new ChoiceEditor(AxisConfig.annotationMethodNames,
                                           AxisConfig.annotationMethodValues,
                                           "annoMethodCombo");
        // Editing is turned off so that only the listed names, and therefore only the matching
        // values, can be chosen.
        annoMethodCombo.getEditor().setEditable(false);
        annoMethodCombo.setVisibleRowCount(10);
        annoMethodCombo.getEditor().setBackground(defaultBackground);
        annoMethodCombo.addPropertyChangeListener(this);
        add(annoMethodCombo);

        add(new GridPanel("Axis Placement:"));
        // Nested one-by-two panel that puts the placement combo and its isDefault checkbox into
        // the single editor cell of this row.
        Panel placementPanel = new Panel();
        placementPanel.setLayout(new PaddedGridLayout(1,2));
        annoPlacementCombo = new ChoiceEditor(AxisConfig.placementNames,
                                              AxisConfig.placementValues,
                                              "annoPlacementCombo");
        annoPlacementCombo.getEditor().setEditable(false);
        annoPlacementCombo.setVisibleRowCount(10);
        annoPlacementCombo.getEditor().setBackground(defaultBackground);
        annoPlacementCombo.addPropertyChangeListener(this);
        placementPanel.add(annoPlacementCombo);
        annoPlacementDefault =
            new BooleanPropertyEditor("isDefault");
        annoPlacementDefault.addPropertyChangeListener(this);
        placementPanel.add(annoPlacementDefault);
        add(placementPanel);

        add(new GridPanel("Anno Rotation:"));
        annoRotationCombo = new ChoiceEditor(AxisConfig.rotationNames,
                                             AxisConfig.rotationValues,
                                             "annoRotationCombo");
        annoRotationCombo.getEditor().setEditable(false);
        annoRotationCombo.setVisibleRowCount(10);
        annoRotationCombo.getEditor().setBackground(defaultBackground);
        annoRotationCombo.addPropertyChangeListener(this);
        add(annoRotationCombo);

        add(new GridPanel("Origin Placement:"));
        Panel originPlacementPanel = new Panel();
        originPlacementPanel.setLayout(new PaddedGridLayout(1,2));
        originPlacementCombo = new ChoiceEditor(AxisConfig.originPlacementNames,
                                                AxisConfig.originPlacementValues,
                                                "originPlacementCombo");
        originPlacementCombo.getEditor().setEditable(false);
        originPlacementCombo.setVisibleRowCount(10);
        originPlacementCombo.getEditor().setBackground(defaultBackground);
        originPlacementCombo.addPropertyChangeListener(this);
        originPlacementPanel.add(originPlacementCombo);
        originPlacementDefault =
            new BooleanPropertyEditor("isDefault");
        originPlacementDefault.addPropertyChangeListener(this);
        originPlacementPanel.add(originPlacementDefault);
        add(originPlacementPanel);

        add(new GridPanel("Annotation Font:"));
        annotationFont = new JCFontEditor();
        annotationFont.setBackground(defaultBackground);
        annotationFont.addPropertyChangeListener(this);
        add(annotationFont);
    }

    /**
     * Should return the current object being edited.
     */
    public Object getObject() {
        return axis;
    }

    /**
     * Sets the axis to edit and shows its annotation settings.
     */
    public void setObject(Object oaxis) {

        // A non-AxisConfig argument is ignored, and the page keeps showing the previous axis.
        if (oaxis instanceof AxisConfig) {
            axis = (AxisConfig)oaxis;

            int index;
            boolean bval;

            // Set the Method :
            index = axis.getAnnotationMethod();
            annoMethodCombo.setValue(new Integer(index));

            // Set the Location :
            index = axis.getPlacement();
            annoPlacementCombo.setValue(new Integer(index));
            bval = axis.isPlacementAuto();
            annoPlacementDefault.setValue(new Boolean(bval));
            // When placement is automatic the axis chooses it, so the combo is shown but disabled.
            // Otherwise it is re-enabled, because the page is reused across axes.
            if (bval) {
                annoPlacementCombo.disable();
            }
            else {
                annoPlacementCombo.enable();
            }

            // Set the Rotation :
            index = axis.getAnnotationRotation();
            annoRotationCombo.setValue(new Integer(index));

            // Set the OriginPlacement :
            index = axis.getOriginPlacement();
            originPlacementCombo.setValue(new Integer(index));
            bval = axis.isOriginPlacementAuto();
            originPlacementDefault.setValue(new Boolean(bval));
            if (bval) {
                originPlacementCombo.disable();
            }
            else {
                originPlacementCombo.enable();
            }

            // Set the Font :
            annotationFont.setValue(axis.getFont());
        }
    }

    /**
     * Changes editors value and sets object to true, so
     * it gets updated to the chart.
     */
    public void valueChanged(Object origObject, Object newValue) {
        // Guards against editor events that fire before an axis has been set.
        if (axis == null) {
            return;
        }
        boolean bval;

        // Apply changes :
        if (origObject == annotationFont) {
            // The font editor's value is cast directly to Font; that editor is the only source
            // sending fonts.
            axis.setFont((Font)newValue);
        }
        else if (origObject == annoMethodCombo) {
            // If the axis rejects the chosen method, the exception text is shown in an error
            // dialog and the method is reset to 0. The combo itself is not changed back.
            try {
                axis.setAnnotationMethod(((Integer)newValue).intValue());
            }
            catch (Exception e) {
                FramedPanel.showError("AnnotationMethod error: \n" + e);
                axis.setAnnotationMethod(0);
            }
        }
        else if (origObject == annoPlacementCombo) {
            axis.setPlacement(((Integer)newValue).intValue());
        }
        else if (origObject == annoRotationCombo) {
            axis.setAnnotationRotation(((Integer)newValue).intValue());
        }
        else if (origObject == originPlacementCombo) {
            axis.setOriginPlacement(((Integer)newValue).intValue());
        }
        else if (newValue instanceof Boolean) {
            bval = ((Boolean)newValue).booleanValue();
            if (origObject == annoPlacementDefault) {
                axis.setPlacementAuto(bval);
            }
            else if (origObject == originPlacementDefault) {
                axis.setOriginPlacementAuto(bval);
            }
        }

        // Runs after every event that passes the null guard, including events whose source matched
        // no editor.
        refreshObject();
    }

}
