/*
 * Groups a series' line, fill and symbol styles, sets itself as the handler of each, and forwards
 * changes to a list of change listeners. Setters for single properties create a default part when
 * it is null and then delegate to it. Replacing a whole line or symbol notifies the listeners with
 * type 17. applyStyle saves or loads the three parts under the prefix followed by .line, .fill and
 * .symbol.
 */
package unnamed;

import java.awt.Color;
import java.awt.Image;
import java.io.Serializable;
import java.util.Vector;

import jclass.chart.JCChart;

/**
* The line, fill and symbol style for a data series.
*/
public class SeriesStyle implements Serializable, AxisLinkable
{
	// VARIABLES

	/**
	* The line style in which the datapoints are connected to other datapoints.
	*/
	public LineStyle line;

	/**
	* The shape used to fill in any drawings, if any.
	*/
	public AxisShape fill;

	/**
	* The shape used to represent each datapoint.
	*/
	public ChartSymbol symbol;


	/**
	* Vector of listeners.
	*/
	public Vector listeners;

	/**
	 * Default element renderer with style 5 and width 1; both constructors set it.
	 */
	public ElementRenderer defaults;

	// CONSTRUCTORS

	public SeriesStyle(LineStyle l_style, AxisShape sh_style, ChartSymbol s_style) {
		this.listeners = new Vector();
		this.line = l_style;
		this.fill = sh_style;
		this.symbol = s_style;

		// Each part points back to this style as its handler, so none of the three arguments may
		// be null here.
		this.line.handler = this;
		this.fill.handler = this;
		this.symbol.handler = this;

		defaults = new ElementRenderer();
		defaults.style = 5;
		defaults.width = 1;
	}
	
	public SeriesStyle() {
		this.listeners = new Vector();
		// The no-argument form builds its parts through the same factories with a null chart and
		// starts with no listeners.
		this.line = LineStyle.createForChart((JCChart) null);
		this.fill = AxisShape.forChart((JCChart) null);
		this.symbol = ChartSymbol.forChart((JCChart) null);

		this.line.handler = this;
		this.fill.handler = this;
		this.symbol.handler = this;

		defaults = new ElementRenderer(null);
		defaults.style = 5;
		defaults.width = 1;
	}

	public static SeriesStyle create( JCChart chart, ChangeNotifier c ) {
		return create( chart, c, false );
	}
	
	public static SeriesStyle create( JCChart chart, ChangeNotifier change, boolean noPattern ) {
		SeriesStyle style = new SeriesStyle( LineStyle.createForChart( chart ), 
			                                 AxisShape.forChart( chart, noPattern ), 
		                                     ChartSymbol.forChart( chart ) );
		// An explicit notifier becomes the only listener. Otherwise the chart's chart area
		// listens, and with neither the list stays empty.
		if ( change != null ) style.listeners.addElement( change );
		else {
			if ( chart != null ) style.listeners.addElement(chart.chartArea);
		}
		return style;
	}



	// ACCESSORS


	public LineStyle getLine() {
		return line;
	}
	public void setLine (LineStyle line) {
		// The check and the swap happen under the lock, and notification runs after it is
		// released. Passing the object already held returns without notifying.
		synchronized(this) {
			if (this.line == line)
				return;
			else
				this.line = line;
			this.line.handler = this;
		}

		notifyChanged(true, 17);
	}

	public int getLineWidth() {
		if (line == null) {
			return 0;
		} else {
			return line.getWidth();
		}
	}
	/**
	 * Unlike setLine and setSymbol, the property-level setters send no notice from this class
	 * themselves.
	 */
	public void setLineWidth(int w) {
		if (line == null) {
			line = LineStyle.createForChart((JCChart) null);
		}
		line.setWidth(w);
	}

	public int getLineStyle() {
		if (line == null) {
			return 0;
		} else {
			return line.getPattern();
		}
	}
	public void setLineStyle(int w) {
		synchronized(this) {
			// Only the null check and creation are locked; the pattern change itself runs outside
			// the lock.
			if (line == null) line = LineStyle.createForChart((JCChart) null);
		}
		line.setPattern(w);
	}

	public Color getLineColor() {
		if (line == null) {
			return null;
		} else {
			return line.getColor();
		}
	}
	public void setLineColor(Color c) {
		synchronized(this) {
			if (line == null) line = LineStyle.createForChart((JCChart) null);
		}
		line.setColor(c);
	}

	public ChartSymbol getSymbol() {
		return symbol;
	}
	
	public void setSymbol (ChartSymbol symbol) {
		synchronized(this) {
			if (this.symbol == symbol)
				return;
			else
				this.symbol = symbol;
			this.symbol.handler = this;
		}

		notifyChanged(true, 17);
	}

	public int getSymbolSize() {
		if (this.symbol == null) return 0;
		else return this.symbol.getSize();
	}
	public void setSymbolSize(int w) {
		synchronized(this) {
			if (symbol == null) symbol = ChartSymbol.forChart((JCChart) null);
		}
		symbol.setSize(w);
	}

	public Color getSymbolColor() {
		if (symbol == null) {
			return null;
		} else {
			return symbol.getColor();
		}
	}
	public void setSymbolColor(Color c) {
		synchronized(this) {
			if (symbol == null) symbol = ChartSymbol.forChart((JCChart) null);
		}
		symbol.setColor(c);
	}

	public int getSymbolStyle() {
		if (symbol == null) {
			return 0;
		} else {
			return symbol.getShape();
		}
	}
	public void setSymbolStyle(int w) {
		if (symbol == null) symbol = ChartSymbol.forChart((JCChart) null);
		symbol.setShape(w);
	}

	public AxisShape getFill() {
		return fill;
	}

	public Color getFillColor() {
		if (fill == null) {
			return null;
		} else {
			return fill.getColor();
		}
	}
	public void setFillColor(Color c) {
		synchronized(this) {
			if (fill == null) fill = AxisShape.forChart((JCChart) null);
		}
		fill.setColor(c);
	}

	public void setFillPattern(int i) {
		synchronized(this) {
			if (fill == null) fill = AxisShape.forChart((JCChart) null);
		}
		fill.setPattern(i);
	}

	public Image getFillImage() {
		if (fill == null) {
			return null;
		} else {
			return fill.getImage();
		}
	}
	public void setFillImage(Image image) {
		synchronized(this) {
			if (fill == null) fill = AxisShape.forChart((JCChart) null);
		}
		fill.setImage(image);
	}

	/**
	 * status is not used: each listener, in list order, gets setChanged(true, type), and a null
	 * list sends nothing.
	 */
	public void notifyChanged(boolean status, int type) {
		if (listeners == null) {
			return;
		}

		for (int i = 0; i < listeners.size(); ++i) {
			((ChangeNotifier) listeners.elementAt(i)).setChanged(true, type);
		}
	}

	/**
	 * Duplicates are found by identity, so adding the same notifier twice keeps one entry, while
	 * equal but distinct objects are both added.
	 */
	public void addListener(ChangeNotifier cn) {
		synchronized(this) {
			for(int i = 0; i < listeners.size(); ++i) {
				if (listeners.elementAt(i) == cn) {
					return;
				}
			}
			listeners.addElement(cn);
		}
	}


	// PROPERTIES

	public void applyStyle(String prefix, PropertySink out) {
		// Each part is saved under its own suffixed prefix; for example, prefix "series1" saves
		// the line under "series1.line".
		this.getLine().saveParams(prefix + ".line", out);
		this.getFill().saveParams(prefix + ".fill", out);
		this.getSymbol().saveParams(prefix + ".symbol", out);
    }
    
	/**
	 * Loads the three parts from the chart's parameters, in the same order and under the same
	 * prefixes as the saving overload.
	 */
	public void applyStyle(String prefix, JCChart chart) {
		this.getLine().loadParams(prefix + ".line", chart);
		this.getFill().loadParams(prefix + ".fill", chart);
		this.getSymbol().loadParams(prefix + ".symbol", chart);
	}

}
