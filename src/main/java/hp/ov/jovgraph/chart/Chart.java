/*
 * Holds a chart's series, each wrapped in a TransformPipeline, together with per-series
 * properties, chart properties, a base type and overall position and value ranges. seriesList,
 * seriesPropList and pipelines are kept index-aligned: addSeries appends to all three, and
 * removeSeries and moveSeries edit all three at the same index. Each pipeline reports to this
 * chart through seriesEvent. That handler widens the ranges and re-fires the event on the raw
 * series to listeners registered with addChartListener. Chart events and series events go out
 * through two multicasters, and the resolution stage and the stage-0 multiplier are inserted into
 * or removed from every pipeline.
 */
package hp.ov.jovgraph.chart;

import hp.ov.jovgraph.series.DataSeries;
import hp.ov.jovgraph.series.SeriesEvent;
import hp.ov.jovgraph.series.SeriesInfo;
import hp.ov.jovgraph.series.SeriesListener;
import hp.ov.jovgraph.transform.ScaledTransform;
import hp.ov.jovgraph.transform.TimeQuantizedTransform;
import hp.ov.jovgraph.transform.TransformPipeline;
import hp.ov.jovgraph.util.ConfigManager;
import hp.ov.jovgraph.util.EventDispatcher;
import hp.ov.jovgraph.util.EventMulticaster;
import hp.ov.jovgraph.util.Property;
import hp.ov.jovgraph.util.PropertyList;

import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.ConfigException;
import unnamed.MinMaxTracker;
import unnamed.PatternBase;
import unnamed.PatternCompiler;
import unnamed.RegexMatcher;

public final class Chart implements SeriesListener {
    // static revision id
    public static final String rcsId = "$Revision: /main/PULSAR/25 $ $Date: 1998/09/01 22:11 UTC $";
    // Constants
    public static final int LINE = 0;
    public static final int BAR = 1;
    public static final int PIE = 2;
    public static final int AREA = 3;
    public static final int PLOT = 4;
    /**
     * Indexed by the base type constants, so entry LINE is "Line" and entry PLOT is "Plot";
     * setType searches it case-insensitively.
     */
    public static final String[] baseTypeStr = { "Line", "Bar", "Pie", "Area", "Plot" };

    // Basic Members
    public int number;
    public String name;
    public ChartManager chartMgr;

    public long createTime;

    // Type
    public int baseType;

    // Facets
    public Vector seriesList;
    public Vector seriesPropList;
    /**
     * Compiled patterns from the "seriesList" property; entries whose pattern failed to compile
     * are null and are skipped by wantsSeries.
     */
    public PatternBase[] seriesMatchList;

    public Vector pipelines;
    public int STAGE_FILTER;
    /**
     * Stage indexes inside each pipeline; STAGE_NUM is the stage count passed to every new
     * TransformPipeline.
     */
    public final int STAGE_RESOLUTION = 1;
    public final int STAGE_ADAPT = 2;
    public final int STAGE_NUM = 3;

    // Properties
    public PropertyList propList;

    // Storage
    public MinMaxTracker valRange;
    public MinMaxTracker posRange;

    // Data Reduction
    public boolean useResolution;
    public int resolution;

    public EventMulticaster chartEventMC;
    public EventMulticaster seriesEventMC;

    public Chart(int number, ChartManager chartMgr) {
	this.number = number;
	this.chartMgr = chartMgr;

	try {
	    // Each multicaster calls the named listener method, chartEvent or seriesEvent; if setup
	    // throws, the error is printed and construction continues.
	    this.chartEventMC = new EventMulticaster("hp.ov.jovgraph.chart.Chart");
	    this.chartEventMC.setMethod("chartEvent");
	} catch (Exception e) {
	    e.printStackTrace();
	}

	try {
	    this.seriesEventMC = new EventMulticaster("hp.ov.jovgraph.series.Series");
	    this.seriesEventMC.setMethod("seriesEvent");
	} catch (Exception e) {
	    e.printStackTrace();
	}

	this.seriesList = new Vector();
	this.seriesPropList = new Vector();
	this.pipelines = new Vector();
	this.useResolution = false;
	this.resolution = 600;
	this.baseType = LINE;
	this.posRange = new MinMaxTracker();
	this.valRange = new MinMaxTracker();

	this.createTime = System.currentTimeMillis();

	propList = new PropertyList();

	// Requires chartMgr.configMgr; the two settings read here for this chart number pass through
	// setProperty, which runs setType and setSeriesMatchList.
	ConfigManager conf = chartMgr.configMgr;
	// initialize properties
	setProperty("type", conf.get("chart.type", number).stringVal());
	setProperty("seriesList", conf.get("chart.seriesList", number).stringVal());
    }

    public int num() {
	return this.number;
    }

    public long createTime() {
	return this.createTime;
    }

    // Basic Member Functions
    public synchronized void setName(String name) {
	this.name = name;
    }

    public synchronized String getName() {
	// An unnamed chart is reported by its number, so chart 7 with name "" returns "7".
	if (name == null || name.equals(""))
	    return String.valueOf(num());
	return name;
    }

    // Facet Functions
    // Facet : Series

    public synchronized void addSeries(DataSeries series) {
	// Duplicates are ignored, so a series appears at most once and its index is the new last one.
	if (series == null || seriesList.contains(series)) {
	    return;
	}

	seriesList.addElement(series);

	int seriesNum = seriesList.indexOf(series);

	seriesPropList.addElement(new PropertyList());

	// The pipeline shares the series' dispatcher and registers this chart as its listener, so
	// pipeline changes reach seriesEvent.
	TransformPipeline pipe = new TransformPipeline(STAGE_NUM);
	pipe.setDispatcher(series.getDispatcher());

	pipe.setInput(series);
	pipe.addSeriesListener(this);
	pipelines.addElement(pipe);

	pipe.setSeriesInfo(series.getSeriesInfo());

	// Ranges only widen here; removeSeries recomputes them from scratch.
	posRange.updateMin(pipe.minPosition());
	posRange.updateMax(pipe.maxPosition());
	valRange.updateMin(pipe.minValue());
	valRange.updateMax(pipe.maxValue());

	// Fire the event
	Vector seriesData = new Vector();
	seriesData.addElement(series);
	seriesData.addElement(new Integer(seriesNum));

	fireEvent(new ChartEvent(this, ChartEvent.SERIES_ADDED, seriesData));

	/* set the initial multiplier */
	setSeriesMultiplier(series, series.getSeriesInfo().defaultMultiplier(), true);
    }

    public synchronized void removeSeries(DataSeries series) {
	if (series == null)
	    return;

	int seriesNum = seriesList.indexOf(series);
	// a pipeline may be passed instead of its raw series
	if (seriesNum == -1 && series instanceof TransformPipeline) {
	    seriesNum = pipelines.indexOf(series);
	}
	// a series the chart does not hold is ignored
	if (seriesNum >= 0) {
	    seriesList.removeElementAt(seriesNum);
	    series.removeSeriesListener(this);

	    // The pipeline is detached from its input and from this chart before the three parallel
	    // entries at seriesNum are removed.
	    TransformPipeline pipe = (TransformPipeline)pipelines.elementAt(seriesNum);

	    pipe.removeSeriesListener(this);
	    pipe.setInput(null);

	    pipelines.removeElementAt(seriesNum);
	    seriesPropList.removeElementAt(seriesNum);

	    recalculateRange();

	    // Fire the event
	    Vector seriesData = new Vector();
	    seriesData.addElement(series);
	    seriesData.addElement(new Integer(seriesNum));

	    fireEvent(new ChartEvent(this, ChartEvent.SERIES_REMOVED, seriesData));
	}
    }

    public synchronized void moveSeries(DataSeries series, int newPosition) {
	if (series == null || newPosition < 0)
	    return;

	int seriesNum = seriesList.indexOf(series);
	// a pipeline may be passed instead of its raw series
	if (seriesNum == -1 && series instanceof TransformPipeline) {
	    seriesNum = pipelines.indexOf(series);
	}
	// The target must be an existing index; moving the series at 0 to 2 of 3 removes it first and
	// inserts it at 2, so it ends last.
	if (seriesNum != -1 && seriesNum != newPosition && newPosition < seriesList.size()) {
	    // Move the series
	    Object temp0 = seriesList.elementAt(seriesNum);
	    seriesList.removeElementAt(seriesNum);
	    seriesList.insertElementAt(temp0, newPosition);
	    Object temp = seriesPropList.elementAt(seriesNum);

	    //move the props
	    seriesPropList.removeElementAt(seriesNum);
	    seriesPropList.insertElementAt(temp, newPosition);
	    Object temp2 = pipelines.elementAt(seriesNum);

	    //and move the pipelines
	    pipelines.removeElementAt(seriesNum);
	    pipelines.insertElementAt(temp2, newPosition);

	    //fire an event to say what has happened
	    Vector seriesData = new Vector();
	    seriesData.addElement(series);
	    seriesData.addElement(new Integer(seriesNum));
	    // Event data holds the series, its old index and its new index.
	    seriesData.addElement(new Integer(newPosition));

	    fireEvent(new ChartEvent(this, ChartEvent.SERIES_REORDERED, seriesData));
	}
    }

    public synchronized boolean wantsSeries(DataSeries series) {
	if (series == null || series.getSeriesInfo() == null)
	    return false;

	String name = series.getSeriesInfo().name();
	int num = series.getSeriesInfo().num();

	RegexMatcher matcher = new RegexMatcher();

	for (int i = 0; i < seriesMatchList.length; i++) {
	    if (seriesMatchList[i] == null)
		continue;
	    // A series matches if any pattern matches its name or its number as decimal text, for
	    // example "3" for series 3.
	    if (matcher.matchString(name, seriesMatchList[i])) {
		return true;
	    } else if (matcher.matchString(String.valueOf(num), seriesMatchList[i])) {
		return true;
	    }
	}
	return false;
    }

    public synchronized void setSeriesProp(int num, Property prop) {
	((PropertyList)seriesPropList.elementAt(num)).put(prop.name(), prop);
    }

    public synchronized Property getSeriesProp(int num, String propName) {
	return ((PropertyList)seriesPropList.elementAt(num)).get(propName);
    }

    public synchronized DataSeries getSeries(int num) {
	try {
	    // Returns the transformed pipeline; getRawSeries returns the input, and both give null
	    // past the end.
	    return (DataSeries)pipelines.elementAt(num);
	} catch (ArrayIndexOutOfBoundsException e) {
	    return null;
	}
    }

    public synchronized Vector getSeries() {
	return (Vector)pipelines.clone();
    }

    public synchronized DataSeries getRawSeries(int num) {
	try {
	    return (DataSeries)seriesList.elementAt(num);
	} catch (ArrayIndexOutOfBoundsException e) {
	    return null;
	}
    }

    public synchronized Vector getRawSeries() {
	return (Vector)seriesList.clone();
    }

    public synchronized int getNumSeries() {
	return seriesList.size();
    }

    public int getSeriesIndex(DataSeries series) {
	// A pipeline is looked up among the pipelines, and anything else among the raw series, so
	// either form maps to the same index.
	if (series instanceof TransformPipeline) {
	    int ret;
	    if ((ret = pipelines.indexOf(series)) >= 0) {
		return ret;
	    }
	}
	return seriesList.indexOf(series);
    }

    public MinMaxTracker getPosRange() {
	return this.posRange;
    }

    public MinMaxTracker getValRange() {
	return this.valRange;
    }

    public MinMaxTracker getValRange(double minP, double maxP) {
	try {
	    // A fresh tracker over all pipelines for positions minP to maxP; any runtime failure gives
	    // null instead of a partial range.
	    MinMaxTracker newRange = new MinMaxTracker();
	    for (int i = 0; i < getNumSeries(); i++) {
		DataSeries s = getSeries(i);
		MinMaxTracker sRange = s.valueRange(minP, maxP);

		newRange.updateMax(sRange.getMax());
		newRange.updateMin(sRange.getMin());
	    }
	    return newRange;
	} catch (RuntimeException e) {
	    return null;
	}
    }

    private void recalculateRange() {
	// Ranges are reset from series 0 and then widened by the rest; with no series all four bounds
	// become null.
	DataSeries s = getSeries(0);

	if (s == null) {
	    this.posRange.setMin(null);
	    this.posRange.setMax(null);
	    this.valRange.setMin(null);
	    this.valRange.setMax(null);
	    return;
	}

	this.posRange.setMin(s.minPosition());
	this.posRange.setMax(s.maxPosition());
	this.valRange.setMin(s.minValue());
	this.valRange.setMax(s.maxValue());

	for (int i = 1; i < getNumSeries(); i++) {
	    s = getSeries(i);

	    this.posRange.updateMin(s.minPosition());
	    this.posRange.updateMax(s.maxPosition());
	    this.valRange.updateMin(s.minValue());
	    this.valRange.updateMax(s.maxValue());
	}
    }

    // Facet : Data Reduction
    public synchronized void setUseResolution(boolean yesPlease) {
	if (yesPlease == useResolution) {
	    // No Change
	    return;
	}
	this.useResolution = yesPlease;

	for (int i = 0; i < getNumSeries(); i++) {
	    TransformPipeline pipe = (TransformPipeline)this.pipelines.elementAt(i);
	    // Each pipeline's events are blocked while its resolution stage is rebuilt, then
	    // unblocked.
	    pipe.blockEvents();

	    if (useResolution) {
		// Add TimeQuantizedTransform
		TimeQuantizedTransform dataReducer = new TimeQuantizedTransform(null, this.resolution);
		dataReducer.setDispatcher(pipe.getDispatcher());
		pipe.addToStage(dataReducer, STAGE_RESOLUTION);
	    } else {
		// Remove TimeQuantizedTransform
		pipe.removeAllInStage(STAGE_RESOLUTION);
	    }

	    Runtime.getRuntime().gc();
	    pipe.unblockEvents();
	}

	// fire event telling folks that the resolution state has changed
	fireEvent(new ChartEvent(this, ChartEvent.RESOLUTION_CHANGED));
    }

    public boolean getUseResolution() {
	return this.useResolution;
    }

    public synchronized void setResolution(int resolution) {
	if (this.resolution == resolution) {
	    return;
	}
	this.resolution = resolution;

	if (useResolution) {
	    for (int i = 0; i < getNumSeries(); i++) {
		// A pipeline whose resolution stage is empty gives a null reducer, and the
		// NullPointerException is swallowed.
		TimeQuantizedTransform dataReducer = (TimeQuantizedTransform)((TransformPipeline)pipelines.elementAt(i)).getFromStage(STAGE_RESOLUTION, 0);

		try {
		    dataReducer.setResolution(this.resolution);
		} catch (NullPointerException e) {
		}
	    }
	    // With reduction off, the new value is only stored and no event fires.
	    fireEvent(new ChartEvent(this, ChartEvent.RESOLUTION_CHANGED));
	}
    }

    public int getResolution() {
	return this.resolution;
    }

    // Facet : Series Multiplier
    public synchronized void setSeriesMultiplier(DataSeries series, double d, boolean isDefault) {
	if (series == null) {
	    return;
	}

	int seriesNum = getSeriesIndex(series);
	TransformPipeline pipe = (TransformPipeline)this.pipelines.elementAt(seriesNum);
	pipe.blockEvents();

	/* see if we have a scalar transform in stage 0 */
	ScaledTransform scaleT = null;

	try {
	    // Stage 0 slot 0 counts as the multiplier only if it is a ScaledTransform; an empty stage
	    // or another transform type leaves scaleT null.
	    scaleT = (ScaledTransform)pipe.getFromStage(0, 0);
	} catch (ArrayIndexOutOfBoundsException e) {
	} catch (ClassCastException e) {
	}

	// A multiplier of 2.5 adds or updates the scaler; 1.0 removes it, and getSeriesMultiplier then
	// reports 1.0 again.
	if (d != 1.0) {
	    if (scaleT == null) {
		scaleT = new ScaledTransform(null, d);
		scaleT.setDispatcher(pipe.getDispatcher());

		/* peg the scalar to stage0 */
		pipe.addToStage(scaleT, 0);
	    } else {
		scaleT.setScalar(d);
		pipe.needsRecalc = true; // relinks every stage after it, as adding it does
	    }
	} else {
	    /* set to 1.0.  remove the transform (if there is one) */
	    if (scaleT != null) {
		pipe.removeTransform(scaleT);
	    }
	}

	pipe.unblockEvents();

	/* note whether this is the default multiplier */
	setSeriesProp(seriesNum, new Property("isDefaultMultiplier", new Boolean(isDefault)));

	/* fire that the multiplier set changed */
	fireEvent(new SeriesEvent(series, SeriesEvent.FORCE_REDRAW));
    }

    public double getSeriesMultiplier(DataSeries series) {
	if (series == null) {
	    return 1.0;
	}

	int seriesNum = getSeriesIndex(series);
	TransformPipeline pipe = (TransformPipeline)this.pipelines.elementAt(seriesNum);

	/* see if we have a scalar transform in stage 0 */
	ScaledTransform scaleT = null;

	try {
	    scaleT = (ScaledTransform)pipe.getFromStage(0, 0);
	} catch (ArrayIndexOutOfBoundsException e) {
	} catch (ClassCastException e) {
	}

	if (scaleT != null) {
	    return scaleT.getScalar();
	}

	return 1.0;
    }

    // BarChart only
    public String[] getPointLabels() {
	if (seriesList.size() == 0 || this.baseType != BAR) {
	    return new String[0];
	}

	// Labels come from the first pipeline, which stands for every bar series.
	DataSeries s = (DataSeries)pipelines.elementAt(0);
	String[] labels = new String[s.size()];
	for (int i = 0; i < labels.length; i++) {
	    labels[i] = (String)s.getLabel(i);
	}

	return labels;
    }

    // BarChart only
    public String getPointLabel(int point_number) {
	if (seriesList.size() == 0 || this.baseType != BAR) {
	    return null;
	}

	DataSeries s = (DataSeries)pipelines.elementAt(0);
	String label = (String)s.getLabel(point_number);

	return label;
    }

    // Facet : Property List
    public synchronized void setProperty(String name, Property value) {
	// Names are stored in lower case, so "seriesList" is kept as "serieslist"; the checks below
	// compare case-insensitively for that reason.
	name = name.toLowerCase();
	propList.put(name, value);

	if (name.equalsIgnoreCase("type")) {
	    setType(value.stringVal());
	} else if (name.equalsIgnoreCase("seriesList")) {
	    setSeriesMatchList(value.stringVal());
	}

	// PROPERTY_CHANGED fires after setType or setSeriesMatchList, so a type change sends
	// CHANGE_TYPE before it.
	fireEvent(new ChartEvent(this, ChartEvent.PROPERTY_CHANGED, value));
    }

    public void setProperty(String name, Object value) {
	setProperty(name, new Property(name, value));
    }

    public Property getProperty(String name) {
	name = name.toLowerCase();
	Property ret = propList.get(name);

	// A property missing from propList falls back to "chart." plus the name in the config for this
	// chart number; a non-null result is cached.
	if (ret == null) {
	    String propName = "chart." + name;
	    ret = chartMgr.configMgr.get(propName, num());
	    if (ret != null && ret.value() != null) {
		ret = new Property(name, ret.value());
		propList.put(name, ret);
	    }
	}

	return ret;
    }

    // Other Properties
    public int baseType() {
	return this.baseType;
    }

    public synchronized void setType(String newTypeStr) {
	// The type text is dash-separated, with the base type first; "bar-3d-stacked" sets baseType to
	// BAR and sets "3d" and "stacked" to true.
	StringTokenizer types = new StringTokenizer(newTypeStr, "-");

	String baseTypeStr = types.nextToken();

	int i;
	for (i = 0; i <= PLOT; i++) {
	    if (baseTypeStr.equalsIgnoreCase(Chart.baseTypeStr[i])) {
		this.baseType = i;
		break;
	    }
	}
	// An unknown base type such as "radar" leaves i at 5, so the method returns without changing
	// anything or firing an event.
	if (i > PLOT) {
	    return;
	}

	while (types.hasMoreTokens()) {
	    String type = types.nextToken();

	    if (type.equalsIgnoreCase("3d")) {
		setProperty("3d", Boolean.TRUE);
	    }
	    if (type.equalsIgnoreCase("stacked")) {
		setProperty("stacked", Boolean.TRUE);
	    } else if (type.equalsIgnoreCase("connected")) {
		setProperty("connected", Boolean.TRUE);
	    }
	}

	fireEvent(new ChartEvent(this, ChartEvent.CHANGE_TYPE));
    }


    /**
     * Breaks up a string formatted as "pattern1,pattern2" and compiles each
     * pattern into the match list. Patterns that fail to compile are
     * stored as null.
     */
    public synchronized void setSeriesMatchList(String newPatStr) {
	// Commas, newlines and carriage returns all separate patterns, and each pattern is trimmed, so
	// "cpu.*, mem" yields two patterns.
	StringTokenizer st = new StringTokenizer(newPatStr, ",\n\r");

	this.seriesMatchList = new PatternBase[st.countTokens()];
	int i = 0;

	PatternCompiler compiler = new PatternCompiler();

	while (st.hasMoreTokens()) {
	    String node = st.nextToken().trim();

	    try {
		this.seriesMatchList[i++] = compiler.compile(node);
	    } catch (ConfigException e) {
		// i was already advanced before compile threw
		this.seriesMatchList[i - 1] = null;
	    }
	}
    }

    // Listener Functions

    public final void addChartListener(ChartListener listener) {
	// The same listener is registered on both multicasters, so it receives both chartEvent and
	// seriesEvent calls.
	this.chartEventMC.addListener(listener);
	this.seriesEventMC.addListener(listener);
    }

    public final void removeChartListener(ChartListener listener) {
	this.chartEventMC.removeListener(listener);
	this.seriesEventMC.removeListener(listener);
    }

    public final void fireEvent(ChartEvent event) {
	try {
	    // A failing listener's exception is printed and does not reach the caller.
	    this.chartEventMC.fireEvent(event);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    public final void fireEvent(SeriesEvent shortEvent) {
	try {
	    this.seriesEventMC.fireEvent(shortEvent);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    public final void setEventDispatcher(EventDispatcher dispatcher) {
	this.chartEventMC.setDispatcher(dispatcher);
	this.seriesEventMC.setDispatcher(dispatcher);
    }

    public void seriesEvent(SeriesEvent e) {
	// Only pipeline events are handled; they widen the ranges but never shrink them.
	if (e.getSource() instanceof TransformPipeline) {
	    TransformPipeline pipe = (TransformPipeline)e.getSource();

	    DataSeries s = pipe.getInput();

	    posRange.updateMin(pipe.minPosition());
	    posRange.updateMax(pipe.maxPosition());
	    valRange.updateMin(pipe.minValue());
	    valRange.updateMax(pipe.maxValue());

	    if (e.type() == SeriesEvent.SET_MULTIPLIER) {
		SeriesInfo info = s.getSeriesInfo();

		/* follow the new default only if the multiplier was not set explicitly */
		Property dfltMult = getSeriesProp(getSeriesIndex(s), "isDefaultMultiplier");

		// A new default is followed only while the series still uses the default; an explicitly
		// set multiplier is kept.
		if (dfltMult != null && dfltMult.boolVal()) {
		    setSeriesMultiplier(s, info.defaultMultiplier(), true);
		}
	    } else {
		if (s != null && e != null) {
		    // The event is re-fired with the raw input series, so listeners resolve it through
		    // getSeriesIndex's raw-series lookup.
		    fireEvent(new SeriesEvent(s, e.type(), e.data()));
		}
	    }
	}
    }
}
