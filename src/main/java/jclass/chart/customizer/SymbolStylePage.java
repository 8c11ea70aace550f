/*
 * Edits the symbol color, size and shape of a SeriesStyle, one editor per property, in a
 * two-column grid. setObject loads the three values only from a SeriesStyle. valueChanged writes
 * each edited value back, ignoring null values and any change made before a style is set.
 */
package jclass.chart.customizer;

import java.awt.Color;

import unnamed.ChartSymbol;
import unnamed.ChoiceEditor;
import unnamed.LayoutManager2;
import unnamed.GridPanel;
import unnamed.SeriesStyle;

public class SymbolStylePage extends JCPropertyPage {

    public JCColorEditor colorEditor;
    public JCIntegerEditor  sizeEditor;
    public ChoiceEditor shapeEditor;
    public SeriesStyle symbolStyle;

    public void setup() {

        super.setup();
        // 2 columns
        setLayout(new LayoutManager2(2, 0, 3));

        add(new GridPanel("Color:"));
        colorEditor = new JCColorEditor();
        colorEditor.setBackground(defaultBackground);
        colorEditor.addPropertyChangeListener(this);
        add(colorEditor);

        add(new GridPanel("Size:"));
        sizeEditor = new JCIntegerEditor();
        sizeEditor.setBackground(defaultBackground);
        sizeEditor.addPropertyChangeListener(this);
        add(sizeEditor);

        add(new GridPanel("Shape:"));
        // The shape choices pair ChartSymbol.SHAPE_NAMES with SHAPE_VALUES by position, so the
        // editor shows a name but reports and accepts the Integer value.
        shapeEditor = new ChoiceEditor(ChartSymbol.SHAPE_NAMES, ChartSymbol.SHAPE_VALUES, "pointStyleEditor");
        shapeEditor.getEditor().setColumns(10);
        shapeEditor.getEditor().setBackground(defaultBackground);
        shapeEditor.addPropertyChangeListener(this);
        add(shapeEditor);

    }


    public void setObject(Object obj) {

        // Any other object type is ignored, and the previously loaded style remains the target.
        if (obj instanceof SeriesStyle) {
            symbolStyle = (SeriesStyle)obj;
            colorEditor.setValue(symbolStyle.getSymbolColor());
            sizeEditor.setValue(new Integer(symbolStyle.getSymbolSize()));
            shapeEditor.setValue(new Integer(symbolStyle.getSymbolStyle()));
        }
    }


    public Object getObject() {
        return symbolStyle;
    }



    /**
     * Process a value changed event from the owned components.
     */
    public void valueChanged(Object source, Object value) {

        if (value == null) {
            return;
        }

    // color
        if (source == colorEditor) {
            if (symbolStyle != null)
                symbolStyle.setSymbolColor((Color)value);

    // size
        } else if (source == sizeEditor) {
            // Size and shape arrive as Integer and color as Color, and each cast matches its
            // editor's value type.
            if (symbolStyle != null)
                symbolStyle.setSymbolSize(((Integer)value).intValue());

    // Shape
        } else if (source == shapeEditor) {
            if (symbolStyle != null)
                symbolStyle.setSymbolStyle(((Integer)value).intValue());
        }
    }


}  // end of file
