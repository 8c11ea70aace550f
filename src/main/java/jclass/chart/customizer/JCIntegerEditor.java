package jclass.chart.customizer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyEditor;

import unnamed.ValueEvent;
import unnamed.PaddedGridLayout;
import unnamed.ModifiedActionEvent;
import unnamed.IntegerSpinner;
import unnamed.GraphListenerSource;
import unnamed.SeriesSource;

/**
* The JCIntegerEditor provides a property editor for an integer property.
* It uses an IntegerSpinner with a text-input field.
*/
public class JCIntegerEditor extends JCPropertyPage implements GraphListenerSource,
	SeriesSource, PropertyEditor 
{
    /** Integer base data */
    public IntegerSpinner spinner;
    
    /**
    * Create an integer editor with the default width of 4.
    */
    public JCIntegerEditor() {
	this(4);
    }

    /**
    * Create a number picker with largest value number of digits.
    * If value is large, require more space for editing.
    */
    public JCIntegerEditor(int model) {
    
	setLayout(new PaddedGridLayout(1, 1));
	
	spinner = new IntegerSpinner(model);
	spinner.addValueListener(this);
	spinner.getTextField().setInsets(new Insets(2, 2, 2, 0));
	spinner.getTextField().addActionListener(this);
	add(spinner);
    }

    /**
    * Set the value into the property.
    * We update the user interface with the reported value.
    */
    public void setValue(Object value) {
	if (value instanceof Integer) {
	    // OK
	} else {
	    // Supress
	    return;
	}
	int number = ((Integer)value).intValue();
	if (!String.valueOf(number).equals(spinner.getText())) {
	    spinner.setIntValue(number);
	}
    }

    /**
    * Get the value from the property.
    * We get the value directly from interface.
    */
    public Object getValue() {
	return new Integer(spinner.getIntValue());
    }

    /** 
    * Can we paint a representation of the value?
    */
    public boolean isPaintable() { 
	return false;
    }

    /**
    * Nothing to paint.
    */
    public void paintValue(Graphics gfx, Rectangle box) {}

    /** 
    * Provide an expression which can construct the value.
    */
    public String getJavaInitializationString() {
	return getAsText();
    }

    /** 
    * Get a user friendly representation of the field value.
    */
    public String getAsText() { 
	return spinner.getText();
    }

    /** 
    * Set up the text field given a user friendly representation.
    */
    public void setAsText(String text) throws IllegalArgumentException {
	spinner.setText(text);
    }
    
    /**
    * No predefined tags.
    */
    public String[] getTags() { 
	return null; 
    }

    /** 
    * No custom editor.
    */
    public Component getCustomEditor() { 
	return null;
    }

    /**
    * Is a custom editor available?
    */
    public boolean supportsCustomEditor() { 
	return false;
    }
    
    //
    // Customizer interface
    //

    /**
    * Customizer is notified if integer field should change.
    * Notify listeners watching this property type.
    */
    public void addGraphListener(ModifiedActionEvent e) {
	firePropertyChange(null, null, new Integer(spinner.getIntValue()));
    }
    
    /**
    * Spinner callback.
    * Notify listeners watching this property type.
    */
    public void addSeriesListener(ValueEvent e) {
	firePropertyChange(null, null, e.getData());
    }

    /**
    * Spinner callback; nothing to do.
    */
    public void removeSeriesListener(ValueEvent e) {
    }

    /** 
    * Set background for component and subcomponents.
    */
    public void setBackground(Color color) {
	spinner.getTextField().setBackground(color);
    }

    /**
    * Set an initial value
    */
    public void setIntValue(int value) {
	spinner.setIntValue(value);
    }

    /**
    * Set a boundary
    */
    public void setBoundary(int value) {
	spinner.setMaximum(value);
    }
}
