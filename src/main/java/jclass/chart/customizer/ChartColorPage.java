package jclass.chart.customizer;

import java.awt.Color;

import jclass.chart.JCChart;

import unnamed.BorderStyle;
import unnamed.ChartElement;
import unnamed.GridPanel;
import unnamed.LayoutManager2;

/**
 * This editor allows setting of the foreground and background colors
 * of a chart or of one of its elements.
 */

public class ChartColorPage extends JCPropertyPage
{
	public JCColorEditor backgroundEditor;
	public JCColorEditor foregroundEditor;

	public JCChart     chart;
    public ChartElement    border;
	public BorderStyle     colorable;

	// Initialize the values of the components inside the page
	public void setup ()
	{
		setLayout (new LayoutManager2 (2, 1, 3));
		add (new GridPanel ("Background:"));
		backgroundEditor = new JCColorEditor ();
		backgroundEditor.setBackground (defaultBackground);
		backgroundEditor.addPropertyChangeListener (this);
		add (backgroundEditor);

		add (new GridPanel ("Foreground:"));
		foregroundEditor = new JCColorEditor ();
		foregroundEditor.setBackground (defaultBackground);
		foregroundEditor.addPropertyChangeListener (this);
		add (foregroundEditor);
	}

	public void setObject (Object obj)
	{
		if (obj instanceof JCChart) {
			chart = (JCChart)obj;
			border = null;
			colorable = null;
			backgroundEditor.setValue (chart.getBackground());
			foregroundEditor.setValue (chart.getForeground ());
		}
		else if (obj instanceof ChartElement) {
			border = (ChartElement)obj;
			colorable = null;
			backgroundEditor.setValue (border.getBackground());
			foregroundEditor.setValue (border.getForeground ());
		}
		else if (obj instanceof BorderStyle) {
			colorable = (BorderStyle)obj;
			backgroundEditor.setValue (colorable.getBackground());
			foregroundEditor.setValue (colorable.getForeground ());
		}
	}

	/**
	 * Precedence is BorderStyle, then ChartElement, then chart. valueChanged follows the same
	 * order.
	 */
	public Object getObject ()
	{
		if (colorable == null)
			return (border==null) ? (Object)chart : (Object)border;
		return colorable;
	}

	/**
	 * A later setObject with a chart clears any previously set element, so edits go to the
	 * chart. A null param is passed through as a null Color.
	 */
	public void valueChanged(Object target, Object param)
	{
		if (target == backgroundEditor) {
			if (colorable != null)
				colorable.setBackground ((Color)param);
			else if (border != null)
				border.setBackground((Color)param);
			else if (chart != null)
				chart.setBackground ((Color)param);
		}
		else if (target == foregroundEditor) {
			if (colorable != null)
				colorable.setForeground ((Color)param);
			else if (border != null)
				border.setForeground((Color)param);
			else if (chart != null)
				chart.setForeground ((Color)param);
		}
	}
}
