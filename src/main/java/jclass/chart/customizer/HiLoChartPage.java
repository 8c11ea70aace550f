/*
 * Edits the open and close display options of a hi-lo data view through three checkboxes. setup
 * must run before setObject, because setObject sets, enables and disables the checkboxes that
 * setup creates. setObject takes the first data view of a chart, or a ChartData directly. It loads
 * the checkboxes from the view's hi-lo helper when the plot type is 6 and disables them otherwise.
 * Each later checkbox change is written straight back to that helper by itemStateChanged, so the
 * page keeps no copy of the settings.
 */
package jclass.chart.customizer;

import jclass.chart.JCChart;

import unnamed.ChartData;
import unnamed.ItemChangeListener2;
import unnamed.ItemEvent;
import unnamed.PaddedGridLayout;
import unnamed.SeriesSettings;
import unnamed.ToggleCheckbox;

/**
 *  HiLoChartPage is the customizer for the hi-lo settings of a chart data view.
 */
public class HiLoChartPage extends JCPropertyPage implements ItemChangeListener2 {

        /*================================================ */
        /* Public data 
        /*================================================ */
        /** Controls whether the open is showing */
        public ToggleCheckbox showOpenCheck;
        /** Controls whether the close is showing */
        public ToggleCheckbox showCloseCheck;
        /** Controls whether the open and close bars are full width */
        public ToggleCheckbox openCloseFullWidthCheck;

        /** The chart data reference */
        public ChartData dataView;

        /*================================================ */
        /* JCPropertyPage Overrides 
        /*================================================ */

        /** Performs the initialization of this class. */
        public void setup()
        {
                // Three rows and one column, one row per checkbox, in the order they are added
                // below.
                setLayout(new PaddedGridLayout(3,1)); 

                showOpenCheck = new ToggleCheckbox("isShowingOpen"); 
                // The page listens to its own checkboxes, and itemStateChanged tells them apart by
                // identity.
                showOpenCheck.addItemListener((ItemChangeListener2)this);
                add(showOpenCheck);

                showCloseCheck = new ToggleCheckbox("isShowingClose"); 
                showCloseCheck.addItemListener((ItemChangeListener2)this);
                add(showCloseCheck);

                openCloseFullWidthCheck = new ToggleCheckbox("isOpenCloseFullWidth"); 
                openCloseFullWidthCheck.addItemListener((ItemChangeListener2)this);
                add(openCloseFullWidthCheck);


        }

        /** Sets the bean for which this customizer is appropriate. 
         *  Can be either JCChart or ChartData
         */
        public void setObject(Object obj)
        {
                if(obj instanceof JCChart) {
                        // Only view index 0 is edited when a whole chart is given; any other
                        // object type leaves dataView as it was, and the checks below still run
                        // against it.
                        dataView = ((JCChart)obj).getDataView(0);
                }
                else if(obj instanceof ChartData)
                        dataView = (ChartData)obj;

                // plot type 6 is the hi-lo chart
                if(dataView != null && dataView.getPlotType() == 6)
                {

                        // When the helper is null, the checkboxes keep whatever state and
                        // enablement they already had.
                        SeriesSettings helper = dataView.getHiloHelper();
                        if(helper != null)
                        {
                                // Checkbox state is an int: 1 for checked and 0 for clear.
                                showOpenCheck.setState(helper.isShowingOpen() ? 1 : 0);
                                showOpenCheck.enable();
                                showCloseCheck.setState(helper.isShowingClose() ? 1 : 0);
                                showCloseCheck.enable();
                                openCloseFullWidthCheck.setState(helper.isOpenCloseFullWidth() ? 1 : 0);
                                openCloseFullWidthCheck.enable();

                        }
                }
                else
                {
                        // Also reached when dataView is null, so with no view all three controls
                        // are disabled.
                        showOpenCheck.disable();
                        showCloseCheck.disable();
                        openCloseFullWidthCheck.disable();
                }
        }


        /*================================================ */
        /* ItemChangeListener2 methods 
        /*================================================ */

        public void itemStateChanged(ItemEvent e)
        {
                // Only checkbox events are handled, and the identity tests below map each one to a
                // single helper setter.
                if (e.getSource() instanceof ToggleCheckbox)
                {
                        ToggleCheckbox cb = (ToggleCheckbox)e.getSource();
                        if (cb != null)
                                if (dataView != null)
                                {
                                        // Any nonzero state counts as checked, which matches the 1
                                        // and 0 values written in setObject.
                                        boolean b = (cb.getState() != 0 ? true : false);

                                        if(cb == showOpenCheck)
                                        {
                                                dataView.getHiloHelper().setShowingOpen(b);
                                        }
                                        else if(cb == showCloseCheck)
                                        {
                                                dataView.getHiloHelper().setShowingClose(b);
                                        }
                                        if(cb == openCloseFullWidthCheck)
                                        {
                                                dataView.getHiloHelper().setOpenCloseFullWidth(b);
                                        }
                                }

                }
        }

}
