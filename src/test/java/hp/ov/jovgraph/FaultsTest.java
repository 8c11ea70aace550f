package hp.ov.jovgraph;

import static org.junit.Assert.*;

import hp.ov.jovgraph.series.DataSeries;
import hp.ov.jovgraph.series.SeriesManager;
import hp.ov.jovgraph.source.SourceManager;
import hp.ov.jovgraph.transform.ScaledTransform;
import hp.ov.jovgraph.transform.TransformPipeline;
import hp.ov.jovgraph.util.ConfigManager;
import hp.ov.jovgraph.util.ConfigProvider;
import hp.ov.jovgraph.util.DelayedCaller;
import hp.ov.jovgraph.util.EventDispatcher;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The faults of issue 5, through the classes as JovgraphApplet joins them. */
public class FaultsTest {

    /** Answers from a parameter table, as JovgraphApplet.provideProperty does. */
    static class Params implements ConfigProvider {
        Hashtable<String, Object> table = new Hashtable<>();
        public Object provideProperty(String key) { return table.get(key); }
        public Object provideProperty(String key, int index) {
            Object v = table.get(key + "." + index);
            return v == null && index == 1 ? table.get(key) : v;
        }
        public String[][] providePropertyInfo() { return null; }
    }

    /** A ConfigManager over the parameters with the dispatcher and caller put in, as init does. */
    static ConfigManager config(Object... keyValues) {
        Params p = new Params();
        for (int i = 0; i < keyValues.length; i += 2) p.table.put((String) keyValues[i], keyValues[i + 1]);
        ConfigManager cfg = new ConfigManager(p);
        EventDispatcher dispatcher = new EventDispatcher("test dispatcher");
        dispatcher.setDaemon(true);
        dispatcher.start();
        cfg.put("!dispatcher!", dispatcher);
        DelayedCaller caller = new DelayedCaller("test caller");
        caller.start();
        cfg.put("!caller!", caller);
        return cfg;
    }

    /** Runs the configured sources to their end; messages received are added to msgs. */
    static SeriesManager read(Vector<Object> msgs, Object... keyValues) throws Exception {
        ConfigManager cfg = config(keyValues);
        SeriesManager seriesMgr = new SeriesManager(cfg);
        SourceManager sourceMgr = new SourceManager(cfg);
        CountDownLatch finished = new CountDownLatch(1);
        seriesMgr.addSeriesListener(e -> { if (e.type() == 3) finished.countDown(); });
        sourceMgr.addDataSourceListener(e -> msgs.addElement(e.data));
        sourceMgr.setupDataSources();
        assertTrue("sources finish", finished.await(5, TimeUnit.SECONDS));
        return seriesMgr;
    }

    @Test
    public void indexedNameInOneStringIsFound() { // G1
        assertEquals("Disk", config("chart.title.2", "Disk").get("chart.title.2").stringVal());
    }

    @Test
    public void writingOneIndexKeepsTheHigherOnes() { // G12
        ConfigManager cfg = config("series.name.1", "cpu");
        cfg.put("series.name", 3, "disk");
        cfg.get("series.name", 1); // cached at index 1
        assertEquals("disk", cfg.get("series.name", 3).stringVal());
    }

    @Test
    public void plainPutIsReportedWithoutIndex() { // G13
        ConfigManager cfg = config();
        int[] index = {0};
        cfg.addPropertyListener(e -> index[0] = e.index());
        cfg.put("@showMessages@", Boolean.TRUE);
        assertEquals(-1, index[0]);
    }

    @Test
    public void finishedSourceMarksItsSeriesDone() throws Exception { // G5
        SeriesManager sm = read(new Vector<>(), "source.type", "xy", "source.data", "1,10,cpu\n2,12,\n");
        DataSeries cpu = sm.getSeriesByName("cpu");
        assertEquals(2, cpu.size());
        assertFalse(cpu.getSeriesInfo().getIsActive());
    }

    @Test
    public void messageLinesKeepTheNextLineAndTheirDelimiters() throws Exception { // G6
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
    public void quotedTabularFieldsAreRead() throws Exception { // G7
        SeriesManager sm = read(new Vector<>(), "source.type", "tabular",
                "source.data", "\"label A\",labelB\n\"inst A\",10,7\n");
        DataSeries s = sm.getSeriesByName("inst A");
        assertEquals(2, s.size());
        assertEquals("label A", s.getLabel(0));
    }

    @Test
    public void configuredNameKeepsOneSeries() throws Exception { // G9
        SeriesManager sm = read(new Vector<>(), "series.name.1", "CPU load",
                "source.type", "xy", "source.data", "1,10,cpu\n2,12,cpu\n3,9,cpu\n");
        assertEquals(1, sm.getSeriesList().size());
        assertEquals(3, sm.getSeriesByName("CPU load").size());
    }

    @Test
    public void multiplierFollowsArrivingPoints() { // G10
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
    public void insertAtStageStartStaysInStage() { // G17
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
