package jclass.chart.customizer;

import java.awt.Color;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.io.File;
import java.util.Vector;

import jclass.util.JCString;

import unnamed.PixelArtImage;
import unnamed.StringPropertyEditor;
import unnamed.ButtonControl;
import unnamed.PropertyChange;
import unnamed.ModifiedActionEvent;
import unnamed.ExtensionFilter;
import unnamed.GraphListenerSource;

/**
* JCFileNameEditor is a property editor for a file name.
* It shows the file name field together with buttons that open
* a load or a save FileDialog.
*
* The file name field holds a filename template that configures the dialog.
* Options are an exact filename (eg. "test.html") or a template (eg. "*.html").
*/
public class JCFileNameEditor extends JCPropertyPage 
	implements GraphListenerSource, PropertyEditor {

    /** Directory name property editor */
    public StringPropertyEditor directoryField;
    
    /** File name property editor */
    public StringPropertyEditor fileField;
    
    
    /** Load Button */
    public ButtonControl loadButton;
    
    /** Save Button */
    public ButtonControl saveButton;
    
    /** Load dialog */
    public FileDialog loadDialog;
    
    /** Save dialog */
    public FileDialog saveDialog;
    
    /** Directory selected by user */
    public String directory;
    
    /** File name selected by user */
    public String file;
    
    
    /**
    * Setup the load and save buttons.
    */
    public void setup() {
	super.setup();
	
	setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));

	// The directory field
	directoryField = new StringPropertyEditor("", 12);
	directoryField.setBackground(defaultBackground);
	directoryField.addPropertyChangeListener(this);
	
	// The filename field
	fileField = new StringPropertyEditor("", 12);
	fileField.setBackground(defaultBackground);
	fileField.addPropertyChangeListener(this);
	add(fileField);

	// The load button
	String labelData = "Load...";
	JCString labelText = new JCString("");
	labelText.append(createLoadIcon(this));
	labelText.append(labelData);
	loadButton = new ButtonControl(labelText);
	loadButton.setInsets(new Insets(0,2,0,0));
	loadButton.addActionListener(this);
	add(loadButton);

	// The save button
	labelData = "Save...";
	labelText = new JCString("");
	labelText.append(createSaveIcon(this));
	labelText.append(labelData);
	saveButton = new ButtonControl(labelText);
	saveButton.setInsets(new Insets(0,2,0,0));
	saveButton.addActionListener(this);
	add(saveButton);	

    }

    /**
    * Get directory selected using file dialogs.
    */
    public String getDirectory() {
	return directory;
    }

    /**
    * Get filename selected using file dialogs.
    */
    public String getFile() {
	return file;
    }

    /**
    * Configure a dialog from the file name template.
    * This sets a template, an extension filter, or no filter,
    * based upon the property data.
    */
  private void configureDialog(FileDialog dialog, String template) {

	// Handle a null value or an empty string
	boolean defaultFile = (template == null || template.equals(""));
	if (defaultFile) {
	    dialog.setFilenameFilter(null);
	    dialog.setFile("*"); 
	    return;
	}
	
	// We have a single wildcard specified
	if (template.indexOf('*') >= 0 ) {
	    dialog.setFilenameFilter(null);
	    dialog.setFile(template);
	} else {
	    // We have a single extension specified
	    dialog.setFile(template);
	    int lastDot = template.lastIndexOf('.');
	    if (lastDot >= 0)
		dialog.setFilenameFilter(new ExtensionFilter(template.substring(lastDot)));
	    else
		dialog.setFilenameFilter(null);
	}
    }

    /**
    * Track changes of the directory and file fields
    * and notify listeners of the new value.
    */
    public void valueChanged(Object source, Object data) {

	// Check if an indirect change has been made
	boolean sourceChanged = false;
	if (source == directoryField) {
	    if (!((String)data).equals(directory)) {
		directory = (String)data;
		sourceChanged = true;
	    }
	} else if (source == fileField) {
	    if (data instanceof String) {
		file = (String)data;
	    }
	    sourceChanged = true;
	}

	// An indirect change has been made
	if (sourceChanged) {
	    if (source instanceof Component) {
		firePropertyChange((Component)source, null, getValue());
	    } else {
		firePropertyChange((String)null, null, getValue());
	    }
	}
    } 

    /**
    * Report source along with the new value.
    * This allows listeners to trap the source of a property change.
    */
  public void firePropertyChange(Component source, Object oldValue, Object newValue) {

        Vector targets;
	// Skip if same value
        if (oldValue != null && oldValue.equals(newValue)) {
            return;
        }
        synchronized(this) {
            if (super.listeners == null) {
                return;
            }
            // Make a copy so we aren't blocked up
            targets = (Vector) super.listeners.clone();
        }
	
        PropertyChange evt = new PropertyChange(source, null, 
	    oldValue, newValue);
        for (int j = 0; j < targets.size(); j++) {
            PropertyChangeListener target = 
				(PropertyChangeListener)targets.elementAt(j);
            {
                target.propertyChange(evt);
            }
        }
    }

    /**
    * Handle button clicks.
    */
    public void addGraphListener(ModifiedActionEvent evt) {
	if (evt.getSource() instanceof ButtonControl) {
	    ButtonControl cb = (ButtonControl)evt.getSource();
	    if (cb == loadButton) {
	    	if (loadDialog == null) {
		    Frame parent = createDialogFrame();
		    loadDialog = new FileDialog(parent, "Load Data", 
				FileDialog.LOAD);
		}
		configureDialog(loadDialog, fileField.getText());

		// Show the dialog
		loadDialog.show();

		if (loadDialog.getFile() != null) {
		    directory = loadDialog.getDirectory();
		    file = loadDialog.getFile();
		}
		boolean changed = false;
		
		// Update the directory field
		if (directory != null && !directory.equals("")) {
		    if (!directoryField.getText().equals(directory)) {
			directoryField.setText(directory);
			changed = true;
		    }
		}

		// Update the file field
		if (file != null && !file.equals("")) {
		    if (!fileField.getText().equals(file)) {
			fileField.setText(file);
			changed = true;
		    }
		}

		// Let the customizer know
		if (changed) {
		    firePropertyChange((Component)cb, null, getValue());
		}
	    } else if (cb == saveButton) {
	    	if (saveDialog == null) {
		    Frame parent = createDialogFrame();
		    saveDialog = new FileDialog(parent, "Save Data", 
				FileDialog.SAVE);
		    String template = fileField.getText();	
		    // Insert as default filename, not as filter wildcard
		    if (template.indexOf('*'	) >= 0 ) {
			saveDialog.setFile(template);
		    }
		}
		configureDialog(saveDialog, fileField.getText());

		// Show the dialog
		saveDialog.show();

		if (saveDialog.getFile() != null) {
		    directory = saveDialog.getDirectory();
		    file = saveDialog.getFile();
		}
		boolean changed = false;
		
		// Update the directory field
		if (directory != null && !directory.equals("")) {
		    if (!directoryField.getText().equals(directory)) {
			directoryField.setText(directory);
			changed = true;
		    }
		}

		// Update the file field
		if (file != null && !file.equals("")) {
		    if (!fileField.getText().equals(file)) {
			fileField.setText(file);
			changed = true;
		    }
		}

		// Let the customizer know
		if (changed) {
		    firePropertyChange((Component)cb, null, getValue());
		}
	    }
	}
    } 
    
    //
    // Interface PropertyEditor
    //
    
    /** 
    * Set directory and file name into the property.
    * Process a full pathname.
    */
    public void setValue(Object value) {
	
	// Process full pathName
	if (value instanceof String) {
	    String pathName = (String)value;
	    int dirSeparator = pathName.lastIndexOf('/');
	    if (dirSeparator > 0) {
		// Exclude the separator at the end of the directory name
		directoryField.setValue(pathName.substring(0, dirSeparator));
	    }
	    fileField.setValue(pathName.substring(dirSeparator+1));
	}
    }

    /** 
    * Get directory and file name out of the property.
    */
    public Object getValue() {
	String dir = (directory == null) ? "" : directory;
	String name = (file == null) ? "" : file;
	if (dir.length() > 0 && !dir.endsWith("/") && !dir.endsWith(File.separator)) {
	    dir = dir + "/";
	}
	return dir + name;
    }

    /** 
    * The value is not paintable.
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
	return "\"" + getAsText().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
    
    /** 
    * Get the directory and file name for user-friendly representation.
    */
    public String getAsText() { 
	return (String)getValue();
    }

    /** 
    * Directory and file name is given a user-friendly representation.
    * We pass this to setValue since it processes a full pathname.
    */
    public void setAsText(String text) throws IllegalArgumentException {
	setValue(text);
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
    * Indicate whether editor is using custom editor
    */
    public boolean supportsCustomEditor() { 
	return false;
    }
    
    /** 
    * Override superclass method to adjust sub-components as well.
    */
    public void setBackground(Color color) {
	super.setBackground(color);
	if (directoryField != null) {
	    directoryField.setBackground(color);
	}
	if (fileField != null) {
	    fileField.setBackground(color);
	}
    }

    /**
    * Create the load file icon.
    */
    public static Image createLoadIcon(Component component) {

	PixelArtImage art = new PixelArtImage(component, 
		loadIconData[0].length(), loadIconData.length);
	art.setColor('.', new Color(0));
	art.setColor('g', new Color(65280));
	art.setColor('b', new Color(8684544));
	art.setColor('c', new Color(16777215));
	art.setColor('d', new Color(255));
	art.setPixels(loadIconData);
	
	return art.createImage();
    }

    /** Icon definition */
    public static String loadIconData[] = {
	"                    ",
	"           ddd      ",
	"          d   d d   ",
	"               dd   ",
	"   ...        ddd   ",
	"  .ccc.......       ",
	"  .ggggggggg.       ",
	"  .ggggggggg.       ",
	"  .gggg...........  ",
	"  .ggg.bbbbbbbbb.   ",
	"  .gg.bbbbbbbbb.    ",
	"  .g.bbbbbbbbb.     ",
	"  ..bbbbbbbbb.      ",
	"  ...........       ",
	"                    ",
	"                    ",
    };

    /**
    * Create the save file icon.
    */
    public static Image createSaveIcon(Component component) {

	PixelArtImage art = new PixelArtImage(component, 
		saveIconData[0].length(), saveIconData.length);
	art.setColor('.', new Color(0));
	art.setColor('b', new Color(8684544));
	art.setColor('c', new Color(16777215));
	art.setColor('d', new Color(255));
	art.setPixels(saveIconData);
	
	return art.createImage();
    }

    /** Icon definition */
    public static String saveIconData[] = {
	"                    ",
	"  dddrrrrrrrrrrddd  ",
	"  dcdrrrrrrrrrrdcd  ",
	"  dddccccccccccddd  ",
	"  dddcc.c..c.ccddd  ",
	"  dddccccccccccddd  ",
	"  dddcc...c..ccddd  ",
	"  dddccccccccccddd  ",
	"  dddcc..c.c.ccddd  ",
	"  ddddccccccccdddd  ",
	"  dddddddddddddddd  ",
	"  ddddaaaaaaaadddd  ",
	"  dddda..aaaaadddd  ",
	"  dddda..aaaaadddd  ",
	"  dddda..aaaaadddd  ",
	"   ddda..aaaaadddd  ",
	"    dddddddddddddd  ",
	"                    ",
    };
}
