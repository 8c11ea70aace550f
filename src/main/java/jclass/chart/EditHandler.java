/*
 * Lets the mouse change a data point's value. onSelect hit-tests the click and asks the owning
 * renderer to select the point, onHover and onZoom show drag feedback, and onPan writes the value
 * under the release position back to the series. Charts of plot type 11 are excluded by leaving
 * targetDraw null, so the later calls do nothing.
 */
package jclass.chart;

import java.awt.Point;

import unnamed.ChartDraw;
import unnamed.ChartHandler;
import unnamed.DataPointSelection;

//	EditHandler allows data point editing using the mouse.

public class EditHandler extends ChartHandler
{
	/**
	 * Creates a new EditHandler.
	 */

	public EditHandler()
	{
	}

	public ChartDraw targetDraw;
	public DataPointSelection hitItem;

	public void onSelect(int x, int y)
	{
		targetDraw = null;
		hitItem = host.hitTest(new Point(x, y), null, -1);
		if (hitItem == null || hitItem.series == null) {
			return;
		}
		targetDraw = host.getRenderer(hitItem.series.chart);
		if (targetDraw == null)
			return;
		if (targetDraw.chart.getPlotType() == 11) {
			targetDraw = null;
			return;
		}
		targetDraw.select(hitItem);
	}

	public void onHover(int x, int y)
	{
		if (hitItem == null || targetDraw == null)
			return;
		targetDraw.drag(hitItem, x, y);
	}

	public void onZoom(int x, int y)
	{
		onHover(x, y);
	}

	public void onPan(int x, int y)
	{
		if (hitItem == null || targetDraw == null) {
			return;
		}

		int dragOffset = targetDraw.hitOffset(hitItem, x, y);

		// target of drag is a percentage stack
		if (targetDraw.chart.getPlotType() == 10 &&
			targetDraw.chart.getStackHelper().is100Percent()) {

			// For a 100-percent stack the axis value is a percentage of the column total, so 25 on
			// the axis with a column total of 80 stores 20.
			double percentageTarget = targetDraw.chart.yAxis.pixelToValue(dragOffset);
			percentageTarget *= (((SBarChartDraw)targetDraw).columnTotals[hitItem.point]);
			percentageTarget /= 100D;
			hitItem.series.setValue(hitItem.point, percentageTarget);

		} else {
			// other formats are regular axis coordinates
			hitItem.series.setValue(hitItem.point, hitItem.series.chart.yAxis.pixelToValue(dragOffset));
		}
	}

}
