/*
 * Reads chart parameters stored under a prefix from a JCChart and applies them to a ChartData.
 * Data comes first, from an inline parameter or a file parameter. Each property is then read
 * through the chart's converter with the model's current value as the default, so absent
 * parameters leave settings as they are. Axes, series and the helper for the loaded plot type are
 * then loaded under derived prefixes.
 */
package unnamed;

import java.io.StringBufferInputStream;

import jclass.chart.JCChart;

/**
 * Applies the chart parameters found under a prefix to a ChartData.
 */
public class ChartParamLoader {
   public ChartData model;

   public ChartParamLoader(ChartData model) {
      this.model = model;
   }

   public void loadChartParams(String param, JCChart chart) {
      ChartDataParser cm = null;
      String baseParam = chart.getParam(param);
      String fileParam;
      // The inline parameter wins; the prefix plus "File" is read only when it is absent, through
      // UrlParamReader relative to the document base.
      if (baseParam == null) {
         fileParam = chart.getParam(param + "File");
         if (fileParam != null) {
            try {
               cm = new UrlParamReader(chart.getDocumentBase(), fileParam);
            } catch (Exception e) {
               // Any failure while building a reader leaves cm null, so the model's data is not
               // replaced.
               cm = null;
            }
         }
      } else {
         try {
            cm = new ChartDataParser(new StringBufferInputStream(baseParam));
         } catch (Exception e) {
            cm = null;
         }
      }

      if (cm != null) {
         this.model.setModel(cm);
      }

      this.model.setInverted(JCChart.getConverter().getBoolean(chart.getParam(param + ".isInverted"), this.model.isInverted()));
      this.model.setPlotType(JCChart.getConverter().getIntFromTable(chart.getParam(param + ".chartType"), "chart type", ChartData.TYPE_NAMES, ChartData.typeCodes, this.model.getPlotType()));
      this.model.setShowLegend(JCChart.getConverter().getBoolean(chart.getParam(param + ".isShowingInLegend"), this.model.getShowLegend()));
      this.model.setShowValues(JCChart.getConverter().getBoolean(chart.getParam(param + ".isShowing"), this.model.getShowValues()));
      this.model.setChartLabelsEnabled(JCChart.getConverter().getBoolean(chart.getParam(param + ".autoLabel"), this.model.getChartLabelsEnabled()));
      this.model.setEnabled(JCChart.getConverter().getBoolean(chart.getParam(param + ".bufferPlotData"), this.model.isEnabled()));
      this.model.setIncrementalDraw(JCChart.getConverter().getBoolean(chart.getParam(param + ".fastUpdate"), this.model.isIncrementalDraw()));
      this.model.setVisible(JCChart.getConverter().getBoolean(chart.getParam(param + ".drawFrontPlane"), this.model.isVisible()));
      this.model.setColor(JCChart.getConverter().getColor(chart.getParam(param + ".outlineColor"), this.model.color));
      this.model.setMissingValue(JCChart.getConverter().getDouble(chart.getParam(param + ".holeValue"), this.model.getMissingValue()));
      // fileParam is reused here to hold the point labels.
      fileParam = chart.getParam(param + ".pointLabels");
      if (fileParam != null) {
         this.model.setLabels(JCChart.getConverter().getStringArray(fileParam));
      }

      this.model.getXAxis().loadParams(param + ".xaxis", chart);
      this.model.getYAxis().loadParams(param + ".yaxis", chart);
      ActionAxisFactory factory = new ActionAxisFactory();
      // Axis parameters are loaded into the current axes first; configureAxis then receives those
      // axes, and its result replaces each one.
      this.model.setXAxis(factory.configureAxis(chart, chart.getParam(param + ".xaxis"), this.model.getXAxis()));
      this.model.setYAxis(factory.configureAxis(chart, chart.getParam(param + ".yaxis"), this.model.getYAxis()));

      for(int i = 0; i < this.model.getDataSetCount(); ++i) {
         // Series prefixes are one-based: data set 0 reads prefix.series1.
         this.model.getDataSet(i).loadFrom(param + ".series" + (i + 1), chart);
      }

      // Uses the plot type just loaded above; other types load no helper.
      switch(this.model.getPlotType()) {
      case 5:
         this.model.getAreaHelper().loadFrom(param + ".Hilo", chart);
         break;
      case 6:
         this.model.getHiloHelper().loadFrom(param + ".HLOC", chart);
         break;
      case 7:
         this.model.getHiloOpenCloseHelper().loadFrom(param + ".Candle", chart);
         break;
      case 9:
         this.model.getStackHelper().loadFrom(param + ".Bar", chart);
         break;
      case 11:
         this.model.getCandleHelper().loadFrom(param + ".Pie", chart);
      }

   }
}
