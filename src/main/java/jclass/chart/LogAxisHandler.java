package jclass.chart;

import java.awt.Dimension;
import java.awt.Graphics;

import unnamed.AxisHandler;
import unnamed.MathUtil;
import unnamed.Resources;

/**
 * Logarithmic mapping: values are placed linearly by their log10, so scale and spacing are in log
 * units.
 */
public class LogAxisHandler extends AxisHandler {

    public double toValue(int pixel)
    {
	if (axis.showing) {
	    pixel = axis.getHeight() - pixel;
	}
	// Inverse of toPixel, e.g. (pixel - spacing)/scale = 2 gives 100.
	return Math.pow(10.0, (pixel - spacing) / scale);
    }

    public int toPixel(double value)
    {
	double l10;
	int pixel;

	// Logs of non-positive values are undefined, so those values are drawn at the axis minimum.
	l10 = (value <= 0) ? axis.left.value : value; 
	l10 = MathUtil.log10(l10);
	l10 = (l10 * scale) + spacing + 0.5;
	pixel = MathUtil.floorLog10(l10);

	if (axis.showing) {
	    return(axis.getHeight() - pixel);
	} else {
	    return(pixel);
	}
    }


    public void update() 
    {
	int pxL=0, pxR=0, pValL=0, pValR=0, expVal=0, expVar=0, count=0;

	int p12=0,p22=0;
	
	double min=1.;                   // log10(1.) is zero, so it is a good base.
	double max=100.;                 // log10(100.) is 2
	double roundL,roundR;

	// Determine min/max
	double rangeMin = (axis.dataRange == null) ? min : axis.dataRange.min;
	double rangeMax = (axis.dataRange == null) ? max : axis.dataRange.max;

	min  = rangeMin;  // compute range bounds
	max  = rangeMax;

	// User bounds replace the data range before the exponents are taken.
	min = (axis.left.isDefault) ? min : axis.left.value;
	max = (axis.top.isDefault) ? max : axis.top.value;

	roundL = MathUtil.log10(min);
	roundR = MathUtil.log10(max);
	pValL = MathUtil.floorLog10(roundL);
	pValR = MathUtil.ceilLog10(roundR);

	do {
	      
	    adjustTickCount();

	    // Verify the range of the axis
	} while(validateRange());

	if (axis.showing) {
	    if ((axis.width.isDefault) || axis.width.value <= 0.) {
		if (axis.chartType == 9 || 
		    axis.chartType == 10 || 
		    axis.chartType == 8) 
		{ 
		    // For these chart types the lower exponent moves down one more.
		    pValL--;
		}
	    } else if (!axis.width.isDefault && axis.width.value > 0.) {
		// A positive user width pulls any automatic bound out to include its exponent.
		roundR = MathUtil.log10(axis.width.value);
		pxL = MathUtil.floorLog10(roundR);
		if (pxL < pValL && axis.left.isDefault) {
		    pValL = pxL;
		}
		if (pxL > pValR && axis.top.isDefault) {
		    pValR = pxL;
		}
	    }
	} else {
	    if (!axis.width.isDefault && axis.width.value > 0.) {
		roundR = MathUtil.log10(axis.width.value);
		pxL = MathUtil.floorLog10(roundR);
		if (pxL < pValL && axis.left.isDefault) {
		    pValL = pxL;
		}
		if (pxL > pValR && axis.top.isDefault) {
		    pValR = pxL;
		}
	    }
	}

	Dimension dimension = new Dimension();

	// Tries 1 to 5 exponents per label and keeps the first count whose labels fit in the plot
	// length.
	for (count = 1; count <= 5; ++count) {
	    expVal = pValL;
	    expVar = pValR;
	    boolean down = MathUtil.exponentOf(expVar) > MathUtil.exponentOf(expVal);

	    // Nudge the range until it divides evenly into count steps
	    while ((expVar-expVal) % count != 0 ) {
		if (down) {
		    expVar++;
		} else {
		    expVal--;
		}
		down = !down;
	    }

	    measureLabel(dimension, expVar, axis.precision.value);
	    measureLabel(dimension, expVal, axis.precision.value);

	    /* Check for pixel space between ticks
	     */
	    if (axis.showing) {
		p12 = axis.repaintEnabled == 0 ? dimension.height*2 :
				 dimension.width+dimension.width/2;
	    } else {
		p12 = axis.repaintEnabled == 0 ? dimension.width+dimension.width/2 :
				 dimension.height*2;
	    }

	    if ((expVar-expVal)/count*p12 < axis.getPlotLength()) {
		break;
	    }
	}

	// If no count fits, fall back to the raw span, at least 1.
	if ((count > 5)) {
	    expVal = pValL;
	    expVar = pValR;
	    p22 = Math.max(expVar - expVal, 1);
	    axis.majorCount = p22;
	} else {
	    axis.majorCount = count;
	}

	if (axis.left.isDefault) axis.left.value = MathUtil.pow10(expVal);
	if (axis.top.isDefault) axis.top.value = MathUtil.pow10(expVar); 

	if (axis.showing && (
		axis.chartType == 2||
		axis.chartType == 3||
		axis.chartType == 4)) 
	{
	    axis.width.value = axis.top.value;
	} else {
	    // Modes 0, 1 and 3 take left as the base and mode 2 takes top. Any other mode leaves width
	    // unchanged.
	    if ((axis.width.isDefault) || axis.width.value <= 0.){

		switch(axis.height.value) {
		    case 0:
		    case 1:
		    case 3:
			axis.width.value = axis.left.value;
			break;

		    case 2:
			axis.width.value = axis.top.value;
			break;

		    default:
			break;
		}
	    }
	}

	if (axis.showing) {
	    axis.setInnerSize(p12+1+axis.labelPadding/2,axis.getHeight());
	} else {
	    axis.setInnerSize(axis.getWidth(),dimension.height+1+axis.labelPadding/2);
	}
    }

    public void adjustTickCount()
    {
	// Derive the label precision from the data range when it is automatic.
	if (axis.precision.isDefault) { 
	    if (axis.labelMode != 2 && axis.dataRange != null) {
		double vL = (axis.left.isDefault) ? axis.dataRange.min : axis.left.value;
		double vR = (axis.top.isDefault) ? axis.dataRange.max : axis.top.value;

		vL = MathUtil.exponentOf(vL);
		vR = MathUtil.exponentOf(vR);

		if (vR <= vL) {
		    axis.precision.value = MathUtil.precisionOf(vR);
		} else {
		    axis.precision.value = MathUtil.precisionOf(vR-vL);
		}

	    } else { 
		axis.precision.value = 0;
	    }
	}
	// Make sure the precision falls within allowed boundaries
	axis.precision.value = MathUtil.clampInt(axis.precision.value, -6, 
					     6);
    }

    
    /**
     * Works in log10 space: bounds 1 and 1000 become 0 and 3, so 300 pixels give scale 100.
     */
    public void reset() 
    {
	int pixLen = axis.getPlotLength();
	int pixOrig = axis.getPlotOrigin();

	double dValMin = MathUtil.log10(axis.left.value);       // axis minimum value
	double dValMax = MathUtil.log10(axis.top.value);        // axis maximum value
	double dPrecision = MathUtil.resolutionOf(axis.precision.value);

	if (axis.reversed) {
	    pixLen = -pixLen;
	}
	if (Math.abs(dValMax - dValMin) < dPrecision) {
	    scale = 1.;
	    spacing = 0.;
	    return;
	}

	scale = pixLen / (dValMax - dValMin);
	if (pixLen < 0.) {
	    spacing = pixOrig - (dValMax * scale);
	} else {
	    spacing = pixOrig - (dValMin * scale);
	}
    }

    /**
     * Returns true when any bound was reset, so update's loop derives precision again.
     */
    public boolean validateRange() 
    {
	boolean wasValidated = super.validateRange();

	// A user top must be positive on a log axis
	if (!axis.top.isDefault && (axis.top.value <= 0.)) {
	    String top = Resources.getString("jclass.chart.Key104");
	    String mess = top + Resources.getString("jclass.chart.Key130");

	    ErrorDialog.showMessageFor(axis, mess);

	    // fall back to automatic mode
	    axis.top.isDefault = true;
	    wasValidated = true;
	}

	if (!axis.left.isDefault && (axis.left.value <= 0.)) {
	    String left = Resources.getString("jclass.chart.Key106");
	    String mess = left + Resources.getString("jclass.chart.Key132");

	    ErrorDialog.showMessageFor(axis, mess);

	    // fall back to automatic mode
	    axis.left.isDefault = true;
	    wasValidated = true;
	}

	// User bounds must span a non-zero range of logarithms
	if (!axis.left.isDefault && !axis.top.isDefault) {
	    double minV = MathUtil.log10(axis.left.value);
	    double maxV = MathUtil.log10(axis.top.value);

	    // Catches equal or inverted user bounds. Only top is reset.
	    if ( (maxV - minV) < Double.MIN_VALUE) {

		String top = Resources.getString("jclass.chart.Key7");
		String mess = top + Resources.getString("jclass.chart.Key130");

		ErrorDialog.showMessageFor(axis, mess);

		// fall back to automatic mode
		axis.top.isDefault = true;
		wasValidated = true;
	    }
	}
	return wasValidated;
    }

    /**
     * Order of magnitude tick drawing
     */
    public void drawTicks(Graphics g) 
    {
	if (axis.labelMode != 0 && axis.stepY.isDefault == true) {
	    super.drawTicks(g);
	    return;
	}

	int iTickOffset = axis.getTickOffset();

	double max   = axis.top.value;             // begin and end values
	double min   = axis.left.value;             // begin and end values

	// Falls back to the 0.1..1 decade when max is not positive, or to one decade below max when
	// left is not positive.
	if (max <= 0.) {
	    max = 1.;
	    min = 0.1;
	} else if (axis.left.value > 0.) {
	    min = axis.left.value;
	} else {
	    min = max/10.0;
	}

	int minl = MathUtil.floorLog10(MathUtil.log10(min));
	int maxl = MathUtil.ceilLog10(MathUtil.log10(max));
	int ny=0;

	// Ticks at 1 to 9 times each power of ten within the bounds, e.g. 10, 20 … 90.
	for (int i=minl; i<=maxl; i++) {
	    double val1 = MathUtil.pow10(i);
	    for (int x=1; x<10; x++) {
		double val = x * val1;
		if (val < axis.left.value)
		    continue;
		if (val > axis.top.value)
		    continue;
		ny = axis.valueToPixel(val);
		drawTick(g, iTickOffset, ny);
	    }
	}
    }

    /**
     * Formats the exponent passed as a label
     */
    public String formatLabel(double value,int formatError) 
    {
	// The value is an exponent, and the cast drops any fraction.
	return MathUtil.formatExponent((int)value);
    }

    public double getSpan()
    {
	int minl = MathUtil.floorLog10(MathUtil.log10(axis.left.value));
	int maxl = MathUtil.ceilLog10(MathUtil.log10(axis.top.value));
	return (maxl - minl);
    }

    public void setOrigin(double d)
    {

	// The shift is applied in log space, so d = 1 multiplies both bounds by 10.
	double left = MathUtil.log10(axis.left.value);
	double top = MathUtil.log10(axis.top.value);
	if (axis.reversed)  d = -d;
	left += d;
	top += d;

	axis.left.value = Math.pow(10, left);
	axis.top.value = Math.pow(10, top);
    }
}
