/*
 * Loads charts from applet parameter pages through JCChart.loadParams, saves them back through
 * saveParams, and checks the results. load writes each page into a fresh file of the temporary
 * folder before loading it, so a data file the page names by a bare name sits beside it, such as
 * second.dat written before each test. describe flattens the settings, every view's series and
 * every chart label into one string, so a loaded chart and a reloaded one can be compared whole.
 * The other tests cover hole values, escaped line breaks, triggers, grid and legend drawing, and
 * the report of a bad data line.
 */
package jclass.chart;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jclass.chart.customizer.ChartCustomizer;
import unnamed.AttachedLabel;
import unnamed.ChartData;
import unnamed.DataSeries2;
import unnamed.InteractionMode;
import unnamed.Resources;

/** A chart set up from a parameter page, saved as one, and loaded again. */
public class ChartParamsTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Two views come from PAGE. The inline ARRAY block has title Shops and two series of three
     * points, with a line of point labels and a line of x values ahead of the series rows. The
     * second view is read from second.dat. The first view's second series gets a blue line, and
     * one chart label is attached at x 40.
     */
    static final String PAGE = "<HTML><BODY><APPLET CODE=x.class WIDTH=300 HEIGHT=200>\n"
            + "<PARAM NAME=background VALUE=\"red\">\n"
            + "<PARAM NAME=ZoomTrigger VALUE=\"Shift\">\n"
            + "<PARAM NAME=leftMargin VALUE=\"7\">\n"
            + "<PARAM NAME=header.text VALUE=\"Sales\">\n"
            + "<PARAM NAME=footer.isShowing VALUE=\"true\">\n"
            + "<PARAM NAME=footer.text VALUE=\"Q1\">\n"
            + "<PARAM NAME=legend.isShowing VALUE=\"true\">\n"
            + "<PARAM NAME=legend.anchor VALUE=\"West\">\n"
            + "<PARAM NAME=chartArea.depth VALUE=\"20\">\n"
            + "<PARAM NAME=yaxis.max VALUE=\"50\">\n"
            + "<PARAM NAME=data VALUE=\"ARRAY 'Shops' 2 3\n 'Jan' 'Feb' 'Mar'\n 'East' 1 2 3\n"
            + " 'East' 10 20 30\n 'West' 5 HOLE 7\">\n"
            + "<PARAM NAME=data.chartType VALUE=\"BAR\">\n"
            + "<PARAM NAME=data.series2.line.color VALUE=\"blue\">\n"
            + "<PARAM NAME=dataName1 VALUE=\"data1\">\n"
            + "<PARAM NAME=data1File VALUE=\"second.dat\">\n"
            + "<PARAM NAME=labelName1 VALUE=\"label1\">\n"
            + "<PARAM NAME=label1.text VALUE=\"Peak\">\n"
            + "<PARAM NAME=label1.attachX VALUE=\"40\">\n"
            + "</APPLET></BODY></HTML>\n";

    /** The data file PAGE names, in the folder its pages are written to. */
    @Before
    public void writeSecondDataFile() throws Exception {
        // GENERAL data gives each series its name and point count, then that many x values, then
        // as many y values. North 3 gives x 1 2 3 and y 4 5 6, and South 2 gives x 1 2 and y 7 8.
        Files.write(new File(dir.getRoot(), "second.dat").toPath(),
                "GENERAL 'Other' 2 3\n'North' 3 1 2 3 4 5 6\n'South' 2 1 2 7 8\n".getBytes());
    }

    /** A chart set up by loadParams from the page, written to a new file in the folder. */
    public static JCChart load(TemporaryFolder dir, String page) throws Exception {
        File f = dir.newFile();
        Files.write(f.toPath(), page.getBytes());
        JCChart c = new JCChart();
        c.loadParams(f.getPath());
        return c;
    }

    /** The settings and data the tests compare. */
    static String describe(JCChart c) {
        InteractionMode t = c.getTrigger(0);
        StringBuilder b = new StringBuilder().append(c.getBackground()).append(' ')
                .append(t == null ? "-" : t.getFlags() + "/" + t.getMode()).append(' ').append(c.getLeftMargin())
                .append(' ').append(c.getHeader().getText()).append(' ').append(c.getFooter().getText())
                .append(c.getFooter().getShowing()).append(' ').append(c.getLegend().getShowing())
                .append(c.getLegend().getAnchor()).append(' ').append(c.getChartArea().getDepth())
                .append(' ').append(c.getChartArea().getYAxis(0).getMax());
        for (ChartData v : c.getDataView()) {
            b.append("\n").append(v.getTitle()).append(' ').append(v.getPlotType())
                    .append(Arrays.toString(v.getLabels()));
            for (DataSeries2 s : v.getDataSets()) {
                b.append("\n ").append(s.getSeriesName()).append(Arrays.toString(s.getXValues()))
                        .append(Arrays.toString(s.getYValues())).append(s.getDataPoint().getLine().getColor());
            }
        }
        for (AttachedLabel l : c.getChartLabels()) {
            b.append("\n").append(l.getText()).append(' ').append(l.attachX);
        }
        return b.toString();
    }

    @Test
    public void pageSetsUpTheChart() throws Exception {
        JCChart c = load(dir, PAGE);
        // Traced from PAGE, red loads as Color[255,0,0] and trigger 0 reads 17/1: BUTTON1_MASK 16
        // plus SHIFT_MASK 1, with mode 1. The legend anchor West reads back as 2 after the showing
        // flag, BAR gives plot type 9, and the HOLE token becomes Double.MAX_VALUE. The GENERAL
        // view has plot type 0 and no point labels. Series whose line colour the page leaves unset
        // are compared with the colour the chart gave them.
        assertEquals("java.awt.Color[r=255,g=0,b=0] 17/1 7 Sales Q1true true2 20 50.0"
                + "\nShops 9[Jan, Feb, Mar]"
                + "\n East[1.0, 2.0, 3.0][10.0, 20.0, 30.0]" + c.getDataView(0).getDataSet(0).getDataPoint().getLine().getColor()
                + "\n West[1.0, 2.0, 3.0][5.0, " + Double.MAX_VALUE + ", 7.0]java.awt.Color[r=0,g=0,b=255]"
                + "\nOther 0null"
                + "\n North[1.0, 2.0, 3.0][4.0, 5.0, 6.0]" + c.getDataView(1).getDataSet(0).getDataPoint().getLine().getColor()
                + "\n South[1.0, 2.0][7.0, 8.0]" + c.getDataView(1).getDataSet(1).getDataPoint().getLine().getColor()
                + "\nPeak 40", describe(c));
    }

    @Test
    public void savedPageLoadsTheSameChart() throws Exception {
        JCChart c = load(dir, PAGE);
        // The saved page holds no dataFile parameter, and loading it gives the same description.
        // Saving the reloaded chart must give the identical page, so saving is stable over a
        // second pass.
        String page = save(c);
        assertFalse(page.contains("dataFile"));
        JCChart d = load(dir, page);
        assertEquals(describe(c), describe(d));
        assertEquals(page, save(d));
        // A second page has no title and no point labels, only an x line and two named rows. Both
        // charts are made displayable before saving and comparing.
        JCChart e = load(dir, "<PARAM NAME=data VALUE=\"ARRAY 2 2\n 1 2\n 'Up' 3 4\n 'Down' 5 6\">\n");
        JCChartTest.displayable(e).dispose();
        page = save(e);
        d = load(dir, page);
        JCChartTest.displayable(d).dispose();
        assertEquals(describe(e), describe(d));
        assertEquals(page, save(d));
    }

    /**
     * Writes the chart's parameters to a fresh file in the folder and returns the bytes read back
     * as text.
     */
    private String save(JCChart c) throws Exception {
        File saved = dir.newFile();
        c.setSaveParamStream(new FileOutputStream(saved));
        c.saveParams("JCChart");
        return new String(Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aHoleValueWithAnExponentMarksItsPoints() throws Exception {
        // HOLE 1e3 in the header makes 1e3 the hole value, so the data value 1e3 loads as
        // Double.MAX_VALUE even though it is written with an exponent.
        JCChart c = load(dir, "<PARAM NAME=data VALUE=\"ARRAY 1 3 HOLE 1e3\n 1 2 3\n 5 1e3 7\">\n");
        assertEquals("[5.0, " + Double.MAX_VALUE + ", 7.0]", Arrays.toString(c.getDataView(0).getDataSet(0).getYValues()));
    }

    @Test
    public void savingKeepsALineBreakInTheTitleAndAnEmptyLabelListLoads() throws Exception {
        // An empty valueLabels value must load without disturbing the parameters after it, so the
        // axis title still reads Units.
        JCChart c = load(dir, "<PARAM NAME=yaxis.valueLabels VALUE=\"\">\n<PARAM NAME=yaxis.title.text VALUE=\"Units\">\n");
        assertEquals("Units", c.getChartArea().getYAxis(0).getTitle().getText());
        c.getHeader().setText("Two\nlines");
        // Saving writes the newline as [NEWLINE] and leaves the header's own text as it was.
        assertTrue(save(c).contains("Two[NEWLINE]lines"));
        assertEquals("Two\nlines", c.getHeader().getText());
    }

    @Test
    public void aTriggerThePageSetsTakesItsPressAndAnInvalidOneLeavesTheTrigger() throws Exception {
        JCChart c = load(dir, "<PARAM NAME=CustomizeTrigger VALUE=\"Shift\">\n<PARAM NAME=DepthTrigger VALUE=\"Hyper\">\n");
        Frame f = JCChartTest.displayable(c);
        // A left press with Shift at the chart's centre, half of 400x300, must open the
        // customizer.
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_MASK | InputEvent.SHIFT_MASK,
                200, 150, 1, false));
        f.dispose();
        boolean opened = false;
        // The customizer opens in its own frame, so any showing frame whose first component is a
        // ChartCustomizer counts. It is disposed so no window outlives the test.
        for (Frame w : Frame.getFrames()) {
            if (w.isShowing() && w.getComponentCount() > 0 && w.getComponent(0) instanceof ChartCustomizer) {
                opened = true;
                w.dispose();
            }
        }
        assertTrue(opened);
        String triggers = "";
        for (int i = 0; i < c.getNumTriggers(); i++) {
            triggers += " " + c.getTrigger(i).getFlags() + "/" + c.getTrigger(i).getMode();
        }
        // Four triggers remain. The last, 17/6, pairs the left Shift press (16 plus 1) with mode
        // 6, the mode InteractionTest's customize trigger uses.
        assertEquals(" 18/2 4/0 8/5 17/6", triggers);
    }

    @Test
    public void aGridThePageShowsIsDrawnOnceTheChartIsShown() throws Exception {
        JCChart c = load(dir, "<PARAM NAME=yaxis.gridIsShowing VALUE=\"true\">\n"
                + "<PARAM NAME=data VALUE=\"ARRAY 1 2\n 1 2\n 10 20\">\n");
        Frame f = JCChartTest.displayable(c);
        BufferedImage img = JCChartTest.paint(c);
        f.dispose();
        Rectangle p = c.getChartArea().plotRectangle;
        // This is the column halfway across the plot rectangle, in image coordinates. The plot
        // rectangle is relative to the chart area, which is relative to the drawing area.
        int x = c.getDrawingArea().x + c.getChartArea().getLeft() + p.x + p.width / 2;
        int y0 = c.getDrawingArea().y + c.getChartArea().getTop() + p.y;
        int lines = 0;
        // The first and last rows of the plot rectangle are skipped so its border does not count.
        // Black pixels between them, in the chart's foreground colour, are grid lines crossing the
        // column.
        for (int y = y0 + 1; y < y0 + p.height - 1; y++) {
            if ((img.getRGB(x, y) & 0xffffff) == 0) {
                lines++;
            }
        }
        assertTrue(lines > 2);
    }

    @Test
    public void aPieLegendListsEverySlice() throws Exception {
        JCChart c = load(dir, "<PARAM NAME=legend.isShowing VALUE=\"true\">\n<PARAM NAME=data.chartType VALUE=\"PIE\">\n"
                + "<PARAM NAME=data VALUE=\"ARRAY 3 1\n 1\n 'A' 25\n 'B' 75\n 'C' 50\">\n");
        Frame f = JCChartTest.displayable(c);
        BufferedImage img = JCChartTest.paint(c);
        f.dispose();
        Rectangle l = c.getLegend().getBounds();
        // The legend's bounds are relative to the drawing area, and shifting them gives image
        // coordinates.
        l.translate(c.getDrawingArea().x, c.getDrawingArea().y);
        // Each slice's fill colour must appear somewhere inside the legend, checked pixel by pixel
        // for A, B and C.
        for (DataSeries2 s : c.getDataView(0).getDataSets()) {
            int rgb = s.getDataPoint().getFill().getColor().getRGB() & 0xffffff;
            boolean listed = false;
            for (int x = l.x; x < l.x + l.width; x++) {
                for (int y = l.y; y < l.y + l.height; y++) {
                    listed |= (img.getRGB(x, y) & 0xffffff) == rgb;
                }
            }
            assertTrue(s.getSeriesName(), listed);
        }
    }

    @Test
    public void malformedDataLineIsReported() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // System.err is captured for the parse and restored in finally, even if loading throws.
        System.setErr(new PrintStream(out, true));
        JCChart c;
        try {
            c = load(dir, "<PARAM NAME=data VALUE=\"ARRAY 1 2\n 1 2\n 3 oops\">");
        } finally {
            System.setErr(err);
        }
        // The report is two resource strings around "3: " and the token oops, and the bad row
        // leaves the view with no data set.
        assertEquals(Resources.getString("jclass.chart.Key34") + "3: " + Resources.getString("jclass.chart.Key38")
                + "oops", out.toString().trim());
        assertEquals(0, c.getDataView(0).getDataSetCount());
    }
}
