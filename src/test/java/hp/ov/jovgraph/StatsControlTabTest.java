/*
 * Shows a StatsControlTab in a real frame over a chart that has no renderer and checks its grid:
 * one row for each series, a legend canvas in column 0 and four statistic columns, the last of
 * which switches between the last value and the value at the cursor. Work on the tab goes through
 * EventQueue.invokeAndWait, so layout and painting finish before the asserts read anything. Two
 * more tests scroll the grid and remove series, checking on the grid's image or on the screen that
 * the removed row is painted over.
 */
package hp.ov.jovgraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import hp.ov.jovgraph.chart.Chart;
import hp.ov.jovgraph.chart.ChartManager;
import hp.ov.jovgraph.chart.ChartView;
import hp.ov.jovgraph.chart.ChartViewEvent;
import hp.ov.jovgraph.series.DataSeries;
import hp.ov.jovgraph.series.SeriesManager;
import hp.ov.jovgraph.util.ConfigManager;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

import unnamed.ChartLegendCanvas;
import unnamed.ChartPanel;

public class StatsControlTabTest {
    /**
     * Joins columns 1 to 4 of row r with single spaces; column 0 holds the legend canvas and is
     * left out.
     */
    static String row(StatsControlTab tab, int r) {
        StringBuffer sb = new StringBuffer();
        for (int c = 1; c < 5; c++) {
            sb.append(tab.grid.getCellValue(r, c)).append(c < 4 ? " " : "");
        }
        return sb.toString();
    }

    /** Shows tab in frame and resets it, on the event thread, to a view of the chart (with no renderer). */
    static ChartView show(StatsControlTab tab, Frame frame, Chart chart, ConfigManager cfg) throws Exception {
        // A class name that cannot be found gives a view with no renderer; the usual renderer
        // class is set back at once so later views are unaffected.
        ChartView.setRenderClass("no.such.Renderer");
        ChartView view = new ChartView(chart, cfg);
        ChartView.setRenderClass("hp.ov.jovgraph.chart.JCChartViewRenderer");
        frame.add(tab);
        frame.setVisible(true);
        // The empty calls let pending layout run before the reset, and the reset's follow-up
        // events run before the caller reads the grid.
        EventQueue.invokeAndWait(() -> { });
        EventQueue.invokeAndWait(() -> tab.reset(view));
        EventQueue.invokeAndWait(() -> { });
        return view;
    }

    @Test
    public void showsEachSeriesStatisticsAndTheCursorColumn() throws Exception {
        ConfigManager cfg = new ConfigManager(null);
        SeriesManager sm = new SeriesManager(cfg);
        Chart chart = new Chart(1, new ChartManager(cfg));
        DataSeries cpu = sm.addNewSeries(new DataSeries(), "cpu");
        cpu.addPoint(1, 2);
        cpu.addPoint(2, 4);
        cpu.addPoint(3, 9);
        DataSeries disk = sm.addNewSeries(new DataSeries(), "disk");
        disk.addPoint(1, 10);
        disk.addPoint(2, 20);
        chart.addSeries(cpu);
        chart.addSeries(disk);
        StatsControlTab tab = new StatsControlTab();
        Frame frame = new Frame();
        frame.setSize(500, 300);
        try {
            ChartView view = show(tab, frame, chart, cfg);
            assertEquals(2, tab.grid.getRowCount());
            assertTrue(tab.grid.getCellValue(0, 0) instanceof ChartLegendCanvas);
            assertEquals("Last", tab.grid.getCellValue(-1, 4));
            // The columns read average, min, max and last: cpu's 2, 4 and 9 average 5, and disk's
            // 10 and 20 average 15.
            assertEquals("5 2 9 9", row(tab, 0));
            assertEquals("15 10 20 20", row(tab, 1));

            view.fireEvent(new ChartViewEvent(view, ChartViewEvent.CURSOR_ON));
            // With the cursor at position 2, the last column shows each series' value there: cpu 4
            // and disk 20.
            view.fireEvent(new ChartViewEvent(view, ChartViewEvent.CURSOR_MOVED, Double.valueOf(2)));
            // The tab is refreshed through actionPerformed with no event after each change it must
            // show.
            tab.actionPerformed(null);
            assertEquals("Cursor", tab.grid.getCellValue(-1, 4));
            assertEquals("5 2 9 4", row(tab, 0));
            assertEquals("15 10 20 20", row(tab, 1));

            // a multiplier (series event 1) and data reduction (chart event 2) show at once
            view.fireEvent(new ChartViewEvent(view, ChartViewEvent.CURSOR_OFF));
            tab.actionPerformed(null);
            // Multiplier 0.5 halves cpu's row, turning 5, 2, 9, 9 into 2.5, 1, 4.5, 4.5.
            chart.setSeriesMultiplier(cpu, 0.5, false);
            tab.actionPerformed(null);
            assertEquals("2.5 1 4.5 4.5", row(tab, 0));
            chart.setUseResolution(true);
            // The scaled values 1, 2 and 4.5 match two points, 1 and 3.25 (2 and 4.5 averaged),
            // whose mean is 2.125.
            assertEquals("2.125 1 3.25 3.25", row(tab, 0)); // cpu reduced to two points

            // the row of a removed series leaves the grid's image
            ChartPanel panel = ChartPanel.panelAt(tab.grid, 1, 1);
            Point cell = tab.grid.locateCell(1, 1, null);
            int height = tab.grid.getRowHeight(1);
            chart.removeSeries(disk);
            EventQueue.invokeAndWait(() -> { });
            // The panel is printed to an image, and every pixel of the old row from the cell's
            // left edge, inside its top and bottom pixel lines, must show the panel background.
            BufferedImage im = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
            panel.printAll(im.getGraphics());
            for (int x = cell.x; x < panel.getWidth(); x++) {
                for (int y = cell.y + 1; y < cell.y + height - 1; y++) {
                    assertEquals(x + "," + y, panel.getBackground().getRGB(), im.getRGB(x, y));
                }
            }
        } finally {
            frame.dispose();
        }
    }

    @Test
    public void seriesLabelsFollowTheirRowsWhenTheGridScrolls() throws Exception {
        ConfigManager cfg = new ConfigManager(null);
        SeriesManager sm = new SeriesManager(cfg);
        Chart chart = new Chart(1, new ChartManager(cfg));
        for (int i = 0; i < 6; i++) {
            DataSeries s = sm.addNewSeries(new DataSeries(), "s" + i);
            s.addPoint(1, i);
            chart.addSeries(s);
        }
        StatsControlTab tab = new StatsControlTab();
        Frame frame = new Frame();
        // A frame 130 pixels high is too short for six rows, so the grid shows its scrollbar.
        frame.setSize(400, 130);
        try {
            show(tab, frame, chart, cfg);
            ChartLegendCanvas first = (ChartLegendCanvas) tab.grid.getCellValue(0, 0);
            ChartLegendCanvas second = (ChartLegendCanvas) tab.grid.getCellValue(1, 0);
            int top = first.getY();
            Scrollbar bar = tab.grid.dropDown.scrollbar;
            assertTrue(bar.isVisible());
            // An increment of one unit from the current value scrolls a single row.
            AdjustmentEvent down = new AdjustmentEvent(bar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
                AdjustmentEvent.UNIT_INCREMENT, bar.getValue() + 1);
            EventQueue.invokeAndWait(() -> bar.dispatchEvent(down));
            EventQueue.invokeAndWait(() -> { });
            // a row on: the first row's label is out of view, the second's where the first was
            assertFalse(first.isVisible());
            assertEquals(top, second.getY());
        } finally {
            frame.dispose();
        }
    }

    @Test
    public void theLastSeriesRowLeavesTheScreenWhenItIsRemoved() throws Exception {
        ConfigManager cfg = new ConfigManager(null);
        DataSeries cpu = new SeriesManager(cfg).addNewSeries(new DataSeries(), "cpu");
        Chart chart = new Chart(1, new ChartManager(cfg));
        cpu.addPoint(1, 5);
        chart.addSeries(cpu);
        StatsControlTab tab = new StatsControlTab();
        Frame frame = new Frame();
        frame.setSize(400, 200);
        try {
            show(tab, frame, chart, cfg);
            // Robot reads real screen pixels, so this test needs a display, unlike the printAll
            // check above.
            Robot robot = new Robot();
            robot.waitForIdle();
            ChartPanel panel = ChartPanel.panelAt(tab.grid, 0, 1);
            Point cell = tab.grid.locateCell(0, 1, null);
            Point at = panel.getLocationOnScreen();
            // A strip 10 pixels high, in screen coordinates, starting one pixel below the top of
            // the row's statistic cells.
            Rectangle row = new Rectangle(at.x + cell.x, at.y + cell.y + 1, panel.getWidth() - cell.x, 10);
            int background = panel.getBackground().getRGB();
            // Before the removal the strip must differ from the background, which shows it samples
            // the painted row.
            assertNotEquals(background, robot.createScreenCapture(row).getRGB(5, 5));
            EventQueue.invokeAndWait(() -> chart.removeSeries(cpu));
            robot.waitForIdle();
            BufferedImage im = robot.createScreenCapture(row);
            for (int x = 0; x < row.width; x++) {
                for (int y = 0; y < row.height; y++) {
                    assertEquals(x + "," + y, background, im.getRGB(x, y));
                }
            }
        } finally {
            frame.dispose();
        }
    }
}
