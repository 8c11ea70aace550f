/*
 * Edits a chart area's showing flag, fast action flag and font. setObject takes the chart area of
 * a chart or a given ThreeDPlotArea and copies those three values into the widgets. valueChanged
 * writes each edit back.
 */
package jclass.chart.customizer;

import java.awt.Font;

import jclass.chart.JCChart;

import unnamed.BooleanPropertyEditor;
import unnamed.GridPanel;
import unnamed.LayoutManager2;
import unnamed.ThreeDPlotArea;

public class ChartAreaGeneralPage extends JCPropertyPage
{
    public ThreeDPlotArea chartArea;
    public BooleanPropertyEditor showingCheck, fastActionCheck;
    public JCFontEditor fontEditor;

    // Construct the appearance
    public void setup()
    {
	LayoutManager2 l1 = new LayoutManager2(2,1,1);
	setLayout(l1);

	// isShowing
	add(new GridPanel("isShowing:"));
	showingCheck = new BooleanPropertyEditor("");
	showingCheck.addPropertyChangeListener(this);
	add(showingCheck);

	// Fast Action
	add(new GridPanel("FastAction:"));
	fastActionCheck = new BooleanPropertyEditor("");
	fastActionCheck.addPropertyChangeListener(this);
	add(fastActionCheck);
	
	// Font
	add(new GridPanel("Font:"));
	fontEditor = new JCFontEditor();
	fontEditor.setBackground(this.defaultBackground);
	fontEditor.addPropertyChangeListener(this);
	add(fontEditor);
    }

    /***************************************
     *
     * Implementation of JCPropertyPage
     *
     ***************************************/
    public Object getObject()
    {  return chartArea;
    }
    /**
     * Any other object keeps the previous chart area. The widgets are filled only when an area is
     * known.
     */
    public void setObject(Object obj)
    {
	if (obj instanceof JCChart)
        {
	    JCChart chart = (JCChart)obj;
            chartArea = chart.getChartArea();
        }
	else if (obj instanceof ThreeDPlotArea)
        {
	    chartArea  = (ThreeDPlotArea)obj;
        }
	if (chartArea != null)
	{
	    showingCheck.setValue(new Boolean(chartArea.getShowing()));
	    fastActionCheck.setValue(new Boolean(chartArea.isFastAction()));
	    fontEditor.setValue(chartArea.getFont());
        }
    }

    /**
     * A Boolean is routed to the showing or fast action setter by its source. Any other value is
     * applied only when it comes from the font editor. Null values and a missing chart area are
     * ignored.
     */
    public void valueChanged(Object eventSource, Object obj)
    {
	if (chartArea == null || obj == null)
	    return;

	if (obj instanceof Boolean)
	{
	    boolean bval = ((Boolean)obj).booleanValue();
	    if (eventSource  == showingCheck)
		chartArea.setShowing(bval);
	    else if (eventSource == fastActionCheck)
		chartArea.setFastAction(bval);
	}
	else
	{
	    if (eventSource == fontEditor)
		chartArea.setFont((Font)obj);
	}
    }
}
