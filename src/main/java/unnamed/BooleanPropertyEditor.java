/*
 * Bridges a toggle checkbox to the bean PropertyEditor contract for a boolean value. Each user
 * toggle reaches itemStateChanged, which fires an unnamed property change carrying the old and new
 * Boolean to the registered listeners. setValue and setAsText map a Boolean, Integer or text onto
 * the checkbox state. getValue, getAsText and getJavaInitializationString read the state back,
 * treating any nonzero state as true.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.Vector;

/** A toggle checkbox that also serves as a PropertyEditor for a boolean
 * property, firing property change events when its state changes.
 */
public class BooleanPropertyEditor extends ToggleCheckbox implements PropertyEditor, ItemChangeListener2
{
    /**
     * Created by the first add and null until then, which fireEvent and remove treat as no
     * listeners.
     */
    public Vector listeners3;

    public BooleanPropertyEditor() {this(new String(""));}

    public BooleanPropertyEditor(Object label)
    {
        super(label, null, null);

        // Without this self-registration, toggles would never produce property change events.
        this.addItemListener((ItemChangeListener2)this);
    }

    /**
     * Types other than Boolean, Integer and String are ignored, and a state already equal to the
     * request is left untouched.
     */
    public void setValue(Object v)
    {
        int state = 0;

        if (v instanceof Boolean)
        {
            state = (((Boolean)v).booleanValue()) ? 1 : 0;
            if (state == this.getState()) return;
            this.setState(state);
        }
        else if (v instanceof Integer)
        {
            // Integers are stored unchanged, so 5 is kept as 5 and still reads back as true.
            state = ((Integer)v).intValue();
            if (state == this.getState()) return;
            this.setState(state);
        }
        else if (v instanceof String)
        {
            String n = (String)v;
            // Text containing false or 0 turns the box off unless it also contains true or 1, in
            // which case nothing changes; any other text, such as on, turns it on, so 0 gives off
            // and 10 leaves the state as it is.
            if (n.indexOf("false") >= 0 || n.indexOf("0") >= 0)
            {
                if (n.indexOf("true") < 0 && n.indexOf("1") < 0)
                {
                    state = 0;
                    if (state != this.getState())
                        this.setState(state);
                }
            }
            else
            {
                state = 1;
                if (state == this.getState()) return;
                this.setState(state);
            }
        }
    }

    public Object getValue()
    {
        return new Boolean(this.getState() != 0);
    }

    public boolean isPaintable() {return false;}

    public void paintValue(Graphics gfx, Rectangle box) {}

    public String getJavaInitializationString()
    {
        return (this.getState() == 0) ? "false" : "true";
    }

    public String getAsText()
    {
        return this.getJavaInitializationString();
    }

    public void setAsText(String text) throws IllegalArgumentException
    {
        this.setValue(text);
    }

    public String[] getTags()
    {
        return null;
    }

    public Component getCustomEditor()
    {
        return null;
    }

    public boolean supportsCustomEditor()
    {
        return false;
    }

    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        if (this.listeners3 == null)
            this.listeners3 = new Vector();

        this.listeners3.addElement(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        if (this.listeners3 == null)
            return;

        this.listeners3.removeElement(l);
    }

    public void firePropertyChange(String property, Object oldValue, Object newValue)
    {
        // AWT's own bound properties come here by name; the editor fires its value with none.
        if (property != null) { super.firePropertyChange(property, oldValue, newValue); return; }
        // Equal old and new values are dropped, so a change that alters nothing notifies nobody.
        if (oldValue != null && oldValue.equals(newValue))
            return;

        Vector toClients = null;
        PropertyChange e = null;
        synchronized(this) {
            if (this.listeners3 == null) return;
            // Listeners are copied under the lock and called outside it, so a listener may add or
            // remove listeners while this loop runs.
            toClients = (Vector)this.listeners3.clone();
        }

        e = new PropertyChange(this, property, oldValue, newValue);
        for (int ii=0; ii < toClients.size(); ii++)
            ((PropertyChangeListener)toClients.elementAt(ii)).propertyChange(e);
    }

    public void itemStateChanged(ItemEvent e)
    {
        boolean now = (((ToggleCheckbox)e.getSource()).getState() != 0);

        this.firePropertyChange(null, new Boolean(!now), new Boolean(now));
    }
}
