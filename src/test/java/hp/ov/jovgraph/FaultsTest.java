package hp.ov.jovgraph;

import static org.junit.Assert.*;

import hp.ov.jovgraph.series.DataSeries;
import hp.ov.jovgraph.series.SeriesManager;
import hp.ov.jovgraph.transform.ScaledTransform;
import hp.ov.jovgraph.transform.TransformPipeline;
import hp.ov.jovgraph.util.ConfigManager;

import java.util.Vector;

import org.junit.Test;

/** Parameters, sources and pipelines through the classes as JovgraphApplet joins them. */
public class FaultsTest {

    /** A ConfigManager over the parameters given as key, value pairs, as init builds it. */
    static ConfigManager config(Object... keyValues) {
        return DataPathTest.config(params(keyValues));
    }

    static DataPathTest.Params params(Object... keyValues) {
        DataPathTest.Params p = new DataPathTest.Params();
        for (int i = 0; i < keyValues.length; i += 2) p.put((String) keyValues[i], keyValues[i + 1]);
        return p;
    }

    /** Runs the configured sources to their end; messages received are added to msgs. */
    static SeriesManager read(Vector<Object> msgs, Object... keyValues) throws Exception {
        return DataPathTest.run(params(keyValues), null, msgs);
    }

    @Test
    public void indexedNameInOneStringIsFound() {
        assertEquals("Disk", config("chart.title.2", "Disk").get("chart.title.2").stringVal());
    }

    @Test
    public void writingOneIndexKeepsTheHigherOnes() {
        ConfigManager cfg = config("series.name.1", "cpu");
        cfg.put("series.name", 3, "disk");
        cfg.get("series.name", 1); // cached at index 1
        assertEquals("disk", cfg.get("series.name", 3).stringVal());
    }

    @Test
    public void plainPutIsReportedWithoutIndex() {
        ConfigManager cfg = config();
        int[] index = {0};
        cfg.addPropertyListener(e -> index[0] = e.index());
        cfg.put("@showMessages@", Boolean.TRUE);
        assertEquals(-1, index[0]);
    }

    @Test
    public void messageLinesKeepTheNextLineAndTheirDelimiters() throws Exception {
        String[][] cases = {
            {"xy", "1,10,s\n", "2,12,s\n"},
            {"time", "100,10,s\n", "200,12,s\n"},
            {"statistic", "100,100,10,1,1,s\n", "200,200,12,1,1,s\n"},
            {"tabular", "a,b\n", "s,10,12\n"},
        };
        for (String[] c : cases) {
            Vector<Object> msgs = new Vector<>();
            SeriesManager sm = read(msgs, "source.type", c[0],
                    "source.data", "MSG hello\n" + c[1] + "MSG x,y\n" + c[2]);
            assertEquals(c[0], 2, sm.getSeriesByName("s").size());
            assertTrue(c[0] + " " + msgs, msgs.contains("hello") && msgs.contains("x,y"));
        }
    }

    @Test
    public void quotedTabularFieldsAreRead() throws Exception {
        SeriesManager sm = read(new Vector<>(), "source.type", "tabular",
                "source.data", "\"label A\",labelB\n\"inst A\",10,7\n");
        DataSeries s = sm.getSeriesByName("inst A");
        assertEquals(2, s.size());
        assertEquals("label A", s.getLabel(0));
    }

    @Test
    public void configuredNameKeepsOneSeries() throws Exception {
        SeriesManager sm = read(new Vector<>(), "series.name.1", "CPU load",
                "source.type", "xy", "source.data", "1,10,cpu\n2,12,cpu\n3,9,cpu\n");
        assertEquals(1, sm.getSeriesList().size());
        assertEquals(3, sm.getSeriesByName("CPU load").size());
    }

    @Test
    public void multiplierFollowsArrivingPoints() {
        DataSeries series = new DataSeries();
        TransformPipeline pipe = new TransformPipeline(3); // as Chart.addSeries/setSeriesMultiplier
        pipe.setInput(series);
        pipe.addToStage(new ScaledTransform(null, 2.0), 0);
        series.addPoint(1, 10, "a");
        assertEquals(20.0, pipe.avgValue().doubleValue(), 0);
        series.addPoint(2, 20, "b");
        assertEquals(30.0, pipe.avgValue().doubleValue(), 0);
        assertEquals("b", pipe.getLabel(1));
    }

    @Test
    public void insertAtStageStartStaysInStage() {
        TransformPipeline pipe = new TransformPipeline(3);
        pipe.addToStage(new ScaledTransform(), 0);
        pipe.addToStage(new ScaledTransform(), 1);
        ScaledTransform first = new ScaledTransform();
        pipe.insertInStage(first, 1, 0);
        assertSame(first, pipe.getFromStage(1, 0));
        try {
            pipe.insertInStage(new ScaledTransform(), 3, 0);
            fail("stage 3 of 3");
        } catch (IllegalArgumentException expected) {
        }
    }
}
