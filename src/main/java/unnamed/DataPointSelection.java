/*
 * Identifies one data point as a triple of data view, series index and point index, with an
 * optional distance and a free tag. Unset fields use -1 and the largest int as markers. saveState
 * writes each field under the given prefix, encoding the data view through an ActionAxisFactory.
 * restoreState reads the same keys back through the chart's converter and the factory's decode, so
 * both calls must be given the same prefix.
 */
package unnamed;

import java.io.Serializable;

import jclass.chart.JCChart;

public class DataPointSelection implements AxisLinkable, Serializable
{

    /**
     * Defaults: -1 means no series and no point, and 0x7fffffff (Integer.MAX_VALUE) is the unset
     * distance, so any real distance compares smaller.
     */
    public DataPointSelection()
    {
        seriesIndex = -1;
        point = -1;
        distance = 0x7fffffff;
    }

    public DataPointSelection(int i, DataSeries2 dataseries2)
    {
        seriesIndex = -1;
        point = -1;
        distance = 0x7fffffff;
        point = i;
        series = dataseries2;
        if (dataseries2 != null)
        {
            // The series index is looked up from the series' own chart, and that chart also
            // becomes the data view. With a null series both stay unset.
            seriesIndex = dataseries2.chart.indexOfDataSet(dataseries2);
            dataView = dataseries2.chart;
        }
    }

    /**
     * Unlike the two-argument form, this one trusts the caller's series index and leaves dataView
     * null until setDataView is called.
     */
    public DataPointSelection(int i, DataSeries2 dataseries2, int j)
    {
        seriesIndex = -1;
        point = -1;
        distance = 0x7fffffff;
        point = i;
        series = dataseries2;
        seriesIndex = j;
    }

    public DataSeries2 getSeries()
    {
        return series;
    }

    public ChartData getDataView()
    {
        return dataView;
    }

    public void setDataView(ChartData chartdata)
    {
        dataView = chartdata;
    }

    public int getSeriesIndex()
    {
        return seriesIndex;
    }

    public void setSeriesIndex(int i)
    {
        seriesIndex = i;
    }

    public int getPoint()
    {
        return point;
    }

    public void setPoint(int i)
    {
        point = i;
    }

    public int getDistance()
    {
        return distance;
    }

    public void setDistance(int i)
    {
        distance = i;
    }

    public Object getTag()
    {
        return tag;
    }

    /**
     * Two selections are equal when they share the same data view object (compared by identity),
     * series index and point. The series, distance and tag play no part.
     */
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        if (obj instanceof DataPointSelection)
        {
            DataPointSelection datapointselection = (DataPointSelection)obj;
            if (dataView == datapointselection.dataView && seriesIndex == datapointselection.seriesIndex && point == datapointselection.point)
            {
                return true;
            }
        }
        return false;
    }

    public void saveState(String s, PropertySink propertysink)
    {
        ActionAxisFactory actionaxisfactory = new ActionAxisFactory();
        // Needs a non-null dataView, because getDataView().getChart() is called here. Its title is
        // passed twice to the encoder.
        propertysink.put((new StringBuffer(String.valueOf(s))).append(".dataView").toString(), actionaxisfactory.encode(getDataView().getChart(), getDataView().getTitle(), dataView.getTitle()));
        propertysink.put((new StringBuffer(String.valueOf(s))).append(".seriesIndex").toString(), getSeriesIndex());
        propertysink.put((new StringBuffer(String.valueOf(s))).append(".point").toString(), getPoint());
        // the distance is only written when it differs from the default
        DataPointSelection datapointselection = new DataPointSelection();
        if (getDistance() != datapointselection.getDistance())
        {
            // For example, with prefix "sel" and distance 5 the keys are sel.dataView,
            // sel.seriesIndex, sel.point and sel.distance. At distance 0x7fffffff the last key is
            // left out.
            propertysink.put((new StringBuffer(String.valueOf(s))).append(".distance").toString(), getDistance());
        }
    }

    public void restoreState(String s, JCChart jcchart)
    {
        // Each getInt falls back to the current value, so a missing key, such as the distance that
        // saveState omits at its default, leaves that field as it was.
        setPoint(JCChart.getConverter().getInt(jcchart.getParam((new StringBuffer(String.valueOf(s))).append(".point").toString()), getPoint()));
        setDistance(JCChart.getConverter().getInt(jcchart.getParam((new StringBuffer(String.valueOf(s))).append(".distance").toString()), getDistance()));
        setSeriesIndex(JCChart.getConverter().getInt(jcchart.getParam((new StringBuffer(String.valueOf(s))).append(".seriesIndex").toString()), getSeriesIndex()));
        // The current data view is passed to decode as the fallback, so it is kept when the key is
        // absent or cannot be decoded.
        setDataView(new ActionAxisFactory().decode(jcchart, jcchart.getParam((new StringBuffer(String.valueOf(s))).append(".dataView").toString()), getDataView()));
    }

    public Object tag;
    public ChartData dataView;
    public DataSeries2 series;
    public int seriesIndex;
    public int point;
    /**
     * Distance from the queried location; smaller values are closer, and the largest int means
     * none has been set.
     */
    public int distance;
}
