/*
 * General axis page. A column of checkboxes for showing, editable, logarithmic, reversed and
 * vertical sits beside an AxisAttachTabs panel. setObject fills the checkboxes from an AxisConfig
 * and always forwards the same object to the attach tabs. valueChanged writes checkbox changes
 * back to the axis and calls refreshObject.
 */
package jclass.chart.customizer;

import java.awt.BorderLayout;

import unnamed.AxisConfig;
import unnamed.BasePanel;
import unnamed.BooleanPropertyEditor;
import unnamed.PaddedGridLayout;

public class AxisGeneralPage
    extends JCPropertyPage
{
    public BooleanPropertyEditor showingCheckbox;
    public BooleanPropertyEditor logCheckbox;
    public BooleanPropertyEditor reversedCheckbox;
    public BooleanPropertyEditor editableCheckbox;
    /**
     * Display-only: setup disables it and registers no listener, so the vertical orientation is
     * shown here but changed only through the attachment pages.
     */
    public BooleanPropertyEditor verticalCheckbox;
    /**
     * Nested tabs that show how the axis is attached; they receive every object passed to
     * setObject.
     */
    public AxisAttachTabs attachTabs;
    public AxisConfig axis;

    public void setup() {
        super.setup();
        setLayout(new BorderLayout(5, 5));

        // Setup the checkboxes
        BasePanel checkArea = new BasePanel();
        checkArea.setLayout(new PaddedGridLayout(5, 1));
        showingCheckbox = new BooleanPropertyEditor("isShowing");
        showingCheckbox.addPropertyChangeListener(this);
        checkArea.add(showingCheckbox);
        editableCheckbox = new BooleanPropertyEditor("isEditable");
        editableCheckbox.addPropertyChangeListener(this);
        checkArea.add(editableCheckbox);
        logCheckbox = new BooleanPropertyEditor("isLogarithmic");
        logCheckbox.addPropertyChangeListener(this);
        checkArea.add(logCheckbox);
        reversedCheckbox = new BooleanPropertyEditor("isReversed");
        reversedCheckbox.addPropertyChangeListener(this);
        checkArea.add(reversedCheckbox);
        verticalCheckbox = new BooleanPropertyEditor("isVertical");
        verticalCheckbox.disable();
        checkArea.add(verticalCheckbox);
        add("West", checkArea);

        // Setup the attach tabs for axis
        attachTabs = new AxisAttachTabs();
        // setup must run before the tabs are added and before setObject reaches them through
        // attachTabs.setObject.
        attachTabs.setup();
        add("Center", attachTabs);
    }

    /**
     *  Get the axis.
     */
    public Object getObject() {
        return axis;
    }

    /**
     * Set the axis to edit.
     */
    public void setObject(Object origaxis) {
        // The checkboxes are updated only for an AxisConfig, but the attach tabs below receive the
        // argument whatever its type.
        if (origaxis instanceof AxisConfig) {
            axis = (AxisConfig)origaxis;
            showingCheckbox.setValue(new Boolean(axis.getShowing()));
            verticalCheckbox.setValue(new Boolean(axis.isVertical()));
            logCheckbox.setValue(new Boolean(axis.isLogarithmic()));
            reversedCheckbox.setValue(new Boolean(axis.isReversed()));
            editableCheckbox.setValue(new Boolean(axis.isEditable()));
        }

        attachTabs.setObject(origaxis);
    }

    /**
     * Changes editors value and sets object to true, so
     * it gets updated to the chart.
     */
    public void valueChanged(Object origObject, Object newValue) {
        // No axis yet, or no value, means there is nothing to apply.
        if (axis == null || newValue == null) {
            return;
        }
        if (newValue instanceof Boolean) {
            boolean selected = ((Boolean)newValue).booleanValue();

            // Apply changes :
            if (origObject == verticalCheckbox) {
                axis.setVertical(selected);
            }
            else if (origObject == logCheckbox) {
                axis.setLogarithmic(selected);
            }
            else if (origObject == reversedCheckbox) {
                axis.setReversed(selected);
            }
            else if (origObject == editableCheckbox) {
                axis.setEditable(selected);
            }
            else if (origObject == showingCheckbox) {
                axis.setShowing(selected);
            }
            // Refreshes after any Boolean change, even one from an unmatched source.
            refreshObject();
        }
    }

}
