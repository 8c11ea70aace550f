package hp.ov.jovgraph.util;

import java.util.EventObject;

/**
 * This class holds information about a property,
 * for use in handling Property change Events.
 */

public final class PropertyEvent extends EventObject {

    public Property prop;
    public int index;

    public PropertyEvent(PropertyList source, Property prop, int index) {
        super(source);
        this.prop = prop;
        this.index = index;
    }

    public PropertyEvent(PropertyList source, Property prop) {
	// Non-indexed changes are reported with index -1.
	this(source, prop, -1);
    }
    
    public PropertyList propertyList() {
        // The source is always the PropertyList given to the constructor.
        return (PropertyList) getSource();
    }
    
    public Property property() {
        return prop;
    }
    
    public int index() {
        return index;
    }
    
}
