package unnamed;

import java.awt.Color;
import java.awt.Graphics;

import jclass.chart.JCChart;

/**
 * The LineStyle class specifies the attributes of a plotted line, such as
 * its width, pattern, and color.
 * <p>
 * <b>ATTRIBUTES:</b>
 * <dl>
 * <dt>pattern	<dd>int<dd>getPattern()<dd>setPattern(int)
 * <br>The line pattern.  Valid values are 0 to 5: None, Solid,
 * Long_Dash, Short_Dash, LSL_Dash and Dash_Dot.  None means the line is not drawn.
 * <dt>width<dd>int<dd>getWidth<dd>setWidth
 * <br>The line width.  0 means the line is not drawn.
 * <dt>color <dd>Color<dd>getColor<dd>setColor
 * <br> The line or fill color.
 * </dl>
 */

public class LineStyle extends PaletteHolder implements AxisLinkable {

	/**
	 * The line pattern.
	 */
	public int pattern = 1;

	/**
	 * The line width
	 */
	public int width = 1;
      public int colorIndex;
	public Color color;

	public static final String PATTERN_NAMES[] = { "None", "Solid", "Long_Dash", 
             "Short_Dash", "LSL_Dash", "Dash_Dot" };

	public static final int PATTERN_CODES[] = 
		{ 0, 1, 2, 3, 4, 5 };

	public int [] polyX;
	public int [] polyY;


	/**
	 * Constructor used to initialize a LineStyle.
	 */
	public LineStyle(int width, Color c, int pattern) {
		this.width	= width; 
		color	= c;     
		this.pattern = pattern; 
	}

	/**
	 * The third constructor argument is the pattern, so defaultWidth(ch), which is 1, gives Solid.
	 * colorIndex is one before the chart's current index, wrapping to the last color. Example: an
	 * index of 0 gives defaultColors.length-1.
	 */
	public static LineStyle createForChart(JCChart ch) {
		LineStyle l = new LineStyle(1, nextLineColor(ch), defaultWidth(ch));
		int n = 0;
		if (ch!=null) {
			n = ch.getLineColorIndex();
			if (n == 0) {
				n = defaultColors.length-1;
			} else n--;
		}
		l.colorIndex = n;
		return l;
	}


	/**
	 * Draw a line with the correct width using this LineStyle
	 * (without any transformations)
	 */
	public void drawWideLine(Graphics g, int x1, int y1, int x2, int y2){
		int u,v;
		int dx, dy;

		if (pattern == 0 || width <= 0) { return; }

		// Colors are compared by identity, so an equal but distinct Color is set again.
		if (g.getColor() != color) {
			g.setColor(color);
		}

		// Quick rect corner computation
		if (width == 1) {
			g.drawLine(x1, y1, x2, y2);
		} else if (x1==x2) {
			int y = (y1 < y2) ? y1 : y2;
			int h = Math.abs(y2-y1);
			int w = width;
			int x = x1 - w/2;
			g.fillRect(x, y, w, h);
		} else if (y1==y2) {
			int x = (x1 < x2) ? x1 : x2;				
			int w = Math.abs(x2-x1);
			int h = width;
			int y = y1 - h/2; 
			g.fillRect(x, y, w, h);
		} else {

			dx = x2-x1;
			dy = y2-y1;
			
			// len is twice the line length, so (u,v) is a perpendicular offset of half the width.
			// Example: dx 3, dy 4, width 10 gives len 10, u 4, v -3.
			float len = (float)(2.0*Math.sqrt(dx*dx + dy*dy));
			u = Math.round(dy*width/len);
			v = - Math.round(dx*width/len);

			// The polygon arrays belong to this instance, so drawing of the polygon is serialized
			// on it.
			synchronized(this) {
			if (polyX == null || polyY == null) {
				polyX = new int[4];
				polyY = new int[4];
			}

			polyX[0] = (int)(x1+u);
			polyY[0] = (int)(y1+v);
			polyX[1] = (int)(x2+u);
			polyY[1] = (int)(y2+v);
			polyX[2] = (int)(x2-u);
			polyY[2] = (int)(y2-v);
			polyX[3] = (int)(x1-u);
			polyY[3] = (int)(y1-v);
			g.fillPolygon(polyX, polyY, 4);
			}

		}
	}

	public void drawRectangleOutline(Graphics g, int x, int y, int w, int h) {
		if (g.getColor() != color) {
			g.setColor(color);
		}
		g.drawRect(x,y,w,h);
	}

	public void fillRectangle(Graphics g, int x, int y, int w, int h) {
		if (g.getColor() != color ) {
			g.setColor(color);
		}
		g.fillRect(x,y,w,h);
	}


	/**
	 * Access method for the "pattern" attribute.
	 */
	public int getPattern() { return pattern; }
	/**
	 * Set line pattern.
	 */
	public void setPattern(int pattern){

		synchronized(this) {
		if (pattern == this.pattern)	{ return; }

		switch (pattern) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			this.pattern = pattern;
			break;
		default:
			throw new IllegalArgumentException(Resources.getString("jclass.chart.Key73"));
		}
		}

		dispatch(true,17);
	}

	/**
	 * Access method for the "width" attribute.
	 */
	public int getWidth() { return width; }
	/**
	 * Set line width.
	 */
	public void setWidth(int width){
		synchronized(this) {
		if (this.width == width)	{ return; }
		this.width = width;
		}
		dispatch(true,18);
	}

	/**
	 * Access method for the "color" attribute.
	 */
	public Color getColor() { return color; }
	/**
	 * Set color.
	 */
	public void setColor(Color color){
		synchronized(this) {
		if (this.color == color) { return; }
		this.color = color;
		}
		dispatch(true,17);
	}

	/**
	 * Returns the chart's color at its index and advances the index with wrap-around. If that
	 * color is the same object as the plot area's background, the next one is taken instead. A null
	 * chart gets the first color with no advance.
	 */
	public static Color nextLineColor(JCChart ch) {
		Color c;
          if (ch==null) {
              c = defaultColors[0];
              return c;
		}
		c = defaultColors[ch.lineColorIndex++];
		if (ch.lineColorIndex >= defaultColors.length) {
			ch.lineColorIndex = 0;
		}
		if (ch!=null && ch.chartArea != null) {
			if (c == ch.chartArea.getPlotArea().getBackground()) {
				c = defaultColors[ch.lineColorIndex++];
				if (ch.lineColorIndex >= defaultColors.length) {
					ch.lineColorIndex = 0;
				}
			}
		}
		return c;
	}


	public static int defaultWidth(JCChart ch) {
          return 1;
      }


	// Parameter I/O

	public void saveParams(String prefix, PropertySink ps) {
		LineStyle defau = createForChart(null);

		ps.put(prefix + ".colorIndex", defau.colorIndex, colorIndex);
		ps.put(prefix + ".color", defaultColors[defau.colorIndex], color);
		ps.put(prefix + ".pattern",
			AttributeValidator.nameOf(defau.pattern, PATTERN_NAMES, PATTERN_CODES),
			AttributeValidator.nameOf(pattern, PATTERN_NAMES, PATTERN_CODES));
		ps.put(prefix + ".width", defau.width, width);
	}


	/**
	 * An explicit color takes priority over colorIndex. A colorIndex is applied only when it
	 * differs from the current one. Each setter dispatches its own change.
	 */
	public void loadParams(String prefix, JCChart cc) {
		String s = cc.getParam(prefix + ".color");
		if (s != null) {
			setColor(cc.getConverter().getColorByName(s));
		} else {
			int ci = cc.getConverter().getInt(cc.getParam(prefix + ".colorIndex"),
				colorIndex);
			if (ci != colorIndex) {
				colorIndex = ci;
				setColor(defaultColors[ci]);
			}
        }

	    setPattern(cc.getConverter().getIntFromTable(cc.getParam(prefix + ".pattern"),
				"linePattern", PATTERN_NAMES, PATTERN_CODES, getPattern()));
	    setWidth(cc.getConverter().getInt(cc.getParam(prefix + ".width"), getWidth()));
	}



}
