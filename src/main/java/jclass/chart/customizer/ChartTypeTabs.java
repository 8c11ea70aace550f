package jclass.chart.customizer;

import unnamed.ValueChangeListener;

public class ChartTypeTabs
  extends	DataViewTabs
	implements	ValueChangeListener
{
  public String[][]	getTabNames()
  {
    return chartTypeTabs;
  }

  /**
   * After the base class takes the data view, the tab matching its plot type is selected. For
   * example, plot type 9 selects tab 0 and plot types 5 and 6 (hi-lo) select tab 3. Other plot
   * types leave the selection as it was.
   */
  public void setObject(Object dataView)
  {
    super.setObject(dataView);
    if (this.dataView != null)
    {
      int	plotType = this.dataView.getPlotType();
      if (plotType == 9)
      {
        tabTree.selectTab(0, true);
      }
      else if (plotType == 11)
      {
        tabTree.selectTab(1, true);
      }
      else if (plotType == 7)
      {
        tabTree.selectTab(2, true);
      }
      else if (plotType == 5)
      {
        tabTree.selectTab(3, true);
      }
      else if (plotType == 6)
      {
        tabTree.selectTab(3, true);
      }
    }
  }
}
