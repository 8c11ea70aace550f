/*
 * Grid settings for an axis: grid visibility, grid spacing with an isDefault auto toggle, and a
 * LineStylePage for the grid line style. The two toggles are handled in itemStateChanged, which
 * updates the axis and then calls setObject(axis) again so the display matches the axis. A grid
 * spacing typed into the text field is applied in addGraphListener. setObject passes the axis's
 * grid object on to the style sub-page.
 */
package jclass.chart.customizer;

import unnamed.BasePanel;
import unnamed.EditableTextField;
import unnamed.GraphListenerSource;
import unnamed.GridPanel;
import unnamed.ItemChangeListener2;
import unnamed.ItemEvent;
import unnamed.LayoutManager2;
import unnamed.ModifiedActionEvent;
import unnamed.PaddedGridLayout;
import unnamed.TitledPanel;
import unnamed.ToggleCheckbox;
import unnamed.AxisConfig;

/**
 * Grid Page for axis.
 */
public class AxisGridPage
    extends JCPropertyPage
    implements GraphListenerSource, ItemChangeListener2
{
    /**
     * Toggle with an empty label in the middle column of the Show Grid row; state 1 means the grid
     * is visible.
     */
    public ToggleCheckbox showGridCheckbox;
    /**
     * Text entry for the grid spacing; it is disabled while gridSpacingDefault is on.
     */
    public EditableTextField gridSpacingField;
    public ToggleCheckbox gridSpacingDefault;
    public LineStylePage gridStylePage;
    /**
     * Axis being edited; both event handlers return early while it is null.
     */
    public AxisConfig axis;

    public AxisGridPage() {
        super();
    }

    public void setup() {
        super.setup();

        // Setup Panel to select grid to display or not.
        setLayout(new PaddedGridLayout(2, 1));
        BasePanel selectPanel = new BasePanel();
        selectPanel.setLayout(new LayoutManager2(3, 1, 1));
        selectPanel.add(new GridPanel("Show Grid:"));
        showGridCheckbox = new ToggleCheckbox("");
        showGridCheckbox.addItemListener(this);
        selectPanel.add(showGridCheckbox);
        // An empty cell completes the three-cell row, so Grid Spacing starts a new row.
        selectPanel.add(new GridPanel(""));

        selectPanel.add(new GridPanel("Grid Spacing:"));
        gridSpacingField = new EditableTextField("", 9);
        gridSpacingField.addActionListener(this);
        gridSpacingField.setBackground(defaultBackground);
        selectPanel.add(gridSpacingField);
        gridSpacingDefault = new ToggleCheckbox("isDefault");
        gridSpacingDefault.addItemListener(this);
        selectPanel.add(gridSpacingDefault);
        add(selectPanel);

        BasePanel gridStylePanel = new BasePanel();
        TitledPanel panel = new TitledPanel("Grid Style");
        panel.setLayout(new PaddedGridLayout(1, 1));
        gridStylePage = new LineStylePage();
        gridStylePage.setup();
        panel.add(gridStylePage);
        gridStylePanel.add(panel);
        add(gridStylePanel);
    }

    /**
     * Set the object to display grid info for.
     */
    public void setObject(Object origAxis) {
        if (origAxis instanceof AxisConfig) {
            axis = (AxisConfig)origAxis;

            boolean bval;
            Double dval;

            // Set grid showing :
            bval = axis.isGridVisible();
            // Toggle states are integers here: 1 for true and 0 for false.
            showGridCheckbox.setState((bval) ? 1 : 0);

            // Set grid spacing :
            dval = new Double(axis.getGridSpacing());
            // The spacing is shown through Double.toString, so a spacing of 10 is displayed as
            // 10.0.
            gridSpacingField.setText(dval.toString());
            bval = axis.isGridSpacingAuto();
            gridSpacingDefault.setState((bval) ? 1 : 0);
            // When spacing is automatic the axis computes it and the field is disabled. Otherwise
            // it is enabled for typing.
            if (bval) {
                gridSpacingField.disable();
            }
            else {
                gridSpacingField.enable();
            }

            // Set grid style :
            gridStylePage.setObject(axis.getGrid());
        }
    }

    /**
     * Handle whenever a string is entered into editable field.
     * getSource() is the text field, and getFieldText() gets text.
     */
    public void addGraphListener(ModifiedActionEvent params) {
        // Ignores field events that arrive before an axis has been set.
        if (axis == null) {
            return;
        }
        if (params.getSource() instanceof EditableTextField) {
            // Handle text field :
            EditableTextField etx = (EditableTextField)params.getSource();
            if (etx == gridSpacingField) {
                // The entered text is parsed as a double, so input like 2.5 sets a spacing of 2.5.
                Double dval = new Double(etx.getText());
                axis.setGridSpacing(dval.doubleValue());
            }
            else {
                // Text fields other than the spacing field only produce a console message.
                System.out.println("Unknown Field: " + etx);
            }
        }
    }

    /**
     * Handle events caused by checkboxes and radiogroups.
     */
    public void itemStateChanged(ItemEvent cboxPair) {
        if (axis == null) {
            return;
        }

        if (cboxPair.getSource() instanceof ToggleCheckbox) {
            ToggleCheckbox cb = (ToggleCheckbox)cboxPair.getSource();
            if (cb == null) {
                return;
            }
            // Any non-zero toggle state counts as selected.
            boolean result = (cb.getState() == 0) ? false : true;

            if (cb == showGridCheckbox) {
                axis.setGridVisible(result);
            }
            else if (cb == gridSpacingDefault) {
                axis.setGridSpacingAuto(result);
            }
            else {
                System.out.println("Unknown Checkbox: " + cb.getLabel() + ": " +
                                   result);
            }

            // refresh the page from the updated axis :
            setObject(axis);
        }
    }

}
