/*
 * Tests a ChartManager and SeriesManager built on one ConfigManager. The first tests read colour
 * settings back through the config; the rest make a chart from the chart manager and check how it
 * adds, moves and removes series, picks them by pattern and scales them. Each test builds fresh
 * managers, so no state is shared between tests.
 */
package hp.ov.jovgraph;

import static org.junit.Assert.*;

import hp.ov.jovgraph.chart.Chart;
import hp.ov.jovgraph.chart.ChartManager;
import hp.ov.jovgraph.series.DataSeries;
import hp.ov.jovgraph.series.SeriesInfo;
import hp.ov.jovgraph.series.SeriesManager;
import hp.ov.jovgraph.util.ConfigManager;

import java.awt.Color;

import org.junit.Test;

/**
 * The applet's colours reach its charts; a chart adds, moves and removes its series, picks them
 * by chart.seriesList's patterns, and scales them by their multipliers.
 */
public class ChartTest {

    /**
     * The two managers are built only for their effect on cfg and are not kept; chart() reaches
     * the chart manager again through its "!chartMgr!" entry.
     */
    static ConfigManager managers(Object... keyValues) {
        ConfigManager cfg = DataPathTest.config(keyValues);
        new SeriesManager(cfg);
        new ChartManager(cfg);
        return cfg;
    }

    @Test
    public void appletColoursReachTheChart() { // the applet answers with its Color objects
        ConfigManager cfg = managers("background", Color.red, "foreground", Color.blue);
        assertEquals(Color.red, cfg.get("chart.background", 1).colorVal());
        assertEquals(Color.blue, cfg.get("chart.titleColor", 1).colorVal());
    }

    @Test
    public void noAppletColourFallsBackWithoutLooping() {
        ConfigManager cfg = managers(); // the applet answers null for background/foreground
        assertEquals(Color.white, cfg.get("chart.background", 1).colorVal());
        // The fallbacks are white for the background and black for the title colour, and they hold
        // for chart 2 as well as chart 1.
        assertEquals(Color.black, cfg.get("chart.titleColor", 2).colorVal());
    }

    /** A chart made by the chart manager of a fresh set of managers. */
    static Chart chart() {
        return ((ChartManager) managers().get("!chartMgr!").value()).createChart(null, null);
    }

    static DataSeries series(int num) {
        DataSeries s = new DataSeries();
        s.setSeriesInfo(new SeriesInfo(num));
        return s;
    }

    @Test
    public void firstSeriesIsRemovedAndStrangersAreNotMoved() {
        Chart chart = chart();
        DataSeries a = series(1), b = series(2);
        chart.addSeries(a);
        chart.addSeries(b);
        // Series 3 was never added, so this move must leave the order as it is; removing a then
        // leaves b alone at index 0.
        chart.moveSeries(series(3), 0);
        chart.removeSeries(a);
        assertEquals(1, chart.getNumSeries());
        assertSame(b, chart.getRawSeries(0));
    }

    @Test
    public void aSeriesMovedByItsPipelineKeepsItsPlace() { // as the series config tab moves them
        Chart chart = chart();
        DataSeries a = series(1), b = series(2);
        chart.addSeries(a);
        chart.addSeries(b);
        // getSeries gives the series as the chart hands it out, while getRawSeries gives the added
        // object; moving the first must still move b to the front.
        chart.moveSeries(chart.getSeries(1), 0);
        assertSame(b, chart.getRawSeries(0));
        assertSame(a, chart.getRawSeries(1));
        // Index 2 is past the end of a two-series list: a stays last and the count stays 2.
        chart.moveSeries(a, 2);
        assertEquals(2, chart.getNumSeries());
        assertSame(a, chart.getRawSeries(1));
    }

    static DataSeries named(int num, String name) {
        DataSeries s = series(num);
        s.getSeriesInfo().setName(name);
        return s;
    }

    @Test
    public void seriesArePickedByWholeNameOrNumber() {
        Chart chart = chart();
        // The list splits into three patterns, "disk[AB]", "7" and "(bad". A name must match a
        // pattern whole, so "diskAB" fails, and "7" matches series number 7 but not 17.
        chart.setSeriesMatchList("disk[AB], 7,\n(bad");
        assertEquals(3, chart.seriesMatchList.length);
        assertNull(chart.seriesMatchList[2]); // the malformed pattern leaves its slot empty
        assertTrue(chart.wantsSeries(named(1, "diskA")));
        assertFalse(chart.wantsSeries(named(2, "diskAB")));
        assertTrue(chart.wantsSeries(named(7, "mem")));
        assertFalse(chart.wantsSeries(named(17, "mem")));
    }

    @Test
    public void aChangedMultiplierReachesTheReducedPoints() {
        Chart chart = chart();
        DataSeries s = series(1);
        s.addPoint(0, 10, null);
        chart.addSeries(s);
        chart.setUseResolution(true);
        chart.setSeriesMultiplier(s, 0.5, false);
        assertEquals(5.0, chart.getSeries(0).getVal(0).doubleValue(), 1e-9);
        // The multiplier replaces the earlier one rather than compounding: 10 × 2 gives 20, where
        // compounding would give 5 × 2 = 10.
        chart.setSeriesMultiplier(s, 2, false);
        assertEquals(20.0, chart.getSeries(0).getVal(0).doubleValue(), 1e-9);
    }
}
