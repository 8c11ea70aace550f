/*
 * Zooms the chart to a box dragged with the mouse. onSelect records the press point, onHover draws
 * a rectangle that follows the mouse, and onPan removes it, maps the box corners to axis values
 * and asks the chart to zoom each editable axis. The code erases a box by drawing it a second time
 * with the same corners, so each drawn box has to be drawn again exactly once before its corners
 * change.
 */
package jclass.chart;

import java.awt.Point;
import java.awt.Rectangle;

import unnamed.AxisConfig;
import unnamed.ChartHandler;
import unnamed.Resources;

/**
 * The class extends on the default chart handler to add zooming
 */
public class ZoomHandler extends ChartHandler {

    /**
     * endPoint stays null until the first move, which means no box is on screen yet.
     */
    public Point startPoint, endPoint;

    /**
     * Remembers the start point of the zoom box.
     */
    public void onSelect(int px, int py) {
        startPoint = new Point(px, py);
        endPoint = null;
    }

    /**
     * Draw the selection box
     */
    public void onHover(int px, int py) {
        // Moves without a recorded press are ignored.
        if (startPoint == null) {
            return;
        }

        if(endPoint == null) {
            endPoint = new Point(px, py);
            host.drawSelectionRect(endPoint, startPoint);
        } else {
            // Draws the old box again to erase it, then draws the new one at the moved corner.
            host.drawSelectionRect(endPoint, startPoint);
            endPoint.x = px;
            endPoint.y = py;
            host.drawSelectionRect(endPoint, startPoint);
        }
    }

    /**
     * Draw the selection box
     */
    public void onZoom(int px, int py) {
        // Draws a box to the given point without erasing a previous one.
        endPoint = new Point(px, py);
        host.drawSelectionRect(endPoint, startPoint);
    }

    public void onPan(int px, int py) {
        AxisConfig horizontalAxis = null;
        AxisConfig verticalAxis = null;
        boolean shouldZoom = false;
        double start = 0;
        double end = 0;

        // cleanup
        host.drawSelectionRect(endPoint, startPoint);
        Rectangle bounds = host.getBounds();

        // figure out how to zoom the chart, horizontal/vertical
        if (host.horizActionAxis.isVertical() == true &&
            host.vertActionAxis.isVertical() == false) {
            // horizActionAxis is the vertical one here, so the two are swapped.
            horizontalAxis = host.vertActionAxis;
            verticalAxis = host.horizActionAxis;
        } else if (host.horizActionAxis.isVertical() == false &&
            host.vertActionAxis.isVertical() == true) {
            horizontalAxis = host.horizActionAxis;
            verticalAxis = host.vertActionAxis;
        } else {
            // Same-orientation axes leave both local axes null, so nothing is zoomed and the host
            // is not marked changed; only a message is printed.
            System.out.println(Resources.getString("jclass.chart.Key153"));
        }

        // a very small drag zooms into a box around the release point
        if ((Math.abs(px - startPoint.x) + Math.abs(py - startPoint.y)) < 7) {
            // Drags under 7 pixels in summed x and y distance become a box reaching up to 10
            // pixels on each side of the release point, clipped to the host bounds; e.g. release
            // at (50,60) well inside the bounds gives corners (40,50) and (60,70).
            int boxSize = 10; //size of imposed box

            // determine the box size

            startPoint.x = Math.max(px - boxSize, bounds.x);
            px = Math.min(px + boxSize, bounds.x + bounds.width);

            startPoint.y = Math.max(py - boxSize, bounds.y);
            py = Math.min(py + boxSize, bounds.y + bounds.height);
        }

        if (horizontalAxis != null && horizontalAxis.editable) {
            // Pixels are made relative to the host bounds before conversion; start comes from the
            // press corner and end from the release corner, in drag order.
            start = horizontalAxis.pixelToValue(startPoint.x - bounds.x);
            end = horizontalAxis.pixelToValue(px - bounds.x);
            if (getChart() != null) {
                getChart().zoom(start, end, horizontalAxis, false);
            }
            shouldZoom = true;
        }

        if (verticalAxis != null && verticalAxis.editable) {
            start = verticalAxis.pixelToValue(startPoint.y - bounds.y);
            end = verticalAxis.pixelToValue(py - bounds.y);

            if (getChart() != null) {
                getChart().zoom(start, end, verticalAxis, false);
            }
            shouldZoom = true;
        }

        // The host is flagged only if at least one editable axis was zoomed.
        if (shouldZoom) {
            host.setChanged(true, 2);
        }
    }
}
