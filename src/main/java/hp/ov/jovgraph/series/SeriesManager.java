package hp.ov.jovgraph.series;

import hp.ov.jovgraph.util.ConfigManager;
import hp.ov.jovgraph.util.ConfigProvider;
import hp.ov.jovgraph.util.EventDispatcher;
import hp.ov.jovgraph.util.EventMulticaster;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.ColorCycler;
import unnamed.PointMarker;

/**
 * Keeps each series under both its number and its name, so both tables must always be updated
 * together and point to the same object.
 */
public final class SeriesManager implements ConfigProvider, SeriesListener {
    public int seriesCount = 0;
    public int transformCount = 0;
    public static final int XFORM_BASENUM = 1000;
    /* maps series numbers and names to series objects */
    public Hashtable seriesNumTable = new Hashtable();
    public Hashtable seriesNameTable = new Hashtable();

    public ConfigManager configMgr;
    public String defaultImplicitTransformStr;

    public EventMulticaster eventMC;
    public EventDispatcher eventDispatch;

    public ColorCycler seriesColors;

    public SeriesManager(ConfigManager cfg) {
	configMgr = cfg;
	configMgr.addConfigProvider(this);
	// SourceManager looks this manager up under this key in its constructor, so a SeriesManager
	// must be built on the same config first.
	configMgr.put("!seriesMgr!", this);

	/* setup event multicaster */
	try {
	    eventMC = new EventMulticaster("hp.ov.jovgraph.series.Series");
	} catch (ClassNotFoundException e) { e.printStackTrace(); }
	// A dispatcher shared through the config is reused; only when none is registered does this
	// start its own thread.
	eventDispatch =
	    (EventDispatcher) configMgr.get("!dispatcher!").value();
	if (eventDispatch == null) {
	    eventDispatch = new EventDispatcher("Series Event Dispatcher");
	    eventDispatch.start();
	}
	eventMC.setDispatcher(eventDispatch);
	defaultImplicitTransformStr = configMgr.get("series.transform").stringVal();
    }

    /* create/retrieve a SeriesInfo object */
    public SeriesInfo createSeriesInfo(int num, String name) {
	DataSeries series = getSeriesByNumber(num);
	if (series != null) {
	    // series already exists; return the SeriesInfo from it
	    return series.getSeriesInfo();
	}
	series = getSeriesByName(name);
	if (series != null) return series.getSeriesInfo();

	// no series with this number exists yet; set it up
	SeriesInfo info = new SeriesInfo(num);
	String infoName = configMgr.get("series.name", num).stringVal();
	if (infoName == null) { infoName = name; }
	info.setName(infoName);
	info.setLabel(configMgr.get("series.title", num).stringVal());
	info.setLineColor(configMgr.get("series.color", num).colorVal());
	info.setFillColor(configMgr.get("series.fillColor", num).colorVal());
	info.setSymbol(
	        new PointMarker(configMgr.get("series.symbol", num).stringVal()));

	return info;
    }

    /* return existing DataSeries if same name */
    public DataSeries addNewSeries(DataSeries series, String name) {
	DataSeries prevSeries = getSeriesByName(name);
	if (prevSeries != null) return prevSeries;
	series.setDispatcher(eventDispatch);

	SeriesInfo si = null;
	while (si == null) {
	    // Numbers only ever grow. For example, if 3 is already in the table when seriesCount is 2,
	    // the loop tries 3, skips it, and uses 4.
	    int num = ++seriesCount; // skip any number that is already taken

	    DataSeries aSeries = getSeriesByNumber(num);
	    if (aSeries == null) {
		si = createSeriesInfo(num, name);
	    }
	}

	// look up any implicit transformation
	String implicitTransStr = configMgr.get("series.transform.", si.num()).stringVal();
	// fall back to default implicit transform, if defined
	if (implicitTransStr == null || implicitTransStr.length() == 0) {
	    implicitTransStr = defaultImplicitTransformStr;
	}
	// without an implicit transformation the given series is used as-is
	if (implicitTransStr == null || implicitTransStr.length() == 0) {
	    prevSeries = series;
	}
	prevSeries.setSeriesInfo(si);

	// The name key comes from the SeriesInfo and may be the configured name; the series is also
	// kept under the name passed in, which the sources look it up by.
	seriesNumTable.put(new Integer(si.num()), prevSeries);
	seriesNameTable.put(si.name(), prevSeries);
	if (name != null) seriesNameTable.put(name, prevSeries);

	/* fire event: new series created */
	fireEvent(new SeriesEvent(prevSeries, SeriesEvent.NEW_SERIES));

	return prevSeries;
    }

    public DataSeries getSeriesByNumber(int num) {
	return (DataSeries) (seriesNumTable.get(new Integer(num)));
    }

    public DataSeries getSeriesByName(String name) {
	if (name == null) return null;
	return (DataSeries) (seriesNameTable.get(name));
    }

    /**
     * Any string that parses as an integer is looked up only by number, so a series named "7"
     * cannot be found through this method.
     */
    public DataSeries getSeriesByNameOrNumber(String str) {
	DataSeries series = null;
	try {
	    series = getSeriesByNumber(Integer.valueOf(str));
	} catch (NumberFormatException e) {
	    series = getSeriesByName(str);
	}
	return series;
    }

    /**
     * The order follows Hashtable enumeration, which is not sorted by series number.
     */
    public Vector getSeriesList() {
	Vector list = new Vector();
	Enumeration seriesIterator = seriesNumTable.elements();
	while (seriesIterator.hasMoreElements()) {
	    DataSeries series = (DataSeries)seriesIterator.nextElement();
	    if (series.getSeriesInfo() != null) {
		// include only series that have a SeriesInfo
		list.addElement(series);
	    }
	}
	return list;
    }

    public void updateAllSeries() {
	try {
	    // fire update event from series number 1 only
	    fireEvent(new SeriesEvent(getSeriesByNumber(1), SeriesEvent.FORCE_REDRAW));
	} catch (IllegalArgumentException ex) {
	    // if no such series exists, ignore this call
	    return;
	}
    }

    public void allSourcesFinished() {
	fireEvent(new SeriesEvent(this, SeriesEvent.ALL_SERIES_DONE, null));
    }


    public void destroy() {
    }


    public final void addSeriesListener(SeriesListener l) {
	eventMC.addListener(l);
    }
    public final void removeSeriesListener(SeriesListener l) {
	eventMC.removeListener(l);
    }
    /**
     * If the listener method cannot be found, the event is dropped without notice.
     */
    public final void fireEvent(SeriesEvent evt) {
	try {
	    eventMC.fireEvent("seriesEvent", evt);
	} catch (NoSuchMethodException e) { }
    }
    public synchronized void seriesEvent(SeriesEvent evt) {
    }

    /**
     * The cycler is built on first use because it needs the configured background colour. Series 1
     * maps to index 0.
     */
    private Color getDefaultSeriesColor(int num) {
	if (seriesColors == null) {
	    seriesColors = new ColorCycler(
		    configMgr.get("background").colorVal(),
		    26,
		    true);
	}
	return seriesColors.colorAt(num-1);
    }

    public Object provideProperty(String prop) {
	if (prop.equalsIgnoreCase("series.transform")) return "";
	return null;
    }
    /**
     * The line and fill colours default to the same colour, and the default symbol is the series
     * number itself.
     */
    public Object provideProperty(String prop, int index) {
	if (prop == "series.color") {
	    return getDefaultSeriesColor(index);
	} else if (prop == "series.fillColor") {
	    return getDefaultSeriesColor(index);
	} else if (prop == "series.symbol") {
	    return new Integer(index);
	}
	return null;
    }
    public String[][] providePropertyInfo() {
	return null;
    }
}
