package jclass.chart.customizer;

import jclass.chart.JCChart;

import unnamed.AttachedLabel;
import unnamed.BranchNode;
import unnamed.ChartTitle;
import unnamed.GraphListenerSource;
import unnamed.ItemChangeListener2;

public class ChartLabelList
	extends OutlinedPropertyPage
	implements ItemChangeListener2, GraphListenerSource
{
  public String[] getPageNames()
  {
    return chartLabelNames;
  }


  public JCChart	chart;

  public Object getObject()
  {
    return chart;
  }

  /**
   * Non-chart objects skip the tree rebuild but still get the placeholder check below.
   */
  public void setObject(Object chartObj)
  {
    if (chartObj instanceof JCChart)
    {
      chart = (JCChart)chartObj;

      // now setup the chart label stuff
      AttachedLabel[]	chartLabels = chart.getChartLabels();
      BranchNode	root = (BranchNode) tree.getRoot();
      int	i=0;
      if (chartLabels != null) {
        for (i = 0; i < chartLabels.length; i++)
        {
	  ChartTitle	chartLabel = chartLabels[i];
	  updateTreeItem(root, i + ": " + chartLabel.getText2(), i, chartLabel);
        }
      }
      // After the loop, i equals the label count (0 when getChartLabels returned null). The null
      // item goes one past the last label. For example, 3 labels fill indexes 0 to 2 and the null
      // goes at 3.
      updateTreeItem(root, null, i, null);

      // now setup the Series name on basePanel..
      if (i == 0)
        seriesLabel.setText("No Chart Labels");
      else
      {
        // For example, this gives "1 ChartLabel:" or "3 ChartLabels:".
        String	string2 = "" + i + " ChartLabel" + (i==1?":":"s:");
        seriesLabel.setText(string2);
      }

      selectFirstItem();
      tree.setRoot(root);
    }

    // this will ensure currentPage has an object
    // in case the selection stuff failed (tree is empty)
    //
    if (currentPage.getObject() == null)
    {
      // This is a hidden, empty label, so currentPage never holds a null object.
      AttachedLabel	title = new AttachedLabel();
      title.setText("");
      title.setVisibleFlag(false);
      currentPage.setObject(title);
    }
  }

  public void valueChanged(Object obj, Object val)
  {
    if (chart == null || val == null)
      return;

    // Only results from the add/remove dialog are handled. The frame is hidden only for the two
    // known modes, but refreshObject runs either way.
    if (obj == dialog)
    {
      AttachedLabel	label = (AttachedLabel) val;

      if (dialog.getMode() == JCAddRemoveDialog.MODE_ADD)
      {
	chart.appendChartLabel(label);
	findFrame(dialog).hide();
      }
      else if (dialog.getMode() == JCAddRemoveDialog.MODE_REMOVE)
      {
	chart.deleteChartLabel(label);
	findFrame(dialog).hide();
      }

      // re-stats everything
      refreshObject();
    }
  }
}
