package hp.ov.jovgraph;

import hp.ov.jovgraph.chart.ChartManager;
import hp.ov.jovgraph.chart.ChartView;
import hp.ov.jovgraph.chart.ChartViewContainer;
import hp.ov.jovgraph.series.SeriesManager;
import hp.ov.jovgraph.source.DataSourceEvent;
import hp.ov.jovgraph.source.DataSourceListener;
import hp.ov.jovgraph.source.SourceManager;
import hp.ov.jovgraph.util.ConfigManager;
import hp.ov.jovgraph.util.ConfigProvider;
import hp.ov.jovgraph.util.ControlPanel;
import hp.ov.jovgraph.util.ControlPanelDialog;
import hp.ov.jovgraph.util.ControlTab;
import hp.ov.jovgraph.util.DelayedCaller;
import hp.ov.jovgraph.util.EventDispatcher;
import hp.ov.jovgraph.util.Property;
import hp.ov.jovgraph.util.PropertyEvent;
import hp.ov.jovgraph.util.PropertyListener;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * <p><b><u>Title:</u></b>
 * <br>   <code>JovgraphApplet</code> Applet entry point and manager.
 * </p>
 *
 * <p><b><u>Description:</u></b>
 * <br>   Implements the <i>standard </i> methods required for all applet
 *        code modules to function properly. This class is used to start
 *        all of the applet support required for charting, plotting,
 *        and providing user interface controls.
 * </p>
 **/

public final class JovgraphApplet extends Applet
                                  implements ConfigProvider,
                                             PropertyListener,
                                             DataSourceListener,
                                             ActionListener {
    /**
     * Revision control identifier
     **/
    public static final String rcsId = "$Revision: /main/PULSAR/31 $ $Date: 1998/09/14 23:52 UTC $";

    /* ---------------------------------------------------------------------------
     * applet managers, dialogs and state
     * ---------------------------------------------------------------------------
     */

    /** main container for all plotter charts */
    public ChartViewContainer mainView;

    /** all configuration properties for this applet */
    public  ConfigManager configMgr;

    /** all known data series */
    public  SeriesManager seriesMgr;

    /** all known data sources */
    public  SourceManager sourceMgr;

    /** manager for all charts */
    public  ChartManager chartMgr;

    /** dialog for message logging */
    public MessagesDialog msgDlg;

    /** dialog for control panels */
    public ControlPanelDialog controlDlg;

    /** control tab for interval selection parameters
     *  (created as needed on demand) */
    public TimeIntervalControlTab timeIntervalControlTab;

    /**
     * flag indicating we need to show the messages dialog whenever
     * made active (show requested while applet not active)
     */
    public boolean msgDlgShouldShow;

    /**
     * flag indicating we need to show the controls dialog whenever
     * made active (show requested while applet not active)
     */
    public boolean controlDlgShouldShow;

    public boolean started = false;

    /* -----------------------------------------------------------------------
     * Constructor/destructor methods
     * -----------------------------------------------------------------------
     */

    public void init () {

        /* Fetch any parameters that will immediately affect startup */
        String loadOnlyVal = getParameter ("loadOnly");

        if (loadOnlyVal == null || loadOnlyVal.length () == 0)
        {
            /* Create dialog for applet message logging; the message dialog starts
             * off hidden, and is only shown when the applet becomes active and
             * the display of the dialog has been requested.
             */
            msgDlg = new MessagesDialog (new Frame (), "Grapher Messages");
            controlDlg = null;
            timeIntervalControlTab = null;

            /* Provide applet for delivering all configured properties;
             * note that the applet "is" the configuration provider for
             * this standalone applet.
             */
            configMgr = new ConfigManager (this);
            // Entries under "!name!" keys hold runtime objects rather than configured values.
            configMgr.put ("!applet!", this);
            configMgr.addPropertyListener (this);


            /* Start the thread to handle general property updates, data
             * source events, as well as any other asynchronous events
             * that come our way.
             */
            Thread dispatcher = new EventDispatcher ("Default event dispatcher");
            // Both worker threads are started and stored before the managers below are built, so
            // they are already in configMgr when each manager receives it.
            dispatcher.start ();            
            configMgr.put ("!dispatcher!", dispatcher);


            /* Start the thread to handle requests for delayed execution
             * of certain operations/requests.
             */
            Thread delayedCaller = new DelayedCaller ("Default delayed caller");
            delayedCaller.start ();            
            configMgr.put ("!caller!", delayedCaller);


            /* Create a manager that will handle all series creation and
             * disposal.
             */
            seriesMgr = new SeriesManager (configMgr);

            /* Create a manager that will handle chart creation and
             * disposal.
             */
            chartMgr = new ChartManager (configMgr);

            /* Create a manager that will handle all data source creation
             * and disposal.
             */
            sourceMgr = new SourceManager (configMgr);
            // The applet hears data source events here so they can be written to the message log.
            sourceMgr.addDataSourceListener (this);


            /* Set the layout manager for the applet's main window
             */
            setLayout (new BorderLayout ());

            /* get the chart view container for the holding the main chart
             */
            mainView = chartMgr.getMainContainer ();
            // The main chart container fills the centre of the BorderLayout, taking all of the
            // applet's area.
            mainView.setVisible (true);
            add (mainView, "Center");

            /* get the charts started by the chart manager
             */
            chartMgr.setupCharts ();

            /* Finally, indicate no messages should be shown right away
             */
            msgDlgShouldShow = false;
            controlDlgShouldShow = false;

            /* Record the applet's code base
             */
            URL codeBase = getCodeBase ();
            configMgr.put ("!codeBase!", codeBase);
            configMgr.put ("!applet!", this);
        }
    }

    /* -----------------------------------------------------------------------
     */

    public void start () {

        /* Fetch any parameters that will immediately affect startup */
        String loadOnlyVal = getParameter ("loadOnly");

        if (loadOnlyVal == null || loadOnlyVal.length () == 0)
        {
            // The first start sets up the data sources; a later start after stop only resumes the
            // paused ones.
            if (! sourceMgr.isStarted ()) {
                sourceMgr.setupDataSources ();
            }

            if (sourceMgr.isPaused ()) {
                sourceMgr.resume ();
            }

            /* Show the message dialog window if it had been "showing" when the
             * user last left the applet.
             */

            chartMgr.showChartFrames ();

            // Dialogs hidden by stop, or asked for while the applet was inactive, reappear here;
            // clearing the flag keeps a later start from reopening a dialog the user has since
            // closed.
            if (msgDlgShouldShow) {
                msgDlg.setVisible (true);
                msgDlgShouldShow = false;
            }

            // controlDlg exists only after controlPanel() has run once, so it may still be null
            // here.
            if (controlDlg != null && controlDlgShouldShow) {
                controlDlg.setVisible (true);
                controlDlgShouldShow = false;
            }

            started = true;
        } // if (loadOnlyVal == null || loadOnlyVal.length () == 0)
    } // start

    /* -----------------------------------------------------------------------
     */

    public void stop () {

        /* Fetch any parameters that will immediately affect startup */
        String loadOnlyVal = getParameter ("loadOnly");

        if (loadOnlyVal == null || loadOnlyVal.length () == 0)
        {
            /* Hide visible dialogs and remember to show them again
             * when the applet becomes active.
             */
            if (msgDlg.isVisible ()) {
                // Only dialogs that were actually visible are marked for reshowing by the next
                // start.
                msgDlgShouldShow = true;
                msgDlg.setVisible (false);
            }
            if (controlDlg != null && controlDlg.isVisible ()) {
                controlDlgShouldShow = true;
                controlDlg.setVisible (false);
            }

            // Chart frames are hidden here and shown again by start, in step with the dialogs.
            chartMgr.hideChartFrames ();

            /* Tell the source manager we don't want any more data
             * (because the applet is no longer "active").
             */
            sourceMgr.pause ();
        } // if (loadOnlyVal == null || loadOnlyVal.length () == 0)
    } // stop

    /* -----------------------------------------------------------------------
     */

    public void destroy () {

        /* Fetch any parameters that will immediately affect startup */
        String loadOnlyVal = getParameter ("loadOnly");

        // Teardown runs charts first, then sources, then series.
        if (loadOnlyVal == null || loadOnlyVal.length () == 0)
        {
            /* Get rid of all the chart windows.
             */
            chartMgr.destroy ();

            /* Eliminate all active data source objects.
             */
            sourceMgr.destroy ();

            /* Remove all known series.
             */
            seriesMgr.destroy ();

            // Only a request; the runtime may ignore it.
            System.gc ();
        } // if (loadOnlyVal == null || loadOnlyVal.length () == 0)
    } // destroy

    /* -----------------------------------------------------------------------
     */
    public void msg (String text) {
        msg (false, text);
    }

    /**
     *  Append a string to the applet message log and optionally display
     *  the message log dialog window; note that if the applet is not
     *  active when this method if called the message log dialog will
     *  be marked for future display when the applet becomes active.
     *
     *  @param  show    Dialog is shown only if true.
     *  @param  text    Message string
     **/
    public synchronized void msg (boolean show, String text) {
        // Text is always logged; show only decides whether the dialog is raised.
        msgDlg.append (text);
        if (show) {
            // While the applet is inactive the dialog is not raised; start shows it later.
            if (this.isActive ()) {
                msgDlg.setVisible (true);
            } else {
                /* applet not active; show the dialog box when
                 * this happens.
                 */
                msgDlgShouldShow = true;
            }
        }
    }

    /* -----------------------------------------------------------------------
     */
    public void showMsg () {
        msgDlg.setVisible (true);
    }

    /* -----------------------------------------------------------------------
     */
    public synchronized ControlPanel controlPanel () {

        /* If the controls dialog hasn't been created, then create it
         * and set up the default tabs. (tabs can be added later as
         * well)
         */
        if (controlDlg == null) {
            // The dialog is built once, on first use, and reused after that.
            controlDlg = new ControlPanelDialog (new Frame (), "Grapher Controls");
            ControlPanel controls = controlDlg.getControls ();
            // The general tab goes at index 0; the others are appended with -1, two of them given
            // by class name.
            controls.addTab (new GeneralControlTab (this), 0);
            controls.addTab ("Series Config",
                             "hp.ov.jovgraph.SeriesConfigControlTab", -1);
            controls.addTab ("Statistics",
                             "hp.ov.jovgraph.StatsControlTab", -1);
            // A time interval tab requested before the dialog existed is added now.
            if (timeIntervalControlTab != null) {
                controls.addTab (timeIntervalControlTab, -1);
            }
            controlDlg.setHelpTarget (this);

            Property currentChartView =
                configMgr.get ("!currentChartView!");
            // The dialog starts out controlling the current chart view, if one has been set.
            if (currentChartView.value () != null) {
                controls.control ((ChartView)currentChartView.value ());
            }
        }

        /* Now return the controls panel contained in the controls
         * dialog.
         */
        return controlDlg.getControls ();
    }

    /* -----------------------------------------------------------------------
     */
    public synchronized void showControls () {
        // Calling controlPanel() first also makes sure controlDlg is not null at line 575.
        controlPanel ().cancelChanges ();

        /* Show the controls dialog immediately if the applet is
         * active.  Otherwise, mark the dialog window to be shown
         * when the applet is made active.
         */
        if (this.isActive ()) {
            controlDlg.setVisible (true);
        } else {
            /* applet not active; show the dialog box when
             * this happens.
             */
            controlDlgShouldShow = true;
        }
    }

    /* -----------------------------------------------------------------------
     */

    public synchronized void showHelp (String topic, String context) {
        // An empty or null topic or context falls back to the configured value, and then to "" if
        // that is null too.
        if (topic == null || topic.length () == 0) {
            topic = configMgr.get ("helpTopic").stringVal ();
            if (topic == null) topic = "";
        }
        if (context == null || context.length () == 0) {
            context = configMgr.get ("helpContext").stringVal ();
            if (context == null) context = "";
        }
        try {
            // With context "Grapher" and an empty topic the query becomes
            // "?Context=Grapher&Topic="; the one-argument encode uses the platform default
            // encoding, so a space becomes '+'.
            String helpURL =
                configMgr.get ("helpURL").stringVal () +
                "?" +
                "Context=" + URLEncoder.encode (context) + "&" +
                "Topic=" + URLEncoder.encode (topic);
            // A relative helpURL is resolved against the applet's code base; an absolute one is
            // used as is.
            URL url = new URL (getCodeBase (), helpURL);
            getAppletContext ().showDocument (url);
        } catch (MalformedURLException e) {
            // A URL that cannot be built is reported on the status line instead of throwing.
            showStatus ("Couldn't display help topic: " + topic);
        }
    }

    /* -----------------------------------------------------------------------
     */

    public synchronized void showAbout () {
        // Each of the three calls forces the message log to be shown, or marks it for showing when
        // the applet becomes active.
        msg (true, "------------------------------------------");
        msg (true, about ());
        msg (true, "------------------------------------------");
    }

    /* -----------------------------------------------------------------------
     */

    public String about () {
        String about = "";
        String[] classes = {
            "hp.ov.jovgraph.JovgraphApplet",
            "hp.ov.jovgraph.chart.Chart",
            "hp.ov.jovgraph.chart.ChartLegend",
            "hp.ov.jovgraph.chart.ChartManager",
            "hp.ov.jovgraph.chart.ChartView",
            "hp.ov.jovgraph.chart.ChartViewContainer",
            "hp.ov.jovgraph.chart.ChartViewRenderer",
            "hp.ov.jovgraph.chart.JCChartViewRenderer",
            "hp.ov.jovgraph.chart.ZoomJCChart",
            "hp.ov.jovgraph.series.DataSeries",
            "hp.ov.jovgraph.series.DataTransform",
            "hp.ov.jovgraph.series.SeriesInfo",
            "hp.ov.jovgraph.series.SeriesManager",
            "hp.ov.jovgraph.source.DataSource",
            "hp.ov.jovgraph.source.DataSourceReader",
            "hp.ov.jovgraph.source.SourceManager",
            "hp.ov.jovgraph.transform.TimeQuantizedTransform",
            "hp.ov.jovgraph.transform.TransformPipeline",
            "hp.ov.jovgraph.util.PropertyList",
            "hp.ov.jovgraph.util.ConfigManager",
            "hp.ov.jovgraph.util.ControlPanel"
        };

        /* Construct a neatly formatted list of revisions of all key
         * classes.
         */
        String appletTitle = "HP OpenView Grapher (jovgraph)\n\n";
        about += appletTitle;

        /* Determine the maximum length of any one classname. */
        int maxLength = 0;
        // The longest name sets the column where revisions start.
        for (int i=0; i < classes.length; i++) {
            if (classes [i].length () > maxLength) {
                maxLength = classes [i].length ();
            }
        }

        /* Now, for each class, get the version info from
         * within the class and add it to the buffer.
         */
        for (int i=0; i < classes.length; i++) {
            Field rcsIdField = null;
            Object rcsId = null;
            String clsName = classes [i];
            // Each class must declare a static field named rcsId; any failure (class missing, no
            // field, no access) prints a trace and logs "< unknown >" instead.
            try {
                Class cls = Class.forName (clsName);
                rcsIdField = cls.getDeclaredField ("rcsId");
                rcsId = rcsIdField.get (null);
            } catch (Exception ignore) {
                rcsId = "< unknown >";
                ignore.printStackTrace ();
            }
            about += clsName;
            // The loop starts at -2, giving maxLength - length + 2 spaces; with a longest name of
            // 47 characters, a 29-character name gets 20 spaces, so every revision starts in
            // column 49.
            for (int j=-2; j < (maxLength-clsName.length ()); j++) {
                about += ' ';
            }
            about += rcsId + "\n";
        }
        return about;
    }

    public void actionPerformed (ActionEvent event) {
        String action = event.getActionCommand ();
        if (action == "messages") {
            showMsg ();
        } else if (action == "sources") {
            msg (true, "Data source information not available!");
        } else if (action == "about") {
            showAbout ();
        }
    }

    /* -----------------------------------------------------------------------
     */

    public synchronized void dataSourceEvent (DataSourceEvent evt) {
        int evtType = evt.getType();
        // Type 10 is only logged; type 11 is logged and the log is shown. All other types are
        // ignored, and the data must be a String.
        if (evtType   == 10) {
            msg (false, (String)evt.getData ());
        } else if (evtType == 11) {
            msg (true, (String)evt.getData ());
        }
    }

    /* -----------------------------------------------------------------------
     */

    public void propertyChanged (PropertyEvent e) {
        Property property = e.property ();
        String propertyName = property.name ();
        ChartView currentChartView = null;

        // When the dialog does not exist yet the view is not lost: controlPanel() reads it from
        // configMgr when the dialog is created.
        if (propertyName == "!currentChartView!") {
            currentChartView = (ChartView)property.value ();
            if (controlDlg != null) {
                controlPanel ().control (currentChartView);
            }
        } else if (propertyName == "@showControls@") {
            showControls ();
        } else if (propertyName == "@showMessages@") {
            showMsg ();
        } else if (propertyName == "@addMessage@") {
            Object message = property.value ();
            if (message != null) {
                msg (false, message.toString ());
            }
        } else if (propertyName == "@addMessageAndShow@") {
            Object message = property.value ();
            if (message != null) {
                msg (true, message.toString ());
            }
        } else if (propertyName == "@addControlTab@") {
            // A value that is not a ControlTab fails the cast; the trace is printed and nothing is
            // added.
            try {
                // add the custom control tab to the general
                // set of controls
                ControlTab customTabControl =
                    (ControlTab) property.value ();
                controlPanel ().addTab (customTabControl,-1);

            } catch (Exception creEx) {
                creEx.printStackTrace ();
            }
        } else if (propertyName == "@timeIntervalControlTab@") {
            // The property value must be a Boolean.
            boolean showControlTab = ((Boolean)property.value ()).booleanValue ();
            if (showControlTab) {
                // One tab instance is created and reused, so hiding and showing it again keeps its
                // state.
                if (timeIntervalControlTab == null) {
                    timeIntervalControlTab = new TimeIntervalControlTab ();
                }
                if (controlDlg != null) {
                    boolean alreadyPresent = false;
                    ControlPanel controls = controlPanel ();
                    // Tabs are compared by identity so the same tab is never added twice.
                    for (int i=0; i<controls.getTabCount (); i++) {
                        if (controls.getTab (i) == timeIntervalControlTab) {
                            alreadyPresent = true;
                        }
                    }
                    if (! alreadyPresent) {
                        controls.addTab (timeIntervalControlTab, -1);
                    }
                }
            } else {
                if (timeIntervalControlTab != null) {
                    if (controlDlg != null) {
                        // The instance is kept after removal so it can be added again later.
                        controlPanel ().removeTab (timeIntervalControlTab);
                    } else {
                        timeIntervalControlTab = null;
                    }
                }
            }
        }
    }

    /* -----------------------------------------------------------------------
     */
    public Object provideProperty (String key) {
        Object value = null;

        // An applet parameter always wins over the built-in defaults below; default keys match
        // case-insensitively, and unknown keys give null.
        String valStr = getParameter (key);
        if (valStr != null) {
            value = valStr;
        } else {
            if (key.equalsIgnoreCase ("helpURL")) {
                value = "/OvCgi/OvWebHelp.exe";
            } else if (key.equalsIgnoreCase ("helpContext")) {
                value = "Grapher";
            } else if (key.equalsIgnoreCase ("helpTopic")) {
                value = "";
            } else if (key.equalsIgnoreCase ("foreground")) {
                // Colour defaults are Color objects from the applet itself, not strings.
                value = getForeground ();
            } else if (key.equalsIgnoreCase ("background")) {
                value = getBackground ();
            }
        }
        return value;
    }

    /* -----------------------------------------------------------------------
     */
    public Object provideProperty (String key, int index) {
        Object value = null;
        // Indexed keys are looked up as "key.index"; for index 1 a bare "key" parameter is also
        // accepted, so "color" serves as "color.1".
        String valStr =
            getParameter (key + "." + index);
        if (valStr == null) {
            if (index == 1) {
                valStr = getParameter (key);
            }
        }
        if (valStr != null) {
            value = valStr;
        }
        return value;
    }

    /* -----------------------------------------------------------------------
     */
    public java.lang.String[][] providePropertyInfo () {
        return null;
    }

    /* -----------------------------------------------------------------------
     */

    public java.lang.String[][] getPropertyInfo () {
        return configMgr.getPropertyInfo ();
    }

    /* -----------------------------------------------------------------------
     */

    public java.lang.String getAppletInfo () {
        return "JovGraph X.XX";
    }
}
