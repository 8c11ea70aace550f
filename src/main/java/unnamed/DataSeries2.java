/*
 * Holds one chart series: y values, optional x values that fall back to the shared values of the
 * owning ChartData, and a point range running from firstPoint to a last point kept in pointRange.
 * While pointRange.enabled is true the last point follows the shorter of the two arrays, and
 * setLastPoint pins it by clearing the flag. Setters compare first, update under the object's
 * lock, then call chart.setChanged outside the lock with a numeric code. saveParams and loadFrom
 * write and read the same prefixed keys, and both need the series to belong to chart.
 */
package unnamed;

import java.io.Serializable;

import jclass.chart.JCChart;
import jclass.util.JCString;

public class DataSeries2
    implements Serializable, AxisLinkable
{
	public ChartData chart;
	public double[] xValues;
	public double[] yValues;
	public int firstPoint;				// 0 is default
	/**
	 * Holds the last point; enabled means it is derived from array lengths rather than fixed.
	 */
	public ValueFlag pointRange=new ValueFlag(0,true);
	public String seriesName;			// explicit name, or a generated one with an id
	public int index =-1;			// position in chart data set

	public boolean    showing=true;
	public boolean    showingInLegend=true;
	public boolean    included=true;	
	public String    label;
	public JCString labelText;

	/**
	 * Shared by all instances; setData pre-increments it so successive calls produce differently
	 * numbered series names.
	 */
	public static int idCounter=0;
	
	public void setData(double[] xValues,double[] yValues,ChartData chart)
	{
		this.chart=chart;
		this.xValues=xValues;
		this.yValues=yValues;
		if(yValues==null)
		{
			// With no y values both ends are set to Integer.MAX_VALUE as a marker, and
			// getFirstPoint resets firstPoint to 0 once both arrays exist.
			firstPoint=pointRange.value=Integer.MAX_VALUE;
			pointRange.enabled=true;
		}
		else
		{
			firstPoint=0;
			// getLastIndex may read chart through getXCount, so chart has to be assigned before
			// this line.
			pointRange.value=getLastIndex();
			pointRange.enabled=true;
		}
		seriesName=Resources.getString("jclass.chart.Key27")+ ++idCounter;

	}
	public DataSeries2()
	{
		chart=null;
		xValues=null;
		yValues=null;
	}
	/**
	 * Unlike setData, this leaves seriesName null, so toString falls back to a resource string,
	 * and idCounter is untouched.
	 */
	public DataSeries2(double[] xValues,double[] yValues,ChartData chart)
	{
		this.chart=chart;
		this.xValues=xValues;
		this.yValues=yValues;
		if(yValues==null)
		{
			firstPoint=pointRange.value=Integer.MAX_VALUE;
			pointRange.enabled=true;
		}
		else
		{
			firstPoint=0;
			pointRange.value=getLastIndex();
			pointRange.enabled=true;
		}
	}
	public void setValue(int point,double d)
	{
		// The chart may reject the value, in which case yValues is left as it was; chart must be
		// non-null here.
		if(chart.acceptsValue(this,point,d))
		{
			yValues[point]=d;
			chart.setChanged(true,2);
		}		
	}
    public int getFirstPoint()
    {
		if(firstPoint==Integer.MAX_VALUE &&
			getXValues() !=null &&
			getYValues() !=null)
			firstPoint=0;
        return firstPoint;
    }
    public void setFirstPoint(int point)
    {
		synchronized(this)
		{
        	// Bounded by getLastIndex, e.g. 10 x values and 8 y values give 7, so only 0 to 7 are
        	// accepted.
        	if(point<0 || point>getLastIndex())
	        	throw new IllegalArgumentException(
					Resources.getString("jclass.chart.Key40"));
        	if(firstPoint==point)
            	return;
        	firstPoint=point;
		}
		if(chart !=null)
        	chart.setChanged(true,130);
    }
	
	public int getLastPoint()
    {
		double[] xValues=getXValues();
		double[] yValues=getYValues();
		// Example: 10 x values and 8 y values give 7; otherwise the stored value is returned,
		// which is Integer.MAX_VALUE after construction with null yValues.
		if(pointRange.enabled && xValues!=null && yValues!=null)
		{
	    	return Math.min(yValues.length,xValues.length)-1;
		}
        return pointRange.value;
    }
   public void setLastPoint(int point)
    {
		synchronized(this)
		{
        	if(point<0 || point>getLastIndex())
	        	throw new IllegalArgumentException(
					Resources.getString("jclass.chart.Key101"));
        	if(pointRange.value==point)
            	return;
        	pointRange.value=point;
			// Clearing enabled pins the last point, so getLastPoint stops tracking array lengths
			// and saveParams writes it.
			pointRange.enabled=false;
		}
		if(chart !=null)
        	chart.setChanged(true,130);
    }

    public String getSeriesName()
    {
        return seriesName;
    }

    public void setSeriesName(String name)
    {
		synchronized(this)
		{
        	// Reference comparison, so an equal but distinct string still replaces the name.
        	if(seriesName != name)
            	seriesName=name;
		}
    }

    public SeriesStyle getDataPoint()
    {
    	if (chart == null)
        	return null;
    	// The position is looked up in the chart on each call rather than taken from the index
    	// field.
    	int dsIndex=chart.indexOfDataSet(this);
		if(dsIndex <0)
			return null;
		return chart.getLabelHelper(dsIndex);
    }
	 
	public void setIndex(int index)
	{
		synchronized(this)
		{
			if(this.index==index)
				return;
			this.index=index;
		}
		if(chart !=null)
			chart.setChanged(true,17);
	}
    public boolean isShowing()
    {
        return showing;
    }

    public void setShowing(boolean showing)
    {
		synchronized(this)
		{
        	if(showing==this.showing)
            	return;
        	this.showing=showing;
		}
		if(chart !=null)
        	chart.setChanged(true,162);
    }
    public boolean isShowingInLegend()
    {
        return showingInLegend;
    }

    public void setShowingInLegend(boolean showing)
    {
		synchronized(this)
		{
        	if(showing==this.showingInLegend)
            	return;
        	this.showingInLegend=showing;
		}
		if(chart !=null)
        	chart.setChanged(true,32);
    }

    public boolean isIncluded()
    {
        return included;
    }
    public void setIncluded(boolean included)
    {
    	synchronized(this)
		{
	        if(included==this.included)
            	return;
	        this.included=included;
		}
	    if(chart!=null)
        	chart.setChanged(true,130);
    }
    public void setLabel(String label)
    {
		synchronized(this)
		{
        	if(label== this.label)
            	return;
        	this.label=label;
			if(this.label==null)
				labelText=null;
			else
			{
				if(chart !=null)
	            	labelText=JCString.a(chart.chart,this.label);
	        	else
	            	labelText=JCString.a(null,this.label);
			}
		}
		if(chart !=null)
        	chart.setChanged(true,32);
    }

    public String getLabel()
    {
        // Builds and caches a default from index+1, e.g. index 0 gives suffix 1 and the unset
        // index -1 gives 0; labelText stays null for this default.
        if(label==null)
            label=new String(
                   Resources.getString("jclass.chart.Key127")+(index+1));
        return label;
    }

    public JCString getLabelText()
    {
        return labelText;
    }

    public  String toString()
    {
    	String str = getSeriesName();
    	if(str==null)
    		return Resources.getString("jclass.chart.Key143");
	    return str;
    }
	public int getXCount()
	{
		// Null xValues count the chart's shared values, or 0 when there is no chart or no shared
		// values.
		int xCount =((chart==null)?0:(chart.getValues()==null)?0:chart.getValues().length);
		if(xValues==null)
			return xCount;
		return xValues.length;
	}
	public int getYCount()
	{
		if(yValues==null)
			return 0;
		return yValues.length;
	}
	public int getLastIndex()
	{
		// Clamped at 0, so an empty series and a one-point series both report 0.
		return Math.max(0,Math.min(getXCount(),getYCount())-1);
	}
	public void accumulateX(Bounds2 r)
	{
		if(r==null)
			return;
		// Null xValues use the chart's shared values, so chart must be non-null.
		r.includeValues(xValues==null?chart.getValues():xValues,chart.missingValue);
	}
	/* Lowers the scale to the smallest nonzero step between
	 * consecutive x values; falls back to 1.0 if none was found.
	 */
	public void computeMinStep(AxisConfig aci)
	{
		double[] xValuesActual=xValues==null?chart.getValues():xValues;
		if(xValuesActual==null || xValuesActual.length==0)
			return;
		double currStep;
		for(int i=1;i<xValuesActual.length;i++)
		{
			currStep=xValuesActual[i]-xValuesActual[i-1];
			if(currStep<0)
				currStep=-currStep;
			// repeated x values give no step
			if(currStep<aci.scale &&
				currStep != 0.0)
				aci.scale=currStep;
		}
		// The caller seeds aci.scale; e.g. x values 0, 2, 2, 5 give steps 2, 0 (skipped) and 3,
		// leaving 2 if the seed was larger, while a Double.MAX_VALUE seed with no nonzero step
		// becomes 1.0.
		if(aci.scale==Double.MAX_VALUE)
			aci.scale=1.0;
	}

	public void accumulateY(Bounds2 r)
	{
		if(r==null)
			return;
		r.includeValues(yValues,chart.missingValue);
	}

	public double getXValue(int i)
	{
		if(xValues==null)
			return chart.getValues()[i];
		return xValues[i];
	}
	public double getYValue(int i)
	{
		return yValues[i];
	}
	public double[] getXValues()
	{
		if(xValues==null)
			return chart.getValues();
		return xValues;		
	}
	public double[] getYValues()
	{
		return yValues;		
	}
	public void setXValues(double[] x)
	{
		xValues=x;		
	}
	public void setYValues(double[] y)
	{
		yValues=y;		
	}

	public void saveParams(String prefix,PropertySink msg)
	{
		// A fresh instance supplies the default for each setting, passed to put next to the
		// current value.
		DataSeries2 look=new DataSeries2();	// for default settings
		// getDataPoint returns null when chart is null or does not contain this series, so both
		// must hold here.
		SeriesStyle s=getDataPoint();
		s.applyStyle(prefix,msg);
		msg.put(prefix+".isShowing",look.showing,showing);
		msg.put(prefix+".isIncluded",look.included,included);
		msg.put(prefix+".isShowingInLegend",look.showingInLegend,showingInLegend);
		msg.put(prefix+".firstPoint",look.firstPoint,firstPoint);
		// Only a last point pinned by setLastPoint is saved; a derived one is recomputed from
		// array lengths.
		if(!pointRange.enabled)
		{
			msg.put(prefix+".lastPoint",pointRange.value);
		}

        // getLabel fills in the default label if none was set, so this key is written even for an
        // unlabeled series.
        msg.put(prefix+".label",getLabel());

	}

	public void loadFrom(String prefix,JCChart c)
	{
		SeriesStyle s=null;
		String param;
		s=getDataPoint();			
		s.applyStyle(prefix,c);
		// Missing keys fall back to the current value, and each setter returns early when the
		// value is unchanged.
		setShowing(JCChart.getConverter().getBoolean(c.getParam(prefix+".isShowing"),isShowing()));
		setIncluded(JCChart.getConverter().getBoolean(c.getParam(prefix+".isIncluded"),isIncluded()));
		setShowingInLegend(JCChart.getConverter().getBoolean(c.getParam(prefix+".isShowingInLegend"),isShowingInLegend()));
		// setFirstPoint and setLastPoint each check only against getLastIndex, so loading one does
		// not constrain the other.
		param=c.getParam(prefix+".firstPoint");
		if(param !=null)
	        setFirstPoint(JCChart.getConverter().getInt(param,getFirstPoint()));
		param=c.getParam(prefix+".lastPoint");
		if(param !=null)
	        setLastPoint(JCChart.getConverter().getInt(param,getLastPoint()));
        param=c.getParam(prefix+".label");
        // Compared with getLabel, which caches the default, so a saved default label is not
        // applied again.
        if(param !=null && !param.equals(getLabel()))
            setLabel(param);
	}


}
