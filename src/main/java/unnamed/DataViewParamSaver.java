package unnamed;

/**
 * Writes a data view's parameters to a sink under one key prefix. Most values are passed with the
 * matching value of a fresh ChartData, so the sink gets both the default and the current value.
 */
public class DataViewParamSaver {

    // The data view whose parameters are saved.
    public ChartData chart;

    public DataViewParamSaver(ChartData c) {
        chart = c;
    }

    /**
     * s is the key prefix: every key is s plus a suffix, and the data text itself goes under s
     * alone.
     */
    public void save(java.lang.String s, PropertySink sink) {

        // Default data view; each parameter is passed with its default value.
        ChartData cd = new ChartData();
        ActionAxisFactory axs = new ActionAxisFactory();

        // Save ChartData
        sink.put(s + ".chartType", AttributeValidator.nameOf(
                        cd.plotType,
                        ChartData.TYPE_NAMES,
                        ChartData.typeCodes),
                AttributeValidator.nameOf(
                        chart.plotType,
                        ChartData.TYPE_NAMES,
                        ChartData.typeCodes)
        );

        sink.put(s + ".isShowingInLegend", cd.showLegend, chart.showLegend);
        sink.put(s + ".isShowing", cd.showValues, chart.showValues);
        sink.put(s + ".autoLabel", cd.chartLabelsEnabled, chart.chartLabelsEnabled);
        sink.put(s + ".bufferPlotData", cd.enabled, chart.enabled);
        sink.put(s + ".fastUpdate", cd.incrementalDraw, chart.incrementalDraw);
        sink.put(s + ".drawFrontPlane", cd.visible, chart.visible);
        sink.put(s + ".outlineColor", cd.color, chart.color);

        // Save series
        for (int i = 0; i < chart.dataSets.size(); i++) {
            // Series keys start at 1: the data set at index 0 writes under s + ".series1".
            chart.getDataSet(i).saveParams(s + ".series" + (i + 1), sink);

        }

        // Save Axes whose text differs from the default
        if (!((ChartElement) chart.xAxis).text.equals(Resources.getString("jclass.chart.Key28"))) {
            sink.put(s + ".xaxis", axs.format(chart.getChart(), ((ChartElement) chart.xAxis).text, "xaxis"));
        }
        if (!((ChartElement) chart.yAxis).text.equals(Resources.getString("jclass.chart.Key29"))) {
            sink.put(s + ".yaxis", axs.format(chart.getChart(), ((ChartElement) chart.yAxis).text, "yaxis"));
        }

        // Unlike the values above, isInverted is written only when it differs from the default,
        // and without the default value.
        if (cd.inverted != chart.inverted) {
            sink.put(s + ".isInverted", chart.inverted);
        }

        // Save any chart type specific properties.
        switch (chart.plotType) {
            // The key suffix depends on the chart type; types not listed save no extra properties.
            case 5:
                chart.getAreaHelper().saveParams(s + ".Hilo", sink);
                break;

            case 6:
                chart.getHiloHelper().saveParams(s + ".HLOC", sink);
                break;

            case 7:
                chart.getHiloOpenCloseHelper().saveParams(s + ".Candle", sink);
                break;

            case 9:
                chart.getStackHelper().saveParams(s + ".Bar", sink);
                break;

            case 11:
                chart.getCandleHelper().saveParams(s + ".Pie", sink);
                break;

        }

        // Save the data text.
        java.lang.String sd = formatData();
        // A null text means there are no data sets; then no key s is written at all.
        if (sd != null) {
            // The data text starts on its own line
            sink.put(s, "\r\n " + sd);
        }
    }

    // Formats the series data as ARRAY or GENERAL text;
    // returns null when there are no data sets.
    public String formatData() {

        // Comments in the data are switched off.
        boolean allowComments = false;
        // Every line ends in CRLF plus one space, so each following line starts with one space;
        // save puts the same sequence before the whole text.
        java.lang.String eol = "\r\n ";

        StringBuffer dbuf = new StringBuffer();

        // are we: ARRAY (0) or GENERAL (1)
        int dstyle = chart.seriesCount;

        DataSeries2[] cd = chart.getDataSets();

        // No data sets at all
        if (cd == null) {
            return null;
        }

        int sc = cd.length;
        if (sc == 0) {
            return null;
        }

        // Get length of longest series for GENERAL arrays:
        int dsl = 0;

        // Title
        java.lang.String title = (chart.getTitle());

        // Title token: null gives nothing, "" gives "'' ", and "Sales" gives "'Sales' ", each
        // quoted token with a trailing space.
        if (title == null) {
            title = "";
        } else if (title.equals("")) { // '' if empty string
            title = "'' ";
        } else { // surround with quotes
            title = "'" + title + "' ";
        }

        // A seriesCount other than 0 or 1 writes no header and no X lines, only labels and unnamed
        // Y lines.
        if (dstyle == 0) {   // "ARRAY" = 0

            // Length of the first data set
            int dsla = 0;

            // ARRAY takes its point count from the first data set only. Example: title Sales, 3
            // sets, 5 points gives "ARRAY 'Sales'  3 5".
            if (cd[0].getYValues() == null) {
                dsla = 0;
            } else {
                dsla = cd[0].getYValues().length;
            }

            dbuf.append("ARRAY " + title + " " + sc + " " + dsla + eol);

        } else if (dstyle == 1) {  // "GENERAL" = 1

            // Find max dataset length so all output headers are same length
            for (int i = 0; i < sc; i++) {
                int dl;
                if (cd[i].getYValues() == null) {
                    dl = 0;
                } else {
                    dl = cd[i].getYValues().length;
                }
                // Get overall longest line
                if (dl > dsl) {
                    dsl = dl;
                }
            }

            // Example: sets of 4, 7 and 0 points titled Sales give "GENERAL 'Sales' 3 7".
            dbuf.append("GENERAL " + title + sc + " " + dsl + eol);

        }

        // Get labels
        java.lang.String[] pa = chart.getLabels();

        // Labels go on one line, each in single quotes; with no labels this line is left out.
        if (pa != null) {
            int axl = pa.length;
            for (int i = 0; i < axl; i++) {
                dbuf.append("'" + pa[i] + "' ");
            }
            dbuf.append(eol); // doesn't need space after
        }

        java.lang.String seriesName;
        // For each series:
        for (int s = 0; s < sc; s++) {
            DataSeries2 dset = chart.getDataSet(s);

            // Y values may be null
            double[] yvar = dset.getYValues();
            // A null Y array counts as zero points, so the series still gets an empty Y line.
            int ll = (yvar == null ? 0 : yvar.length);

            // Get Series Name
            seriesName = dset.getSeriesName();

            if (seriesName == null || seriesName.equals("")) {
                seriesName = "";
            } else {
                seriesName = "'" + seriesName + "' ";
            }

            // "GENERAL"
            if (dstyle == 1) {

                // Example: series East with 4 points gives the line "'East' 4".
                dbuf.append(seriesName + ll + eol);

                if (allowComments) {
                    dbuf.append(" # " + Resources.getString("jclass.chart.Key129") + " " + s + ": " + ll + " " + Resources.getString("jclass.chart.Key121") + "\r\n ");
                }
            }
            // Set X data values string before Y:
            // Write X values for general and ONLY arrays for first set
            if (dstyle == 1 || (dstyle == 0 && s == 0)) {

                // X values may be null
                double[] xvar = dset.getXValues();
                int xll = (xvar == null ? 0 : xvar.length);

                // Add comments to help the reader ***
                if (allowComments) {
                    dbuf.append("# X " + Resources.getString("jclass.chart.Key146") + "\r\n ");
                }

                // Write X data values:
                for (int x = 0; x < xll; x++) {
                    dbuf.append(xvar[x] + " ");
                }

                dbuf.append(eol);
            }

            if (allowComments) {
                dbuf.append("# " + Resources.getString("jclass.chart.Key129") + " " + s + " Y " + Resources.getString("jclass.chart.Key146") + "\r\n ");
            }

            // For "ARRAY" the line starts with the name:
            if (dstyle == 0) {
                dbuf.append(seriesName);
            }

            for (int y = 0; y < ll; y++) {
                // Hole values are written as "HOLE"
                if (yvar[y] == chart.missingValue) {
                    // The match is exact double equality, so a value only close to holeValue is
                    // written as a number.
                    dbuf.append("HOLE ");
                } else {
                    // Numbers use Java's double to string conversion: 2 is written as "2.0".
                    dbuf.append(yvar[y] + " ");
                }
            }

            dbuf.append(eol);
        }

        // Return formatted buffer
        return dbuf.toString();
    }
}
