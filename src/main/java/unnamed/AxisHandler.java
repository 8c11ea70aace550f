/*
 * Base for axis handlers that map data values to pixels and back, with the concrete subclass
 * picked by createHandler from the axis's logarithmic flag. Each handler keeps the AxisConfig it
 * serves, set through setAxis, and every shared method reads it. drawTicks and measureLabel use
 * the axis's ticks, font, annotation and rotation, while the abstract methods supply the mapping
 * and the label text.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.util.Vector;

import jclass.chart.ErrorDialog;
import jclass.util.JCString;

public abstract class AxisHandler {
	
	public AxisConfig axis;

	public double spacing;
	public double scale;

	public AxisHandler() {	
		scale = 1.0;
	}
	
	public void setAxis(AxisConfig ax) {
		axis = ax;
	}

	/**
	 * The class is loaded by name and built reflectively. Any failure is caught and yields null,
	 * and setAxis runs only on a built handler.
	 */
	static public AxisHandler createHandler( AxisConfig ax ) {
		AxisHandler axh = null;
		try {
			if (ax.logarithmic) {
				Class cls = Class.forName( "jclass.chart.LogAxisHandler" );
				axh = (AxisHandler)cls.newInstance();
			} else {
				Class cls = Class.forName( "jclass.chart.LinearAxisHandler" );
				axh = (AxisHandler)cls.newInstance();
			}
		} catch (Exception ee) { } // do nothing...will return null
		if (axh != null)
			axh.setAxis(ax);
		return axh;
	}
	
	public abstract double toValue(int pixel);
	public abstract int toPixel(double value);
	
	public abstract void update();
	public abstract void reset();
	
	/**
		If neither min nor max is flagged as default and min is not below
		max, reports an error and flags max as default.
	*/
	public boolean validateRange() {
		// Returns true only when it has flagged max; otherwise the range is untouched.
		if (!axis.min.enabled && !axis.max.enabled 
			&& (axis.min.value >= axis.max.value)) {
			String msg = Resources.getString("jclass.chart.Key105");
			
			msg += Resources.getString("jclass.chart.Key130");
			ErrorDialog.showMessageStyled(axis, msg);
			axis.max.enabled = true;
			return true;
		}
		return false;
	}
	
	public void drawTicks( Graphics g )
	{
		// Each major tick is drawn across the data line, skipping ticks whose element is not
		// showing.
		int pos = axis.getDataLinePosition( );

		// draw the ticks at each specified location
		Vector ticks = axis.getMajorTicks( );
		for (int i=0; i<ticks.size(); i++) {
		   ValueLabel vl = (ValueLabel)ticks.elementAt(i);
		   ChartElement eobj = (ChartElement)vl.getElement();
		   if ( eobj.showing ) {
			int ai = axis.valueToPixel( vl.value);
			drawTick( g, pos, ai);
		   }
		}
	}
	
	public void drawTick( Graphics g, int dl, int loc )
	{
		// The tick is centred on the data line. With integer halving, a tickLength of 7 spans dl-3
		// to dl+3. A vertical axis gets horizontal ticks.
		if ( axis.vertical )
			g.drawLine( 
				dl-axis.tickLength/2,loc,
				dl+axis.tickLength/2,loc);
		else
			g.drawLine( 
				loc, dl-axis.tickLength/2,
				loc, dl+axis.tickLength/2);
	}
	
	public abstract String formatLabel( double val, int tickIdx );

	public abstract double getSpan();
	
	public abstract void setOrigin( double loc );
	 
	
	/**
		Enlarges s to hold the label for the given value.
	*/
	public void measureLabel( Dimension s, double val, int i )
	{
		FontMetrics fm = null;
		try {
			fm = Toolkit.getDefaultToolkit().getFontMetrics(axis.getFont());
		} catch (Exception e) {}
		// Without font metrics, s stays unchanged.
		if (fm==null) {
			return;
		}
		Dimension ext;
		if ( axis.annotation != null ) {
			Object lbl = axis.annotation.getLabel(val,i);
			// A null annotation label adds nothing to the size.
			if ( lbl == null ) {
				return;
			} else if ( lbl instanceof JCString ) {
				JCString jstr = (JCString)lbl;
				ext = jstr.c(((ChartElement)axis).chart,axis.getFont());
			} else if ( lbl instanceof ChartTitle ) {
				ChartTitle ct = (ChartTitle)lbl;
				ct.setChart(axis.getChart());
				ext = new Dimension(ct.getWidth(),ct.getHeight());
			} else {
				String ss;
				if (lbl instanceof String) {
					ss = (String)lbl;
				} else {
					ss = lbl.toString();
				}
				ext = new Dimension( fm.stringWidth(ss), fm.getHeight() );
			}
		} else {		
			String ss = formatLabel( val, i );
			ext = new Dimension( fm.stringWidth(ss), fm.getHeight() );
		}
		// A rotated label swaps its extent, so a 40x12 label needs at least 12 of width and 40 of
		// height.
		if ( axis.annotationRotation == 0 ) {
			if ( s.width < ext.width ) {
				s.width = ext.width;
			}
			if ( s.height < ext.height ) {
				s.height = ext.height;
			}
		} else {
			if ( s.width < ext.height ) {
				s.width = ext.height;
			}
			if ( s.height < ext.width ) {
				s.height = ext.width;
			}
		}
	}
}
