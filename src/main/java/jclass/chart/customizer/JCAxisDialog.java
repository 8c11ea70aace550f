/*
 * An add/remove dialog for an axis that places an attachment page above the axis customizer and
 * reports Add only once the attachment applies.
 */
package jclass.chart.customizer;

import unnamed.AxisConfig;
import unnamed.GraphListenerSource;

/**
 *  JCAxisDialog is the main axis dialog for adding and removing axes
 *
 */
public class JCAxisDialog extends JCAddRemoveDialog implements GraphListenerSource
{
    public void setup()
    {
        // Must run first, because it creates addRemoveLayout, whose north receives the attachment
        // page.
        super.setup();

        // add attachment panel
        attachPage = new AxisAttachPage();
        attachPage.setup();
        super.addRemoveLayout.add("North", attachPage);

    }

    public void setObject(Object obj)
    {
        if(obj == null) return;
        // Objects that are not axes are ignored, so getObject2 keeps returning the last axis.
        if(obj instanceof AxisConfig)
        {
            axis = (AxisConfig)obj;
            attachPage.setObject(obj);
            super.customizerPage.setObject(obj);
        }
    }

    public void setValue(Object obj)
    {
        if(obj == null) return;
        value = obj;
        // The value is also handed to the attachment page through setChart.
        attachPage.setChart(obj);
    }

    public Object getObject2()
    {
        return axis;
    }

    public void onAddClicked()
    {
        // A null result from applyAttachment fires nothing, so listeners hear only of an
        // attachment that was applied.
        if(attachPage.applyAttachment() != null)
            firePropertyChange(null, null, getObject2());
    }


    /*================================================ */
    /* Public data 
    /*================================================ */
    public AxisConfig axis;
    public AxisAttachPage attachPage;
}
