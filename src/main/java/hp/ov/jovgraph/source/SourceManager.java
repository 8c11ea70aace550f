/*
 * Starts and tracks the data-source threads set up by numbered source properties. It relays their
 * series registrations to the SeriesManager and their messages to DataSource listeners. It must be
 * built after a SeriesManager has stored itself under "!seriesMgr!" in the same ConfigManager.
 * setupDataSources creates and starts the sources once. Each finishing source calls sourceDone,
 * which removes it from activeSources and, when the list becomes empty, reports that all sources
 * are finished.
 */
package hp.ov.jovgraph.source;

import hp.ov.jovgraph.series.DataSeries;
import hp.ov.jovgraph.series.SeriesInfo;
import hp.ov.jovgraph.series.SeriesManager;
import hp.ov.jovgraph.util.ConfigManager;
import hp.ov.jovgraph.util.EventDispatcher;
import hp.ov.jovgraph.util.EventMulticaster;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

public final class SourceManager {
    public ConfigManager configMgr;
    public SeriesManager seriesMgr;
    public boolean started, paused;
    public Vector activeSources;

    public EventMulticaster eventMC;

    public SourceManager(ConfigManager cfg) {
	configMgr = cfg;
	seriesMgr = (SeriesManager) configMgr.get(
	        "!seriesMgr!").value();
	configMgr.put("!sourceMgr!", this);

	// Listeners receive events through their dataSourceEvent method.
	try {
	    eventMC = new EventMulticaster("hp.ov.jovgraph.source.DataSource");
	    eventMC.setMethod("dataSourceEvent");
	} catch (Exception e) { e.printStackTrace(); }
	// A dispatcher already stored in the config is reused; otherwise this manager starts a
	// dispatcher thread of its own.
	EventDispatcher dispatcher =
	    (EventDispatcher) configMgr.get("!dispatcher!").value();
	if (dispatcher == null) {
	    dispatcher = new EventDispatcher("DataSource Event Dispatcher");
	    dispatcher.start();
	}
	eventMC.setDispatcher(dispatcher);
	started = false;
	paused = false;
	activeSources = new Vector();
    }

    public void destroy() {
    }

    /**
     * Guarded by started, so repeated calls return at once. This method holds the manager's lock
     * while it starts sources. A source that finishes early therefore blocks in sourceDone's
     * synchronized block until setup ends, so activeSources cannot become empty partway through
     * the loop.
     */
    public synchronized void setupDataSources() {
	if (started) {
	    // only set up data sources once
	    return;
	} else {
	    started = true;
	}

	if (configMgr.get("source.url").value() != null) {
	    readSourceInfoFromURL(configMgr.get("source.url").stringVal());
	}

	// Numbers are scanned from 1 and stop at the first n that has no class, URL or data. For
	// example, with sources 1, 2 and 4 configured, source 4 is never read. A class that fails to
	// construct does not stop the scan.
	for (int n = 1; ; n++) {
	    // first check for "source.class", then "source.url", then
	    // "source.data" - if none is specified, stop iterating up to
	    // larger source numbers
	    String sourceClassStr=configMgr.get("source.class", n).stringVal();
	    if (sourceClassStr != null && sourceClassStr.length() > 0) {
		// a class has been specified to be used as a data source
		DataSource source = constructDataSourceForClass(sourceClassStr, n);
                if (source != null) {
		    activeSources.addElement(source);
		    source.start();
		}
	    } else {
		// look for a source URL
		String url = configMgr.get("source.url", n).stringVal();
		if (url != null && url.length() > 0) {
		    // a URL has been specified as a data source
		    DataSource source = new URLDataSource(this, n, configMgr);
		    activeSources.addElement(source);
		    source.start();
		} else {
		    // look for data string
		    String data = configMgr.get("source.data", n).stringVal();
		    if (data != null && data.length() > 0) {
			// provided directly as a string in a config property
			DataSource source = new StringDataSource(this, n, configMgr);
			activeSources.addElement(source);
			source.start();
		    } else {
			break;
		    }
		}
	    }
	}
	// Covers both an empty configuration and the case where every configured class failed to load
	// or construct.
	if (activeSources.isEmpty()) {
	    // no data sources at all: report that all sources are finished
	    seriesMgr.allSourcesFinished();
	    fireEvent(new DataSourceEvent(this, DataSourceEvent.MESSAGE_SHOW,
					  "Nothing to graph."));
	}
    }
    
    /**
     * Needs a public constructor taking (SourceManager, int, Object), and the config manager is
     * passed as the Object. Only a missing class is reported to listeners. Other reflection
     * failures are printed and return null.
     */
    private DataSource constructDataSourceForClass(String className, int sourceNum) {
	Class sourceClass = null;
	Constructor cons = null;
	try {
	    sourceClass = Class.forName(className);
	} catch (ClassNotFoundException cnfe) {
	    fireEvent(new DataSourceEvent(this, DataSourceEvent.MESSAGE_SHOW, 
				"ERROR: Unable to load class for data source: " + className));
	    return null;
	}
	try {
	    Class cparams[] = {this.getClass(),Integer.TYPE,
						Class.forName("java.lang.Object")};
	    cons = sourceClass.getConstructor(cparams);
	} catch (ClassNotFoundException e) {
	    e.printStackTrace();
	    return null;
	} catch (NoSuchMethodException e) {
	    e.printStackTrace();
	    return null;
	} catch (SecurityException e) {
	    e.printStackTrace();
	    return null;
	}
	try {
	    Object params[] = {this,new Integer(sourceNum),configMgr};
	    return (DataSource) (cons.newInstance(params));
	} catch (IllegalAccessException e) {
	    e.printStackTrace();
	    return null;
	} catch (InstantiationException e) {
	    e.printStackTrace();
	    return null;
	} catch (IllegalArgumentException e) {
	    e.printStackTrace();
	    return null;
	} catch (InvocationTargetException e) {
	    e.printStackTrace();
	    return null;
	}
    }

    public synchronized boolean isStarted() {
	return started;
    }

    /**
     * A SecurityException from one source is ignored so the remaining sources still pause.
     */
    public synchronized void pause() {
	for (int i=0; i<activeSources.size(); i++) {
	    DataSource source = (DataSource)activeSources.elementAt(i);
	    try { source.pauseSource(); }
	    catch (SecurityException e) { }
	}
	paused = true;
    }
    public synchronized void resume() {
	for (int i=0; i<activeSources.size(); i++) {
	    DataSource source = (DataSource)activeSources.elementAt(i);
	    try { source.resumeSource(); }
	    catch (SecurityException e) { }
	}
	paused = false;
    }
    public synchronized boolean isPaused() { return paused; }

    /** Reading source info from a URL is not supported; does nothing. **/
    public void readSourceInfoFromURL(String url) {
    }

    public final void addDataSourceListener(DataSourceListener l) {
	eventMC.addListener(l);
    }
    public final void removeDataSourceListener(DataSourceListener l) {
	eventMC.removeListener(l);
    }
    public final void fireEvent(DataSourceEvent evt) {
	try {
	    eventMC.fireEvent(evt);
	} catch (Exception e) { e.printStackTrace(); }
    }

    public synchronized DataSeries getSeriesByName(String name) {
	return seriesMgr.getSeriesByName(name);
    }
    /**
     * Synchronized so that concurrent source threads register series one at a time. This keeps
     * addNewSeries' numbering and table updates from interleaving.
     */
    public synchronized DataSeries addSeries(DataSeries series, String name) {
	return seriesMgr.addNewSeries(series, name);
    }

    /**
     * The event's source is this manager, not the DataSource, so getDataSource() on it returns
     * null.
     */
    public void msgReceived(DataSource source, String msg) {
	fireEvent(new DataSourceEvent(this, DataSourceEvent.MESSAGE_SHOW, msg));
    }

    /**
     * Called from a source's own thread, either at the end of run() or from stopSource(). Series
     * are marked inactive only when the source delivered data. The redraw and the removal happen
     * either way.
     */
    public void sourceDone(DataSource source, boolean gotData) {
	if (gotData) {
	    Enumeration e = source.getSeriesList().elements();
	    while (e.hasMoreElements()) {
		Object o = e.nextElement();
		SeriesInfo series = null;
		if (o instanceof SeriesInfo) {
		    series = (SeriesInfo)o;
		} else if (o instanceof DataSeries) {
		    series = ((DataSeries)o).getSeriesInfo();
		}
		series.setIsActive(false);
	    }
	}
	// Fires one redraw event from series 1. updateAllSeries ignores an IllegalArgumentException
	// while building that event.
	seriesMgr.updateAllSeries();

	boolean last;
	// The removal and the empty test run under the manager's lock, so they cannot interleave with
	// another source's removal or with setupDataSources.
	synchronized (this) {
	    activeSources.removeElement(source);
	    last = activeSources.isEmpty();
	}
	if (last) {
	    // last data source just finished
	    seriesMgr.allSourcesFinished();
	}
    }
}
