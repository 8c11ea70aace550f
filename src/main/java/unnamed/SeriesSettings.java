/*
 * Holds three open/close display flags for a chart and reaches per-series styles through the
 * linked ChartData. Each flag setter changes its field under a lock; only on a real change, and
 * when data is set, it marks the data changed outside the lock. saveParams and loadFrom walk the
 * series in the same order, writing or reading a style and tick size per series plus the three
 * flags. Both need data to be set.
 */
package unnamed;

import java.io.Serializable;

import jclass.chart.JCChart;

/**
 * This class keeps track of the properties for series values used in the chart.
 */
public class SeriesSettings implements Serializable, AxisLinkable
{
    /* Cross-references */

    public ChartData				data;

    /* Parameters */

    public boolean				showingOpen	= true;

    public boolean				showingClose	= true;

    public boolean				openCloseFullWidth = false;

    public SeriesSettings()
    {
    }

    public SeriesSettings(ChartData data)
    {
	this.data = data;
    }

    public boolean isShowingOpen()
    {
	return showingOpen;
    }

    public void setShowingOpen(boolean bool)
    {
	synchronized (this) {
	    if (showingOpen == bool) {
		return;
	    }
	    showingOpen = bool;
	}
	if (data != null) {
	    data.setChanged(true, 34);
	}
    }

    public boolean isShowingClose()
    {
	return showingClose;
    }

    public void setShowingClose(boolean bool)
    {
	synchronized (this) {
	    if (showingClose == bool) {
		return;
	    }
	    showingClose = bool;
	}
	if (data != null) {
	    data.setChanged(true, 34);
	}
    }

    public boolean isOpenCloseFullWidth()
    {
	return openCloseFullWidth;
    }

    public void setOpenCloseFullWidth(boolean bool)
    {
	synchronized (this) {
	    if (openCloseFullWidth == bool) {
		return;
	    }
	    openCloseFullWidth = bool;
	}
	if (data != null) {
	    data.setChanged(true, 34);
	}
    }

    public SeriesStyle getSeries(int index)
    {
	SeriesStyle ss = null;
	if (data != null) {
	    // A series index maps to the first data set of its cluster: with a cluster count of 3,
	    // series 1 reads the label helper at index 3. With no data the result is null.
	    ss = data.getLabelHelper(index * data.getClusterCount());
	}
	return ss;
    }

    public int getTickSize(int index)
    {
	int tickSize = 0;
	if (data != null) {
	    SeriesStyle ss = data.getLabelHelper(index
		    * data.getClusterCount());
	    if (ss != null) {
		tickSize = ss.getSymbolSize();
	    }
	}
	return tickSize;
    }

    public void setTickSize(int index, int tickSize)
    {
	if (data != null) {
	    SeriesStyle ss = data.getLabelHelper(index
		    * data.getClusterCount());
	    if (ss != null) {
		ss.setSymbolSize(tickSize);
	    }
	}
    }

    /**
     * Write out the properties to the sink.
     * @param base the properties' base path
     * @param sink the sink for the properties
     */
    public void saveParams(String base, PropertySink sink)
    {
	// The defaults come from a fresh SeriesSettings holding a new ChartData, so the default tick
	// size is what that data's style reports, or 0 when its style lookup returns null.
	SeriesSettings default_set = new SeriesSettings();

	// Create default/dummy objects to use as a base
	default_set.data = new ChartData();

	int cc = data.getClusterCount();

	// The loop steps by cluster count over the data sets, so i / cc is the series index: 6 data
	// sets with a cluster count of 3 give series 0 and 1, written under the names series1 and
	// series2.
	for(int i = 0; i < data.getDataSetCount(); i += cc) {
	    getSeries(i / cc).applyStyle(base + ".series" + (i / cc + 1) + ".hilo", sink);
	    sink.put(base + ".series" + (i / cc + 1) + ".tickSize", default_set.getTickSize(i / cc), getTickSize(i / cc));
	}

	sink.put(base + ".isShowingOpen", default_set.showingOpen, showingOpen);
	sink.put(base + ".isShowingClose", default_set.showingClose, showingClose);
	sink.put(base + ".isOpenCloseFullWidth", default_set.openCloseFullWidth, openCloseFullWidth);
    }

    /**
     * Read back properties from the chart.
     * @param base the properties' base path
     * @param chart where to read the properties from
     */
    public void loadFrom(String base, JCChart chart)
    {
	int cc = data.getClusterCount();

	for(int i = 0; i < data.getDataSetCount(); i += cc) {
	    getSeries(i / cc).applyStyle(base + ".series" + (i / cc + 1) + ".hilo", chart);
	    // The current tick size is passed as the converter's fallback, as the current flag values
	    // are below.
	    setTickSize(i / cc,
			JCChart.getConverter().getInt(chart.getParam(base + ".series" + (i / cc + 1) + ".tickSize"),
						  getTickSize(i / cc)));
	}

	setShowingOpen(JCChart.getConverter().getBoolean(chart.getParam(base + ".isShowingOpen"), isShowingOpen()));
	setShowingClose(JCChart.getConverter().getBoolean(chart.getParam(base + ".isShowingClose"), isShowingClose()));
	setOpenCloseFullWidth(JCChart.getConverter().getBoolean(chart.getParam(base + ".isOpenCloseFullWidth"), isOpenCloseFullWidth()));
    }
}
