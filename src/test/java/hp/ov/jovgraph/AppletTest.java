package hp.ov.jovgraph;

import static org.junit.Assert.*;

import applethost.AppletHost;
import hp.ov.jovgraph.chart.Chart;
import hp.ov.jovgraph.chart.ChartManager;
import hp.ov.jovgraph.chart.ChartView;
import hp.ov.jovgraph.util.ControlPanel;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The applet as the host stand-in starts it from the example page.
 */
public class AppletTest {

    static AppletHost host;
    static JovgraphApplet applet;

    @BeforeClass
    public static void open() throws Exception {
        host = openExample();
        applet = (JovgraphApplet) host.applet;
    }

    @AfterClass
    public static void close() {
        host.close();
    }

    /** Starts the example page in the host stand-in; returns when its charts hold the sources' points. */
    public static AppletHost openExample() throws Exception {
        AppletHost host = AppletHost.open(new File("examples/grapher.html"));
        ChartManager charts = ((JovgraphApplet) host.applet).chartMgr;
        waitFor("the page's points", () -> points(charts) >= 41);
        return host;
    }

    /** Waits until done holds, failing with what after 10 s. */
    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue(what, System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
    }

    /** The points of the page's five charts. */
    static int points(ChartManager charts) {
        int n = 0;
        for (int chart = 1; chart <= 5; chart++) {
            Chart c = charts.getChart(chart);
            for (int i = 0; i < c.getNumSeries(); i++) {
                n += c.getRawSeries(i).size();
            }
        }
        return n;
    }

    static String series(int chart) {
        Chart c = applet.chartMgr.getChart(chart);
        StringBuffer b = new StringBuffer(Chart.baseTypeStr[c.baseType()]);
        for (int i = 0; i < c.getNumSeries(); i++) {
            b.append(' ').append(c.getRawSeries(i).getSeriesInfo().name())
             .append(':').append(c.getRawSeries(i).size());
        }
        return b.toString();
    }

    @Test
    public void pageStartsAppletWithItsCharts() {
        assertEquals("Line cpu:4 mem:4", series(1));
        assertEquals("Bar north:5 south:5", series(2));
        assertEquals("Pie north:5", series(3));
        assertTrue(applet.chartMgr.getChart(4).getProperty("3d").boolVal());
        assertEquals("Area cpu-busy:6 cpu-wait:6", series(4));
        assertEquals("Plot diskA:3 diskB:3", series(5));
        assertEquals(4, applet.mainView.views.size());
        // the chart of view "disks" is shown in a frame of its own
        Frame frame = (Frame) applet.chartMgr.getContainer("disks").getParent();
        assertEquals("disks", frame.getTitle());
        assertTrue(frame.isVisible());
        assertEquals(420, frame.getWidth());
        applet.stop();
        assertFalse(frame.isVisible());
        applet.start();
        assertTrue(frame.isVisible());
    }

    @Test
    public void showControlsOpensDialogWithTabs() throws Exception {
        // the view's popup command "controls" puts !currentChartView! and @showControls@;
        // a time based chart's controls have the time interval tab, another chart's do not
        ChartView xy = applet.chartMgr.getChartView(applet.chartMgr.getChart(1));
        xy.actionPerformed(new ActionEvent(xy, 0, "controls"));
        assertTrue(applet.controlDlg.isVisible());
        ControlPanel controls = applet.controlDlg.getControls();
        assertEquals("[Misc, Series Config, Statistics]", Arrays.toString(controls.getTabNames()));
        waitFor("3 tabs drawn", () -> controls.tabs.tabShapes.size() == 3);
        ChartView view = applet.chartMgr.getChartView(applet.chartMgr.getChart(4));
        view.actionPerformed(new ActionEvent(view, 0, "controls"));
        assertEquals("[Misc, Series Config, Statistics, Time Interval]",
                     Arrays.toString(controls.getTabNames()));
        assertSame(view, controls.controlled());
        // the tab added to the open dialog is drawn, so a click finds it
        waitFor("4 tabs drawn", () -> controls.tabs.tabShapes.size() == 4);

        // the time interval tab edits the controlled chart
        controls.showTab("Time Interval");
        TimeIntervalControlTab tab = applet.timeIntervalControlTab;
        assertEquals("5m", tab.intervalField.getText());
        tab.intervalField.setText("2h");
        tab.resolutionField.setText("15m");
        tab.reduceBox.setState(true);
        tab.setChanged();
        applet.controlDlg.actionPerformed(new ActionEvent(this, 0, "apply"));
        assertEquals("2h", view.getChart().getProperty("timeInterval").stringVal());
        assertEquals(900, view.getChart().getResolution());
        assertTrue(view.getChart().getUseResolution());
        xy.actionPerformed(new ActionEvent(xy, 0, "controls"));
        assertEquals("[Misc, Series Config, Statistics]", Arrays.toString(controls.getTabNames()));
    }

    @Test
    public void addMessageReachesMessagesDialog() {
        applet.configMgr.put("@addMessage@", "hello from a source");
        assertTrue(applet.msgDlg.messageText.getText().contains("hello from a source\n"));
    }
}
