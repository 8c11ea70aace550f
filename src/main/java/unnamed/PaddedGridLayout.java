/*
 * Lays out children in a grid like GridLayout, but sizes each row to its tallest child and each
 * column to its widest child instead of making every cell equal. computeSizes refills rowHeights
 * and colWidths, which preferredLayoutSize, minimumLayoutSize and layoutContainer then read, so
 * those arrays are shared state refreshed on each call. A gap is left before the first cell and
 * after the last one as well as between cells.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;

public class PaddedGridLayout extends GridLayout
{
    /**
     * These copies of the grid settings are what this class reads, not GridLayout's own.
     */
    public int hgap;
    public int vgap;
    public int rows;
    public int cols;
    public int[] rowHeights = new int[0];
    public int[] colWidths = new int[0]; 
    
    public PaddedGridLayout(int rows, int cols)
    {
	this(rows, cols, 0, 0);
    }
    
    public PaddedGridLayout(int rows, int cols, int hgap, int vgap)
    {
	super(rows, cols, hgap, vgap);
	
	this.rows = rows;
	this.cols = cols;
	this.hgap = hgap;
	this.vgap = vgap;
    }

    public void computeSizes(Container target, boolean isMinimum)
    {
	int n = target.countComponents();
	// With no components the arrays are emptied.
	if (n == 0)
	{
	    rowHeights = new int[0];
	    colWidths = new int[0];
	    return;
	}
	
	int x_rows = this.rows;
	int x_cols = this.cols;
	
	// A positive row count fixes the rows and derives the columns by ceiling division, so 7
	// components in 3 rows give 3 columns. Otherwise cols must be positive for the division.
	if (x_rows > 0)
	    x_cols = (n + x_rows - 1) / x_rows;
	else
	    x_rows = (n + x_cols - 1) / x_cols;
	
	rowHeights = new int[x_rows]; 
	colWidths = new int[x_cols]; 
	
	for (int i=0; i < n; i++)
	{
	    Component c = target.getComponent(i);	
	    final Dimension m;
	    if (isMinimum)
		m = BaseComponent2.minimumSizeOf(c);
	    else
		m = BaseComponent2.preferredSizeOf(c);

	    // Cells fill row by row: with 3 columns, component 4 lands in row 1, column 1.
	    final int x_row = i / x_cols;
	    if (m.height > rowHeights[x_row])
		rowHeights[x_row] = m.height;
	    final int x_col = i % x_cols;
	    if (m.width > colWidths[x_col])
		colWidths[x_col] = m.width;
	}
    }

    /**
     * Returns 0 for null, and an empty array also sums to 0.
     */
    public final int sumSizes(int[] s)
    {
	if (s == null)
	    return 0;

	int sum = 0;
	for (int i=0; i < s.length; i++)
	    sum += s[i];
	return sum;
    }

    @Override public Dimension preferredLayoutSize(Container target)
    {	
	final Insets insets = BaseComponent2.insetsOf(target);

	computeSizes(target, false);

	
	// Width is the insets plus all column widths plus one hgap per column and one more; column
	// widths 40 and 60 with hgap 5 give 100 + 15.
	return new Dimension(insets.left + insets.right +
			     sumSizes(colWidths) + (colWidths.length + 1) * hgap,
			     insets.top + insets.bottom +
			     sumSizes(rowHeights) + (rowHeights.length + 1) * vgap);
    }
    
    @Override public Dimension minimumLayoutSize(Container target)
    {
	final Insets insets = BaseComponent2.insetsOf(target);
	
	computeSizes(target, true);
	
	return new Dimension(insets.left + insets.right +
			     sumSizes(colWidths) + (colWidths.length + 1) * hgap,
			     insets.top + insets.bottom +
			     sumSizes(rowHeights) + (rowHeights.length + 1) * vgap);
    }
    
    /**
     * Called once for each placed cell with its index, grid position and bounds; overriding it
     * changes how each component is placed.
     */
    public void layoutComponent(int i, int x_row, int x_col,
										  Component c, int x, int y, int width, int height)
    {
	BaseComponent2.reshapeComponent(c, x, y, width, height);
    }
    
    @Override public void layoutContainer(Container target)
    {
	final int n = target.countComponents();
	if (n == 0)
	    return;
	
	final Insets insets = BaseComponent2.insetsOf(target);
	
	computeSizes(target, false);
	
	// Repeats the grid-shape rule from computeSizes so that the loop bounds match the arrays it
	// filled.
	int x_rows = this.rows;
	int x_cols = this.cols;
	
	if (x_rows > 0)
	    x_cols = (n + x_rows - 1) / x_rows;
	else
	    x_rows = (n + x_cols - 1) / x_cols;
	
	final Dimension size = target.size();
	int x = insets.left + hgap;
	    
	// Walks the grid column by column, resetting y for each column and advancing x by the column
	// width plus hgap.
	for (int col = 0; col < x_cols; col++)
	{
	    int y = insets.top + vgap;
	    
	    for (int row = 0; row < x_rows; row++)
	    {
		final int i = row * x_cols + col;
		// Cells past the last component are skipped but still advance y.
		if (i < n)
		{
		    // Clips each cell to the space left before the right and bottom insets, never below
		    // zero, while x and y still advance by the full computed sizes.
		    int w = Math.max(0, Math.min(colWidths[col],
								 size.width - insets.right - x));
		    int h = Math.max(0, Math.min(rowHeights[row],
								 size.height - insets.bottom - y));
		    layoutComponent(i, row, col, target.getComponent(i), x, y, w, h);
		}
		
		y += rowHeights[row] + vgap;
	    }
	    
	    x += colWidths[col] + hgap;
	}
    }
}
