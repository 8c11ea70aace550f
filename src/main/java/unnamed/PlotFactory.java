package unnamed;

import java.io.Serializable;

/**
 * Keeps a ChartData's series in step with its table model. ChartData hands each change of the
 * model (rows, columns, cells or series inserted, removed or updated) to its helper, which the
 * subclass applies to the series. The model's rows are the subclass's columns (model.getRow(i)
 * gives the values of column i).
 */
public abstract class PlotFactory implements Serializable {
    public ChartData chartData;

    public PlotFactory(ChartData chartData) {
        this.chartData = chartData;
    }

    /** The helper for a model (its columns taken in X/Y pairs), with the series built from it. */
    public static PlotFactory create(ChartData data, TableModel model) {
        PlotFactory helper = new SeriesModelEditor(data);
        helper.setAllSeries(model);
        return helper;
    }

    public abstract void setAllSeries(TableModel model);

    public abstract boolean setNumericValue(int column, int row, double value);

    public abstract void syncValueFromModel(int column, int row);

    public abstract void insertValues(int column, int row, int numRows);

    public abstract void removeValue(int column, int row);

    public abstract void refreshSeries(int column, int row);

    public abstract void addSeries(int column, int row);

    public abstract void removeSeries(int column, int row);

    public abstract void setSeriesXValues(int column, int row);

    public abstract void setSeriesYValues(int column, int row);

    public void setModel(TableModel model) {
        setAllSeries(model);
        refreshStructure();
    }

    /** False when the model refuses the value for that series and point. */
    public boolean acceptsValue(int series, int index, double value) {
        if (!(chartData.model instanceof CellFilter2)) {
            return true;
        }
        return setNumericValue(series, index, value);
    }

    // rows of the model: columns of values
    public void insertRows(int count, int start) {
        for (int i = start; i < start + count; i++) {
            addSeries(i, 0);
        }
        onRowsInserted(count, start);
    }

    public void removeRows(int count, int start) {
        for (int i = start + count - 1; i >= start; i--) {
            removeSeries(i, 0);
        }
        onRowsDeleted(count, start);
    }

    public void updateRows(int count, int start) {
        for (int i = start; i < start + count; i++) {
            refreshSeries(i, 0);
        }
        refreshValues();
    }

    // columns of the model: points of every series; the model counts its rows by getColumnCount,
    // as setAllSeries reads them (getRowCount is a parsed file's type)
    public void insertColumns(int count, int start) {
        for (int c = 0; c < chartData.model.getColumnCount(); c++) {
            insertValues(c, start, count);
        }
        onColumnsInserted(count, start);
    }

    public void removeColumns(int count, int start) {
        for (int c = 0; c < chartData.model.getColumnCount(); c++) {
            for (int i = 0; i < count; i++) {
                removeValue(c, start);
            }
        }
        onColumnsDeleted(count, start);
    }

    public void updateColumns(int count, int start) {
        updateRange(0, start, count);
    }

    /** Points start to start + count - 1 of every series take the model's values. */
    public void updateRange(int from, int start, int count) {
        for (int c = from; c < chartData.model.getColumnCount(); c++) {
            for (int i = start; i < start + count; i++) {
                syncValueFromModel(c, i);
            }
        }
        refreshValues();
    }

    // cells: count is the model row, start the column of the one cell
    public void insertCells(int count, int start) {
        insertValues(count, start, 1);
    }

    public void removeCells(int count, int start) {
        removeValue(count, start);
    }

    public void updateCells(int count, int start) {
        syncValueFromModel(count, start);
        refreshValues();
    }

    // series: removeSeries(column, row) removes one; the others take their names
    public void insertSeries(int count, int start) {
        addSeries(count, start);
    }

    public void updateSeries(int count, int start) {
        for (int i = start; i < start + count && i < chartData.getDataSetCount(); i++) {
            setSeriesXValues(i, 0);
            setSeriesYValues(i, 0);
        }
        refreshLabels();
    }

    public void reloadRange(int count, int start) {
        setModel(chartData.model);
    }

    public void clearRows() {
        setModel(chartData.model);
    }

    public void clearColumns() {
        clearRows();
    }

    public void clearCells() {
        clearRows();
    }

    public void clearSeries() {
        clearRows();
    }

    public void onRowsInserted(int count, int start) {
        refreshStructure();
    }

    public void onRowsDeleted(int count, int start) {
        refreshStructure();
    }

    public void onColumnsInserted(int count, int start) {
        refreshValues();
    }

    public void onColumnsDeleted(int count, int start) {
        refreshValues();
    }

    public void refreshStructure() {
        chartData.setChanged(true, 162);
    }

    public void refreshValues() {
        chartData.setChanged(true, 34);
    }

    public void refreshLabels() {
        chartData.setChanged(true, 32);
    }

    public void refreshAxes() {
        chartData.setChanged(true, 2);
    }
}
