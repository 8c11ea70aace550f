/*
 * Provides shared fixtures for the chart tests and checks layout, repainting on data change and
 * label attachment. displayable puts a chart into a frame that is displayable but never shown, and
 * paint paints it straight into an image; the other chart tests use both. setUp feeds the view
 * from a ChartDataParser model, so a test can change the model's rows and announce the change
 * through dispatchUpdate. CountingChart counts repaint calls so a test can see that an update
 * asked for one.
 */
package jclass.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import unnamed.AttachedLabel;
import unnamed.AxisConfig;
import unnamed.ChartData;
import unnamed.ChartDataParser;
import unnamed.DataPointSelection;
import unnamed.DoublePoint;
import unnamed.TabModel;

public class JCChartTest {
    static class CountingChart extends JCChart {
        int repaints;

        public void repaint() {
            repaints++;
            super.repaint();
        }
    }

    private Frame frame;
    private CountingChart chart;
    private ChartData view;
    private ChartDataParser source;

    /** Puts the chart, 400x300 in a 12-point font, black on white, into a displayable frame. */
    public static Frame displayable(JCChart chart) {
        // The fixed font and colours keep layouts and pixel checks repeatable. addNotify makes the
        // frame displayable without showing it, so the chart can lay out and paint off screen.
        Frame frame = new Frame();
        chart.setFont(new Font("Dialog", Font.PLAIN, 12));
        chart.setBackground(Color.white);
        chart.setForeground(Color.black);
        frame.add(chart);
        frame.addNotify();
        chart.setSize(400, 300);
        return frame;
    }

    /** A 400x300 chart, displayable but not shown, with one view of x 1..3 and y 10..20. */
    @Before
    public void setUp() throws Exception {
        chart = new CountingChart();
        frame = JCChartTest.displayable(chart);
        source = new ChartDataParser(new ByteArrayInputStream("ARRAY 1 3\n1 2 3\n10 20 15\n".getBytes()));
        view = new ChartData();
        view.setModel(source);
        chart.setDataView(0, view);
    }

    @After
    public void tearDown() {
        frame.dispose();
    }

    /** The chart painted into a 400x300 image. */
    public static BufferedImage paint(JCChart chart) {
        // The image matches the chart's 400x300 size, so chart coordinates index it directly.
        BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        chart.paint(g);
        g.dispose();
        return img;
    }

    /** Whether the rectangle holds drawing on the white background: some pixels, not all. */
    private static boolean drawn(BufferedImage img, Rectangle r) {
        int n = inked(img, r);
        // A rectangle that is entirely non-white counts as a solid fill rather than drawing.
        return n > 0 && n < r.width * r.height;
    }

    private static int inked(BufferedImage img, Rectangle r) {
        int n = 0;
        for (int x = r.x; x < r.x + r.width; x++) {
            for (int y = r.y; y < r.y + r.height; y++) {
                // The mask drops the alpha byte so only the colour decides what is inked.
                if ((img.getRGB(x, y) & 0xffffff) != 0xffffff) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void laysOutAndPaintsHeaderFooterLegendAndChartArea() {
        chart.getHeader().setText("Sales", false);
        chart.getHeader().setShowing(true);
        chart.getFooter().setText("2026", false);
        chart.getFooter().setShowing(true);
        chart.getLegend().setShowing(true);
        BufferedImage img = paint(chart);

        Rectangle header = chart.getHeader().getBounds();
        Rectangle footer = chart.getFooter().getBounds();
        Rectangle legend = chart.getLegend().getBounds();
        Rectangle area = chart.getChartArea().getBounds();
        // header on top, footer at the bottom, legend east (its default anchor), area in between
        assertEquals(0, chart.getHeader().getTop());
        assertEquals(300, chart.getFooter().getTop() + chart.getFooter().getHeight());
        assertEquals(400, chart.getLegend().getLeft() + chart.getLegend().getWidth());
        assertEquals(chart.getHeader().getHeight(), chart.getChartArea().getTop());
        assertEquals(chart.getFooter().getTop(),
                chart.getChartArea().getTop() + chart.getChartArea().getHeight());
        assertEquals(chart.getLegend().getLeft(),
                chart.getChartArea().getLeft() + chart.getChartArea().getWidth());
        // The header's centre lies within one pixel of 200, half the chart's width.
        assertTrue(Math.abs(header.x + header.width / 2 - 200) <= 1);

        assertTrue(drawn(img, header));
        assertTrue(drawn(img, footer));
        assertTrue(drawn(img, legend));
        // the axes are drawn in the chart area
        AxisConfig y = chart.getChartArea().getYAxis(0);
        // The y axis runs from the data's smallest value, 10, to its largest, 20.
        assertEquals(10.0, y.getMin(), 0);
        assertEquals(20.0, y.getMax(), 0);
        assertTrue(drawn(img, area));
    }

    @Test
    public void aChangeToTheDataRepaintsTheChart() {
        paint(chart);
        int before = chart.repaints;
        ((java.util.Vector) source.rows.elementAt(1)).setElementAt(Double.valueOf(50), 1);
        view.dispatchUpdate(new TabModel(2, 1, 1));
        assertTrue(chart.repaints > before);
        paint(chart);
        assertEquals(50.0, chart.getChartArea().getYAxis(0).getMax(), 0);
        // a column of points updated in every row
        ((java.util.Vector) source.rows.elementAt(1)).setElementAt(Double.valueOf(70), 2);
        view.dispatchUpdate(new TabModel(5, 2, 1));
        paint(chart);
        assertEquals(70.0, chart.getChartArea().getYAxis(0).getMax(), 0);
    }

    @Test
    public void aLabelAttachedToAPointSitsOnIt() {
        chart.getHeader().setText("Sales", false);
        chart.getHeader().setShowing(true);
        // The header and left margin move the chart area off the chart's origin, so the check
        // covers that offset.
        chart.setLeftMargin(20);
        AttachedLabel byIndex = new AttachedLabel("i", false), byValue = new AttachedLabel("v", false);
        byIndex.setDataView(view);
        // Point 1 of series 0 is (2, 20), the same value the second label is attached to, so both
        // labels must land on one pixel.
        byIndex.setDataIndex(new DataPointSelection(1, view.getDataSet(0)));
        byIndex.setAttachMethod(3);
        byValue.setDataView(view);
        byValue.setDataAttachPoint(new DoublePoint(2, 20));
        byValue.setAttachMethod(2);
        chart.appendChartLabel(byIndex);
        chart.appendChartLabel(byValue);
        paint(chart);
        // the chart area paints the point at its own origin plus the axes' pixels
        Rectangle area = chart.getChartArea().getBounds();
        Point drawn = new Point(area.x + chart.getChartArea().getXAxis(0).valueToPixel(2),
                area.y + chart.getChartArea().getYAxis(0).valueToPixel(20));
        assertEquals(drawn, byIndex.attachPoint_);
        assertEquals(drawn, byValue.attachPoint_);
    }
}
