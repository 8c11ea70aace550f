/*
 * Places a text label on a chart in one of three ways: at fixed pixel coordinates, at a point
 * given in data values, or at a selected data point. It then shifts the label by an anchor
 * direction and a pixel offset. Setters store the attachment settings and mark the label changed.
 * refresh() computes the position under the chart lock, using the data view from getDataView2(),
 * and paint() calls refresh() first and may then draw a connector line. saveParams and loadParams
 * write and read the same settings as keyed name-value pairs, with the anchor and attach method
 * stored by their label names.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

import jclass.chart.JCChart;

public class AttachedLabel extends ChartComponent implements Serializable, AxisLinkable {
    /**
     * The default of 9 is the Center entry of anchorValues.
     */
    public int anchor = 9;
    /**
     * The default of 1 is Attach_Coord, so a new label is placed at attachX/attachY.
     */
    public int attachMethod_ = 1;
    public int attachX;
    public int attachY; // for coords 

    public double dataAttachX; // for datacoords
    public double dataAttachY;
    public int offsetX;
    public int offsetY;
    public DataPointSelection dataIndex; // for dataindex
    public ChartData dataView;
    public boolean dwellLabel_ = false;
    public int dwellDelay;
    public boolean connected_ = false;
    /**
     * The attach position before any anchor shift or offset. refresh() sets it to null when the
     * position cannot be computed, and paint() uses it for the plot-area check and as the start of
     * the connector line.
     */
    public Point attachPoint_;
    public Point labelPoint; // actual placement of label if attached

    /**
     * This array and attachMethodLabels are parallel: the same index pairs a stored value with its
     * saved name.
     */
    public static final int[] attachMethodValues = {
        0, 1, 2, 3
    };
    public static final String attachMethodLabels[] = {
        "Attach_None", "Attach_Coord", "Attach_Datacoord", "Attach_Dataindex"
    };
    /**
     * Parallel to anchorLabels. saveParams and loadParams convert between the two by index.
     */
    public static final int[] anchorValues = {
        10, // Auto
        9, // Center
        1, // NE
        6, // SE
        3, // NW
        8, // SW
        2, // N
        7, // S
        4, // E
        5, // W
    };
    public static final String[] anchorLabels = {
        "Auto", "Center", "Northeast", "Southeast", "Northwest", "Southwest", "North",
        "South", "East", "West",
    };
    /**
     * A static counter shared by every instance. Each dataindex label saved by saveParams takes
     * the next number for its AttachIndexN name.
     */
    public static int attachIndexCounter;

    public AttachedLabel(String label, boolean isRich) {
        setText(label, isRich);
        setParent((AxisConfig) null);
        showing = true;
    }

    public AttachedLabel() {
        setText("label", false);
        showing = true;
    }

    /**
     * Marks the label changed before taking the chart lock. If no data view can be found, the
     * label is left where it is.
     */
    public void refresh() {
        markChanged(true, 2, false);
        synchronized (getLock()) {

            super.refresh();

            Point location = null;
            ChartData dataView2 = getDataView2();
            if (dataView2 != null) {

                // half the size of the label
                int lw = getWidth() / 2;
                int lh = getHeight() / 2;
                try {
                    switch (attachMethod_) {

                        case 1: // coord
                            location = new Point(attachX, this.attachY);
                            break;
                        case 2: // datacoord
                            // valuesToPoint gives a pixel point for the data values. Subtracting
                            // the drawing area origin makes it relative to that area; if the area
                            // cannot be read, the point stays as returned.
                            location = dataView2.valuesToPoint(dataAttachX, dataAttachY);
                            try {
                                Rectangle chartArea = getChart2().getDrawingArea();
                                location.x -= chartArea.x;
                                location.y -= chartArea.y;
                            } catch (Exception e) {
                            }
                            break;
                        case 3: // dataindex
                            // pickToPoint maps the selected data point to pixels, and the result
                            // is then made relative to the drawing area in the same way.
                            location = dataView2.pickToPoint(dataIndex);
                            try {
                                Rectangle chartArea = getChart2().getDrawingArea();
                                location.x -= chartArea.x;
                                location.y -= chartArea.y;
                            } catch (Exception e) {
                            }
                            break;
                        default:
                            // no attachment: the label is not placed
                            return;
                    }
                } catch (Exception e) {
                    // Any failure during the lookup, including a null point from the data view, is
                    // treated as a point that cannot be placed.
                    location = null;
                }

                if (location == null) {
                    attachPoint_ = null;
                    // An unplaceable label is moved to (-9999, -9999). Its changed flag is not
                    // cleared in this case.
                    location = new Point(-9999, -9999);
                } else {

                    // A copy of the point is kept before the shifts below change location.
                    attachPoint_ = new Point(location.x, location.y);

                    //translate location by 1/2 Width and Height
                    location.x -= lw;
                    location.y -= lh;

                    // horizontal shift by anchor
                    switch (anchor) {
                        case 1: // Northeast
                        case 4: // East
                        case 6: // Southeast
                            location.x += lw;
                            break;
                        case 3: // Northwest
                        case 5: // West
                        case 8: // Southwest
                            location.x -= lw;
                            break;
                        default:
                            break;
                    }

                    // vertical shift by anchor
                    switch (anchor) {
                        case 1: // Northeast
                        case 2: // North
                        case 3: // Northwest
                            location.y -= lh;
                            break;
                        case 6: // Southeast
                        case 7: // South
                        case 8: // Southwest
                            location.y += lh;
                            break;
                        default:
                            break;
                    }

                    // The user offset is applied after the anchor shift, so it moves the label
                    // away from the anchored position.
                    location.x += offsetX;
                    location.y += offsetY;

                    // The changed flag is cleared only after a successful placement.
                    setChanged(false, 0);
                }
                setLocation(location.x, location.y);
                labelPoint = new Point(location.x, location.y);
            }
        }
    }

    /**
     * Recomputes the position on every paint before drawing.
     */
    public void paint(Graphics g) {

        synchronized (getLock()) {
            refresh();
            ChartData dataView2 = getDataView2();
            // The clipping and connector logic applies only to data-based attachment (methods 2
            // and 3) with a computed attach point, and only when the plot type is not 11.
            if (dataView2 != null && dataView2.getPlotType() != 11
                    && (attachMethod_ == 2 || attachMethod_ == 3)
                    && attachPoint_ != null) {
                Rectangle chartArea = getChart2().getChartArea().plotRectangle;
                Rectangle innerBounds = getChart2().getChartArea().getBounds();
                // If the attach point lies outside the plot rectangle (offset by the chart area's
                // bounds), the method returns early and super.paint is skipped, so the label is
                // not drawn at all.
                if (attachPoint_.x < chartArea.x + innerBounds.x
                        || attachPoint_.x > chartArea.x + innerBounds.x + chartArea.width
                        || attachPoint_.y < chartArea.y + innerBounds.y
                        || attachPoint_.y > chartArea.y + innerBounds.y + chartArea.height) {
                    return;
                }
                if (connected_ && labelPoint != null) {
                    // The connector runs from the attach point to the centre of the label.
                    g.drawLine(attachPoint_.x, attachPoint_.y, labelPoint.x + getWidth() / 2,
                            labelPoint.y + getHeight() / 2);
                }
            }
            super.paint(g);
        }
    }

    /**
     * Accepts only the anchor codes 1 to 10 and throws for any other value. Setting the current
     * value returns early without marking the label changed.
     */
    public void setAnchor(int anchor) {
        synchronized (this) {
            if (anchor == this.anchor) {
                return;
            }
            switch (anchor) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                    this.anchor = anchor;
                    break;
                default:
                    throw new IllegalArgumentException(Resources.getString("jclass.chart.Key48"));
            }
        }
        setChanged(true, 2);
    }

    /**
     * Return actual anchor
     */
    public int getAnchor() {
        return anchor;
    }

    /**
     * Accepts only methods 0 to 3. Unlike setAnchor, it takes no lock.
     */
    public void setAttachMethod(int attachMethod) {
        if (attachMethod == attachMethod_) {
            return;
        }
        switch (attachMethod) {
            case 0:
            case 1:
            case 2:
            case 3:
                attachMethod_ = attachMethod;
                break;
            default:
                throw new IllegalArgumentException(Resources.getString("jclass.chart.Key52"));
        }
        setChanged(true, 2);
    }

    public int getAttachMethod() {
        return attachMethod_;
    }

    /**
     * Stores pixel coordinates and marks the label changed but, unlike the data setters, does not
     * refresh at once.
     */
    public void setAttachPoint(Point loc) {
        attachX = loc.x;
        attachY = loc.y;
        setChanged(true, 2);
    }

    public Point getAttachPoint() {
        return new Point(attachX, attachY);
    }

    public void setDataView(ChartData dv) {
        dataView = dv;
        setChanged(true, 2);
    }

    /**
     * When no view has been set explicitly, this falls back to the chart's first data view. Any
     * exception, such as having no chart, yields null, and refresh() then does nothing.
     */
    public ChartData getDataView2() {
        try {
            if (dataView == null) {
                return getChart().getDataView(0);
            } else {
                return dataView;
            }
        } catch (Exception ex) {
        }
        return null;
    }

    public void setDataAttachPoint(DoublePoint vp) {
        dataAttachX = vp.x;
        dataAttachY = vp.y;
        setChanged(true, 2);
        // The position is recomputed at once so the new point takes effect without waiting for a
        // paint.
        refresh();
    }

    public DoublePoint getDataAttachPoint() {
        return new DoublePoint(dataAttachX, dataAttachY);
    }

    public void setDataIndex(DataPointSelection cp) {
        dataIndex = cp;
        setChanged(true, 2);
        refresh();
    }

    public DataPointSelection getDataIndex() {
        return dataIndex;
    }

    public void setOffset(Point off) {
        offsetX = off.x;
        offsetY = off.y;
        setChanged(true, 2);
        refresh();
    }

    public Point getOffset() {
        return new Point(offsetX, offsetY);
    }

    public void setConnected(boolean con) {
        if (con == connected_) {
            return;
        }
        synchronized (this) {
            connected_ = con;
        }
        setChanged(true, 2);
    }

    public boolean isConnected() {
        return connected_;
    }

    /**
     * A dwell label is hidden (showing is set to false) and registered in the chart's dwell list.
     * Turning dwell off shows the label again and removes it from the list.
     */
    public void setDwellLabel(boolean b) {
        if (b == dwellLabel_) {
            return;
        }
        synchronized (this) {
            dwellLabel_ = b;
            showing = !b;
        }
        JCChart c = getChart();
        if (c != null) {
            if (b) {
                c.addToDwellLabels(this);
            } else {
                c.removeFromDwellLabels(this);
            }
        }
        setChanged(true, 2);
    }

    public boolean isDwellLabel() {
        return dwellLabel_;
    }

    public void setDwellDelay(int delay) {
        dwellDelay = delay;
    }

    public int getDwellDelay() {
        return dwellDelay;
    }

    public JCChart getChart2() {
        return getChart();
    }

    /**
     * Does the label attach to this value (only applies if dataindex attach)
     *
     */
    public boolean isAttachedTo(DataPointSelection cp) {
        // Matches only for dataindex attachment. The comparison uses DataPointSelection.equals,
        // and a null argument never matches.
        if (attachMethod_ != 3) {
            return false;
        }
        if (cp == null || !cp.equals(dataIndex)) {
            return false;
        }
        return true;
    }

    /**
     * Saves the object's state as a string.
     *
     * @param key the name to be associated with this instance of the object.
     *
     * @param appendTo the object to which the new name-value pairs will be
     * appended.
     */
    public void saveParams(String key, PropertySink appendTo) {
        // o holds the default values
        AttachedLabel o = new AttachedLabel();

        // The attach method is always written. Only the position fields for that method follow.
        super.saveParams(key, appendTo);
        appendTo.put(key + ".attachMethod",
                AttributeValidator.nameOf(attachMethod_, attachMethodLabels, attachMethodValues));

        switch (attachMethod_) {
            case 2:
                appendTo.put(key + ".dataAttachX", dataAttachX);
                appendTo.put(key + ".dataAttachY", dataAttachY);
                break;
            case 3:
                if (getDataIndex() == null) {
                    break;
                }
                // the data index is saved under the name AttachIndexN
                appendTo.put(key + ".dataIndex", "AttachIndex" + (attachIndexCounter + 1));
                // With the counter at 0, this writes dataIndex=AttachIndex1 and
                // IndexName1=AttachIndex1. The selection's own state is then saved under
                // AttachIndex1.
                appendTo.put("IndexName" + (attachIndexCounter + 1), "AttachIndex" + (attachIndexCounter + 1));
                getDataIndex().saveState("AttachIndex" + (attachIndexCounter + 1),
                        appendTo);
                // increment the static counter
                attachIndexCounter++;
                break;
            default:
                // Methods 0 and 1 store the pixel attach point.
                appendTo.put(key + ".attachX", attachX);
                appendTo.put(key + ".attachY", attachY);
        }

        // These calls pass the default taken from the fresh instance o along with the current
        // value.
        appendTo.put(key + ".anchor",
                AttributeValidator.nameOf(o.anchor, anchorLabels, anchorValues),
                AttributeValidator.nameOf(anchor, anchorLabels, anchorValues));
        appendTo.put(key + ".offsetX", o.offsetX, offsetX);
        appendTo.put(key + ".offsetY", o.offsetX, offsetY);
        appendTo.put(key + ".isDwellLabel", o.dwellLabel_, dwellLabel_);
        appendTo.put(key + ".isConnected", o.connected_, connected_);
        appendTo.put(key + ".isShowing", o.showing, showing);
        appendTo.put(key + ".dwellDelay", o.dwellDelay, dwellDelay);
        // The data view is written only when one was set explicitly, not when the chart's first
        // view is used as the fallback.
        if (dataView != null) {
            ActionAxisFactory factory = new ActionAxisFactory();
            appendTo.put(key + ".dataView",
                    factory.encodeDataView(getChart(), dataView.getTitle(), "data"));
        }
    }

    /**
     * Loads an object's state from the chart's parameters.
     *
     * @param key the keyword-value pair identifier
     * @param from the chart to read the parameters from.
     */
    public void loadParams(String key, JCChart from) {
        // Each parameter falls back to the current value when it is absent. The attach method is
        // set before the position fields, and setDataIndex comes last, which triggers a refresh.
        super.loadParams(key, from);
        setAnchor(JCChart.getConverter().getIntFromTable(from.getParam(key + ".anchor"),
                "anchor", anchorLabels, anchorValues, getAnchor()));
        setAttachMethod(JCChart.getConverter().getIntFromTable(from.getParam(key + ".attachMethod"),
                "attachMethod", attachMethodLabels, attachMethodValues, getAttachMethod()));
        attachX = JCChart.getConverter().getInt(from.getParam(key + ".attachX"), attachX);
        attachY = JCChart.getConverter().getInt(from.getParam(key + ".attachY"), attachY);
        dataAttachX = JCChart.getConverter().getDouble(from.getParam(key + ".dataAttachX"), dataAttachX);
        dataAttachY = JCChart.getConverter().getDouble(from.getParam(key + ".dataAttachY"), dataAttachY);
        offsetX = JCChart.getConverter().getInt(from.getParam(key + ".offsetX"), offsetX);
        offsetY = JCChart.getConverter().getInt(from.getParam(key + ".offsetY"), offsetY);
        setDwellLabel(JCChart.getConverter().getBoolean(from.getParam(key + ".isDwellLabel"),
                isDwellLabel()));
        setConnected(JCChart.getConverter().getBoolean(from.getParam(key + ".isConnected"),
                isConnected()));
        setShowing(JCChart.getConverter().getBoolean(from.getParam(key + ".isShowing"),
                getShowing()));
        setDwellDelay(JCChart.getConverter().getInt(from.getParam(key + ".dwellDelay"),
                getDwellDelay()));

        ActionAxisFactory f = new ActionAxisFactory();
        setDataView(f.decodeDataView(from, from.getParam(key + ".dataView"), getDataView2()));
        setDataIndex(f.decodeDataIndex(from,
                from.getParam(key + ".dataIndex"), getDataIndex()));
    }

}
