/*
 * Tabbed pages for a chart legend, with tab names from `legendTabs`. `setObject` takes the legend
 * from a `JCChart` or uses an `AbstractLegend` directly, and refreshes the tabs only once a legend
 * is held.
 */
package jclass.chart.customizer;

import jclass.chart.JCChart;

import unnamed.AbstractLegend;
import unnamed.ValueChangeListener;

/**
 * Tabbed property pages for a chart legend.
 */
public class LegendTabs extends JCChartTabs
implements ValueChangeListener {
    public AbstractLegend legend;
    public String[][] getTabNames(){
        return legendTabs;
    }
    public Object getObject() {
        return legend;
    }
    public void setObject(Object o) {
        if (o instanceof JCChart) {
            legend = ((JCChart)o).getLegend();
        } else if (o instanceof AbstractLegend) {
            legend = (AbstractLegend)o;
        }
        if (legend != null) {
            refreshPage();
        }
    }
}
