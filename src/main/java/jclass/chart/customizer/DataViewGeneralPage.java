/*
 * Property page for the general settings of one chart view. setup lays out a west column of
 * editors (chart type, title, four check boxes), the ChartTypeTabs in the centre and a data source
 * editor at the bottom. setObject copies the view's plot type, title and flags into those editors
 * and passes the view on to the tabs; valueChanged writes each edit back to the view. Changing the
 * chart type re-syncs the tabs, and changing the data model reloads the whole page.
 */
package jclass.chart.customizer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Panel;

import jclass.chart.JCChart;

import unnamed.BooleanPropertyEditor;
import unnamed.ChartData;
import unnamed.ChoiceEditor;
import jclass.chart.ErrorDialog;
import unnamed.GridPanel;
import unnamed.LayoutManager2;
import unnamed.StringPropertyEditor;
import unnamed.TableModel;

public class DataViewGeneralPage extends JCPropertyPage {
    
    public ChoiceEditor	chartTypeEditor;
    public StringPropertyEditor viewNameField;
    public BooleanPropertyEditor showingCheck;
    public BooleanPropertyEditor showingInLegendCheck;
    public BooleanPropertyEditor unusedCheck;	// never created in setup()
    public BooleanPropertyEditor fastUpdateCheck;
    public BooleanPropertyEditor bufferPlotDataCheck;
    public ChartTypeTabs	chartTypeTabs;
    public DataSourceEditor	dataSourceEditor;
    /**
     * View being edited; set from a ChartData or from view 0 of a JCChart, and kept when setObject
     * gets anything else.
     */
    public ChartData		dataView;

//================================================ class Implementation

    public DataViewGeneralPage() { }

    /**
	* Generate a default view customizer panel
	* WEST: ChoiceEditor for the plotType, view name and check boxes
	* CENTER: ChartTypeTabs
	* SOUTH: DataSourceEditor
	*/
    public void setup() {
	setLayout(new BorderLayout(5, 5));

	Container panel = new Panel();
	panel.setLayout(new LayoutManager2(2, 3, 3));
	panel.add(new GridPanel("Chart Type:"));
	// Type names and codes come as parallel arrays, so the editor's value is the plot-type Integer
	// later passed to setPlotType.
	chartTypeEditor = new ChoiceEditor(ChartData.TYPE_NAMES, ChartData.typeCodes, "chartTypeEditor");
	chartTypeEditor.setTextColumns(12);
	chartTypeEditor.getListBox().setBackground(defaultBackground);
	chartTypeEditor.getEditor().setBackground(defaultBackground);
	chartTypeEditor.addPropertyChangeListener(this);
	panel.add(chartTypeEditor);

	panel.add(new GridPanel("View Name:"));
	viewNameField = new StringPropertyEditor("", 14);
	viewNameField.setBackground(defaultBackground);
	viewNameField.addPropertyChangeListener(this);
	panel.add(viewNameField);
	panel.add(new GridPanel(""));
	showingCheck = new BooleanPropertyEditor("isShowing");
	showingCheck.addPropertyChangeListener(this);
	panel.add(showingCheck);
	panel.add(new GridPanel(""));
	showingInLegendCheck = new BooleanPropertyEditor("isShowingInLegend");
	showingInLegendCheck.addPropertyChangeListener(this);
	panel.add(showingInLegendCheck);
	panel.add(new GridPanel(""));

	fastUpdateCheck = new BooleanPropertyEditor("FastUpdate");
	fastUpdateCheck.addPropertyChangeListener(this);
	panel.add(fastUpdateCheck);
	panel.add(new GridPanel(""));
	bufferPlotDataCheck = new BooleanPropertyEditor("BufferPlotData");
	bufferPlotDataCheck.addPropertyChangeListener(this);
	panel.add(bufferPlotDataCheck);
	add("West", panel);

	chartTypeTabs = new ChartTypeTabs();
	add("Center", chartTypeTabs);
	// The tabs are added before their setup runs; setObject later hands them the same view as this
	// page.
	chartTypeTabs.setup();

	panel = new Panel();
	panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
	panel.add(new GridPanel(" Datasource:"));
	dataSourceEditor = new DataSourceEditor();
	dataSourceEditor.setup();
	dataSourceEditor.addPropertyChangeListener(this);
	panel.add(dataSourceEditor);
	add("South", panel);
    }

    /**
	* Get the current dataView
	*/
    public Object getObject() {
	return dataView;
    }

    /**
	* Set dataView's general tab page GUI fields
	* including chartTypeTabs
	*/
    public void setObject(Object obj) {
	if (obj instanceof JCChart) {
	    dataView = ((JCChart) obj).getDataView(0);
	}
	else if (obj instanceof ChartData) {
	    dataView = (ChartData) obj;
	}
	// With no view the editors keep their old values, yet the tabs are still given the null view
	// below.
	if (dataView != null) {
	    chartTypeEditor.setValue(new Integer(dataView.getPlotType()));
	    String name = dataView.getTitle();
	    // A missing title is shown as noName.
	    if (name == null)
		name = "noName";
	    viewNameField.setValue(name);
	    // Check boxes map to view flags: isShowing to ShowValues, isShowingInLegend to ShowLegend,
	    // FastUpdate to IncrementalDraw and BufferPlotData to Enabled.
	    showingCheck.setValue(new Boolean(dataView.getShowValues()));
	    showingInLegendCheck.setValue(new Boolean(dataView.getShowLegend()));
	    fastUpdateCheck.setValue(new Boolean(dataView.isIncrementalDraw()));
	    bufferPlotDataCheck.setValue(new Boolean(dataView.isEnabled()));
	    dataSourceEditor.setValue(dataView);
	}
	chartTypeTabs.setObject(dataView);
    }

    /**
	* Set dataView attributes on change of GUI fields
	*/
    public void valueChanged(Object source, Object data) {
	// Each data value is cast to the type its source sends: Integer for the chart type, String for
	// the title, Boolean for the check boxes.
	if (dataView == null || data == null)
	    return;

	if (source == chartTypeEditor) {
	    // If setPlotType throws, the message is shown and refreshObject is called so the page is
	    // reloaded from the view.
	    try {
		dataView.setPlotType(((Integer) data).intValue());
	    }
	    catch(Exception e) {
		ErrorDialog.showMessage("Can't change Chart Type:\n"+e);
		refreshObject();
	    }
	    finally {
		// Runs in both outcomes, so the type tabs follow whatever plot type the view ended with.
		chartTypeTabs.setObject(dataView);
	    }
	    return;
	}
	if (source == viewNameField) {
	    dataView.setTitle((String) data);
	    // refresh the enclosing page four levels up
	    Component parent = getParent();
	    // If the page is not nested that deep, the title is still set but nothing is refreshed.
	    if (parent == null)
		return;
	    parent = parent.getParent();
	    if (parent == null)
		return;
	    parent = parent.getParent();
	    if (parent == null)
		return;
	    parent = parent.getParent();
	    if (parent == null)
		return;
	    if (parent instanceof JCPropertyPage)
		((JCPropertyPage) parent).refreshObject();
	    return;
	}
	if (source == showingCheck) {
	    boolean val = ((Boolean) data).booleanValue();
	    dataView.setShowValues(val);
	    return;
	}
	if (source == showingInLegendCheck) {
	    boolean val = ((Boolean) data).booleanValue();
	    dataView.setShowLegend(val);
	    return;
	}
	if (source == unusedCheck) {
	    boolean val = ((Boolean) data).booleanValue();
	    dataView.setInverted(val);
	    return;
	}
	if (source == fastUpdateCheck) {
	    boolean val = ((Boolean) data).booleanValue();
	    dataView.setIncrementalDraw(val);
	    return;
	}
	if (source == bufferPlotDataCheck) {
	    boolean val = ((Boolean) data).booleanValue();
	    dataView.setEnabled(val);
	    return;
	}
	if (source == dataSourceEditor) {
	    // Only a TableModel replaces the view's model; the whole page is then reloaded so every
	    // field is read again from the view.
	    if (data instanceof TableModel) {
		dataView.setModel((TableModel) data);
		refreshObject();
	    }
	    return;
	}
    }

}
