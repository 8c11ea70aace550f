/*
 * Links an owner axis configuration to an originator axis so that one side's bounds follow the
 * linear map owner = originator × multiplier + constant. The setters change a field inside a lock
 * and, when the value really changed, call setChanged(true, 2) on the owner outside the lock.
 * propagate does the work: it copies orientation and direction, derives number and tick spacing,
 * and then computes min and max. For each bound it computes forward into the owner or inverse into
 * the originator, depending on which enabled flags are set. saveState and loadState store and
 * restore the three settings under keys prefixed by an id.
 */
package unnamed;

import java.io.Serializable;

import jclass.chart.JCChart;

public class AxisLink implements Serializable, AxisLinkable
{
/*--[ Constructors ]------------------------------------------------*/

    public AxisLink()
    { }

    public AxisLink(AxisConfig owner)
    { this.owner = owner; }

/*--[ Public Methods ]----------------------------------------------*/

    public void setConstant(double c)
    {
        synchronized(this) {
            // Returning early on an equal value keeps the owner from being marked changed when
            // nothing changed.
            if (constant == c) return;
            constant = c;
        }
        // The owner is notified outside the lock, and a link with no owner only stores the value.
        if (owner != null) {
		owner.setChanged(true, 2);
        }
    }
    public double getConstant()
    { return constant; }

    public void setMultiplier(double c)
    {
        synchronized(this) {
            if (multiplier == c) return;
            multiplier = c;
        }
        if (owner != null) {
		owner.setChanged(true, 2);
        }
    }
    public double getMultiplier()
    { return multiplier; }

    public AxisConfig getOriginator()
    { return originator; }

    public void setOriginator(AxisConfig originator)
    {
        synchronized(this) {
            if (this.originator == originator) return;
            // An axis may not be linked to itself, so naming the owner as originator throws; null
            // clears the link.
            if (originator != null && originator == owner){
               throw new IllegalArgumentException(
					Resources.getString (
				  		"jclass.chart.Key86"));
            }
            this.originator = originator;
        }
        if (owner != null) {
		owner.setChanged(true, 2);
        }

    }

    public void propagate()
    {
        // With no originator or a zero multiplier, nothing is propagated, which also keeps the
        // inverse divisions below from dividing by zero.
        if (originator == null) return;
        if (multiplier == 0.0) return;
        // The absolute multiplier keeps spacing positive: a multiplier of -2 with originator
        // number spacing 5 gives 10.
        double m = multiplier < 0.0 ? -multiplier : multiplier;

        // updateBounds runs only when the orientation actually flips.
        if (owner.vertical != originator.vertical) {
            owner.vertical = originator.vertical;
            owner.updateBounds();
        }
        owner.reversed = originator.reversed;

        // Set the numSpacing and tickSpacing

        if (owner.tickSpacing.enabled && owner.numSpacing.enabled) {
            // The scaled spacing is rounded to the owner's precision, and tick spacing becomes
            // half of it; for example, originator spacing 5 with m = 2 gives 10, then tick spacing
            // 5.
            owner.numSpacing.value = originator.numSpacing.value * m;
            owner.numSpacing.value = MathUtil.roundToDecimals(owner.precision.value,
                                                      owner.numSpacing.value);
            if (owner.tickSpacing.enabled) {
                owner.tickSpacing.value = owner.numSpacing.value / 2.0;
            }
        }
        else if (owner.tickSpacing.enabled) {
            // With only tick spacing enabled, it is derived from the owner's current number
            // spacing rather than from the originator.
            owner.tickSpacing.value = owner.numSpacing.value / 2.0;
        }
        else if (owner.numSpacing.enabled) {
            owner.numSpacing.value = owner.tickSpacing.value * 2.0;
        }

        // Set either the min or the max in either axis

        if (multiplier > 0.0) {
            // A positive multiplier keeps direction: originator min 0, multiplier 2 and constant
            // 10 give owner min 10; inversely, owner min 30 gives originator min (30 - 10) / 2 =
            // 10.
            if (owner.min.enabled) {
                owner.min.value = originator.min.value * multiplier + constant;
            }
            else
                if (originator.min.enabled) {
                    originator.min.value = (owner.min.value - constant)
                                            / multiplier;
                }
            if (owner.max.enabled) {
                owner.max.value = originator.max.value * multiplier + constant;
            }
            else
                if (originator.max.enabled) {
                    originator.max.value = (owner.max.value - constant)
                                            / multiplier;
                }
        }
        else {
            // A negative multiplier flips direction, so owner max comes from originator min and
            // owner min from originator max; with multiplier -1 and constant 0, originator min 2
            // gives owner max -2.
            if (owner.max.enabled) {
                owner.max.value = originator.min.value * multiplier + constant;
            }
            else
                if (originator.max.enabled) {
                    originator.max.value = (owner.min.value - constant)
                                            / multiplier;
                }
            if (owner.min.enabled) {
                owner.min.value = originator.max.value * multiplier + constant;
            }
            else
                if (originator.min.enabled) {
                    originator.min.value = (owner.max.value - constant)
                                            / multiplier;
                }
        }

    }

    public void saveState(String id, PropertySink ps)
    {
        // Nothing is written for an unlinked axis, so a later loadState keeps the current values
        // for keys it cannot find.
        if (originator == null) {
            return;
        }
        ps.put(id + ".multiplier", multiplier);
        ps.put(id + ".constant", constant);
        // The originator is stored as text formatted by ActionAxisFactory, which needs the owner's
        // chart, so it is skipped without an owner.
        if (owner != null)
        {
            ActionAxisFactory factory = new ActionAxisFactory();
            ps.put(id + ".originator",
                    factory.format(owner.getChart(),
                    originator.getText(),
                    "xaxis"));
        }
    }

    public void loadState(String id, JCChart chart)
    {
	// Each stored value is passed the current value as its fallback, and each setter may notify
	// the owner.
	setMultiplier(
		JCChart.getConverter().getDouble(
			chart.getParam(id + ".multiplier"),
			getMultiplier())
	);
	setConstant(
		JCChart.getConverter().getDouble(
			chart.getParam(id + ".constant"),
			getConstant())
	);
	// setOriginator throws IllegalArgumentException if the parsed axis is the owner itself.
	setOriginator(
		new ActionAxisFactory().parse(
			chart,
			chart.getParam(id + ".originator"),
			getOriginator())
	);
    }

/*--[ Instance Variables ]------------------------------------------*/

    public AxisConfig	originator	= null;
    public AxisConfig	owner		= null;
    /**
     * Constant 0 and multiplier 1 make the default map the identity; writing these public fields
     * directly skips the change notification that the setters send.
     */
    public double	constant	= 0.0;
    public double	multiplier	= 1.0;
}
