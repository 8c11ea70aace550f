/*
 * Edits a ChartView chart's time interval property, whether it reduces data, and the reduction
 * resolution. reset reads the chart into the three controls and keeps those values as the loaded
 * ones. Each edit is compared with the loaded values to mark the tab changed, and apply parses the
 * text and writes it back to the chart.
 */
package hp.ov.jovgraph;

import hp.ov.jovgraph.chart.Chart;
import hp.ov.jovgraph.chart.ChartView;
import hp.ov.jovgraph.util.ControlTab;
import hp.ov.jovgraph.util.Controllable;
import hp.ov.jovgraph.util.Property;
import hp.ov.jovgraph.util.TimeUtil;

import java.awt.Checkbox;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.text.ParseException;

/**
 * ControlTab for the time interval of the controlled chart view's
 * chart (its "timeInterval" property, such as 5m) and its data
 * reduction (resolution, as an interval such as 10m).
 * @see TimeUtil.Interval
 */
public final class TimeIntervalControlTab extends ControlTab
                                          implements TextListener, ItemListener
{
    /**
     * Interval text in the form TimeUtil.Interval parses; apply stores the parsed interval's
     * toString rather than the raw text.
     */
    public TextField intervalField;
    public Checkbox reduceBox;
    public TextField resolutionField;

    /** the values last loaded by reset; an edit that differs marks the tab changed */
    public String loadedInterval = "";
    public String loadedResolution = "";
    public boolean loadedReduce;

    public TimeIntervalControlTab () {
        super ("Time Interval");

        Panel fields = new Panel (new GridLayout (3, 2, 5, 5));
        intervalField = new TextField (8);
        reduceBox = new Checkbox ("Reduce data");
        resolutionField = new TextField (8);
        fields.add (new Label ("Time interval:"));
        fields.add (intervalField);
        fields.add (reduceBox);
        fields.add (new Label (""));
        fields.add (new Label ("Resolution:"));
        fields.add (resolutionField);
        add (fields);

        intervalField.addTextListener (this);
        resolutionField.addTextListener (this);
        reduceBox.addItemListener (this);
    }

    /** @return the chart of a ChartView target, else null */
    public Chart chartOf (Controllable target) {
        if (target instanceof ChartView) {
            return ((ChartView)target).getChart ();
        }
        return null;
    }

    public void apply (Controllable target) {
        Chart chart = chartOf (target);
        if (chart == null) return;
        // Text that fails to parse, with either exception, leaves the chart's timeInterval as it
        // was.
        try {
            TimeUtil.Interval interval = new TimeUtil.Interval (intervalField.getText ());
            chart.setProperty ("timeInterval", interval.toString ());
        } catch (ParseException e) {
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            // The resolution goes to the chart as a count of seconds from secs; unparsable text
            // leaves it unchanged.
            chart.setResolution (new TimeUtil.Interval (resolutionField.getText ()).secs ());
        } catch (ParseException e) {
        } catch (StringIndexOutOfBoundsException e) {
        }
        // The reduce flag is set even when either text failed to parse.
        chart.setUseResolution (reduceBox.getState ());
    }

    public void reset (Controllable target) {
        Chart chart = chartOf (target);
        if (chart == null) return;
        Property interval = chart.getProperty ("timeInterval");
        // A missing property, or one with no string, gives an empty interval.
        loadedInterval = (interval == null || interval.stringVal () == null)
                         ? "" : interval.stringVal ();
        loadedReduce = chart.getUseResolution ();
        // The chart's resolution in seconds is turned back into interval text, the same form the
        // field is parsed from on apply.
        loadedResolution =
            new TimeUtil.Interval (chart.getResolution (), TimeUtil.Interval.SEC).toString ();
        intervalField.setText (loadedInterval);
        reduceBox.setState (loadedReduce);
        resolutionField.setText (loadedResolution);
    }

    /** A tab added to an open panel is loaded when first shown. */
    public void activate () {
        // Loads the fields only while the tab has no pending edit, so switching tabs does not
        // discard unapplied changes.
        if (controlPanel != null && ! isChanged ()) {
            reset (controlPanel.controlled ());
        }
    }

    public void textValueChanged (TextEvent e) {
        // Text edits go through the same comparison as the checkbox; the event itself is not read.
        itemStateChanged (null);
    }

    public void itemStateChanged (ItemEvent e) {
        // Marks the tab changed when any control differs from its loaded value; nothing here
        // clears the mark, so typing the old value back leaves it set.
        if (! intervalField.getText ().equals (loadedInterval)
            || ! resolutionField.getText ().equals (loadedResolution)
            || reduceBox.getState () != loadedReduce) {
            setChanged ();
        }
    }
}
