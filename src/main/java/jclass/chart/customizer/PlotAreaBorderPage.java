/*
 * Shows and edits one flag, whether the chart area is drawn inset, through a single checkbox.
 * setObject finds the ThreeDPlotArea and its BorderStyle from a JCChart, a ThreeDPlotArea or a
 * BorderStyle and loads the checkbox from isInset. valueChanged writes checkbox changes back
 * through setInset.
 */
package jclass.chart.customizer;

import jclass.chart.JCChart;

import unnamed.BooleanPropertyEditor;
import unnamed.BorderStyle;
import unnamed.LayoutManager2;
import unnamed.GridPanel;
import unnamed.ThreeDPlotArea;

public class PlotAreaBorderPage extends JCPropertyPage {


    // Check box
    public BooleanPropertyEditor borderCheckbox;
    public ThreeDPlotArea chartArea;
    public BorderStyle plotArea;

    public PlotAreaBorderPage() {}

    public void setup() {

        super.setup();

        setLayout(new LayoutManager2(2, 1, 3));

        add(new GridPanel("AxisBoundingBox:"));

        borderCheckbox = new BooleanPropertyEditor("");
        borderCheckbox.addPropertyChangeListener(this);
        add(borderCheckbox);

    }


    public void setObject(Object obj) {

        if (obj instanceof JCChart) {
            chartArea = ((JCChart)obj).getChartArea();
            plotArea = chartArea.getPlotArea();
        }
        if (obj instanceof ThreeDPlotArea) {
            chartArea = (ThreeDPlotArea)obj;
            plotArea = chartArea.getPlotArea();
        } else if (obj instanceof BorderStyle) {
            plotArea = (BorderStyle)obj;
            // Given only the border style, the chart area is taken from its owner, which is cast
            // to ThreeDPlotArea.
            chartArea = (ThreeDPlotArea)plotArea.getOwner();
        }
        if (chartArea != null) {
            // With no chart area found, the checkbox keeps whatever value it already showed.
            borderCheckbox.setValue(new Boolean(chartArea.isInset()));
        }
    }


    public Object getObject() {
        if (plotArea == null)
            return chartArea;
        else
            return plotArea;
    }



    /**
     * Process a value changed event from the owned components.
     */
    public void valueChanged(Object source, Object value) {

        if (value == null) {
            return;
        }

        // A change made before any chart area is known is ignored.
        if (source == borderCheckbox && chartArea != null) {
            boolean inset = ((Boolean)value).booleanValue();
            chartArea.setInset(inset);
        }
    }



}
