package hp.ov.jovgraph;

import static org.junit.Assert.*;

import hp.ov.jovgraph.chart.Chart;
import hp.ov.jovgraph.chart.ChartManager;
import hp.ov.jovgraph.series.DataSeries;

import org.junit.Test;

/** chart.seriesList: the patterns Chart compiles and matches its series against. */
public class ChartSeriesListTest {

    static DataSeries named(int num, String name) {
        DataSeries s = ChartFaultsTest.series(num);
        s.getSeriesInfo().setName(name);
        return s;
    }

    @Test
    public void seriesArePickedByWholeNameOrNumber() {
        Chart chart = ((ChartManager) ChartFaultsTest.managers().get("!chartMgr!").value())
            .createChart(null, null);
        chart.setSeriesMatchList("disk[AB], 7,\n(bad");
        assertEquals(3, chart.seriesMatchList.length);
        assertNull(chart.seriesMatchList[2]); // the malformed pattern leaves its slot empty
        assertTrue(chart.wantsSeries(named(1, "diskA")));
        assertFalse(chart.wantsSeries(named(2, "diskAB")));
        assertTrue(chart.wantsSeries(named(7, "mem")));
        assertFalse(chart.wantsSeries(named(17, "mem")));
    }
}
