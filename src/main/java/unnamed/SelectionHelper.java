/*
 * Repaints the grid cells touched by a selection range in a GridView. selectRegion clips the work
 * to the visible range. It covers whole-row, whole-column and header ranges, frozen rows and
 * columns, and spanned cells, sending each cell through selectCell. selectCell repaints one cell
 * and checks the view's span list first when that list is non-empty.
 */
package unnamed;

public class SelectionHelper
{

	public static void selectCell(GridView gv, int c, int r)
	{
		if (gv.rowSizes.spans.size() == 0)
		{
			gv.repaintCell(c, r);
			return;
		}
		GridPoint p = new GridPoint();
		// When findSpan does not return -999, the repaint uses p's row and column instead of the
		// given ones.
		if (gv.rowSizes.findSpan(c, r, p) != -999)
		{
			gv.repaintCell(p.row, p.col);
		}
		else
		{
			gv.repaintCell(c,r);
		}
	}

	/**
	 * Synchronized on the class, so calls for different views also run one at a time; nothing
	 * happens for a hidden view or a null visible range.
	 */
	public static synchronized void selectRegion(GridView gv, CellRange ncr)
	{
		CellRange s = new CellRange();
		if(!gv.isVisible() )
			return;
		CellRange cr = gv.getVisibleRange();
		if(cr==null)
			return;

		int startRow = cr.startRow;
		int endRow = cr.endRow;
		int startCol = cr.startCol;
		int endCol = cr.endCol;

		int row = 0;

		// An endCol of Integer.MAX_VALUE marks whole rows, so only the row header cells at column
		// -1 are repainted, frozen rows first.
		if(ncr.endCol == Integer.MAX_VALUE)	//rows
		{
			if(gv.frozenRows>0)
			{
				for(row=0;row<gv.frozenRows;row++)
					if(ncr.isRowWithin(row))
						selectCell(gv,row,-1);
			}
			for(row=startRow;row<=endRow;row++)
				if(ncr.isRowWithin(row))
					selectCell(gv,row,-1);
		}
		if(ncr.endRow == Integer.MAX_VALUE)	//columns
		{
			if(gv.frozenColumns>0)
			{
				for(int col=0;col<=gv.frozenColumns;col++)
					if(ncr.isColumnWithin(col))
						selectCell(gv,-1,col);
			}
			for(int col=startCol;col<=endCol;col++)
				if(ncr.isColumnWithin(col))
					selectCell(gv,-1,col);

		}

		// Both row bounds at -1 mark a column-header range, checked with containsCell at row -1.
		if(ncr.startRow==-1 && ncr.endRow==-1)
		{
			for(int col=startCol;col<=endCol;col++)
				if(ncr.containsCell(-1,col))
					selectCell(gv,-1,col);
			//fix headers
			if(gv.frozenColumns>0)
			{
				for(int col=0;col<=gv.frozenColumns;col++)
					if(ncr.containsCell(-1,col))
						selectCell(gv,-1,col);
			}
		}
		if(ncr.startCol==-1 && ncr.endCol==-1)
		{
			for(row=startRow;row<=endRow;row++)
				if(ncr.containsCell(row,-1))
					selectCell(gv,row,-1);
			//fix "frozen" headers
			if(gv.frozenRows >0)
			{
				for(row=0;row<=gv.frozenRows;row++)
					if(ncr.containsCell(row,-1))
						selectCell(gv, row,-1);
			}
		}
		//repaint the selected cells, or the whole region when nothing is spanned
		if(gv.rowSizes.spans.size()!=0)
		{
			// With spans present, each visible cell is repainted singly so that selectCell can
			// look up its span.
			for(row=startRow;row<=endRow;row++)
			{
				for(int col=startCol;col<=endCol;col++)
				{
					if(ncr.containsCell(row,col))
						selectCell(gv,row,col);
				}
			}
		}else
		{
			// Normalizes ncr so start is not above end; rows 8..3 become 3..8 before overlapping
			// with the visible range.
			s.startRow = Math.min(ncr.startRow,ncr.endRow);
			s.endRow  = Math.max(ncr.startRow,ncr.endRow);
			s.startCol = Math.min(ncr.startCol,ncr.endCol);
			s.endCol  = Math.max(ncr.startCol,ncr.endCol);
			if(s.overlaps(cr))
			{
				CellRange tmp = s.intersection(cr);
				// The chart panel is looked up from the intersection's top-left cell. With no panel,
				// nothing is repainted here.
				ChartPanel cp = ChartPanel.panelAt(gv,tmp.startRow,tmp.startCol);
				if(cp!=null)
					cp.repaintBounds(tmp);
			}
		}
		//fix frozen columns
		for(row=startRow;row<=endRow;row++)
		{
			// Runs even with no frozen columns, so column 0 of each visible row is always
			// rechecked.
			for(int col=0;col<=gv.frozenColumns;col++)
			{
				if(ncr.containsCell(row,col))
					selectCell(gv,row,col);
			}
		}
		//fix frozen rows
		if(gv.frozenRows >0)
		{
			for(row=0;row<gv.frozenRows;row++)
			{
				for(int col=startCol;col<=endCol;col++)
				{
					if(ncr.containsCell(row,col))
						selectCell(gv,row,col);
				}
				//fix "frozen" headers
				for(int col=0;col<=gv.frozenColumns;col++)
				{
					if(ncr.containsCell(row,col))
						selectCell(gv,row,col);
				}
			}
		}
		//cross "spanned" cells here
		for(int i=0;i<gv.rowSizes.spans.size();i++)
		{
			// Spans whose top-left cell is out of view are repainted through that cell, since the
			// loops above only walk visible and frozen cells.
			CellRange tmp = (CellRange)gv.rowSizes.spans.elementAt(i);
			if(!ncr.intersects(tmp))
				continue;
			if(gv.isCellVisible(tmp.startRow,tmp.startCol))
				continue;
			selectCell(gv,tmp.startRow,tmp.startCol);
		}
	}
}
