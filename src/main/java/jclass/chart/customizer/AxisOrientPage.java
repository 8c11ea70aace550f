/*
 * Edits the orientation of a chart view (ChartData): an inverted checkbox, a group of direction
 * toggles, and buttons that open an axis dialog for the view's X or Y axis. The direction toggles
 * show symbol images. updateOrientationChoices enables only the toggles that fit the current
 * inversion and selects the one for the view's current state. Choosing a toggle decodes its id
 * into reversed flags for the X and Y axes. The axis dialog is created on the first button press
 * and reused; its events come back through valueChanged, which hides it.
 */
package jclass.chart.customizer;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;

import jclass.util.JCString;

import unnamed.ButtonControl;
import unnamed.ChartData;
import unnamed.BooleanPropertyEditor;
import unnamed.CheckboxGroup;
import unnamed.BasePanel;
import unnamed.FramedPanel;
import unnamed.GraphListenerSource;
import unnamed.GridPanel;
import unnamed.ItemChangeListener2;
import unnamed.ItemEvent;
import unnamed.ModifiedActionEvent;
import unnamed.PaddedGridLayout;
import unnamed.SymbolImages;
import unnamed.ToggleCheckbox;

/**
 * This page controls orientation and direction of the view.
 */
public class AxisOrientPage
    extends JCPropertyPage
    implements GraphListenerSource, ItemChangeListener2
{
    /**
     * Checkbox bound to view.isInverted and written back through setInverted in valueChanged.
     */
    public BooleanPropertyEditor invertedCheckbox;
    public CheckboxGroup directionPanel;

    public ButtonControl editXButton;
    public ButtonControl editYButton;

    /**
     * Created on the first Edit button press by showPage and reused afterwards. It stays null if
     * creation fails, so the next press tries again.
     */
    public JCAddRemoveDialog axisDialog;

    /**
     * The view to change the orientation for.
     */
    public ChartData view;

    public AxisOrientPage() {
    }

    public void setup() {
        super.setup();

        // Setup the Panel:
        BasePanel basePanel = new BasePanel();
        basePanel.setLayout(new PaddedGridLayout(1, 2));
        BasePanel buttonPanel = new BasePanel();
        buttonPanel.setLayout(new PaddedGridLayout(2, 1));

        // Setup the description panel
        BasePanel ppanel = new BasePanel();
        ppanel.setLayout(new GridLayout(1, 2));
        // An empty cell occupies the first column, placing the checkbox in the second column of
        // this one-by-two row.
        ppanel.add(new GridPanel(""));
        invertedCheckbox = new BooleanPropertyEditor("Inverted");
        invertedCheckbox.addPropertyChangeListener(this);
        ppanel.add(invertedCheckbox);
        buttonPanel.add(ppanel);

        // One toggle per symbol image. Each toggle's id is its symbol index j, which
        // itemStateChanged decodes as bits.
        int amount = SymbolImages.symbolCount();

        // Each toggle's content is a JCString holding the black image of symbol j.
        // updateOrientationChoices later swaps in black or gray images.
        JCString jcstring = null;
        Object aobj[] = new Object[amount];
        int ai[] = new int[amount];
        for (int j = 0; j < amount; j++) {
            jcstring = new JCString("");
            jcstring.append(SymbolImages.getImage(this, j,
                                             SymbolImages.blackIndex));
            aobj[j] = jcstring;
            ai[j] = j;
        }
        directionPanel = ToggleCheckbox.createGroup(aobj, null, true);
        directionPanel.setContent("Axis Direction");
        directionPanel.setLayout(new GridLayout(4, 2));
        directionPanel.addListener(this);
        buttonPanel.add(directionPanel);
        basePanel.add(buttonPanel);

        BasePanel editAxisPanel = new BasePanel();
        editAxisPanel.setInsets(new Insets(30, 5, 5, 2));
        editAxisPanel.setLayout(new PaddedGridLayout(2, 1));
        editXButton = new ButtonControl("Edit X Axis...");
        editXButton.addActionListener(this);
        editAxisPanel.add(editXButton);
        editYButton = new ButtonControl("Edit Y Axis...");
        editYButton.addActionListener(this);
        editAxisPanel.add(editYButton);
        basePanel.add(editAxisPanel);
        add(basePanel);

    }

    /**
     *  Get the data view.
     */
    public Object getObject() {
        return view;
    }

    /**
     * Set the view to edit.
     */
    public void setObject(Object origObj) {
        if (origObj instanceof ChartData) {
            view = (ChartData)origObj;
            boolean inverted = view.isInverted();
            invertedCheckbox.setValue(new Boolean(inverted));

            // Refreshes the direction toggles for the newly set view.
            updateOrientationChoices(view);
        }
    }

    /**
     * Updates the orientation choices for the given view.
     */
    public void updateOrientationChoices(ChartData jcviewaxisdef) {
        // Selects the toggle whose id equals the symbol index that SymbolImages derives from the
        // view.
        directionPanel.selectById(SymbolImages.
                                           symbolIndex(jcviewaxisdef));

        // Toggles are visited in pairs, and j is the position inside the pair, matching the parity
        // of i1. For a non-inverted view index is 0, so ids 0, 2, 4 and so on are shown in black
        // and enabled, while odd ids are grayed and disabled. An inverted view enables the odd ids
        // instead.
        int index = jcviewaxisdef.isInverted()?1:0;
        int i1 = 0;
        for (int i = 0; i1 < directionPanel.getCheckboxCount(); i++) {
            for (int j = 0; j < 2; j++, i1++) {
                ToggleCheckbox cb = directionPanel.getCheckbox(i1);
                if (index == j) {
                    cb.setImage(SymbolImages.
                              getImage(this, i1,
                                               SymbolImages.blackIndex));
                    cb.enable();
                }
                else {
                    cb.setImage(SymbolImages.
                              getImage(this, i1,
                                               SymbolImages.grayIndex));
                    cb.disable();
                }
            }
        }
    }

    /**
     * Black image of the given symbol index, for use by other components.
     */
    public static Image getOrientationIcon(Component component, int symbol) {
        return SymbolImages.getImage(component, symbol, SymbolImages.blackIndex);
    }

    /**
     * Black image that SymbolImages picks for the given view's current state.
     */
    public static Image getViewOrientationIcon(Component component, ChartData data) {
        return SymbolImages.getImageForChart(component, data, SymbolImages.blackIndex);
    }

    /**
     * Changes editors value and sets object to true, so
     * it gets updated to the chart.
     */
    public void valueChanged(Object origObject, Object newValue) {
        // Ignores events until a view is set, and ignores null values.
        if (view == null || newValue == null) {
            return;
        }
        if (origObject == invertedCheckbox) {
            // Only the view's inverted flag is changed; the direction toggles are not rebuilt
            // here.
            boolean inverted = ((Boolean)newValue).booleanValue();
            view.setInverted(inverted);

            // Send refresh for change event :
            refreshObject();

            return;
        }

        // Any event from the axis dialog closes its frame.
        if (origObject == axisDialog) {
            // Hide dialog
            Frame frame = findFrame(axisDialog);
            frame.hide();
            return;
        }

    }

    /**
     * Handle events caused by checkboxes and radiogroups.
     */
    public void itemStateChanged(ItemEvent cboxPair) {
        if (!(cboxPair.getSource() instanceof ToggleCheckbox)) {
            return;
        }

        ToggleCheckbox cb = (ToggleCheckbox)cboxPair.getSource();
        if (cb == null || view == null) {
            return;
        }

        boolean result = (cb.getState() == 0) ? false : true;
        // Deselection events are ignored, so only the newly selected toggle in the group acts.
        if (result == false) {
            return;
        }

        if (cb.getGroup() == directionPanel) {
            // Apply selection:
            int index = cb.getId();

            // Bit 0 of the id chooses which axis bit 2 applies to: if bit 0 is set, bit 2 reverses
            // X and bit 1 reverses Y; otherwise bit 2 reverses Y and bit 1 reverses X. For
            // example, id 5 (binary 101) reverses X only, and id 6 (binary 110) reverses both
            // axes.
            boolean flag = ( (index & 1) == 1);
            boolean flag1 = ( (index & 0x4) == 0x4);
            boolean flag2 = ( (index & 0x2) == 0x2);

            // The two setReversed calls are made between setUpdating(true) and setUpdating(false).
            view.setUpdating(true);

            if (flag) {
                view.getXAxis().setReversed(flag1);
                view.getYAxis().setReversed(flag2);
            }
            else {
                view.getYAxis().setReversed(flag1);
                view.getXAxis().setReversed(flag2);
            }

            view.setUpdating(false);

            // Send refresh for change event :
            refreshObject();
        }
        else {
            // Toggles from any other group only produce a console message.
            System.out.println("Unknown Checkbox: " + cb.getLabel() + ": " +
                               result);
        }

    }

    /**
     * Handle actions for buttons.
     */
    public void addGraphListener(ModifiedActionEvent evt_obj) {
        // The buttons do nothing until a view has been set, because the dialog is pointed at one
        // of that view's axes.
        if (view == null) {
            return;
        }

        if (evt_obj.getSource() instanceof ButtonControl) {
            ButtonControl ball = (ButtonControl)evt_obj.getSource();

            // On the first press the dialog is created by name. Any Throwable from showPage is
            // treated as the dialog not being available.
            if (axisDialog == null) {
                // Show the Axis Dialog
                try {
                    axisDialog = (JCAddRemoveDialog)showPage(
                        "JCAxisDialog");
                }
                catch (Throwable t) {
                    axisDialog = null;
                }

                if (axisDialog == null) {
                    FramedPanel.showError(
                        "JCAxisDialog not implemented.");
                    // Only the pressed button is disabled, so the other Edit button can still try
                    // to create the dialog.
                    ball.disable();
                }
                else {
                    // Change button name:
                    ( (JCAddRemoveDialog)axisDialog).addButton.setLabel(
                        "Attach");
                    // Registering this page makes dialog events reach valueChanged, which hides
                    // the dialog frame.
                    axisDialog.addPropertyChangeListener(this);
                }
            }

            // Set up the dialog:
            if (axisDialog != null) {
                // Each press points the shared dialog at the chosen axis and retitles its frame
                // before showing it.
                Frame frame = findFrame(axisDialog);

                if (ball == editXButton) {
                    axisDialog.setObject(view.getXAxis());
                    frame.setTitle("Edit View X Axis");
                }
                else if (ball == editYButton) {
                    axisDialog.setObject(view.getYAxis());
                    frame.setTitle("Edit View Y Axis");
                }

                // Display the dialog :
                frame.show();
                // Brings an already open dialog to the front instead of leaving it hidden behind
                // other windows.
                frame.toFront();
            }

        }
    }

}
