package jclass.chart.customizer;

import unnamed.ValueChangeListener;

public class ChartTypeTabs
  extends	DataViewTabs
	implements	ValueChangeListener
{
  public String[][]	getTabNames()
  {
    return chartTypeTabNames;
  }

  /**
   * After the base class takes the data view, the tab matching its plot type is selected. For
   * example, plot type 9 selects tab 0 and plot type 2 selects tab 4. Other plot types leave the
   * selection as it was.
   */
  public void setObject(Object dataView)
  {
    super.setObject(dataView);
    if (this.dataView != null)
    {
      int	plotType = this.dataView.getPlotType();
      if (plotType == 9)
      {
        tabTree.select(0, true);
      }
      else if (plotType == 11)
      {
        tabTree.select(1, true);
      }
      else if (plotType == 7)
      {
        tabTree.select(2, true);
      }
      else if (plotType == 5)
      {
        tabTree.select(3, true);
      }
      else if (plotType == 2)
      {
        tabTree.select(4, true);
      }
    }
  }
}
