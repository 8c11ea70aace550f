/*
 * Lists a chart data view's series styles as tree items in an outlined property page, and passes
 * the data view on to the current page. A chart is reduced to its first data view. For plot type
 * 11, one extra "Other" item holding the candle settings follows the styles.
 */
package jclass.chart.customizer;

import jclass.chart.JCChart;

import unnamed.ChartData;
import unnamed.BranchNode;
import unnamed.GraphListenerSource;
import unnamed.ItemChangeListener2;
import unnamed.SeriesStyle;

public class DataStyleList
	extends OutlinedPropertyPage
	implements ItemChangeListener2, GraphListenerSource
{
  public String[] getPageNames()
  {
    return dataStyleNames;
  }

  public ChartData	dataView;

  public Object getObject()
  {
    return dataView;
  }

  public void setObject(Object dataOrChart)
  {
    if (dataOrChart instanceof JCChart)
    {
      JCChart	chart = (JCChart)dataOrChart;
      // Recurses with data view 0, so the rest of the work only ever sees ChartData.
      setObject(chart.getDataView(0));
    }
    else if (dataOrChart instanceof ChartData)
    {
      // we'll use the passed in dataView and ignore other info
      dataView = (ChartData)dataOrChart;

      // now setup the styles stuff
      SeriesStyle[]	styles = dataView.getLabelHelpers();
      String	string2 = "" + styles.length + " Style" + (styles.length==1?":":"s:");
      super.seriesLabel.setText(string2);

      BranchNode	root = (BranchNode) tree.getRoot();
      int	i;
      for (i = 0; i < styles.length; i++)
      {
        SeriesStyle	style = styles[i];
        updateTreeItem(root, "Style "+i, i, style);
      }
      // Example: three styles fill items 0 to 2, "Other" goes at 3 and the null item at 4. Other
      // plot types put the null item at 3.
      if (dataView.getPlotType() == 11)
      {
        updateTreeItem(root, "Other", i, dataView.getCandleHelper().getOtherSettings());
        updateTreeItem(root, null, i+1, null);
      }
      else
      {
        updateTreeItem(root, null, i, null);
      }

      selectFirstItem();
      tree.setRoot(root);

      // The current page receives the whole data view, not the selected style.
      currentPage.setObject(dataOrChart);
    }
  }
}
