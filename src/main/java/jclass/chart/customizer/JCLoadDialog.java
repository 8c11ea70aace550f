package jclass.chart.customizer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import jclass.chart.JCChart;

import unnamed.FramedPanel;
import unnamed.PaddedGridLayout;
import unnamed.ButtonControl;
import unnamed.GridPanel;
import unnamed.BooleanPropertyEditor;
import unnamed.LayoutManager2;
import unnamed.GraphListenerSource;
import unnamed.CheckboxGroup;
import unnamed.BasePanel;
import unnamed.ModifiedActionEvent;

/**
* JCLoadDialog sets up a dialog that prompts the user for
* a file name and loading option.
* If the user then selects "Replace", the result is returned
* as the new value of a single property.
*
* We allow the user to either:
* <UL>Read in a full Java object from a serialized file</UL>
* <UL>Load chart parameters from a parameter file</UL>
*
* @see JCFileNameEditor
*/
public class JCLoadDialog extends JCPropertyPage implements
    GraphListenerSource {

    /** Source selection buttons */
    public CheckboxGroup sourceGroup;
    /** Parameter button */
    public BooleanPropertyEditor paramRadio;
    /** Serialized object button */
    public BooleanPropertyEditor serialRadio;
    
    /** File editor */
    public JCFileNameEditor fileEditor;
    
    /** Label showing the loaded object */
    public GridPanel loadedLabel;
    
    /** Replace control button */
    public ButtonControl replaceButton;
    
    /** Preview button */
    public ButtonControl previewButton;
    
    /** Remove button */
    public ButtonControl removeButton;

    /** Cancel control button */
    public ButtonControl cancelButton;
    
    /** Reference to object that can be previewed */
    public Object previewObject;
    
    /** New object definition */
    public Object loadedObject;
    
    /** Fall back object definition */
    public Object fallbackObject;

    
    /**
    * Set up the layout.
    */
    public void setup () {
    	
	super.setup();
    
    	setLayout(new BorderLayout());
    	Container controlPanel = new BasePanel();
	controlPanel.setLayout(new BorderLayout());
	
	BasePanel attributePanel = new BasePanel();
	attributePanel.setLayout(new PaddedGridLayout(2, 1));
	
	// Source Checkbox
	sourceGroup = new CheckboxGroup("Load from ");
	sourceGroup.setInsets(new Insets(3,3,1,1));
	sourceGroup.setLayout(new GridLayout(1, 2));
	
	paramRadio = new BooleanPropertyEditor("Param File");
	paramRadio.addPropertyChangeListener(this);
	sourceGroup.addCheckbox(paramRadio);
	
	serialRadio = new BooleanPropertyEditor("Serialized File");
	serialRadio.addPropertyChangeListener(this);
	sourceGroup.addCheckbox(serialRadio);
	
	attributePanel.add(sourceGroup);

	// Editors for reading file input
	BasePanel fileBase = new BasePanel();
	
	// Fields to specify filenames and load/save
    	fileBase.setLayout(new LayoutManager2(2, 1, 3));
	
	// Full file Name property editor
	String nameTitle = "File:";
	GridPanel gridHeader = new GridPanel(nameTitle);
	fileBase.add(gridHeader);
	fileEditor = new JCFileNameEditor();
	fileEditor.setup();
	fileEditor.saveButton.disable();
	fileEditor.fileField.setText("test.html");
	fileEditor.addPropertyChangeListener(this);
	fileBase.add(fileEditor);
	
	// Currently loaded file or item
	String currentTitle = "Loaded:";
	gridHeader = new GridPanel(currentTitle);
	fileBase.add(gridHeader);
	loadedLabel = new GridPanel("Nothing yet");
	Font ff = new Font("TimesRoman", Font.BOLD, 14);
	loadedLabel.setFont(ff);
	loadedLabel.setAlignment(3);
	fileBase.add(loadedLabel);
	attributePanel.add(fileBase);
	
	controlPanel.add("Center", attributePanel);

	BasePanel buttonRow = new BasePanel();
	FlowLayout fl = new FlowLayout(FlowLayout.CENTER, 10, 2);
	buttonRow.setLayout(fl);
	
	replaceButton = new ButtonControl("Replace");
	replaceButton.addActionListener(this);
	replaceButton.disable();
	buttonRow.add(replaceButton);

	if (isPreviewEnabled()) {
	    previewButton = new ButtonControl("Preview");
	    previewButton.addActionListener(this);
	    buttonRow.add(previewButton);
	}
	
	removeButton = new ButtonControl("Remove");
	removeButton.addActionListener(this);
	buttonRow.add(removeButton);
	
	cancelButton = new ButtonControl("Cancel");
	cancelButton.addActionListener(this);
	buttonRow.add(cancelButton);
	
	controlPanel.add("South", buttonRow);
    	add("South", controlPanel);
	
	paramRadio.setState(1);
    }
    
    /**
    * Get currently loaded object reference.
    */
    public Object getObject() {
	return loadedObject;
    }
    
    /**
    * Show the previously loaded object
    */
    public void setObject(Object o) {
    	
    	System.out.println("JCLoadDialog setObject: " + o);
	
	loadedObject = o;
	if (loadedObject == null) {
	    loadedLabel.setText("Nothing loaded");
	} else {
	    loadedLabel.setText(loadedObject.toString());
	}
	if (isPreviewEnabled()) {
	    if (previewObject != null) {
	    	updatePreview();
	    }
	}
    }
    
    /**
    * Set fall-back object.
    * This object can be used if no object is loaded.
    */
    public void setFallbackObject(Object o) {
	if (o == null) {
	    return;
	}
	fallbackObject = o;
    }
    
    /**
    * Is previewing allowed?
    * We by default do support previewing.
    */
    public boolean isPreviewEnabled() {
	return true;
    }
    
    /**
    * Preview loaded object.
    * This only provides certain objects that we know can be 
    * displayed.
    */
    public void updatePreview() {
	
	Object target = getObject();
	if (target == null) {
	    if (previewObject != null) {
		remove((Component)previewObject);
		previewObject = target;
	    	sizeFrameToFit(this);
	    }
	} else {
	
	    // Preview the object
	    if (target instanceof JCChart) {
	    	if (previewObject instanceof Component) {
		    remove((Component)previewObject);
		}
	    	previewObject = target;
		JCChart chart = (JCChart)previewObject;
	
		// Display the object
		add("Center", chart);
	    	sizeFrameToFit(this);
		
	    } else {
		FramedPanel.showError("Preview not available for:" + target);
	    }
	}
    }

    /**
    * Listen for button clicks.
    * We notify the customizer about updated properties.
    */
    public void addGraphListener(ModifiedActionEvent e) {
	if (e.getSource() == cancelButton) {
	    Frame parent = findFrame(this);
	    parent.hide();
	} else if (e.getSource() == replaceButton) {
	    firePropertyChange(null, null, getObject());
	    Frame parent = findFrame(this);
	    parent.hide();
	} else if (e.getSource() == previewButton) {
	    updatePreview();
	} else if (e.getSource() == removeButton) {
	    setObject(null);
	}
    }
    
    /**
    * Listen for any customizer value changes.
    * In particular we must listen to radio button settings.
    */
    public void valueChanged(Object source, Object data) {
	
	// A radio button is checked or unchecked
	if (data instanceof Boolean) {
	    boolean b = ((Boolean)data).booleanValue();
	    
	    // Set file mask according to file format
	    if (source == paramRadio) {
		fileEditor.fileField.setText("*.html");
	    } else if (source == serialRadio) {
		fileEditor.fileField.setText("*.ser");
	    }
	    
	// The JCFileNameEditor setter has modified a file or path property
	// We do not know which one, it could be a change in either
	} else if (source == fileEditor.fileField || source == fileEditor.loadButton) {
	    String path = fileEditor.getDirectory();
	    String name = path == null || new java.io.File(fileEditor.getFile()).isAbsolute() ? fileEditor.getFile()
		: new java.io.File(path, fileEditor.getFile()).getPath();
	    
	    // Perform a read, depending upon mode
	    if ((Boolean)serialRadio.getValue()) {
		// Serialized read checked, perform read and output to log
		readSerializedFile(name);
	    } else if ((Boolean)paramRadio.getValue()) {
		// Parameter read checked, perform read and restore to customizer
		loadParams(name);
	    }
	}
    } 

    /**
    * Perform a serialized input.
    * Read from file if possible.
    *
    * @param pathName Path and file name of serialized Java object.
    */
    private void readSerializedFile(String pathName) {
	
	if (pathName == null) {
	    return;
	}
	
	System.out.println("Try to Read object from: " + pathName);
	FileInputStream sfis = null;
	try {
	    sfis = new FileInputStream(pathName);
	    ObjectInputStream os = new ObjectInputStream(sfis);
	    Object instantiation = os.readObject();
	    sfis.close();
	    
	    // Update the dialog with the object read
	    setObject(instantiation);
	    
	} catch (Exception e) {
	    FramedPanel.showError("Failed to read serialized file:\n" + e);
	    e.printStackTrace(System.out);
	} finally {
	    if (sfis != null) {
		try {
		    sfis.close();
		} catch (IOException ce) {
		}
	    }
	}
    }
    
    /**
    * Load parameters into chart.
    *
    * @param pathName Path and file name of parameter values.
    */
    private void loadParams(String pathName) {
	
	System.out.println("Load Params from: " + pathName);
	JCChart chart = null;
	if (getObject() instanceof JCChart) {
	    chart = (JCChart)getObject();
	} else if (fallbackObject instanceof JCChart) {
	    chart = (JCChart)fallbackObject;
	}
	
	if (chart != null) {
	    chart.loadParams(pathName);
	    setObject(chart);
	} else {
	    FramedPanel.showError("JCLoadDialog: no Chart instance");
	}
    }

    /**
    * Display dialog box ready for user input.
    *
    * Dialog is resized to fit components.
    */
    public void showInFrame() {
	
	Frame parent = findFrame(this);
	if (parent == null) {
	    try {
		parent = createDialogFrame();
		parent.setTitle(getDialogTitle());
		parent.setLayout(new GridLayout(1, 1));
		parent.add(this);
		parent.pack();

		// Know what the real size is and keep from shrinking
		Dimension prefSize = preferredSize();
		parent.resize(prefSize.width + 10, prefSize.height + 30);
	    } catch (Throwable exc) {
		FramedPanel.showError("JCCustomizerPage launch():\n" + exc);
		parent = null;
	    }
	}
	if (parent != null) {
	    parent.show();
	}
    }

    /**
    * Get title of the dialog frame.
    */
    public static String getDialogTitle() {
	return "JClass Load Dialog";
    }
}
