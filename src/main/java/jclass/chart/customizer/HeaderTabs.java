package jclass.chart.customizer;

import jclass.chart.JCChart;

import unnamed.ChartComponent;
import unnamed.ValueChangeListener;

/**                 
 *      HeaderTabs is the customizer for the header label of a chart.
 *
 */                 
public class HeaderTabs extends JCTitleTabs implements ValueChangeListener
{
    /*================================================ */
    /* Public methods 
    /*================================================ */
    /** Returns the set of tab names. */
    public String[][] getTabNames()
    {
        return titleTabs;
    }

    /** Sets the bean for which this customizer is appropriate. */
    public void setObject(Object obj)
    {
        // A ChartComponent is edited directly, while for a whole chart its header is edited. Any
        // other object is ignored, and the page is neither rebound nor refreshed.
        if (obj instanceof ChartComponent) {
            title = (ChartComponent)obj;
            refreshPage();
        }
        else if (obj instanceof JCChart) {
            JCChart chart = (JCChart)obj;
            title = chart.getHeader();
            refreshPage();
        }
    }
}
