/*
 * A chart tab set that supplies the inherited chartGeneralTabs table as its tab names.
 */
package jclass.chart.customizer;

import unnamed.ValueChangeListener;

public class ChartTabs
  extends	JCChartTabs
	implements	ValueChangeListener
{
  public String[][]	getTabNames()
  {
    return chartGeneralTabs;
  }
}
