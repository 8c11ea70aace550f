package unnamed;

import java.io.Serializable;

import jclass.chart.JCChart;

/**
 * The HILO options of a data view: the style of each series, saved under ".seriesN".
 */
public class SeriesList implements Serializable {
    public ChartData data;

    public SeriesList(ChartData data) {
        this.data = data;
    }

    public void saveParams(String base, PropertySink sink) {
        for (int i = 0; i < data.getDataSetCount(); i++) {
            data.getLabelHelper(i).applyStyle(base + ".series" + (i + 1), sink);
        }
    }

    public void loadFrom(String base, JCChart chart) {
        for (int i = 0; i < data.getDataSetCount(); i++) {
            data.getLabelHelper(i).applyStyle(base + ".series" + (i + 1), chart);
        }
    }
}
