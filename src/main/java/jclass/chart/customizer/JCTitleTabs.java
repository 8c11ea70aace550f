/*
 * Tabbed pages for one `ChartComponent`: `setObject` keeps and refreshes only for that type, and
 * ignores any other type, keeping the previous title.
 */
package jclass.chart.customizer;

import unnamed.ChartComponent;
import unnamed.ValueChangeListener;

/**
 * Tabbed property pages for a chart title.
 */
public class JCTitleTabs extends TabbedPropertyPage
implements ValueChangeListener {
    public ChartComponent title;
    public void setObject(Object o) {
        if (o instanceof ChartComponent) {
            title = (ChartComponent) o;
            refreshPage();
        }
    }
    public Object getObject() {
        return title;
    }
}
