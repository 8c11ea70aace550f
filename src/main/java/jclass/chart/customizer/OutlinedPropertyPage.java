package jclass.chart.customizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.util.Vector;

import unnamed.BranchNode;
import unnamed.BasePanel;
import unnamed.ButtonControl;
import unnamed.FramedPanel;
import unnamed.GraphListenerSource;
import unnamed.GridPanel;
import unnamed.NodeFormat;
import unnamed.ItemChangeListener2;
import unnamed.ItemEvent;
import unnamed.ModifiedActionEvent;
import unnamed.Outliner;
import unnamed.TreeNode;
import unnamed.WidthLimitedPanel;

/**
 * Tree of items on the left with Add and Remove buttons under it, and a detail page on the right
 * that edits whichever tree item is selected. Subclasses choose the page and dialog by overriding
 * getPageNames.
 */
public class OutlinedPropertyPage extends JCPropertyPage
                implements ItemChangeListener2, GraphListenerSource {

    public GridPanel seriesLabel;
    public Outliner tree;
    public ButtonControl addButton, removeButton;
    public JCPropertyPage currentPage;
    public JCAddRemoveDialog dialog;

    // these variables determine what kind of page, dialog, tree nodes and names to use in the Outlined Property Page
    public static int classIndex = 0;
    public static int dialogIndex = 1;
    /**
     * Entry classIndex (0) names the right-hand page class, loaded from packageName. Entry
     * dialogIndex (1) names the Add/Remove dialog. A null dialog entry leaves both buttons
     * disabled.
     */
    public static String pageNames[] = {"PropertyPage", null};

    public static String chartLabelNames[] = {"ChartLabelTabs", "JCChartLabelDialog"};
    public static String axisNames[] = {"AxisCustomizer", "JCAxisDialog"};
    public static String dataViewNames[] = {"DataViewCustomizer", "ChartDataViewDialog"};

    // DataView, DataStyle
    public static String dataViewPageNames[] = {"DataViewDataPage", null};
    public static String dataStyleNames[] = {"DataStyleTabs", null};

    /**
     * One ImageHelper is shared by every tree item on every outlined page, so changing it changes
     * them all.
     */
    public static NodeFormat imageHelper = new NodeFormat();

    static {
        imageHelper.setImage((Image)null);
        imageHelper.setColor(yellow);
    }

    public OutlinedPropertyPage() {}

    public String[] getPageNames() {
        return pageNames;
    }


    public void setup() {

        super.setup();
        setLayout(new BorderLayout());
        tree = null;
        String[] names = getPageNames();
        if (names != null) {
            BranchNode root = new BranchNode(null, "root");
            tree = new WidthLimitedPanel(root);
            tree.setRootVisible(false);
            tree.getList().setInsets(new Insets(3, 1, 1, 0));
            tree.getList().setBorderWidth(0);
            tree.getList().setBackground(Color.white);
            tree.addActionListener((GraphListenerSource) this);
            tree.addItemListener((ItemChangeListener2)this);
        }


        BasePanel leftSidePanel = new BasePanel();
        leftSidePanel.setInsets(new Insets(0, 4, 2, 2));
        leftSidePanel.setLayout(new BorderLayout());
        seriesLabel = new GridPanel("Series:");
        seriesLabel.setAlignment(6);
        seriesLabel.setFont(new Font("TimesRoman", Font.BOLD, 14));
        seriesLabel.setInsets(new Insets(0, 3, 0, 2));
        seriesLabel.setForeground(Color.darkGray);
        leftSidePanel.add("North", seriesLabel);
        leftSidePanel.add("Center", tree);


        /* Place the Add | Remove Buttons onto the left side panel */
        BasePanel buttons = new BasePanel();
        buttons.setLayout(new GridLayout(2, 1));
        addButton = new ButtonControl("Add");
        // The dialog name travels as the button's user data; addGraphListener reads it back to
        // build the dialog on the first press.
        addButton.setUserData(names[dialogIndex]);
        addButton.addActionListener((GraphListenerSource)this);
        buttons.add(addButton);

        removeButton = new ButtonControl("Remove");
        removeButton.setUserData(names[dialogIndex]);
        removeButton.addActionListener((GraphListenerSource)this);
        buttons.add(removeButton);
        leftSidePanel.add("South", buttons);
        if (names[dialogIndex] == null) {
            addButton.disable();
            removeButton.disable();
        }


        /* Place left panel into Outlined Property Page panel */
        add("West", leftSidePanel);


        // Create the Right panel
        currentPage = null;
        try {
            // A page class that fails to load or set up is replaced by a DefaultPropertyPage
            // showing the class name. The finally block adds whichever page was made, so the right
            // side always holds one.
            currentPage = (JCPropertyPage)Class.forName(packageName + "." + names[classIndex]).newInstance();
            currentPage.setup();
        } catch (Exception exception1) {
            currentPage = new DefaultPropertyPage();
            currentPage.setup();
            currentPage.setObject(names[classIndex]);
        } finally {
            add("Center", currentPage);
        }

    }

    public void setObject(Object obj) {}

    /**
     * Shows the selected tree item (the first when none is) in the right-hand page.
     */
    public void refreshPage() {
        selectFirstItem();
        Object obj = getSelectedObject();
        if (obj != null && currentPage != null)
            currentPage.setObject(obj);
    }


    // sets the label and value of the item at index, or removes the items from index on when label is null
    public void updateTreeItem(BranchNode node, String label, int index, Object value) {
        TreeNode   item = null;
        Vector items = node.getItems();

        if (label != null) {
            if (items != null && index < items.size()) {
                item = (TreeNode)items.elementAt(index);
                // Labels are padded with one space on each side, e.g. "Series 1" is shown as "
                // Series 1 ".
                item.setValue(" " + label + " ");

            } else {
                // An index at or past the child count appends at the end rather than at index, so
                // callers must fill positions in order.
                item = new TreeNode(" " + label + " ");
                node.addChild(item);
            }

            item.setFormat(imageHelper);
            item.setUserData(value);
            return;
        }

        // With a null label, every child from index to the end is removed, walking from the last
        // one. Example: 5 children and index 2 removes positions 4, 3 and 2.
        if (items != null) {
            /* remove the items */
            for (int i = items.size() - 1; i > (index - 1); i--)
                node.removeChild((TreeNode)items.elementAt(i));
            return;
        }
    }


    /**
     * Returns the value stored on the selected tree node, or null when nothing is selected.
     */
    public Object getSelectedObject() {

        Object fillStyle = null;
        TreeNode item = tree.getSelectedItem();
        if (item != null) {

            fillStyle = item.getUserData();
        }
        return fillStyle;
    }


    /*
        Selects the first element of the tree, if any,
        when nothing is selected yet.
    */
    public void selectFirstItem() {
        Vector items = ((BranchNode)tree.getRoot()).getItems();
        if (items != null && items.size() > 0 &&
            tree.getSelectedCount() <= 0) {
                tree.selectItem((TreeNode)items.elementAt(0), null);
        }
    }

    /* get Selected class name */
    public String getSelectedClassName() {

        // The name comes from the right-hand page's object, not from the tree selection. Example:
        // "a.b.Foo" gives "Foo"; a name without dots comes back whole because lastIndexOf returns
        // -1.
        Object selectedObject = currentPage.getObject();
        if (selectedObject == null)
            return null;

        String className = selectedObject.getClass().getName();
        if (className == null)
            return null;
        else
            return className.substring(className.lastIndexOf(".") + 1);

    }

    /**
     * Process events.
     */
    public void addGraphListener(ModifiedActionEvent event) {

        // selection from Outliner signifies selection of some object
        if (event.getSource() instanceof Outliner) {
            Object obj = getSelectedObject();
            if (obj != null && currentPage != null)
                currentPage.setObject(obj);

        // Add or Remove button
        } else if (event.getSource() instanceof ButtonControl) {
            ButtonControl currentButton = (ButtonControl)event.getSource();

            // The dialog is built on the first button press and then reused by both buttons. If
            // building fails, an error is shown and only the pressed button is disabled; dialog
            // stays null, so the other button tries again.
            if (dialog == null) {
                String dialogName = (String)currentButton.getUserData();
                if (dialogName == null)
                    return;

            // based on specified String, instantiate appropriate dialog box
                try {
                    dialog = (JCAddRemoveDialog)showPage(dialogName);
                }  catch (Throwable exc) {
                    dialog = null;
                }
                if (dialog == null) {
                    FramedPanel.showError(dialogName + " not implemented.");
                    currentButton.disable();

                } else {
                    // Changes the dialog reports come back through valueChanged.
                    dialog.addPropertyChangeListener(this);
                }
            }

            if (dialog != null) {

            // pass the current object to the dialog box
                dialog.setValue(getObject());

                Frame frame = JCPropertyPage.findFrame(dialog);

            // remove item from selected tree item (getSelectedObject)
                if (currentButton == removeButton) {
                    dialog.setObject(getSelectedObject());
                    frame.setTitle("Remove " + getSelectedClassName());
                    dialog.setMode(JCAddRemoveDialog.MODE_REMOVE);

            // create a new object of the same class as the current page's object
                } else if (currentButton == addButton) {
                    try {
                        Object obj = (currentPage.getObject().getClass()).newInstance();
                        dialog.setObject(obj);
                        frame.setTitle("Add " + getSelectedClassName());
                        dialog.setMode(JCAddRemoveDialog.MODE_ADD);

                    } catch (Throwable e) {
                        frame.setTitle("Could not create " + getSelectedClassName());
                        return;
                    }
                }
                frame.show();
            }

        }
    }


    /**
     * Process a value changed event from the owned components.
     */
    public void valueChanged(Object source, Object value) {


        /* from Add/Remove dialog box */
        if (source == dialog) {

            // Every change the dialog reports, in either mode, ends in a refresh of this page.
            refreshObject();

        }
    }

    /**
     * Process a tree item selection.
     * Display the appropriate object
     * in the current page.
     */
    public void itemStateChanged(ItemEvent e) {

        if (e.getSource() instanceof Outliner) {
            // Only state change 1 pushes the selection into the right-hand page; other values are
            // ignored.
            if (e.getStateChange() == 1) {
                Object obj = getSelectedObject();
                if (obj != null && currentPage != null)
                    currentPage.setObject(obj);
            }
        }
    }



}


// end of file
