/*
 * Supplies the chart label tab names as this tab set's names.
 */
package jclass.chart.customizer;

import unnamed.ValueChangeListener;

public class TitleTabs extends JCChartTabs implements ValueChangeListener {
	public String[][] getTabNames() {
		return chartLabelTabs;
	}
}
