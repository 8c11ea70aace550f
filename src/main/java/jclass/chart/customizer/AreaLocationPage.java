/*
 * Shows and edits the left, top, width and height of a ChartElement. Each value gets a row of
 * three components: a label, an integer editor and an isDefault checkbox. setup builds the rows
 * and registers the page as the listener of every editor, so it must run before setObject, which
 * dereferences those editors. setObject copies the element's values into the editors and greys out
 * a value that is in auto mode. valueChanged writes each edit back by matching the source editor,
 * then calls refreshObject.
 */
package jclass.chart.customizer;

import unnamed.BooleanPropertyEditor;
import unnamed.ChartElement;
import unnamed.GridPanel;
import unnamed.LayoutManager2;

public class AreaLocationPage
    extends JCPropertyPage
{
    /**
     * Integer editor for the left edge, paired with xDefault, which mirrors the element's
     * left-auto flag; the y, width and height pairs below follow the same pattern.
     */
    public JCIntegerEditor xEditor;
    public BooleanPropertyEditor xDefault;
    public JCIntegerEditor yEditor;
    public BooleanPropertyEditor yDefault;
    public JCIntegerEditor widthEditor;
    public BooleanPropertyEditor widthDefault;
    public JCIntegerEditor heightEditor;
    public BooleanPropertyEditor heightDefault;
    /**
     * Element being edited; it stays null until setObject receives a ChartElement, and
     * valueChanged ignores every event until then.
     */
    public ChartElement location;

    public AreaLocationPage() {
        super();
    }

    public void setup() {
        super.setup();

        // Each of the four blocks below adds exactly three components (label, editor, checkbox),
        // so every value fills one row.
        setLayout(new LayoutManager2(3, 0, 3));

        add(new GridPanel("X:"));
        xEditor = new JCIntegerEditor(4);
        xEditor.addPropertyChangeListener(this);
        xEditor.setBackground(defaultBackground);
        add(xEditor);
        xDefault = new BooleanPropertyEditor("isDefault");
        xDefault.addPropertyChangeListener(this);
        add(xDefault);

        add(new GridPanel("Y:"));
        yEditor = new JCIntegerEditor(4);
        yEditor.addPropertyChangeListener(this);
        yEditor.setBackground(defaultBackground);
        add(yEditor);
        yDefault = new BooleanPropertyEditor("isDefault");
        yDefault.addPropertyChangeListener(this);
        add(yDefault);

        add(new GridPanel("Width:"));
        widthEditor = new JCIntegerEditor(4);
        widthEditor.addPropertyChangeListener(this);
        widthEditor.setBackground(defaultBackground);
        add(widthEditor);
        widthDefault = new BooleanPropertyEditor("isDefault");
        widthDefault.addPropertyChangeListener(this);
        add(widthDefault);

        add(new GridPanel("Height:"));
        heightEditor = new JCIntegerEditor(4);
        heightEditor.addPropertyChangeListener(this);
        heightEditor.setBackground(defaultBackground);
        add(heightEditor);
        heightDefault = new BooleanPropertyEditor("isDefault");
        heightDefault.addPropertyChangeListener(this);
        add(heightDefault);

    }

    /**
     * Should return the current object being edited.
     */
    public Object getObject() {
        return location;
    }

    /**
     * Sets the object whose location is edited and shows its values.
     */
    public void setObject(Object origlocation) {
        // Any other type is ignored, and the previously edited element and the editor contents
        // stay as they were.
        if (origlocation instanceof ChartElement) {
            location = (ChartElement)origlocation;

            xEditor.setValue(new Integer(location.getLeft()));
            xDefault.setValue(new Boolean(location.getLeftAuto()));
            // An auto value is computed rather than typed, so its integer editor is disabled. A
            // false flag re-enables the editor, because the same page is reused for other
            // elements.
            if (location.getLeftAuto()) {
                xEditor.disable();
            }
            else {
                xEditor.enable();
            }

            yEditor.setValue(new Integer(location.getTop()));
            yDefault.setValue(new Boolean(location.getTopAuto()));
            if (location.getTopAuto()) {
                yEditor.disable();
            }
            else {
                yEditor.enable();
            }

            widthEditor.setValue(new Integer(location.getWidth()));
            widthDefault.setValue(new Boolean(location.getWidthAuto()));
            if (location.getWidthAuto()) {
                widthEditor.disable();
            }
            else {
                widthEditor.enable();
            }

            heightEditor.setValue(new Integer(location.getHeight()));
            heightDefault.setValue(new Boolean(location.getHeightAuto()));
            if (location.getHeightAuto()) {
                heightEditor.disable();
            }
            else {
                heightEditor.enable();
            }
        }
    }

    /**
     * Changes editors value and sets object to true, so
     * it gets updated to the chart.
     */
    public void valueChanged(Object origObject, Object newValue) {
        // Events can arrive before any element is set, for example while the editors are being
        // initialised.
        if (location == null) {
            return;
        }

        // The value type picks the branch: Integer values come from the integer editors and
        // Boolean values from the isDefault checkboxes. Any other type changes nothing and skips
        // the refresh.
        if (newValue instanceof Integer) {
            // Sources are matched by reference, so only the four editor instances created in setup
            // are recognised. An Integer from any other source still triggers refreshObject.
            if (origObject == xEditor) {
                location.setLeft(((Integer)newValue).intValue());
            }
            else if (origObject == yEditor) {
                location.setTop(((Integer)newValue).intValue());
            }
            else if (origObject == widthEditor) {
                location.setWidth(((Integer)newValue).intValue());
            }
            else if (origObject == heightEditor) {
                location.setHeight(((Integer)newValue).intValue());
            }

            // pass updated object on the parent :
            refreshObject();
        }
        else if (newValue instanceof Boolean) {
            boolean bval = ((Boolean)newValue).booleanValue();

            // For example, ticking widthDefault sends Boolean.TRUE from widthDefault, which
            // reaches setWidthAuto(true).
            if (origObject == xDefault) {
                location.setLeftAuto(bval);
            }
            else if (origObject == yDefault) {
                location.setTopAuto(bval);
            }
            else if (origObject == widthDefault) {
                location.setWidthAuto(bval);
            }
            else if (origObject == heightDefault) {
                location.setHeightAuto(bval);
            }

            // pass updated object on the parent :
            refreshObject();
        }
    }

}
