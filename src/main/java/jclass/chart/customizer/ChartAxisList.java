/*
 * Builds a tree of chart axes for an outlined property page and edits the chart's axis lists
 * through an add/remove dialog. setObject fills the tree according to what it gets: a whole chart,
 * a plot area, a single data view or one axis. The first three cases end by passing their first
 * axis back to setObject, which selects that axis's node and shows it in the current page.
 * findItem finds nodes by the identity of their user data, which is how an axis shared by several
 * views keeps a single name. valueChanged rewrites the chart area's axis arrays and then calls
 * refreshObject.
 */
package jclass.chart.customizer;

import java.awt.Window;
import java.util.Vector;

import jclass.chart.JCChart;

import unnamed.AxisConfig;
import unnamed.BranchNode;
import unnamed.ChartData;
import unnamed.CompactVector;
import unnamed.GraphListenerSource;
import unnamed.ItemChangeListener2;
import unnamed.ThreeDPlotArea;
import unnamed.TreeNode;

/**
 *
 * This non-interactive editor displays a list of the axes attached
 * to the data views and to the chart area.
 */

public class ChartAxisList extends OutlinedPropertyPage
	implements ItemChangeListener2, GraphListenerSource
{
    /**
     * Set only when setObject receives a JCChart; valueChanged does nothing while it is null.
     */
    public JCChart  chart;

	public String[] getPageNames ()
	{
		return OutlinedPropertyPage.axisNames;
	}

	public void setup ()
	{
		super.setup ();
        seriesLabel.setText("Axes:");
	}

	public Object getObject()
	{
		return chart;
	}

	public void setObject (Object obj)
	{
		// index is used only by the plot area and data view branches. xIndex and yIndex number the
		// X and Y labels across the whole chart branch, so they keep counting from the data view
		// axes on into the plot area axes.
		int index = 0;
        int xIndex = 0;
        int yIndex = 0;
        BranchNode branch = (BranchNode)tree.getRoot();

		if (obj instanceof JCChart) {
			chart = (JCChart)obj;
	        super.addButton.enable();
	        super.removeButton.enable();

			ChartData[] views = chart.getDataView();
            // The chart branch rebuilds the tree from an empty root, so nodes from an earlier
            // object are gone before findItem runs.
            branch.clearChildren();
            for (int j=0; j<views.length; j++) {
                ChartData dataView = views[j];
                BranchNode dataViewNode = new BranchNode(dataView.getTitle(),
                                                            branch);
                dataViewNode.setUserData(dataView);

                // first fill in all the axes attached to data views
                AxisConfig xAxis = dataView.getXAxis();
                // findItem searches the whole tree built so far, so an axis shared by two data
                // views gets a new label only the first time it is seen; if views A and B share
                // one X axis, both show it as X0 and xIndex stays at 1.
                TreeNode item = findItem(branch, xAxis);
                if (item == null) {
                    updateTreeItem(dataViewNode, "X"+xIndex, 0, xAxis);
                    xIndex++;
                }
                else
                    updateTreeItem(dataViewNode, item.toString(), 0, xAxis);
                    
                AxisConfig yAxis = dataView.getYAxis();
                item = findItem(branch, yAxis);
                if (item == null) {
                    updateTreeItem(dataViewNode, "Y"+yIndex, 1, yAxis);
                    yIndex++;
                }
                else
                    updateTreeItem(dataViewNode, item.toString(), 1, yAxis);
                // Position 2 follows the X and Y entries and is written with no title or data, the
                // same closing call made after each list this page builds by position.
                updateTreeItem(dataViewNode, null, 2, null);
            }

            // then fill in all the axes attached to the plot area
            ThreeDPlotArea pArea = chart.getChartArea();
            // Plot area axes are handled after all data views, so the findItem test below skips
            // any axis already listed under a view.
            AxisConfig[] xAxes = pArea.getXAxes();
            if (xAxes != null) {
                for (int j=0; j<xAxes.length; j++) {
                    AxisConfig axis = xAxes[j];
                    if (findItem(branch, axis) == null) {
                        // the axis hasn't been seen before
                        AxisConfig parent = axis.getFormula().getOriginator();
                        if (parent != null) {
                            // it is derived from another axis
                            TreeNode parentItem = findItem(branch, parent);
                            if (parentItem != null) {
                                // The title starts with a space and shows the formula; with xIndex
                                // 2, multiplier m and constant c it reads " X2 (mx+c)".
                                String title =
                                    new StringBuffer(" X").
                                        append(xIndex).
                                        append(" (").
                                        append(axis.getFormula().getMultiplier()).
                                        append("x+").
                                        append(axis.getFormula().getConstant()).
                                        append(")").toString();
                                TreeNode axisItem = new TreeNode(title);
                                xIndex++;
                                parentItem.getParent().addChild(axisItem);
                                axisItem.setFormat(imageHelper);
                                axisItem.setUserData(axis);
                            }
                        }
                        else {
                            // An axis with no originator goes to the top level and is appended
                            // after the existing children, because itemCount gives the next free
                            // position.
                            updateTreeItem(branch, "X"+xIndex, itemCount(branch), axis);
                            xIndex++;
                        }
                    }
                }
            }
            // Y axes follow the same rules as the X axes above, numbered by their own yIndex.
            AxisConfig[] yAxes = pArea.getYAxes();
            if (yAxes != null) {
                for (int j=0; j<yAxes.length; j++) {
                    AxisConfig axis = yAxes[j];
                    if (findItem(branch, axis) == null) {
                        // the axis hasn't been seen before
                        AxisConfig parent = axis.getFormula().getOriginator();
                        if (parent != null) {
                            // it is derived from another axis
                            TreeNode parentItem = findItem(branch, parent);
                            if (parentItem != null) {
                                String title =
                                    new StringBuffer(" Y").
                                        append(yIndex).
                                        append(" (").
                                        append(axis.getFormula().getMultiplier()).
                                        append("x+").
                                        append(axis.getFormula().getConstant()).
                                        append(")").toString();
                                TreeNode axisItem = new TreeNode(title);
                                yIndex++;
                                parentItem.getParent().addChild(axisItem);
                                axisItem.setFormat(imageHelper);
                                axisItem.setUserData(axis);
                            }
                        }
                        else {
                            updateTreeItem(branch, "Y"+yIndex, itemCount(branch), axis);
                            yIndex++;
                        }
                    }
                }
            }
            // Selects the first X axis, or the first Y axis when there are no X axes. With
            // neither, axis is null, the recursive setObject matches no branch and nothing is
            // selected.
            AxisConfig axis = xAxes==null ?
                 (yAxes==null ? null : yAxes[0]) : xAxes[0];
			setObject(axis);
        }
        else if (obj instanceof ThreeDPlotArea) {
            ThreeDPlotArea plotArea = (ThreeDPlotArea)obj;
            // Writes by position into the existing root: with two X axes and one Y axis the
            // entries are X0 at 0, X1 at 1, Y0 at 2 and the closing entry at 3.
            AxisConfig xAxes[] = plotArea.getXAxes();
            if (xAxes != null)
                for (index=0; index<xAxes.length; index++)
				    updateTreeItem(branch, "X"+index, index, xAxes[index]);
            AxisConfig yAxes[] = plotArea.getYAxes();
            if (yAxes != null)
                for (int j=0; j<yAxes.length; j++, index++)
				    updateTreeItem(branch, "Y"+j, index, yAxes[j]);
            updateTreeItem(branch, null, index, null);
            AxisConfig axis = xAxes==null ?
                 (yAxes==null ? null : yAxes[0]) : xAxes[0];
			setObject(axis);
        }
		else if (obj instanceof ChartData) {
			ChartData dataView = (ChartData)obj;
            AxisConfig xAxis = dataView.getXAxis(); 
            // index advances only for axes that exist, so a view with no X axis lists its Y axis
            // at position 0.
            if (xAxis != null)
                updateTreeItem(branch, "X", index++, xAxis);
            AxisConfig yAxis = dataView.getYAxis(); 
            if (yAxis != null)
                updateTreeItem(branch, "Y", index++, yAxis);
            updateTreeItem(branch, null, index, null);
            AxisConfig axis = xAxis == null ? yAxis : xAxis;
			// The axis is selected before the buttons are disabled; valueChanged edits the chart
			// area's lists, and the buttons stay off while a single data view is shown.
			setObject(axis);

	        super.addButton.disable();
	        super.removeButton.disable();
        }
        else if (obj instanceof AxisConfig) {
			AxisConfig axis = (AxisConfig)obj;
            // An axis not yet in the tree is added to the root under its string form and selected.
            // An axis already listed is selected and also handed to the current page.
            TreeNode item = findItem(branch, axis);
        	if (item == null) {
	            TreeNode axisItem = new TreeNode(String.valueOf(axis));
	            axisItem.setUserData(axis);
	            branch.addChild(axisItem);
	            tree.selectItem(axisItem, null);
        	}
        	else {
        	    tree.selectItem(item, null);
        	    super.currentPage.setObject(axis);
        	}
			tree.setRoot(branch);
        }
    }

    /**
     * Depth-first search that compares user data by identity, not by equals. Each node is tested
     * before its children, so the first match in tree order wins; returns null when nothing
     * matches or the branch has no items.
     */
    private TreeNode findItem(BranchNode branch, Object data) {
        TreeNode item = null;
        Vector items = branch.getItems();
        if (items == null)
            return null;
        for (int i=0; i<items.size(); i++) {
            TreeNode subItem = (TreeNode)items.elementAt(i);
            Object userData = subItem.getUserData();
            if (userData != null) {
                if (userData == data) {
                    item = subItem;
                    break;
                }
            }
            // A node whose own data did not match is still searched below, since data view nodes
            // hold a ChartData while their axes sit underneath them.
            if (subItem instanceof BranchNode) {
                item =
                    findItem((BranchNode)subItem,data);
                if (item != null)
                    break;
            }
        }                    
        return item;
    }

    /**
     * Returns the number of direct children of branch, or 0 when it has none.
     */
    private int itemCount(BranchNode branch) {
        Vector items = branch.getItems();
        return items == null ? 0 : items.size();
    }
        
	public void valueChanged(Object target, Object param)
	{
        // Only events from the add/remove dialog are handled, and only once a chart has been set.
        if (chart == null)
            return;
        if(target == super.dialog){
        	AxisConfig newAxis = (AxisConfig)param;
            if (dialog.getMode() == JCAddRemoveDialog.MODE_REMOVE) {
                boolean found = false;
                int i = 0;
            	// remove axis
                for (int xyId=0; xyId<2; xyId++) {
                    Vector axes;
                   	if (xyId == 0)
                        axes = new CompactVector(chart.getChartArea().getXAxes());
                    else
                        axes = new CompactVector(chart.getChartArea().getYAxes());
                    if (axes != null) {
                        for (i=0; i<axes.size(); i++) {
                            if (axes.elementAt(i) == newAxis) {
                                found = true;
                                break;
                            }
                        }
                    }
                    if (found) {
                        // The array is copied into a vector, the element removed, and a shorter
                        // array written back with setXAxes or setYAxes, after which the dialog's
                        // window is hidden. If the axis is in neither list, nothing is changed.
                        axes.removeElementAt(i);
                        AxisConfig[] aAxes = new AxisConfig[axes.size()];
                        axes.copyInto(aAxes);
                        if (xyId == 0)
               	            chart.getChartArea().setXAxes(aAxes);
                        else
                       	    chart.getChartArea().setYAxes(aAxes);
		                Window f = JCPropertyPage.findFrame(dialog);
						f.hide();
                        break;
                    }
                 }
            }
            else if (dialog.getMode()==JCAddRemoveDialog.MODE_ADD) {
            	// add an axis
            	AxisConfig[] axes = chart.getChartArea().getXAxes();
            	// The new axis joins the X list only when X axes exist and the first one has the
            	// same orientation; otherwise it goes to the Y list. With horizontal X axes, for
            	// example, a vertical new axis is appended to the Y axes.
            	boolean isX = false;
            	if (axes != null)
            	    if (axes[0].isVertical() == newAxis.isVertical())
               	        isX = true;

                int index;
                if (isX) {
                    // Appends by using the current length as the index, so with three X axes the
                    // new one goes in at index 3.
                    index = axes.length;
                    chart.getChartArea().setXAxisAt(index, newAxis);
                }
                else {
        	        axes = chart.getChartArea().getYAxes();
        	        if (axes == null) index = 0;
        	        else index = axes.length;
               	    chart.getChartArea().setYAxisAt(index, newAxis);
                }
		        Window f = JCPropertyPage.findFrame(dialog);
                f.hide();
            }
            // Runs after either mode, including a removal that found nothing.
            refreshObject();
        }
    }
}
