/*
 * Keeps an AWT component, its child components and arrays for visibility, size and enabled state;
 * release, or garbage collection through finalize, detaches the component and each non-null child
 * from its parent, ignoring any exception.
 */
package unnamed;

import java.awt.Component;
import java.io.Serializable;

public class ComponentHolder implements Serializable
    {
    public Component component;
    public Component[] children;
    public boolean[] visible;
    public int[] widths;
    public int[] heights;
    public boolean[] enabled;
    
    public ComponentHolder(final Component component)
        {
        // Starts empty rather than null, so the detach loop runs zero times when there are no
        // children.
        children = new Component[0];
        this.component = component;
        }
    public void release()
        {
        finalize();
        }
    public void finalize()
        {
        try
            {
            if (component != null && component.getParent() != null)
                component.getParent().remove(component);
            for (int i = 0; i < children.length; i++)
                {
                if (children[i] != null && children[i].getParent() != null)
                    children[i].getParent().remove(children[i]);
                }
            }
        catch (Exception e){}
        }
    }
