/*
 * Builds a chart of three series in a view controlled by a ControlPanel holding the Series Config
 * tab, then drives the tab as a user would: field edits, a move down, a selection, a removal and a
 * new label, all applied by one applyChanges. The chart is then checked for the new order, the
 * removal, the colors, the symbol and the multiplier. cancelChanges must reload the tab from the
 * chart, dropping a multiplier that was never applied.
 */
package hp.ov.jovgraph;

import static org.junit.Assert.*;

import hp.ov.jovgraph.chart.Chart;
import hp.ov.jovgraph.chart.ChartManager;
import hp.ov.jovgraph.chart.ChartView;
import hp.ov.jovgraph.series.DataSeries;
import hp.ov.jovgraph.util.ConfigManager;
import hp.ov.jovgraph.util.ControlPanel;
import hp.ov.jovgraph.util.EventDispatcher;

import java.awt.Color;

import org.junit.Test;

/** The Series Config tab edits the controlled view's series on apply and reloads them on reset. */
public class SeriesConfigControlTabTest {

    @Test
    public void appliesEditsOrderAndRemovalThenResets() {
        ConfigManager cfg = ChartTest.managers();
        Chart chart = ((ChartManager) cfg.get("!chartMgr!").value()).createChart(null, null);
        DataSeries a = ChartTest.series(1), b = ChartTest.series(2), c = ChartTest.series(3);
        EventDispatcher dispatcher = (EventDispatcher) cfg.get("!dispatcher!").value();
        a.setDispatcher(dispatcher); // as SeriesManager.addNewSeries does for each series
        b.setDispatcher(dispatcher);
        c.setDispatcher(dispatcher);
        chart.addSeries(a);
        chart.addSeries(b);
        chart.addSeries(c);
        ChartView view = new ChartView(chart, cfg);
        ControlPanel controls = new ControlPanel();
        SeriesConfigControlTab tab = new SeriesConfigControlTab();
        controls.addTab(tab, -1);
        controls.control(view); // resets the tabs from the view's chart
        assertEquals(3, tab.seriesList.getItemCount());

        // These edits go to the first list entry, selected by the reset; "down" then moves it
        // below series 2.
        tab.lineField.setText("ff0000");    // series 1, shown first
        tab.fillField.setText("blue");
        tab.symbolChoice.select("star");
        tab.multiplierField.setText("2.5");
        tab.actionPerformed(new java.awt.event.ActionEvent(tab, 0, "down"));
        tab.seriesList.select(2);           // series 3
        // List.select fires no item event, so itemStateChanged is called by hand to load the
        // selection into the fields.
        tab.itemStateChanged(new java.awt.event.ItemEvent(tab.seriesList, 0, null, 0));
        tab.actionPerformed(new java.awt.event.ActionEvent(tab, 0, "remove"));
        tab.labelField.setText("first");    // series 1, shown again once series 3 is gone
        // Marks the tab as changed before applyChanges is called.
        tab.setChanged();
        controls.applyChanges();
        assertEquals("first", tab.seriesList.getItem(1)); // the list holds the applied label

        assertEquals(2, chart.getNumSeries());
        assertSame(b, chart.getRawSeries(0));
        assertSame(a, chart.getRawSeries(1));
        assertEquals("first", a.getSeriesInfo().label());
        // "ff0000" must parse to red and the name "blue" to blue; the symbol "star" is expected as
        // shape 5.
        assertEquals(Color.red, a.getSeriesInfo().lineColor());
        assertEquals(Color.blue, a.getSeriesInfo().fillColor());
        assertEquals(5, a.getSeriesInfo().symbol().getShape());
        assertEquals(2.5, chart.getSeriesMultiplier(a), 0);
        // b was never edited, so its multiplier stays at 1.
        assertEquals(1.0, chart.getSeriesMultiplier(b), 0);

        tab.multiplierField.setText("9");   // not applied: reset reloads the chart's values
        controls.cancelChanges();
        assertEquals(2, tab.seriesList.getItemCount());
        // After the reset, b is listed first under its original label "2", and the selected a
        // shows its applied values.
        assertEquals("2", tab.seriesList.getItem(0));
        tab.seriesList.select(1);
        tab.itemStateChanged(new java.awt.event.ItemEvent(tab.seriesList, 0, null, 0));
        assertEquals("2.5", tab.multiplierField.getText());
        assertEquals("ff0000", tab.lineField.getText());
    }
}
