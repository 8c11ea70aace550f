package jclass.chart;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jclass.chart.customizer.JCPropertyPage;
import unnamed.AbstractLegend;
import unnamed.AttachedLabel;
import unnamed.AttributeReader;
import unnamed.AxisConfig;
import unnamed.BorderedComponent;
import unnamed.ChartComponent;
import unnamed.ChartData;
import unnamed.ChartElement2;
import unnamed.ChartDraw;
import unnamed.ChartElement;
import unnamed.ChartListener4;
import unnamed.HtmlChartWriter;
import unnamed.ChartListener3;
import unnamed.DataPointSelection;
import unnamed.InteractionMode;
import unnamed.TableLayout2;
import unnamed.ThreeDPlotArea;

/**
 * The chart component: a header, a footer, a legend and the chart area (its axes and the data
 * views drawn in it), laid out inside the component's border and margins, with chart labels,
 * triggers and listeners. Its settings may come from its applet's parameters or a parameter file.
 */
public class JCChart extends BorderedComponent implements Serializable {
    /** Trigger modifiers: the mouse button bits InteractionMode.normalizeFlags gives. */
    public static final String[] eventMod_strings = {"None", "Shift", "Ctrl", "Meta", "Alt"};
    public static final int[] eventMod_values = {0x10, 0x10 | Event.SHIFT_MASK, 0x10 | Event.CTRL_MASK,
        Event.META_MASK, Event.ALT_MASK};
    /** Trigger actions: the InteractionMode modes. */
    public static final String[] eventAction_strings = {"Rotate", "Zoom", "Translate", "Edit", "Pick",
        "Depth", "Customize"};
    public static final int[] eventAction_values = {0, 1, 2, 3, 4, 5, 6};

    private static final AttributeReader converter = new AttributeReader();

    public ThreeDPlotArea chartArea;
    public AbstractLegend legend;
    public ChartComponent header;
    public ChartComponent footer;
    public Vector data = new Vector();
    public Vector labels = new Vector();
    public Vector listeners = new Vector();
    public Vector triggers = new Vector();
    public Vector dwellLabels = new Vector();
    public Hashtable indexHashtable;
    public Hashtable dataviewHashtable;
    public int lineColorIndex;
    public int symbolColorIndex;
    public int symbolShapeIndex = 1;

    public Properties params;
    private URL paramBase;
    private transient OutputStream saveParamStream;
    private static final Pattern PARAM_TAG = Pattern.compile(
            "<PARAM\\s+NAME\\s*=\\s*\"?([^\"\\s>]+)\"?\\s+VALUE\\s*=\\s*(?:\"([^\"]*)\"|([^\\s>]*))\\s*>",
            Pattern.CASE_INSENSITIVE);
    private boolean batched;
    private boolean doubleBuffered = true;
    private boolean allowUserChanges = true;
    private int resetKey = 'r';
    private int cancelKey = Event.ESCAPE;
    private transient Image buffer;

    public JCChart() {
        borderWidth = 0;
        chartArea = new ThreeDPlotArea();
        chartArea.setChart(this);
        legend = new TableLayout2();
        legend.setChart(this);
        header = new ChartComponent();
        header.setChart(this);
        footer = new ChartComponent();
        footer.setChart(this);
    }

    /** The converter every chart part reads its parameter strings with. */
    public static AttributeReader getConverter() {
        return converter;
    }

    // ------------------------------------------------------------------ parameters

    /** A parameter of the applet, or of the parameter file the chart loaded; null if unset. */
    public String getParam(String name) {
        String v = null;
        if (params != null) {
            v = params.getProperty(name);
        }
        if (v == null && getApplet() != null) {
            v = getApplet().getParameter(name);
        }
        return v;
    }

    /** The parameter file's directory, or the applet's document base: data files are named from it. */
    public URL getDocumentBase() {
        return paramBase != null ? paramBase : getApplet() == null ? null : getApplet().getDocumentBase();
    }

    /**
     * Reads a parameter file, an HTML page of PARAM tags such as saveParams writes (its values then
     * answer getParam), and sets the chart up from it; its chart labels replace the chart's. A file
     * that can't be read is reported and changes nothing.
     */
    public void loadParams(String file) {
        Properties p = new Properties();
        try {
            Matcher m = PARAM_TAG.matcher(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.ISO_8859_1));
            while (m.find()) {
                p.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
            }
            paramBase = new File(file).getAbsoluteFile().toURI().toURL();
        } catch (IOException e) {
            ErrorDialog.showMessage(e.getMessage());
            return;
        }
        params = p;
        boolean wasBatched = batched;
        batched = true;
        setBackground(converter.getColor(getParam("background"), getBackground()));
        setForeground(converter.getColor(getParam("foreground"), getForeground()));
        setFont(converter.getFont(getParam("font"), getFont()));
        doubleBuffered = converter.getBoolean(getParam("doubleBuffer"), doubleBuffered);
        for (int i = 0; i < eventAction_strings.length; i++) {
            String mod = getParam(eventAction_strings[i] + "Trigger");
            int flags = converter.getIntFromTable(mod, "trigger", eventMod_strings, eventMod_values, -1);
            if (flags != -1) {
                InteractionMode t = new InteractionMode(flags, eventAction_values[i]);
                int at = 0;
                while (at < triggers.size() && getTrigger(at).getMode() != t.getMode()) {
                    at++;
                }
                setTrigger(at, t);
                // the page's trigger takes its press from any other trigger of the same modifiers
                for (at = triggers.size() - 1; at >= 0; at--) {
                    if (getTrigger(at) != t && getTrigger(at).getFlags() == t.getFlags()) {
                        removeTrigger(at);
                    }
                }
            }
        }
        resetKey = converter.getInt(getParam("resetKey"), resetKey);
        cancelKey = converter.getInt(getParam("cancelKey"), cancelKey);
        setBorderType(converter.getIntFromTable(getParam("borderType"), "borderType",
                ChartElement.borderTypeNames, ChartElement.borderTypeValues, getBorderType()));
        setBorderWidth(converter.getInt(getParam("borderWidth"), getBorderWidth()));
        allowUserChanges = converter.getBoolean(getParam("allowUserChanges"), allowUserChanges);
        margins.left = converter.getInt(getParam("leftMargin"), margins.left);
        margins.right = converter.getInt(getParam("rightMargin"), margins.right);
        margins.top = converter.getInt(getParam("topMargin"), margins.top);
        margins.bottom = converter.getInt(getParam("bottomMargin"), margins.bottom);
        footer.loadParams("footer", this);
        header.loadParams("header", this);
        legend.loadParams("legend", this);
        chartArea.loadParams("chartArea", this);
        // View 0 is "data", view i the name dataName<i> gives ("data<i>" as saveParams writes it).
        for (int i = 0; i == 0 || getParam("dataName" + i) != null; i++) {
            String name = i == 0 ? "data" : getParam("dataName" + i);
            if (getDataView(i) == null) {
                if (i == 0 && getParam("data") == null && getParam("dataFile") == null) {
                    continue;
                }
                setDataView(i, new ChartData());
            }
            getDataView(i).loadParams(name, this);
        }
        labels.removeAllElements();
        dwellLabels.removeAllElements();
        for (int i = 1; getParam("labelName" + i) != null; i++) {
            AttachedLabel l = new AttachedLabel();
            appendChartLabel(l);
            l.loadParams(getParam("labelName" + i), this);
        }
        batched = wasBatched;
        setIsBatched(converter.getBoolean(getParam("isBatched"), wasBatched));
        changed();
    }

    /** The stream saveParams writes to (else saveParams writes chart.html). */
    public void setSaveParamStream(OutputStream out) {
        saveParamStream = out;
    }

    /** Writes the chart as an HTML page titled name, one PARAM tag per setting a new chart lacks. */
    public void saveParams(String name) {
        HtmlChartWriter w = new HtmlChartWriter(this);
        w.output = saveParamStream;
        w.writeChart(name);
    }

    // ------------------------------------------------------------------ data views

    public ChartData[] getDataView() {
        ChartData[] views = new ChartData[data.size()];
        data.copyInto(views);
        return views;
    }

    public ChartData getDataView(int i) {
        return i >= 0 && i < data.size() ? (ChartData) data.elementAt(i) : null;
    }

    /** Puts the view at index i: replaces the view there, or appends it at the end. */
    public void setDataView(int i, ChartData view) {
        synchronized (getLock()) {
            if (i < data.size()) {
                ChartData old = (ChartData) data.elementAt(i);
                if (old == view) {
                    return;
                }
                chartArea.removeDataView(old);
                data.setElementAt(view, i);
            } else {
                data.addElement(view);
            }
            view.setChart(this);
        }
        changed();
    }

    public void removeDataView(int i) {
        synchronized (getLock()) {
            ChartData old = getDataView(i);
            if (old == null) {
                return;
            }
            data.removeElementAt(i);
            chartArea.removeDataView(old);
        }
        changed();
    }

    public int getNumData() {
        return data.size();
    }

    /** The first view drawn against the axis, else the first view. */
    public ChartData findData(AxisConfig axis) {
        for (int i = 0; i < data.size(); i++) {
            ChartData d = (ChartData) data.elementAt(i);
            if (d.getXAxis() == axis || d.getYAxis() == axis) {
                return d;
            }
        }
        return getDataView(0);
    }

    /** The pixel of the chart at which the point of that series of the view is drawn, or null. */
    public Point unpick(ChartData view, int point, int series) {
        ChartDraw r = chartArea.getRenderer(view);
        Point p = r == null ? null : r.pointAt(point, series);
        if (p != null) { // the renderer counts from the chart area, as valuesToPixel's axes do
            Rectangle d = getDrawingArea(), a = chartArea.getBounds();
            p.translate(d.x + a.x, d.y + a.y);
        }
        return p;
    }

    /** Brings the views' changes into the chart: lays it out anew and repaints it. */
    public void update() {
        changed();
    }

    // ------------------------------------------------------------------ elements

    public ThreeDPlotArea getChartArea() {
        return chartArea;
    }

    public AbstractLegend getLegend() {
        return legend;
    }

    public ChartComponent getHeader() {
        return header;
    }

    public ChartComponent getFooter() {
        return footer;
    }

    public AttachedLabel[] getChartLabels() {
        AttachedLabel[] a = new AttachedLabel[labels.size()];
        labels.copyInto(a);
        return a;
    }

    public AttachedLabel getChartLabels(int i) {
        return i >= 0 && i < labels.size() ? (AttachedLabel) labels.elementAt(i) : null;
    }

    public void appendChartLabel(AttachedLabel l) {
        if (l == null || labels.contains(l)) {
            return;
        }
        labels.addElement(l);
        l.setChart(this);
        changed();
    }

    public void deleteChartLabel(AttachedLabel l) {
        if (labels.removeElement(l)) {
            dwellLabels.removeElement(l);
            changed();
        }
    }

    /** Places every chart label again (after the data or the layout moved). */
    public void updateChartLabels() {
        for (int i = 0; i < labels.size(); i++) {
            ((AttachedLabel) labels.elementAt(i)).refresh();
        }
    }

    public void addToDwellLabels(AttachedLabel l) {
        if (!dwellLabels.contains(l)) {
            dwellLabels.addElement(l);
        }
    }

    public void removeFromDwellLabels(AttachedLabel l) {
        dwellLabels.removeElement(l);
    }

    // ------------------------------------------------------------------ listeners and triggers

    /** Tells the listeners that the axis changed (a zoom or translation). */
    public void sendEvent(AxisConfig axis) {
        for (Enumeration e = ((Vector) listeners.clone()).elements(); e.hasMoreElements();) {
            ((ChartListener4) e.nextElement()).onEvent(axis);
        }
    }

    public InteractionMode getTrigger(int i) {
        return i >= 0 && i < triggers.size() ? (InteractionMode) triggers.elementAt(i) : null;
    }

    public void setTrigger(int i, InteractionMode t) {
        if (i < triggers.size()) {
            triggers.setElementAt(t, i);
        } else {
            triggers.addElement(t);
        }
    }

    public void removeTrigger(int i) {
        if (i >= 0 && i < triggers.size()) {
            triggers.removeElementAt(i);
        }
    }

    public int getNumTriggers() {
        return triggers.size();
    }

    public int getLineColorIndex() {
        return lineColorIndex;
    }

    public int getSymbolColorIndex() {
        return symbolColorIndex;
    }

    public int getSymbolShapeIndex() {
        return symbolShapeIndex;
    }

    public boolean getAllowUserChanges() {
        return allowUserChanges;
    }

    public int getResetKey() {
        return resetKey;
    }

    public int getCancelKey() {
        return cancelKey;
    }

    // ------------------------------------------------------------------ geometry and state

    /**
     * The lock the chart's elements share for layout and painting: the AWT tree lock, as for the
     * grid's ChartPanel, since the elements invalidate and validate the chart while holding it.
     */
    public Object getLock() {
        return getTreeLock();
    }

    /** The area inside the border and the margins, where the elements are laid out. */
    public Rectangle getDrawingArea() {
        Rectangle r = super.getDrawingArea();
        return new Rectangle(r.x + margins.left, r.y + margins.top,
                Math.max(0, r.width - margins.left - margins.right),
                Math.max(0, r.height - margins.top - margins.bottom));
    }

    /** The width of the border. */
    public int getOffset() {
        return getBorderWidth();
    }

    public int getTopMargin() {
        return margins.top;
    }

    public void setTopMargin(int m) {
        margins.top = m;
        changed();
    }

    public int getBottomMargin() {
        return margins.bottom;
    }

    public void setBottomMargin(int m) {
        margins.bottom = m;
        changed();
    }

    public int getLeftMargin() {
        return margins.left;
    }

    public void setLeftMargin(int m) {
        margins.left = m;
        changed();
    }

    public int getRightMargin() {
        return margins.right;
    }

    public void setRightMargin(int m) {
        margins.right = m;
        changed();
    }

    public void setBorderWidth(Integer w) {
        setBorderWidth(w.intValue());
    }

    public boolean getIsBatched() {
        return batched;
    }

    /** While batched, changes are only recorded; ending the batch lays out and repaints. */
    public void setIsBatched(boolean b) {
        if (batched == b) {
            return;
        }
        batched = b;
        if (!b) {
            changed();
        }
    }

    public boolean getIsDoubleBuffered() {
        return doubleBuffered;
    }

    public void setIsDoubleBuffered(boolean b) {
        doubleBuffered = b;
    }

    /** Lays the chart out anew and repaints it, unless it is batched. */
    private void changed() {
        invalidate();
        if (!batched && isDisplayable()) {
            validate();
            repaint();
        }
    }

    // ------------------------------------------------------------------ layout and painting

    /**
     * Header at the top and footer at the bottom of the drawing area, the legend at its anchor
     * (16 north, 32 south, 1 east, 2 west) and the chart area in the rest.
     */
    public void doLayout() {
        synchronized (getLock()) {
            Rectangle r = getDrawingArea();
            int top = 0;
            int bottom = r.height;
            if (header.showing) {
                Dimension d = header.computeSize();
                header.setBounds((r.width - d.width) / 2, 0, d.width, d.height);
                top += d.height;
            }
            if (footer.showing) {
                Dimension d = footer.computeSize();
                bottom -= d.height;
                footer.setBounds((r.width - d.width) / 2, bottom, d.width, d.height);
            }
            int left = 0;
            int right = r.width;
            if (legend.showing) {
                legend.markChanged(true, 2, false);
                Dimension d = legend.computeSize();
                int a = legend.getAnchor();
                int x;
                int y;
                if ((a & 16) != 0 || (a & 32) != 0) {
                    x = (a & 1) != 0 ? right - d.width : (a & 2) != 0 ? 0 : (r.width - d.width) / 2;
                    if ((a & 16) != 0) {
                        y = top;
                        top += d.height;
                    } else {
                        bottom -= d.height;
                        y = bottom;
                    }
                } else {
                    y = top + (bottom - top - d.height) / 2;
                    if ((a & 1) != 0) {
                        right -= d.width;
                        x = right;
                    } else {
                        x = 0;
                        left += d.width;
                    }
                }
                legend.setBounds(x, y, d.width, d.height);
            }
            chartArea.setBounds(left, top, Math.max(0, right - left), Math.max(0, bottom - top));
            chartArea.relayout();
            // a pie's legend lists the slices the chart area has just laid out: lay out anew when
            // they change its size
            if (legend.showing) {
                legend.markChanged(true, 2, false);
                if (!legend.computeSize().equals(legend.getSize())) {
                    doLayout();
                    return;
                }
            }
            // the layout has taken in the views' changes, drawn or not
            for (int i = 0; i < data.size(); i++) {
                ((ChartData) data.elementAt(i)).markChangedNow(false, 0, false);
            }
        }
    }

    /** Background, border and elements, through an offscreen buffer when double buffered. */
    public void paint(Graphics g) {
        Dimension d = getSize();
        if (d.width <= 0 || d.height <= 0) {
            return;
        }
        validate();
        if (doubleBuffered) {
            if (buffer == null || buffer.getWidth(null) != d.width || buffer.getHeight(null) != d.height) {
                buffer = createImage(d.width, d.height);
            }
            if (buffer != null) {
                Graphics bg = buffer.getGraphics();
                super.paint(bg);
                bg.dispose();
                g.drawImage(buffer, 0, 0, null);
                return;
            }
        }
        super.paint(g);
    }

    /** Header, footer, legend, chart area and chart labels, in the drawing area's coordinates. */
    public void paintComponent(Graphics g) {
        Rectangle r = getDrawingArea();
        Graphics gg = g.create();
        gg.translate(r.x, r.y);
        synchronized (getLock()) {
            header.paint(gg);
            footer.paint(gg);
            legend.paint(gg);
            chartArea.paint(gg);
            for (int i = 0; i < labels.size(); i++) {
                ((AttachedLabel) labels.elementAt(i)).paint(gg);
            }
        }
        gg.dispose();
    }

    // ------------------------------------------------------------------ interaction

    /** The ChartListener3s told of each point a Pick trigger picks. */
    public Vector pickListeners = new Vector();

    {
        // Default triggers: Shift zooms, Ctrl translates, the right button (Meta) rotates and
        // the middle one (Alt) changes the depth.
        triggers.addElement(new InteractionMode(0x10 | Event.SHIFT_MASK, 1));
        triggers.addElement(new InteractionMode(0x10 | Event.CTRL_MASK, 2));
        triggers.addElement(new InteractionMode(Event.META_MASK, 0));
        triggers.addElement(new InteractionMode(Event.ALT_MASK, 5));
        // drags reach mouseDrag only with the motion events on, and the keys need the focus
        enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
        traversable = true;
    }

    public void addPickListener(ChartListener3 l) {
        pickListeners.addElement(l);
    }

    /** The trigger whose modifiers are those of the press, or null. */
    private InteractionMode findTrigger(int modifiers) {
        int flags = InteractionMode.normalizeFlags(modifiers & 0x1f);
        for (int i = 0; i < triggers.size(); i++) {
            InteractionMode t = (InteractionMode) triggers.elementAt(i);
            if (t.getFlags() == flags) {
                return t;
            }
        }
        return null;
    }

    /**
     * A press starts its trigger's mode at the point in the drawing area: Pick tells the pick
     * listeners the nearest point, Customize opens the customizer, the others start a drag.
     */
    public boolean mouseDown(Event e, int x, int y) {
        requestFocus();
        InteractionMode t = findTrigger(e.modifiers);
        if (t == null) {
            return false;
        }
        Rectangle r = getDrawingArea();
        if (t.getMode() == 4) {
            DataPointSelection sel = chartArea.hitTest(new Point(x - r.x, y - r.y), null, -1);
            if (sel != null) {
                ChartElement2 ev = new ChartElement2(this, sel);
                for (Enumeration en = ((Vector) pickListeners.clone()).elements(); en.hasMoreElements();) {
                    ((ChartListener3) en.nextElement()).onChartEvent(ev);
                }
            }
        } else if (t.getMode() == 6) {
            customize();
        } else {
            chartArea.startDrag(t, x - r.x, y - r.y);
        }
        return true;
    }

    public boolean mouseDrag(Event e, int x, int y) {
        if (chartArea.dragHandler == null) {
            return false;
        }
        Rectangle r = getDrawingArea();
        chartArea.updateDragPoint(x - r.x, y - r.y);
        return true;
    }

    public boolean mouseUp(Event e, int x, int y) {
        if (chartArea.dragHandler == null) {
            return false;
        }
        Rectangle r = getDrawingArea();
        chartArea.endDrag(x - r.x, y - r.y);
        return true;
    }

    /** The reset key puts the action axes back to their automatic limits; the cancel key drops the drag. */
    public boolean keyDown(Event e, int key) {
        if (key == resetKey) {
            chartArea.notifyActionAxes();
        } else if (key == cancelKey) {
            chartArea.reset();
        } else {
            return false;
        }
        return true;
    }

    /** Shows the axis from start to end (either way round); with update the chart lays out anew. */
    public void zoom(double start, double end, AxisConfig axis, boolean update) {
        synchronized (axis) {
            axis.min.value = Math.min(start, end);
            axis.max.value = Math.max(start, end);
            axis.min.enabled = false;
            axis.max.enabled = false;
        }
        axis.markChanged(true, 2, false);
        sendEvent(axis);
        if (update) {
            chartArea.setChanged(true, 2);
        }
    }

    /** Holds the axis at the limits it shows, so that translate moves them from there. */
    public void translateStart(AxisConfig axis) {
        synchronized (axis) {
            axis.min.enabled = false;
            axis.max.enabled = false;
        }
    }

    /** Moves both limits of the axis by delta; with update the chart lays out anew. */
    public void translate(double delta, AxisConfig axis, boolean update) {
        axis.setScaleFactor(delta);
        sendEvent(axis);
        if (update) {
            chartArea.setChanged(true, 2);
        }
    }

    /** Opens the customizer (the property page of that name) on this chart, in a frame of its own. */
    private void customize() {
        JCPropertyPage page = JCPropertyPage.createPage("ChartCustomizer");
        if (page != null) {
            page.setup();
            page.setObject(this);
            page.showInFrame();
        }
    }
}
