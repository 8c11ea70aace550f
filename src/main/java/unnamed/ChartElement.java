package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

import jclass.chart.JCChart;

/**
 * ChartElement is a base class for elements on the chart. It provides:
 * <ul>
 * <li>A renderer for drawing the element's border.</li>
 * <li>Insets that enable child elements to be inset from the real boundaries of the element.</li>
 * <li>Font, size and color.</li>
 * <li>A reference to the containing JCChart instance.</li>
 * <li>Miscellaneous state information such as visibility.</li>
 * </ul>
 * <p>
 * Font and colors that are not set are taken from the chart, if one is set.
 * That is, if background is null, then chart.getBackground is returned.
 */
public class ChartElement
        extends ChangeableBase
        implements ChartStateListener, Serializable, AxisLinkable {

    // -------------------------------------------------------------------------
    // render options
    public ElementRenderer renderer;
    public Insets insets; // space between the element's bounds and its drawn area
    // editable bounds
    public ValueFlag left;
    public ValueFlag top;
    public ValueFlag width;
    public ValueFlag height;
    // border types
    public static final String[] borderTypeNames = new String[]{
        "None",
        "Etched_In",
        "Etched_Out",
        "In",
        "Out",
        "Plain",
        "Frame_In",
        "Frame_Out",
        "Control_In",
        "Control_Out"
    };
    /**
     * Parallel to borderTypeNames: entry i is the value for name i. Both arrays must keep the same
     * length and order, because saveParams and loadParams map between names and values through
     * them.
     */
    public static final int[] borderTypeValues = new int[]{
        0,
        1,
        2,
        3,
        4,
        5,
        6,
        7,
        8,
        9
    };
    // -------------------------------------------------------------------------
    public Font font;
    public String text; // labels etc.
    public Color foreground;
    public Color background;
    public JCChart chart;
    public ChartElement parent; // our parent if we're inside a containing element
    // otherwise null
    // -------------------------------------------------------------------------
    // state change flags
    public boolean showing;
    public boolean repaintEnabled;  // whether the chart is refreshed whenever
    // attributes change or not
    public boolean dirty;       // set when an auto flag changes; consumed by needsUpdate()
    public boolean reserved;
    public boolean enabledFlag;
    public boolean fillBackground;   // when false, paint() fills the background itself
    // -------------------------------------------------------------------------
    // number formatter, created on first use
    public transient NumberTextFormatter layout;
    // number localization in the chart
    public boolean numberLocalization;
    // grouping of the separator
    public boolean groupingUsed;

    // -------------------------------------------------------------------------
    /**
     * Constructor. Constructs a ChartElement with a transparent background.
     */
    public ChartElement() {
        // Each element gets its own Insets object, because getInsets hands out the stored object
        // itself.
        insets = new Insets(0, 0, 0, 0);
        // All four bounds start at 0 with the auto flag on, so setBounds may place and size the
        // element until a setter fixes a value.
        left = new ValueFlag(0, true);  // x
        top = new ValueFlag(0, true);  // y
        width = new ValueFlag(0, true);  // w
        height = new ValueFlag(0, true);  // h
        showing = true;
        repaintEnabled = true;
        dirty = false;
        reserved = false;
        enabledFlag = true;   // by default, an element is enabled
        fillBackground = true;
        numberLocalization = true;
        groupingUsed = false;
    } // constructor

    // -------------------------------------------------------------------------
    /**
     * Constructs a ChartElement with a transparent background, attached
     * to the given JCChart instance and with a border width of 3.
     */
    public ChartElement(JCChart c) {
        // this() runs first so every default is in place before the chart is attached and
        // setBorderWidth creates the renderer.
        this();
        setChart(c);
        setBorderWidth(3);
    } // constructor

    // -------------------------------------------------------------------------
    /**
     * Sets the JCChart instance that contains this canvas.
     */
    public void setChart(JCChart c) {
        synchronized (this) {
            chart = c;
        }
    } // setChart

    // -------------------------------------------------------------------------
    /**
     * Returns the JCChart instance which contains this canvas.
     */
    public JCChart getChart() {
        return chart;
    } // getChart

    // -------------------------------------------------------------------------
    /**
     * Returns the lock object of the chart, obtained
     * using the chart's call an, or this element if no chart is set.
     */
    public Object getLock() {
        // An attached element locks on the object the chart supplies, so all elements of one chart
        // share a lock. A detached element locks on itself.
        if (chart != null) {
            return chart.getLock();
        }
        return this;
    }

    // -------------------------------------------------------------------------
    /**
     * Sets the parent of this element (in many cases null).
     */
    public void setParent(ChartElement e) {
        parent = e;
    } // setParent

    // -------------------------------------------------------------------------
    /**
     * Returns the Font used for drawing this element, or the chart's
     * font if none is set.
     */
    public Font getFont() {
        // Returns null when neither a font nor a chart is set, so callers must handle null. The
        // colour getters follow the same rule.
        if (font == null) {
            if (chart == null) {
                return null;
            }
            return chart.getFont();
        }
        return font;
    } // getFont

    // -------------------------------------------------------------------------
    /**
     * Sets the Font of this element.
     */
    public void setFont(Font f) {
        synchronized (this) {
            // This is a reference comparison, so an equal but distinct Font still counts as a
            // change and triggers a refresh.
            if (f == font) {
                return;
            }
            font = f;
        }
        // setChanged runs after the synchronized block, so parent propagation and refreshChart run
        // without holding this element's monitor.
        setChanged(true, 2);
    } // setFont

    // -------------------------------------------------------------------------
    /**
     * If appropriate, returns the element's text label (if set, otherwise null).
     */
    public String getText() {
        return text;
    } // getText

    // -------------------------------------------------------------------------
    /**
     * Set the element's text label.
     */
    public void setText(String s) {
        // No change is signalled here, so a new label does not refresh the chart by itself.
        synchronized (this) {
            text = s;
        } // sync
    } // setText

    // -------------------------------------------------------------------------
    /**
     * Returns the foreground Color for this element, or the chart's
     * foreground if none is set.
     */
    public Color getForeground() {
        if (foreground == null) {
            if (chart == null) {
                return null;
            }
            return chart.getForeground();
        }
        return foreground;
    } // getForeground

    // -------------------------------------------------------------------------
    /**
     * Sets the foreground Color for this element.
     */
    public void setForeground(Color c) {
        synchronized (this) {
            if (c == foreground) {
                return;
            }
            foreground = c;
        }
        setChanged(true, 2);
    } // setForeground

    // -------------------------------------------------------------------------
    /**
     * Returns the background Color for this element, or the chart's
     * background if none is set.
     */
    public Color getBackground() {
        if (background == null) {
            if (chart == null) {
                return null;
            }
            return chart.getBackground();
        }
        return background;
    } // getBackground

    // -------------------------------------------------------------------------
    /**
     * Sets the background Color for this canvas.
     */
    public void setBackground(Color c) {
        synchronized (this) {
            if (c == background) {
                return;
            }
            background = c;
        }
        setChanged(true, 2);
    } // setBackground

    // -------------------------------------------------------------------------
    /**
     * Returns true if this canvas is showing, or false if it is invisible.
     */
    public boolean getShowing() {
        return showing;
    } // getShowing

    // -------------------------------------------------------------------------
    /**
     * Sets whether or not this canvas is showing.
     */
    public void setShowing(boolean s) {
        synchronized (this) {
            if (showing == s) {
                return;
            }
            showing = s;
        }
        setChanged(true, 2);
    } // setShowing

    // -------------------------------------------------------------------------
    /**
     * Sets the position and size of this element; only values whose
     * auto flag is set are changed.
     */
    public void setBounds(int x, int y, int w, int h) {
        // Only values whose auto flag is on are replaced, so values fixed through setLeft, setTop,
        // setWidth or setHeight survive layout. No change is signalled.
        if (left.enabled) {
            left.value = x;
        }
        if (top.enabled) {
            top.value = y;
        }
        if (width.enabled) {
            width.value = w;
        }
        if (height.enabled) {
            height.value = h;
        }
    } // setBounds

    // -------------------------------------------------------------------------
    /**
     * Sets the position of this element.
     */
    public void setLocation(int x, int y) {
        // The current width and height are passed through, so only the position can change.
        setBounds(x, y, width.value, height.value);
    } // setLocation

    // -------------------------------------------------------------------------
    /**
     * Sets the size of this element.
     */
    public void setSize(int w, int h) {
        setBounds(left.value, top.value, w, h);
    } // setSize

    // -------------------------------------------------------------------------
    /**
     * Sets this canvas's size, compensating for its insets.
     */
    public void setInnerSize(int w, int h) {
        // Example: an inner size of 100x50 with insets of 5 on every side gives bounds of 110x60.
        // The border width is not added here.
        setBounds(left.value, top.value,
                w + insets.left + insets.right,
                h + insets.top + insets.bottom);
    } // setInnerSize

    // -------------------------------------------------------------------------
    public void setTop(int y) {
        synchronized (this) {
            if (top.value == y) {
                return;
            }
            // An explicit value switches auto off, so later setBounds calls leave it alone.
            // Setting the value it already has returns early and leaves auto unchanged.
            top.value = y;
            top.enabled = false;
        }
        // Level 9 includes bit 8, so refreshChart invalidates and revalidates the chart as well as
        // repainting it.
        setChanged(true, 9);
    } // setTop

    // -------------------------------------------------------------------------
    public int getTop() {
        return top.value;
    } // getTop

    // -------------------------------------------------------------------------
    public void setTopAuto(boolean auto) {
        synchronized (this) {
            if (top.enabled == auto) {
                return;
            }
            // dirty takes the new auto value. Switching auto on makes the next needsUpdate report
            // true once; switching it off sets dirty to false.
            dirty = (top.enabled = auto);
        }
        setChanged(true, 9);
    } // setTopAuto

    // -------------------------------------------------------------------------
    public boolean getTopAuto() {
        return top.enabled;
    } // getTopAuto

    // -------------------------------------------------------------------------
    public void setLeft(int x) {
        synchronized (this) {
            if (left.value == x) {
                return;
            }
            left.value = x;
            left.enabled = false;
        }
        setChanged(true, 9);
    } // setLeft

    // -------------------------------------------------------------------------
    public int getLeft() {
        return left.value;
    } // getLeft

    // -------------------------------------------------------------------------
    public void setLeftAuto(boolean auto) {
        synchronized (this) {
            if (left.enabled == auto) {
                return;
            }
            dirty = (left.enabled = auto);
        }
        setChanged(true, 9);
    } // setLeftAuto

    // -------------------------------------------------------------------------
    public boolean getLeftAuto() {
        return left.enabled;
    } // getLeftAuto

    // -------------------------------------------------------------------------
    public void setWidth(int w) {
        synchronized (this) {
            if (width.value == w) {
                return;
            }
            width.value = w;
            width.enabled = false;
        }
        // Level 2 also invalidates in refreshChart, the same as level 9 used for left and top.
        setChanged(true, 2);
    } // setWidth

    // -------------------------------------------------------------------------
    public int getWidth() {
        return width.value;
    } // getWidth

    // -------------------------------------------------------------------------
    public void setWidthAuto(boolean auto) {
        synchronized (this) {
            if (width.enabled == auto) {
                return;
            }
            dirty = (width.enabled = auto);
        }
        setChanged(true, 2);
    } // setWidthAuto

    // -------------------------------------------------------------------------
    public boolean getWidthAuto() {
        return width.enabled;
    } // getWidthAuto

    // -------------------------------------------------------------------------
    public void setHeight(int h) {
        synchronized (this) {
            if (height.value == h) {
                return;
            }
            height.value = h;
            height.enabled = false;
        }
        setChanged(true, 2);
    } // setHeight

    // -------------------------------------------------------------------------
    public int getHeight() {
        return height.value;
    } // getHeight

    // -------------------------------------------------------------------------
    public void setHeightAuto(boolean auto) {
        synchronized (this) {
            if (height.enabled == auto) {
                return;
            }
            dirty = (height.enabled = auto);
        }
        setChanged(true, 2);
    } // setHeightAuto

    // -------------------------------------------------------------------------
    public boolean getHeightAuto() {
        return height.enabled;
    } // getHeightAuto

    // -------------------------------------------------------------------------
    public void setBorderType(int w) {
        // the renderer is updated outside the lock
        borderRenderer().setBorderType(w);
    } // setBorderType

    // -------------------------------------------------------------------------
    public int getBorderType() {
        // Reading the border also creates the renderer. Because computeSize, fillBounds and
        // saveParams call this, an element can gain a border renderer that paint then draws.
        return borderRenderer().getBorderType();
    } // getBorderType

    // -------------------------------------------------------------------------
    public void setBorderWidth(int w) {
        // the renderer is updated outside the lock
        borderRenderer().setBorderWidth(w);
    } // setBorderWidth

    // -------------------------------------------------------------------------
    public int getBorderWidth() {
        return borderRenderer().getBorderWidth();
    } // getBorderWidth

    // -------------------------------------------------------------------------
    /**
     * The renderer is created under the lock so concurrent callers share a single instance.
     */
    private synchronized ElementRenderer borderRenderer() {
        if (renderer == null) {
            renderer = new ElementRenderer(this);
        }
        return renderer;
    }

    // -------------------------------------------------------------------------
    /**
     * Returns the NumberTextFormatter of this element, creating it on first use.
     */
    public NumberTextFormatter getLayout() {
        // The field is transient, so after deserialization the formatter is rebuilt here on first
        // use.
        if (layout == null) {
            layout = new NumberTextFormatter(this);
        }
        return layout;
    }

    /**
     * Sets number localization for this element
     *
     * @param loc whether numbers are localized
     */
    public void setNumberLocalization(boolean loc) {
        // Unlike setGroupingUsed, no change is signalled, so the chart is not refreshed here.
        if (loc == numberLocalization) {
            return;
        }
        numberLocalization = loc;
    } // setNumberLocalization

    /**
     * Gets number localization for this element
     *
     * @return whether numbers are localized
     */
    public boolean getNumberLocalization() {
        return numberLocalization;
    } // getNumberLocalization

    // -------------------------------------------------------------------------
    /**
     * Returns true if the thousands separator is being used for numbers
     *
     * @return grouping used or not
     */
    public boolean getGroupingUsed() {
        return groupingUsed;
    }

    // -------------------------------------------------------------------------
    /**
     * Sets the thousands separators used or not
     *
     * @param gr grouping or not
     */
    public void setGroupingUsed(boolean gr) {
        if (gr == groupingUsed) {
            return;
        }
        groupingUsed = gr;
        setChanged(true, 2);
    }

    // -------------------------------------------------------------------------
    /**
     * Paints the background and the border of the element.
     *
     * @param g the graphics context to render on
     */
    public void paint(Graphics g) {
        // Nothing is drawn while the element is hidden, without a graphics context, or detached
        // from a chart.
        if (!showing) {
            return;
        }
        if (g == null) {
            return;
        }
        if (chart == null) {
            return;
        }

        // The element fills its own area only when fillBackground is false. getBackground already
        // falls back to the chart's colour.
        if (!fillBackground) {
            if (getBackground() == null) {
                if (!(chart == null || chart.getBackground() == null)) {
                    g.setColor(chart.getBackground());
                    g.fillRect(left.value, top.value, width.value, height.value);
                } // if
            } // if
            else {
                g.setColor(getBackground());
                g.fillRect(left.value, top.value, width.value, height.value);
            } // else
        }
        // Without a renderer no border is drawn. The renderer is created by the border setters and
        // getters.
        if (renderer == null) {
            return;
        }
        renderer.draw(g, left.value, top.value, width.value, height.value,
                getBackground(),
                getForeground());

    } // paint

    // -------------------------------------------------------------------------
    /**
     * Sets this object as changed and notifies the parent objects.
     *
     * @param c     true if something was changed otherwise false
     * @param level what level has changed
     */
    public void setChanged(boolean c, int level) {
        // Propagation is skipped when this element already holds state c at this level. The parent
        // is told before this element's own state is updated.
        if (!(c == isChanged() && hasChangedLevel(level))) {
            if (parent != null) {
                parent.propagateChanged(c, level, false);
            }
            super.setChanged(c, level);
        }
        // The refresh runs for every true change, even a repeated one, as long as a chart is
        // attached and repainting is enabled.
        if ((c) && (chart != null) && repaintEnabled) {
            refreshChart(level);
        } // if
    } // setChanged

    // -------------------------------------------------------------------------
    public void propagateChanged(boolean c, int level, boolean isAxis) { // recursive
        // Climbs the whole parent chain. Parents always receive isAxis as false.
        if (parent != null) {
            parent.propagateChanged(c, level, false);
        }
        super.propagateChanged(c, level, isAxis);
    } // propagateChanged

    // -------------------------------------------------------------------------
    public Graphics getGraphicsContext() {
        if (chart == null) {
            return null;
        }
        return chart.getGraphics();
    } // getGraphicsContext

    // -------------------------------------------------------------------------
    public Dimension computeSize() {
        // A fixed size is used as given. An auto size is only what the border and insets need.
        // Example: a border of 3 and insets of 2 on each side give 2*3+2+2 = 10.
        Dimension dim = new Dimension();
        int bwidth = getBorderWidth();
        if (!width.enabled) {
            dim.width += width.value;
        } else {
            dim.width = 2 * bwidth + insets.left + insets.right;
        }
        if (!height.enabled) {
            dim.height += height.value;
        } else {
            dim.height += 2 * bwidth + insets.top + insets.bottom;
        }
        return dim;
    } // computeSize

    // -------------------------------------------------------------------------
    public Point getLocation() {
        return new Point(left.value, top.value);
    } // getLocation

    // -------------------------------------------------------------------------
    public Dimension getSize() {
        return new Dimension(width.value, height.value);
    } // getSize

    // -------------------------------------------------------------------------
    public Rectangle getBounds() {
        Rectangle r = new Rectangle();
        fillBounds(r);
        return r;
    } // getBounds

    // -------------------------------------------------------------------------
    public void fillBounds(Rectangle r) {
        int bwidth = getBorderWidth();
        // This is the inner area inside the border and insets. Example: bounds 10,20 100x50 with a
        // border of 3 and insets of 2 give 15,25 90x40. Width and height are clamped at 0 when the
        // border and insets exceed the size.
        r.reshape(bwidth + insets.left + left.value,
                bwidth + insets.top + top.value,
                Math.max(0, getSize().width -
                        (2 * bwidth + insets.left + insets.right)),
                Math.max(0, getSize().height -
                        (2 * bwidth + insets.top + insets.bottom)));
    } // fillBounds

    // -------------------------------------------------------------------------
    public boolean contains(int x, int y) {
        // Tests against the inner area, so points on the border or insets are outside.
        return getBounds().inside(x, y);
    } // contains

    // -------------------------------------------------------------------------
    /**
     * Show the ChartElement.
     */
    public void show() {
        // setShowing already refreshes the chart when repainting is enabled. The repaint here
        // happens even when repainting is disabled.
        setShowing(true);
        if (chart != null) {
            chart.repaint();
        } // if
    } // show

    // -------------------------------------------------------------------------
    /**
     * Hides the ChartElement.
     */
    public void hide() {
        if (!showing) {
            return;
        } // if
        setShowing(false);

        if (chart != null) {
            chart.repaint();
        } // if
    } // hide

    // ----------
    // rendering
    // ----------
    // -------------------------------------------------------------------------
    /**
     * Sets the insets of this ChartElement.
     *
     * @param in the ChartElement insets
     */
    public void setInsets(Insets in) {
        // Stores the given object itself, so later changes to it affect this element. A null value
        // makes computeSize and fillBounds throw NullPointerException.
        insets = in;
        setChanged(true, 2);
    } // setInsets

    // -------------------------------------------------------------------------
    /**
     * Gets the insets from this ChartElement
     *
     * @return the insets of this ChartElement
     */
    public Insets getInsets() {
        return insets;
    } // getInsets

    // -------------------------------------------------------------------------
    /**
     * Returns true if the element is dirty (the dirty flag is then cleared)
     * or if its bounds differ from its location and size.
     *
     * @return a flag
     */
    public boolean needsUpdate() {
        // The dirty flag is consumed by the read, so each flag change reports true only once.
        if (dirty) {
            dirty = false;
            return true;
        }
        return (getLeft() != (getLocation().x) ||
                getTop() != (getLocation().y) ||
                getWidth() != (getSize().width) ||
                getHeight() != (getSize().height));
    } // needsUpdate

    // -------------------------------------------------------------------------
    /**
     * Refreshes the chart: for levels 2 and 8 it is invalidated and, unless
     * batched, validated and repainted; for level 1 it is repainted.
     */
    public void refreshChart(int level) {
        JCChart chart = getChart();
        // Nothing happens until the chart has a peer. While the chart is batched, levels with bit
        // 2 or 8 only invalidate, and level 1 does nothing.
        if (chart != null && chart.isDisplayable()) {
            if (((level & 2) > 0) || ((level & 8) > 0)) {
                synchronized (getLock()) {
                    chart.invalidate();
                    if (!chart.getIsBatched()) {
                        chart.validate();
                        if (chart.isDisplayable()) {
                            chart.repaint();
                        }
                    }
                } // sync
                return;
            } // if
            if ((level & 1) > 0) {
                synchronized (getLock()) {
                    if ((!chart.getIsBatched()) && (chart.isDisplayable())) {
                        chart.repaint();
                    }
                }
                return;
            } // if
        } // if
    } // refreshChart

    // -------------------------------------------------------------------------
    public void saveParams(String baseName, PropertySink ps) {
        // defTo is a fresh detached element. It supplies the default passed alongside each saved
        // value; its border width is the renderer's own default, not the 3 set by the chart
        // constructor.
        ChartElement defTo = new ChartElement();
        // These are substring tests on the name. Titles, headers and footers skip isShowing and
        // insets; legends skip isShowing only.
        boolean isTitle = (baseName.indexOf("footer") >= 0 ||
                baseName.indexOf("header") >= 0 ||
                baseName.indexOf("title") >= 0);
        boolean isLegend = (baseName.indexOf("legend") >= 0);
        // Bounds are written only when fixed, since auto bounds are recomputed by layout.
        if ((!left.enabled)) {
            ps.put(baseName + ".left", getLeft());
        }
        if ((!top.enabled)) {
            ps.put(baseName + ".top", getTop());
        }
        if ((!height.enabled)) {
            ps.put(baseName + ".height", getHeight());
        }
        if ((!width.enabled)) {
            ps.put(baseName + ".width", getWidth());
        }
        ps.put(baseName + ".groupingUsed", defTo.getGroupingUsed(), getGroupingUsed());
        ps.put(baseName + ".numberLocalization", defTo.getNumberLocalization(), getNumberLocalization());
        if (!isTitle && !isLegend) {
            ps.put(baseName + ".isShowing",
                    defTo.getShowing(), getShowing());
        }
        ps.put(baseName + ".borderType",
                AttributeValidator.nameOf(defTo.getBorderType(), borderTypeNames, borderTypeValues),
                AttributeValidator.nameOf(getBorderType(), borderTypeNames, borderTypeValues));
        ps.put(baseName + ".borderWidth",
                defTo.getBorderWidth(), getBorderWidth());
        // Fields are used rather than getters, so colours and fonts inherited from the chart are
        // not saved.
        ps.put(baseName + ".font", font);
        ps.put(baseName + ".foreground", foreground);
        ps.put(baseName + ".background", background);
        if (!isTitle) {
            ps.put(baseName + ".insets",
                    defTo.getInsets(), getInsets());
        }
    } // saveParams

    // -------------------------------------------------------------------------
    /**
     * Load chart element attributes from the chart's parameters.
     *
     * @param baseName the parameter name prefix, e.g. "pie.chartArea"
     * @param chart    the chart object containing properties
     */
    public void loadParams(String baseName, JCChart chart) {
        String param;
        if ((param = chart.getParam(baseName + ".font")) != null) {
            setFont(JCChart.getConverter().getFontByName(param));
        }
        if ((param = chart.getParam(baseName + ".foreground")) != null) {
            setForeground(JCChart.getConverter().getColorByName(param));
        }
        if ((param = chart.getParam(baseName + ".background")) != null) {
            setBackground(JCChart.getConverter().getColorByName(param));
        }
        // The current value is the fallback, so a missing parameter leaves the setting unchanged.
        setGroupingUsed(JCChart.getConverter().getBoolean(chart.getParam(baseName + ".groupingUsed"),
                getGroupingUsed()));
        setNumberLocalization(JCChart.getConverter().getBoolean(chart.getParam(baseName + ".numberLocalization"),
                getNumberLocalization()));
// left
        if ((param = chart.getParam(baseName + ".left")) != null) {
            try {
                // setLeft(0) returns early when left is already 0 and keeps auto on, so auto is
                // cleared explicitly to fix the zero. A value that is not an integer throws here
                // and the entry is ignored.
                if ((new Integer(param)).intValue() == 0) {
                    setLeft(0);
                    setLeftAuto(false);
                } // if
                else {
                    setLeft(JCChart.getConverter().getInt(param, getLeft()));
                }// else
            } // try
            catch (NumberFormatException nfe) {
            } // catch
        } // if
        if ((param = chart.getParam(baseName + ".top")) != null) {
            try {
                if ((new Integer(param)).intValue() == 0) {
                    setTop(0);
                    setTopAuto(false);
                } // if
                else {
                    setTop(JCChart.getConverter().getInt(param, getTop()));
                }// else
            } // try
            catch (NumberFormatException nfe) {
            } // catch
        } // if
        if ((param = chart.getParam(baseName + ".width")) != null) {
            try {
                if ((new Integer(param)).intValue() == 0) {
                    setWidth(0);
                    setWidthAuto(false);
                } // if
                else {
                    setWidth(JCChart.getConverter().getInt(param, getWidth()));
                }// else
            } // try
            catch (NumberFormatException nfe) {
            } // catch
        } // if
        if ((param = chart.getParam(baseName + ".height")) != null) {
            try {
                if ((new Integer(param)).intValue() == 0) {
                    setHeight(0);
                    setHeightAuto(false);
                } // if
                else {
                    setHeight(JCChart.getConverter().getInt(param, getHeight()));
                }// else
            } // try
            catch (NumberFormatException nfe) {
            } // catch
        } // if
// border
        setBorderType(JCChart.getConverter().getIntFromTable(
                chart.getParam(baseName + ".borderType"),
                baseName + " border type",
                borderTypeNames, borderTypeValues,
                getBorderType()));
        setBorderWidth(JCChart.getConverter().getInt(chart.getParam(baseName + ".borderWidth"),
                getBorderWidth()));
// showing
        setShowing(JCChart.getConverter().getBoolean(chart.getParam(baseName + ".isShowing"),
                getShowing()));
        setInsets(JCChart.getConverter().getInsets(chart.getParam(baseName + ".insets"),
                getInsets()));
    } // loadParams
} // ChartElement
