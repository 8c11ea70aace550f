/*
 * Builds a tabbed editor whose tabs come from a two-column table of tab labels and page class
 * names, loading each page class by name the first time its tab is reached. setup turns the table
 * returned by getTabNames into a TabManager and keeps the class name as each tab's user data, so
 * overriding getTabNames selects another table. onValueChanged creates the page for a tab that
 * still carries a name. onValueAdjusting hands the page the current target and clears the name, so
 * the page is not built again. setObject stores the target and passes it to the selected page.
 */
package jclass.chart.customizer;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;

import unnamed.FramedPanel;
import unnamed.GridPanel;
import unnamed.ChartComponentEvent;
import unnamed.GridItem;
import unnamed.TabManager;
import unnamed.ValueChangeListener;

public class TabbedPropertyPage extends JCPropertyPage implements ValueChangeListener {

    /**
     * Each row is a tab label and a simple class name. The name is resolved in
     * jclass.chart.customizer when the tab is first reached, and a name with no matching class
     * gives a DefaultPropertyPage that is handed the name instead.
     */
    public String defaultTabs[][] = {    {"Tab Label", "PropertyPage"}};

    public String chartTabs[][] = {    {"Chart", "ChartTabs"},
                                        {"DataView", "DataViewList"},
                                        {"Axes", "ChartAxisList"},
                                        {"ChartArea", "ChartAreaTabs"},
                                        {"Legend", "LegendTabs"},
                                        {"Titles", "TitleTabs"}
                                   };

    public String chartGeneralTabs[][] = {    {"General", "ChartGeneralPage"},
                                            {"Margins", "ChartMarginPage"},
                                            {"Colors", "ChartColorPage"},
                                            {"Border", "ChartBorderPage"},
                                            {"Triggers", "ChartTriggerPage"}
                                      };

    public String chartTypeTabs[][] = {    {"Bar", "BarChartPage"},
                                        {"Pie", "PieChartPage"},
                                        {"Candle", "CandleChartPage"},
                                        {"HiLo", "HiLoChartPage"}
                               };


    public String axisViewTabs[][] = {    {"View", "ViewAxisPage"},
                                        {"Axis Relationship", "AxisRelationPage"},
                                        {"Axis Placement", "AxisPlacementPage"}
                              };


    public String dataViewTabs[][] = {    {"General", "DataViewGeneralPage"},
                                        {"Data", "ChartDataList"},
                                        {"Axes", "AxisOrientPage"},
                                        {"ChartStyles", "DataStyleList"},
                                        {"Labels", "DataViewLabelPage"}
                            };

    public String chartAreaTabs[][] = {    {"General", "ChartAreaGeneralPage"},
                                        {"Location", "AreaLocationPage"},
                                        {"View3D", "View3DPage"},
                                        {"Colors", "ChartColorPage"},
                                        {"Border", "ChartBorderPage"},
                                        {"PlotArea", "PlotAreaTabs"}
                            };

    public String plotAreaTabs[][] = {    {"Margins", "PlotAreaMarginPage"},
                                        {"Colors", "ChartColorPage"},
                                        {"Border", "PlotAreaBorderPage"}
                              };

    public String axisTabs[][] = {    {"General", "AxisGeneralPage"},
                                    {"Annotation", "AxisAnnoPage"},
                                    {"Scale", "AxisScalePage"},
                                    {"Title", "AxisTitlePage"},
                                    {"Labels", "AxisLabelTabs"},
                                    {"Grid", "AxisGridPage"}
                          };

    public static String labelTabs[][] = {    {"Value", "LabelValuePage"},
                                            {"Time Labels", "TimeLabelPage"},
                                            {"Value Labels", "ValueLabelPage"}
                                  };


    public String seriesStyleTabs[][] = {    {"Fill Style", "FillStylePage"},
                                           {"Line Style", "LineStylePage"},
                                           {"Symbol Style", "SymbolStylePage"}
                                 };

    public String chartLabelTabs[][] = {    {"Header", "HeaderTabs"},
                                          {"Footer", "FooterTabs"},
                                          {"ChartLabels", "ChartLabelList"}
                                };

    public String legendTabs[][] = {    {"General", "LegendGeneralPage"},
                                    {"Location", "AreaLocationPage"},
                                    {"Colors", "ChartColorPage"},
                                    {"Border", "ChartBorderPage"}
                            };

    public String titleTabs[][] = {    {"General", "TitleGeneralPage"},
                                {"Location", "AreaLocationPage"},
                                {"Colors", "ChartColorPage"},
                                {"Border", "ChartBorderPage"}
                           };


    public String chartLabelGroupTabs[][] = {    {"General", "ChartLabelGeneralPage"},
                                        {"Attachment", "ChartLabelAttachPage"},
                                        {"Location", "ChartLabelLocationPage"},
                                        {"Colors", "ChartColorPage"},
                                        {"Border", "ChartBorderPage"}
                              };


    public TabManager tabTree;
    /**
     * Set only after a page class loads by reflection, and cleared once onValueAdjusting has
     * resized the frame for it. A fallback page therefore never triggers a resize.
     */
    public boolean pageLoaded = false;

    /**
     * The object being edited, passed unchanged to whichever tab page is shown.
     */
    public Object target;

    public TabbedPropertyPage() {}

    public String[][] getTabNames() {
       return defaultTabs;
    }

    public void setup() {

        super.setup();
        // getTabNames is read only here, so changing a table later does not change the tabs
        // already built.
        tabTree = createTabTree(getTabNames());
        tabTree.setInsets(new Insets(2, 2, 0, 0));
        add(tabTree);

    }

    public TabManager createTabTree(String tabs[][]) {

        TabManager tabManager = new TabManager();
        tabManager.addTabListener(this);

        // For example, the row {"Margins", "PlotAreaMarginPage"} gives a tab labelled Margins
        // whose user data is "PlotAreaMarginPage". An empty table gives a manager with no tabs.
        for (int i = 0; i < tabs.length; i++) {
            GridPanel panel = new GridPanel(tabs[i][0]);
            panel.setBackground(cyan);
            // The tab is added with null as its second argument; its page is attached later, in
            // onValueChanged, through setComponent.
            GridItem item = tabManager.getTab(tabManager.addTab(tabs[i][0], null));
            item.setInsets(new Insets(0, 0, 0, 0));
            if (item != null) {
                item.setBorderWidth(0);
                item.setUserData(tabs[i][1]);
            }

        }

        tabManager.setTabStretch(true);
        return tabManager;
    }





    /**
     * When the target changes, ensure that the current page
     * has the proper selection.
     */
    public void setObject(Object obj) {

        target = obj;
        refreshPage();
    }


    public Object getObject() {
        return target;
    }


    public JCPropertyPage getPage() {

        // Builds the tabs on demand when setup has not run yet, so refreshPage can be called
        // before the page is set up.
        if (tabTree == null)
            setup();
        try {
            // A selected component that is not a JCPropertyPage makes the cast throw. The
            // exception is swallowed and null is returned, the same as when nothing is selected.
            JCPropertyPage currentPage = ((JCPropertyPage)tabTree.getSelectedComponent());
            if (currentPage != null)
                return currentPage;
        } catch (Exception e) {}
        return null;
    }




    public void refreshPage()  {

        // Nothing happens when no page is selected. A page that is shown later receives the target
        // through onValueAdjusting instead.
        FramedPanel currentPage = getPage();
        if (currentPage != null) {
            currentPage.setObject(getObject());
        }
    }



    /**
     * This method is sent when the user switches from one
     * page to another. If a new page must be loaded,
     * it is setup.
     */
    public void onValueChanged(ChartComponentEvent e) {

        GridItem toItem = e.getToItem();
        Object tabLabel = toItem.getUserData();
        // Null user data marks a tab whose page was already handled by onValueAdjusting, so
        // switching back to it reuses that page.
        if (tabLabel != null) {

            JCPropertyPage page = null;
            try {
                // Any exception while finding, creating, casting or setting up the class falls to
                // the catch, which builds a DefaultPropertyPage and gives it the class name as its
                // object. pageLoaded stays false in that case.
                page = (JCPropertyPage)Class.forName("jclass.chart.customizer." + (String)tabLabel).newInstance();
                page.setup();
                pageLoaded = true;

            } catch (Exception exception1) {
                page = new DefaultPropertyPage();
                page.setup();
                page.setObject(tabLabel);
            } finally {
                // The finally block attaches whichever page was built to both the tab item and the
                // event.
                toItem.setComponent(page);
                e.setToComponent(page);
            }
        }
    }


    // Tells the page to refresh itself if it has already been
    // set up.
    public void onValueAdjusting(ChartComponentEvent e) {

        GridItem toItem = e.getToItem();
        // Tabs without a component yet are skipped.
        if (toItem != null && toItem.getComponent() != null) {
            // Any exception here, such as a component that is not a JCPropertyPage, is ignored,
            // and the switch goes on without refreshing the page.
            try {
                JCPropertyPage toPage = (JCPropertyPage)toItem.getComponent();
                if (toPage != null) {
                    // The target is passed on every switch, so a page built earlier still shows
                    // the current values.
                    toPage.setObject(getObject());
                    // Non-null user data means this is the page's first showing. Clearing it stops
                    // onValueChanged from building the page again.
                    if (toItem.getUserData() != null) {
                        toItem.setUserData((Object) null);
                        toPage.validate();
                        if (pageLoaded) {
                            // A frame smaller than the new page asks for grows to hold it.
                            Frame f = findFrame(this);
                            if (f != null) {
                                Dimension d = f.getPreferredSize();
                                // Each dimension only grows toward the preferred size and never
                                // shrinks. For example, a 350x320 frame with a preferred size of
                                // 400x300 becomes 400x320.
                                f.setSize(Math.max(d.width, f.getWidth()), Math.max(d.height, f.getHeight()));
                            }
                            layout();
                            // Resetting the flag limits the resize to one per page loaded by
                            // reflection.
                            pageLoaded = false;
                        }
                    }
                }
            } catch (Exception ex) {}
        }
    }



}  // end of file
