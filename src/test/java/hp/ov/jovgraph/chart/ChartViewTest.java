/*
 * Checks that a ChartView builds its renderer from the class name set with setRenderClass: an
 * unknown name leaves it with no renderer and no children, while the Recorder's canvas is put in
 * the center. Recorder and a view listener both append to the shared heard vector, so one string
 * shows the order in which a chart event, the control start, position changes and a menu action
 * reach the renderer and the view's listeners. A second test shows a real frame and checks that a
 * right-button press on the chart component opens a popup with items even when the chart has no
 * series.
 */
package hp.ov.jovgraph.chart;

import static org.junit.Assert.*;

import hp.ov.jovgraph.series.SeriesEvent;
import hp.ov.jovgraph.series.SeriesManager;
import hp.ov.jovgraph.util.ConfigManager;
import hp.ov.jovgraph.util.ControlPanel;
import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;
import org.junit.Test;

/** A ChartView hands its chart to the renderer built by name. */
public class ChartViewTest {

    /**
     * Static so the Recorder, which ChartView builds from its class name, and the test's listener
     * append to the same list.
     */
    static Vector heard = new Vector();

    /**
     * Records chart events, control start and menu commands into heard; the other hooks do
     * nothing.
     */
    public static class Recorder extends ChartViewRenderer {
        Canvas canvas = new Canvas();
        public Recorder(Chart chart, ChartView view) { super(chart, view); }
        public Component getRenderComponent() { return canvas; }
        public void performMenuAction(String cmd) { heard.addElement("menu " + cmd); }
        public void chartEvent(ChartEvent e) { heard.addElement("chart " + e.type()); }
        public void seriesEvent(SeriesEvent e) { }
        public void controlStarting(ControlPanel cp) { heard.addElement("starting"); }
        public void controlStopping(ControlPanel cp) { }
        public void customizePopupMenu(PopupMenu menu, ActionListener l) { }
    }

    @Test
    public void viewRelaysToRendererAndFiresItsEvents() {
        ConfigManager cfg = new ConfigManager(null);
        // The SeriesManager is made only for its effect on cfg and is not kept.
        new SeriesManager(cfg);
        Chart chart = new Chart(1, new ChartManager(cfg));
        chart.setProperty("position", "2,1");

        ChartView.setRenderClass("no.such.Renderer");
        ChartView empty = new ChartView(chart, cfg);
        assertNull(empty.renderer);
        assertEquals(0, empty.getComponentCount());

        ChartView.setRenderClass(Recorder.class.getName());
        ChartView view = new ChartView(chart, cfg);
        // Sets the usual renderer class back so later views are unaffected.
        ChartView.setRenderClass("hp.ov.jovgraph.chart.JCChartViewRenderer");
        assertSame(((Recorder) view.renderer).canvas,
                   ((BorderLayout) view.getLayout()).getLayoutComponent("Center"));

        view.addChartViewListener(new ChartViewListener() {
            public void chartViewEvent(ChartViewEvent e) { heard.addElement("view " + e.type()); }
        });
        // Clears what the views' construction may have recorded, so only the steps below are
        // counted.
        heard.clear();
        chart.fireEvent(new ChartEvent(chart, 5));
        view.controlStarting(null);
        view.setPosition(2, 1);
        view.setPosition(1, 3);
        view.actionPerformed(new ActionEvent(view, 0, "zoom"));
        // The chart event and the control start reach the renderer first; the position changes and
        // the action then fire view events 20, 21 and 10 before the renderer hears the menu
        // command.
        assertEquals("[chart 5, starting, view 20, view 21, view 10, menu zoom]", heard.toString());
    }

    @Test
    public void chartWithNoSeriesOpensItsPopup() throws Exception {
        ConfigManager cfg = new ConfigManager(null);
        new SeriesManager(cfg);
        ChartView view = new ChartView(new Chart(1, new ChartManager(cfg)), cfg);
        Frame frame = new Frame();
        frame.add(view);
        frame.setSize(300, 200);
        frame.setVisible(true);
        try {
            // Lets the frame finish showing before the press is sent.
            EventQueue.invokeAndWait(() -> { });
            // the right button also starts the chart's rotate handler, which reads the first view
            Component chart = ((JCChartViewRenderer) view.renderer).jcChart;
            // A right-button press at (9, 9) on the chart component itself.
            RendererTest.mouse(chart, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON3_MASK, new Point(9, 9));
            assertTrue(view.popup != null && view.popup.getItemCount() > 0);
        } finally {
            frame.dispose();
        }
    }
}
