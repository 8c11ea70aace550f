/*
 * Property page for a view's labels. setObject fills the left text area with one data set label
 * per line and the middle one with the view's own labels, sets the AutoLabel check box, and
 * enables the other-slice label only for plot type 11. Each Apply button parses its text area line
 * by line back into the view and reloads the page; Enter in the other-slice field writes that
 * label through the view's candle helper. valueChanged handles only the AutoLabel check box.
 */
package jclass.chart.customizer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Vector;

import unnamed.BasePanel;
import unnamed.BooleanPropertyEditor;
import unnamed.ButtonControl;
import unnamed.ChartData;
import unnamed.CompactVector;
import unnamed.DataSeries2;
import unnamed.GraphListenerSource;
import unnamed.GridPanel;
import unnamed.ModifiedActionEvent;
import unnamed.StringPropertyEditor;
import unnamed.TextAreaComponent;
import unnamed.TextComponentBase;

public class DataViewLabelPage extends JCPropertyPage implements GraphListenerSource {
    public TextAreaComponent seriesLabelEditor;
    public ButtonControl seriesLabelApply;
    public TextAreaComponent pointLabelEditor;
    public ButtonControl pointLabelApply;
    public BooleanPropertyEditor autoLabelCheck;
    public StringPropertyEditor otherSliceLabelField;
    public GridPanel otherSliceLabel;
    /**
     * View whose labels are shown; set only from a ChartData and kept when setObject gets anything
     * else.
     */
    public ChartData dataView;

//====================================== class implementation

    public DataViewLabelPage() { }
    
    /**
	* Generate a default view customizer panel
	* Label Page
	* 3 columns:
	* 1. TextArea for the series labels with button |Apply|
	* 2. TextArea for the point labels with button |Apply|
	* 3. CheckBox |AutoLabel Data| and the other slice label
	*/
    public void setup() {
	super.setup();
	setLayout(new GridLayout(1, 3, 2, 1));

	Container panel = new BasePanel();
	panel.setLayout(new BorderLayout(2, 2));
	panel.add("North", new GridPanel("Series Labels:"));
	// This area, under the Series Labels heading, holds the data set labels and is applied by
	// pointLabelApply.
	pointLabelEditor = new TextAreaComponent(null, 6, 20);
	pointLabelEditor.getTextArea().setBackground(defaultBackground);
	pointLabelEditor.setScrollbars(0);
	panel.add("Center", pointLabelEditor);
	pointLabelApply = new ButtonControl("Apply");
	pointLabelApply.addActionListener((GraphListenerSource) this);
	panel.add("South", pointLabelApply);
	add(panel);

	panel = new BasePanel();
	panel.setLayout(new BorderLayout(2, 2));
	panel.add("North", new GridPanel("Point Labels:"));
	// This area, under the Point Labels heading, holds the view's getLabels list and is applied by
	// seriesLabelApply.
	seriesLabelEditor = new TextAreaComponent(null, 6, 20);
	seriesLabelEditor.getTextArea().setBackground(defaultBackground);
	seriesLabelEditor.setScrollbars(0);
	panel.add("Center", seriesLabelEditor);
	seriesLabelApply = new ButtonControl("Apply");
	seriesLabelApply.addActionListener((GraphListenerSource) this);
	panel.add("South", seriesLabelApply);
	add(panel);

	BasePanel controlPanel = new BasePanel();
	GridBagLayout gbLayout = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();
	controlPanel.setLayout(gbLayout);
	autoLabelCheck = new BooleanPropertyEditor("AutoLabel Data");
	autoLabelCheck.setInsets(new Insets(30, 2, 0, 0));
	autoLabelCheck.addPropertyChangeListener(this);
	// setConstraints stores a copy of gbc, so changing anchor and fill afterwards only affects
	// later components; REMAINDER puts each component on its own row.
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.weightx = 1;
	gbc.weighty = 1;
	gbc.anchor = GridBagConstraints.NORTHEAST;
	gbLayout.setConstraints(autoLabelCheck, gbc);
	controlPanel.add(autoLabelCheck);
	otherSliceLabel = new GridPanel("Other Slice Label:");

	gbc.anchor = GridBagConstraints.SOUTHWEST;
	gbc.fill = GridBagConstraints.NONE;
	gbLayout.setConstraints(otherSliceLabel, gbc);
	controlPanel.add(otherSliceLabel);
	otherSliceLabelField = new StringPropertyEditor("", 25);
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.anchor = GridBagConstraints.NORTHEAST;
	gbLayout.setConstraints(otherSliceLabelField, gbc);
	otherSliceLabelField.setBackground(defaultBackground);
	otherSliceLabelField.addActionListener((GraphListenerSource) this);
	controlPanel.add(otherSliceLabelField);
	add(controlPanel);
    }

    /**
     * Ends every entry with a newline, so the entries a and b give a, newline, b, newline; a null
     * or empty array gives null.
     */
    private String joinLines(String data[]) {
	StringBuffer buffer = new StringBuffer();
	if (data != null && data.length != 0) {
	    for(int i = 0; i < data.length; ++i) {
		buffer.append(data[i]);
		buffer.append("\n");
	    }
	    return buffer.toString();
	}
	else
	    return null;
    }
    public void setObject(Object obj) {
	if (obj instanceof ChartData) {
	    dataView = (ChartData) obj;
	}
	if (dataView != null) {
	    DataSeries2[] dsArray = dataView.getDataSets();
	    // Labels are read for getDataSetCount entries of getDataSets, so that array must hold at
	    // least that many data sets.
	    String[] labels = new String[dataView.getDataSetCount()];
	    for (int i = 0; i < dataView.getDataSetCount(); ++i ) {
		labels[i] = dsArray[i].getLabel();
	    }
	    String all = joinLines(labels);
	    pointLabelEditor.setText(all);
	    pointLabelEditor.setColumns(0);
	    all = joinLines(dataView.getLabels());
	    seriesLabelEditor.setText(all);
	    seriesLabelEditor.setColumns(0);
	    autoLabelCheck.setValue(new Boolean(dataView.getChartLabelsEnabled()));
	    // Only plot type 11 uses the other-slice label; for any other type the field is cleared
	    // and disabled together with its caption.
	    if (dataView.getPlotType() == 11) {
		otherSliceLabelField.enable();
		otherSliceLabel.enable();
		otherSliceLabelField.setValue(dataView.getCandleHelper().getOtherLabel());
	    }
	    else {
		otherSliceLabelField.setValue("");
		otherSliceLabelField.disable();
		otherSliceLabel.disable();
	    }
	}
    }

    public void valueChanged(Object source, Object data) {
	if (dataView == null || data == null)
	    return;

	if (source == autoLabelCheck) {
	    dataView.setChartLabelsEnabled(((Boolean) data).booleanValue());
	    return;
	}
    }

    public void addGraphListener(ModifiedActionEvent event) {
	if (dataView == null)
	    return;

	if (event.getSource() instanceof ButtonControl) {
	    ButtonControl btn = (ButtonControl) event.getSource();
	    if (btn == seriesLabelApply) {
		String allText = seriesLabelEditor.getText();
		int curPos = 0;
		int endPos;
		Vector dataList = new CompactVector();
		// Splits on newlines: each non-empty line becomes one label, blank lines are skipped by
		// stepping past the newline, and text after the last newline is dropped. For example a,
		// newline, newline, b, newline gives the labels a and b.
		while ((endPos = allText.indexOf('\n', curPos)) >= 0 ) {
		    if (endPos <= curPos) {
			curPos++;
			continue;
		    }
		    dataList.addElement(allText.substring(curPos, endPos));
		    curPos = endPos;
		}
		String dataArray[] = new String[dataList.size()];
		for (int i = 0; i < dataList.size(); ++i )
		    dataArray[i] = (String) dataList.elementAt(i);
		dataView.setLabels(dataArray);
		refreshObject();
	    }
	    else if (btn == pointLabelApply) {
		String allText = pointLabelEditor.getText();
		int curPos = 0, endPos;
		int itemCount = 0;
		// Lines are given to data sets in order; lines beyond getDataSetCount are ignored and data
		// sets without a line keep their label.
		while (itemCount < dataView.getDataSetCount()
		       && (endPos = allText.indexOf('\n', curPos)) >= 0 ) {
		    if (endPos <= curPos) {
			curPos++;
			continue;
		    }
		    dataView.getDataSet(itemCount).setLabel(allText.substring(curPos, endPos));
		    curPos = endPos;
		    itemCount++;
		}
		refreshObject();
	    }
	}

	// The other-slice field is this page's only StringPropertyEditor action source; its text is
	// used only for plot type 11, but the page reloads either way.
	if (event.getSource() instanceof StringPropertyEditor) {
	    TextComponentBase edit = (StringPropertyEditor) event.getSource();
	    if (dataView.getPlotType() == 11) {
		dataView.getCandleHelper().setOtherLabel(edit.getText());
	    }
	    refreshObject();
	}
    }

}
