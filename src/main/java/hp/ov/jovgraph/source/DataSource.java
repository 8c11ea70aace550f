package hp.ov.jovgraph.source;

import hp.ov.jovgraph.series.DataSeries;
import hp.ov.jovgraph.series.SeriesEvent;
import hp.ov.jovgraph.series.SeriesListener;
import hp.ov.jovgraph.util.DelayedCaller;

import java.util.Vector;

/**
 * A thread that runs setup, read and cleanup in turn and reports to the SourceManager when it is
 * done.
 */
public abstract class DataSource extends Thread implements SeriesListener {
    public static final String rcsId = "$Revision: /main/PULSAR/12 $ $Date: 1998/09/01 22:22 UTC $";

    public SourceManager sourceMgr;
    public String statusStr;
    public String descrStr;
    public int num;
    public Object info;

    /* keep track of whether we've ever received anything from this source */
    public boolean gotData;

    /* list of series this source has added stuff to */
    public Vector seriesList;

    public boolean paused;

    /* "current series" facility; implements a kind of "channel-oriented"
     * data-adding paradigm so that subclasses don't need to keep track of the
     * "current series" themselves
     */
    public DataSeries currentSeries;
    /* list of data to be added to current series when update is flushed */
    public Vector currSeriesAddPos, currSeriesAddVal, currSeriesAddLabels;
    public DelayedCaller delayedCaller;
    public boolean flushPending;

    public DataSource(SourceManager mgr, int num, Object info) {
	sourceMgr = mgr;
	this.num = num;
	this.info = info;
	gotData = false;
	seriesList = new Vector();
	setName("DataSource " + num);
	paused = false;
    }

    public void setDescription(String str) {
	descrStr = str;
    }
    public String getDescription() { return descrStr; }

    public String getStatus() { return statusStr; }
    public void setStatus(String str) { statusStr = str; }

    public int getNumber() { return num; }
    public Object getInfo() { return info; }

    /**
     * Returns a copy, so callers can iterate over it while this source adds series.
     */
    public Vector getSeriesList() { return (Vector)(seriesList.clone()); }
    public DataSeries getSeriesByName(String name) {
	DataSeries series = sourceMgr.getSeriesByName(name);
	if (series == null) {
	    // no series with this name yet; create and register one
	    series = new DataSeries();
	    series = addSeries(series, name);
	}
	return series;
    }
    /**
     * Use the returned series, since the manager may hand back an existing one with the same name.
     * The indexOf check keeps this source from listening to the same series twice. Returns null if
     * the manager returns null.
     */
    public DataSeries addSeries(DataSeries series, String seriesName) {
	DataSeries realSeries = sourceMgr.addSeries(series, seriesName);
	if (realSeries == null) return null;
	if (seriesList.indexOf(realSeries) == -1) {
	    seriesList.addElement(realSeries);
	    realSeries.addSeriesListener(this);
	}
	return realSeries;
    }

    public void msgReceived(String msg) { sourceMgr.msgReceived(this, msg); }

    /**
     * Types 20 and 21, like a flush of read points, set gotData, and it is never reset to false.
     */
    public void seriesEvent(SeriesEvent se) {
	// Keep track of whether we've ever received anything from this source
	if (se.type() == SeriesEvent.ADD_POINT ||
		se.type() == SeriesEvent.ADD_POINTS) {
	    gotData = true;
	}
    }


    /**
     * A pause can hold the thread between any two phases. A failed setup skips both read and
     * cleanup and reports done with gotData false.
     */
    public void run() {
        // for pause() to test before adaptor setup
        checkPause();
        boolean sourceReady = setupSource();
	if (!sourceReady) {
	    // source setup failed
	    sourceMgr.sourceDone(this, false);
	    return;
	}
        // check for pause again after setup and before read
        checkPause();
	readSource();
	flushCurrentSeries(); // the last points are in before the source reports done
        // check for pause again after read and before cleanup
        checkPause();
	cleanupSource();
        // check for pause after cleanup
        checkPause();
	// let SourceManager know we're done
	sourceMgr.sourceDone(this, gotData);
    }

    /**
     * Runs cleanup before stopping the thread, then reports done with whatever data flag has been
     * reached so far.
     */
    public final void stopSource() {
	cleanupSource();
	try { stop(); } catch (SecurityException e) { e.printStackTrace(); }
	sourceMgr.sourceDone(this, gotData);
    }

    public abstract boolean setupSource();
    public abstract void readSource();
    public abstract void cleanupSource();

    public synchronized void pauseSource() {
	if (!paused) {
	    paused = true;
	    notifyAll();
	}
    }
    public synchronized void resumeSource() {
	if (paused) {
	    paused = false;
	    notifyAll();
	}
    }
    /**
     * Blocks the calling thread until resumeSource or pauseSource notifies it. An interrupt also
     * ends the wait, and execution then continues.
     */
    public synchronized void checkPause() {
	if (paused) {
	    try { wait(); } catch (InterruptedException e) { }
	}
    }

    /**
     * Pending points are flushed to the old series first, so they never end up in the new one.
     */
    public synchronized void setCurrentSeries(DataSeries series) {
	if (series == currentSeries) return; // no change
	if (currentSeries != null) {
	    // flush current updates to old current series
	    flushCurrentSeries();
	}

	currentSeries = series; // set new current series

	if (currentSeries != null) {
	    // initialize data queue info for flushCurrentSeries() -- don't
	    // need to allocate new vectors unless currentSeries was non-null
	    // at some point in the past
	    if (currSeriesAddPos == null) { // not yet initialized
		// The three vectors are allocated once and reused for every later current series.
		currSeriesAddPos = new Vector();
		currSeriesAddVal = new Vector();
		currSeriesAddLabels = new Vector();
	    }
	    if (delayedCaller == null) {
		// A delayed caller shared through the config is used if one exists. If none exists and
		// starting a new one fails, it stays null and points are flushed inline.
		delayedCaller = (DelayedCaller) sourceMgr.configMgr.get(
		        "!caller!").value();
		if (delayedCaller == null) {
		    try {
			delayedCaller = new DelayedCaller("caller for " +
				getName());
			delayedCaller.start();
		    } catch (RuntimeException e) {
			// delayedCaller remains null;
			// points are then flushed in the same thread that
			// reads the data
			delayedCaller = null;
		    }
		}
	    }
	    flushPending = false;
	}
    }
    public synchronized DataSeries getCurrentSeries() {
	return currentSeries;
    }

    /**
     * The three vectors are kept parallel: one index holds the x, y and label of one point. Only
     * one delayed flush is queued at a time, so points accumulate for up to one second.
     */
    public synchronized void addPointToCurrentSeries(Number x, Number y, Object label) {
	if (currentSeries == null) return; // no series defined to put point in
	currSeriesAddPos.addElement(x);
	currSeriesAddVal.addElement(y);
	currSeriesAddLabels.addElement(label);
	if (!flushPending) {
	    // flush data in 1.0 seconds (this essentially means that the
	    // chart will only be updated once every 1.0 seconds)
	    // don't queue more than one flush at a time
	    flushPending = true;
	    try {
		delayedCaller.callback(this, "flushCurrentSeries", 1000L);
	    } catch (NoSuchMethodException e) {
	    } catch (NullPointerException e) {
		// no delayed caller available; flush immediately
		flushCurrentSeries();
	    }
	}
    }
    public synchronized void addPointToCurrentSeries(double x, double y) {
	if (currentSeries == null) return; // no series defined to put point in
	addPointToCurrentSeries(new Double(x),new Double(y),null);
    }

    /**
     * Runs under this object's lock, so it cannot interleave with points being added.
     */
    public synchronized void flushCurrentSeries() {
	if (currentSeries == null) return; // no series defined to put point in
	flushPending = false;
	// if updates have been flushed meantime, currSeriesAddPos will be empty
	int total = currSeriesAddPos.size();
	if (total == 0) return;
	gotData = true;
	// batch-add points to series instead of adding them just one at a
	// time, but don't vectorize unless there are enough to be worth it
	if (total <= 5) {
	    for (int i=0; i<total; i++) {
		currentSeries.addPoint(
		    (Number) currSeriesAddPos.elementAt(i), 
		    (Number) currSeriesAddVal.elementAt(i),
		    currSeriesAddLabels.elementAt(i)
		);
	    }
	} else {
	    currentSeries.addPoints(
		currSeriesAddPos,
		currSeriesAddVal,
		currSeriesAddLabels
	    );
	}
	// Trimming happens before clearing. For example, 3 points in a capacity of 10 shrink the
	// capacity to 3, and then the vectors are emptied.
	if (currSeriesAddPos.size() < (currSeriesAddPos.capacity()/2)) {
	    // only trim the data lists if they are already at least half empty to
	    // avoid vector reallocation overhead every time
	    currSeriesAddPos.trimToSize();
	    currSeriesAddVal.trimToSize();
	    currSeriesAddLabels.trimToSize();
	}
	currSeriesAddPos.removeAllElements();
	currSeriesAddVal.removeAllElements();
	currSeriesAddLabels.removeAllElements();
    }

    public void fireEvent(DataSourceEvent evt) {
	sourceMgr.fireEvent(evt);
    }
}
