package jclass.chart.customizer;

import jclass.chart.JCChart;

import unnamed.ChartElement;
import unnamed.ChoiceEditor;
import unnamed.GridPanel;
import unnamed.LayoutManager2;

/**
 * ChartBorderPage
 *
 *
 * This editor allows setting of a chart element's or a chart's border properties.
 * <P>
 * This page has two editable properties: 
 * border type and
 * border width.
 *
 */

public class ChartBorderPage extends JCPropertyPage
{
	public ChoiceEditor    borderTypeEditor;
	public JCIntegerEditor widthEditor;

    public ChartElement    border;
    public JCChart         chart;

	// Initialize the values of the components inside the page
	public void setup ()
	{
		setLayout (new LayoutManager2 (2, 1, 3));

		add (new GridPanel ("Type:"));
		borderTypeEditor = new ChoiceEditor (ChartElement.borderTypeNames,
						ChartElement.borderTypeValues, "borderTypeEditor");
		borderTypeEditor.setVisibleRowCount(8);
		borderTypeEditor.getListBox().setBackground (defaultBackground);
		borderTypeEditor.getEditor().setBackground (defaultBackground);
		borderTypeEditor.addPropertyChangeListener (this);
		add (borderTypeEditor);

	    add(new GridPanel("Width:"));
	    widthEditor = new JCIntegerEditor (2);
		widthEditor.setBackground (defaultBackground);
		widthEditor.addPropertyChangeListener (this);
	    add(widthEditor);
	}

	/**
	 * Setting a chart clears border. Once a ChartElement has been set, edits go to it until a
	 * chart is set.
	 */
	public void setObject (Object obj)
	{
		if (obj instanceof JCChart) {
			chart = (JCChart)obj;
			border = null;
			borderTypeEditor.setValue(new Integer(chart.getBorderType()));
	        widthEditor.setValue(new Integer(chart.getBorderWidth()));
		}
		else if (obj instanceof ChartElement) {
			border = (ChartElement)obj;
			borderTypeEditor.setValue(new Integer(border.getBorderType()));
	        widthEditor.setValue(new Integer(border.getBorderWidth()));
		}
	}

	public Object getObject ()
	{
		if (border != null)
			return border;
		return chart;
	}

	public void valueChanged (Object target, Object param)
	{
		// A null value, such as an unparsable entry, changes nothing.
		if (param == null)
			return;

		if (border != null) {
			if (target == borderTypeEditor)
				border.setBorderType (((Integer)param).intValue ());
			else if (target == widthEditor)
				border.setBorderWidth (((Integer)param).intValue ());
		}
		else if (chart != null) {
			// The chart setters receive the Integer itself, while the element setters receive the
			// unboxed int.
			if (target == borderTypeEditor)
		    chart.setBorderType((Integer)param);
			else if (target == widthEditor)
				chart.setBorderWidth((Integer)param);
		}
	}
}
