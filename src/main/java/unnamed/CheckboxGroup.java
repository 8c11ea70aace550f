package unnamed;

import java.applet.Applet;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Insets;

/**
 * A class that establishes a group of ToggleCheckbox objects.
 * Only one checkbox at a time can be selected.
 * <p>
 * A CheckboxGroup can specify its orientation with
 * setOrientation().
 */
public class CheckboxGroup extends TitledPanel implements PopupListener
{ 
    public CompactVector 	items = new CompactVector();
    public ToggleCheckbox	selected;
    public int			orientation = 1;
    public boolean		enabled = true;

    public CompactVector       listeners = new CompactVector(0);
    public static int		nameCounter;

    
    /**
     * Constructs a CheckboxGroup.
     */
    public CheckboxGroup()
    {
	this(null, null);
    }

    
    /**
     * Constructs and initialize a CheckboxGroup with the specified content.
     */
    public CheckboxGroup(Object content)
    {
	this(null, null);
	if (content != null) {
	    setContent(content);
	}
    }
    

    /**
     * Constructs a CheckboxGroup for the given applet and name; a
     * name is generated when none is given.
     */
    public CheckboxGroup(Applet applet, String name)
    {
	super(applet, name);

	if (name == null) {
	    // Post-increment makes the first generated name "checkboxgroup0". The counter is static
	    // and shared by all groups.
	    setName("checkboxgroup" + nameCounter++);
	}

	setLayout(new GridLayout(0, 1));
	setInsets(new Insets(5, 5, 5, 5));

        // Compares the exact class name, so subclasses skip this initApplet call.
        if (this.getClass().getName().equals("unnamed.CheckboxGroup")) {
	    initApplet(applet);   
	}
    }


    public void configure() 
    {
	super.configure();
	OrientationAttributes.applyOrientationAttributes(this);
    }

    /**
     * Add a ToggleCheckbox object as the next component.
     * @param cb the ToggleCheckbox to add
     * @return the ToggleCheckbox instance
     */
    public Component addCheckbox(ToggleCheckbox cb)
    {
	registerCheckbox(cb);
	return super.add(cb);
    }

    
    /**
     * Add a ToggleCheckbox object as the next component.
     * @param s the name passed on to the container's add
     * @param cb the ToggleCheckbox to add
     * @return the ToggleCheckbox instance
     */
    public Component addCheckbox(String s, ToggleCheckbox cb)
    {
	registerCheckbox(cb);
	return super.add(s, cb);
    }

    
    /**
     * Null is ignored. A box coming from another group is removed from that group's items first.
     * Listeners from the old group stay attached.
     */
    public void registerCheckbox(ToggleCheckbox cb)
    {
	if (cb == null) {
	    return;
	}
        if(cb.group != null) {
            cb.group.items.removeElement(cb);
        }
	cb.group = this;
	items.addUnique(cb);
	cb.id = items.indexOf(cb);
	// Group listeners are attached to each newly registered box, so later boxes get the same
	// listeners as earlier ones.
	for (int i = 0; i < listeners.size(); i++) {
	    cb.addItemListener((ItemChangeListener2) listeners.elementAt(i));
	}
    }


    /**
     * Returns the number of ToggleCheckbox objects in the group.
     * @return the number of ToggleCheckbox objects in the group
     */
    public int getCheckboxCount()
    {
	return items.size();
    }
    
    
    /**
     * Returns a reference to the ToggleCheckbox in the group
     * specified by index.  Returns null if index is out of range.
     * @param index the index of the ToggleCheckbox to return.
     *		  Indexes begin at 0
     * @return returns a reference to the ToggleCheckbox specified
     *		by index
     */
    public ToggleCheckbox getCheckbox(int index)
    {
	if (index >= 0 && index < items.size()) {
	    return (ToggleCheckbox) items.elementAt(index);
	}
	return null;
    }


    /**
     * Sets the orientation of the group that lays out its
     * ToggleCheckbox objects in a row or column.
     * @param orientation the orientation in which to lay out the group:
     *			1 for a column, 0 for a row.
     * @exception IllegalArgumentException if orientation is neither 0 nor 1
     */
    public void setOrientation(int orientation)
    {
	this.orientation = orientation;
	if (orientation == 1) {
	    setLayout(new GridLayout(0, 1));
	} else if (orientation == 0) {
	    setLayout(new GridLayout(1, 0));
	} else {
	    throw new IllegalArgumentException("invalid orientation: "
			+ orientation);
	}

	// Relayout is needed only once the group sits in a container.
	if(getParent() != null) {
            invalidate();
            getParent().invalidate();
            getParent().validate();
	    repaint();
	}
    }

    
    /**
     * Returns the current selected ToggleCheckbox in the
     * CheckboxGroup.
     * @return the current selected ToggleCheckbox in the
     *		CheckboxGroup
     */
    public ToggleCheckbox getSelectedCheckbox()
    {
	return selected;
    }

    
    /**
     * Sets the specified ToggleCheckbox to be the current
     * selection.
     * If a Checkbox, to which cb does not belong, is passed
     * to this method, the method will return.
     * @param cb the ToggleCheckbox to become the selected
     *		checkbox
     */
    public void setSelectedCheckbox(ToggleCheckbox cb)
    {
	ToggleCheckbox oldSelected;

	// The lock covers only swapping the selection. Calls are ignored while the group is disabled
	// or when cb belongs to another group, and null clears the selection.
	synchronized (this) {
	    if (!enabled || (cb != null && cb.group != this)) {
		return;
	    }

	    oldSelected = selected;
	    selected = cb;
	}

	if (oldSelected != null && oldSelected != cb) {
	    oldSelected.setState(0);
	}

	// The new box gets its state field set directly and is repainted, while the old box goes
	// through setState.
	if (cb != null && oldSelected != cb && cb.state != 1) {
	    cb.state = 1;
	    cb.repaint();
	}
    }


    /**
     * Sets the components in the group enabled or disabled.
     * @param enable sets whether or not the field and its labels are
     *		enabled or disabled
     */
    public void setGroupEnabled(boolean enable)
    {
	this.enabled = enable;

	// Boxes marked dirty keep their own style.
	for (int i = 0; i < items.size(); i++) 
	    if (!getCheckbox(i).dirty)
		getCheckbox(i).setStyle(enable ? 2 : 3);

	// On enable, exactly one box ends up in state 1. If nothing is selected, the first box becomes
	// the selection.
	if (enabled) {
	    for (int i = 0; i < items.size(); i++) {
		ToggleCheckbox cb = (ToggleCheckbox)items.elementAt(i);
		if (selected == cb) {
		    cb.setState(1);
		} else if (selected == null && i == 0) {
		    selected = cb;
		    cb.setState(1);
		} else {
		    cb.setState(0);
		}
	    }
	    repaint();
	}
    }


    /**
     * Sets the specified ToggleCheckbox to selected, given its
     * id number.
     * @param id the ID number of the ToggleCheckbox to
     *		become the selected checkbox
     */
    public boolean selectById(int id)
    {
	// The first box with a matching id wins. Returns true even when a disabled group ignores the
	// selection.
	for (int i = 0; i < items.size(); i++) {
	    if (((ToggleCheckbox)items.elementAt(i)).getId() == id) {
		setSelectedCheckbox(getCheckbox(i));
		return true;
	    }
	}
	return false;
    }


    /**
     * Adds an ItemChangeListener2 to every ToggleCheckbox of the group,
     * including those added later.
     */
    public void addListener(ItemChangeListener2 cb)
    {
	listeners.addUnique(cb);
	for (int i = 0; i < items.size(); i++) {
	    getCheckbox(i).addItemListener(cb);
	}
    }

    /**
     * Adds the checkbox group to a container.  It is invoked
     * automatically and not directly.
     */
    public void addNotify() 
    {
	super.addNotify();
	// Peers now exist, so the selection is re-applied. An empty group leaves the selection null.
	if (enabled) {
            ToggleCheckbox csc = selected;
	    setGroupEnabled(true);
            if(selected == null){
                setSelectedCheckbox(getCheckbox(0));
            }
            else if(csc != selected  &&  csc != null) {
                setSelectedCheckbox(csc);
            }
        }
    }

  
}
