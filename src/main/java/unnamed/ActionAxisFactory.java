package unnamed;

import jclass.chart.JCChart;

/**
 * Maps between the parameter names of a chart's axes ("xaxis", "yaxis2", ...) and data views
 * ("data", "data2", ...) and the objects they stand for.
 */
public class ActionAxisFactory {

    /** The axis a name stands for; a null or unknown name gives def. */
    public AxisConfig lookupAxis(JCChart chart, String name, AxisConfig def) {
        if (name == null || chart == null) {
            return def;
        }
        name = name.trim().toLowerCase();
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

    public DataPointSelection decodeDataIndex(JCChart chart, String name, DataPointSelection def) {
        return def;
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

    /** The name the writer gave the axis of that title, else def. */
    public String format(JCChart chart, String title, String def) {
        Object o = chart == null || chart.indexHashtable == null || title == null
                ? null : chart.indexHashtable.get(title);
        return o == null ? def : o.toString();
    }

    public String formatAxis(JCChart chart, String title, String def) {
        return format(chart, title, def);
    }

    /** "" is index 0, "2" index 1 ... ; anything else -1. */
    private static int index(String s) {
        if (s.length() == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(s) - 1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
