/*
 * Translates the chart's axes by mouse drag. onSelect sorts the host's two action axes into one
 * horizontal and one vertical axis, tells the chart a translation starts on each editable one, and
 * records each axis's scale factor. onHover turns the mouse movement since the last event into a
 * whole percent of the host size, scales it by that recorded factor and asks the chart to
 * translate. onPan leaves simple mode. onSelect must run first, since onHover ignores events until
 * lastPoint is set.
 */
package jclass.chart;

import java.awt.Point;

import unnamed.AxisConfig;
import unnamed.ChartHandler;
import unnamed.Resources;

/**
 * Axis translation event listener.
 */

public class TranslateHandler extends ChartHandler {

    // there can be a horizontal axis that can be translated
    public AxisConfig horizontalAxis;

    // and a vertical axis that can be translated
    public AxisConfig verticalAxis;

    // last mouse point
    public Point lastPoint;

    // scale factors of the axes when the translation started
    public double xAnchor, yAnchor;

    public TranslateHandler() {

    }

    /**
     * Starts the translation of the horizontal and vertical axes.
     */
    public void onSelect(int px, int py) {

        // Two action axes with the same orientation can't be split into a horizontal and a
        // vertical one, so a message is shown and no drag state is set.
        if (host.horizActionAxis != null && host.vertActionAxis != null &&
            host.horizActionAxis.isVertical() == host.vertActionAxis.isVertical()) {
            ErrorDialog.showMessage(Resources.getString("jclass.chart.Key45"));
            return;
        }

        host.simpleMode = true;
        lastPoint = new Point(px, py);
        // Cleared first so that an axis from an earlier drag is not reused when an action axis is
        // null.
        horizontalAxis = null;
        verticalAxis = null;

        // assign the first axis
        if (host.horizActionAxis != null) {
            // Each action axis goes into the slot of its own orientation, whichever host field
            // holds it.
            if (host.horizActionAxis.isVertical()) {
                verticalAxis = host.horizActionAxis;
            } else {
                horizontalAxis = host.horizActionAxis;
            }
        }
        // assign the second axis
        if (host.vertActionAxis != null) {
            if (host.vertActionAxis.isVertical()) {
                verticalAxis = host.vertActionAxis;
            } else {
                horizontalAxis = host.vertActionAxis;
            }
        }

        // start the translation
        if (horizontalAxis != null && horizontalAxis.editable) {
            if (getChart() != null) {
                getChart().translateStart(horizontalAxis);
            }
        }
        if (verticalAxis != null && verticalAxis.editable) {
            if (getChart() != null) {
                getChart().translateStart(verticalAxis);
            }
        }

        // get the translation factor
        if (horizontalAxis != null) {
            // Read once at the start, so every step of this drag uses the same rate of axis value
            // per percent moved.
            xAnchor = horizontalAxis.getScaleFactor();
        }
        if (verticalAxis != null) {
            yAnchor = verticalAxis.getScaleFactor();
        }
    }

    public void onHover(int px, int py) {
        if (lastPoint == null) {
            return; //don't handle drag for nonexistent lastPoint
        }
        int pixels;
        double deltaValue;
        boolean containsValidAxis = false;

        if (horizontalAxis != null && horizontalAxis.editable) {
            // Whole percent of the host width moved since the last event, positive when the mouse
            // moves left; e.g. width 400 and a 10-pixel move left give 100*10/400 = 2, so the
            // shift is 2% of xAnchor. Moves under 1% truncate to 0 and translate nothing.
            pixels = 100 * (lastPoint.x - px) / host.getSize().width;
            if (pixels != 0) {
                deltaValue = xAnchor * pixels / 100.0D;

                if (getChart() != null) {
                    getChart().translate(deltaValue, horizontalAxis, false);
                }
                containsValidAxis = true;
            }
        }
        if (verticalAxis != null && verticalAxis.editable) {
            // The vertical sign is reversed: moving down, with py above lastPoint.y, gives a
            // positive percent of the host height.
            pixels = 100 * (py - lastPoint.y) / host.getSize().height;
            if (pixels != 0) {
                deltaValue = yAnchor * pixels / 100.0D;

                if (getChart() != null) {
                    getChart().translate(deltaValue, verticalAxis, false);
                }
                containsValidAxis = true;
            }
        }
        // Updated even when no axis moved, so each step measures from the previous event rather
        // than from the press.
        lastPoint.x = px;
        lastPoint.y = py;
        
        // The host is marked changed only when some axis was actually translated.
        if (containsValidAxis) {
            host.setChanged(true, 2);
        }
    }

    public void onZoom(int px, int py) {

    }

    /**
     * Ends the drag by leaving simple mode and, if the host is already flagged as changed, setting
     * the flag again with the same arguments used during the drag.
     */
    public void onPan(int px, int py) {
        host.simpleMode = false;
        if (host.changed) {
            host.setChanged(true, 2);
        }
    }
}
