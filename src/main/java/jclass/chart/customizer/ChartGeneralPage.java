/*
 * Edits the double-buffered and batched flags of a JCChart through two checkboxes, with the about
 * page placed below them. setObject loads both checkboxes from the chart. valueChanged writes a
 * toggled checkbox back to that same chart and does nothing until a chart has been set.
 */
package jclass.chart.customizer;

import java.awt.BorderLayout;

import jclass.chart.JCChart;

import unnamed.BasePanel;
import unnamed.BooleanPropertyEditor;
import unnamed.PaddedGridLayout;

/**
 * ChartGeneralPage
 *
 * This page controls specialized properties for the JCChart bean.
 * <P>
 * This page has two editable properties: batched and double buffered.
 */
public class ChartGeneralPage extends JCPropertyPage
{
	public BooleanPropertyEditor   doubleBufferedCheck;
	public BooleanPropertyEditor   batchedCheck;
    public JCChart                 chart;

	// Initialize the values of the components inside the page
	public void setup ()
	{
		setLayout(new BorderLayout());

		BasePanel p = new BasePanel ();
		p.setLayout (new PaddedGridLayout (2, 1));
		doubleBufferedCheck = new BooleanPropertyEditor("isDoubleBuffered");
		doubleBufferedCheck.addPropertyChangeListener(this);
		p.add(doubleBufferedCheck);
		batchedCheck = new BooleanPropertyEditor("isBatched");
		batchedCheck.addPropertyChangeListener(this);
		p.add(batchedCheck);

		// The about page is set up here and is never given an object.
		ChartAboutPage about = new ChartAboutPage ();
		about.setup();
		add("North", p);
		add("South", about);
	}

	public void setObject (Object obj)
	{
		if (obj instanceof JCChart) {
			chart = (JCChart)obj;
			doubleBufferedCheck.setValue(new Boolean (chart.getIsDoubleBuffered()));
			batchedCheck.setValue(new Boolean (chart.getIsBatched()));
		}
	}

	public void valueChanged (Object target, Object param)
	{
		if (chart == null)
			return;

		if (target == doubleBufferedCheck) {
			// param is the Boolean sent by the checkbox editor that fired.
			boolean check = ((Boolean)param).booleanValue ();
			chart.setIsDoubleBuffered(check);
		}
		else if (target == batchedCheck) {
			boolean check = ((Boolean)param).booleanValue ();
			chart.setIsBatched(check);
		}
	}
}
