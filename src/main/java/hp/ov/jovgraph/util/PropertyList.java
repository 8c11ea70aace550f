/*
 * Keeps named Property values in a hashtable, each key holding either one Property or a Vector of
 * Properties addressed by index, and answers lookups that miss locally from the parent list, up
 * the whole chain. Every put fires a PropertyEvent through eventMC. setParent registers this list
 * as a listener on its parent, and propertyChanged passes a parent's event on, with this list as
 * source, only when no local value hides that property. Listeners of a child therefore hear about
 * changes to what its get would return.
 */
package hp.ov.jovgraph.util;

import java.util.Hashtable;
import java.util.Vector;

public class PropertyList
        implements PropertyListener {

    /**
     * Each value is either a Property or a Vector of Properties whose slots may be null, so every
     * lookup handles both shapes.
     */
    public Hashtable propertyTable = new Hashtable(100, 0.75F);
    public PropertyList parent;
    public EventMulticaster eventMC;

    public PropertyList(PropertyList propertylist) {
        try {
            eventMC = new EventMulticaster("hp.ov.jovgraph.util.Property");
            eventMC.setMethod("propertyChanged");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        parent = null;
        setParent(propertylist);
    }

    public PropertyList() {
        this(null);
    }

    /**
     * Looks locally first, then recurses through the parent chain; the parent is read under this
     * list's lock, but the recursive call runs after that lock is released.
     */
    public Property get(String s) {
        Property property = getLocal(s);
        PropertyList propertylist = currentParent();
        if (property == null && propertylist != null) {
            property = propertylist.get(s);
        }
        return property;
    }

    private synchronized PropertyList currentParent() {
        return parent;
    }

    /**
     * For an indexed key this returns slot 0, which stays null when no put filled it, so get then
     * falls back to the parent.
     */
    public synchronized Property getLocal(String s) {
        Object obj = propertyTable.get(s);
        if (obj instanceof Vector) {
            return (Property) ((Vector) obj).elementAt(0);
        } else {
            return (Property) obj;
        }
    }

    /**
     * A key holding a single Property answers every index, so get(s, 5) returns it too.
     */
    public Property get(String s, int i) {
        Property property = getLocal(s, i);
        PropertyList propertylist = currentParent();
        if (property == null && propertylist != null) {
            property = propertylist.get(s, i);
        }
        return property;
    }

    public synchronized Property getLocal(String s, int i) {
        Object obj = propertyTable.get(s);
        if (obj instanceof Vector) {
            if (((Vector) obj).size() > i) {
                return (Property) ((Vector) obj).elementAt(i);
            } else {
                return null;
            }
        } else {
            return (Property) obj;
        }
    }

    public void put(String s, Object obj) {
        put(s, new Property(s, obj));
    }

    public synchronized void put(String s, Property property) {
        if (property == null) {
            throw new IllegalArgumentException("value cannot be null");
        } else {
            propertyTable.put(s, property);
            fireEvent(new PropertyEvent(this, property));
            return;
        }
    }

    public void put(String s, int i, Object obj) {
        put(s, i, new Property(s, obj));
    }

    /**
     * An existing single Property moves into slot 0 when i is not 0: a key holding P becomes [P,
     * null, Q] after put(s, 2, Q), while with i = 0 it becomes just [Q].
     */
    public synchronized void put(String s, int i, Property property) {
        Vector vector = null;
        if (property == null) {
            throw new IllegalArgumentException("value cannot be null");
        }
        Object obj = propertyTable.get(s);
        if (obj != null && (obj instanceof Vector)) {
            vector = (Vector) obj;
        } else {
            vector = new Vector();
            if (i != 0) {
                vector.addElement(obj);
            }
        }
        // setSize pads with null slots, e.g. i=3 on an empty key gives [null, null, null,
        // property]. A longer entry keeps its higher slots.
        if (vector.size() <= i) vector.setSize(i + 1);
        vector.setElementAt(property, i);
        propertyTable.put(s, vector);
        fireEvent(new PropertyEvent(this, property, i));
    }

    /**
     * Only this list is checked, so contains can be false while get finds the key in a parent;
     * hasProperty behaves the same way.
     */
    public synchronized boolean contains(String s) {
        if (getLocal(s) == null) {
            return false;
        } else {
            return true;
        }
    }

    public synchronized boolean hasProperty(String s, int i) {
        if (getLocal(s, i) == null) {
            return false;
        } else {
            return true;
        }
    }

    public synchronized void setParent(PropertyList propertylist) {
        if (parent != null) {
            parent.removePropertyListener(this);
        }
        parent = propertylist;
        if (propertylist != null) {
            propertylist.addPropertyListener(this);
        }
    }

    /**
     * Events from any source but the current parent are ignored. A local value hides the parent's
     * in get, so the event is passed on only when this list has none for that name, or that name
     * and index; this lets a change several levels up reach every child that still sees it.
     */
    public synchronized void propertyChanged(PropertyEvent propertyevent) {
        if (propertyevent != null && parent != null && propertyevent.propertyList() == parent) {
            if (propertyevent.index() == -1) {
                if (getLocal(propertyevent.property().name()) == null) {
                    fireEvent(new PropertyEvent(this, propertyevent.property()));
                }
            } else if (getLocal(propertyevent.property().name(), propertyevent.index()) == null) {
                fireEvent(new PropertyEvent(this, propertyevent.property(), propertyevent.index()));
            }
        }
    }

    public void addPropertyListener(PropertyListener propertylistener) {
        eventMC.addListener(propertylistener);
    }

    public void removePropertyListener(PropertyListener propertylistener) {
        eventMC.removeListener(propertylistener);
    }

    /**
     * Exceptions from the multicaster are printed and swallowed, so put returns normally even when
     * delivery fails.
     */
    public void fireEvent(PropertyEvent propertyevent) {
        try {
            eventMC.fireEvent(propertyevent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
