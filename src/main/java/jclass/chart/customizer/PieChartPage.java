package jclass.chart.customizer;

import jclass.chart.JCChart;

import unnamed.AttributeValidator;
import unnamed.ChartData;
import unnamed.ColumnLayout;
import unnamed.DoubleEditor;
import unnamed.GridPanel;
import unnamed.PieSliceSettings;
import unnamed.SeriesSource;
import unnamed.StringSpinBox;
import unnamed.ValueEvent;

/**
 * Edits the pie slice settings of a chart data view: threshold method and value, sort order and
 * minimum slice count.
 */
public class PieChartPage extends JCPropertyPage implements SeriesSource {


    public StringSpinBox thresholdMethodCombo;
    public DoubleEditor thresholdValueEditor;
    public StringSpinBox sortOrderCombo;
    public JCIntegerEditor minSlicesEditor;
    public ChartData dataView;

    public PieChartPage() {}

    public void setup() {

    // 2 columns
        setLayout(new ColumnLayout(2, 3, 3));

        // threshold method
        add(new GridPanel("Threshold Method:"));
        add(thresholdMethodCombo = new StringSpinBox(8));
        thresholdMethodCombo.getTextField().setEditable(false);
        thresholdMethodCombo.getTextField().setBackground(defaultBackground);
        thresholdMethodCombo.getTextField().setCursorVisible(false);
        thresholdMethodCombo.setItems(PieSliceSettings.thresholdMethodNames);
        thresholdMethodCombo.addListener(this);

        // threshold value
        add(new GridPanel("Threshold Value:"));
        add(thresholdValueEditor = new DoubleEditor(8));
        thresholdValueEditor.addPropertyChangeListener(this);
        thresholdValueEditor.setBackground(defaultBackground);

        // sort order
        add(new GridPanel("Sort Order:"));
        add(sortOrderCombo = new StringSpinBox(8));
        sortOrderCombo.getTextField().setEditable(false);
        sortOrderCombo.getTextField().setBackground(defaultBackground);
        sortOrderCombo.getTextField().setCursorVisible(false);
        sortOrderCombo.setItems(PieSliceSettings.sortOrderNames);
        sortOrderCombo.addListener(this);

        // minimum slices
        add(new GridPanel("Minimum Slices:"));
        add(minSlicesEditor = new JCIntegerEditor(4));
        minSlicesEditor.addPropertyChangeListener(this);
        minSlicesEditor.setBackground(defaultBackground);

    }


    public Object getObject() {
        return dataView;
    }


    public void setObject(Object obj) {

        // An object of any other type leaves the previous dataView in place.
        if (obj instanceof JCChart) {
            // A chart is edited through its first data view (index 0).
            dataView = ((JCChart)obj).getDataView(0);
        } else if (obj instanceof ChartData) {
            dataView = (ChartData)obj;
        }
        // only pie chart data views (plot type 11) are editable here
        if (dataView == null || dataView.getPlotType() != 11) {
            // The controls are disabled but keep the values they last showed.
            thresholdMethodCombo.disable();
            thresholdValueEditor.disable();
            sortOrderCombo.disable();
            minSlicesEditor.disable();

        } else {


            // Threshold Method
            PieSliceSettings pieHelper = dataView.getCandleHelper();
            if (pieHelper != null) {
                String method = AttributeValidator.nameOf(
                                    pieHelper.getThresholdMethod(),
                                    PieSliceSettings.thresholdMethodNames, PieSliceSettings.thresholdMethodValues);

                // This is a reference comparison, so an equal but distinct string is set again;
                // only the very same String object skips the call.
                if (method != thresholdMethodCombo.getDisplayedValue()) {
                    thresholdMethodCombo.setDisplayedValue(method);
                }
                thresholdMethodCombo.enable();
                // Resets the caret to 0, so the field shows the start of the name.
                thresholdMethodCombo.getTextField().setCaretPosition(0);

                thresholdValueEditor.setValue(new Double(pieHelper.getThresholdValue()));
                thresholdValueEditor.enable();

                // Sort Order
                method = AttributeValidator.nameOf(
                                    pieHelper.getSortOrder(),
                                    PieSliceSettings.sortOrderNames, PieSliceSettings.sortOrderValues);
                if (method != sortOrderCombo.getDisplayedValue()) {
                    sortOrderCombo.setDisplayedValue(method);
                }
                sortOrderCombo.enable();
                sortOrderCombo.getTextField().setCaretPosition(0);
                minSlicesEditor.setValue(new Integer(pieHelper.getMinSlices()));
                minSlicesEditor.enable();
            }

        }
    }


    /**
     * Process a Value Changed from SpinBox
     */
    public void addSeriesListener(ValueEvent e) {

        if (dataView == null)
            return;

        if (e.getSource() instanceof StringSpinBox) {
            StringSpinBox src = (StringSpinBox)e.getSource();

            if (src == thresholdMethodCombo) {
                // Names map back to values through the parallel names and values arrays. An
                // unknown name falls back to 0.
                dataView.getCandleHelper().setThresholdMethod(
                       AttributeValidator.lookupValue(
                                        (String)e.getData(),
                                        PieSliceSettings.thresholdMethodNames,
                                        PieSliceSettings.thresholdMethodValues,
                                        0));

            } else if (src == sortOrderCombo) {
                dataView.getCandleHelper().setSortOrder(
                       AttributeValidator.lookupValue(
                                        (String)e.getData(),
                                        PieSliceSettings.sortOrderNames,
                                        PieSliceSettings.sortOrderValues,
                                        0));
            }
        }
    }

    /**
     * Called by SpinBox
     */
    public void removeSeriesListener(ValueEvent e) {

        // The source must be a StringSpinBox or the cast throws.
        StringSpinBox src = (StringSpinBox)e.getSource();
        src.getTextField().setCaretPosition(0);

    }



    /**
     * Process a value changed event from the owned components.
     */
    public void valueChanged(Object source, Object value) {

        // Edits that arrive before any data view has been set are dropped. The casts expect a
        // Double from the threshold editor and an Integer from the slice editor.
        if (dataView == null)
            return;

        // ThresholdValue
        if (source == thresholdValueEditor) {
            Double val = (Double)value;
            dataView.getCandleHelper().setThresholdValue(val.doubleValue());

        // MinimumSlices
        } else if (source == minSlicesEditor) {
            Integer val = (Integer)value;
            dataView.getCandleHelper().setMinSlices(val.intValue());
        }

    }



}  // end of file
