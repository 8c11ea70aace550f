/*
 * Edits where an AttachedLabel is anchored: method 1 uses a pixel point, 2 a point in data
 * coordinates and 3 a series and point index. The three checkboxes share one group so that one is
 * selected at a time, and each enables only its own fields. setObject reads the label's method and
 * loads the matching fields. valueChanged combines the edited field with its partner's current
 * value, builds the new anchor and sets it, ignoring any exception, and ends with refreshObject.
 */
package jclass.chart.customizer;

import java.awt.Insets;
import java.awt.Point;

import unnamed.AttachedLabel;
import unnamed.BooleanPropertyEditor;
import unnamed.CheckboxGroup;
import unnamed.ChartData;
import unnamed.DataPointSelection;
import unnamed.DataSeries2;
import unnamed.DoubleEditor;
import unnamed.GridPanel;
import unnamed.LayoutManager2;
import unnamed.PaddedGridLayout;
import unnamed.DoublePoint;

/**
 * ChartLabelAttachPage
 *
 * The following attach points are supported:
 *	pixel coordinates
 *	data coordinates
 *	data index
 *
 * These attachements are exclusive so they are combined into
 * a check box group which manages which attachment
 * is currently active.  Each attachment is responsible for enabling/disabling
 * its fields based on whether it is selected.  For example, if the
 * data index attachment is selected, the series and point selectors are enabled.
 */

public class ChartLabelAttachPage extends JCPropertyPage
{
	public CheckboxGroup	attachPanel;
	public BooleanPropertyEditor	coordinateCheck;
	public BooleanPropertyEditor	dataCoordCheck;
	public BooleanPropertyEditor	dataIndexCheck;

	public JCIntegerEditor pixelXEditor;
	public JCIntegerEditor pixelYEditor;
	public JCIntegerEditor seriesEditor;
	public JCIntegerEditor pointEditor;
	public DoubleEditor xValueEditor;
	public DoubleEditor yValueEditor;

	/**
	 * Set only by setObject; valueChanged returns at once while it is null.
	 */
	public AttachedLabel   attachment;

	public void setup ()
	{
		super.setup ();
		setLayout (new PaddedGridLayout (1, 1));

		attachPanel = new CheckboxGroup ("Attach to");
		attachPanel.setInsets (new Insets (3, 3, 1, 1));
		// The add order below interleaves the coordinate and data index fields, and the empty
		// GridPanels fill cells between them, so changing the order moves fields within this
		// layout.
		attachPanel.setLayout (new LayoutManager2 (6, 1, 3));

		// coordinates
		coordinateCheck = new BooleanPropertyEditor("Coordinate");
		coordinateCheck.addPropertyChangeListener(this);
		attachPanel.addCheckbox("coord", coordinateCheck);
		attachPanel.registerCheckbox(coordinateCheck);

		attachPanel.add (new GridPanel("Pixel X:"));
		pixelXEditor = new JCIntegerEditor(4);
		pixelXEditor.setIntValue(-9999);
		pixelXEditor.setBackground(defaultBackground);
		pixelXEditor.addPropertyChangeListener(this);
		attachPanel.add (pixelXEditor);

		// data index
		dataIndexCheck = new BooleanPropertyEditor("DataIndex");
		dataIndexCheck.addPropertyChangeListener(this);
		attachPanel.addCheckbox("dataIndex", dataIndexCheck);
		attachPanel.registerCheckbox(dataIndexCheck);

		attachPanel.add (new GridPanel("Series:"));
		seriesEditor = new JCIntegerEditor(4);
		seriesEditor.setBackground(defaultBackground);
		seriesEditor.addPropertyChangeListener(this);
		attachPanel.add(seriesEditor);

		attachPanel.add (new GridPanel(""));

		attachPanel.add (new GridPanel("Pixel Y:"));
		pixelYEditor = new JCIntegerEditor(4);
		pixelYEditor.setIntValue(-9999);
		pixelYEditor.setBackground(defaultBackground);
		pixelYEditor.addPropertyChangeListener(this);
		attachPanel.add(pixelYEditor);

		attachPanel.add (new GridPanel(""));

		attachPanel.add (new GridPanel("Point:"));
		pointEditor = new JCIntegerEditor(4);
		pointEditor.setBackground(defaultBackground);
		pointEditor.addPropertyChangeListener(this);
		attachPanel.add(pointEditor);

		// data coordinates
		dataCoordCheck = new BooleanPropertyEditor("DataCoord");
		dataCoordCheck.addPropertyChangeListener(this);
		attachPanel.addCheckbox("dataCoord", dataCoordCheck);
		attachPanel.registerCheckbox(dataCoordCheck);

		attachPanel.add (new GridPanel("X Value:"));
		xValueEditor = new DoubleEditor(6);
		xValueEditor.setBackground(defaultBackground);
		xValueEditor.addPropertyChangeListener(this);
		attachPanel.add(xValueEditor);

		attachPanel.add (new GridPanel(""));
		attachPanel.add (new GridPanel(""));
		attachPanel.add (new GridPanel(""));
		attachPanel.add (new GridPanel(""));

		attachPanel.add (new GridPanel("Y Value:"));
		yValueEditor = new DoubleEditor(6);
		yValueEditor.setBackground(defaultBackground);
		yValueEditor.addPropertyChangeListener(this);
		attachPanel.add(yValueEditor);

		attachPanel.add (new GridPanel(""));
		attachPanel.add (new GridPanel(""));
		attachPanel.add (new GridPanel(""));

		add(attachPanel);
	}

	public Object getObject()
	{
	    return attachment;
	}

	public void setObject (Object object)
	{
		// this object must be an AttachedLabel
		if (object instanceof AttachedLabel) {
			attachment = (AttachedLabel)object;
			// which method is used to attach?
			int method = attachment.getAttachMethod ();
			// The codes 1, 2 and 3 are the same values valueChanged passes to setAttachMethod; any
			// other code leaves the fields unchanged.
			if (method == 1) {
				attachPanel.setSelectedCheckbox(coordinateCheck);
				Point pt = attachment.getAttachPoint();
				pixelXEditor.setValue(new Integer(pt.x));
				pixelYEditor.setValue(new Integer(pt.y));
				pixelXEditor.enable();
				pixelYEditor.enable();
				xValueEditor.disable();
				yValueEditor.disable();
				seriesEditor.disable();
				pointEditor.disable();
			}
			else if (method == 2) {
				attachPanel.setSelectedCheckbox(dataCoordCheck);
				DoublePoint xy = attachment.getDataAttachPoint();
				xValueEditor.setValue(new Double (xy.x));
				yValueEditor.setValue(new Double (xy.y));
				pixelXEditor.disable();
				pixelYEditor.disable();
				xValueEditor.enable();
				yValueEditor.enable();
				seriesEditor.disable();
				pointEditor.disable();
			}
			else if (method == 3) {
				attachPanel.setSelectedCheckbox(dataIndexCheck);
				DataPointSelection ds = attachment.getDataIndex();
				// With no data index yet, both fields show 0 and their limits are left as they
				// were.
				if (ds == null) {
					seriesEditor.setValue(new Integer(0));
					pointEditor.setValue(new Integer(0));
				}
				else {
					seriesEditor.setValue(new Integer(ds.getSeriesIndex()));
					pointEditor.setValue(new Integer(ds.getPoint()));

					ChartData dataView = ds.getDataView();
					// Limits follow the current data: with four series the series field stops at
					// 3, and the point field stops at that series' last point.
					seriesEditor.setBoundary(dataView.getDataSetCount()-1);
					DataSeries2 series = ds.getSeries();
					pointEditor.setBoundary(series.getLastPoint());
				}
				pixelXEditor.disable();
				pixelYEditor.disable();
				xValueEditor.disable();
				yValueEditor.disable();
				seriesEditor.enable();
				pointEditor.enable();
			}
		}
	}

	public void valueChanged(Object target, Object param)
	{
		// In the pixel branch, series and point hold the pixel x and y.
		int series, point;
		double x, y;

        if (attachment == null)
            return;
		// Only one field changes per event, so the other coordinate is read back from its editor;
		// typing 120 in Pixel X while Pixel Y shows 45 sets the attach point to (120, 45).
		if ((target == pixelXEditor) || (target == pixelYEditor)) {
			int pixelValue = ((Integer)param).intValue();
			if (target==pixelXEditor) {
				series = pixelValue;
				point = ((Integer)pixelYEditor.getValue()).intValue();
			}
			else {
				series = ((Integer)pixelXEditor.getValue()).intValue();
				point = pixelValue;
			}
			// Any exception from building or setting the point is ignored, and refreshObject still
			// runs.
			try {
				Point pt = new Point (series, point);
				attachment.setAttachPoint (pt);
			}
			catch (Exception e) {
				// skip this exception
			}
		}
		else if ((target == xValueEditor) || (target == yValueEditor)) {
			// Same pairing as the pixel branch, here yielding a DoublePoint of the two data
			// values.
			if (target == xValueEditor) {
				x = ((Double)param).doubleValue();
				y = ((Double)yValueEditor.getValue()).doubleValue();
			}
			else {
				x = ((Double)xValueEditor.getValue()).doubleValue();
				y = ((Double)param).doubleValue();
			}
			try {
				DoublePoint xy = new DoublePoint (x, y);
				attachment.setDataAttachPoint (xy);
			}
			catch (Exception e) {
				// skip this exception
			}
		}
		else if ((target == seriesEditor) || (target == pointEditor)) {
			if (target == seriesEditor) {
				series = ((Integer)param).intValue();
				point = ((Integer)pointEditor.getValue()).intValue();
			}
			else {
				series = ((Integer)seriesEditor.getValue()).intValue();
				point = ((Integer)param).intValue();
			}
			try {
		    attachment.getDataIndex();

		    // The selection uses the point index and the series at the chosen index in the label's
		    // data view; series 1 and point 4 anchor the label to point 4 of the second series.
		    DataPointSelection ds = new DataPointSelection (
		    	point,
		    	attachment.getDataView2().getDataSet(series)
		    );
		    attachment.setDataIndex (ds);
			}
			catch (Exception e) {
				// skip this exception
			}
		}
		else if (param instanceof Boolean) {
			// Checkbox events are tested after the field targets. Selecting a checkbox sets the
			// attach method and enables its fields, while clearing one only disables its fields
			// and leaves the method unchanged.
			boolean state = ((Boolean)param).booleanValue();
			if (target == coordinateCheck) {
				if (state) {
					attachment.setAttachMethod (1);
					pixelXEditor.enable();
					pixelYEditor.enable();
				}
				else {
					pixelXEditor.disable();
					pixelYEditor.disable();
				}
			}
			else if (target == dataCoordCheck) {
				if (state) {
					attachment.setAttachMethod (2);
					xValueEditor.enable();
					yValueEditor.enable();
				}
				else {
					xValueEditor.disable();
					yValueEditor.disable();
				}
			}
			else if (target == dataIndexCheck) {
				if (state) {
					attachment.setAttachMethod (3);
					seriesEditor.enable();
					pointEditor.enable();
				}
				else {
					seriesEditor.disable();
					pointEditor.disable();
				}
			}
		}
		// Reached after every branch once an attachment is set, including edits whose exception
		// was ignored.
		refreshObject();

	}
}
