/*
 * Drives the applet's data path from end to end. A Params table answers property lookups as the
 * applet's parameters would, and config builds a ConfigManager holding a started EventDispatcher
 * and DelayedCaller. run then creates a SeriesManager and SourceManager over it, starts the
 * sources and blocks until the series manager reports its end event. Each reader type (xy, time,
 * statistic, tabular) is checked through the series it yields, read back as "pos:val" text by
 * points. Other tests drive DelayedCaller timing, TransformPipeline stages, and DataSeries and
 * transform bounds directly, without the managers.
 */
package hp.ov.jovgraph;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import hp.ov.jovgraph.series.DataSeries;
import hp.ov.jovgraph.series.SeriesManager;
import hp.ov.jovgraph.source.SourceManager;
import hp.ov.jovgraph.transform.ScaledTransform;
import hp.ov.jovgraph.transform.TimeQuantizedTransform;
import hp.ov.jovgraph.transform.TransformPipeline;
import hp.ov.jovgraph.util.ConfigManager;
import hp.ov.jovgraph.util.ConfigProvider;
import hp.ov.jovgraph.util.DelayedCaller;
import hp.ov.jovgraph.util.EventDispatcher;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

/**
 * The applet's data path: sources read by the readers into series,
 * joined as JovgraphApplet.init joins them, and the transform
 * pipelines a chart runs its series through.
 */
public class DataPathTest {

    /** Answers from a parameter table, as JovgraphApplet.provideProperty does. */
    static class Params implements ConfigProvider {
        /**
         * Raw Hashtable from key to value; indexed properties carry their index as a ".N" suffix
         * on the key.
         */
        final Hashtable table = new Hashtable();
        Params put(String k, Object v) { table.put(k, v); return this; }
        public Object provideProperty(String key) { return table.get(key); }
        /**
         * Looks up "key.index", and only for index 1 falls back to the bare key:
         * params("source.type", "xy") answers index 1 with "xy" but index 2 with null, which lets
         * later tests omit the ".1" suffix.
         */
        public Object provideProperty(String key, int index) {
            Object v = table.get(key + "." + index);
            return (v == null && index == 1) ? table.get(key) : v;
        }
        public String[][] providePropertyInfo() { return null; }
    }

    /** A ConfigManager over the parameters with the dispatcher and caller put in, as init does. */
    static ConfigManager config(Params p) {
        // The dispatcher is made a daemon before start, since setDaemon throws once a thread is
        // running, so it does not keep the JVM alive after the tests.
        ConfigManager cfg = new ConfigManager(p);
        EventDispatcher dispatcher = new EventDispatcher("test dispatcher");
        dispatcher.setDaemon(true);
        dispatcher.start();
        // Both helpers are put under these keys before run constructs any manager from this
        // config.
        cfg.put("!dispatcher!", dispatcher);
        DelayedCaller caller = new DelayedCaller("test caller");
        caller.start();
        cfg.put("!caller!", caller);
        return cfg;
    }

    /** A ConfigManager over the parameters given as key, value pairs, as init builds it. */
    static ConfigManager config(Object... keyValues) {
        return config(params(keyValues));
    }

    /** A parameter table of the key, value pairs given. */
    static Params params(Object... keyValues) {
        Params p = new Params();
        // Reads the arguments two at a time; keys must be Strings, and an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keyValues.length; i += 2) p.put((String) keyValues[i], keyValues[i + 1]);
        return p;
    }

    /** Builds the managers as init does and runs the sources to their end; messages received are added to msgs. */
    static SeriesManager run(Params p, Object codeBase, Vector<Object> msgs) throws Exception {
        ConfigManager cfg = config(p);
        // The file URL test passes a directory URL here so a relative source.url resolves against
        // it; the other tests pass null and leave "!codeBase!" unset.
        if (codeBase != null) {
            cfg.put("!codeBase!", codeBase);
        }
        SeriesManager seriesMgr = new SeriesManager(cfg);
        SourceManager sourceMgr = new SourceManager(cfg);
        CountDownLatch finished = new CountDownLatch(1);
        // Series event type 3 is treated as the sources having finished, and it releases the wait
        // below.
        seriesMgr.addSeriesListener(e -> { if (e.type() == 3) finished.countDown(); });
        // The data of every data source event, such as the text of a MSG line, is collected into
        // msgs.
        sourceMgr.addDataSourceListener(e -> msgs.addElement(e.data));
        // Sources start only after both listeners are attached, so no end event or message can
        // come before them.
        sourceMgr.setupDataSources();
        // Waits at most five seconds, so a reader that never finishes fails the test instead of
        // hanging it.
        assertTrue("sources finish", finished.await(5, TimeUnit.SECONDS));
        return seriesMgr;
    }

    /** As above; the sources give this many points. */
    static SeriesManager run(Params p, Object codeBase, int points) throws Exception {
        // The count covers all series; the xy test's three lines give 3 even though they split
        // into two series.
        SeriesManager seriesMgr = run(p, codeBase, new Vector<>());
        assertEquals("points read", points, count(seriesMgr));
        return seriesMgr;
    }

    static int count(SeriesManager m) {
        int n = 0;
        for (int i = 0; i < m.getSeriesList().size(); i++) {
            n += ((DataSeries) m.getSeriesList().elementAt(i)).size();
        }
        return n;
    }

    /** "x:y x:y ..." of a series. */
    static String points(DataSeries s) {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < s.size(); i++) {
            // Each point is written with doubleValue, so the integer position 1 shows as "1.0" and
            // large stamps in exponent form such as "9.068112E8".
            b.append(i == 0 ? "" : " ").append(s.getPos(i).doubleValue())
             .append(':').append(s.getVal(i).doubleValue());
        }
        return b.toString();
    }

    static String points(SeriesManager m, String name) {
        DataSeries s = m.getSeriesByName(name);
        // Fails with the series name rather than with a NullPointerException inside points.
        assertNotNull("series " + name, s);
        return points(s);
    }

    @Test
    public void xyStringSourceMakesLabelledSeries() throws Exception {
        SeriesManager m = run(new Params().put("source.type.1", "xy")
            .put("source.data.1", "1,10,cpu\n2,12,\n3,9,mem\n"), null, 3);
        assertEquals("1.0:10.0 2.0:12.0", points(m, "cpu"));
        assertEquals("3.0:9.0", points(m, "mem"));
        // The first series created answers to number 1.
        assertEquals(m.getSeriesByName("cpu"), m.getSeriesByNumber(1));
        assertFalse(m.getSeriesByName("cpu").getSeriesInfo().getIsActive()); // its source finished
    }

    @Test
    public void timeSourceTakesEpochSecondsAndDates() throws Exception {
        // The expected position is parsed with the same pattern in the default time zone and
        // divided by 1000, so it matches the reader's seconds wherever the test runs.
        long t = new java.text.SimpleDateFormat("MM/dd/yy HH:mm:ss")
            .parse("09/14/98 12:05:00").getTime() / 1000;
        SeriesManager m = run(new Params().put("source.type.1", "time")
            .put("source.data.1", "906811200,5,cpu\n09/14/98 12:05:00,7,cpu\n"), null, 2);
        assertEquals("9.068112E8:5.0 " + (double) t + ":7.0", points(m, "cpu"));
        assertTrue(m.getSeriesByName("cpu").getSeriesInfo().isTimeBased());
    }

    @Test
    public void statisticSourceTakesSecondStampAndFirstValue() throws Exception {
        // Of the six fields, the second stamp becomes the position, the first value the value and
        // the last field the series name: 906811200,906811260,5,... becomes 9.0681126E8:5.0.
        SeriesManager m = run(new Params().put("source.type.1", "statistic")
            .put("source.data.1", "906811200,906811260,5,9,1,diskA\n906811260,906811320,6,9,1,diskB\n"),
            null, 2);
        assertEquals("9.0681126E8:5.0", points(m, "diskA"));
        assertEquals("9.0681132E8:6.0", points(m, "diskB"));
    }

    @Test
    public void tabularSourceMakesARowASeries() throws Exception {
        // The delimiter parameter is the two characters backslash and t, which must be read as a
        // tab; the first line holds labels, and each later line is a series named by its first
        // field with values at positions 1, 2 and so on.
        SeriesManager m = run(new Params().put("source.type.1", "tabular")
            .put("source.delim.1", "\\t")
            .put("source.data.1", "labelA\tlabelB\ninstA\t10\t7\ninstB\t15\t23\n"), null, 4);
        DataSeries a = m.getSeriesByName("instA");
        assertEquals("1.0:10.0 2.0:7.0", points(a));
        // The label of the second value comes from the header's second column.
        assertEquals("labelB", a.getLabel(1));
        assertEquals("1.0:15.0 2.0:23.0", points(m, "instB"));
    }

    @Test
    public void urlSourceReadsAFileRelativeToTheCodeBase() throws Exception {
        // A temporary directory's URL serves as the code base, and the relative source.url cpu.txt
        // must be found inside it.
        java.io.File dir = java.nio.file.Files.createTempDirectory("jovgraph").toFile();
        java.nio.file.Files.write(new java.io.File(dir, "cpu.txt").toPath(),
            "1,4,disk\n2,8,disk\n".getBytes());
        SeriesManager m = run(new Params().put("source.type.1", "xy")
            .put("source.url.1", "cpu.txt"), dir.toURI().toURL(), 2);
        assertEquals("1.0:4.0 2.0:8.0", points(m, "disk"));
    }

    @Test
    public void urlSourcePostsItsBody() throws Exception {
        final String[] got = new String[1];
        // Port 0 takes a free port, which is read back below from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler records the request method and body, then answers with two xy lines for the
        // series named posted.
        server.createContext("/data", ex -> {
            InputStream in = ex.getRequestBody();
            got[0] = ex.getRequestMethod() + " " + new String(in.readAllBytes());
            byte[] body = "5,50,posted\n6,60,posted\n".getBytes();
            ex.sendResponseHeaders(200, body.length);
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/data";
            SeriesManager m = run(new Params().put("source.type.1", "xy")
                .put("source.url.1", url).put("source.post.1", "node=a&x=1"), null, 2);
            // source.post must make the reader send a POST carrying exactly that body.
            assertEquals("POST node=a&x=1", got[0]);
            assertEquals("5.0:50.0 6.0:60.0", points(m, "posted"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aBadNumberEndsTheStreamInEachReader() throws Exception {
        // Each row holds a reader type, data whose second line has a bad number, and the only
        // points expected; nothing after the bad line is read, so series t in the tabular case
        // never appears.
        String[][] cases = {
            {"xy", "1,10,s\n2,x,s\n3,12,s\n", "1.0:10.0"},
            {"time", "100,10,s\n200,x,s\n300,12,s\n", "100.0:10.0"},
            {"statistic", "1,100,10,0,0,s\n1,200,x,0,0,s\n1,300,12,0,0,s\n", "100.0:10.0"},
            {"tabular", "a,b\ns,10,x\nt,1,2\n", "1.0:10.0"},
        };
        for (int i = 0; i < cases.length; i++) {
            // run also asserts a single point in total, which shows the third line was not read.
            SeriesManager m = run(new Params().put("source.type.1", cases[i][0])
                .put("source.data.1", cases[i][1]), null, 1);
            assertEquals(cases[i][0], cases[i][2], points(m, "s"));
            assertNull(cases[i][0], m.getSeriesByName("t"));
        }
    }

    @Test
    public void messageLinesKeepTheNextLineAndTheirDelimiters() throws Exception {
        // Each row gives a reader type and two data lines; a MSG line goes before each, and the
        // second message holds a comma that must not split it.
        String[][] cases = {
            {"xy", "1,10,s\n", "2,12,s\n"},
            {"time", "100,10,s\n", "200,12,s\n"},
            {"statistic", "100,100,10,1,1,s\n", "200,200,12,1,1,s\n"},
            {"tabular", "a,b\n", "s,10,12\n"},
        };
        for (String[] c : cases) {
            Vector<Object> msgs = new Vector<>();
            // These keys have no ".1" suffix and rely on Params falling back to the bare key for
            // index 1.
            SeriesManager sm = run(params("source.type", c[0],
                    "source.data", "MSG hello\n" + c[1] + "MSG x,y\n" + c[2]), null, msgs);
            // Both data lines must survive the MSG lines before them, and both messages must
            // arrive whole.
            assertEquals(c[0], 2, sm.getSeriesByName("s").size());
            assertTrue(c[0] + " " + msgs, msgs.contains("hello") && msgs.contains("x,y"));
        }
    }

    @Test
    public void quotedTabularFieldsAreRead() throws Exception {
        // Quoted fields may hold spaces; the quotes are dropped from both the series name and the
        // label.
        SeriesManager sm = run(params("source.type", "tabular",
                "source.data", "\"label A\",labelB\n\"inst A\",10,7\n"), null, new Vector<>());
        DataSeries s = sm.getSeriesByName("inst A");
        assertEquals(2, s.size());
        assertEquals("label A", s.getLabel(0));
    }

    @Test
    public void aMissingFieldEndsTheStreamInEachReader() throws Exception {
        // Each row's second line lacks a field, either empty or, in the statistic row, cut short,
        // and reading is expected to stop there with one point kept.
        String[][] cases = {
            {"xy", "1,10,s\n2,,s\n3,12,s\n"},
            {"time", "100,10,s\n200,,s\n300,12,s\n"},
            {"time", "09/14/98 12:05:00,10,s\n,11,s\n09/14/98 12:15:00,12,s\n"},
            {"statistic", "1,100,10,0,0,s\n1,200,11,0\n1,300,12,0,0,s\n"},
        };
        for (String[] c : cases) {
            SeriesManager m = run(params("source.type", c[0], "source.data", c[1]), null, 1);
            assertEquals(c[0], 1, m.getSeriesByName("s").size());
        }
    }

    @Test
    public void aLastLineWithoutNewlineIsRead() throws Exception {
        // No row ends with a newline; the final line must still be read, giving two points.
        String[][] cases = {
            {"xy", "1,10,s\n2,12,s"},
            {"time", "100,10,s\n200,12,s"},
            {"statistic", "1,100,10,0,0,s\n1,200,12,0,0,s"},
            {"tabular", "a,b\ns,10,12"},
        };
        for (String[] c : cases) {
            SeriesManager m = run(params("source.type", c[0], "source.data", c[1]), null, 2);
            assertEquals(c[0], 2, m.getSeriesByName("s").size());
        }
    }

    @Test
    public void aBackslashDelimiterIsUsed() throws Exception {
        // A single backslash delimiter must be taken literally, unlike the escaped tab in the
        // tabular test.
        SeriesManager m = run(params("source.type", "xy", "source.delim", "\\",
                "source.data", "1\\10\\s\n2\\12\\s\n"), null, 2);
        assertEquals("1.0:10.0 2.0:12.0", points(m, "s"));
    }

    /** Counts the calls a DelayedCaller makes. */
    public static class Calls {
        public int a, b;
        public void a() { a++; }
        public void b() { b++; }
        /**
         * Spins for 200 ms on the caller's thread, holding it inside a call.
         */
        public void busy() { for (long end = System.currentTimeMillis() + 200; System.currentTimeMillis() < end; ) { } }
    }

    @Test
    public void delayedCallsWaitThroughPauseAndPurge() throws Exception {
        DelayedCaller caller = new DelayedCaller("test caller");
        caller.start();
        Calls calls = new Calls();
        // a is due 500 ms from now; pausing at 100 ms and waiting until about 700 ms must hold it
        // back, and after unpause it runs within 400 ms.
        caller.callback(calls, "a", 500L);
        Thread.sleep(100);
        caller.pause();
        Thread.sleep(600);
        assertEquals("paused", 0, calls.a);
        caller.unpause();
        Thread.sleep(400);
        assertEquals("resumed", 1, calls.a);
        // b is purged 100 ms into its 500 ms delay and must never run.
        caller.callback(calls, "b", 500L);
        Thread.sleep(100);
        caller.purge();
        Thread.sleep(600);
        assertEquals("purged", 0, calls.b);
    }

    @Test
    public void callbacksDueTogetherRunOnce() throws Exception {
        DelayedCaller caller = new DelayedCaller("test caller");
        caller.start();
        Calls calls = new Calls();
        // busy keeps the caller inside a call for 200 ms, so a and b are scheduled while it runs.
        caller.callback(calls, "busy", 0L);
        Thread.sleep(50);
        while (true) { // a and b scheduled during a call, due at the same time
            long t = System.currentTimeMillis();
            caller.callback(calls, "a", 300L);
            caller.callback(calls, "b", 300L);
            // Retries until both callbacks were scheduled in the same millisecond and so share one
            // due time; an attempt that straddles a millisecond is purged before the retry.
            if (System.currentTimeMillis() == t) break;
            caller.purge();
        }
        Thread.sleep(1000);
        // Each method must run exactly once although both came due together.
        assertEquals("1 1", calls.a + " " + calls.b);
    }

    @Test
    public void configuredNameKeepsOneSeries() throws Exception {
        // series.name.1 names the first series, so all three cpu points must land in one series
        // called CPU load and no second series may appear.
        SeriesManager sm = run(params("series.name.1", "CPU load",
                "source.type", "xy", "source.data", "1,10,cpu\n2,12,cpu\n3,9,cpu\n"), null, new Vector<>());
        assertEquals(1, sm.getSeriesList().size());
        assertEquals(3, sm.getSeriesByName("CPU load").size());
    }

    @Test
    public void multiplierAndQuantizerRunThroughAPipeline() throws Exception {
        DataSeries raw = new DataSeries();
        // Stage 0 doubles each value and stage 1 averages by 600 units: 1 gives 2 at 0, 3 and 5
        // give 6 and 10 averaged to 8 at 600, and 10 at position 700 gives 20 at 1200.
        TransformPipeline pipe = new TransformPipeline(3);
        pipe.setInput(raw);
        pipe.addToStage(new ScaledTransform(null, 2.0), 0);
        pipe.addToStage(new TimeQuantizedTransform(null, 600), 1);
        raw.addPoint(0, 1);
        raw.addPoint(100, 3);
        raw.addPoint(500, 5);
        raw.addPoint(700, 10);
        // Waits so the points added to raw have passed both stages before the pipeline is read.
        Thread.sleep(300);
        // the first point has a bucket of its own; later ones are averaged
        // in buckets stored at their last unit
        assertEquals("0.0:2.0 600.0:8.0 1200.0:20.0", points(pipe));
    }

    @Test
    public void multiplierFollowsArrivingPoints() {
        DataSeries series = new DataSeries();
        TransformPipeline pipe = new TransformPipeline(3); // as Chart.addSeries/setSeriesMultiplier
        pipe.setInput(series);
        pipe.addToStage(new ScaledTransform(null, 2.0), 0);
        // Doubling gives an average of 20 for one point, then of 20 and 40, which is 30; labels
        // pass through unchanged.
        series.addPoint(1, 10, "a");
        assertEquals(20.0, pipe.avgValue().doubleValue(), 0);
        series.addPoint(2, 20, "b");
        assertEquals(30.0, pipe.avgValue().doubleValue(), 0);
        assertEquals("b", pipe.getLabel(1));
    }

    @Test
    public void insertAtStageStartStaysInStage() {
        // Stage indices run from 0 to 2 in a pipeline of 3, so an insert at index 0 of stage 1
        // must stay in stage 1, and stage 3 throws.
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

    @Test
    public void aNullPointEndsTheListAndARangeTakesThePointsInsideIt() {
        DataSeries s = new DataSeries();
        Vector<Object> pos = new Vector<>(), val = new Vector<>();
        for (int i = 1; i <= 4; i++) {
            pos.add(i);
            val.add(i * 10);
        }
        // The null value of the fourth point stops addPoints, leaving three points.
        val.set(3, null);
        s.addPoints(pos, val, null);
        assertEquals("1.0:10.0 2.0:20.0 3.0:30.0", points(s));
        // The range 1.5 to 2.5 holds only position 2, so both its min and its max are 20.
        unnamed.MinMaxTracker range = s.valueRange(1.5, 2.5);
        assertEquals(20.0, ((Number) range.getMin()).doubleValue(), 0);
        assertEquals(20.0, ((Number) range.getMax()).doubleValue(), 0);
    }

    @Test
    public void aTransformGivenOtherPointsForgetsTheOldBounds() throws Exception {
        DataSeries a = new DataSeries(), b = new DataSeries(), none = new DataSeries();
        a.addPoint(1, 10);
        a.addPoint(2, 20);
        // b's hole at position 1 is left out of the bounds, so the max becomes 5; an empty operand
        // leaves no bounds at all, and both maxima are null.
        b.addPoint(1, DataSeries.HOLE_VALUE);
        b.addPoint(2, 5);
        ScaledTransform t = new ScaledTransform(a, 1.0);
        assertEquals(20.0, t.maxValue().doubleValue(), 0);
        t.setOperandByIndex(0, b);
        assertEquals(5.0, t.maxValue().doubleValue(), 0);
        t.setOperandByIndex(0, none);
        assertNull(t.maxValue());
        assertNull(t.maxPosition());
    }

    @Test
    public void aStageAfterAnEmptyOneGoesAfterTheEarlierStages() {
        // Stage 1 stays empty, yet the transform added to stage 2 must be found there, after stage
        // 0's.
        TransformPipeline pipe = new TransformPipeline(3);
        ScaledTransform first = new ScaledTransform(), last = new ScaledTransform();
        pipe.addToStage(first, 0);
        pipe.addToStage(last, 2);
        assertSame(first, pipe.getFromStage(0, 0));
        assertSame(last, pipe.getFromStage(2, 0));
        try {
            pipe.removeAllInStage(3);
            fail("stage 3 of 3");
        } catch (IllegalArgumentException expected) {
        }
    }
}
