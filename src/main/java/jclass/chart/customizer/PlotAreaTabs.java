/*
 * Tab page for the plot area that takes its tab list from plotAreaTabs and hands the resolved
 * BorderStyle to the selected tab.
 */
package jclass.chart.customizer;

import jclass.chart.JCChart;

import unnamed.BorderStyle;
import unnamed.ThreeDPlotArea;
import unnamed.ValueChangeListener;

/**
 * This class allows the user to change the plot area properties.
 */

public class PlotAreaTabs extends JCChartTabs implements ValueChangeListener {

    public BorderStyle plotArea;


    public PlotAreaTabs() {}

    public String[][] getTabNames() {
        return plotAreaTabs;
    }


    public void setObject(Object obj) {

        if (obj instanceof JCChart) {
            plotArea = ((JCChart)obj).getChartArea().getPlotArea();
        } else if (obj instanceof ThreeDPlotArea)
            plotArea = ((ThreeDPlotArea)obj).getPlotArea();
        else if (obj instanceof BorderStyle)
            plotArea = (BorderStyle)obj;

        // Pages are refreshed only once a border style has been found. An object of another type
        // keeps the previous one.
        if (plotArea != null) {
            refreshPage();
        }
    }


    public Object getObject() {
        return plotArea;
    }


}
