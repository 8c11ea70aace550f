/*
 * Gathers what is needed to draw one grid cell's value: the value, its painter and renderer,
 * colors, measured text size and on-screen bounds. The constructor does the work in a fixed order,
 * and later steps read fields set by earlier ones: it resolves the value, looks up the painter and
 * style, picks colors, measures the text, then lays out. paint lets grid listeners replace the
 * value and then hands it to the painter. Font metrics, the getBounds rectangle and derived light
 * and dark colors are held in static fields shared by all instances.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.Serializable;

/**
* Style and layout information for the value shown in one grid cell.
*/

public class PointLabel implements ChartStyle, Serializable {
	
	// Variables

	public boolean fitsInBounds = false;
	/**
	 * Top-left row and column of the span that covers this cell when layout finds one; both are
	 * -999 otherwise.
	 */
	public int pixelX;
	public int pixelY;
	/**
	 * Copied from bounds once layout has run in the constructor.
	 */
	public int boundsWidth;
	public int boundsHeight;
	
	public Color textColor;


	public GridView chart;
	public int row;
	public int column;
	public Object value;
	public ItemPainter painter;
	public CandleRenderer style;
	public Graphics graphics;	
	public int labelOffset;
	public int labelMargin;
	public boolean inverted;

	public int textWidth;
	public int textHeight;	
	
	/**
	 * Filled by layout with either the whole span's area or the single cell's bounds.
	 */
	public Rectangle bounds = new Rectangle();
	
	public ChartPanel renderer;

	// Constructors
	
	public PointLabel(GridView chart, ChartPanel renderer, int row, int column) {
		// Passing null makes the value come from the cell map.
		this(chart,renderer,row,column,null);
	}

    	public PointLabel(GridView chart, ChartPanel renderer, int row, int column, Object value) {
		this.chart = chart;
		this.renderer = renderer;
		this.row = row;
		this.column = column;
		HitTester cellMap = chart.cellMap;

		// An explicit value wins; otherwise row -1 reads a column value, column -1 reads a row
		// value, and any other pair reads the cell's own value.
		if (value != null) {
			this.value = value;
		} else if (row == -1) {
			this.value = cellMap.getColumnValue(column);
		} else if (column == -1) {
			this.value = cellMap.getRowValue(row);
		} else {
			this.value = cellMap.getValueAt(row, column);
		}

		// A DataSource is unwrapped once, so measuring and painting see its inner value.
		if (this.value instanceof DataSource) {
			this.value = ((DataSource) this.value).getValue();
		}
		
		this.painter = cellMap.getPainter(row,column);
		this.style = chart.getCellRenderer(row,column);
		
		this.labelOffset = chart.getCellBorder(row,column);
		this.labelMargin = chart.getGridLineWidth();
		this.inverted = chart.isCellSelected(row,column);
		
		// updateColors returns its argument, so the text color is the border color for a selected
		// cell and the background otherwise; the light and dark colors are set as a side effect.
		if (inverted) {
			textColor = updateColors(getBorderColor());
		} else {
			textColor = updateColors(getBackground());
		}
		
		// measureText needs the value, painter and font set above, and layout must run before its
		// size is copied into boundsWidth and boundsHeight.
		measureText();		
		fitsInBounds = layout(bounds);
		boundsWidth = bounds.width;
		boundsHeight = bounds.height;
	
	}
	
	// ChartStyle Methods
	
	public Color getBackground() {
		return chart.getCellBackground(row,column);
	}
	
	public Color getForeground() {
		return chart.getCellForeground(row,column);
	}
	
	public Color getBorderColor() {
		if ( chart.dirtyFlag ) {
			if (chart.customForeground != null) {
				return chart.customForeground;
			}
			return chart.getCellBackground(row,column);
		} else {
			return chart.getCellForeground(row,column);
		}
	}
	
	public Color getSelectionColor() {
		if ( chart.focusable ) {
			if (chart.customBackground != null) {
				return chart.customBackground;
			}
			return chart.getCellForeground(row,column);
		} else {
			return chart.getCellBackground(row,column);
		}
	}
	
	/**
	 * One-entry cache shared by all instances: metrics are looked up again only when the cell font
	 * differs by reference from the last one.
	 */
	public static Font cachedFont = null;	
	public static FontMetrics cachedFontMetrics = null;
	
	public Font getFont() {
		Font f = chart.getCellFont(row,column);
		if (f == null) {
			// A null font leaves the cache as it is, so getFontMetrics2 then returns the metrics
			// cached last, or null if no font has been seen yet.
			return null;
		} else {
			if (f != cachedFont) {
				cachedFontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(f);
				cachedFont = f;
			}
		}
		return cachedFont;
	}
	
	public FontMetrics getFontMetrics2() {
		// get font first since it caches the fontmetrics lookup
		getFont();		
		return cachedFontMetrics;
	}
	
	public int getGapX() {
		// Alignment codes 0 to 8 form a 3-by-3 grid, and the code mod 3 gives the horizontal step
		// of 0, 1 or 2. For example, 5 gives 2 here and 1 in getGapY. Codes outside 0 to 8 give 0.
		switch (chart.getCellAlignment(row,column)) {
			case 0:
			case 3:
			case 6:
				return 0;
			case 1:
			case 4:
			case 7:
				return 1;
			case 2:
			case 5:
			case 8:
				return 2;
			default:
				return 0;
		}
	}
	
	public int getGapY() {
		// The code divided by 3 gives the vertical step; 7 gives 2.
		switch (chart.getCellAlignment(row,column)) {
			case 0:
			case 1:
			case 2:
				return 0;
			case 3:
			case 4:
			case 5:
				return 1;
			case 6:
			case 7:
			case 8:
				return 2;
			default:
				return 0;
		}
	}
			
	public Insets getInsets() {
	    int gapX = chart.getCellPaddingX();
	    int gapY = chart.getCellPaddingY();
	    return new Insets(gapX,gapY,gapX,gapY);
	}
	
	/**
	 * One rectangle is shared by all instances, and each getBounds call overwrites it, so a caller
	 * must copy it before the next call.
	 */
	public static Rectangle sharedBounds = new Rectangle();
	public Rectangle getBounds() {
		TextMeasure.placeCell(chart,null,row,column,sharedBounds);
		// The width loses twice the vertical padding plus twice the grid line width, and the
		// height does the same with the horizontal padding. For example, a 100-wide cell with
		// vertical padding 3 and line width 1 gives 100 - (6 + 2) = 92. x and y are then reset so
		// the box is relative to the cell.
		sharedBounds.width -= (((2 * chart.getCellPaddingY()) + (2 * chart.getGridLineWidth())));
		sharedBounds.height -= (((2 * chart.getCellPaddingX()) + (2 * chart.getGridLineWidth())));
		sharedBounds.x = 0;
		sharedBounds.y = 0;		
		return sharedBounds;
	} 
	
	public Insets getPadding() {
	    int width = chart.getGridLineWidth();
	    return new Insets(width,width,width,width); 
	}
	
    public GridView getChart() {
        return chart;
    }
    
    public int getRow() {
        return row;
    }
    
    public int getColumn() {
        return column;
    }

    public int getX() {
	    		return chart.getCellSpan(row,column);
    }
    
    public int getY() {
		return chart.getCellFlags(row,column);
    }
    
    // Painting methods

    public final void paint(Graphics g, int x, int y) {
	// Listeners may swap the value, and the swapped value is stored, so later paints start from
	// it.
	if ( chart.gridListeners != null ) {
	    LabelEvent evt = new LabelEvent(chart,row,column,value);
	    chart.fireGridEvent(evt);
	    value = evt.getValue();
	}
	
	if (value == null) return;

	// the hovered cell is not painted while its editor is shown
	if ( row == chart.lastHoverRow && column == chart.lastHoverColumn ) {
			if ( chart.getActiveEditor() != null ) return;            	    
	}
	// The painter draws relative to the cell origin, and the translate is undone afterwards so the
	// Graphics keeps its earlier origin.
	g.translate(x,y);
	painter.paintItem(g, this, value, inverted);
	g.translate(-x,-y);
    }    
    
    public final boolean layout(Rectangle bounds) {
	
	// The span lookup runs only when any spans exist. A result other than -999 counts as a hit and
	// fills range with the span's start cell and dim with its size.
	if (chart.rowSizes.spans.size() > 0) {
	    Dimension dim = new Dimension();
	    CellRange range = new CellRange();
	    if ( chart.rowSizes.locate(row,column,range,dim) !=  -999 ) {
		this.pixelX = range.startRow;
		this.pixelY = range.startCol;
		Point p = new Point(0, 0);
		chart.locateCell(range.startRow, range.startCol, p);		
		// The bounds take the start cell's location and the whole span's size, so a merged cell is
		// drawn once over its full area.
		RectUtil.setRectBounds(bounds, p.x, p.y, dim.width, dim.height);
		return true;
	    }
	}

	// -999 marks that no span covers this cell, and the bounds are then the single cell's own.
	pixelX = -999;
	pixelY = -999;
	chart.getCellBounds(row,column,bounds);

	return false;
    }
    
    public Color lightColor;
    public Color darkColor;

    /**
     * One-entry cache shared by all instances and keyed by the identity of the base color.
     */
    public static Color cachedBaseColor = null;
    public static Color cachedLightColor = null;
    public static Color cachedDarkColor = null;

    public static final Color LIGHT_GREY = new Color(200, 200, 200);
    public static final Color MID_GREY = new Color(140, 140, 140);
    public static final Color DARK_GREY = new Color(125, 125, 125);
    public static final Color DARKEST_GREY = new Color(75, 75, 75);

    public final Color updateColors(Color base) {
	// Only a ColoredBarRenderer style whose getValue is not 5 gets shaded colors. Every other
	// style uses the cell foreground for both the light and dark colors.
	if (style instanceof ColoredBarRenderer) {
	    if ( ((ColoredBarRenderer) style).getValue() != 5) {

		// White and black get fixed greys and bypass the cache, so white gives LIGHT_GREY (200)
		// and MID_GREY (140).
		if (base.equals(Color.white)) {
		    lightColor = LIGHT_GREY;
		    darkColor = MID_GREY;
		} else if (base.equals(Color.black)) {
		    lightColor = DARK_GREY;
		    darkColor = DARKEST_GREY;
		}  else if (base == cachedBaseColor) {
		    lightColor = cachedLightColor;
		    darkColor = cachedDarkColor;
		} else {
		    // With no chart line color, the shades are the brighter and darker forms of the base.
		    // Otherwise the chart's highlight and selection colors are used, whatever the base.
		    if (chart.lineColor == null) {
			lightColor = base.brighter();
			darkColor = base.darker();
		    } else {
			lightColor = chart.highlightColor;
			darkColor = chart.selectionColor;
		    }

		    cachedBaseColor = base;
		    cachedLightColor = lightColor;
		    cachedDarkColor = darkColor;
		}
	    } else {
		lightColor = darkColor = getForeground();
	    }
	} else {
	    
	    lightColor = darkColor = getForeground();		
	}
	
	return base;
    }
    
    public final void measureText() {
	textWidth = 0;
	textHeight = 0;

	if (value == null) return;

	// Ask itemPainter for size of value object...
	Dimension dim = painter.getItemSize(this, value);
	// A null size from the painter means the value's toString is measured with the cell font's
	// metrics.
	if (dim == null) {            
            FontMetrics fm = getFontMetrics2();

	    textWidth = measureWidth(fm, value.toString());
	    textHeight = measureHeight(fm, value.toString());
	} else {			
	    textWidth = dim.width;
	    textHeight = dim.height;
	}
    }

    /**
     * The height is the line height times the line count, and the count is the newlines plus one.
     * For example, "a\nb" gives twice fm.getHeight(), and a trailing newline adds an empty line.
     */
    private final static int measureHeight(FontMetrics fm, String s) {
        if (s == null  || s.length() == 0) {
	    return 0;
	}    
	
	int count = 1;
	for (int i = 0; i < s.length(); i++) {
	    if (s.charAt(i) == '\n') {count++;}
	}
	return fm.getHeight() * count;
    }
    
    /**
     * The width is that of the widest line. Each newline-separated piece is measured, including
     * the piece after the last newline, and the largest is kept; "ab\nabcd" gives the width of
     * "abcd".
     */
    private final static int measureWidth(FontMetrics fm, String s) {
	
	if (s == null  || s.length() == 0) {
	    return 0;
	}
		
	if (s.indexOf('\n') != -1) {
	    int start = 0;
	    int found = 0;
	    int retWidth = 0;
	    while((found = s.indexOf('\n',start)) != -1) {
		String currStr = s.substring(start,found);
		int currWidth = fm.stringWidth(currStr);
		retWidth = Math.max(retWidth,currWidth);
		start = found + 1;
	    }
	    
	    found = s.length();
	    
	    
	    String currStr = s.substring(start,found);
	    int currWidth = fm.stringWidth(currStr);
	    retWidth = Math.max(retWidth,currWidth);   
	    
	    return retWidth;
	} else {
	    return fm.stringWidth(s);
	}
	
    }
    
}
