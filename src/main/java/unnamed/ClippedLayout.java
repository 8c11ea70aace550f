package unnamed;

import java.awt.Rectangle;

/**
 * A cell layout that, for the first column, shortens the segment
 * rectangle by its offset from the start of the first segment.
 */
public class ClippedLayout extends CellRenderer {

	public ClippedLayout() {}
	public ClippedLayout(GridModel myModel) {
		super(myModel);
	}

	public void layoutCell(
		int col, 
		Rectangle draw, 
		Rectangle segDrawRect) 
	{
		// Only column 0 or below, with a non-null draw rectangle, is clipped.
		if(draw==null || col > 0) {
			super.layoutCell(col,draw,segDrawRect);
		} else {
			// The width shrinks by the segment's offset from the start of segment 0. For example,
			// x 25, start 10 and width 100 give 85.
			segDrawRect.width -= segDrawRect.x - model.getSegmentStart(0);
		}
	}
}
