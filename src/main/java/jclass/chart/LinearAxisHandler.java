package jclass.chart;

import java.awt.Dimension;
import java.awt.Graphics;

import unnamed.AxisHandler;
import unnamed.ChartElement;
import unnamed.DoublePoint;
import unnamed.MathUtil;

/**
 * Linear mapping between values and pixels: update picks bounds and steps, and reset derives scale
 * and spacing from them. toPixel and toValue must remain inverses of each other.
 */
public class LinearAxisHandler extends AxisHandler {
    public double toValue(int pixel)
    {
	// When axis.vertical is set, pixels count up from the bottom edge, which mirrors the flip in
	// toPixel.
	if (axis.vertical) {
	   return (axis.getHeight() - pixel - spacing) / scale;
	} else {
	    return (pixel - spacing) / scale; 
        }
    }
    
    public int toPixel(double value)
    {
	int pixel;
	double x = scale * value + spacing;
	x += 0.5;  // rounding
	// Adding 0.5 and then taking the floor rounds halves upward on both sides of zero. A plain
	// cast truncates toward zero: x = -1.2 would give -1 instead of -2.
	if (x >= 0.0) {
	    pixel = (int)x;
	} else {
	    pixel = (int)Math.floor(x);
	}

	if (axis.vertical) {
	    return (axis.getHeight() - pixel);
	} else {
	    return pixel;
	}
    }
    
    public void update()
    {
	// Determine min/max
	double rangeMin = (axis.visibleRange == null) ? 0. : axis.visibleRange.min;
	double rangeMax = (axis.visibleRange == null) ? 100. : axis.visibleRange.max;

	double min  = rangeMin;  // compute range bounds
	double max  = rangeMax;
	double spc = 0.0;       
	double tickSpc = axis.numSpacing.value;
	double valSpc = axis.tickSpacing.value;

	boolean ss = (axis.dataType == 9 || 
		      axis.dataType == 10);
	boolean sd3d = (axis.dataType == 5 || 
			axis.dataType == 6);
	boolean bg3d = (axis.dataType == 7);
	boolean p3d = (axis.dataType == 2 ||
		       axis.dataType == 3 ||
		       axis.dataType == 4);

	double tMin;
	double tMax; 
	double oMin = 0.0;
	double rMin;    // outer min/max
	double rMax;
	int pVal;

	// For angular axes we can set the origins for free.
	if (p3d && !axis.vertical) {
	    axis.min.value = 0.;
	    axis.max.value = MathUtil.convertAngle(1, axis.chartArea.getAngleUnit(), 360.0);
	}

	// Runs again while validateRange reports a change, so precision is derived from the corrected
	// bounds.
	do {

	adjustTickCount();

	} while(validateRange());

	tMin = min;
	tMax = max;
	pVal = axis.precision.value;

	double roundMin = MathUtil.floorToDecimals(pVal, rangeMin);
	double roundMax = MathUtil.ceilToDecimals(pVal, rangeMax);

	// Make sure the rounded range is not empty
	if (roundMax <= roundMin) {

	    pVal = axis.precision.value;
	    if (axis.max.enabled) {

		while (true) {
		    roundMax = roundMin + MathUtil.powerOfTen(-pVal);
		    pVal--;

		    if (roundMax > roundMin) {
			break;
		    }
		}

	    } else {

		while (true) { 
		    roundMin = roundMax - MathUtil.powerOfTen(-pVal);
		    pVal--;

		    if (roundMax > roundMin) {
			break;
		    }
		}
	    }
	}

	if (p3d) {
	    roundMax = axis.max.value;
	}

	double vR = axis.min.enabled ? roundMin : axis.min.value;
	double vL = axis.max.enabled ? roundMax : axis.max.value;

	double base = computeBaseValue(vR, vL);
	rMin = axis.min.enabled ? MathUtil.min(vR, base) : vR;
	rMax = axis.max.enabled ? MathUtil.max(vL, base) : vL;

	int layoutPerformed = 0;
	int ntk;       // number of tick spaces along the axis 

	// At most two attempts. The loop stops early once a pull-back in both ends succeeds.
	for (int axisPlacementAttempts = 0;
	     axisPlacementAttempts < 2 && layoutPerformed == 0;
	     axisPlacementAttempts++) { 

	    pVal = axis.precision.value;
	    double tickMin = MathUtil.floorToDecimals(pVal, vR);
	    double tickMax = MathUtil.ceilToDecimals(pVal, vL);
	    if (p3d) {
		tickMax = axis.max.value;
	    }

	    double startMin = axis.min.enabled ? tickMin : axis.min.value;
	    double startMax = axis.max.enabled ? tickMax : axis.max.value;
	    startMin = axis.min.enabled ? MathUtil.min(startMin, base) : startMin;
	    startMax = axis.max.enabled ? MathUtil.max(startMax, base) : startMax;

	    vR = startMin;           // begin and end values
	    vL = startMax;

	    // Smallest difference still treated as distinct
	    double halfMinDelta = 0.5*MathUtil.powerOfTen(-(axis.precision.value+1));

	    axis.getLength();

	    tickSpc = axis.numSpacing.value;
	    valSpc = axis.tickSpacing.value;

	    ntk = measureLabels(vR, vL);

	    if (axis.numSpacing.enabled && axis.tickSpacing.enabled) {

		if (ntk == 0) {
		    ntk = 0;
		} else {
		    // Number of labels that fit: plot length over label size plus 2 pixels, e.g. 300 / (28
		    // + 2) = 10.
		    ntk = axis.getLength() / (ntk + 2);
		}
		
		double tmpMdelta = MathUtil.abs(vL - vR);

		    if (ntk <= 0) {
			valSpc = 0.0;
			tickSpc = 0.0;
		    } else {
			if (p3d) {

			    if (axis.chartArea.getAngleUnit() == 2) {
				// Lower ntk until it divides 90, e.g. 7 becomes 6.
				while ((90 % ntk) != 0 && ntk > 1) {
				    ntk--;
				}
			    }

			    double stemp = tmpMdelta/(ntk*4);
			    int itmp = (int)stemp;

			    if (axis.chartArea.getAngleUnit() != 2) {
				// Lower ntk until delta/(ntk*4) is a whole multiple of 5 that divides delta. For
				// delta 360: ntk 10 gives 9 (rejected), ntk 9 gives 10, so valSpc = 10 and, since
				// 9 is odd and divisible by 3, tickSpc = 30.
				while ((stemp-itmp != 0. || tmpMdelta%stemp != 0. ||
				       (itmp%5 !=0&&itmp%10 != 0))&&ntk > 1) {
				    ntk--;
				    stemp = tmpMdelta /(ntk*4);
				    itmp = (int)stemp;
				}
			    }
			    valSpc = stemp;

			    if (ntk < 4) {
				itmp = 1;
			    } else if (ntk%2 == 1) {
				if (ntk%3 == 0) {
				    itmp = 3;
				} else {
				    itmp = 1;
				}
			    } else if (ntk > 4 && ntk%4 == 0) {
				itmp = 4;
			    } else {
				itmp = 2;
			    }

			    tickSpc = valSpc*itmp;

			} else {
			    DoublePoint ask = MathUtil.roundingRange(tmpMdelta/ntk, axis.precision.value);
			    valSpc = ask.x;
			    tickSpc = ask.y;
			}
		    }

	    } else if (axis.tickSpacing.enabled) {
		
		tickSpc = MathUtil.ceilToDecimals(axis.precision.value, tickSpc);
		// With only the tick step given, values are placed at half that step.
		valSpc = axis.numSpacing.value/2.;

	    } else if (axis.numSpacing.enabled) {

		tickSpc = MathUtil.ceilToDecimals(axis.precision.value, 2*valSpc);

	    }

	    // Snap the ends onto the tick grid around the base value.
	    if (tickSpc != 0) {
		// An inexact count snaps vR to floor(count - 1) steps and vL to floor(count + 1) steps.
		// With base 0 and step 10, vR 23 becomes 10, vL 87 becomes 90, and exact multiples stay
		// where they are.
		double count = (vR-base)/tickSpc;
		double countStr = Math.floor(count - 1.0);

		if (count != Math.floor(count)) {
		    vR = base + countStr*tickSpc;
		} else {
		    vR = base + Math.floor(count)*tickSpc;
		}

		count = (vL-base)/tickSpc;
		countStr = Math.floor(count + 1);

		if (count != Math.floor(count)) {
		    vL = base + countStr*tickSpc;
		} else {
		    vL = base + Math.floor(count)*tickSpc;
		}

		// Ensure that start and finish axes are different.
		// This is dependent on the accuracy of the machine.
		if (MathUtil.abs(vL-vR) < halfMinDelta) {
		    vL = vR+tickSpc;
		}

	    } else {
		// Can't plot an axis with a single tick!!
		if (MathUtil.abs(vL-vR) < halfMinDelta) {
		    vL = vR+1.0;
		}
	    }
	    
	    // If snapping moved the ends, pull them back in by one step
	    // where the outer bounds allow it.
	    if ((MathUtil.abs(vR - startMin) > halfMinDelta) ||
		(MathUtil.abs(vL - startMax) > halfMinDelta))
	    {
		layoutPerformed = 1;
		
		if ((vL - tickSpc) >= rMax) {
		    vL -= tickSpc;
		} else {
		    layoutPerformed = 0;
		}
		if ((vR + tickSpc) <= rMin) {
		    vR += tickSpc;
		} else {
		    layoutPerformed = 0;
		} 
	    }		

	}
	
	// These axes use the raw data range. Equal bounds are pushed apart by growing powers of ten,
	// e.g. 5..5 becomes 4..6.
	if ((!axis.vertical)&& 
	    (axis.annotationMethod == 2 || p3d)) {

		vR = rangeMin;
		vL = rangeMax;
		if (vL <= vR) {
		    int iPow = 0;
		    while (vL <= vR) {
			double temp = MathUtil.powerOfTen(iPow);
			vL = vR + temp;
			vR -= (vL-vR);
			iPow++;
		    }
		}

		rMin = vR;
		rMax = vL;
	    }

	// Bound labels are limited by the data range
	if (axis.visibleRange != null) {

	    // Bounds come from the data range padded by half the offset on each side, e.g. 0..10 with
	    // offset 1 gives -0.5..10.5.
	    if ((axis.annotationMethod == 3) ||
		(axis.reversedDataSide &&	
		    (ss || sd3d || bg3d)))
	    {
		
		double dMin = tMin;
		double dMax = tMax;

		if (axis.min.enabled) {
		   dMin = rangeMin - (axis.scale/2.0);
		}
		if (axis.max.enabled) {
		   dMax = rangeMax + axis.scale/2.0;
		}
		vR = rMin = MathUtil.min(tMin, dMin);
		vL = rMax = MathUtil.max(tMax, dMax);
	    }
	}

	// Only automatic bounds are overwritten. When the axis is showing, the snapped ends are used,
	// otherwise the outer ones.
	if (((ChartElement) axis).showing) {
	    if (axis.min.enabled) axis.min.value = vR;
	    if (axis.max.enabled) axis.max.value = vL;
	} else {
	    if (axis.min.enabled) axis.min.value = rMin;
	    if (axis.max.enabled) axis.max.value = rMax;
	}

	double tempDouble = computeBaseValue(axis.min.value, axis.max.value);
	if (axis.origin.enabled) axis.origin.value = tempDouble;

	if (axis.tickSpacing.enabled) axis.tickSpacing.value = valSpc;

	if (axis.numSpacing.enabled) axis.numSpacing.value = tickSpc;

	if (axis.gridSpacing.enabled) axis.gridSpacing.value = axis.numSpacing.value;
    }


    public void reset() 
    {
	// At least one pixel, so scale is never zero; toValue divides by it.
	int pixLen = Math.max( axis.getLength(), 1);
	int pixOrig = axis.getPositionOffset();

	double dValMin = axis.min.value;       // axis minimum value
	double dValMax = axis.max.value;        // axis maximum value
	double dPrecision = MathUtil.powerOfTen(-axis.precision.value);

	if (axis.reversed) {
	    pixLen = -pixLen;
	}
	// Near-equal bounds would give a huge or infinite scale, so fall back to the identity mapping.
	if (Math.abs(dValMax - dValMin) < Math.min(1.e-8, dPrecision)) {
	    scale = 1.;
	    spacing = 0.;
	    return;
	}

	// Length 200, origin 50, bounds 0..100 give scale 2 and spacing 50. Reversed, the scale is -2
	// and spacing is 250, so 100 maps to 50 and 0 maps to 250.
	scale = pixLen / (dValMax - dValMin);
	if (pixLen < 0.) {
	    spacing = pixOrig - (dValMax * scale);
	} else {
	    spacing = pixOrig - (dValMin * scale);
	}
    }

    public boolean validateRange() 
    {
	return super.validateRange();
    }

    /**
     * Linear tick drawing
     */
    public void drawTicks(Graphics g)
    {
	if (axis.annotationMethod == 0 || axis.tickSpacing.enabled == false) {
	    double minDataDelta = MathUtil.powerOfTen(-axis.precision.value);
	    
	    // A step below the resolution would draw ticks too densely or never advance.
	    if (axis.tickSpacing.value < minDataDelta) {
		return;
	    }

            int iTickOffset = axis.getDataLinePosition();
	    double spc = MathUtil.abs(axis.tickSpacing.value);
	    if (spc < minDataDelta) {
		spc = 2.0*minDataDelta;
	    }
	    double val = axis.getFirstTickValue(spc);
	    // The tolerance keeps the last tick from being lost to floating-point drift.
	    while(val <= (axis.max.value + minDataDelta)) {
		int ny = axis.valueToPixel(val);
		drawTick(g, iTickOffset, ny);
		val += spc;
	    }
	} else {
	    super.drawTicks(g);
	}
    }	

    public String formatLabel(double val, int formatError) 
    {
	return MathUtil.formatFixed(val, formatError);
    }

    public void adjustTickCount()
    {
	// Derive the label precision from the data range when it is automatic.
	if (axis.precision.enabled) { 
	    if (axis.annotationMethod == 2 || axis.visibleRange == null) {
		axis.precision.value = 0;
	    } else { 
		double vL = (axis.min.enabled) ? axis.visibleRange.min : axis.min.value;
		double vR = (axis.max.enabled) ? axis.visibleRange.max : axis.max.value;

		if (vR <= vL) {
		    axis.precision.value = MathUtil.decimalPlaces(vR);
		} else {
		    axis.precision.value = MathUtil.decimalPlaces(vR-vL);
		}

	    }
	}
	// Make sure the precision falls within allowed boundaries
	axis.precision.value = MathUtil.clamp(axis.precision.value, -6, 6);
    }

    public double getSpan() 
    {
	return(axis.max.value - axis.min.value);
    }

    public void setOrigin(double d)
    {
	// On a reversed axis, a positive shift moves the bounds down.
	if (axis.reversed) d = -d;
	axis.min.value  += d;
	axis.max.value  += d;
    }

    /**
     * Returns the label extent along the axis: height when axis.vertical is set, width otherwise.
     * Also sizes the axis across for the larger of the two labels.
     */
    private int measureLabels(double l, double r)
    {
	Dimension size = new Dimension();   
	measureLabel(size, r, axis.precision.value);
	measureLabel(size, l, axis.precision.value);

	if (axis.vertical) { 
	    axis.setInnerSize(size.width+1+axis.tickLength/2, axis.getHeight());
	} else {
	    axis.setInnerSize(axis.getWidth(), size.height+1+axis.tickLength/2);
	}

	if (axis.vertical) {
	    return size.height;
	} else {
	    return size.width;
	}
    }

    /**
     * A user origin wins. Otherwise originPlacement picks the base: 0 uses min when the range
     * does not straddle zero and 0 when it does, 1 uses min, 2 uses max, 3 uses 0.
     */
    private double computeBaseValue(double left, double top) 
    {
	double base = 0.0;

	if (!axis.origin.enabled) {
	    base = axis.origin.value;
	} else {

	    switch (axis.originPlacement.value) {
		case 0:
		    if (left > 0. || top < 0) {
			base = left;
		    } else {
			base = 0.;
		    }
		    break;
		case 1:
		    base = left;
		    break;
		case 2:
		    base = top;
		    break;
		case 3:
			base = 0.;
		    break;
		default:
		    break;
	    }
	}
	return base;
    }

}
