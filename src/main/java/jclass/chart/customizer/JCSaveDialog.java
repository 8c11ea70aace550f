/*
 * A save dialog: a label shows the edited object, two checkboxes pick param-file or serialized
 * format, a file editor names the target, and a button row runs along the bottom. A checkbox
 * change resets the file field to that format's pattern. An action from the file field or the
 * editor's save button writes the object to the chosen file, then updates the "Saved:" label. When
 * a subclass turns preview on, the saved chart is shown in the centre of the dialog. Button clicks
 * arrive through `addGraphListener`, where Save fires an unnamed change carrying the object and
 * then hides the frame.
 */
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
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import jclass.chart.JCChart;

import unnamed.BasePanel;
import unnamed.BooleanPropertyEditor;
import unnamed.ButtonControl;
import unnamed.CheckboxGroup;
import unnamed.GraphListenerSource;
import unnamed.GridPanel;
import unnamed.LayoutManager2;
import unnamed.ModifiedActionEvent;
import unnamed.PaddedGridLayout;

/**
 * Dialog page that saves a chart either to a param file or to a
 * serialized file.
 */
public class JCSaveDialog extends JCPropertyPage implements GraphListenerSource {
    public CheckboxGroup saveToGroup;
    public BooleanPropertyEditor paramFileCheckbox;
    public BooleanPropertyEditor serializedFileCheckbox;
    public JCFileNameEditor fileNameEditor;
    public GridPanel paramStatusLabel;
    public GridPanel savedStatusLabel;
    public ButtonControl saveButton;
    public ButtonControl previewButton;
    public ButtonControl resetButton;
    public ButtonControl cancelButton;
    /**
     * The component currently shown in the Center region, or null; `showSaved` and `updatePreview`
     * set it.
     */
    public Object previewChart;
    /**
     * Hides the base class's field, so `getObject` and `setObject` here read and write this one.
     */
    public Object object;
    /**
     * The Center region of the `BorderLayout` is left empty for a preview chart while every
     * control goes into the South panel. The param-file checkbox is selected only at the end, once
     * both checkboxes and the file editor exist.
     */
    public void setup(){
        super.setup();
        setLayout(new BorderLayout());
        Container bottomPanel = new BasePanel();
        bottomPanel.setLayout(new BorderLayout());
        BasePanel savePanel = new BasePanel();
        savePanel.setLayout(new PaddedGridLayout(3,1));
        BasePanel paramFilePanel = new BasePanel();
        paramFilePanel.setLayout(new LayoutManager2(2,1,3));
        paramFilePanel.add(new GridPanel("Save:"));
        paramStatusLabel = new GridPanel("Nothing yet");
        paramStatusLabel.setFont(new Font("TimesRoman", Font.BOLD, 14));
        paramStatusLabel.setLabelSize(290, -999);
        paramStatusLabel.setAlignment(3);
        paramFilePanel.add(paramStatusLabel);
        savePanel.add(paramFilePanel);
        saveToGroup = new CheckboxGroup("Save to ");
        saveToGroup.setInsets(new Insets(3,3,1,1));
        saveToGroup.setLayout(new GridLayout(1,2,1,3));
        paramFileCheckbox = new BooleanPropertyEditor("Param File");
        paramFileCheckbox.addPropertyChangeListener(this);
        saveToGroup.addCheckbox(paramFileCheckbox);
        serializedFileCheckbox = new BooleanPropertyEditor("Serialized File");
        serializedFileCheckbox.addPropertyChangeListener(this);
        saveToGroup.addCheckbox(serializedFileCheckbox);
        savePanel.add(saveToGroup);
        BasePanel filePanel = new BasePanel();
        filePanel.setLayout(new LayoutManager2(2,1,3));
        filePanel.add(new GridPanel("File:"));
        fileNameEditor = new JCFileNameEditor();
        fileNameEditor.setup();
        // Starts with a default name; the load button is disabled because this dialog only writes
        // files.
        fileNameEditor.fileField.setValue("test.html");
        fileNameEditor.loadButton.disable();
        fileNameEditor.addPropertyChangeListener(this);
        filePanel.add(fileNameEditor);
        filePanel.add(new GridPanel("Saved:"));
        savedStatusLabel = new GridPanel("Nothing yet");
        savedStatusLabel.setFont(new Font("TimesRoman", Font.BOLD, 14));
        savedStatusLabel.setLabelSize(290, -999);
        savedStatusLabel.setAlignment(3);
        filePanel.add(savedStatusLabel);
        savePanel.add(filePanel);
        bottomPanel.add("Center", savePanel);
        BasePanel buttonPanel = new BasePanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 2));
        // Without preview support `previewButton` stays null, so `addGraphListener` never matches
        // it.
        if (supportsPreview()) {
            previewButton = new ButtonControl("Preview");
            previewButton.disable();
            previewButton.addActionListener(this);
            buttonPanel.add(previewButton);
        }
        cancelButton = new ButtonControl("Cancel");
        cancelButton.addActionListener(this);
        buttonPanel.add(cancelButton);
        bottomPanel.add("South", buttonPanel);
        add("South", bottomPanel);
        paramFileCheckbox.setState(1);
    }
    public Object getObject() {
        return object;
    }
    /**
     * The label shows the object's `toString` or "Nyet" for null. The preview is refreshed only
     * when a preview is already on screen.
     */
    public void setObject(Object o) {
        object = o;
        if (object == null) {
            paramStatusLabel.setLabel("Nyet");
        } else {
            paramStatusLabel.setLabel(object.toString());
        }
        if (supportsPreview() == true && previewChart != null) {
            updatePreview();
        }
    }
    public boolean supportsPreview() {
        return false;
    }
    /**
     * Three cases. A null object removes any existing preview. A `JCChart` replaces the previous
     * preview in Center and resizes the frame. Any other type only shows an error and leaves the
     * old preview in place.
     */
    public void updatePreview() {
        Object newChart = getObject();
        if (newChart == null) {
            if (previewChart != null) {
                remove((java.awt.Component)previewChart);
                previewChart = newChart;
                JCPropertyPage.sizeFrameToFit(this);
            }
        } else if (newChart instanceof JCChart) {
            if (previewChart instanceof Component) {
                remove((java.awt.Component)previewChart);
            }
            previewChart = newChart;
            JCChart chart = (JCChart)previewChart;
            add("Center", chart);
            JCPropertyPage.sizeFrameToFit(this);
        } else {
            showError("Preview not available for:" + newChart);
        }
    }
    /**
     * A successful save also records the chart as the preview, so a preview-enabled subclass
     * displays what was just written.
     */
    public void showSaved(Object chart, String fileName) {
        if (chart == null) {
            savedStatusLabel.setLabel("Nyet");
        } else {
            savedStatusLabel.setLabel("Chart saved to '" + fileName + "'");
            previewChart = chart;
        }
        if (supportsPreview() == true && previewChart != null) {
            updatePreview();
        }
    }
    /**
     * Save sends an event with a null name so that listening pages treat it as an edit, and only
     * then hides the frame.
     */
    public void addGraphListener(ModifiedActionEvent e) {
        if (e.getSource() == cancelButton) {
            JCPropertyPage.findFrame(this).hide();
        } else if (e.getSource() == saveButton) {
            firePropertyChange(null, null, getObject());
            JCPropertyPage.findFrame(this).hide();
        } else if (e.getSource() == previewButton) {
            updatePreview();
        } else if (e.getSource() == resetButton) {
            setObject(null);
        }
    }
    /**
     * Boolean values come from the format checkboxes and swap the file field to that format's
     * wildcard; the pattern is reset whatever the new state.
     */
    public void valueChanged(Object source, Object value) {
        if (value instanceof Boolean) {
            boolean isSelected = ((Boolean)value).booleanValue();
            if (source == this.paramFileCheckbox) {
                fileNameEditor.fileField.setValue("*.html");
                return;
            } else if (source == serializedFileCheckbox) {
                fileNameEditor.fileField.setValue("*.ser");
                return;
            }
        } else {
            // Any other value triggers writing, but only when it comes from the file field or the
            // file editor's save button.
            if (source == fileNameEditor.fileField ||
                source == fileNameEditor.saveButton)
            {
                String dir = fileNameEditor.getDirectory();
                String file = fileNameEditor.getFile();
                // Joins the directory and file name, e.g. "/tmp" and "c.ser" give "/tmp/c.ser";
                // with either part null the file name is used as is.
                if (dir != null && file != null)
                    file = new java.io.File(dir, file).getPath();
                // Serialized is checked first, so it wins if both report true; if neither is true,
                // nothing is written.
                if ((Boolean) serializedFileCheckbox.getValue()) {
                    saveSerialized(file);
                } else if ((Boolean) paramFileCheckbox.getValue()) {
                    saveParamFile(file);
                }
            }
        }
    }
    /**
     * Writes only when the object is a `JCChart`; other objects are skipped without a message. The
     * chart writes its parameters to the stream handed to it, under its own name or "JCChart" when
     * it has none.
     */
    private void saveParamFile(String file) {
        if (object instanceof JCChart) {
            FileOutputStream stream = null;
            try {
                JCChart chart = (JCChart)object;
                stream = new FileOutputStream(file);
                chart.setSaveParamStream(stream);
                String name = chart.getName();
                if (name == null) {
                    name = "JCChart";
                }
                chart.saveParams(name);
                showSaved(getObject(), file);
                stream.close();
            } catch (Exception e) {
                // A failure is both shown to the user and printed; the `finally` block still
                // closes the stream.
                showError("Failed to save Param file:\n" + e);
                e.printStackTrace(System.out);
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (java.io.IOException ignored) {
                    }
                }
            }
        }
    }
    /**
     * The object must be serializable; otherwise `writeObject` throws and the error is reported
     * below. A null file name writes nothing.
     */
    private void saveSerialized(String file) {
        if (file != null) {
            FileOutputStream stream = null;
            try {
                stream = new FileOutputStream(file);
                ObjectOutputStream oStream = new ObjectOutputStream(stream);
                oStream.writeObject(getObject());
                showSaved(getObject(), file);
                stream.close();
            } catch (Exception e) {
                showError("Failed to save serialized file:\n" + e);
                e.printStackTrace(System.out);
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (java.io.IOException ignored) {
                    }
                }
            }
        }
    }
    /**
     * Reuses the frame already holding this page; otherwise it builds a dialog frame sized to the
     * preferred size plus 10x30. If building fails, nothing is shown.
     */
    public void showInFrame() {
        Frame f = JCPropertyPage.findFrame(this);
        if (f == null) {
            try {
                f = createDialogFrame();
                f.setTitle(getDialogTitle());
                f.setLayout(new GridLayout(1, 1));
                f.add(this);
                f.pack();
                Dimension size = preferredSize();
                f.resize(size.width + 10, size.height + 30);
            } catch (Throwable e) {
                showError("JCCustomizerPage launch():\n" + e);
                f = null;
            }
        }
        if (f != null) {
            f.show();
        }
    }
    public static String getDialogTitle() {
        return "JClass Save Dialog";
    }
}
