/*
 * Edits the outline colour of a chart data view with one colour editor. setObject shows the view's
 * colour, and valueChanged writes a picked colour back.
 */
package jclass.chart.customizer;

import java.awt.Color;
import java.awt.Insets;

import unnamed.ChartData;
import unnamed.GridPanel;
import unnamed.LayoutManager2;
import unnamed.PaddedGridLayout;
import unnamed.TitledPanel;

public class ViewOutlinePage extends JCPropertyPage {
	public JCColorEditor colorEditor;

	public ChartData target;

	public void setup() {
		// Runs the inherited setup first, then replaces the layout with a single padded cell
		// holding the titled panel.
		super.setup();
		setLayout(new PaddedGridLayout(1, 1));
		TitledPanel tPanel = new TitledPanel("View ");
		tPanel.setPadding(new Insets(3, 3, 1, 1));
		tPanel.setLayout(new LayoutManager2(2, 1, 3));
		tPanel.add(new GridPanel("Outline Color:"));
		colorEditor = new JCColorEditor();
		colorEditor.setBackground(defaultBackground);
		colorEditor.addPropertyChangeListener(this);
		tPanel.add(colorEditor);
		add(tPanel);
	}

	public void setObject(Object o) {
		if (o instanceof ChartData)
			target = (ChartData)o;
		if (target != null)
			colorEditor.setValue(target.getColor());
	}

	public void valueChanged(Object source, Object val) {
		if (target == null) return;

		if (source == colorEditor)
			target.setColor((Color)val);
	}
}
