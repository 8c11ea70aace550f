/*
 * Draws each plot type of a JClass chart from a view of known values, paints it onto a 400 by 300
 * off-screen image and reads the result back from the pixels. paint builds the view, gives series
 * i the line, symbol and fill colour COLORS[i] and paints; px and py map data values through the
 * view's axes and then through the chart's drawing area and chart area origins into image pixels,
 * so tests can check colours at data positions. Hit tests use the renderer's pointAt result
 * shifted by the chart area origin. Each test gets a new chart and frame, and the legend is
 * hidden.
 */
package jclass.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import unnamed.AxisConfig;
import unnamed.ChartData;
import unnamed.ChartDraw;
import unnamed.ChartData2;
import unnamed.DataPointSelection;
import unnamed.DataSeries2;
import unnamed.MathUtil;
import unnamed.PieSliceSettings;
import unnamed.SeriesStyle;
import unnamed.ThreeDPlotArea;

/** Each plot type drawn from a view of known values, read back from the painted pixels. */
public class ChartDrawTest {
    /**
     * Used as a missing y value: the plot breaks its line there and the bar chart draws no bar for
     * it.
     */
    static final double HOLE = Double.MAX_VALUE;
    /**
     * Series colours are taken by series index, so a view can hold at most four series.
     */
    static final Color[] COLORS = { Color.red, Color.blue, Color.green, Color.magenta };

    private Frame frame;
    private JCChart chart;
    private ChartData view;
    private BufferedImage img;

    @Before
    public void setUp() {
        chart = new JCChart();
        frame = JCChartTest.displayable(chart);
        // The legend is hidden so it takes no room from the chart area and does not cover the
        // drawn series.
        chart.getLegend().setShowing(false);
    }

    @After
    public void tearDown() {
        frame.dispose();
    }

    /** A view of the given type, series i drawn all in COLORS[i], painted. */
    private void paint(int type, double[] x, double[]... ys) {
        // All series share the same x array; the view replaces any earlier one as view 0, so a
        // test may call paint several times.
        view = new ChartData();
        view.setPlotType(type);
        for (int i = 0; i < ys.length; i++) {
            view.addDataSet(new DataSeries2(x, ys[i], view));
        }
        chart.setDataView(0, view);
        for (int i = 0; i < ys.length; i++) {
            SeriesStyle s = view.getDataSet(i).getDataPoint();
            s.setLineColor(COLORS[i]);
            s.setSymbolColor(COLORS[i]);
            s.setFillColor(COLORS[i]);
        }
        repaint();
    }

    private void repaint() {
        // Each repaint paints into a fresh image, so no pixels from the earlier paint remain.
        img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        chart.paint(g);
        g.dispose();
    }

    /** Image pixel of a chart area pixel. */
    private Point image(int x, int y) {
        // Chart area pixels are offset twice, first by the chart area's place in the drawing area
        // and then by the drawing area's place in the chart.
        Rectangle d = chart.getDrawingArea();
        Rectangle a = chart.getChartArea().getBounds();
        return new Point(d.x + a.x + x, d.y + a.y + y);
    }

    private int px(double x) {
        // Only the x coordinate of the converted point is used, so the 0 given for y does not
        // matter; py does the same for y.
        return image(view.getXAxis().valueToPixel(x), 0).x;
    }

    private int py(double y) {
        return image(0, view.getYAxis().valueToPixel(y)).y;
    }

    /** The colour at x, y, or on a pixel next to it. */
    private boolean near(int x, int y, Color c) {
        for (int i = -1; i <= 1; i++) {
            for (int j = -1; j <= 1; j++) {
                if (at(x + i, y + j, c)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean at(int x, int y, Color c) {
        // Only the low 24 bits are compared because the image holds no alpha while Color.getRGB
        // includes one.
        return (img.getRGB(x, y) & 0xffffff) == (c.getRGB() & 0xffffff);
    }

    private int mid(int a, int b) {
        return (a + b) / 2;
    }

    @Test
    public void plotJoinsThePointsAndBreaksAtAHole() {
        double[] x = { 1, 2, 3, 4 };
        // Type 0 is a plot; the blue series has a hole at x 3.
        paint(0, x, new double[] { 10, 20, 30, 40 }, new double[] { 40, 30, HOLE, 10 });
        assertTrue(near(px(1), py(10), Color.red));
        assertTrue(near(px(4), py(40), Color.red));
        assertTrue(near(mid(px(1), px(2)), mid(py(10), py(20)), Color.red));
        assertTrue(near(mid(px(1), px(2)), mid(py(40), py(30)), Color.blue));
        assertTrue(near(px(4), py(10), Color.blue));
        // no line across the hole from (2, 30) to (4, 10)
        assertFalse(near(px(3), py(20), Color.blue));
    }

    @Test
    public void selectingAPlotPointKeepsTheOtherSeriesDrawn() {
        double[] x = { 1, 2, 3 };
        paint(0, x, new double[] { 10, 20, 30 }, new double[] { 30, 20, 10 });
        ChartDraw r = chart.getChartArea().getRenderer(view);
        // pointAt takes the point index first and the series index second, and returns a position
        // that hitTest accepts once shifted by the chart area origin; here it is point 1 of the
        // red series.
        Point p = r.pointAt(1, 0);
        Rectangle a = chart.getChartArea().getBounds();
        p.translate(a.x, a.y);
        r.select(chart.getChartArea().hitTest(p, view, 0));
        repaint();
        // Selecting the red point must not stop the blue series being drawn between x 1 and 2.
        assertTrue(near(mid(px(1), px(2)), mid(py(30), py(20)), Color.blue));
    }

    @Test
    public void scatterDrawsSymbolsOnly() {
        // Type 1 is a scatter plot: both series draw their points, but no pixel halfway between
        // two points is red.
        paint(1, new double[] { 1, 2 }, new double[] { 10, 20 }, new double[] { 20, 10 });
        assertTrue(near(px(1), py(10), Color.red));
        assertTrue(near(px(2), py(20), Color.red));
        assertTrue(near(px(2), py(10), Color.blue));
        assertFalse(near(mid(px(1), px(2)), mid(py(10), py(20)), Color.red));
    }

    @Test
    public void hiloDrawsALineFromHighToLow() {
        // Type 5 draws one line per x from the first series' value to the second's in the first
        // series' colour, so 25 halfway up is red, while 4 pixels beyond either end is not.
        paint(5, new double[] { 1, 2 }, new double[] { 40, 42 }, new double[] { 10, 12 });
        assertTrue(near(px(1), py(40), Color.red));
        assertTrue(near(px(1), py(25), Color.red));
        assertTrue(near(px(2), py(12), Color.red));
        assertFalse(near(px(1), py(40) - 4, Color.red));
        assertFalse(near(px(1), py(10) + 4, Color.red));
    }

    @Test
    public void hlocTicksOpenOnTheLeftAndCloseOnTheRight() {
        // Type 6 takes four series: high 40, low 10, open 20 and close 30; 35 is on the high-low
        // line, the open tick goes left at 20 and the close tick right at 30.
        paint(6, new double[] { 1 }, new double[] { 40 }, new double[] { 10 }, new double[] { 20 },
                new double[] { 30 });
        int tick = view.getHiloHelper().getTickSize(0);
        assertTrue(tick > 3);
        assertTrue(near(px(1), py(35), Color.red));
        // Offsets of the tick size less 2 stay on the tick but clear of the vertical line, and the
        // mirrored checks show each tick is drawn on one side only.
        assertTrue(near(px(1) - tick + 2, py(20), Color.red));
        assertFalse(near(px(1) + tick - 2, py(20), Color.red));
        assertTrue(near(px(1) + tick - 2, py(30), Color.red));
        assertFalse(near(px(1) - tick + 2, py(30), Color.red));
    }

    @Test
    public void aHiloPointOfEachKindIsSelectableWhileTheViewIsDisabled() {
        for (int type = 5; type <= 7; type++) {
            // Types 5 to 7 each get four series; the view is disabled and the chart area marked
            // changed before repainting, and hitTest must still find point 1.
            paint(type, new double[] { 1, 2 }, new double[] { 40, 42 }, new double[] { 10, 12 },
                    new double[] { 20, 22 }, new double[] { 30, 32 });
            view.setEnabled(false);
            chart.getChartArea().setChanged(true, 2);
            repaint();
            ChartDraw r = chart.getChartArea().getRenderer(view);
            Rectangle d = chart.getDrawingArea();
            // Subtracting the drawing area origin from image coordinates leaves the point relative
            // to the chart, the same as pointAt's result shifted by the chart area origin.
            Point p = new Point(px(2) - d.x, py(42) - d.y);
            DataPointSelection hit = chart.getChartArea().hitTest(p, view, 0);
            assertEquals("type " + type, 1, hit.point);
            r.select(hit);
        }
    }

    @Test
    public void candleBodyFilledWhenRisingAndHollowWhenFalling() {
        // series: high, low, then the two body ends; point 0 rises (30 over 20), point 1 falls
        paint(7, new double[] { 1, 2 }, new double[] { 40, 40 }, new double[] { 10, 10 },
                new double[] { 30, 20 }, new double[] { 20, 30 });
        // A line width of 9 makes the candle body wide enough that 3 pixels either side of its
        // centre fall inside it.
        view.getHiloOpenCloseHelper().getHilo(0).setLineWidth(9);
        chart.getChartArea().setChanged(true, 2);
        repaint();
        // Point 0 rises, so its body is filled red on both sides of centre; point 1 falls, so the
        // inside of its body at 25 is not red.
        assertTrue(at(px(1) + 3, py(25), Color.red));
        assertTrue(at(px(1) - 3, py(25), Color.red));
        assertFalse(at(px(2) + 3, py(25), Color.red));
        // both bodies are outlined across their width at the body ends
        assertTrue(near(px(2) + 3, py(30), Color.red));
        assertTrue(near(px(2) + 3, py(20), Color.red));
    }

    @Test
    public void areaFillsUpToTheValues() {
        // Type 8 is an area chart: halfway between x 1 and 2 the red series is at 35 and the blue
        // at 15, so 33 is red, 37 is not, and blue fills up to 15 with red above it.
        paint(8, new double[] { 1, 2, 3 }, new double[] { 30, 40, 30 }, new double[] { 10, 20, 20 });
        int x = mid(px(1), px(2));
        assertTrue(at(x, py(33), Color.red));
        assertFalse(at(x, py(37), Color.red));
        assertTrue(at(x, py(14), Color.blue));
        assertTrue(at(x, py(16), Color.red));
    }

    @Test
    public void barTopsStandAtTheirValuesAndAHoleHasNoBar() {
        paint(9, new double[] { 1, 2 }, new double[] { 20, HOLE }, new double[] { 30, 40 });
        // A y minimum of 0 makes bars rise from 0, so each bar's top is at its value.
        view.getYAxis().setMin(0);
        repaint();
        BarChartDraw r = (BarChartDraw) chart.getChartArea().getRenderer(view);
        int left = image(r.pointAt(0, 0).x, 0).x;
        int right = image(r.pointAt(0, 1).x, 0).x;
        // clustered: the first series left of x = 1, the second right of it
        assertTrue(left < px(1) && px(1) < right);
        // Two pixels below a bar top are in the bar's colour and two above are not.
        assertTrue(at(left, py(20) + 2, Color.red));
        assertFalse(at(left, py(20) - 2, Color.red));
        assertTrue(at(right, py(30) + 2, Color.blue));
        assertFalse(at(right, py(30) - 2, Color.blue));
        // Shifting by px(2) minus px(1) moves to the same bar in the x 2 cluster: blue is there,
        // but red is absent, and pointAt returns null for red's hole.
        assertTrue(at(right + px(2) - px(1), py(40) + 2, Color.blue));
        assertNull(r.pointAt(1, 0));
        assertFalse(at(left + px(2) - px(1), py(20), Color.red));
    }

    @Test
    public void stackedBarsStack() {
        // Type 10 stacks the series: at x 1 red covers 0 to 10 and blue 10 to 40, at x 2 blue tops
        // out at 60, and the y axis maximum lands within 10 of 60.
        paint(10, new double[] { 1, 2 }, new double[] { 10, 20 }, new double[] { 30, 40 });
        int x = px(1);
        assertTrue(at(x, py(8), Color.red));
        assertTrue(at(x, py(12), Color.blue));
        assertTrue(at(x, py(38), Color.blue));
        assertFalse(at(x, py(42), Color.blue));
        assertTrue(at(px(2), py(58), Color.blue));
        assertEquals(60.0, view.getYAxis().getMax(), 10);
    }

    @Test
    public void percentStacksShareAHundred() {
        paint(10, new double[] { 1, 2 }, new double[] { 10, 40 }, new double[] { 30, -10 });
        // In percent mode each x's values are taken as shares of 100: at x 1, 10 and 30 become 25
        // and 75, so red reaches 25 and blue 100.
        view.getStackHelper().set100Percent(true);
        view.setChanged(true, 2);
        repaint();
        assertEquals(100.0, view.getYAxis().getMax(), 0);
        assertTrue(at(px(1), py(23), Color.red));
        assertTrue(at(px(1), py(27), Color.blue));
        assertTrue(at(px(1), py(97), Color.blue));
        // 40 and -10 are 80% up and 20% down
        assertTrue(at(px(2), py(77), Color.red));
        assertFalse(at(px(2), py(83), Color.red));
        assertTrue(at(px(2), py(-17), Color.blue));
        assertFalse(at(px(2), py(-23), Color.blue));
    }

    @Test
    public void pieSliceAnglesFollowTheValues() {
        paint(11, new double[] { 1 }, new double[] { 25 }, new double[] { 75 });
        ChartData2 pie = view.getPieData();
        // The pie's centre comes from the first point set's startIndex and endIndex taken as chart
        // area coordinates, and the test radius is a third of the smaller of index and size, well
        // inside the pie.
        Point c = image(pie.pointSets[0].startIndex, pie.pointSets[0].endIndex);
        double r = Math.min(pie.index, pie.size) / 3.0;
        // slices run clockwise from 135 degrees: 25% is 135 to 45, 75% the rest
        int[] red = { 50, 90, 130 };
        int[] blue = { 40, 140, 270, 0 };
        for (int a : red) {
            assertTrue("red at " + a, at(c.x + (int) (r * Math.cos(Math.toRadians(a))),
                    c.y - (int) (r * Math.sin(Math.toRadians(a))), Color.red));
        }
        for (int a : blue) {
            assertTrue("blue at " + a, at(c.x + (int) (r * Math.cos(Math.toRadians(a))),
                    c.y - (int) (r * Math.sin(Math.toRadians(a))), Color.blue));
        }
    }

    /** Whether the pie of point 0 shows colour c at angle a (degrees), at f times its radius. */
    private boolean pieAt(int a, double f, Color c) {
        ChartData2 pie = view.getPieData();
        Point o = image(pie.pointSets[0].startIndex, pie.pointSets[0].endIndex);
        // The radius is f times half of index; y is subtracted because image y grows downward
        // while angles are measured counterclockwise.
        double r = f * pie.index / 2.0;
        return at(o.x + (int) (r * Math.cos(Math.toRadians(a))), o.y - (int) (r * Math.sin(Math.toRadians(a))), c);
    }

    @Test
    public void pieFoldsSlicesUnderTheThresholdIntoTheOtherSliceInSortOrder() {
        paint(11, new double[] { 1 }, new double[] { 10 }, new double[] { 30 }, new double[] { 60 });
        PieSliceSettings pies = view.getCandleHelper();
        pies.getOtherSettings().setFillColor(Color.magenta);
        // Values 10, 30 and 60 make 10%, 30% and 60%; with a threshold of 15 the 10% slice is
        // folded into the magenta other slice.
        pies.setThresholdValue(15);
        pies.setSortOrder(1);
        view.setChanged(true, 2);
        repaint();
        // ascending: 30% from 135 to 27 degrees, 60% on to 171, the other slice (10%) last
        assertTrue(pieAt(80, 0.6, Color.blue));
        assertTrue(pieAt(270, 0.6, Color.green));
        assertTrue(pieAt(153, 0.6, Color.magenta));
        pies.setSortOrder(2);
        view.setChanged(true, 2);
        repaint();
        // descending: 60% from 135 to -81, 30% on to -189, then the other slice
        assertTrue(pieAt(30, 0.6, Color.green));
        assertTrue(pieAt(-135, 0.6, Color.blue));
        assertTrue(pieAt(153, 0.6, Color.magenta));
    }

    @Test
    public void anExplodedSliceMovesOutAlongItsMiddle() {
        paint(11, new double[] { 1 }, new double[] { 25 }, new double[] { 75 });
        // The explode point names point 0 of series 0, the red slice, whose middle is at 90
        // degrees, so it moves straight up past the rim.
        view.getCandleHelper().explodePoints = new Point[] { new Point(0, 0) };
        view.setChanged(true, 2);
        repaint();
        // point 0's slice of series 0 stands past the rim, the other slice does not
        assertTrue(pieAt(90, 1.05, Color.red));
        assertFalse(pieAt(270, 1.05, Color.blue));
        assertTrue(pieAt(270, 0.95, Color.blue));
    }

    @Test
    public void aHitOnAnExplodedPieOfATiltedChartFindsTheSliceDrawnThere() {
        // An elevation of 40 tilts the chart, but the exploded pie is drawn flat, so the hit at 40
        // degrees and 0.6 of the radius must find series 1.
        chart.getChartArea().setElevation(40);
        paint(11, new double[] { 1 }, new double[] { 25 }, new double[] { 75 });
        view.getCandleHelper().explodePoints = new Point[] { new Point(0, 0) };
        view.setChanged(true, 2);
        repaint();
        // an exploded pie is drawn untilted: the blue slice lies at 40 degrees
        assertTrue(pieAt(40, 0.6, Color.blue));
        ChartData2 pie = view.getPieData();
        double r = 0.6 * pie.index / 2.0;
        Point p = new Point(pie.pointSets[0].startIndex + (int) (r * Math.cos(Math.toRadians(40))),
                pie.pointSets[0].endIndex - (int) (r * Math.sin(Math.toRadians(40))));
        Rectangle a = chart.getChartArea().getBounds();
        p.translate(a.x, a.y);
        assertEquals(1, chart.getChartArea().hitTest(p, view, 0).seriesIndex);
    }

    @Test
    public void barsGetShadedTopFacesWhereTheChartAreaHasDepth() {
        // Depth 30 with elevation and rotation of 20 gives a negative y shift, so bars show a top
        // face drawn in a darkened version of the series colour.
        chart.getChartArea().setDepth(30);
        chart.getChartArea().setElevation(20);
        chart.getChartArea().setRotation(20);
        for (int type = 9; type <= 10; type++) {
            paint(type, new double[] { 1, 2 }, new double[] { 20, 20 }, new double[] { 30, 30 });
            assertTrue(chart.getChartArea().shiftY < 0);
            ChartDraw r = chart.getChartArea().getRenderer(view);
            int x = image(r.pointAt(1, 1).x, 0).x;
            // Blue's bar top is 30 when clustered (type 9) and 20 + 30 = 50 when stacked (type
            // 10).
            int top = py(type == 9 ? 30 : 50);
            assertTrue(at(x, top + 2, Color.blue));
            assertTrue(at(x, top - 2, MathUtil.darken(Color.blue)));
        }
    }

    @Test
    public void axesSpanTheFrontOfA3DPlotAndAFlatTypeIsDrawnUnshifted() {
        ThreeDPlotArea area = chart.getChartArea();
        area.setDepth(30);
        area.setElevation(20);
        // A rotation of -20 makes both shifts negative; the bar chart's y axis keeps the plot's
        // bottom edge, and both axes are shortened by the shift, which is negative, so height plus
        // shift is less than height.
        area.setRotation(-20);
        paint(9, new double[] { 1, 2 }, new double[] { 20, 20 });
        Rectangle p = area.plotRectangle;
        AxisConfig x = view.getXAxis(), y = view.getYAxis();
        assertTrue(area.shiftX < 0 && area.shiftY < 0);
        assertEquals(p.y + p.height, y.getTop() + y.getHeight());
        assertEquals(p.height + area.shiftY, y.getHeight());
        assertEquals(p.width + area.shiftX, x.getWidth());
        // A plot is a flat type, so its y axis spans the plot rectangle exactly.
        paint(0, new double[] { 1, 2 }, new double[] { 20, 30 });
        assertEquals(p.y, y.getTop());
        assertEquals(p.height, y.getHeight());
    }

    @Test
    public void aHitAtAPointFindsThatPoint() {
        // Each pair is a plot type and its series count; types 6 and 7 need four series, and
        // series i is 10 below series i - 1, for example {40, 45, 42} then {30, 35, 32}.
        int[][] types = { { 0, 2 }, { 5, 2 }, { 6, 4 }, { 7, 4 }, { 8, 2 }, { 9, 2 }, { 10, 2 }, { 11, 2 } };
        for (int[] t : types) {
            double[][] ys = new double[t[1]][];
            for (int i = 0; i < t[1]; i++) {
                ys[i] = new double[] { 40 - 10 * i, 45 - 10 * i, 42 - 10 * i };
            }
            paint(t[0], new double[] { 1, 2, 3 }, ys);
            ChartDraw r = chart.getChartArea().getRenderer(view);
            Rectangle a = chart.getChartArea().getBounds();
            Point p = r.pointAt(1, 1);
            p.translate(a.x, a.y);
            DataPointSelection hit = chart.getChartArea().hitTest(p, view, 0);
            // The hit at point 1 of series 1's drawn position must report that same point and
            // series for every type.
            assertEquals("type " + t[0], 1, hit.point);
            assertEquals("type " + t[0], 1, hit.seriesIndex);
        }
    }
}
