package jclass.chart.customizer;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridLayout;

import jclass.chart.JCChart;

import unnamed.AxisConfig;
import unnamed.BasePanel;
import unnamed.ChartData;
import unnamed.CheckboxGroup;
import unnamed.FramedPanel;
import unnamed.ItemChangeListener2;
import unnamed.ItemEvent;
import unnamed.ToggleCheckbox;

/**
 * Page used for Attaching an axis.
 */
public class AxisAttachPage
    extends JCPropertyPage
    implements ItemChangeListener2
{
    public CheckboxGroup attachPanel;
    public BasePanel cardPanel;
    public ToggleCheckbox viewToggle;
    public ToggleCheckbox relationToggle;
    public ToggleCheckbox placementToggle;
    public ViewAxisPage viewPage;
    public AxisRelationPage relationPage;
    public AxisPlacementPage placementPage;
    public CardLayout cardLayout;
    public JCChart chart;
    public AxisConfig axis;

    public AxisAttachPage() {
        super();
    }

    public void setup() {
        // The toggle group sits at the top, and the card panel below shows the page for the
        // selected attachment type.
        setLayout(new BorderLayout());

        attachPanel = new CheckboxGroup("Attach Axis to");
        attachPanel.setLayout(new GridLayout(1, 3));
        viewToggle = new ToggleCheckbox("View");
        viewToggle.addItemListener(this);
        attachPanel.addCheckbox(viewToggle);
        relationToggle = new ToggleCheckbox("Axis Relationship");
        relationToggle.addItemListener(this);
        attachPanel.addCheckbox(relationToggle);
        placementToggle = new ToggleCheckbox("Axis Placement");
        placementToggle.addItemListener(this);
        attachPanel.addCheckbox(placementToggle);
        add("North", attachPanel);

        // Setup the panel containing the pages for each type
        cardPanel = new BasePanel();
        add(cardPanel);
        // The card names "View", "Relation" and "Placement" must match the names passed to
        // cardLayout.show in itemStateChanged.
        cardPanel.setLayout(cardLayout = new CardLayout());

        // Note, to avoid NPE's, the pages are setup but not initialized
        // until the ToggleChange event occurs
        // setup the ViewAxisPage
        viewPage = new ViewAxisPage();
        viewPage.setup();

        // setup the AxisRelationPage
        relationPage = new AxisRelationPage();
        relationPage.setup();

        // setup the AxisPlacementPage
        placementPage = new AxisPlacementPage();
        placementPage.setup();

        cardPanel.add("View", viewPage);
        cardPanel.add("Relation", relationPage);
        cardPanel.add("Placement", placementPage);
        add("Center", cardPanel);
    }

    /**
     * Applies the attachment to the axis.
     * returns the axis if applied, null if not.
     * Uses the current child page's fields.
     */
    public AxisConfig applyAttachment() {
        // The toggles are checked in the order view, relation, placement, and the first selected
        // one wins. A null result means nothing was applied.
        AxisConfig origAxis = (AxisConfig)getObject();
        if (origAxis == null) {
            return null;
        }

        // A state above 0 means the toggle is selected.
        if (viewToggle.getState() > 0) {
            // View type
            ChartData selectedView = (ChartData)viewPage.viewCombo.getValue();
            if (selectedView == null) {
                FramedPanel.showError("No DataView to attach axis to.");
            }
            else {
                // apply selected axis :
                // Use selected View to determine the Placement (orientation)
                // of the axis.
                if (viewPage.xAxisRadio.getState() > 0) {
                    // The orientation is copied from the view's current axis before that axis is
                    // replaced.
                    origAxis.setVertical(selectedView.getXAxis().isVertical());
                    selectedView.setXAxis(origAxis);
                    return origAxis;
                }
                else if (viewPage.yAxisRadio.getState() > 0) {
                    origAxis.setVertical(selectedView.getYAxis().isVertical());
                    selectedView.setYAxis(origAxis);
                    return origAxis;
                }
            }
        }
        else if (relationToggle.getState() > 0) {
            // Relation type
            AxisConfig axis =
                (AxisConfig)relationPage.originatorCombo.getValue();
            Double multiplier = (Double)relationPage.multiplierField.getValue();
            Double constant = (Double)relationPage.constantField.getValue();

            // The originator, multiplier and constant are all required. If any is missing, an
            // error is shown and null is returned.
            if (axis == null || multiplier == null || constant == null) {
                FramedPanel.showError("Axis relationship not specifed.");
            }
            else {
                // apply axis relation :
                // the attached axis takes the orientation
                // of the originating axis.
                origAxis.setVertical(axis.isVertical());

                origAxis.getFormula().setOriginator(axis);
                origAxis.getFormula().setMultiplier(multiplier.doubleValue());
                origAxis.getFormula().setConstant(constant.doubleValue());
                return origAxis;
            }

        }
        else if (placementToggle.getState() > 0) {
            // Placement type
            Object value = placementPage.valueField.getValue();
            Object aaxis = placementPage.axisCombo.getValue();
            // The instanceof checks also reject null, so an empty axis or value ends up in the
            // error branch.
            if (aaxis instanceof AxisConfig && value instanceof Double) {
                // if the placement axis is Horizontal - this attached
                //    one is Vertical; and vice versa.
                origAxis.setVertical(!((AxisConfig)aaxis).isVertical());

                origAxis.setPlacementAxisAndLocation((AxisConfig)aaxis,
                    ((Double)value).doubleValue());
                return origAxis;
            }
            else {
                FramedPanel.showError("Axis Placement and value not specifed.");
            }
        }
        return null;
    }

    /**
     * Should return the current object being edited.
     */
    public Object getObject() {
        return axis;
    }

    /**
     * Set the object as a chart that contains this data.
     */
    public void setChart(Object orig_object) {
        if (orig_object == null) {
            return;
        }
        // Objects that are not charts are ignored, and the previous chart stays set.
        if (orig_object instanceof JCChart) {
            chart = (JCChart) orig_object;
        }
    }

    /**
     * Sets the current object to be edited.
     */
    public void setObject(Object newObject) {
        if (newObject == null) {
            return;
        }
        if (newObject instanceof AxisConfig) {
            axis = (AxisConfig) newObject;

            // if an axis is attached, set the correct toggle:
            if (axis.getFormula().getOriginator() != null) {
                relationToggle.selectState(1, true);
            }
            else if (axis.getPlacementAxis() != null) {
                placementToggle.selectState(1, true);
            }
            else {
                viewToggle.selectState(1, true);
            }
        }
    }

    /**
     * Handles toggle changes.
     */
    public void itemStateChanged(ItemEvent object) {
        if (!(object.getSource() instanceof ToggleCheckbox)) {
            return;
        }

        ToggleCheckbox cb = (ToggleCheckbox)object.getSource();

        if (cb == null) {
            return;
        }

        // Deselect events are ignored. Only the newly selected toggle switches the card.
        boolean result = (cb.getState() == 0) ? false : true;

        if (result == false) {
            return;
        }

        // Each child page receives the axis and then the chart every time its card is shown, so
        // its lists reflect the current chart.
        if (cb == placementToggle) {
            cardLayout.show(cardPanel, "Placement");
            // update chart info when shown :
            placementPage.setObject(axis);
            placementPage.setObject(chart);
        }
        else if (cb == relationToggle) {
            cardLayout.show(cardPanel, "Relation");
            // update chart info when shown :
            relationPage.setObject(axis);
            relationPage.setObject(chart);
        }
        else { // view as default
            cardLayout.show(cardPanel, "View");
            // update chart info when shown :
            viewPage.setObject(axis);
            viewPage.setObject(chart);
        }
    }

}
