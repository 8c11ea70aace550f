/*
 * Checks that a running example applet draws its charts as their data says, by painting each chart
 * view into an off-screen image and looking for series colours at the pixels the axes map the data
 * values to. The static start method opens the example page once, waits until the charts hold
 * their data, and all tests share the resulting applet, chart manager and renderers. Tests change
 * chart properties, series and multipliers on that one applet, so a change one test leaves in
 * place is still there for the tests after it. Mouse and action events are sent straight to the
 * components so their effect can be asserted at once.
 */
package hp.ov.jovgraph.chart;

import static hp.ov.jovgraph.AppletTest.waitFor;
import static org.junit.Assert.*;

import applethost.AppletHost;
import hp.ov.jovgraph.AppletTest;
import hp.ov.jovgraph.JovgraphApplet;
import hp.ov.jovgraph.series.DataSeries;
import hp.ov.jovgraph.series.SeriesManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.AxisConfig;
import unnamed.DataSeries2;

/**
 * The example page started by the host stand-in: the views draw each
 * series where its values put it, in an image of the view.
 */
public class RendererTest {

    /**
     * Set once by start and read by every test and helper; the host is closed by stop after all
     * tests have run.
     */
    static AppletHost host;
    static JovgraphApplet applet;
    static ChartManager chartMgr;

    @BeforeClass
    public static void start() throws Exception {
        host = AppletTest.openExample();
        applet = (JovgraphApplet) host.applet;
        // The chart manager is fetched from the applet's config manager under the key "!chartMgr!"
        // and cast, so a different kind of value there fails here with a ClassCastException.
        chartMgr = (ChartManager) applet.configMgr.get("!chartMgr!").value();
        // Blocks until chart 1's first two series hold 4 points each, chart 2's first two series
        // hold 5 each, and chart 5's first series holds more than one, so no test runs against
        // half-loaded data.
        waitFor("xy and week data", () -> points(1, 0) == 4 && points(1, 1) == 4
                && points(2, 0) == 5 && points(2, 1) == 5 && points(5, 0) > 1);
    }

    @AfterClass
    public static void stop() {
        host.close();
    }

    /**
     * Goes from chart index to chart, to its view, to that view's renderer; the cast assumes every
     * example chart uses the JClass-based renderer.
     */
    static JCChartViewRenderer renderer(int chart) {
        return (JCChartViewRenderer) chartMgr.getChartView(chartMgr.getChart(chart)).renderer;
    }

    /** @return the points the component holds for series i of the chart, -1 if none */
    static int points(int chart, int i) {
        DataSeries2 ds = renderer(chart).dataSet(i);
        // Returns -1 rather than throwing when the data set or its y values are not built yet, so
        // waitFor conditions built on it just keep polling.
        return ds == null || ds.getYValues() == null ? -1 : ds.getYValues().length;
    }

    /** @return an image of the view as it paints */
    static BufferedImage image(Component view) {
        // The image takes the view's current size, so the view must already be laid out; a zero
        // width or height makes the BufferedImage constructor throw.
        BufferedImage im = new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = im.getGraphics();
        // printAll paints the view and all its children, so the chart component inside the view is
        // part of the image.
        view.printAll(g);
        g.dispose();
        return im;
    }

    /** @return true if the view's image has the colour within 2 pixels of (x, y) of the view */
    static boolean drawnNear(BufferedImage im, int x, int y, Color c) {
        for (int dx = -2; dx <= 2; dx++) {
            for (int dy = -2; dy <= 2; dy++) {
                int px = x + dx, py = y + dy;
                // Bounds are checked so a point near the edge does not make getRGB throw; only the
                // low 24 bits are compared because the image holds no alpha while Color.getRGB
                // includes one, and the 5 by 5 search window allows for rounding and line width.
                if (px >= 0 && py >= 0 && px < im.getWidth() && py < im.getHeight()
                        && (im.getRGB(px, py) & 0xffffff) == (c.getRGB() & 0xffffff)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** @return the pixel of the view at data (x, y) of series i */
    static Point pixel(JCChartViewRenderer r, int i, double x, double y) {
        // The axis gives a pixel relative to the chart area, so the chart's drawing area and chart
        // area origins are added to get chart component coordinates.
        Rectangle area = r.jcChart.getDrawingArea(), box = r.jcChart.getChartArea().getBounds();
        Point p = new Point(area.x + box.x + r.dataSet(i).chart.getXAxis().valueToPixel(x),
                            area.y + box.y + r.dataSet(i).chart.getYAxis().valueToPixel(y));
        Point off = r.jcChart.getLocationOnScreen();
        Point view = r.chartView.getLocationOnScreen();
        // Converts chart component coordinates to view coordinates, because the image is of the
        // whole view: if the chart sits 10 right and 20 down in the view, off minus view is (10,
        // 20).
        p.translate(off.x - view.x, off.y - view.y);
        return p;
    }

    /** @return true if each point of series i is drawn, in its line colour, at y times its multiplier */
    static boolean drawsSeries(JCChartViewRenderer r, int i) {
        BufferedImage im = image(r.chartView);
        DataSeries s = r.chart.getRawSeries(i);
        // The series is drawn at its values times this multiplier, so a multiplier of 3 puts a
        // value of 10 at y 30; every point must match for the series to count as drawn.
        double factor = r.chart.getSeriesMultiplier(s);
        for (int j = 0; j < s.size(); j++) {
            Point p = pixel(r, i, s.getPos(j).doubleValue(), s.getVal(j).doubleValue() * factor);
            if (!drawnNear(im, p.x, p.y, s.getSeriesInfo().lineColor())) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void viewsDrawTheirSeriesWhereTheirValuesPutThem() throws Exception {
        JCChartViewRenderer line = renderer(1);
        // Polled with waitFor because the view draws the series only after it has processed the
        // data.
        waitFor("cpu and mem drawn", () -> drawsSeries(line, 0) && drawsSeries(line, 1));

        // stacked bars: the first series' bar from 0 to its value, in its fill colour
        JCChartViewRenderer bars = renderer(2);
        BufferedImage im = image(bars.chartView);
        DataSeries north = bars.chart.getRawSeries(0);
        for (int j = 0; j < north.size(); j++) {
            // A bar from 0 to v is looked for at half its height, so a value of 40 is checked at y
            // 20, well inside the bar and clear of its edges.
            Point p = pixel(bars, 0, north.getPos(j).doubleValue(), north.getVal(j).doubleValue() / 2);
            assertTrue("north bar " + j, drawnNear(im, p.x, p.y, north.getSeriesInfo().fillColor()));
        }
        assertTrue("legend", line.legend.isVisible());
        assertEquals("cpu", line.legend.painters[0].info.label());
        assertEquals("mem", line.legend.painters[1].info.label());
        assertEquals("Load (xy)", line.jcChart.getHeader().getText());
        // with no ylabel the y title is the chart's units
        assertEquals("", line.jcChart.getChartArea().getYAxis(0).getTitle().getText());
        assertEquals("%", renderer(4).jcChart.getChartArea().getYAxis(0).getTitle().getText());
    }

    static void mouse(Component c, int id, int mods, Point p) {
        // The MouseEvent has time 0, click count 1 and no popup trigger; dispatchEvent delivers it
        // to the component's listeners on the calling thread, so the zoom is done when the call
        // returns.
        c.dispatchEvent(new MouseEvent(c, id, 0, mods, p.x, p.y, 1, false));
    }

    @Test
    public void plainDragZoomsAndThePopupCommandResets() throws Exception {
        JCChartViewRenderer r = renderer(5); // the disks chart, in its own frame
        AxisConfig x = r.jcChart.getChartArea().getXAxis(0);
        double min = x.getMin(), max = x.getMax();
        Rectangle area = r.jcChart.getDrawingArea(), box = r.jcChart.getChartArea().getBounds();
        Rectangle plot = r.jcChart.getChartArea().plotRectangle;
        // The drag runs from a quarter of the plot width to half of it, and from a third of its
        // height to two thirds, so the box lies wholly inside the plot and the zoomed x range must
        // sit strictly inside the old one.
        int y0 = area.y + box.y + plot.y + plot.height / 3;
        Point from = new Point(area.x + box.x + plot.x + plot.width / 4, y0);
        Point to = new Point(area.x + box.x + plot.x + plot.width / 2, y0 + plot.height / 3);
        mouse(r.jcChart, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_MASK, from);
        mouse(r.jcChart, MouseEvent.MOUSE_DRAGGED, InputEvent.BUTTON1_MASK, to);
        mouse(r.jcChart, MouseEvent.MOUSE_RELEASED, InputEvent.BUTTON1_MASK, to);
        assertTrue("zoomed", x.getMin() > min && x.getMax() < max);

        // The reset command is sent straight to the view's actionPerformed, as the popup menu item
        // would send it; the axis range only returns once the chart is laid out again, which
        // painting the image forces.
        r.chartView.actionPerformed(new ActionEvent(r.chartView, 0, "resetZoom"));
        image(r.chartView); // lays the chart out
        assertEquals(min, x.getMin(), 1e-9);
        assertEquals(max, x.getMax(), 1e-9);
    }

    @Test
    public void cursorEventsCarryTheDataXUnderTheMouse() throws Exception {
        JCChartViewRenderer r = renderer(1);
        Vector<ChartViewEvent> events = new Vector<>();
        ChartViewListener l = new ChartViewListener() { // heard through the view's multicaster
            public void chartViewEvent(ChartViewEvent e) { events.add(e); }
        };
        r.chartView.addChartViewListener(l);
        try {
            AxisConfig y = r.jcChart.getChartArea().getYAxis(0);
            // pixel gives view coordinates for data x 3 at the middle of the y range; translating
            // by the view's screen position minus the chart's turns them back into chart
            // coordinates, where the event is dispatched.
            Point p = pixel(r, 0, 3, (y.getMin() + y.getMax()) / 2);
            Point view = r.chartView.getLocationOnScreen(), chart = r.jcChart.getLocationOnScreen();
            p.translate(view.x - chart.x, view.y - chart.y);
            mouse(r.jcChart, MouseEvent.MOUSE_MOVED, 0, p);
            // Moving to (1, 1), outside the plot, is expected to end the sequence: cursor on,
            // moved (carrying data x 3 within 0.05), then off.
            mouse(r.jcChart, MouseEvent.MOUSE_MOVED, 0, new Point(1, 1)); // off the plot
            waitFor("cursor events", () -> events.size() >= 3);
            assertEquals(ChartViewEvent.CURSOR_ON, events.get(0).type());
            assertEquals(ChartViewEvent.CURSOR_MOVED, events.get(1).type());
            assertEquals(3.0, ((Double) events.get(1).data()).doubleValue(), 0.05);
            assertEquals(ChartViewEvent.CURSOR_OFF, events.get(2).type());
        } finally {
            // Removed in finally so the listener does not collect events during later tests on the
            // same chart.
            r.chartView.removeChartViewListener(l);
        }
    }

    @Test
    public void timeAxisIsNumberedEveryTimeInterval() throws Exception {
        JCChartViewRenderer r = renderer(4); // the cpu chart, time based, 25 minutes of data
        AxisConfig x = r.jcChart.getChartArea().getXAxis(0);
        for (int secs : new int[] { 600, 120 }) {
            // The interval is written in minutes, so 600 seconds is set as "10m" and 120 as "2m";
            // the axis spacing must then equal the seconds, and each pair of neighbouring ticks
            // must be that far apart within 1e-6.
            r.chart.setProperty("timeInterval", (secs / 60) + "m");
            waitFor(secs + " s spacing", () -> x.getNumSpacing() == secs);
            waitFor("time labels every " + secs + " s", () -> {
                image(r.chartView); // lays the chart out
                Vector<?> ticks = x.getMajorTicks();
                // More than two ticks are needed so that at least two gaps are compared.
                boolean spaced = ticks.size() > 2;
                for (int i = 1; i < ticks.size(); i++) {
                    spaced &= Math.abs(((unnamed.ValueLabel) ticks.get(i)).value
                                       - ((unnamed.ValueLabel) ticks.get(i - 1)).value - secs) < 1e-6;
                }
                return spaced;
            });
        }
    }

    @Test
    public void globalScaleFixesTheYAxisToTheValuesAndOffLetsItScaleItself() throws Exception {
        JCChartViewRenderer r = renderer(1); // xy: values 9 to 47
        AxisConfig y = r.jcChart.getChartArea().getYAxis(0);
        r.chart.setProperty("globalScale", "true");
        // With global scale on, the y minimum stops being automatic and both ends are fixed to the
        // data's range; turning it off makes both minimum and maximum automatic again.
        waitFor("y from 9 to 47", () -> !y.min.enabled && y.getMin() == 9 && y.getMax() == 47);
        r.chart.setProperty("globalScale", "false");
        waitFor("y automatic", () -> y.min.enabled && y.max.enabled);
    }

    @Test
    public void barsOfXyDataAreLabelledByXAndPaddedToTheLongestSeries() throws Exception {
        Chart disks = chartMgr.getChart(5); // statistic data: diskA and diskB at 906811260, ..320, ..380
        // Gives diskA a fourth point at 906811440 while diskB keeps three, so in bar form diskB
        // must be padded to 4 values with HOLE_VALUE and the labels taken from diskA's four
        // positions.
        disks.getRawSeries(0).addPoint(906811440, 130);
        disks.setProperty("type", "Bar");
        JCChartViewRenderer r = renderer(5);
        try {
            waitFor("bars", () -> {
                // The data view is null while the views are rebuilt after the type change, so it
                // is checked before use.
                unnamed.ChartData v = r.jcChart.getDataView(0); // none while the views are rebuilt
                return v != null && v.getPlotType() == JCChartViewRenderer.BAR && v.getDataSetCount() == 2
                    && v.getDataSet(1).getYValues() != null && v.getDataSet(1).getYValues().length == 4
                    && v.getLabels() != null && v.getLabels().length == 4;
            });
            assertEquals(DataSeries.HOLE_VALUE, r.dataSet(1).getYValues()[3], 0);
            String[] labels = r.jcChart.getDataView(0).getLabels();
            assertEquals(String.valueOf(disks.getSeries(0).getPos(3)), labels[3]);
            assertEquals(JCChartViewRenderer.POINT_LABELS,
                         r.jcChart.getChartArea().getXAxis(0).getAnnotationMethod());
        } finally {
            // The type is put back in finally and the wait for two data views makes sure later
            // tests on chart 5 find the plot again.
            disks.setProperty("type", "Plot-connected");
            waitFor("plot", () -> r.jcChart.getNumData() == 2);
        }
    }

    @Test
    public void barsTurnedToLinesAreLabelledByValues() throws Exception {
        Chart disks = chartMgr.getChart(5);
        JCChartViewRenderer r = renderer(5);
        AxisConfig x = r.jcChart.getChartArea().getXAxis(0);
        disks.setProperty("type", "Bar");
        // Bars are annotated by point labels and a plot by values, so switching back must change
        // the x axis annotation method as well.
        waitFor("point labels", () -> x.getAnnotationMethod() == JCChartViewRenderer.POINT_LABELS);
        disks.setProperty("type", "Plot-connected");
        waitFor("values", () -> r.jcChart.getNumData() == 2
                && x.getAnnotationMethod() == JCChartViewRenderer.VALUES);
    }

    @Test
    public void typeChangeRebuildsTheViews() throws Exception {
        JCChartViewRenderer r = renderer(3); // the share chart, a pie of north's points
        assertEquals(1, r.jcChart.getNumData());
        assertEquals(5, r.jcChart.getDataView(0).getDataSetCount()); // a slice a point
        r.chart.setProperty("type", "Plot-connected");
        // After the type change a single plot view with one data set replaces the pie's single
        // view of five data sets.
        waitFor("plot", () -> r.jcChart.getNumData() == 1
                && r.jcChart.getDataView(0).getPlotType() == JCChartViewRenderer.PLOT
                && r.jcChart.getDataView(0).getDataSetCount() == 1);
        assertTrue(r.jcChart.getChartArea().getXAxis(0).getShowing());
    }

    @Test
    public void seriesAddedWhileRunningIsDrawn() throws Exception {
        SeriesManager seriesMgr = applet.seriesMgr;
        Chart xy = chartMgr.getChart(1);
        // The chart's series list names swap before the series exists; adding it to the series
        // manager afterwards must still bring it into the chart, with two points, drawn, and with
        // a third legend entry.
        xy.setProperty("seriesList", "cpu,mem,swap");
        DataSeries swap = seriesMgr.addNewSeries(new DataSeries(), "swap");
        swap.addPoint(1.5, 30);
        swap.addPoint(3.5, 20);
        JCChartViewRenderer r = renderer(1);
        waitFor("swap drawn", () -> points(1, 2) == 2 && drawsSeries(r, 2));
        assertEquals(3, r.legend.painters.length);
    }

    @Test
    public void aLongerLabelShowsWholeInTheLegend() throws Exception {
        Chart cpu = chartMgr.getChart(4);
        // A longer label must reach the legend painter, and the legend must grow to at least its
        // preferred width so the whole label shows.
        cpu.getRawSeries(0).getSeriesInfo().setLabel("cpu-busy, all processors"); // series cpu-busy
        ChartLegend legend = renderer(4).legend;
        waitFor("legend as wide as its labels", () -> legend.painters[0].info.label().startsWith("cpu-busy,")
                && legend.getWidth() >= legend.getPreferredSize().width);
    }

    @Test
    public void multipliedSeriesIsDrawnAtItsScaledValues() throws Exception {
        JCChartViewRenderer r = renderer(1);
        r.chart.setSeriesMultiplier(r.chart.getRawSeries(0), 3, false);
        // A first y value of 30 with a multiplier of 3 means cpu's first raw value is 10; the data
        // set holds the scaled values and the drawing must match them.
        waitFor("cpu drawn at 3 times its values", () -> r.dataSet(0).getYValues()[0] == 30 && drawsSeries(r, 0));
    }
}
