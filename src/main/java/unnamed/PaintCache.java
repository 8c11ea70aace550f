package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Handles the general painting of grid cells.
 */
public class PaintCache
{
    public static CacheEntry[] cache = new CacheEntry[ 30 ];
    public static int cacheCount = 0;
    public static boolean cacheEnabled = Platform.getOsType() == 102;
    
    public static Rectangle bounds = new Rectangle();

    public static void drawItem(GridView gv, int i, int j)
    {
	// Rows or columns of zero size are hidden, so nothing is painted for them.
	if( gv.rowHeight(i) == 0 || gv.columnWidth(j) == 0 )
	    return;
	    
	boolean compActive = false;
	ChartPanel panel = ChartPanel.panelAt(gv, i, j);
	if( panel == null )
	    return;
	
	// Check if we should be spanning rows/columns
	//
	if( gv.rowSizes.spans.size() > 0 )
	{
	    GridPoint pt = new GridPoint();
	    // A result other than -999 means (i, j) lies inside a span; if it is not the span's anchor
	    // cell, the anchor is painted in its place and this cell is not painted itself.
	    if( gv.rowSizes.findSpan(i, j, pt) != -999 &&
		( i != pt.row || j != pt.col ) )
	    {
		// Draw what is really in this cell instead of a phantom cell
		//
		if( gv.emptyRange.startRow == -999 ||
		    !gv.emptyRange.containsCell(pt.row, pt.col) )
		{
		    // The recursive call gets the anchor's own coordinates, so it does not take this
		    // branch again.
		    drawItem(gv, pt.row, pt.col);
		}
		return;
	    }
	}

        if( gv.rowProperties.size() > 0 )
   	    compActive = CellComponentLayout.activateCell(gv, i, j);

	// Draw the item.
	//
	PointLabel label = new PointLabel(gv, panel, i, j);
	
	// Build the text area rectangle, inset by the cell padding.
	//
	int leftPad = gv.getHorizontalPadding();
	int topPad = gv.getVerticalPadding();
	Point upperLeft = new Point(0,0);
	gv.locateCell(i, j, upperLeft);
	
	int left = upperLeft.x;
	int top  = upperLeft.y;
	int width = label.boundsWidth;
	int height = label.boundsHeight;
	
	Rectangle textArea = new Rectangle();
        
	// The padding is removed from both sides, and Math.max keeps the size non-negative when the
	// padding is over half the cell; e.g. width 30 with leftPad 4 gives 22.
	RectUtil.setRectBounds( textArea
	                        ,left + leftPad
	                        ,top + topPad
	                        ,Math.max(0, width - 2*leftPad)
	                        ,Math.max(0, height - 2*topPad) );

	int rectLeft = textArea.x;
	int rectTop = textArea.y;
	int rectWidth = textArea.width;
	// A padding of Integer.MAX_VALUE forces this size to zero, so any measured text counts as
	// overflowing.
	if( gv.getCellPaddingY() == Integer.MAX_VALUE )
	    rectWidth = 0;
	int rectHeight = textArea.height;
	if( gv.getCellPaddingX() == Integer.MAX_VALUE )
	    rectHeight = 0;
	
	label.fitsInBounds = false;

	// Clip the rectangle to the intersection of the clip area
        // with the text area.
        //
        if( !gv.useBuffer )
            intersect(panel.clipArea, textArea, textArea);
        
        // Draw the label
        //
        drawCached(label, left, top, width, height);
        
        if( gv.lastHoverRow == i &&
	    gv.lastHoverColumn == j &&
	    !compActive &&
	    gv.getActiveEditor() == null )
            drawOutline(gv, label.graphics, i, j, gv.getBorderColor());
        
        if( compActive )
	    return;
	
	// Measured text size
	//
        int measuredHeight = label.textHeight;
        int measuredWidth = label.textWidth;

	// Has the text grown out of bounds?
	//
        boolean growWidth = ( measuredWidth > rectWidth );
        boolean growHeight = ( measuredHeight > rectHeight );

        // Compute the location of arrows
        //
        int growDown = 0;
        int growRight = 0;
        
        if( growWidth || growHeight )
        {
            growDown = left + width - label.labelMargin;
            growRight = top + height - label.labelMargin;
        }
        
        drawOverflowMarkers(gv, label
                            ,rectLeft, rectTop
                            ,measuredWidth, measuredHeight
                            ,growWidth, growHeight
                            ,growDown, growRight, textArea);
        label = null;
    }

    // Draw a cell background, caching images of bar renderers
    //
    public static synchronized void drawCached(PointLabel labelObj, int startX, int startY, 
	                                           int width, int height)
    {
	if( labelObj.renderer.paintGraphics == null )
	    return;
	    
	// Only bar renderers are cached; everything else is painted directly.
	//
	labelObj.graphics = labelObj.renderer.paintGraphics;
	if( !(labelObj.style instanceof ColoredBarRenderer) )
	{
	    drawContent(labelObj.graphics, labelObj, startX, startY, width, height);
	    return;
	}
	
	// Caching is used only when allowResize is set and either paintEnabled is set or the cell
	// exceeds 100000 pixels (400x300 = 120000 qualifies).
	if( (labelObj.chart.paintEnabled || width*height > 100000) && labelObj.chart.allowResize )
	{
	    // Get the extra cache parameter for this renderer
	    //
	    int extraValue = ((ColoredBarRenderer)labelObj.style).getValue();

	    // Search for a cache element with matching parameters
	    //
	    int i;
	    // The loop leaves i at cacheCount when no entry matches on size, offset, value, margin and
	    // color.
	    for(i=0;i<cacheCount;i++)
	    {
		if( cache[i] == null || cache[i].image == null )
		    continue;
		if( cache[i].image.getWidth(null) != width || 
		    cache[i].image.getHeight(null) != height ||
		    cache[i].labelOffset != labelObj.labelOffset ||
		    cache[i].value != extraValue ||
		    cache[i].labelMargin != labelObj.labelMargin ||
		    !cache[i].textColor.equals(labelObj.textColor) )
		    continue;

		break;
	    }
	    
	    // If no cache element was found build a new one
	    //
	    Image cacheImage = null;
	    if( i == cacheCount )
	    {
	        // Replace the last entry with new parameters
		//
		if( cacheCount == 30 )
		{
		    // Reuse the last entry's image if allowed
		    //
		    i--;
		    if( cacheEnabled && cache[i] != null && cache[i].image != null )
		    {
			// Reuse only if image is big enough
			//
			int imageWidth = cache[i].image.getWidth(null);
			if( imageWidth >= width )
			{
			    int imageHeight = cache[i].image.getHeight(null);
                            if( imageHeight >= height )
                            {
                                // Clear out the old image
                                //
				cacheImage = cache[i].image;
				// A larger reused image is cleared with the text color, so older content does not
				// show past the new width and height.
				if( imageWidth > width || 
				    imageHeight > height )
				{
				    cache[i].graphics.setColor( labelObj.textColor );
				    cache[i].graphics.fillRect(0, 0, imageWidth, imageHeight);
				}
			    }
			}
		    }
		}
		
		if( cacheImage == null )
		{
		    try
		    {
			cacheImage = labelObj.renderer.createImage(width, height);
		    }
		    catch(Exception e)
		    {
			cacheImage = null;
		    }
		    
		    // If we could not create the image use
		    // direct painting and abandon caching.
		    //
		    if( cacheImage == null )
		    {
			drawContent(labelObj.graphics, labelObj, startX, startY, width, height);
			return;
		    }

		    // Add a new cache entry
		    //
		    if( cacheCount < 30 )
		    {
			cache[cacheCount] = new CacheEntry();
			cacheCount++;
		    }
		    if( cache[i] == null )
		        cache[i] = new CacheEntry();
		    
		    cache[i].image = cacheImage;
		    cache[i].graphics = cacheImage.getGraphics();
		}
		cache[i].textColor = labelObj.textColor;
		cache[i].value = extraValue;
		cache[i].labelOffset = labelObj.labelOffset;
	        cache[i].labelMargin = labelObj.labelMargin;
		cache[i].hits = 0;
		    
		// Get the offscreen image and render into it
		//
		drawContent(cache[i].graphics, labelObj, 0, 0, width, height);
	    }
	    else
		cacheImage = cache[i].image;

	    // Draw the resulting image in the right spot
	    //
	    labelObj.graphics.drawImage(cacheImage, startX, startY, null);
	    
	    // Move frequently used entries toward the front
	    //
	    cache[i].hits++;
	    // This swaps an entry one step forward once its hits exceed its neighbour's. cache[i-1] is
	    // non-null because every slot below cacheCount is filled.
	    if( i>0 && cache[i-1].hits < cache[i].hits )
	    {
	        CacheEntry copy = cache[i-1];
	        cache[i-1] = cache[i];
	        cache[i] = copy;
	    }
	}
	// Not cached, draw directly
	//
	else
	{
	    drawContent(labelObj.graphics, labelObj, startX, startY, width, height);
	}
    }
    
    public static void drawContent(Graphics graphics, PointLabel labelObj,
                                    int startX, int startY, int width, int height )
    {
	// The cell is first filled with textColor. Zero bounds, offset or margin leave only this fill.
	graphics.setColor( labelObj.textColor );
	graphics.fillRect(startX, startY, width, height);

        if( labelObj.boundsWidth == 0 || labelObj.boundsHeight == 0 ||
            labelObj.labelOffset == 0 || labelObj.labelMargin == 0 )
            return;
            
	Color fillColor;
	if( labelObj.chart.lineColor != null )
	{
	    fillColor = labelObj.chart.lineColor;
	
	    // With a line color set, value 5 also replaces the label's darkColor with the selection
	    // color, and that change stays on the label.
	    if( labelObj.style instanceof ColoredBarRenderer &&
	        ((ColoredBarRenderer)labelObj.style).getValue() == 5 )
            {
                labelObj.darkColor = labelObj.chart.selectionColor;
            }
        }
	else
	{
	    fillColor = labelObj.chart.getBackground();
	}
        
	labelObj.style.drawCandle(graphics,
	                          labelObj.labelMargin, labelObj.labelOffset,
	                          startX, startY, width, height,
	                          labelObj.lightColor, labelObj.darkColor, fillColor );
	                          
	return;
    }

    // Draw growth indicators
    //
    public static void drawOverflowMarkers(GridView gv, PointLabel label
                                 ,int left, int top, int width, int height
                                 ,boolean growWidth, boolean growHeight
                                 ,int growDown, int growRight, Rectangle clip)
    {
        if( label.renderer.paintGraphics == null )
            return;

        // Make sure the graphics are clipped before rendering.
        //        
        boolean disposeGraphics = false;
        Graphics graphics;
        // Clipped graphics are created only when text overflows, so the text stays within the
        // clip. The copy is disposed afterwards, but paintGraphics never is.
        if( growWidth || growHeight )
        {
            disposeGraphics = true;
            graphics = createClippedGraphics(label.renderer, clip);
        }
        else
            graphics = label.renderer.paintGraphics;

        // Draw the text
        //
        label.paint(graphics, left, top);
        
	// Switch to unclipped graphics
	//
        if( growWidth || growHeight )
        {
            if( disposeGraphics )
                graphics.dispose();
            disposeGraphics = false;
            graphics = label.renderer.paintGraphics;

	    // Auto growth is in instances where text
            // does not fit into cell bounds.
            //
	    graphics.setColor( label.getForeground() );
	}

	// Draw growth arrows where the text overflows the cell.
	//
        if( growWidth && 
              (gv.padding == 1 || gv.padding == 4) &&
              growDown > left && growRight-4-1 > top )
            fillArrow(graphics, 0, growDown, growRight-4-1, 4);

        if( growHeight && 
              (gv.padding == 2 || gv.padding == 4) && 
              growDown-4-1 > left && growRight > top )
            fillArrow(graphics, 1, growDown-4-1, growRight, 4);
        
        if( disposeGraphics )
	{
            graphics.dispose();
	}
    }
    
    public static Graphics createClippedGraphics(ChartPanel panel, Rectangle clipRect)
        {
	Graphics graphics = panel.paintGraphics.create();
	graphics.clipRect(clipRect.x, clipRect.y, clipRect.width, clipRect.height );
	
	return graphics;
        }
    
    public static void drawOutline(GridView gv, Graphics graphics, int row, int col, Color color)
    {
	// Cells showing an active component get no outline.
	if( gv.rowProperties.size() > 0 &&
	    CellComponentLayout.getComponentAt(gv, row, col, true) != null )
	{
	    return;
        }

        TextMeasure.placeCell(gv, null, row, col, bounds);
	int halfBorder = gv.gridLineWidth;
        
        ChartPanel panel = ChartPanel.panelAt(gv, row, col);
        if( panel == null )
            return;
	boolean useLocalGraphics = false;
	// Graphics taken from the panel here are disposed here; a caller's graphics are left open.
	if( graphics == null )
	{
	    graphics = panel.getGraphics();
	    if( graphics == null )
		return;

	    useLocalGraphics = true;
	}
        graphics.setColor( color );
	// Two nested rectangles give a 2-pixel border inset by gridLineWidth; with width 50 and
	// gridLineWidth 1 they span x+1..x+48 and x+2..x+47.
	graphics.drawRect(bounds.x+halfBorder, bounds.y+halfBorder, bounds.width-1-2*halfBorder, bounds.height-1-2*halfBorder);
	graphics.drawRect(bounds.x+1+halfBorder, bounds.y+1+halfBorder, bounds.width-3-2*halfBorder, bounds.height-3-2*halfBorder);
	if( useLocalGraphics )
	    graphics.dispose();
        
        // Also draw the outline into the offscreen buffer
	//
	if( gv.paintEnabled && panel.offscreenImage != null )
	{
	    Graphics bufGraphics = panel.offscreenImage.getGraphics();
	    bufGraphics.setColor( color );
	    bufGraphics.drawRect(bounds.x+halfBorder, bounds.y+halfBorder, bounds.width-1-2*halfBorder, bounds.height-1-2*halfBorder);
	    bufGraphics.drawRect(bounds.x+1+halfBorder, bounds.y+1+halfBorder, bounds.width-3-2*halfBorder, bounds.height-3-2*halfBorder);
	    bufGraphics.dispose();
	}
    }

    // Determine the intersection of a clip rect and the text area rect
    //
    public static void intersect(Rectangle scrollRect, Rectangle textRect, Rectangle destRect)
    {
	// All inputs are read before destRect is written, so destRect may be textRect itself, as
	// drawItem passes. Without overlap the width or height comes out negative. Example: x 0 width
	// 100 and x 80 width 50 give x 80 width 20.
	int destX = Math.max(scrollRect.x, textRect.x);
	int boundsX = Math.min(scrollRect.x+scrollRect.width, textRect.x+textRect.width);
	int destY = Math.max(scrollRect.y, textRect.y);
	
	RectUtil.setRectBounds( destRect, destX, destY, boundsX - destX,
	                        Math.min(scrollRect.y+scrollRect.height, textRect.y+textRect.height) - destY ); 
    }
    
    private static void fillArrow(Graphics graphics, int direction, int x, int y, int offset)
    {
        int xpoints[] = new int[3];
        int ypoints[] = new int[3];

	// With x=100, y=50, offset=4, direction 0 gives (96,46),(96,50),(100,48), pointing right.
	// Direction 1 gives (96,46),(100,46),(98,50), pointing down. Any other direction draws
	// nothing.
	xpoints[0] = x - offset;
	ypoints[0] = y - offset;
        switch(direction)
        {
            case 0:
                xpoints[1] = xpoints[0];
	        ypoints[1] = ypoints[0] + offset;
		
	        xpoints[2] = x;
	        ypoints[2] = y - offset/2;
	        break;
            case 1:
	        xpoints[1] = xpoints[0] + offset;
	        ypoints[1] = ypoints[0];

	        xpoints[2] = x - offset/2;
	        ypoints[2] = y;
	        break;
	    default:
	        return;
	}
	graphics.fillPolygon(xpoints, ypoints, 3);
    }	
}
