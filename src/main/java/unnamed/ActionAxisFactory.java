package unnamed;

import jclass.chart.JCChart;

/**
 * Maps between the parameter names of a chart's axes ("xaxis", "yaxis2", ...) and data views
 * ("data", "data2", ...) and the objects they stand for.
 */
public class ActionAxisFactory {

    /**
     * The axis a name stands for: the one the chart area read under that name, else "xaxis" is
     * x axis 0, "xaxis1" x axis 1 ...; a null or unknown name gives def.
     */
    public AxisConfig lookupAxis(JCChart chart, String name, AxisConfig def) {
        if (name == null || chart == null) {
            return def;
        }
        name = name.trim();
        Object o = chart.chartArea.axisNameMap == null ? null : chart.chartArea.axisNameMap.get(name);
        if (o instanceof AxisConfig) {
            return (AxisConfig) o;
        }
        name = name.toLowerCase();
        boolean x = name.startsWith("xaxis");
        if (!x && !name.startsWith("yaxis")) {
            return def;
        }
        int n = index(name.substring(5));
        if (n < 0) {
            return def;
        }
        AxisConfig a = x ? chart.chartArea.getXAxis(n) : chart.chartArea.getYAxis(n);
        return a == null ? def : a;
    }

    public AxisConfig configureAxis(JCChart chart, String name, AxisConfig def) {
        return lookupAxis(chart, name, def);
    }

    public AxisConfig loadAxis(JCChart chart, String name, AxisConfig def) {
        return lookupAxis(chart, name, def);
    }

    public AxisConfig parse(JCChart chart, String name, AxisConfig def) {
        return lookupAxis(chart, name, def);
    }

    /** The data view a name stands for; a null or unknown name gives def. */
    public ChartData decodeDataView(JCChart chart, String name, ChartData def) {
        if (name == null || chart == null || !name.trim().toLowerCase().startsWith("data")) {
            return def;
        }
        int n = index(name.trim().substring(4));
        return n < 0 || n >= chart.getNumData() ? def : chart.getDataView(n);
    }

    public ChartData decode(JCChart chart, String name, ChartData def) {
        return decodeDataView(chart, name, def);
    }

    /** The point a label saved under that name ("AttachIndex1" ...) is attached to. */
    public DataPointSelection decodeDataIndex(JCChart chart, String name, DataPointSelection def) {
        if (name == null || chart == null) {
            return def;
        }
        DataPointSelection d = new DataPointSelection();
        d.restoreState(name, chart);
        if (d.getDataView() != null) {
            d.series = d.getDataView().getDataSet(d.getSeriesIndex());
        }
        return d;
    }

    /** The name the writer gave the view of that title, else def. */
    public String encodeDataView(JCChart chart, String title, String def) {
        Object o = chart == null || chart.dataviewHashtable == null || title == null
                ? null : chart.dataviewHashtable.get(title);
        return o == null ? def : o.toString();
    }

    public String encode(JCChart chart, String title, String def) {
        return encodeDataView(chart, title, def);
    }

    /** The name the chart area saved the axis of that title under, else def. */
    public String format(JCChart chart, String title, String def) {
        Object o = chart == null || chart.chartArea.axisNameMap == null || title == null
                ? null : chart.chartArea.axisNameMap.get(title);
        return o == null ? def : o.toString();
    }

    public String formatAxis(JCChart chart, String title, String def) {
        return format(chart, title, def);
    }

    /** "" is index 0, "1" index 1 ... (as the writers number them); anything else -1. */
    private static int index(String s) {
        if (s.length() == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
