package unnamed;

import java.io.Serializable;

import jclass.chart.JCChart;

/**
 * An object containing information about how a candle chart should
 * be drawn.  This object also contains style information for up to
 * four different SeriesStyle objects - high/low, rising, falling,
 * and outline.
 */
public class CandleSeries implements Serializable, AxisLinkable {

    /**
     * Whether the candle chart is drawn in complex mode.
     */
    public boolean complex = false;

    /** The ChartData object. */
    public ChartData data;

    public CandleSeries() { }

    /**
     * Create an CandleSeries object and associate it with the given
     * ChartData.
     * @param data  the associated ChartData
     */
    public CandleSeries(ChartData data) {
        this.data = data;
    }


    /**
     * Is this a complex candle chart?
     * @return true if complex mode is on, false otherwise.
     */
    public boolean getComplex() {
        return complex;
    }

    /**
     * Show a complex candle chart?
     * @param complex  true will enable complex mode, false otherwise.
     */
    public void setComplex(boolean complex) {
        // The check and the assignment share one lock, so setting the same value again returns
        // before any change notice is sent.
        synchronized (this) {
            if(this.complex == complex) {
                return;
            }
            this.complex = complex;
        }
        // notify ChartData so it relayouts
        if (data != null) {
            // Called outside the lock, and only after the value actually changed.
            data.setChanged(true, 34);
        }
    }

    /**
     * Get the SeriesStyle object for the high/low lines in a candle chart
     * @param n  the index of the dataset to get the style from.
     * @return the high/low SeriesStyle object, null if none is found.
     */
    public SeriesStyle getHilo(int n) {
        if(data != null) {
            // Styles are stored in groups of getClusterCount() per dataset: hilo at offset 0,
            // rising 1, falling 2, outline 3. With a cluster count of 4, dataset 2 uses indices 8
            // to 11. Groups overlap when the count is below 4.
            return data.getLabelHelper(n * data.getClusterCount());
        } else {
            return null;
        }
    }

    /**
     * Get the SeriesStyle object for the rising color in a candle chart
     * @param n  the index of the dataset to get the style from.
     * @return the rising color SeriesStyle object, null if none is found
     */
    public SeriesStyle getRising(int n) {
        if(data != null) {
            return data.getLabelHelper(n * data.getClusterCount() + 1);
        } else {
            return null;
        }
    }

    /**
     * Get the SeriesStyle object for the falling color in a candle chart
     * @param n  the index of the dataset to get the style from.
     * @return the falling color SeriesStyle object, null if none is found
     */
    public SeriesStyle getFalling(int n) {
        if(data != null) {
            return data.getLabelHelper(n * data.getClusterCount() + 2);
        } else {
            return null;
        }
    }

    /**
     * Get the SeriesStyle object for the outline of the candle
     * in a candle chart
     * @param n  the index of the dataset to get the style from.
     * @return the candle outline color SeriesStyle object, null if none is found
     */
    public SeriesStyle getOutline(int n) {
        if(data != null) {
            return data.getLabelHelper(n * data.getClusterCount() + 3);
        } else {
            return null;
        }
    }

    /**
     * Save a CandleSeries to the given PropertySink.
     * @param key  the key to save the object under.
     * @param sink  the PropertySink sink object to save to.
     */
    public void saveParams(String key, PropertySink sink) {
        // A fresh instance supplies the default value that the sink receives next to the current
        // one.
        CandleSeries def = new CandleSeries();
        data.getClusterCount();
        sink.put(key + ".isComplex", def.complex, complex);
    }

    /**
     * Load a CandleSeries object from the given PropertySource.
     * @param key  the key to load the object from.
     * @param src  the PropertySource src object to load the object from.
     */
    public void loadFrom(String key, JCChart src) {
        // Requires data to be set. The loop steps one cluster at a time, so i / nSets is the
        // dataset index, and keys are numbered from 1. With 8 data sets and a cluster count of 4,
        // series1 and series2 are loaded.
        int nSets = data.getClusterCount();
        for(int i = 0; i < data.getDataSetCount(); i = i + nSets) {
            getOutline(i / nSets).applyStyle(key + ".series" +
                    (i / nSets + 1) + ".outline", src);
            getRising(i / nSets).applyStyle(key + ".series" +
                    (i / nSets + 1) + ".rising", src);
            getFalling(i / nSets).applyStyle(key + ".series" +
                    (i / nSets + 1) + ".falling", src);
            getHilo(i / nSets).applyStyle(key + ".series" +
                    (i / nSets + 1) + ".hilo", src);
        }
        // The complex flag is applied after all styles, so any relayout notice follows the style
        // loading.
        setComplex(JCChart.getConverter()
                    .getBoolean(src.getParam(key + ".isComplex"), this.getComplex()));
    }
}
