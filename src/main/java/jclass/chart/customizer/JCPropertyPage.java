/*
 * Customizer pages each edit one object: `setObject` loads it into editor controls and `getObject`
 * returns it. Editors report edits through `propertyChange`, which passes only unnamed events on
 * to `valueChanged`, and subclasses override `valueChanged` to apply the value. A page tells its
 * own listeners about results through `firePropertyChange`, which delivers to a snapshot of the
 * listener list. Pages and frames are built by reflection from class names in this package, with a
 * fallback when a class can't be loaded, and `showPage` ties creation, `setup`, framing and sizing
 * together in that order.
 */
package jclass.chart.customizer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import unnamed.ComponentHelper;
import unnamed.FramedPanel;
import unnamed.PropertyChange;

/**
 * Base class of the property pages shown by the Chart Customizer.
 */
public abstract class JCPropertyPage extends FramedPanel 
    implements PropertyChangeListener {
    /**
     * Soft light gray that subclasses give to their editor fields and list boxes so they stand out
     * from the `lightGray` page background.
     */
    public static Color defaultBackground = new Color(232,232,232);
    public static Color lightGray = Color.lightGray;
    public static Color white = Color.white;
    public static Color cyan = Color.cyan;
    public static Color darkGray = Color.darkGray;
    public static Color yellow = Color.yellow;
    /**
     * The base `valueChanged` returns early while this is null; a subclass may declare its own
     * field of the same name, which then hides this one.
     */
    public Object object;
    /**
     * Created lazily by `addPropertyChangeListener`; while it stays null, `firePropertyChange`
     * returns without building an event.
     */
    public Vector listeners;
    /**
     * Joined with a dot to a class name for reflection, e.g. `frameClassName` gives
     * "jclass.chart.customizer.ChartCustomizerFrame".
     */
    public static String packageName = "jclass.chart.customizer";
    public static String frameClassName = "ChartCustomizerFrame";
    public static String defaultPageClassName = "DefaultPropertyPage";
    /**
     * Subclasses call this before building their controls and may replace the layout; the 1x1 grid
     * lets a single child fill the whole page.
     */
    public void setup(){
        setBackground(lightGray);
        setLayout(new GridLayout(1,1));
    }
    /**
     * Passes the current object back through `setObject` so every editor re-reads its value from
     * it.
     */
    public void refreshObject() {
        setObject(getObject());
    }
    /** An editor's change (its events carry no name; AWT's own named changes are not edits). */
    public void propertyChange(PropertyChangeEvent pce) {
        if (pce.getPropertyName() == null) {
            valueChanged(pce.getSource(), pce.getNewValue());
        }
    }
    /**
     * Base hook: ignores changes while no object is set; subclasses override it to write the value
     * into their edited object.
     */
    public void valueChanged(Object source,Object value){
        if (object == null) {
            return;
        }
    }
    /**
     * Duplicates aren't filtered by `Vector.addElement`, so a listener added twice is notified
     * twice per change.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (listeners == null) {
            listeners = new Vector();
        }
        listeners.addElement(listener);
    }	
    public void firePropertyChange(String name, Object oldValue, Object newValue) {
        // Only skips when both values are non-null and equal; with a null old value, as in
        // `JCSaveDialog`'s save, the event is always delivered.
        if (oldValue != null && oldValue.equals(newValue)) {
            return;
        }
        Vector targets;
        // The list is cloned under the lock so listeners added or removed during delivery don't
        // disturb the loop below.
        synchronized (this) {
            if (listeners == null) {
                return;
            }
            targets = (Vector) listeners.clone();
        }
        // One event object is shared by every target; a null name makes a receiving page's
        // `propertyChange` treat it as an edit.
        PropertyChange pce = new PropertyChange(this, name, oldValue,
            newValue);
        int size = targets.size();
        for (int i = 0; i < size; i++) {
            PropertyChangeListener target =
                (PropertyChangeListener)targets.elementAt(i);
            target.propertyChange(pce);
        }
    }
    /**
     * Compares the exact class name, so a subclass of the wanted class doesn't match, e.g.
     * desiredName "jclass.chart.JCChart". Each visited page must hold a non-null object, since
     * `getClass()` on null throws `NullPointerException`.
     */
    public static Object findObjectOfClass(JCPropertyPage page, 
        String desiredName) {
        // Walk up through the enclosing property pages until one edits an
        // object of the wanted class.
        do {
            Object o = page.getObject();
            String className = o.getClass().getName();
            if (className.equals(desiredName)) {
                return o;
            }
            Component cmp = page.getParent();
            // Skips plain containers between nested pages until the next enclosing page is found.
            while (cmp != null) {
                if (cmp instanceof JCPropertyPage) {
                    break;
                }
                cmp = cmp.getParent();
            }
            // Reaching the top of the component tree without another page ends the search with
            // null.
            if (cmp == null) {
                return null;
            }
            page = (JCPropertyPage)cmp;
        } while (page != null);
        return null;
    }
    public Frame createDialogFrame() {
        return new DialogFrame();
    }
    /**
     * Tries the class named by `packageName` and `frameClassName`; on any failure it shows an
     * error and returns the superclass's frame instead.
     */
    public Frame createFrame() {
        String frameProperty = packageName + "." + frameClassName;
        try {
            Class cls = Class.forName(frameProperty);
            Frame frame = (Frame)cls.newInstance();
            return frame;
        } catch (Exception e) {
            showError("Couldn't create "+frameProperty);
        }
        return super.createFrame();
    }
    /**
     * For example "LegendGeneralPage" loads "jclass.chart.customizer.LegendGeneralPage". Catching
     * `Throwable` also covers a class that isn't a `JCPropertyPage`, since the cast's
     * `ClassCastException` lands here too.
     */
    public static JCPropertyPage createPage(String pageName) {
        String pgClassName = packageName + "." + pageName;
        JCPropertyPage page = null;
        try {
            Class pgClass = Class.forName(pgClassName);
            page = (JCPropertyPage)pgClass.newInstance();
        } catch (Throwable e) {
            System.out.println("Error1: "+e);
            try {
                pgClassName = packageName + "." + defaultPageClassName;
                Class pgClass = Class.forName(pgClassName);
                page = (JCPropertyPage)pgClass.newInstance();
                // The fallback page receives the requested page name as its edited object.
                page.setObject(pageName);
            } catch (Throwable e2) {
                System.out.println("Error2: "+e2);
                System.out.println("Could not create " + pageName);
                // Both attempts failed, so callers must handle a null page.
                page = null;
            }
        }
        return page;
    }
    public static Frame findFrame(Component c) {
        return ComponentHelper.getParentFrame(c);
    }
    /**
     * `setup` must run before the page is added, and `sizeFrameToFit` only after, because it finds
     * the frame through the page's parents. No frame is made when creation fails.
     */
    public JCPropertyPage showPage(String pageName) {
        JCPropertyPage page = createPage(pageName);
        if (page != null) {
            page.setup();
            Frame f = createFrame();
            f.setLayout(new GridLayout(1, 1));
            f.setBackground(Color.lightGray);
            f.add(page);
            JCPropertyPage.sizeFrameToFit(page);
            f.show();
        }
        return page;
    }
    /**
     * Packs, then pads the preferred size for frame decorations: a 300x200 page gives a 310x250
     * frame. The component must already sit inside a `Frame`.
     */
    public static void sizeFrameToFit(Component page) {
        Frame f = ComponentHelper.getParentFrame(page);
        f.pack();
        Dimension d = page.preferredSize();
        f.resize(d.width + 10, d.height + 50);
    }
}
