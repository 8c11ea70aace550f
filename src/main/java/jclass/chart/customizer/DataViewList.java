/*
 * Outline page listing a chart's views. Given a JCChart, it fills the tree root with one entry per
 * view, labelled by index and title, under a header with the view count; given a ChartData, it
 * selects that view's node and shows it in the current page, or appends a node if none matches.
 * valueChanged reacts to the add/remove dialog by appending or removing a view on the chart and
 * reloading the outline.
 */
package jclass.chart.customizer;

import java.util.Vector;

import jclass.chart.JCChart;

import unnamed.BranchNode;
import unnamed.ChartData;
import unnamed.GraphListenerSource;
import unnamed.ItemChangeListener2;
import unnamed.TreeNode;

public class DataViewList extends OutlinedPropertyPage implements ItemChangeListener2,
								  GraphListenerSource {

    public JCChart chart;

//====================================== class Implementation

    public DataViewList() { }

    public String[] getPageNames() {
	return dataViewNames;
    }

    public Object getObject() {
	return chart;
    }

    /**
	* Fill the outline with the chart's views, or select (or add) a single view
	*/
    public void setObject(Object obj) {
	if (obj instanceof JCChart) {
	    chart = (JCChart) obj;
	    if (chart != null) {
		BranchNode root;
		ChartData[] views;
		ChartData view;
		String text;

		root = (BranchNode) tree.getRoot();
		views = chart.getDataView();
		int i = 0;
		if (views != null) {
		    // Gives, for example, 1 View: or 3 Views:.
		    text = String.valueOf(views.length) + " View"
			+ ((views.length == 1) ? ":" : "s:");
		    seriesLabel.setText(text);
		    for (; i < views.length; ++i) {
			if (views[i] instanceof ChartData) {
			    view = (ChartData) views[i];
			    text = String.valueOf(i) + ": " + view.getTitle();
			    updateTreeItem(root, text, i, view);
			}
		    }
		}
		else
		    seriesLabel.setText("No Views");
		// A last call with the index after the final view and no text or view; i is 0 when the
		// chart has no views.
		updateTreeItem(root, null, i, null);
		refreshPage();
		tree.setRoot(root);
		return;
	    }
	}
	else if (obj instanceof ChartData) {
	    boolean found = false;
	    ChartData view = (ChartData) obj;
	    TreeNode targetTreeNode = null;
	    BranchNode root = (BranchNode) tree.getRoot();
	    Vector children = root.getItems();
	    for (int i = 0; i < children.size(); i++) {
		TreeNode item = (TreeNode) children.elementAt(i);
		Object ud = item.getUserData();
		if (ud != null) {
		    // Nodes are matched by identity with the view stored as user data, not by title.
		    if (view == (ChartData) ud) {
			targetTreeNode = item;
			found = true;
			System.out.println("DataViewList: selecting node='"+ targetTreeNode +
			    "' out of "+children.size());
			tree.selectItem(item, null);
			currentPage.setObject(view);
			break;
		    }
		}
	    }

	    if (!found) {
		// String.valueOf turns a null title into the text null.
		targetTreeNode = new TreeNode(String.valueOf(view.getTitle()));
		targetTreeNode.setUserData(view);
		root.addChild(targetTreeNode);
	    }
	    tree.setRoot(root);
	}
    }

    public void valueChanged(Object source, Object data) {
	if (chart == null || data == null)
	    return;

	if (source == dialog) {
	    ChartData src = (ChartData) data;
	    if (dialog.getMode() == JCAddRemoveDialog.MODE_ADD) {
		ChartData views[] = chart.getDataView();
		int count = 0;
		if (views != null)
		    count = views.length;
		// A new view goes at index count, just after the last existing one.
		chart.setDataView(count, src);
		refreshObject();
		findFrame(dialog).hide();
	    }
	    else {
		if (dialog.getMode() == JCAddRemoveDialog.MODE_REMOVE) {
		    ChartData[] views = chart.getDataView();
		    if (views != null) {
			for (int i = 0; i < views.length; i++) {
			    // Removal also matches the dialog's view by identity.
			    if (src == (ChartData) views[i]) {
				chart.removeDataView(i);
				findFrame(dialog).hide();
			    }
			}
		    }
		}
	    }
	    refreshObject();
	}
    }

}
