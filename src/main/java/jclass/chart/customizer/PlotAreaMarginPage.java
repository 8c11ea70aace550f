/*
 * Edits the four plot-area margins. Each margin is one row of a number editor and an isDefault
 * checkbox in a three-column grid. setObject resolves the BorderStyle from a JCChart, a
 * ThreeDPlotArea or a BorderStyle, copies each margin and its auto flag into its row, and disables
 * the number editor while that margin is automatic. valueChanged writes a number edit or a
 * checkbox toggle back to the matching side and then calls refreshObject. setup must run first,
 * because setObject writes into the editors it creates.
 */
package jclass.chart.customizer;

import jclass.chart.JCChart;

import unnamed.BooleanPropertyEditor;
import unnamed.BorderStyle;
import unnamed.LayoutManager2;
import unnamed.GridPanel;
import unnamed.ThreeDPlotArea;

public class PlotAreaMarginPage extends JCPropertyPage {


    // Text Fields
    public JCIntegerEditor topEditor, leftEditor, bottomEditor, rightEditor;

    // Related Check boxes
    public BooleanPropertyEditor topDefault, leftDefault, bottomDefault, rightDefault;
    /**
     * The border style being edited. It stays null until setObject finds one, and valueChanged
     * ignores every change while it is null.
     */
    public BorderStyle plotArea;

    public PlotAreaMarginPage() {}

    public void setup() {

        // 3 columns
        setLayout(new LayoutManager2(3, 0, 3));

        // Top
        add(new GridPanel("Top:"));
        add(topEditor = new JCIntegerEditor(4));
        topEditor.setBackground(defaultBackground);
        topEditor.addPropertyChangeListener(this);
        // Each editor starts at Integer.MIN_VALUE and keeps that value until setObject loads the
        // real margin.
        topEditor.setIntValue(Integer.MIN_VALUE);
        add(topDefault = new BooleanPropertyEditor("isDefault"));
        topDefault.addPropertyChangeListener(this);

        // Left
        add(new GridPanel("Left:"));
        add(leftEditor = new JCIntegerEditor(4));
        leftEditor.addPropertyChangeListener(this);
        leftEditor.setBackground(defaultBackground);
        leftEditor.setIntValue(Integer.MIN_VALUE);
        add(leftDefault = new BooleanPropertyEditor("isDefault"));
        leftDefault.addPropertyChangeListener(this);

        // Bottom
        add(new GridPanel("Bottom:"));
        add(bottomEditor = new JCIntegerEditor(4));
        bottomEditor.addPropertyChangeListener(this);
        bottomEditor.setBackground(defaultBackground);
        bottomEditor.setIntValue(Integer.MIN_VALUE);
        add(bottomDefault = new BooleanPropertyEditor("isDefault"));
        bottomDefault.addPropertyChangeListener(this);

        // Right
        add(new GridPanel("Right:"));
        add(rightEditor = new JCIntegerEditor(4));
        rightEditor.addPropertyChangeListener(this);
        rightEditor.setBackground(defaultBackground);
        rightEditor.setIntValue(Integer.MIN_VALUE);
        add(rightDefault = new BooleanPropertyEditor("isDefault"));
        rightDefault.addPropertyChangeListener(this);

    }


    public void setObject(Object obj) {

        if (obj instanceof JCChart) {
            plotArea = ((JCChart)obj).getChartArea().getPlotArea();
        } else if (obj instanceof ThreeDPlotArea)
            plotArea = ((ThreeDPlotArea)obj).getPlotArea();
        else if (obj instanceof BorderStyle)
            plotArea = (BorderStyle)obj;

        // An object of any other type leaves plotArea unchanged, so the rows are reloaded from the
        // previous border style if there was one.
        if (plotArea != null) {

        // Top
            Integer val = new Integer(plotArea.getTop());
            topEditor.setValue(val);
            topDefault.setValue(new Boolean(plotArea.isTopAuto()));
            // A side marked automatic still shows its current number but cannot be edited. For
            // example, with isTopAuto() true and getTop() 10, the Top row reads 10, its editor is
            // disabled and its box is checked.
            if (plotArea.isTopAuto())
                topEditor.disable();
            else
                topEditor.enable();

        // Left
            val = new Integer(plotArea.getLeft());
            leftEditor.setValue(val);
            leftDefault.setValue(new Boolean(plotArea.isLeftAuto()));
            if (plotArea.isLeftAuto())
                leftEditor.disable();
            else
                leftEditor.enable();

        // Bottom
            val = new Integer(plotArea.getBottom());
            bottomEditor.setValue(val);
            bottomDefault.setValue(new Boolean(plotArea.isBottomAuto()));
            if (plotArea.isBottomAuto())
                bottomEditor.disable();
            else
                bottomEditor.enable();

        // Right
            val = new Integer(plotArea.getRight());
            rightEditor.setValue(val);
            rightDefault.setValue(new Boolean(plotArea.isRightAuto()));
            if (plotArea.isRightAuto())
                rightEditor.disable();
            else
                rightEditor.enable();

        }
    }




    /**
     * Process a value changed event from the owned components.
     */
    public void valueChanged(Object source, Object value) {

        if (plotArea == null) {
            return;
        }

        Object instance = value;

    // integer editor
        if (instance instanceof Integer) {

            // A number edit is read back from the source editor's own value. The event value only
            // decides that the source is a number editor.
            if (source == topEditor)
                plotArea.setTop(((Integer)topEditor.getValue()).intValue());
            else if (source == leftEditor)
                plotArea.setLeft(((Integer)leftEditor.getValue()).intValue());
            else if (source == bottomEditor)
                plotArea.setBottom(((Integer)bottomEditor.getValue()).intValue());
            else if (source == rightEditor)
                plotArea.setRight(((Integer)rightEditor.getValue()).intValue());


        // boolean editor
        } else if (instance instanceof Boolean) {

            // A checkbox toggle switches the matching side between automatic and fixed. The four
            // checkboxes are told apart only by identity, since all share the isDefault label.
            boolean val = ((Boolean)instance).booleanValue();

            // left auto
            if (source == leftDefault)
                plotArea.setLeftAuto(val);
            // top auto
            else if (source == topDefault)
                plotArea.setTopAuto(val);
            // bottom auto
            else if (source == bottomDefault)
                plotArea.setBottomAuto(val);
            // right auto
            else if (source == rightDefault)
                plotArea.setRightAuto(val);
        }

        // refreshObject runs after every change that gets past the null check, including one from
        // a source that matched none of the rows.
        refreshObject();

    }



}
