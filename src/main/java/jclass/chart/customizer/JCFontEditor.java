package jclass.chart.customizer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditor;

import unnamed.ValueEvent;
import unnamed.EditableTextField;
import unnamed.PaddedGridLayout;
import unnamed.ButtonControl;
import unnamed.ItemChangeListener2;
import unnamed.ComboBox;
import unnamed.IntegerSpinner;
import unnamed.GraphListenerSource;
import unnamed.SeriesSource;
import unnamed.ItemEvent;
import unnamed.ModifiedActionEvent;
import unnamed.AttributeValidator;

/**
* The JCFontEditor PropertyEditor allows detailed Font definition.
* It provides a simple graphic property editor for a font data item.
* It provides for live preview without intervening property change event.
*/
public class JCFontEditor extends JCPropertyPage implements GraphListenerSource,
	ItemChangeListener2, SeriesSource, PropertyEditor {
    
    /** Combo box listing the font names */
    public ComboBox fontNameBox;

    /** Combo box listing the font styles:
    * plain, bold, italics, and bold-italics. */
    public ComboBox fontStyleBox;

    /** A spinner input field to allow font size settings */
    public IntegerSpinner sizeSpinner;
    
    /** Integer field for size */
    public EditableTextField sizeField;

    /** Button using selected font */
    public ButtonControl useFontButton;
    
    /** Button Label text for normal font sizes */
    public String useFontLabelLong = "      Use this Font      ";

    /** Button Label text for large font sizes */
    public String useFontLabelShort = " Use this Font ";
    
    /** Common font style values */
    public static int [] styleValues = {
	    // Plain has value of 0, does not contain other options
	    Font.PLAIN,
	    Font.BOLD,
	    Font.ITALIC,
	    Font.BOLD | Font.ITALIC
	};
    
    /** Common font style names */
    public static String [] styleNames = {
	    "Plain",
	    "Bold",
	    "Italic",
	    "BoldItalic"
	};
    
    /**
    * JCFontEditor constructor.
    */
    public JCFontEditor () {
	setup();
    }

    /**
    * Setup creates the property editor user interface.
    */
    public void setup () {
	
	setLayout(new PaddedGridLayout(1, 4, 0, 0));

        // Font names available from the toolkit
        String [] fontNames = getToolkit().getFontList();

	fontNameBox = new ComboBox(fontNames, "fontNameCombo");
	fontNameBox.getEditor().setColumns(9);
	fontNameBox.getEditor().setEditable(false);
	this.fontNameBox.addItemListener(this);
	add(fontNameBox);
	
	// Font Style popup
	fontStyleBox = new ComboBox(styleNames, "fontStyleCombo");
	fontStyleBox.getEditor().setColumns(5);
	fontStyleBox.getEditor().setEditable(false);
	fontStyleBox.setVisibleRowCount(styleNames.length);
	fontStyleBox.getEditor().setEnabled(false);
	this.fontStyleBox.addItemListener(this);
	add(fontStyleBox);
	
	sizeSpinner = new IntegerSpinner(2);
	// Set the initial value and the boundary
	sizeSpinner.setIntValue(8);
	sizeSpinner.setMaximum(36);
	sizeField = sizeSpinner.getTextField();
	sizeField.addActionListener(this);
	sizeSpinner.addValueListener(this);
	add(sizeSpinner);
	
	useFontButton = new ButtonControl(useFontLabelLong);
	useFontButton.addActionListener(this);
	add(useFontButton);
    }

    //
    // Methods to implement the java.beans.PropertyEditor interface
    //

    /** 
    * Defines a single Font property for editing. 
    * Only Font values are accepted.
    * Update the editor to show the new font.
    */
    public void setValue(Object value) {
	
	if (value instanceof Font) {
	    applyFont((Font)value);
	}
    }

    /**
    * Returns a Font value.
    */
    public Object getValue() {
       return getSelectedFont();
    }

    /**
    * Fonts cannot be painted into a box.
    */
    public boolean isPaintable() {
	return false;
    }

    /**
    * Cannot paint value into box.
    */
    public void paintValue(Graphics g, Rectangle area) {}

    /**
    * Provide an expression which can construct the value.
    */
    public String getJavaInitializationString() {
	
	// We have this font name
	Font theFont = getSelectedFont();
	if (theFont == null)
	    return "null";
	
	// Determine font style name
	String fontStyle;
	switch (theFont.getStyle()) {
	    case Font.BOLD: fontStyle = "Font.BOLD";
			    break;
	    case Font.ITALIC: fontStyle = "Font.ITALIC";
			     break;
	    case Font.BOLD + Font.ITALIC: fontStyle = "Font.BOLD + Font.ITALIC";
			     break;
	    default: fontStyle = "Font.PLAIN";
	}
	
	// Return a font expression.
	String fontString = "new Font(\"" + theFont.getName() + "\", " + fontStyle + 
		", " + theFont.getSize() + ")";
	return fontString;
    }
    
    /**
    * Returns a user-friendly representation of the current tag.
    * This just returns the full font definition as a string.
    */
    public String getAsText() {
	Font theFont = getSelectedFont();
	return theFont == null ? null : theFont.toString();
    }

    /**
    * Pass the text on to setValue(), which only accepts Font values.
    */
    public void setAsText(String text) throws IllegalArgumentException {
	setValue(text);
    }
    
    /**
    * Return a list of valid string values.
    * We don't use this for fonts.
    */
    public String[] getTags() {
	return null;
    }

    /**
    * Returns an editor for editing the field.
    * We don't use this for fonts.
    */
    public Component getCustomEditor() {
	return null;
    }

    /**
    * Returns true if editor provides a custom editor.
    * We don't use this for fonts.
    */
    public boolean supportsCustomEditor() {
	return false;
    }

    //
    // Methods to determine or define specific font properties
    //
    
    /**
    * Build a font from the name, style and size fields.
    * Returns null if the fields do not form a font.
    */
    public Font getSelectedFont() {
	
	Font material = null;
	
	try {
	    // Construct a font from the GUI components
	    String fontName = fontNameBox.getEditor().getText();
	    int selectedIndex = fontStyleBox.getSelectedIndex();
	    int fontStyle = styleValues[selectedIndex];
	    int fontSize = Integer.parseInt(sizeField.getText());
	    
	    // Create the new font
	    material = new Font(fontName, fontStyle, fontSize);
	} catch (Exception exc) {
	    // Supress and return null
	}

	return material;
    }
    

    /**
    * Set the GUI fields from the font definition.
    * Look through the font name combo to match up this font name,
    * and add it if it is not listed.
    */
    public void applyFont(Font material) {

	// Set the font name
	String fontName = material.getName();
	
	// Update list if not already in the list
	boolean isNewName = true;
	String [] fontNames = fontNameBox.getItems();
	for (int i=0; i < fontNames.length; i++) {
	    if (fontName.equalsIgnoreCase(fontNames[i])) {
		isNewName = false;
		if (fontNameBox.getSelectedIndex() != i)
		    fontNameBox.setSelectedIndex(i);
	    }
	}
	// Make sure user override is available in combo box
	if (isNewName) {
	    try {
		// Update the box data, if available
		fontNameBox.addItem(fontName);
		fontNameBox.addObjectItem(fontName);
		fontNameBox.setSelectedIndex(fontNameBox.getItems().length - 1);
	    } catch (Exception exc) {
		System.out.println("Unknown font: " + fontName);
	    }
	}
	
	// Set the font style in the choice box
	int fStyle = material.getStyle();
	for (int i=0; i < styleValues.length; i++) {
	    if (fStyle == styleValues[i]) {
		if (fontStyleBox.getSelectedIndex() != i)
		    fontStyleBox.setSelectedIndex(i);
		break;
	    }
	}
	
	// Set the font size in the text box
	int fontSize = material.getSize();
	this.sizeSpinner.setIntValue((int)fontSize);
	
	// Also update preview sample button
	updatePreview();
	return;
    }
    
    //
    // Event processing
    //
    
    /**
    * Update the useFontButton to use the current font style.
    */
    private void updatePreview() {
	
	// Update the preview element
	try {
	    // Construct a font from the GUI components
	    String fontName = fontNameBox.getSelectedText();
	    String fontStyleName = fontStyleBox.getSelectedText();
	    String fontSize = this.sizeField.getText();
	    // Just return if not valid yet, no font
	    if ("".equals(fontName) || "".equals(fontStyleName) || "".equals(fontSize))
		return;
	    int fontStyle = AttributeValidator.lookupValue(fontStyleName, styleNames, styleValues, Font.PLAIN);
	    int fontStyleSize = new Integer(fontSize).intValue();
	    Font material = new Font(fontName, fontStyle, fontStyleSize);
	    
	    // Shorter label for larger fonts
	    if (fontStyleSize > 14) {
	        useFontButton.setLabel(useFontLabelShort);
	    } else {
	        useFontButton.setLabel(useFontLabelLong);
	    }

	    // Set the new font in the button
	    this.useFontButton.setFont(material);
	    
	} catch (Exception exc) {
	    // Suppress, currently no preview will be displayed
	    System.out.println("Bad Font: " + exc.getMessage());
	}
    }

    /**
    * Update the preview from a combo change event.
    */
    private void onComboItemChanged(ItemEvent e) {

	// State change 2 is a deselection
	if (e.getStateChange() == 2) {
	    return;
	}
	
	ComboBox cb = (ComboBox)e.getSource();
	if (cb == fontNameBox || cb == fontStyleBox) {	    
	    updatePreview();
	    cb.getEditor().setCursorIndex(0);
	}
    }
    
    /**
    * Update the preview from a text field change event.
    * We assume this is from the font size field.
    */
    private void onTextChanged(ModifiedActionEvent e) {
	EditableTextField tf = (EditableTextField)e.getSource();
	
	if (tf == this.sizeField) {
	    updatePreview();
	}
    }
    
    /**
    * Handle font combo changes.
    */
   public void itemStateChanged(ItemEvent e) {
	if (e.getSource() instanceof ComboBox) {
	    onComboItemChanged(e);
	}
    }
    
    /**
    * Handle events from the font size field and the preview button.
    * The button notifies the customizer of a changed property.
    */
    public void addGraphListener(ModifiedActionEvent e) {
	if (e.getSource() instanceof EditableTextField) {
	    try {
		onTextChanged(e);
	    } catch (Exception exc) {
		System.out.println("Text: " + exc.getMessage());
	    }
	} else if (e.getSource() instanceof ButtonControl) {
	    // Notify customizer so that font field will be updated
	    firePropertyChange(null, null, getValue());
	}
    }
    
    /**
    * Spinner callback; nothing to do.
    */
    public void addSeriesListener(ValueEvent spe) {
    }
    
    /**
    * Spinner callback; updates the preview.
    */
    public void removeSeriesListener(ValueEvent spe) {
	updatePreview();
    }

    /** 
    * Set background for component and subcomponents.
    */
    public void setBackground(Color color) {
	fontNameBox.getEditor().setBackground(color);
	fontStyleBox.getEditor().setBackground(color);
	sizeField.setBackground(color);
    }
}
