/*
 * An add/remove dialog for a chart label that keeps the given label and passes it to the
 * customizer page created by setup.
 */
package jclass.chart.customizer;

import unnamed.AttachedLabel;
import unnamed.GraphListenerSource;

/**
 *  JCChartLabelDialog modifies chart labels
 *
 */
public class JCChartLabelDialog extends JCAddRemoveDialog implements GraphListenerSource
{
    public void setObject(Object obj)
    {
        if(obj == null) return;
        // Objects that are not labels are ignored, so the last label stays the object that is
        // fired.
        if(obj instanceof AttachedLabel)
        {
            chartLabel = (AttachedLabel)obj;
            super.customizerPage.setObject(obj);
        }
    }

    public Object getObject2()
    {
        return chartLabel;
    }

    /*================================================ */
    /* Public data 
    /*================================================ */
    public AttachedLabel chartLabel;
}
