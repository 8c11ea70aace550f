/*
 * Property page for one data series and its view's missing-value marker. setup builds a series
 * panel (name, first, last, hole, three check boxes) and a point panel (spinner, read-only X,
 * editable Y). setObject loads a ChartData's hole value or a DataSeries2's fields into the
 * controls. Edits flow back through valueChanged for the property editors and addGraphListener for
 * Enter in text fields, while addSeriesListener follows the point spinner. Series text-field edits
 * and point changes end by reloading the series through setObject(dataViewItem).
 */
package jclass.chart.customizer;

import java.awt.BorderLayout;
import java.awt.Insets;

import jclass.chart.JCChart;

import unnamed.BasePanel;
import unnamed.BooleanPropertyEditor;
import unnamed.ChartData;
import unnamed.DataSeries2;
import unnamed.DoubleEditor;
import unnamed.EditableTextField;
import unnamed.GraphListenerSource;
import unnamed.GridPanel;
import unnamed.IntegerSpinner;
import unnamed.LayoutManager2;
import unnamed.ModifiedActionEvent;
import unnamed.PaddedGridLayout;
import unnamed.SeriesSource;
import unnamed.StringPropertyEditor;
import unnamed.TextComponentBase;
import unnamed.ValueEvent;

public class DataViewDataPage extends JCPropertyPage implements GraphListenerSource, SeriesSource {

    public StringPropertyEditor nameField;
    public EditableTextField firstField;
    public EditableTextField lastField;
    public IntegerSpinner pointChooser;
    public EditableTextField pointEditor;
    public EditableTextField holeField;
    public BooleanPropertyEditor includedCheck;
    public BooleanPropertyEditor showingCheck;
    public BooleanPropertyEditor showingInLegendCheck;
    public DoubleEditor xValueField;
    public DoubleEditor yValueField;
    /**
     * View whose missing value the Hole field edits; set from a ChartData or from view 0 of a
     * JCChart.
     */
    public ChartData dataView;
    /**
     * Series edited by the other controls; while it is null, valueChanged, addSeriesListener and
     * the series edits in addGraphListener do nothing.
     */
    public DataSeries2 dataViewItem;
    /**
     * Index of the point shown in the X and Y fields; starts at 0 and is kept when another series
     * is loaded.
     */
    public int selectedPoint;

    /**
	* Generate a default view customizer panel
	*/
    public void setup() {
	super.setup();
	// One row and two columns: the series panel on the left, the point panel on the right.
	setLayout(new PaddedGridLayout(1, 2));

	BasePanel borderPanel;
	BasePanel controlPanel;

	// series select and info panel
	borderPanel = new BasePanel();
	borderPanel.setInsets(new  Insets(0, 0, 0, 0));
	borderPanel.setLayout(new BorderLayout(1, 0));
	controlPanel = new BasePanel();
	controlPanel.setLayout(new LayoutManager2(2, 1, 3));

	controlPanel.add(new GridPanel("Name:"));
	nameField = new StringPropertyEditor("", 12);
	nameField.setBackground(defaultBackground);
	nameField.addPropertyChangeListener(this);
	controlPanel.add(nameField);

	borderPanel.add("North", controlPanel);

	controlPanel = new BasePanel();
	controlPanel.setLayout(new LayoutManager2(2, 1, 1));

	controlPanel.add(new GridPanel("First:"));
	firstField = new EditableTextField("", 4);
	// Text fields report Enter through addGraphListener; the property editors report through
	// valueChanged.
	firstField.addActionListener((GraphListenerSource) this);
	firstField.setBackground(defaultBackground);
	controlPanel.add(firstField);
	controlPanel.add(new GridPanel("Last:"));
	lastField = new EditableTextField("", 4);
	lastField.addActionListener((GraphListenerSource) this);
	lastField.setBackground(defaultBackground);
	controlPanel.add(lastField);
	controlPanel.add(new GridPanel("Hole:"));
	holeField = new EditableTextField("", 8);
	holeField.addActionListener((GraphListenerSource) this);
	holeField.setBackground(defaultBackground);
	controlPanel.add(holeField);

	borderPanel.add("Center", controlPanel);

	controlPanel = new BasePanel();
	controlPanel.setLayout(new PaddedGridLayout(3, 1));

	includedCheck = new BooleanPropertyEditor("isIncluded");
	includedCheck.addPropertyChangeListener(this);
	controlPanel.add(includedCheck);
	showingCheck = new BooleanPropertyEditor("isShowing");
	showingCheck.addPropertyChangeListener(this);
	controlPanel.add(showingCheck);
	showingInLegendCheck = new BooleanPropertyEditor("isShowingInLegend");
	showingInLegendCheck.addPropertyChangeListener(this);
	controlPanel.add(showingInLegendCheck);

	borderPanel.add("South", controlPanel);

	add(borderPanel);

	controlPanel = new BasePanel();
	controlPanel.setLayout(new LayoutManager2(2, 1, 3));

	// Two empty cells fill the first grid row ahead of the Point row.
	controlPanel.add(new GridPanel(""));
	controlPanel.add(new GridPanel(""));
	controlPanel.add(new GridPanel("Point:"));
	pointChooser = new IntegerSpinner(4);
	pointChooser.addValueListener(this);
	// The spinner's text field is also an action source, so a typed point number reaches
	// addGraphListener.
	pointEditor = pointChooser.getTextField();
	pointEditor.setBackground(defaultBackground);
	pointEditor.addActionListener((GraphListenerSource) this);
	controlPanel.add(pointChooser);
	controlPanel.add(new GridPanel("X Value:"));
	xValueField = new DoubleEditor(8);
	// X values are only shown; of the two point values only Y is written back, through
	// valueChanged.
	xValueField.setEditable(false);
	xValueField.setBackground(defaultBackground);
	controlPanel.add(xValueField);
	controlPanel.add(new GridPanel("Y Value:"));
	yValueField = new DoubleEditor(8);
	yValueField.addPropertyChangeListener(this);
	yValueField.setBackground(defaultBackground);
	controlPanel.add(yValueField);

	add(controlPanel);
    }

    public void setObject(Object obj) {
	if (obj instanceof JCChart) {
	    // A chart is reduced to its first view and handled by the ChartData branch of the
	    // recursive call.
	    dataView = ((JCChart) obj).getDataView(0);
	    setObject(dataView);
	    return;
	}
	if (obj instanceof ChartData) {
	    dataView = (ChartData) obj;
	    if (dataView != null) {
		// Double.MAX_VALUE is shown as the text Double.MAX, which addGraphListener maps back;
		// other values use Double.toString, so 0 shows as 0.0.
		if (dataView.getMissingValue() == Double.MAX_VALUE)
		    holeField.setText("Double.MAX");
		else {
		    Double missingTest = new Double(dataView.getMissingValue());
		    holeField.setText(missingTest.toString());
		}
	    }
	}
	else if (obj instanceof DataSeries2) {
	    dataViewItem = (DataSeries2) obj;
	    nameField.setValue(dataViewItem.getSeriesName());
	    int first = dataViewItem.getFirstPoint();
	    firstField.setText(String.valueOf(first));
	    int last = dataViewItem.getLastPoint();
	    lastField.setText(String.valueOf(last));
	    includedCheck.setValue(new Boolean(dataViewItem.isIncluded()));
	    showingCheck.setValue(new Boolean(dataViewItem.isShowing()));
	    showingInLegendCheck.setValue(new Boolean(dataViewItem.isShowingInLegend()));
	    // The spinner's maximum is the series' last point; selectedPoint is not clamped to it
	    // here.
	    pointChooser.setIntValue(selectedPoint);
	    pointChooser.setMaximum(dataViewItem.getLastPoint());
	    // If reading the value for selectedPoint throws, the field is blanked rather than left
	    // showing the previous point.
	    try {
		double xVal = dataViewItem.getXValue(selectedPoint);
		xValueField.setValue(new Double(xVal));
	    }
	    catch(Exception e) {
		xValueField.setText("");
	    }
	    try {
		double yVal = dataViewItem.getYValue(selectedPoint);
		yValueField.setValue(new Double(yVal));
	    }
	    catch(Exception e) {
		yValueField.setText("");
	    }

	}
    }

    public void valueChanged(Object source, Object data) {
	if (dataViewItem == null || data == null)
	    return;

	// Each Boolean editor maps to one series flag; data is cast without a check, so these sources
	// must send Boolean values.
	if (source == includedCheck) {
	    dataViewItem.setIncluded(((Boolean) data).booleanValue());
	    return;
	}
	if (source == showingCheck) {
	    dataViewItem.setShowing(((Boolean) data).booleanValue());
	    return;
	}
	if (source == showingInLegendCheck) {
	    dataViewItem.setShowingInLegend(((Boolean) data).booleanValue());
	    return;
	}
	if (source == nameField) {
	    dataViewItem.setSeriesName((String) data);
	    // refresh the parent page too
	    if (getParent() instanceof JCPropertyPage)
		((JCPropertyPage) getParent()).refreshObject();
	    return;
	}
	if (source == yValueField) {
	    // The Y value goes to the point number currently in the spinner, read afresh rather than
	    // taken from selectedPoint.
	    int point = pointChooser.getIntValue();
	    dataViewItem.setValue(point, ((Double) data).doubleValue());
	    return;
	}
    }

    public void addGraphListener(ModifiedActionEvent event) {
	String currentData;
	TextComponentBase edit;

	if (event.getSource() instanceof EditableTextField) {
	    edit = (EditableTextField) event.getSource();
	    // The Hole field applies only while a view is set; the other fields need a series.
	    if (dataView != null && edit == holeField) {
		double val;
		currentData = edit.getText();
		// Any text containing MAX, such as Double.MAX, means Double.MAX_VALUE; otherwise the text
		// is parsed, so -1 gives -1.0 and non-numeric text throws NumberFormatException out of
		// this method.
		if (currentData.indexOf("MAX") >= 0)
		    val = Double.MAX_VALUE;
		else {
		    Double missingTest = new Double(currentData);
		    val = missingTest.doubleValue();
		}
		dataView.setMissingValue(val);
	    }
	    else if (dataViewItem != null) {
		if (edit == firstField) {
		    // First, Last and Point texts are parsed as integers; a non-integer throws
		    // NumberFormatException before the series is changed.
		    Integer first = new Integer(edit.getText());
		    dataViewItem.setFirstPoint(first.intValue());
		}
		else if (edit == lastField) {
		    Integer last = new Integer(edit.getText());
		    dataViewItem.setLastPoint(last.intValue());
		}
		else if (edit == pointEditor) {
		    Integer point = new Integer(edit.getText());
		    selectedPoint = point.intValue();
		}
		// Reloading shows the values the series actually kept, plus the X and Y of the current
		// selectedPoint.
		setObject(dataViewItem);
	    }
	}
    }

    public void addSeriesListener(ValueEvent ev) {
	if (dataViewItem == null) {
	    return;
	}

	if (ev.getSource() == pointChooser) {
	    // The event data is converted through its text, so a value of 5 selects point 5, and the
	    // page is then reloaded for that point.
	    selectedPoint = (new Integer(ev.getData().toString())).intValue();
	    ev.setEnabled(false);
	    setObject(dataViewItem);
	}
    }

    public void removeSeriesListener(ValueEvent ev) { }

}
