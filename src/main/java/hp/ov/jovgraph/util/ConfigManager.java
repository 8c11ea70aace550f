package hp.ov.jovgraph.util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Subclass of PropertyList which ends the search for property
 * values by querying application-defined ConfigProvider objects.
 * ConfigManagers provide default values, which are used when no
 * value is stored locally.
 * @see "PropertyList"
 */

public final class ConfigManager extends PropertyList {

    /**
     * Providers consulted in insertion order after defaultProvider; addConfigProvider keeps each
     * one in the list at most once.
     */
    public Vector providers = new Vector();
    /**
     * Asked before any entry in providers; may be null, in which case only the list is consulted.
     */
    public ConfigProvider defaultProvider;

    /**
     * Create a ConfigManager with an optional ConfigProvider for providing
     * default values.
     * @param defaultProvider A object that implements the ConfigProvider
     * interface, or null
     * @see ConfigProvider
     */
    public ConfigManager(ConfigProvider defaultProvider) {
	this.defaultProvider = defaultProvider;
    }

    /**
     * This method is overridden from PropertyList to ignore attempts
     * to change the parent.
     * @param parent The parent (ignored)
     */
    public void setParent(PropertyList parent) {
    }

    /**
     * @return null.
     */
    public synchronized String[][] getPropertyInfo() {
	// No property descriptions are offered; callers must accept null here.
	return null;
    }
    
    /**
     * Get the value of a property with the given name.  This
     * method is overridden from PropertyList to add checking for
     * an index after the last "." and to provide default values.
     * If we cannot supply the value, the property name is returned with
     * a null value.
     * @param name Property name
     * @return Property containing the name and value
     * @see PropertyList#get(java.lang.String)
     * @see Property#booleanValue
     * @see Property#doubleValue
     * @see Property#integerValue
     * @see Property#colorVal
     * @see Property#stringVal
     */
    public synchronized Property get(String name) {
	// check for a name.index combination.
	int i = name.lastIndexOf(".");
	// When the text after the last "." parses as an int, the lookup becomes an indexed one;
	// otherwise the whole name is looked up unchanged.
	if (i != -1) {
	    try {
		int index = Integer.parseInt(name.substring(i+1));
		name = name.substring(0, i);
		return get(name, index);
	    }
	    catch (NumberFormatException numErr) {
	    }
	}
	
	// otherwise, just get the named property
	Property prop = getLocal(name);
	// A local value always wins; providers are only asked when nothing is stored locally.
	if (prop == null) {
	    prop = getDefault(name);
	    if (prop != null) {
		// The provided default is stored locally, so later gets for this name return it without
		// asking the providers again.
		put(name, prop);
	    }
	}
	if (prop != null) {
	    return prop;
	}
	// Never returns null: a miss, or a provider failure swallowed by getDefault, yields a Property
	// whose value is null.
	return new Property(name, null);
    }
    
    /**
     * Get the nth value of an indexed property with the given name.
     * This method is overridden from PropertyList to add default values.
     * @param name Property name
     * @param index The index of the desired property value
     * @return Property containing the name and the nth value
     * @see PropertyList#get(java.lang.String)
     * @see Property#booleanValue
     * @see Property#doubleValue
     * @see Property#integerValue
     * @see Property#colorVal
     * @see Property#stringVal
     */
    public synchronized Property get(String name, int index) {
	Property prop = getLocal(name, index);
	if (prop == null) {
	    prop = getDefault(name, index);
	    if (prop != null) {
		// Cached per name and index, the same way as the non-indexed get.
		put(name, index, prop);
	    }
	}
	if (prop != null) {
	    return prop;
	}
	// Never returns null; a miss yields a Property with a null value.
	return new Property(name, null);
    }

    /**
     * Ask our ConfigProviders for a default Property.
     * Our defaultProvider is checked first, followed
     * by the other ConfigProviders until someone
     * supplies a default value.  If no one supplies a value, null is
     * returned.
     * If this method fails due to a RuntimeException (such as exceptions
     * that can be thrown by the called configProvider), the exception
     * is trapped here and this method returns null.
     * @param name The name of the property.
     * @return The default Property for this name, or null.
     */
    public Property getDefault(String name) {
	try {
	    Object propval = null;
	    if (defaultProvider != null) {
		propval = defaultProvider.provideProperty(name);
	    }
	    
	    if (propval == null) {
		// Iterates a snapshot so add or remove of a provider during the loop cannot disturb the
		// enumeration.
		Vector list = (Vector) providers.clone();
		Enumeration e = list.elements();
		// Stops at the first provider returning non-null, so earlier providers shadow later ones.
		while (e.hasMoreElements() && propval == null) {
		    ConfigProvider cp = (ConfigProvider) e.nextElement();
		    propval = cp.provideProperty(name);
		}
	    }
	    
	    if (propval != null) {
		return new Property(name, propval);
	    }
	}
	catch (RuntimeException e) {}
	
	return null;
    }
    
    /**
     * Ask our ConfigProviders for an indexed default Property.
     * Our defaultProvider is checked first, followed
     * by the other ConfigProviders until someone
     * supplies the indexed default value.  If no one supplies a value,
     * null is returned.
     * If this method fails due to a RuntimeException (such as exceptions
     * that can be thrown by the called configProvider), the exception
     * is trapped here and this method returns null.
     * @param name The name of the property.
     * @param index The index of the desired property value.
     * @return The default property for the given name and index, or null
     */
    public Property getDefault(String name, int index) {
	try {
	    Object propval = null;
	    if (defaultProvider != null) {
		propval = defaultProvider.provideProperty(name, index);
	    }
	    
	    if (propval == null) {
		// Same snapshot and first-non-null rule as the non-indexed lookup.
		Vector list = (Vector) providers.clone();
		Enumeration e = list.elements();
		while (e.hasMoreElements() && propval == null) {
		    ConfigProvider cp = (ConfigProvider) e.nextElement();
		    propval = cp.provideProperty(name, index);
		}
	    }
	    
	    if (propval != null) {
		return new Property(name, propval);
	    }
	}
	catch (RuntimeException e) {}
	
	return null;
    }

    /**
     * Add a new config provider to the list.
     * @param cp an object that implements the ConfigProvider interface
     * @see ConfigProvider
     */
    public synchronized void addConfigProvider(ConfigProvider cp) {
	if (!providers.contains(cp)) {
            providers.addElement(cp);
        }
    }
    
    /**
     * Remove a config provider from the list.
     * @param cp an object that implements the ConfigProvider interface
     * @see ConfigProvider
     */
    public synchronized void removeConfigProvider(ConfigProvider cp) {
	providers.removeElement(cp);
    }
    
}
