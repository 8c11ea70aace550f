/*
 * ChartSymbol describes a chart point marker (shape, color and pixel size) and paints it either as
 * a built-in shape or through a polygon object for triangles and diamonds. forChart gives a new
 * symbol the next shape and color from the chart's rotating counters and records the indices it
 * used. The setters change state inside a lock and then call dispatch outside it, only when the
 * value really changed. saveParams writes the current values next to those of a chart-less default
 * symbol, and loadParams reads them back through the setters so the same notifications fire.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;

import jclass.chart.JCChart;

public class ChartSymbol extends PaletteHolder implements AxisLinkable
{
    public int shape = 1;
    public int colorIndex = 0;
    public int shapeIndex = 1;
    
    public Color color;
    public int size = 6;
    
    public PolygonShape customSymbol = null;
    
    public static final String[] SHAPE_NAMES = { "None", "Dot", "Box", "Triangle",
                                                 "Diamond", "Star", "Vert_Line",
                                                 "Horiz_Line", "Cross", "Circle",
                                                 "Square" };

    public static final int[] SHAPE_VALUES = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };

    public ChartSymbol(int shape, Color color, int size)
    {
	setShape(shape);
	this.color = color;
	this.size = size;
    }
    
    public static ChartSymbol forChart(JCChart chart)
    {
	// Both helpers advance the chart's counters before the indices are read below, so reading back
	// gives the position after this symbol's entry.
	ChartSymbol newSym = new ChartSymbol(nextShapeIndex(chart), nextColor(chart), 6);
    
        int ci = 0;
	int si = 1;
	if( chart != null )
	{
	    // The counter already points past the color just used, so stepping back one recovers it; 0
	    // wraps to the last palette entry.
	    ci = chart.getSymbolColorIndex();
	    if( ci == 0 )
	        ci = defaultColors.length - 1;
	    else
	        ci -= 1;
	        
	    si = chart.getSymbolShapeIndex();
	    // The shape counter cycles 1..10, so 1 wraps back to 10; a counter of 3 gives shapeIndex
	    // 2.
	    if( si == 1 )
	        si = 10;
	    else
	        si -= 1;
	}
        
	newSym.colorIndex = ci;
	newSym.shapeIndex = si;

        return newSym;
    }

    public void draw(Graphics g, int x, int y)
    {
	drawSymbol(g, x, y, size);
    }
    
    public void drawSymbol(Graphics graphics, int x, int y, int size)
    {
	graphics.setColor( color );
	// Triangle and diamond have a polygon set by setShape, which takes priority over the switch
	// below.
	if( customSymbol != null )
	{
	    customSymbol.setState(size);
	    customSymbol.paintPolygon(graphics, x, y);
	    return;
	}

	// For even sizes the right and bottom extent is one pixel shorter so the span stays exactly
	// size pixels: size 6 gives x-3..x+2, size 7 gives x-3..x+3.
	boolean isEven = (size % 2 == 0);
	int extent = size / 2;
	if( isEven )
	    extent = (size - 1) / 2;
	int x1 = x - size / 2;
	int x2 = x + extent;
	int y1 = y - size / 2;
	int y2 = y + extent;
	// Dividing by 2√2 makes each diagonal arm of the star about half the size long; size 6 gives
	// dsize 2.
	int dsize = (int)(size / 2.8284271247461903D);
	
	switch( shape )
	{
	case 2:
	    graphics.fillRect(x1, y1, size, size);
	    break;
	case 1:
	    graphics.fillOval(x1, y1, size, size);
	    break;
	case 6:
	    graphics.drawLine(x, y1, x, y2);
	    break;
	case 7:
	    graphics.drawLine(x1, y, x2, y);
	    break;
	case 8:
	    graphics.drawLine(x, y1, x, y2);
	    graphics.drawLine(x1, y, x2, y);
	    break;
	case 5:
	    graphics.drawLine(x1, y, x2, y);
	    graphics.drawLine(x, y1, x, y2);
	    graphics.drawLine(x - dsize, y - dsize, x + dsize, y + dsize);
	    graphics.drawLine(x - dsize, y + dsize, x + dsize, y - dsize);
	    break;  
	case 9:
	    graphics.drawArc(x - size / 2, y - size / 2, size - 1, size - 1, 0, 360);
	    break;
	case 10:
	    graphics.drawRect(x - size / 2, y - size / 2, size - 1, size - 1);
	    break;
        }
    }

    public int getShape()
    {
	return shape;
    }
    public void setShape(int shape)
    {
	synchronized(this)
	{
	    // An unchanged shape returns before dispatch, so the constructor's default of 1 leaves
	    // customSymbol null without notifying.
	    if( this.shape == shape )
	        return;
		
	    switch(shape)
	    {
	        case 0:
	        case 1:
	        case 2:
	        case 9:
	        case 10:
	    	case 6:
	    	case 7:
	    	case 8:
	    	case 5:
	    	case 11:
	    	    this.shape = shape;
	    	    this.customSymbol = null;
	    	    break;
	        case 3:
	    	    this.shape = shape;
	    	    this.customSymbol = new TriangleSymbol();
	    	    break;	
	        case 4:
	    	    this.shape = shape;
	    	    this.customSymbol = new DiamondSymbol();
	    	    break;	
	        default:
	    	    throw new IllegalArgumentException(Resources.getString("jclass.chart.Key77")); //$NON-NLS-1$
	    }
	    // shapeIndex follows every accepted shape, keeping saveParams consistent with what is
	    // drawn.
	    this.shapeIndex = shape;
        }
	dispatch(true, 17);
    }
    
    public Color getColor()
    {
	return color;
    }
    public void setColor(Color color)
    {
	synchronized(this)
	{
            // Compares references, so an equal but distinct Color still counts as a change and
            // dispatches.
            if( this.color == color )
	        return;
	        
	    this.color = color;
        }
	dispatch(true, 17);
    }
    
    public int getSize()
    {
	return size;
    }
    public void setSize(int size)
    {
	if( this.size == size )
	    return;
	    
	this.size = size;
	dispatch(true, 18);
    }
    
    public static int nextShapeIndex(JCChart chart)
    {
	int shape;
        if( chart == null )
            shape = 1;
	else
	{
	    // Returns the current counter and then advances it, wrapping past 10 back to 1, so shapes
	    // 0 and 11 are never handed out; a null chart always gets 1 and changes nothing.
	    shape = chart.symbolShapeIndex;
	    
	    chart.symbolShapeIndex++;
	    if( chart.symbolShapeIndex > 10 )
	        chart.symbolShapeIndex = 1;
	}
	    
	return shape;
    }

    public static Color nextColor(JCChart chart)
    {
	Color newColor;
        if( chart == null )
            newColor = defaultColors[0];
	else
	{
	    newColor = defaultColors[chart.symbolColorIndex];
	
	    chart.symbolColorIndex++;
	    if( chart.symbolColorIndex >= defaultColors.length )
	        chart.symbolColorIndex = 0;
	        
	    // A color that is the same object as the plot area's background is skipped once, and the counter
	    // advances a second time.
	    if( chart != null && 
	        chart.chartArea != null && 
	        newColor == chart.chartArea.getPlotArea().getBackground() )
	    {
	        newColor = defaultColors[chart.symbolColorIndex];
		
		chart.symbolColorIndex++;
		if( chart.symbolColorIndex >= defaultColors.length )
	            chart.symbolColorIndex = 0;
	    }
        }
        
	return newColor;
    }
    
    public void saveParams(String prefix, PropertySink sink)
    {
        // A null chart yields colorIndex 0, shapeIndex 1 and size 6, the reference values passed
        // alongside the current ones.
        ChartSymbol defaultSymb = ChartSymbol.forChart(null);
	sink.put(prefix+".colorIndex", defaultSymb.colorIndex, colorIndex);
	sink.put(prefix+".color", PaletteHolder.defaultColors[defaultSymb.colorIndex], color);

	sink.put(prefix+".shapeIndex", defaultSymb.shapeIndex, shapeIndex);
	sink.put(prefix+".shape",
				  AttributeValidator.nameOf(defaultSymb.shapeIndex, SHAPE_NAMES, SHAPE_VALUES),
				  AttributeValidator.nameOf(shapeIndex, SHAPE_NAMES, SHAPE_VALUES));

	sink.put(prefix+".size", defaultSymb.size, size);
    }
    
    public void loadParams(String prefix, JCChart chart)
    {
	// Parameters of the symbol
	//
	String strColor;
	int li;

	// Color
	if( (strColor = chart.getParam(prefix+".color")) != null )
	    setColor(JCChart.getConverter().getColorByName(strColor));
	// Color index
	else if( (li = JCChart.getConverter().getInt(chart.getParam(prefix+".colorIndex"), colorIndex)) != colorIndex )
	{
	    colorIndex = li;
	    setColor(defaultColors[li]);
	}
	
	// Shape
	if( (strColor = chart.getParam(prefix+".shape")) != null )
	    setShape(JCChart.getConverter().getIntFromTable(strColor,
		      						"symbol shape",
		      						SHAPE_NAMES,
		      						SHAPE_VALUES,
		      						shape));
	// Shape index
	else if( (li = JCChart.getConverter().getInt(chart.getParam(prefix+".shapeIndex"), shape)) != shape )
	    setShape(SHAPE_VALUES[li]);

	// Size
	setSize(JCChart.getConverter().getInt(chart.getParam(prefix+".size"), getSize()));
    }
}
