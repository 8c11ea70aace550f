/*
 * Edits the complex flag of a candle data view with a single checkbox. setObject takes data view 0
 * of a chart or a given ChartData, and enables the checkbox only for plot type 7 when a candle
 * helper exists. itemStateChanged writes the checkbox state back.
 */
package jclass.chart.customizer;

import jclass.chart.JCChart;

import unnamed.CandleSeries;
import unnamed.ChartData;
import unnamed.ItemChangeListener2;
import unnamed.ItemEvent;
import unnamed.PaddedGridLayout;
import unnamed.ToggleCheckbox;

public class CandleChartPage extends JCPropertyPage
		 implements ItemChangeListener2
{
    public ToggleCheckbox complexCheck;
    public ChartData dataView;

    // Construct the appearance
    public void setup()
    {
        setLayout(new PaddedGridLayout(1,1));

	complexCheck = new ToggleCheckbox("isComplexCheck");
	complexCheck.addItemListener((ItemChangeListener2) this);
	add(complexCheck);
    }

    /***************************************
     *
     * Implementation of JCPropertyPage
     *
     ***************************************/
    public void setObject(Object obj)
    {
	// Any other object keeps the previous data view. A helper that is null leaves the checkbox
	// unchanged.
	if (obj instanceof JCChart)
        {
	    JCChart chart = (JCChart)obj;
            dataView = chart.getDataView(0);
        }
	else if (obj instanceof ChartData)
        {
	    dataView  = (ChartData)obj;
        }
	// Only plot type 7 has the candle settings
	if (dataView == null ||
	    dataView.getPlotType() != 7)
	{
	    complexCheck.disable();
	    return;
	}

	CandleSeries helper = dataView.getHiloOpenCloseHelper();
	if (helper != null)
	{
	    // Reflect current state
	    complexCheck.setState(helper.getComplex() 
				 ? 1 
				 : 0);
	    complexCheck.enable();
        }
    }

    /**
     * A checkbox state other than 0 sets complex on. Events come only from a ToggleCheckbox, and
     * nothing happens before a data view exists.
     */
    public void itemStateChanged(ItemEvent e)
    {
	if (e.getSource() instanceof ToggleCheckbox)
	{
	    ToggleCheckbox cb = (ToggleCheckbox)e.getSource();

	    if (cb == null || dataView == null)
		return;
	    boolean newValue = (cb.getState() != 0);
	    if (cb == complexCheck)
	    {
		dataView.getHiloOpenCloseHelper().setComplex(newValue);
	    }
	}
    }
}
