/*
 * A tab set for chart labels that takes its tab names from the inherited chartLabelGroupTabs
 * table.
 */
package jclass.chart.customizer;

import unnamed.ValueChangeListener;

public class ChartLabelTabs
  extends	JCTitleTabs
	implements	ValueChangeListener
{
  public String[][]	getTabNames()
  {
    return chartLabelGroupTabs;
  }
}
