/*
 * Lays out a legend given as a list of groups, each a CompactVector of LegendItem cells.
 * measureItems runs three passes in the order they need. measureCells fills per-row and per-column
 * size arrays, getTotalSize sums them with spacing and margins, and positionCells uses them to
 * give each cell a position, size, bounds and symbol and text offsets. In vertical mode each group
 * is a column and each item a row; otherwise groups are rows and items are columns.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import jclass.chart.JCChart;
import jclass.util.JCString;

/**
 * Lays out legend cells in a grid of groups and items.
 */
public class TableLayout2 extends AbstractLegend
{
    public int[]           rowHeights;
    /**
     * Tallest center label height per row, used by positionCells as the height to center symbols
     * and text against in vertical mode.
     */
    public int[]	    rowMinHeights;
    public int[]           colWidths;
    /**
     * Widest symbol (left) and widest text (right) per column, taken from non-blank cells in
     * vertical mode and from all cells otherwise; measureCells folds them into colWidths.
     */
    public int[]           leftWidths;
    public int[]           rightWidths;

    public int             margin = 2;
    public int             rowSpacing = 2;
    public int             columnSpacing = 2;
    public int             groupSpacing = 5;
    

    public int getMargin()
    {
	return margin;
    }


    public int getRowSpacing()
    {
	return rowSpacing;
    }


    public int getColumnSpacing()
    {
	return columnSpacing;
    }


    public int getGroupSpacing()
    {
	return groupSpacing;
    }


    /** Measure contents and create necessary structures. */
    public Dimension measureItems(CompactVector list, boolean be_vertical,
				  Font f)
    {
	Dimension        result;

	// getTotalSize and positionCells read the arrays that measureCells allocates, so it must run
	// first.
	measureCells(list, be_vertical, f);
	result = getTotalSize(be_vertical);
	positionCells(list, be_vertical);
	return result;
    }
		

    /** Loop through all the items and calculate the size. */
    public void measureCells(CompactVector list, boolean be_vertical, Font f)
    {
	JCChart         chart = getChart();
	Vector	col = null;
	LegendItem	cell;

	int		group;
	int		item;

	// Allocate a coordinate structure.
	int maxLength=0;
	for (int i=0; i<list.size(); i++) {
	    maxLength = Math.max(maxLength,((CompactVector)list.elementAt(i)).size());
	}

	// Arrays are sized by the group count and the longest group: vertically, groups of 3 and 2
	// items give rowHeights of length 3 and colWidths of length 2.
	rowHeights = new int[(be_vertical) ? maxLength : list.size()];
	for (int i=0; i<rowHeights.length; i++) {
	    rowHeights[i] = 0;
	}

	rowMinHeights = new int[(be_vertical) ? maxLength : list.size()];
	for (int i=0; i<rowMinHeights.length; i++) {
	    rowMinHeights[i] = 0;
	}

	colWidths = new int[(be_vertical) ? list.size() : maxLength];
	for (int i=0; i<colWidths.length; i++) {
	    colWidths[i] = 0;
	}

	leftWidths = new int[(be_vertical) ? list.size() : maxLength];
	for (int i=0; i<leftWidths.length; i++) {
	    leftWidths[i] = 0;
	}

	rightWidths = new int[(be_vertical) ? list.size() : maxLength];
	for (int i=0; i<rightWidths.length; i++) {
	    rightWidths[i] = 0;
	}

	// Calculate cell sizes.
	for (group = 0; group < list.size(); group++) {
	    col = (CompactVector) list.elementAt(group);
	    
	    for (item = 0; item < col.size(); item++) {
		cell = (LegendItem)col.elementAt(item);

		// Get the size of the center label.
		Dimension     center = null;
		// Center height is used only as the minimum row height for label alignment. A String label
		// uses the ascent as its height, and only when textSize is set.
		if (cell.label instanceof JCString) {
		    // For a JCString, center starts at 0x0 and is passed to the label with the chart and
		    // font, and its height then has the descent removed.
		    center = new Dimension(0, 0);
		    ((JCString)cell.label).a(chart, f, 0, center);
		    center.height -= descent;
		} else if (cell.label instanceof String) {
		    if (cell.textSize != null) {
		        center = new Dimension(cell.textSize
			    .width, ascent);
		    }
		} else {
		    if (cell.textSize != null) {
			center = new Dimension(cell.textSize.width,
			    cell.textSize.height);
		    }
		}

		if (be_vertical) {

		    // Only in vertical mode do blank cells count differently: their text width goes
		    // straight into the column width instead of the left and right widths.
		    if (isBlank(cell)) {
			if (cell.textSize != null && 
			    colWidths[group] < cell.textSize.width) {
			    colWidths[group] = cell.textSize.width;
			}
		    } else {
			if (cell.symbolSize != null && 
			    leftWidths[group] < cell.symbolSize.width) {
			    leftWidths[group] = cell.symbolSize.width;
			}
			if (cell.textSize != null && 
			    rightWidths[group] < cell.textSize.width) {
			    rightWidths[group] = cell.textSize.width;
			}
		    }

		    if (cell.symbolSize != null && 
			rowHeights[item] < cell.symbolSize.height) {
			rowHeights[item] = cell.symbolSize.height;
		    } 

		    if (cell.textSize != null && 
			rowHeights[item] < cell.textSize.height) {
			rowHeights[item] = cell.textSize.height;
		    } 

		    if (center != null && 
			rowMinHeights[item] < center.height) {
			rowMinHeights[item] = center.height;
		    } 
		} else {

		    if (cell.symbolSize != null && 
			rowHeights[group] < cell.symbolSize.height) {
			rowHeights[group] = cell.symbolSize.height;
		    } 

		    if (cell.textSize != null && 
			rowHeights[group] < cell.textSize.height) {
			rowHeights[group] = cell.textSize.height;
		    } 

		    if (center != null && 
			rowMinHeights[group] < center.height) {
			rowMinHeights[group] = center.height;
		    } 

		    if (cell.symbolSize != null && 
			leftWidths[item] < cell.symbolSize.width) {
			leftWidths[item] = cell.symbolSize.width;
		    }

		    if (cell.textSize != null && 
			rightWidths[item] < cell.textSize.width) {
			rightWidths[item] = cell.textSize.width;
		    }
		}
	    }
	}

	// Account for the label and column spacing.
	for (int i=0; i<colWidths.length; i++) {
	    // A column is at least as wide as its symbol plus text, with column spacing between them
	    // only when both are present: left 10 and right 40 with spacing 2 give 52.
	    int dummy = leftWidths[i] + rightWidths[i];
	    if (leftWidths[i] != 0 && rightWidths[i] != 0) {
		dummy += getColumnSpacing();
	    }
	    if (colWidths[i] < dummy) {
		colWidths[i] = dummy;
	    }
	}
	
    }


    /**
     * Calculate and return the size of the entire legend, including
     * margins.
     */
    public Dimension getTotalSize(boolean v)
    {
        Dimension result = new Dimension(0, 0);

	// Sum widths.
	for (int i=0; i<colWidths.length; i++) {
	    result.width += colWidths[i];
	}

	// Sum heights.
	for (int i=0; i<rowHeights.length; i++) {
	    result.height += rowHeights[i];
	}

	// Add increment spacing for all rows.
	if (v) {
	    // Vertical example with the default spacings and margin of 2: columns 52 and 30 and three
	    // rows of 12 give width 82 + 5 + 4 = 91 and height 36 + 4 + 4 = 44. For an empty list the
	    // spacing term is negative, e.g. width -5 + 4 = -1.
	    result.width += (colWidths.length-1) * getGroupSpacing();
	    result.width += 2*getMargin();

	    result.height += (rowHeights.length-1) * getRowSpacing();
	    result.height += 2*getMargin();
	} else {
	    result.width += (colWidths.length-1) * getRowSpacing();
	    result.width += 2*getMargin();

	    result.height += (rowHeights.length-1) * getGroupSpacing();
	    result.height += 2*getMargin();
	}

	// Done.
        return(result);
    }

    
    /** Position the cells in the coordinates. */
    public void positionCells(CompactVector list, boolean be_vertical)
    {
	// Keep track of next available position.
	int             group_pos = getMargin();
	int             next_pos;
	
	Vector	col = null;
	LegendItem	start;

	int group;
	int item;
	for (group = 0; group < list.size(); group++) {
	    col = (CompactVector) list.elementAt(group);
	    // next_pos restarts at the margin for each group, so item k of every group lands at the
	    // same row (vertical) or column offset, matching the shared rowHeights or colWidths entry.
	    next_pos=getMargin();

	    for (item = 0; item < col.size(); item++) {
		start = (LegendItem) col.elementAt(item);
		
		start.position = new Point((be_vertical) ? group_pos : next_pos,
				    (be_vertical) ? next_pos : group_pos);
		// The cell takes the full size of its row and column, not its own measured size.
		start.size = new Dimension((be_vertical) ? colWidths[group] : 
					colWidths[item], 
					(be_vertical) ? rowHeights[item] : 
					rowHeights[group]);
		// Non-blank cells need symbolSize and textSize set, and blank cells need textSize, since
		// the align methods read their heights. A non-blank cell's text starts past the column's
		// widest symbol plus column spacing, so texts in a column line up.
		if (isBlank(start)) {
		    // Place right label.
		    start.textOffset = alignRightLabel(be_vertical, start, 
				      start.size, new Point(0,0));
		} else {
		    // Place left label.
		    start.symbolOffset = alignLeftLabel(be_vertical, start, 
		              new Dimension(0, ((be_vertical) ? 
				            rowMinHeights[item] : 
					    rowMinHeights[group])),
		              new Point(0, 0));

		    // Place right label after the left column.
		    start.textOffset = alignRightLabel(be_vertical, start, 
		              new Dimension(0, ((be_vertical) ? 
				            rowMinHeights[item] : 
					    rowMinHeights[group])),
			      new Point((be_vertical) ? 
				        getColumnSpacing() + leftWidths[group] :
					getColumnSpacing() + leftWidths[item], 
					0));
		}

		// Cell bounds, including spacing to the next cell.
		start.bounds = new Rectangle(start.position.x, start.position.y, 
					start.size.width, start.size.height);

		// Make sure we don't space the last row.
		if (item != (col.size()-1)) {
		    // Bounds reach across the spacing to the next item and the next group but not past the
		    // last ones, so adjacent cells' bounds meet with no gap.
		    if (be_vertical) {
			start.bounds.height += getRowSpacing();
		    } else {
			start.bounds.width += getRowSpacing();
		    }
		}

		// Make sure we don't space the last column.
		if (group != (list.size()-1)) {
		    if (be_vertical) {
			start.bounds.width += getGroupSpacing();
		    } else {
			start.bounds.height += getGroupSpacing();
		    }
		}

		next_pos += ((be_vertical) ? rowHeights[item] : 
			     colWidths[item]) + getRowSpacing();
	    }

	    // Groups advance by their column width (vertical) or row height plus group spacing,
	    // matching the totals in getTotalSize.
	    group_pos += ((be_vertical) ? colWidths[group] :
			 rowHeights[group]) + getGroupSpacing();
	}
    }

    
    /** Align left portion of label cell. */
    public Point alignLeftLabel(boolean be_vertical, LegendItem item, 
			     Dimension min_allowed, Point p)
    {
	// Vertically the symbol is centered only when shorter than the row's label height and
	// otherwise stays at p; horizontally it is centered in the full cell height and min_allowed is
	// not consulted.
	if (be_vertical) {
	    if (item.symbolSize.height < min_allowed.height) {
		return(centerVertically(be_vertical, item.symbolSize, 
				       min_allowed.height, p));
	    }
	    return(p);
	}
	return(centerVertically(be_vertical, item.symbolSize, 
			        item.size.height, p));
    }

    
    /** Align right portion of label cell. */
    public Point alignRightLabel(boolean be_vertical, LegendItem item, 
			     Dimension min_allowed, Point p)
    {
	// Same rule as alignLeftLabel, applied to textSize.
	if (be_vertical) {
	    if (item.textSize.height < min_allowed.height) {
		return(centerVertically(be_vertical, item.textSize, 
				       min_allowed.height, p));
	    }
	    return(p);
	}
	return(centerVertically(be_vertical, item.textSize, 
			        item.size.height, p));
    }


    /** Move supplied point to the center of the supplied dimensions. */
    public Point centerVertically(boolean be_vertical, Dimension item, 
				     int allowed, Point cur)
    {
	Point result = new Point(cur.x, cur.y);

	// Only positive free space moves the point, rounding the half up: allowed 12, y 0 and height 7
	// give y + ceil(2.5) = 3.
	if (allowed - cur.y > item.height) {
	    result.y += (int)Math.ceil(((allowed - cur.y - item.height) / 2d));
	}
	return(result);
    }
    
    
}
