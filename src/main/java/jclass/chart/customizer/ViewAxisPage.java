/*
 * Shows which chart data view an axis belongs to and whether it is that view's X or Y axis. Given
 * a JCChart, setObject fills the view list and enables the controls. Given an AxisConfig, it finds
 * the view owning the axis, selects it with the matching radio and orientation icon, and disables
 * the controls. valueChanged updates the icon and radio when another view is picked from the list.
 */
package jclass.chart.customizer;

import jclass.chart.JCChart;

import unnamed.AxisConfig;
import unnamed.CheckboxGroup;
import unnamed.ChartData;
import unnamed.ChoiceEditor2;
import unnamed.GridPanel;
import unnamed.ItemChangeListener2;
import unnamed.ItemEvent;
import unnamed.LayoutManager2;
import unnamed.PaddedGridLayout;
import unnamed.ToggleCheckbox;

public class ViewAxisPage extends JCPropertyPage implements ItemChangeListener2 {
	public ChoiceEditor2		viewCombo;
	public GridPanel		orientLabel;
	public CheckboxGroup		axisPanel;
	public ToggleCheckbox		xAxisRadio;
	public ToggleCheckbox		yAxisRadio;

	public AxisConfig target;

	public void setup() {
		setLayout(new LayoutManager2(2, 3, 3));

		orientLabel = new GridPanel("");
		// Starts with orientation icon 0 until a view is known.
		orientLabel.setImage(AxisOrientPage.getOrientationIcon(this, 0));
		add(orientLabel);

		axisPanel = new CheckboxGroup("");
		axisPanel.setLayout(new PaddedGridLayout(2, 1));
		// Both radios join the same group, so selecting one clears the other.
		xAxisRadio = new ToggleCheckbox("X Axis", 0, axisPanel);
		yAxisRadio = new ToggleCheckbox("Y Axis", 0, axisPanel);
		add(axisPanel);

		add(new GridPanel("View:"));
		viewCombo = new ChoiceEditor2();
		viewCombo.setVisibleRowCount(8);
		viewCombo.getListBox().setBackground(defaultBackground);
		viewCombo.addPropertyChangeListener(this);
		add(viewCombo);
	}

	private void populateViews(JCChart inChart) {
		ChartData[] v = inChart.getDataView();
		if (v == null) return;

		String[] choices = new String[v.length];
		for (int i = 0; i < v.length; i++) {
			ChartData cd = (ChartData)v[i];
			// Each choice is the index and the title, so view 0 titled T reads "0: T".
			choices[i] = new String(i + ": " + cd.getTitle());
		}
		// The ChartData objects themselves are the choice values, so valueChanged receives a
		// ChartData as its message.
		viewCombo.setChoices(choices, v);
	}

	public Object getObject() {
		return target;
	}

	public void setObject(Object o) {
		if (o instanceof JCChart) {
			populateViews((JCChart)o);
			viewCombo.enable();
			axisPanel.enable();
		} else if (o instanceof AxisConfig) {
			target = (AxisConfig)o;
			JCChart chart = target.getChart();
			// Without a chart or views, the method returns before touching the list or radios.
			if (chart == null) return;
			ChartData[] v = chart.getDataView();
			if (v == null) return;
			AxisConfig axis;
			AxisConfig viewAxis = target.getFormula().getOriginator();

			// prefer the axis linked through the formula, if any
			if (viewAxis != null)
				axis = viewAxis;
			else
				axis = target;
			populateViews(chart);
			String[] choices = new String[v.length];
			int view = -1;
			for (int i = 0; i < v.length; i++) {
				ChartData cd = (ChartData)v[i];
				choices[i] = new String(i + ": " + cd.getTitle());
				// Later matches overwrite earlier ones, so the highest-index view holding the axis
				// wins. view stays -1 when none does, and the controls are then left as they were.
				if (axis == cd.getXAxis() || axis == cd.getYAxis())
					view = i;
			}

			if (view >= 0) {
				viewCombo.setValue(v[view]);
				ChartData cd = (ChartData)v[view];
				orientLabel.setImage(AxisOrientPage.getViewOrientationIcon(this, cd));
				if (axis == cd.getXAxis())
					axisPanel.setSelectedCheckbox(xAxisRadio);
				else
					axisPanel.setSelectedCheckbox(yAxisRadio);
				// Once the owning view is found, both controls are disabled. Only a later
				// setObject with a JCChart enables them again.
				viewCombo.disable();
				axisPanel.disable();
			}
		}
	}

	public void valueChanged(Object source, Object msg) {
		if (target == null) return;
		if (msg instanceof ChartData) {
			ChartData cd = (ChartData)msg;
			orientLabel.setImage(AxisOrientPage.getViewOrientationIcon(this, cd));
			// Neither radio changes when the target is not an axis of the picked view.
			if (target == cd.getXAxis())
				axisPanel.setSelectedCheckbox(xAxisRadio);
			else if (target == cd.getYAxis())
				axisPanel.setSelectedCheckbox(yAxisRadio);
		}
	}

	public void itemStateChanged(ItemEvent ev) {
		if (ev.getSource() instanceof ToggleCheckbox) {
			int axisID;
             		ToggleCheckbox b = (ToggleCheckbox)ev.getSource();
			if (b == null || target == null) return;
			if (b.getState() == 0)
				axisID = 0;
			else
				axisID = 1;
			// A radio click does not change the axis; re-running setObject restores the selection
			// that matches the target.
			setObject(target);
		}
	}
}
