/*
 * Drives the chart's mouse and key handling with synthetic events and checks the effect on axes,
 * model values, 3D angles and listeners. setUp paints the chart once so the axes have ranges and
 * pixel mappings, which at needs to turn data values into the pixel to press. drag sends one
 * press, a drag for each further point and a release at the last point, all with the same
 * modifiers. Shift-left zooms, Ctrl-left translates, the right button rotates and the middle
 * button changes depth. Pick, edit and customize use triggers the tests append.
 */
package jclass.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import jclass.chart.customizer.ChartCustomizer;
import unnamed.AxisConfig;
import unnamed.ChartData;
import unnamed.ChartDataParser;
import unnamed.ChartElement2;
import unnamed.DataSeries2;
import unnamed.InteractionMode;
import unnamed.ThreeDPlotArea;

/** Mouse and key events dispatched to a 400x300 chart of one view: x 1..3, y 10, 20, 15. */
public class InteractionTest {
    private static final int LEFT = InputEvent.BUTTON1_MASK;

    private Frame frame;
    private JCChart chart;
    private ChartData view;
    private ThreeDPlotArea area;
    private AxisConfig x;
    private AxisConfig y;

    @Before
    public void setUp() {
        chart = new JCChart();
        frame = JCChartTest.displayable(chart);
        view = new ChartData();
        view.addDataSet(new DataSeries2(new double[] {1, 2, 3}, new double[] {10, 20, 15}, view));
        chart.setDataView(0, view);
        area = chart.getChartArea();
        x = area.getXAxis(0);
        y = area.getYAxis(0);
        JCChartTest.paint(chart);
    }

    @After
    public void tearDown() {
        frame.dispose();
    }

    /** The chart pixel of the values (vx, vy). */
    private Point at(double vx, double vy) {
        Rectangle r = chart.getDrawingArea();
        Rectangle b = area.getBounds();
        // The pixel is the drawing-area origin plus the chart-area origin plus each axis's pixel
        // for the value. It holds only after a paint has laid the axes out.
        return new Point(r.x + b.x + x.valueToPixel(vx), r.y + b.y + y.valueToPixel(vy));
    }

    private void mouse(int id, int mods, Point p) {
        chart.dispatchEvent(new MouseEvent(chart, id, 0, mods, p.x, p.y, 1, false));
    }

    /**
     * path needs at least one point; a single point presses and releases in place.
     */
    private void drag(int mods, Point... path) {
        mouse(MouseEvent.MOUSE_PRESSED, mods, path[0]);
        for (int i = 1; i < path.length; i++) {
            mouse(MouseEvent.MOUSE_DRAGGED, mods, path[i]);
        }
        mouse(MouseEvent.MOUSE_RELEASED, mods, path[path.length - 1]);
    }

    /** Straight to the chart: the focus manager drops key events for a window never shown. */
    private void key(char c) {
        chart.processKeyEvent(new KeyEvent(chart, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UNDEFINED, c));
    }

    @Test
    public void zoomDragNarrowsBothAxesAndResetKeyRestoresThem() {
        double x0 = x.getMin(), x1 = x.getMax(), y0 = y.getMin(), y1 = y.getMax();
        drag(LEFT | InputEvent.SHIFT_MASK, at(1.5, 18), at(2, 16), at(2.5, 12));
        JCChartTest.paint(chart);
        // The loose tolerances allow for pixel rounding of the dragged corners. The reset key must
        // then restore the earlier limits exactly.
        assertEquals(1.5, x.getMin(), 0.02);
        assertEquals(2.5, x.getMax(), 0.02);
        assertEquals(12, y.getMin(), 0.1);
        assertEquals(18, y.getMax(), 0.1);

        key('r');
        JCChartTest.paint(chart);
        assertEquals(x0, x.getMin(), 0);
        assertEquals(x1, x.getMax(), 0);
        assertEquals(y0, y.getMin(), 0);
        assertEquals(y1, y.getMax(), 0);
    }

    @Test
    public void cancelKeyDropsTheDrag() {
        double x0 = x.getMin(), x1 = x.getMax();
        Point p = at(1.5, 18);
        mouse(MouseEvent.MOUSE_PRESSED, LEFT | InputEvent.SHIFT_MASK, p);
        mouse(MouseEvent.MOUSE_DRAGGED, LEFT | InputEvent.SHIFT_MASK, at(2.5, 12));
        // Escape arrives before the release, so the release finds no drag and the x limits stay.
        key((char) KeyEvent.VK_ESCAPE);
        mouse(MouseEvent.MOUSE_RELEASED, LEFT | InputEvent.SHIFT_MASK, at(2.5, 12));
        JCChartTest.paint(chart);
        assertEquals(x0, x.getMin(), 0);
        assertEquals(x1, x.getMax(), 0);
    }

    @Test
    public void translateDragShiftsTheAxesByTheDrag() {
        double x0 = x.getMin(), x1 = x.getMax(), y0 = y.getMin(), y1 = y.getMax();
        Point p = at(2, 15);
        // 40 pixels left and 30 down: whole percent steps of the chart area's size
        drag(LEFT | InputEvent.CTRL_MASK, p, new Point(p.x - 40, p.y + 30));
        JCChartTest.paint(chart);
        // Pixels become whole percent of the area's size, truncated, times the axis range. For
        // example, 40 pixels on an area 320 wide gives 4000/320 = 12, so x moves by 12% of its
        // range. Dragging left and down raises the limits of both axes.
        double dx = (x1 - x0) * (100 * 40 / area.getSize().width) / 100.0;
        double dy = (y1 - y0) * (100 * 30 / area.getSize().height) / 100.0;
        assertTrue(dx > 0 && dy > 0);
        assertEquals(x0 + dx, x.getMin(), 1e-9);
        assertEquals(x1 + dx, x.getMax(), 1e-9);
        assertEquals(y0 + dy, y.getMin(), 1e-9);
        assertEquals(y1 + dy, y.getMax(), 1e-9);
    }

    @Test
    public void pickReportsThePointUnderTheMouse() {
        chart.setTrigger(chart.getNumTriggers(), new InteractionMode(LEFT, 4));
        final ChartElement2[] heard = new ChartElement2[1];
        chart.addPickListener(ev -> heard[0] = ev);
        Point p = at(2, 20);
        // The press lands two pixels right of and one above the point (2, 20) and still hits it.
        // The event names the chart as its value, and its helper gives series 0, point 1, the
        // second point.
        mouse(MouseEvent.MOUSE_PRESSED, LEFT, new Point(p.x + 2, p.y - 1));
        assertNotNull(heard[0]);
        assertSame(chart, heard[0].getValue());
        assertSame(view, heard[0].helper.dataView);
        assertEquals(0, heard[0].helper.seriesIndex);
        assertEquals(1, heard[0].helper.point);
    }

    @Test
    public void editDragChangesThePointsValueInTheModel() throws Exception {
        ChartDataParser source = new ChartDataParser(new ByteArrayInputStream("ARRAY 1 3\n1 2 3\n10 20 15\n".getBytes()));
        // The view reads from a parser model so the edit has somewhere to write back. The repaint
        // lays the new data out before the drag.
        view.setModel(source);
        JCChartTest.paint(chart);
        chart.setTrigger(chart.getNumTriggers(), new InteractionMode(LEFT, 3));
        drag(LEFT, at(2, 20), at(2, 16), at(2, 12));
        // Dragging the point at x 2 from 20 down to 12 changes it in the view and in the model at
        // row 1, column 1. The third point keeps 15.
        assertEquals(12, view.getDataSet(0).getYValue(1), 0.1);
        assertEquals(view.getDataSet(0).getYValue(1), ((Number) source.getValueAt(1, 1)).doubleValue(), 0);
        assertEquals(15, view.getDataSet(0).getYValue(2), 0);
    }

    @Test
    public void rotateDragTurnsA3DArea() {
        // Plot type 9 with depth 100 gives a 3D area that the right and middle buttons can turn.
        view.setPlotType(9);
        area.setDepth(100);
        JCChartTest.paint(chart);
        Point p = at(2, 15);
        // the right button; the first move only records where the drag is
        drag(InputEvent.BUTTON3_MASK, p, new Point(p.x + 1, p.y), new Point(p.x + 60, p.y + 40));
        // Dragging right and down makes the rotation negative and the elevation positive.
        assertTrue(area.getRotation() < 0);
        assertTrue(area.getElevation() > 0);
    }

    @Test
    public void depthDragFollowsTheVerticalDrag() {
        view.setPlotType(9);
        area.setDepth(100);
        JCChartTest.paint(chart);
        Point p = at(2, 15);
        // the middle button
        drag(InputEvent.BUTTON2_MASK, p, new Point(p.x, p.y + 1), new Point(p.x + 5, p.y + 31));
        // 131 is the starting 100 plus the 31 pixels from the press down to the last point; the 5
        // pixels sideways do not count.
        assertEquals(131, area.getDepth());
    }

    @Test
    public void customizeOpensTheCustomizerOnTheChart() {
        chart.setTrigger(chart.getNumTriggers(), new InteractionMode(LEFT, 6));
        mouse(MouseEvent.MOUSE_PRESSED, LEFT, at(2, 15));
        ChartCustomizer page = null;
        for (Frame f : Frame.getFrames()) {
            // The customizer opens in a frame of its own. It is found among the showing frames,
            // disposed, and must be editing this chart.
            if (f.isShowing() && f.getComponentCount() > 0 && f.getComponent(0) instanceof ChartCustomizer) {
                page = (ChartCustomizer) f.getComponent(0);
                f.dispose();
            }
        }
        assertNotNull(page);
        assertSame(chart, page.getObject());
    }
}
