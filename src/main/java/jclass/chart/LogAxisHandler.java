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
	if (axis.vertical) {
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
	l10 = (value <= 0) ? axis.min.value : value; 
	l10 = MathUtil.log10(l10);
	l10 = (l10 * scale) + spacing + 0.5;
	pixel = MathUtil.floorInt(l10);

	if (axis.vertical) {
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
	double rangeMin = (axis.visibleRange == null) ? min : axis.visibleRange.min;
	double rangeMax = (axis.visibleRange == null) ? max : axis.visibleRange.max;

	min  = rangeMin;  // compute range bounds
	max  = rangeMax;

	do {
	      
	    adjustTickCount();

	    // Verify the range of the axis
	} while(validateRange());

	// User bounds replace the data range before the exponents are taken.
	min = (axis.min.enabled) ? min : axis.min.value;
	max = (axis.max.enabled) ? max : axis.max.value;

	roundL = MathUtil.log10(min);
	roundR = MathUtil.log10(max);
	pValL = MathUtil.floorInt(roundL);
	pValR = MathUtil.ceilInt(roundR);

	if (axis.vertical) {
	    if ((axis.origin.enabled) || axis.origin.value <= 0.) {
		if (axis.dataType == 9 || 
		    axis.dataType == 10 || 
		    axis.dataType == 8) 
		{ 
		    // For these chart types the lower exponent moves down one more.
		    pValL--;
		}
	    } else if (!axis.origin.enabled && axis.origin.value > 0.) {
		// A positive user origin pulls any automatic bound out to include its exponent.
		roundR = MathUtil.log10(axis.origin.value);
		pxL = MathUtil.floorInt(roundR);
		if (pxL < pValL && axis.min.enabled) {
		    pValL = pxL;
		}
		if (pxL > pValR && axis.max.enabled) {
		    pValR = pxL;
		}
	    }
	} else {
	    if (!axis.origin.enabled && axis.origin.value > 0.) {
		roundR = MathUtil.log10(axis.origin.value);
		pxL = MathUtil.floorInt(roundR);
		if (pxL < pValL && axis.min.enabled) {
		    pValL = pxL;
		}
		if (pxL > pValR && axis.max.enabled) {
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
	    boolean down = expVar > expVal;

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
	    if (axis.vertical) {
		p12 = axis.annotationRotation == 0 ? dimension.height*2 :
				 dimension.width+dimension.width/2;
	    } else {
		p12 = axis.annotationRotation == 0 ? dimension.width+dimension.width/2 :
				 dimension.height*2;
	    }

	    if ((expVar-expVal)/count*p12 < axis.getLength()) {
		break;
	    }
	}

	// If no count fits, fall back to the raw span, at least 1.
	if ((count > 5)) {
	    expVal = pValL;
	    expVar = pValR;
	    p22 = Math.max(expVar - expVal, 1);
	    axis.labelStep = p22;
	} else {
	    axis.labelStep = count;
	}

	if (axis.min.enabled) axis.min.value = MathUtil.powerOfTen(expVal);
	if (axis.max.enabled) axis.max.value = MathUtil.powerOfTen(expVar); 

	if (axis.vertical && (
		axis.dataType == 2||
		axis.dataType == 3||
		axis.dataType == 4)) 
	{
	    axis.origin.value = axis.max.value;
	} else {
	    // Modes 0, 1 and 3 take min as the base and mode 2 takes max. Any other mode leaves origin
	    // unchanged.
	    if ((axis.origin.enabled) || axis.origin.value <= 0.){

		switch(axis.originPlacement.value) {
		    case 0:
		    case 1:
		    case 3:
			axis.origin.value = axis.min.value;
			break;

		    case 2:
			axis.origin.value = axis.max.value;
			break;

		    default:
			break;
		}
	    }
	}

	if (axis.vertical) {
	    axis.setInnerSize((axis.annotationRotation == 0 ? dimension.width : p12)+1+axis.tickLength/2,axis.getHeight());
	} else {
	    axis.setInnerSize(axis.getWidth(),dimension.height+1+axis.tickLength/2);
	}
    }

    public void adjustTickCount()
    {
	// Derive the label precision from the data range when it is automatic.
	if (axis.precision.enabled) { 
	    if (axis.annotationMethod != 2 && axis.visibleRange != null) {
		double vL = (axis.min.enabled) ? axis.visibleRange.min : axis.min.value;
		double vR = (axis.max.enabled) ? axis.visibleRange.max : axis.max.value;

		vL = MathUtil.log10(vL);
		vR = MathUtil.log10(vR);

		if (vR <= vL) {
		    axis.precision.value = MathUtil.decimalPlaces(vR);
		} else {
		    axis.precision.value = MathUtil.decimalPlaces(vR-vL);
		}

	    } else { 
		axis.precision.value = 0;
	    }
	}
	// Make sure the precision falls within allowed boundaries
	axis.precision.value = MathUtil.clamp(axis.precision.value, -6, 
					     6);
    }

    
    /**
     * Works in log10 space: bounds 1 and 1000 become 0 and 3, so 300 pixels give scale 100.
     */
    public void reset() 
    {
	int pixLen = axis.getLength();
	int pixOrig = axis.getPositionOffset();

	double dValMin = MathUtil.log10(axis.min.value);       // axis minimum value
	double dValMax = MathUtil.log10(axis.max.value);        // axis maximum value
	double dPrecision = MathUtil.powerOfTen(-axis.precision.value);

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

	// A user max must be positive on a log axis
	if (!axis.max.enabled && (axis.max.value <= 0.)) {
	    String top = Resources.getString("jclass.chart.Key104");
	    String mess = top + Resources.getString("jclass.chart.Key130");

	    ErrorDialog.showMessageStyled(axis, mess);

	    // fall back to automatic mode
	    axis.max.enabled = true;
	    wasValidated = true;
	}

	if (!axis.min.enabled && (axis.min.value <= 0.)) {
	    String left = Resources.getString("jclass.chart.Key106");
	    String mess = left + Resources.getString("jclass.chart.Key132");

	    ErrorDialog.showMessageStyled(axis, mess);

	    // fall back to automatic mode
	    axis.min.enabled = true;
	    wasValidated = true;
	}

	// User bounds must span a non-zero range of logarithms
	if (!axis.min.enabled && !axis.max.enabled) {
	    double minV = MathUtil.log10(axis.min.value);
	    double maxV = MathUtil.log10(axis.max.value);

	    // Catches equal or inverted user bounds. Only max is reset.
	    if ( (maxV - minV) < Double.MIN_VALUE) {

		String top = Resources.getString("jclass.chart.Key7");
		String mess = top + Resources.getString("jclass.chart.Key130");

		ErrorDialog.showMessageStyled(axis, mess);

		// fall back to automatic mode
		axis.max.enabled = true;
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
	if (axis.annotationMethod != 0 && axis.tickSpacing.enabled == true) {
	    super.drawTicks(g);
	    return;
	}

	int iTickOffset = axis.getDataLinePosition();

	double max   = axis.max.value;             // begin and end values
	double min   = axis.min.value;             // begin and end values

	// Falls back to the 0.1..1 decade when max is not positive, or to one decade below max when
	// min is not positive.
	if (max <= 0.) {
	    max = 1.;
	    min = 0.1;
	} else if (axis.min.value > 0.) {
	    min = axis.min.value;
	} else {
	    min = max/10.0;
	}

	int minl = MathUtil.floorInt(MathUtil.log10(min));
	int maxl = MathUtil.ceilInt(MathUtil.log10(max));
	int ny=0;

	// Ticks at 1 to 9 times each power of ten within the bounds, e.g. 10, 20 … 90.
	for (int i=minl; i<=maxl; i++) {
	    double val1 = MathUtil.powerOfTen(i);
	    for (int x=1; x<10; x++) {
		double val = x * val1;
		if (val < axis.min.value)
		    continue;
		if (val > axis.max.value)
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
	return MathUtil.powerOfTenString((int)value);
    }

    public double getSpan()
    {
	int minl = MathUtil.floorInt(MathUtil.log10(axis.min.value));
	int maxl = MathUtil.ceilInt(MathUtil.log10(axis.max.value));
	return (maxl - minl);
    }

    public void setOrigin(double d)
    {

	// The shift is applied in log space, so d = 1 multiplies both bounds by 10.
	double left = MathUtil.log10(axis.min.value);
	double top = MathUtil.log10(axis.max.value);
	if (axis.reversed)  d = -d;
	left += d;
	top += d;

	axis.min.value = Math.pow(10, left);
	axis.max.value = Math.pow(10, top);
    }
}
