/*
 * Checks how a JClass chart lays out and labels its axes, by parsing small data tables from text
 * into view 0, painting the chart onto an off-screen image and reading the major ticks and axis
 * pixel mappings back. Each test gets a new chart in a new frame, so axis settings do not carry
 * from one test to the next. Linear, logarithmic and time axes are covered, together with the
 * refusal of a log range that does not stay positive, which is reported through the error dialog
 * singleton, and the placement of axis titles.
 */
package jclass.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import unnamed.AxisConfig;
import unnamed.ChartData;
import unnamed.ChartDataParser;
import unnamed.ValueLabel;

public class AxisScaleTest {
    private Frame frame;
    private JCChart chart;

    @Before
    public void setUp() {
        chart = new JCChart();
        // The chart is placed in a frame by the shared helper so that it can be laid out and
        // painted off screen.
        frame = JCChartTest.displayable(chart);
    }

    @After
    public void tearDown() {
        frame.dispose();
        // The error dialog is a shared singleton that lives past a single test, so it is disposed
        // here if any test caused one to be shown.
        if (ErrorDialog.instance != null) {
            ErrorDialog.instance.dispose();
        }
    }

    private AxisConfig plot(String data, boolean logY) throws Exception {
        ChartData view = new ChartData();
        // The data text, a header line followed by an x row and then a y row, is parsed from its
        // bytes in the platform's default charset.
        view.setModel(new ChartDataParser(new ByteArrayInputStream(data.getBytes())));
        chart.setDataView(0, view);
        AxisConfig y = chart.getChartArea().getYAxis(0);
        y.setLogarithmic(logY);
        // Invalidating before painting makes the chart lay out again, so the axis ticks and pixel
        // mapping are computed for the new data and scale type.
        chart.invalidate();
        chart.paint(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB).getGraphics());
        return y;
    }

    /**
     * Builds "value=label" pairs separated by spaces, for example "10.0=10 12.0=12", so a whole
     * axis can be compared with a single string.
     */
    private static String labels(AxisConfig axis) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < axis.getMajorTicks().size(); i++) {
            ValueLabel l = (ValueLabel) axis.getMajorTicks().elementAt(i);
            b.append(l.getValue()).append('=').append(l.getLabel()).append(' ');
        }
        return b.toString().trim();
    }

    @Test
    public void linearAxisTicksAndLabels() throws Exception {
        AxisConfig y = plot("ARRAY 1 3\n1 2 3\n10 20 15\n", false);
        // Y values from 10 to 20 get a step of 2, which gives six ticks; x values 1 to 3 get a
        // step of 1.
        assertEquals("10.0=10 12.0=12 14.0=14 16.0=16 18.0=18 20.0=20", labels(y));
        assertEquals("1.0=1 2.0=2 3.0=3", labels(chart.getChartArea().getXAxis(0)));
        // the labels stand at their values: min at the bottom, max at the top
        assertTrue(y.valueToPixel(10) > y.valueToPixel(20));
        // Pixel y grows downward, so the axis minimum maps to the bottom edge, top plus height.
        assertEquals(y.getTop() + y.getHeight(), y.valueToPixel(10));
    }

    @Test
    public void logAxisTicksAndLabels() throws Exception {
        // With a log y axis the range 1 to 1000 is taken as it stands and labelled at each power
        // of ten.
        AxisConfig y = plot("ARRAY 1 4\n1 2 3 4\n1 10 500 1000\n", true);
        assertEquals(1.0, y.getMin(), 0);
        assertEquals(1000.0, y.getMax(), 0);
        assertEquals("1.0=1 10.0=10 100.0=100 1000.0=1000", labels(y));
        // decades are evenly spaced
        int d1 = y.valueToPixel(1) - y.valueToPixel(10);
        int d2 = y.valueToPixel(100) - y.valueToPixel(1000);
        assertTrue(d1 > 0 && Math.abs(d1 - d2) <= 1);
    }

    @Test
    public void logAxisRefusesNonPositiveMinimum() throws Exception {
        AxisConfig y = plot("ARRAY 1 3\n1 2 3\n1 10 100\n", true);
        // A minimum of 0 cannot be drawn on a log axis, so on the next paint the minimum goes back
        // to automatic, is taken from the data as 1, and the error dialog shows a message that
        // starts with the resource key.
        y.setMin(0);
        chart.paint(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB).getGraphics());
        assertTrue(y.isMinAuto());
        assertEquals(1.0, y.getMin(), 0);
        assertTrue(ErrorDialog.instance.messageLabel.getText().startsWith("jclass.chart.Key106"));
    }

    @Test
    public void logAxisRefusesNonPositiveMaximum() throws Exception {
        AxisConfig y = plot("ARRAY 1 3\n1 2 3\n1 10 100\n", true);
        // A negative maximum likewise falls back to automatic, which here is the data maximum of
        // 100.
        y.setMax(-5);
        chart.paint(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB).getGraphics());
        assertTrue(y.isMaxAuto());
        assertEquals(100.0, y.getMax(), 0);
    }

    @Test
    public void timeAxisOverEpochSecondsGetsTimeLabels() throws Exception {
        AxisConfig x = chart.getChartArea().getXAxis(0);
        // With the time base at the epoch and a time unit of 1000 ms, x values are seconds since
        // the epoch, and annotation method 2 makes the axis label them as times.
        x.setTimeBase(new java.util.Date(0));
        x.setTimeUnit(1000L);
        x.setAnnotationMethod(2);
        plot("ARRAY 1 3\n1700000000 1700000600 1700001200\n1 3 2\n", false);
        assertTrue(labels(x), x.getMajorTicks().size() >= 2);
        ValueLabel first = (ValueLabel) x.getMajorTicks().firstElement();
        // The first label must be that tick's value shown as HH:mm:ss in the default time zone.
        assertEquals(new java.text.SimpleDateFormat("HH:mm:ss").format(new java.util.Date((long) first.getValue() * 1000)),
                     first.getLabel());
        assertTrue(ErrorDialog.instance == null || !ErrorDialog.instance.isVisible());
        String computed = labels(x);
        x.setNumSpacing(0.5); // a step under a second is not taken: the labels keep theirs
        chart.paint(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB).getGraphics());
        assertEquals(computed, labels(x));
    }

    @Test
    public void axisTitlesStandBesideTheirAxes() throws Exception {
        AxisConfig x = chart.getChartArea().getXAxis(0);
        AxisConfig y = chart.getChartArea().getYAxis(0);
        x.getTitle().setText("xt");
        x.getTitle().setShowing(true);
        y.getTitle().setText("yt");
        y.getTitle().setShowing(true);
        plot("ARRAY 1 3\n1 2 3\n10 20 15\n", false);
        java.awt.Rectangle xt = x.getTitle().getBounds(), xa = x.getBounds();
        java.awt.Rectangle yt = y.getTitle().getBounds(), ya = y.getBounds();
        // the x title is centred under the x axis's labels, the y title above the y axis
        assertTrue(xt + " " + xa, xa.contains(xt) && xt.y + xt.height == xa.y + xa.height);
        assertEquals(xa.x + xa.width / 2, xt.x + xt.width / 2, 1);
        assertTrue(yt + " " + ya, yt.y + yt.height <= ya.y && yt.x == ya.x);
        ValueLabel top = (ValueLabel) y.getMajorTicks().lastElement();
        // The top tick label of the y axis must not overlap the y title.
        assertTrue(top.title.getBounds() + " " + yt, !yt.intersects(top.title.getBounds()));
    }
}
