package jclass.chart;

import java.awt.Point;

import unnamed.ChartHandler;
import unnamed.MathUtil;

/**
 * Volume rotation event listener.
 */
public class RotateHandler extends ChartHandler {

    public boolean rotatable = false;

    // the mouse location when the rotation started and the last one handled
    public Point startPoint, lastPoint;

    // the rotation specification when the rotation started
    public int startXRotation ,startYRotation;

    public boolean invertedY = false;

    public RotateHandler() {

    }

    public void onSelect(int px, int py) {
        host.simpleMode = true;
        startPoint = new Point(px, py);
        lastPoint = null;
        // Rotation is allowed only with a nonzero depth, and only when there is no chart
        // area or it has a view drawn in 3-D (flat).
        if (host.getDepth() != 0 &&
        		(getChart() == null || getChart().getChartArea() == null || 
        		getChart().getChartArea().flat)) {
        	
            rotatable = true;
        } else {
            rotatable = false;
        }
        // Each hover applies the total movement since the press to these start values, not to the
        // latest rotation.
        startXRotation = host.getElevation();
        startYRotation = host.getRotation();

        // chart type 11 only rotates about the x-axis, in the reverse direction
        invertedY = getChart() != null &&
            getChart().getDataView(0).getPlotType() == 11;
    }

    public void onHover(int px, int py) {
        if (!rotatable) return;

        // no press recorded
        if (startPoint == null) return;

        // The first hover only records its position, and repeated positions are ignored.
        if (lastPoint == null) {
            lastPoint = new Point(px, py);
            return;
        } else if (py == lastPoint.y && px == lastPoint.x) {
            return;
        }

        int diffY = py - startPoint.y;
        int diffX = px - startPoint.x;

        // A drag across the full chart size turns 90 degrees. Example: width 300 and diffX 150
        // give 45 degrees, the clamp limit.
        double yScale = 90.0/host.getSize().width;
        double xScale = 90.0/host.getSize().height;

        int processedX = startXRotation;
        int processedY = startYRotation;

        if (invertedY)
            processedX -= (diffY * xScale);
        else {
            processedY -= (diffX * yScale);
            processedX +=  (diffY * xScale);
        }

        processedX = (int)MathUtil.clamp(processedX, -45.0, 45.0);
        processedY = (int)MathUtil.clamp(processedY, -45.0, 45.0);

        lastPoint.x = px;
        lastPoint.y = py;

        // The setters are called only when a value actually changes.
        if (processedX != host.getElevation()
            || processedY != host.getRotation()) {

            host.setElevation(processedX);
            host.setRotation(processedY);
        }
    }

    public void onZoom(int px, int py) {
    }

    public void onPan(int px, int py) {
        // Ends the drag, and reports change code 2 only if something changed.
        host.simpleMode = false;
        if (host.changed) {
            host.setChanged(true, 2);
        }
    }
}
