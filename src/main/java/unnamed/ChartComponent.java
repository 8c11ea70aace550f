/*
 * A chart title that starts hidden, with no background fill and insets of 2 on the sides and 1 at
 * the bottom. It paints only while showing, using a copy of the graphics context under the shared
 * lock. refresh takes the same lock, and saveParams adds the showing flag and insets to the
 * inherited parameters.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Insets;

import jclass.chart.JCChart;

public class ChartComponent extends ChartTitle implements AxisLinkable
{

	public ChartComponent()
	{
		fillBackground = false;
    // Hidden by default
		showing = false;
    setInsets(new Insets(0, 2, 1, 2));
    
	}

	public ChartTitle buildBuffer()
	{
		return this;
	}

  public void setText2(String text)
  {
    setText(text, true, false);
  }
	public void setText(String text, boolean b)
	{
		setText(text, b, false);
	}
	
	public void refresh()
	{
		synchronized(getLock())
		{
			update(false);
			enabledFlag = true;
		}
	}
	
	public void saveParams(String panelName, PropertySink output)
	{
		super.saveParams(panelName, output);

    // A fresh instance supplies the default values, so each put receives a default next to the
    // current value.
    ChartComponent te = new ChartComponent();
    output.put(panelName+".isShowing", te.showing, showing);
    output.put(panelName+".insets", te.getInsets(), getInsets());
	}

	public void loadParams(String panelName, JCChart chart)
	{
		super.loadParams(panelName, chart);
	}
	
	public void paint(Graphics g)
	{
		if(!showing)
			return;
      
		if(g == null)
			return;

		synchronized(getLock())
		{
			Graphics ourg = g.create();
			super.paint(ourg);
			ourg.dispose();
		}
	}
  
}
