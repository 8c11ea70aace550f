/*
 * Edits one legend's visibility, anchor, orientation and font. `setObject` accepts either a
 * `JCChart`, taking its legend, or an `AbstractLegend`, then loads each editor. `valueChanged`
 * writes edits back by matching the source editor. Anchor and orientation use choice editors that
 * pair display names with integer codes from `AbstractLegend`.
 */
package jclass.chart.customizer;

import java.awt.Font;

import jclass.chart.JCChart;

import unnamed.AbstractLegend;
import unnamed.BooleanPropertyEditor;
import unnamed.ChoiceEditor;
import unnamed.GridPanel;
import unnamed.LayoutManager2;

/**
 * Property page for the visibility, anchor, orientation and font of a
 * chart legend.
 */
public class LegendGeneralPage extends JCPropertyPage {
    public BooleanPropertyEditor isShowingBox;
    public ChoiceEditor anchorEditor;
    public ChoiceEditor orientationEditor;
    public JCFontEditor fontEditor;
    public AbstractLegend legend;
    public void setup(){
        // Two columns: one label and one editor per row.
        setLayout(new LayoutManager2(2,3,3));
        add(new GridPanel("isShowing:"));
        isShowingBox = new BooleanPropertyEditor("");
        isShowingBox.addPropertyChangeListener(this);
        add(isShowingBox);
        add(new GridPanel("Anchor:"));
        anchorEditor = new ChoiceEditor(AbstractLegend.anchorNames,
            AbstractLegend.anchorValues, "anchorCombo");
        anchorEditor.setVisibleRowCount(12);
        anchorEditor.getListBox().setBackground(defaultBackground);
        anchorEditor.getEditor().setBackground(defaultBackground);
        anchorEditor.addPropertyChangeListener(this);
        add(anchorEditor);
        add(new GridPanel("Orientation:"));
        orientationEditor = new ChoiceEditor(AbstractLegend.orientationNames,
            AbstractLegend.orientationValues, "orientCombo");
        orientationEditor.setVisibleRowCount(12);
        orientationEditor.getListBox().setBackground(defaultBackground);
        orientationEditor.getEditor().setBackground(defaultBackground);
        orientationEditor.addPropertyChangeListener(this);
        add(orientationEditor);       
        add(new GridPanel("Font:"));
        fontEditor = new JCFontEditor();
        fontEditor.setBackground(defaultBackground);
        fontEditor.addPropertyChangeListener(this);
        add(fontEditor);
    }
    public Object getObject() {
        return legend;
    }
    /**
     * Any other type leaves the previously held legend in place, which is then reloaded into the
     * editors.
     */
    public void setObject(Object o){
        if (o instanceof JCChart) {
            legend = ((JCChart)o).getLegend();
        }
        else if (o instanceof AbstractLegend) {
            legend = (AbstractLegend)o;
        }
        if (legend != null) {
            isShowingBox.setValue(new Boolean(legend.getShowing()));
            anchorEditor.setValue(new Integer(legend.getAnchor()));
            orientationEditor.setValue(new Integer(legend.getOrientation()));
            fontEditor.setValue(legend.getFont());
        }
    }
    public void valueChanged(Object source, Object value) {
        // Nothing is applied before a legend is held, or for a null value.
        if (legend == null || value == null) {
            return;
        }
        if (source == isShowingBox) {
            boolean sourceData = ((Boolean)value).booleanValue();
            legend.setShowing(sourceData);
        }
        else if (source == anchorEditor) {
            // A rejected anchor or orientation is only printed, so the page keeps working with the
            // legend's previous value.
            try {
                legend.setAnchor(((Integer)value).intValue());
            } catch(Exception e) {
                System.out.println("Could not set Legend Anchor: " + e.getMessage());            
            }
        }
        else if (source == orientationEditor) {
            try {
                legend.setOrientation(((Integer)value).intValue());
            } catch(Exception e) {
                System.out.println("Could not set Legend Anchor: " + e.getMessage());            
            }
        }
        else if (source == fontEditor) {
            legend.setFont((Font)value);
        }
    }
}
