/*
 * Edits one `AxisConfig` through three rows of label, field and "isDefault" checkbox in a
 * three-column grid. `setObject` copies the spacing and precision values into the fields and
 * disables each field whose auto flag is set. Text-field actions arrive in `addGraphListener`,
 * spinner values in `addSeriesListener`, and checkbox toggles in `itemStateChanged`. The
 * text-field and checkbox handlers write into the config and then call `setObject` again, so the
 * controls show what the config kept.
 */
package jclass.chart.customizer;

import unnamed.AxisConfig;
import unnamed.EditableTextField;
import unnamed.GraphListenerSource;
import unnamed.GridPanel;
import unnamed.IntegerSpinner;
import unnamed.ItemChangeListener2;
import unnamed.ItemEvent;
import unnamed.LayoutManager2;
import unnamed.ModifiedActionEvent;
import unnamed.SeriesSource;
import unnamed.ToggleCheckbox;
import unnamed.ValueEvent;

/**
 * Property page for the number spacing, tick spacing and precision of
 * label values.
 */
public class LabelValuePage extends JCPropertyPage implements GraphListenerSource,
ItemChangeListener2,
SeriesSource{
    public EditableTextField numSpacingField;
    public ToggleCheckbox numSpacingDefaultBox;
    public EditableTextField tickSpacingField;
    public ToggleCheckbox tickSpacingDefaultBox;
    /**
     * Limited to -6 through 6 by `setup`.
     */
    public IntegerSpinner precisionField;
    public ToggleCheckbox precisionDefaultBox;
    /**
     * Null until `setObject` receives an `AxisConfig`; every handler returns early while it is
     * null.
     */
    public AxisConfig labelValue;
    public void setup(){
        setLayout(new LayoutManager2(3,2,2));
        add(new GridPanel("Num Spacing:"));
        numSpacingField = new EditableTextField("", 4);
        numSpacingField.addActionListener(this);
        numSpacingField.setBackground(defaultBackground);
        add(numSpacingField);
        numSpacingDefaultBox = new ToggleCheckbox("isDefault");
        numSpacingDefaultBox.addItemListener(this);
        add(numSpacingDefaultBox);
        add(new GridPanel("Tick Spacing:"));
        tickSpacingField = new EditableTextField("", 4);
        tickSpacingField.addActionListener(this);
        tickSpacingField.setBackground(defaultBackground);
        add(tickSpacingField);
        tickSpacingDefaultBox = new ToggleCheckbox("isDefault");
        tickSpacingDefaultBox.addItemListener(this);
        add(tickSpacingDefaultBox);
        add(new GridPanel("Precision:"));
        precisionField = new IntegerSpinner(4);
        precisionField.setMinimum(-6);
        precisionField.setMaximum(6);
        precisionField.addValueListener(this);
        precisionField.getTextField().setBackground(defaultBackground);
        // The spinner's text field also reports actions, so pressing Enter in it reaches
        // `addGraphListener`.
        precisionField.getTextField().addActionListener(this);
        add(precisionField);
        precisionDefaultBox = new ToggleCheckbox("isDefault");
        precisionDefaultBox.addItemListener(this);
        add(precisionDefaultBox);
    }
    /**
     * Objects of other types are ignored, and the previous config stays in place.
     */
    public void setObject(Object o){
        if (o instanceof AxisConfig) {
            labelValue = (AxisConfig)o;
            String numSpString = String.valueOf(labelValue.getNumSpacing());
            if (numSpString != numSpacingField.getText()) {
                numSpacingField.setText(numSpString);
            }
            boolean spacingIsAuto = labelValue.isNumSpacingAuto();
            // State 1 means the value is automatic, which is why the matching field is disabled.
            numSpacingDefaultBox.setState(spacingIsAuto ? 1 : 0);
            if (spacingIsAuto == true) {
                numSpacingField.disable();
            } else {
                numSpacingField.enable();
            }
            String tickSpacingString = String.valueOf(labelValue.getTickSpacing());
            if (tickSpacingString != tickSpacingField.getText()) {
                tickSpacingField.setText(tickSpacingString);
            }
            spacingIsAuto = labelValue.isTickSpacingAuto();
            tickSpacingDefaultBox.setState(spacingIsAuto ? 1 : 0);
            if (spacingIsAuto == true) {
                tickSpacingField.disable();
            } else {
                tickSpacingField.enable();
            }
            int newPrecision = labelValue.getPrecision();
            if (newPrecision != precisionField.getIntValue()) {
                precisionField.setIntValue(newPrecision);
            }
            boolean enabledStatus = labelValue.isPrecisionAuto();
            precisionDefaultBox.setState(enabledStatus ? 1 : 0);
            // The spinner's arrow buttons are disabled along with it, so nothing can change
            // precision while it is automatic.
            if (enabledStatus == true) {
                precisionField.disable();
                precisionField.getIncrementButton().disable();
                precisionField.getDecrementButton().disable();
            } else {
                precisionField.enable();
                precisionField.getIncrementButton().enable();
                precisionField.getDecrementButton().enable();
            }
        }
    }
    /**
     * Spacing text is parsed with `new Double`, so non-numeric text such as "abc" throws
     * `NumberFormatException` out of this method before the config changes.
     */
    public void addGraphListener(ModifiedActionEvent ae){
        if (labelValue == null) {
            return;
        }
        if (ae.getSource() instanceof EditableTextField) {
            EditableTextField tf = (EditableTextField)ae.getSource();
            if (tf == numSpacingField) {
                Double numSpVal = new Double(tf.getText());
                labelValue.setNumSpacing(numSpVal.doubleValue());
            } else if (tf == tickSpacingField) {
                Double tickSpVal = new Double(tf.getText());
                labelValue.setTickSpacing(tickSpVal.doubleValue());
            } else if (precisionField != null) {
                if (tf == precisionField.getTextField()) {
                    int precision = precisionField.getIntValue();
                    labelValue.setPrecision(precision);
                }
            }
            setObject(labelValue);
        }
    }
    /**
     * The spinner's value is converted through its text form, e.g. data 3 becomes "3" and then 3,
     * before it is stored.
     */
    public void addSeriesListener(ValueEvent ve){
        if (labelValue == null) {
            return;
        }
        if (ve.getSource() == precisionField) {
            Integer sourceData = new Integer(ve.getData().toString());
            labelValue.setPrecision(sourceData.intValue());
        }
    }
    /**
     * Re-reads the config into the controls.
     */
    public void removeSeriesListener(ValueEvent ue){
        setObject(labelValue);
    }
    /**
     * A nonzero checkbox state means automatic. An unrecognised checkbox is only logged, but the
     * page is still refreshed.
     */
    public void itemStateChanged(ItemEvent ie){
        if (labelValue == null) {
            return;
        }
        if (ie.getSource() instanceof ToggleCheckbox) {
            ToggleCheckbox tb = (ToggleCheckbox)ie.getSource();
            if (tb == null) {
                return;
            }
            boolean state = (tb.getState() != 0);
            if (tb == numSpacingDefaultBox) {
                labelValue.setNumSpacingAuto(state);
            } else if (tb == tickSpacingDefaultBox) {
                labelValue.setTickSpacingAuto(state);
            } else if (tb == precisionDefaultBox) {
                labelValue.setPrecisionAuto(state);
            } else {
                System.out.println("Unknown Checkbox: " + tb.getLabel()
                    + ": " + state);
            }
            setObject(labelValue);
        }
    }
}
