package unnamed;

import java.io.Serializable;

/**
 * This class syncs the table model with the series information in ChartData. The model's columns
 * are taken in pairs: an even column holds the X values and the following odd column the Y values
 * of one series.
 */
public class SeriesModelEditor extends PlotFactory implements Serializable {

  public SeriesModelEditor(ChartData dataModel) {
    super(dataModel);
  }

  /**
   * Sets the all the series at once from a table model. Table model must have even number columns.
   *
   */
  public void setAllSeries(TableModel model) {

    DataSeries2[] sets;
    double[] xValues, yValues;
    DataSeries2 set;
    int newCount;
    int j;
    boolean updating;
    DataSeries2[] oldSets;
    int modelColumns;

    modelColumns = model.getColumnCount();
    // Fewer than two columns cannot form an X/Y pair, so all series are cleared.
    if (modelColumns < 2)
      model = null;

    if (model != null) {
      // A trailing odd column is ignored: 5 columns give 2 series.
      newCount = modelColumns / 2;
      oldSets = chartData.getDataSets();
      sets = new DataSeries2[newCount];
    } else {  // model == null
      sets = null;
      oldSets = chartData.getDataSets();
      newCount = 0;
    }

    // create series out of table model
    updating = chartData.isUpdating();
    // The earlier updating state is kept and restored at the end, so an outer batch update is not
    // ended early.
    chartData.setUpdating(true);
    chartData.setValues((double[])null);

    if (model != null) {
      // Stopping before the last column ensures column i + 1 exists for the Y values.
      for (int i = 0; i < modelColumns - 1; i += 2) {
        j = i / 2;  // index on model is twice as big
        // The model's getRow is indexed by column here.
        xValues = chartData.toDoubleArray(model.getRow(i));
        yValues = chartData.toDoubleArray(model.getRow(i + 1));

        // Existing series are reused and given new values; old series beyond the new count are not
        // carried into the new array.
        if (j < oldSets.length) {
          set = oldSets[j];
          set.setXValues(xValues);
          set.setYValues(yValues);
        } else { // adding a new one
          set = new DataSeries2(xValues, yValues, chartData);
          // A new series takes its pair index as its index.
          set.setIndex(j);
        }
        sets[j] = set;
      }
    }
    chartData.setDataSets(sets);
    chartData.changed = true;
    chartData.setUpdating(updating);
  }

  public boolean setNumericValue (int column, int row, double value) {
    // make a double the proper column
    return ((CellFilter2)chartData.model).accept(column*2+1, row, new Double(value));
  }

  public void syncValueFromModel (int column, int row) {

    double newValue;

    newValue = ((Number)chartData.model.getValueAt(column, row)).doubleValue();
    DataSeries2 set = chartData.getDataSet(column / 2);  // index on model is twice as big
    // Even columns hold X values and odd columns hold Y values: column 5 is the Y array of series
    // 2.
    if (column % 2 == 0)
      set.getXValues()[row] = newValue;
    else
      set.getYValues()[row] = newValue;
    chartData.updateLabel(column, row);
  }
  public void insertValue (int column, int row) {

    DataSeries2[] sets;
    DataSeries2 set;
    double[] values;

    sets = chartData.getDataSets();
    set = sets[column / 2];  // index on model is twice as big

    if (column % 2 == 0)
      values = set.getXValues();
    else
      values = set.getYValues();
    // Example: length 4 with row 1 copies element 0, puts the model value at 1, and moves the old
    // elements 1–3 to 2–4.
    double[] newValues = new double[values.length + 1];
    if (row != 0)
      System.arraycopy(values, 0, newValues, 0, row);
    newValues[row] = ((Number)chartData.model.getValueAt(column, row)).doubleValue();
    if (row != newValues.length - 1)
      System.arraycopy(values, row, newValues, row+1, newValues.length - row - 1);
    if (column % 2 == 0)
      set.setXValues(newValues);
    else {
      set.setYValues(newValues);
      // Labels are added only with Y values, so there is one label per point of a pair.
      chartData.insertLabel(column / 2, row); // create a label
    }
  }
  public void insertValues (int column, int row, int numRows) {
    DataSeries2[] sets;
    DataSeries2 set;
    double[] values;

    sets = chartData.getDataSets();
    set = sets[column / 2];  // index on model is twice as big

    if (column % 2 == 0)
      values = set.getXValues();
    else
      values = set.getYValues();
    // A null array counts as empty when sizing the result.
    double[] newValues = new double[(values != null ? values.length : 0) + numRows];
    if (row != 0)
      System.arraycopy(values, 0, newValues, 0, row);
    for (int i = 0; i < numRows; i++)
      newValues[row+i] = ((Number)chartData.model.getValueAt(column, row+i)).doubleValue();
    // The tail after the inserted block is copied only when the insert is not at the end.
    if (row != newValues.length - numRows)
      System.arraycopy(values, row, newValues, row+numRows, newValues.length - row - numRows);
    if (column % 2 == 0)
      set.setXValues(newValues);
    else {
      set.setYValues(newValues);
      for (int i = 0; i < numRows; i++)
        chartData.insertLabel(column / 2, row + i); // create a label
    }
  }
  /**
   * removes a single point on a series.
   */
  public void removeValue (int column, int row) {
    DataSeries2[] sets;
    DataSeries2 set;
    double[] values;

    sets = chartData.getDataSets();
    set = sets[column / 2];  // index on model is twice as big

    if (column % 2 == 0)
      values = set.getXValues();
    else
      values = set.getYValues();
    // values must be non-empty and row within its bounds, or the copies throw.
    double[] newValues = new double[values.length - 1];
    System.arraycopy(values, 0, newValues, 0, row);
    System.arraycopy(values, row+1, newValues, row, newValues.length - row);
    if (column % 2 == 0)
      set.setXValues(newValues);
    else {
      set.setYValues(newValues);
      // As with inserts, labels follow the Y values only.
      chartData.removeLabel(column/2, row); // remove the label
    }
  }

 /**
   * refreshes a series from the TableModel.
   */
  public void refreshSeries (int column, int row) {
    DataSeries2 set;
    double[] values;
    int seriesIndex;

    seriesIndex = column / 2;
    set = chartData.getDataSet(seriesIndex);

    // The whole column is reloaded, so row is not used.
    values = chartData.toDoubleArray(chartData.model.getRow(column));
    if (column % 2 == 0)
      set.setXValues(values);
    else
      set.setYValues(values);
  }
  public void addSeries (int column, int row) {
    DataSeries2 set;

    // An even column alone adds nothing; a series is created once its odd partner exists, using
    // the previous column as X.
    if (column % 2 != 0) {
      // an odd column completes a pair, so the previous and this column become a new series
      set = new DataSeries2(chartData.toDoubleArray(chartData.model.getRow(column-1)),
                        chartData.toDoubleArray(chartData.model.getRow(column)),
                        chartData);

      chartData.addDataSet(set);
    }
  }
  public void removeSeries (int column, int row) {
    // Both columns of a pair map to the same series index.
    chartData.removeDataSet(column / 2);
  }
  public void onRowsInserted (int column, int row) {
    super.onRowsInserted(column, row);
  }
  public void onRowsDeleted (int column, int row) {
    super.onRowsDeleted(column, row);
  }
  public void onColumnsInserted (int column, int row) {
    super.onColumnsInserted(column, row);
  }
  public void onColumnsDeleted (int column, int row) {
    super.onColumnsDeleted(column, row);
  }
  /**
   * Sets the name of the series at index 'column' from the model's column name.
   */
  public void setSeriesXValues (int column, int row) {
    chartData.getDataSet(column).setSeriesName(chartData.model.getColumnName(column));
  }
  public void setSeriesYValues (int column, int row) {
    chartData.getDataSet(column).setLabel(chartData.model.getRowName(column));
  }
  public void resetAllSeries (int column, int row) {
    // The series are replaced first so the refresh steps below work on the new data.
    setAllSeries(chartData.model);
    super.refreshStructure();
    super.refreshValues();
    super.refreshLabels();
    super.refreshAxes();
  }
}
