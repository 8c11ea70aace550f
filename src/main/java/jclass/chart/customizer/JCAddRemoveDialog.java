/*
 * Wraps a named customizer page with Add, Remove and Cancel buttons, and an optional Preview
 * button, and reports the chosen action as a property change that carries the edited object. setup
 * finds the page class in customizerTable by this dialog's simple class name, builds the button
 * row, and starts in Add mode, with Add enabled and Remove disabled. Clicks arrive at
 * addGraphListener, which dispatches to the on...Clicked hooks. Subclasses override setObject,
 * getObject2 and those hooks to supply and check their own object.
 */
package jclass.chart.customizer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import unnamed.BasePanel;
import unnamed.ButtonControl;
import unnamed.GraphListenerSource;
import unnamed.ModifiedActionEvent;

/**
 *      JCAddRemoveDialog hosts a customizer page together with "Add", "Remove"
 *      and "Cancel" buttons, and optionally a "Preview" button.
 *
 */
public class JCAddRemoveDialog extends JCPropertyPage implements GraphListenerSource
{
    /** Performs the initialization of this class. */
    public void setup()
    {
        super.setup();

        // initialize base object and settings
        this.setLayout(new BorderLayout());

        // Inner panel that holds the customizer in its center and the buttons at its south,
        // leaving the north free for subclasses such as JCAxisDialog.
        addRemoveLayout = new BasePanel();
        addRemoveLayout.setLayout(new BorderLayout());

        // create customizer component
        customizerPage = JCPropertyPage.createPage(getCustomizerName());
        // The page is set up here, so it exists before any subclass setObject forwards an object
        // to it.
        customizerPage.setup();
        addRemoveLayout.add("Center", customizerPage);

        // create buttons
        BasePanel buttonPanel = new BasePanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 2));
        addButton = new ButtonControl("Add");
        addButton.addActionListener((GraphListenerSource)this);
        buttonPanel.add(addButton);
        // hasPreview is asked both here and when the panel is placed below, so an override must
        // give the same answer each time.
        if(hasPreview())
        {
            previewButton = new ButtonControl("Preview");
            previewButton.addActionListener((GraphListenerSource)this);
            buttonPanel.add(previewButton);
        }
        removeButton = new ButtonControl("Remove");
        removeButton.addActionListener((GraphListenerSource)this);
        buttonPanel.add(removeButton);
        cancelButton = new ButtonControl("Cancel");
        cancelButton.addActionListener((GraphListenerSource)this);
        buttonPanel.add(cancelButton);
        addRemoveLayout.add("South", buttonPanel);
        // With a preview, the inner panel goes to the south and this page's center stays free;
        // otherwise the inner panel fills the center.
        this.add(hasPreview() ? "South" : "Center", addRemoveLayout);

        // initialize to "Add" mode
        setMode(MODE_ADD);
    }

    /**
     * A repeat of the current mode is ignored. The mode field starts at 0, so the first call with
     * MODE_ADD (1) takes effect. Any other value is stored but changes neither button.
     */
    public void setMode(int new_mode)
    {
        if(new_mode != mode)
        {
            mode = new_mode;
            if(mode == MODE_ADD)
            {
                addButton.enable();
                removeButton.disable();
            }
            else if(mode == MODE_REMOVE)
            {
                addButton.disable();
                removeButton.enable();
            }
        }
    }

    public int getMode() { return mode; }

    /**
     * Because this returns false, setup creates no Preview button and previewButton stays null; a
     * subclass overrides this to get one.
     */
    public boolean hasPreview()
    {
        return false;
    }

    public void refreshPreview()
    {
    }

    public void setObject(Object obj)
    {
        if(obj == null) return;
        object = obj;
    }

    public void setValue(Object obj)
    {
        if(obj == null) return;
        value = obj;
    }

    public Object getObject2()
    {
        return object;
    }

    public void closeDialog()
    {
        JCPropertyPage.findFrame(this).hide();
    }

    /*================================================ */
    /* GraphListener Implementation 
    /*================================================ */
    public void onPreviewClicked()
    {
        refreshPreview();
    }

    public void onRemoveClicked()
    {
        // Fires with no property name and no old value; the edited object from getObject2 is the
        // new value.
        firePropertyChange(null, null, getObject2());
    }

    public void onAddClicked()
    {
        // Fires the same event as Remove; JCAxisDialog overrides this hook to check its attachment
        // first.
        firePropertyChange(null, null, getObject2());
    }

    /** Notifies peer when the current action occurs. */
    public void addGraphListener(ModifiedActionEvent e)
    {
        // Sources are compared by identity, and Cancel only closes the dialog without firing
        // anything.
        if(e.getSource() == cancelButton) closeDialog();
        else if(e.getSource() == previewButton) onPreviewClicked();
        else if(e.getSource() == removeButton) onRemoveClicked();
        // any other source is treated as Add
        else onAddClicked();
    }

    /** Gets the customizer name mapped to this dialog's class name. */
    public String getCustomizerName()
    {
        // Keeps only the simple class name, so jclass.chart.customizer.JCAxisDialog becomes
        // JCAxisDialog, which the table maps to AxisCustomizer. Because getClass is used, a
        // subclass that is not in the table gets JCFieldEditor.
        String className = getClass().getName();
        className = className.substring(className.lastIndexOf(".")+1);
        // find customizer that matches this page's name
        for(int i=0; i<customizerTable.length; i++)
        {
            if(customizerTable[i][0].equals(className))
                return customizerTable[i][1];
        }

        // fall back to the default customizer
        return "JCFieldEditor";
    }

    /*================================================ */
    /* Public data 
    /*================================================ */
    public BasePanel addRemoveLayout;
    public JCPropertyPage customizerPage;
    public ButtonControl addButton, previewButton, removeButton, cancelButton;
    public static int MODE_ADD = 1;
    public static int MODE_REMOVE = 3;

    public int mode;
    public Object object;
    public Object value;

    /**
     * Rows pair a dialog's simple class name with a customizer page name and are searched in order
     * by getCustomizerName.
     */
    public static String[][] customizerTable  = {
        {"ChartDataViewDialog",  "DataViewCustomizer"},
        {"JCAxisDialog",         "AxisCustomizer"},
        {"JCChartLabelDialog",    "ChartLabelTabs"},
    };

    public static String dataViewDialogName = "ChartDataViewDialog";
    public static String axisDialogName = "JCAxisDialog";
}
