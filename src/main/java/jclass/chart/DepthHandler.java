package jclass.chart;

import java.awt.Point;

import unnamed.ChartHandler;
import unnamed.MathUtil;

public class DepthHandler extends ChartHandler
{
	/**
	 * Creates a new DepthHandler.
	 */

	public DepthHandler()
	{
		super();
	}

	public boolean enabled = false;

	public Point dragStart;	// point at user click
	public Point lastPoint;	// last point during drag
	public int startDepth;		// depth at user click
	public boolean inverted = false;

	public void onSelect(int x, int y)
	{
		if (host != null)
			host.simpleMode = true;

		dragStart = new Point(x, y);
		lastPoint = null;

		if (host == null || getChart() == null || getChart().getChartArea() == null)
			return;

		// depth can only be dragged when the chart area allows it
		if (!getChart().getChartArea().flat) {
			enabled = false;
		} else {
			enabled = true;
		}

		startDepth = host.getDepth();
		// For chart type 11, dragging down reduces the depth instead of increasing it.
		inverted = (getChart().getDataView(0).getPlotType() == 11);
	}

	public void onHover(int x, int y)
	{
		if (!enabled)
			return;

		if (dragStart == null)
			return;

		// The first hover only records a position and does not change the depth.
		if (lastPoint == null) {
			lastPoint = new Point(x, y);
			return;
		}

		if (y == lastPoint.y && x == lastPoint.x)
			return;

		// mouse drag always moves up or down, but effect depends on chart type
		int yDelta = (y - dragStart.y);
		// Depth follows the total vertical drag since the click. Example: startDepth 100 with a
		// 30-pixel drag down gives 130, or 70 when inverted.
		int newDepth = (inverted ? startDepth - yDelta : startDepth + yDelta);
		// Clamped to the range 0 to 500.
		newDepth = (int)MathUtil.clamp(newDepth, 0.0, 500.0);
		lastPoint.x = x;
		lastPoint.y = y;
		if (newDepth != host.getDepth())
			host.setDepth(newDepth);
	}

	public void onZoom(int x, int y)
	{
	}

	public void onPan(int x, int y)
	{
		// Ends the interaction started in onSelect and reports change type 2 when something
		// changed.
		host.simpleMode = false;
		if (host.changed) {
			host.setChanged(true, 2);
		}
	}
}
