/*
 * Places an axis title at one of eight compass positions, each coded by an int in placementValues.
 * East, West and the four corner codes suit vertical axes, while North and South suit horizontal
 * ones. The placement is either derived from the axis by adjustPlacement or fixed by setPlacement,
 * which turns automatic mode off. layoutTitle turns the code into coordinates beside the parent
 * axis, and saveParams and loadParams store a fixed placement by name.
 */
package unnamed;

import jclass.chart.JCChart;

/**
* A chart title that is placed beside its axis, either automatically or at a chosen placement.
*/
public class TitlePlacement extends ChartTitle implements AxisLinkable {

    // Variables
    public static final String[] placementNames = { "Northeast", "North", "Northwest", "East", "West", "Southeast", "South", "Southwest" };
    /**
     * Paired index by index with placementNames, so 16 is North, 32 South, 1 East and 2 West.
     */
    public static final int[] placementValues = { 17, 16, 18, 1, 2, 33, 32, 34 };
    /**
     * value holds the placement code and enabled means automatic; it starts at 16 (North) with
     * automatic mode on.
     */
    public AutoIntSetting placement = new AutoIntSetting(16, true);

    // Constructor

    public TitlePlacement() {
        // A new title starts hidden, so layoutTitle does nothing until it is shown.
        showing = false;
    }

    // Parent methods

    public void setParent(AxisConfig axis) {
        super.setParent(axis);
        // The axis is the element's parent too, so the title's changes reach it.
        super.setParent((ChartElement) axis);
        // The placement is derived again once the new axis is known.
        adjustPlacement(axis);
    }

    // Text methods 

    public void setText(String text, boolean shared, boolean dirty) {
        super.setText(text, shared, dirty);
        // A title still zero wide after new text is flagged changed, type 2, with its axis, so it is
        // laid out again.
        if (getWidth() == 0) {
            markChanged(true, 2, false);
            setChanged(true, 2);
        }
    }

    // Placement methods

    /**
    * Sets the placement of the title.
    */
    public void setPlacement(int placement) {
        synchronized(this) {            
            // Passing the current value returns early, which leaves automatic mode as it was and
            // sends no change notice.
            if (placement == this.placement.value) {
                return;
            }
            // Codes 1, 2, 17, 18, 33 and 34 are accepted only on a vertical axis, and 16 and 32
            // only on a horizontal one. With no parent, either group is accepted. Any accepted
            // code turns automatic mode off.
            switch (placement) {
                case 1:
                case 2:
                case 17:
                case 18:
                case 33:
                case 34:
                    if (parent != null && !parent.vertical) {
                        throw new IllegalArgumentException(Resources.getString("jclass.chart.Key67"));
                    }
                    this.placement.value = placement;
                    this.placement.enabled = false;
                    break;
                case 16:
                case 32:
                    if (parent != null && parent.vertical) {
                        throw new IllegalArgumentException(Resources.getString("jclass.chart.Key68"));
                    }
                    this.placement.value = placement;
                    this.placement.enabled = false;
                    break;
                default:
                    throw new IllegalArgumentException(Resources.getString("jclass.chart.Key69"));
            }
        }
        // setChanged runs outside the lock, after the new value is stored.
        setChanged(true, 2);
    }

    /**
     * Returns the current placement.
     */
    public int getPlacement() {
    	return placement.value; 
    }

    /**
    * Set the title placement to automatic or not.
    */
    public void setAuto(boolean placementMaskSet) {
        // Turning automatic mode on does not pick a placement here; adjustPlacement does that when
        // it is next called.
        if (placement.enabled == placementMaskSet) {
            return;
        }
        placement.enabled = placementMaskSet;
	setChanged(true, 2);
    }

    /**
     * Returns whether the placement is chosen automatically.
     */
    public boolean isAuto() {
    	return placement.enabled;
    }

    /**
    * Updates the placement based on other specifications.
    */
    public void adjustPlacement(AxisConfig axis) {
        if (axis == null) {
            return;
        }
        // In automatic mode, a rotated title on a horizontal axis takes the axis alignment.
        // Otherwise, when the data axis alignment is 16, corner 33 or 34 is chosen by whether the
        // axis alignment is 1; if not, 17 or 18 is chosen the same way. For example, an axis
        // aligned 1 beside a data axis aligned 16 gets 33 (Southeast).
        if (placement.enabled) {
            if (!parent.vertical && super.rotation != 0) {
                placement.value = axis.getAlignment();
            } else
                if (parent.dataAxis != null &&
                   parent.dataAxis.getAlignment() == 16) {
                    if (parent.getAlignment() == 1) {
                        placement.value = 33;
                    } else {
                        placement.value = 34;
                    }
            } else {
                if (parent.getAlignment() == 1) {
                    placement.value = 17;
                } else {
                    placement.value = 18;
                }
            }
        }
	// In either mode, a code that does not suit the axis direction is replaced by the axis
	// alignment, so a fixed North on a vertical axis becomes that axis's alignment.
	if (axis.vertical) {
            switch (placement.value) {
                case 1:
                case 2:
                case 17:
                case 18:
                case 33:
                case 34:
                    break;
                default:
                    placement.value = axis.getAlignment();
            }
	} else {
            switch (placement.value) {
                case 16:
                case 32:
                    break;
                default:
                    placement.value = axis.getAlignment();
            }
	}
    }

    /**
    * Positions the title beside its axis according to the placement.
    */
    public void layoutTitle() {
        if (showing) {
            if (parent.vertical) {
                // On a vertical axis the title is centred vertically. Its x is the axis's left
                // edge for west codes, or its right edge sits on the axis's right edge for east
                // codes.
                int yCoord = parent.getTop() + (parent.getHeight() - getHeight()) / 2;
                int westX = parent.getLeft();
                int eastX = parent.getLeft() + parent.getWidth() - getWidth();

                IntTriplet tickMargins = parent.getTickMargins();

                switch(placement.value) {
                    case 1:
                        setLocation(eastX, yCoord);
                        break;
                    case 2:
                        setLocation(westX, yCoord);
                        break;
                    case 17:
                        // Corner codes use the tick margins: north corners sit leading pixels
                        // above the axis top, and south corners end trailing pixels below its
                        // bottom, less one.
                        setLocation(eastX, parent.getTop() - tickMargins.leading);
                        break;
                    case 18:
                        setLocation(westX, parent.getTop() - tickMargins.leading);
                        break;
                    case 33:
                        setLocation(eastX, parent.getTop() + parent.getHeight() + tickMargins.trailing - getHeight() - 1);
                        break;
                    case 34:
                        setLocation(westX, parent.getTop() + parent.getHeight() + tickMargins.trailing - getHeight() - 1);
                        break;
                }
            } else {
                // On a horizontal axis the title is centred horizontally, placed at the top for 16
                // or bottom-aligned for 32. Any other code leaves the location unchanged.
                int xCoord = parent.getLeft() + (parent.getWidth() - getWidth()) / 2;

                switch(placement.value) {
                    case 16:
                        setLocation(xCoord, parent.getTop());
                        break;
                    case 32:
                        setLocation(xCoord, parent.getTop() + parent.getHeight() - getHeight());
                        break;
                    default:
                }
            }
        }
    }

    // Properties

    public void saveParams(String prefix, PropertySink out) {
        super.saveParams(prefix, out);
        // Only a fixed placement is written, by name. Automatic mode writes nothing, so loading it
        // back keeps the current placement and automatic mode.
        if (!placement.enabled) { // not AUTO
            out.put(prefix + ".placement", AttributeValidator.nameOf(placement.value, placementNames, placementValues));
        }
    }    

    public void loadParams(String prefix, JCChart chart) {
        super.loadParams(prefix, chart);
        // getPlacement() is passed as the default. If the result equals the current placement,
        // setPlacement returns early and automatic placement stays on.
        int placement_val = JCChart.getConverter().getIntFromTable(chart.getParam(prefix + ".placement"),
                                        prefix + " title placement",
                                        placementNames, placementValues,
                                        getPlacement());
	setPlacement(placement_val);
    }
}
