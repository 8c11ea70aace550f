/*
 * Edits the line color, width and pattern of one `SeriesStyle` through three editors in a
 * two-column grid. `setObject` loads the style's values into the editors, and `valueChanged`
 * writes each edit back by matching its source editor. The pattern editor pairs
 * `LineStyle.PATTERN_NAMES` with `PATTERN_CODES`, so it passes integer codes rather than names.
 */
package jclass.chart.customizer;

import java.awt.Color;

import unnamed.ChoiceEditor;
import unnamed.GridPanel;
import unnamed.LayoutManager2;
import unnamed.LineStyle;
import unnamed.SeriesStyle;

/**
 * Property page for the color, width and pattern of a line style.
 */
public class LineStylePage extends JCPropertyPage {
    public JCColorEditor colorEditor;
    public JCIntegerEditor widthEditor;
    public ChoiceEditor styleEditor;
    public SeriesStyle lineStyle;
    public void setup(){
        setLayout(new LayoutManager2(2,0,3));      
        add(new GridPanel("Color:"));
        colorEditor = new JCColorEditor();
        colorEditor.setBackground(defaultBackground);
        colorEditor.addPropertyChangeListener(this);
        add(colorEditor);
        add(new GridPanel("Width:"));
        widthEditor = new JCIntegerEditor();
        widthEditor.setBackground(defaultBackground);
        widthEditor.addPropertyChangeListener(this);
        add(widthEditor);
        add(new GridPanel("Style:"));
        styleEditor = new ChoiceEditor(LineStyle.PATTERN_NAMES,
            LineStyle.PATTERN_CODES, "lineStyleEditor");
        styleEditor.setVisibleRowCount(10);
        styleEditor.getListBox().setBackground(defaultBackground);
        styleEditor.addPropertyChangeListener(this);
        add(styleEditor);
    }
    /**
     * Width and pattern are boxed as `Integer` because the editors work with objects; any other
     * type is ignored.
     */
    public void setObject(Object o){
        if (o instanceof SeriesStyle) {
            lineStyle = (SeriesStyle)o;
            colorEditor.setValue(lineStyle.getLineColor());
            widthEditor.setValue(new Integer(lineStyle.getLineWidth()));
            styleEditor.setValue(new Integer(lineStyle.getLineStyle()));
        }
    }
    public Object getObject(){
        return lineStyle;
    }
    /**
     * Null values are dropped. Edits made before a style is loaded are ignored rather than stored.
     */
    public void valueChanged(Object source,Object value){
        if (value == null) {
            return;
        }
        if (source == colorEditor) {
            if (lineStyle != null) {
                lineStyle.setLineColor((Color)value);
            }
        } else if (source == widthEditor) {
            if (lineStyle != null) {
                lineStyle.setLineWidth(((Integer)value).intValue());
            }
        } else if (source == styleEditor) {
            if (lineStyle != null) {
                lineStyle.setLineStyle(((Integer)value).intValue());
            }
        }
    }
}
