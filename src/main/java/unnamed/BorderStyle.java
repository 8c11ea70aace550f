/*
 * Holds the four side sizes and two colors of a border, each side paired with a flag that marks it
 * as automatic. Setters change state under the object's lock and then, outside it, tell the owning
 * chart element that it has changed. Color getters fall back to the owner's colors when none is
 * set here. writeParams saves only explicit values, and readParams loads them back from chart
 * parameters through the same setters, so each loaded value also notifies the owner.
 */
package unnamed;

import java.awt.Color;
import java.io.Serializable;

import jclass.chart.JCChart;

public class BorderStyle implements Serializable, AxisLinkable {
	/**
	 * Each side starts at 0 with its flag true; the flag is what the is...Auto methods report, and
	 * any explicit size set clears it.
	 */
	public ValueFlag left = new ValueFlag(0,true);
	public ValueFlag top = new ValueFlag(0,true);
	public ValueFlag bottom = new ValueFlag(0,true);
	public ValueFlag right = new ValueFlag(0,true);
	/**
	 * Null means no color of its own; the getters then ask the owner, and return null when there
	 * is no owner.
	 */
	public Color foreground = null;
	public Color background = null;
	public ChartElement owner = null;
	
	public BorderStyle() {
	}
	
	public BorderStyle(ChartElement a_owner) {
		owner = a_owner;
	}
	
	/**
	* Return the foreground color, falling back to the owner's.
	*/	
	public Color getForeground() { 
		if (foreground == null) {
			if (owner == null) 
				return null;
			else
				return owner.getForeground();
		}
		return foreground; 
	}
	
	/**
	* Set the foreground color.
	*/
	public void setForeground(Color _foreground) {
		synchronized (this) {
			// The check compares references, so a distinct but equal Color still counts as a
			// change and notifies the owner.
			if (_foreground == foreground) return;
			foreground = _foreground;
		}
		
		if (owner != null)
			owner.setChanged(true, 2);
	}
		
	/**
	* Return the background color, falling back to the owner's.
	*/	
	public Color getBackground() { 
		if (background == null) {
			if (owner == null) 
				return null;
			else
				return owner.getBackground();
		}
		return background; 
	}
	
	/**
	* Set the background color.
	*/
	public void setBackground(Color _background) {
		synchronized (this) {
			if (_background == background) return;
			background = _background;
		}
		
		if (owner != null)
			owner.setChanged(true, 2);
	}
	
	/** 
	* Sets the top value and turns off its automatic setting.
	*/
	public void setTop(int height) {
		synchronized (this) {
			// An equal value returns here without touching the flag, so setTop(0) on a new border
			// leaves top automatic.
			if (top.value == height) return;
			top.value = height;
			top.enabled = false;
		}

		if (owner != null)
			owner.setChanged(true, 2);
	}

	/** 
	* Returns the top value.
	*/
	public int getTop() { return top.value; }

	public void setTopAuto(boolean enabled) {
		synchronized (this) {
			if (top.enabled == enabled) return;
			top.enabled = enabled;
		}
		
		if (owner != null)
			owner.setChanged(true, 2);
	}

	public boolean isTopAuto() { return top.enabled; }

	/** 
	* Sets the left value and turns off its automatic setting.
	*/
	public void setLeft(int width) {
		synchronized (this) {	
			if (left.value == width) return;
			left.value = width;
			left.enabled = false;
		}

		if (owner != null)
			owner.setChanged(true, 2);
	}

	/** 
	* Returns the left value.
	*/
	public int getLeft() { return left.value; }

	public void setLeftAuto(boolean enabled) {
		synchronized (this) {
			if (left.enabled == enabled) return;
			left.enabled = enabled;
		}
		
		if (owner != null)
			owner.setChanged(true, 2);
	}

	public boolean isLeftAuto() { return left.enabled; }
	
	/** 
	* Sets the bottom value and turns off its automatic setting.
	*/
	public void setBottom(int height) {
		synchronized (this) {
			if (bottom.value == height) return;
			bottom.value = height;
			bottom.enabled = false;
		}

		if (owner != null)
			owner.setChanged(true, 2);
	}

	/** 
	* Returns the bottom value.
	*/
	public int getBottom() { return bottom.value; }

	public void setBottomAuto(boolean enabled) {
		synchronized (this) {
			if (bottom.enabled == enabled) return;
			bottom.enabled = enabled;
		}
		
		if (owner != null)
			owner.setChanged(true, 2);
	}

	public boolean isBottomAuto() { return bottom.enabled; }

	/** 
	* Sets the right value and turns off its automatic setting.
	*/
	public void setRight(int width) {
		synchronized (this) {
			if (right.value == width) return;
			right.value = width;
			right.enabled = false;
		}

		if (owner != null)
			owner.setChanged(true, 2);
	}

	/** 
	* Returns the right value.
	*/
	public int getRight() { return right.value; }

	public void setRightAuto(boolean enabled) {
		synchronized (this) {
			if (right.enabled == enabled) return;
			right.enabled = enabled;
		}

		if (owner != null)
			owner.setChanged(true, 2);
	}

	public boolean isRightAuto() { return right.enabled; }
	
	public ChartElement getOwner() {
		return owner;
	}
	
	public void writeParams(String prefix, PropertySink sink) {
		BorderStyle def = new BorderStyle();
		// Colors are put even when null, while each side is written only when it is not automatic.
		sink.put(prefix + ".foreground", foreground);
		sink.put(prefix + ".background", background);
		if(!left.enabled)
			sink.put(prefix + ".left", left.value);
		if(!top.enabled)
			sink.put(prefix + ".top", top.value);
		if(!right.enabled) 
			sink.put(prefix + ".right", right.value);
		if(!bottom.enabled)
			sink.put(prefix + ".bottom", bottom.value);
	}
	
	public void readParams(String prefix, JCChart chart) {
		String param,param2;
		param = chart.getParam(prefix+".foreground");
		if(param != null) {
			setForeground(JCChart.getConverter().getColorByName(param));
		}
		param2 = chart.getParam(prefix+".background");
		if(param2 != null) {
			setBackground(JCChart.getConverter().getColorByName(param2));
		}
		param = chart.getParam(prefix+".left");
		if(param != null) {
			try {
				int _left = Integer.valueOf(param).intValue();
				// Zero needs the extra setLeftAuto(false): the default value is already 0, so
				// setLeft(0) would return at its equality check and leave the side automatic.
				if(_left == 0) {
					setLeft(0);
					setLeftAuto(false);
				} else {
					// Only text that already parsed as an integer reaches the converter, with the
					// current value as its fallback; text that does not parse throws
					// NumberFormatException, which is ignored and leaves the side unchanged.
					setLeft(JCChart.getConverter().getInt(param,getLeft()));
				}
			} catch(NumberFormatException e) {}
		}
		// Right, top and bottom repeat the left-side steps, including the zero case.
		param = chart.getParam(prefix+".right");
		if(param != null) {
			try {
				int _right = Integer.valueOf(param).intValue();
				if(_right == 0) {
					setRight(0);
					setRightAuto(false);
				} else {
					setRight(JCChart.getConverter().getInt(param,getRight()));
				}
			} catch(NumberFormatException e) {}
		}
		param = chart.getParam(prefix+".top");
		if(param != null) {
			try {
				int _top = Integer.valueOf(param).intValue();
				if(_top == 0) {
					setTop(0);
					setTopAuto(false);
				} else {
					setTop(JCChart.getConverter().getInt(param,getTop()));
				}
			} catch(NumberFormatException e) {}
		}
		param = chart.getParam(prefix+".bottom");
		if(param != null) {
			try {
				int _bottom = Integer.valueOf(param).intValue();
				if(_bottom == 0) {
					setBottom(0);
					setBottomAuto(false);
				} else {
					setBottom(JCChart.getConverter().getInt(param,getBottom()));
				}
			} catch(NumberFormatException e) {}
		}
	}
}
