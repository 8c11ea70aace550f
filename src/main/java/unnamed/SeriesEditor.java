/*
 * Keeps chart data in step with a table model: model row 0 supplies the x values shared by the
 * chart, and each later row r supplies the y values of data set r-1. setAllSeries rebuilds
 * everything from the model, while the per-cell methods, called with a row and column, copy one
 * value or one row into the matching array, grow or shrink it, or add and remove a data set.
 * resetAllSeries runs the full rebuild and then has PlotFactory refresh structure, values, labels
 * and axes.
 */
package unnamed;

import java.io.Serializable;

public class SeriesEditor
extends PlotFactory
implements Serializable
{

  /** The chart data, the one PlotFactory keeps as chartData. */
  public ChartData data;

  public SeriesEditor( ChartData d)
  {
    super( d);
    data = d;
  }

  public void setAllSeries( TableModel vector)
  {
    int n;
    DataSeries2[] newsets;

    n = vector.getColumnCount();
    // A count below 2 drops the model, so the x values and the data sets are both set to null.
    if( n < 2) vector = null;
    // One data set per count beyond the first, read from rows 1 to n-1, so n = 4 gives three sets.
    newsets = (vector != null) ? new DataSeries2[n-1] : null;
    DataSeries2 oldsets[] = data.getDataSets();
    boolean update = data.isUpdating();
    // The updating flag is forced on while values and sets are replaced, then restored to the
    // caller's state at the end.
    data.setUpdating( true);

    if( vector != null)
      data.setValues( data.toDoubleArray( vector.getRow( 0)));
    else
      data.setValues( (double[])null);
    if( vector != null)
      for( int i=0; i < n-1; i++)
       {
        double values[] = data.toDoubleArray( vector.getRow( i+1));
        DataSeries2 ds;
        // Existing data sets are reused with their x values cleared; only sets beyond the old
        // count are created, and old sets past n-1 are left out of the new array.
        if( i < oldsets.length)
         {
          ds = oldsets[i];
          ds.setXValues( (double[])null);
          ds.setYValues( values);
         }
        else
         {
          ds = new DataSeries2( (double[])null, values, data);
          ds.setIndex( i);
         }
        newsets[i] = ds;
       }
    data.setDataSets( newsets);
    data.changed = true;
    data.setUpdating( update);
  }

  public boolean setNumericValue( int row, int column, double value )
  {
    // The row is shifted by one before it reaches the model's filter, so row 0 here is model row
    // 1.
    return ((CellFilter2)data.model).accept( row+1, column,
                                            new Double( value));
  }

  public void syncValueFromModel( int row, int column)
  {
    double value=0;

    value = ((Number)data.model.getValueAt( row, column)).doubleValue();
    // Writes into the array returned by the getter, so the chart's own array changes in place.
    if( row == 0)
      data.getValues()[ column] = value;
    else
      data.getDataSet( row-1).getYValues()[ column] = value;
    data.updateLabel( row, column);
  }

  public void insertValue( int row, int column)
  {
    double oldvalues[];
    double values[];

    if( row == 0)
      oldvalues = data.getValues();
    else
      oldvalues = data.getDataSets()[row-1].getYValues();
    // Inserting at column 1 into [a, b, c] builds [a, new, b, c]: the first copy takes one element
    // and the second copies the remaining two one slot later.
    values = new double[ oldvalues != null ? oldvalues.length+1 : 1];

    if( column != 0)
      System.arraycopy( oldvalues, 0, values, 0, column);
    values[ column] = ((Number)data.model.getValueAt( row, column)).doubleValue();
    if( column != values.length-1)
      System.arraycopy( oldvalues, column, values, column+1, values.length-column-1);
    if( row == 0)
      data.setValues( values);
    else
     {
      data.getDataSets()[row-1].setYValues( values);
      data.insertLabel( row-1, column);
     }
  }

  public void insertValues( int row, int column, int count)
  {
    double oldvalues[];
    double values[];

    if( row == 0)
      oldvalues = data.getValues();
    else
      oldvalues = data.getDataSets()[row-1].getYValues();
    // Same shifting as insertValue for count cells, so column 1 and count 2 on [a, b, c] give [a,
    // n1, n2, b, c].
    values = new double[ oldvalues != null ? oldvalues.length+count : count];

    if( column != 0)
      System.arraycopy( oldvalues, 0, values, 0, column);
    for( int i=0; i < count; i++)
      values[ column+i] = ((Number)data.model.getValueAt( row, column+i)).doubleValue();
    if( column != values.length-count)
      System.arraycopy( oldvalues, column, values, column+count, values.length-column-count);
    if( row == 0)
      data.setValues( values);
    else
      data.getDataSets()[row-1].setYValues( values);
  }

  public void removeValue( int row, int column)
  {
    double oldvalues[];
    double values[];

    if( row == 0)
      oldvalues = data.getValues();
    else
      oldvalues = data.getDataSets()[row-1].getYValues();
    // Needs an existing array; removing column 1 from [a, b, c] gives [a, c].
    values = new double[ oldvalues.length-1];

    System.arraycopy( oldvalues, 0, values, 0, column);
    System.arraycopy( oldvalues, column+1, values, column, values.length-column);
    if( row == 0)
      data.setValues( values);
    else
     {
      data.getDataSets()[row-1].setYValues( values);
      data.removeLabel( row-1, column);
     }
  }

  public void refreshSeries( int row, int column)
  {
    double values[];

    values = data.toDoubleArray( data.model.getRow( row));
    if( row == 0)
      data.setValues( values);
    else
      data.getDataSet( row-1).setYValues( values);
  }

  public void addSeries( int row, int column)
  {
    DataSeries2 ds;
    double values[];

    if( row == 0) return; // x-values row is not a data set
    values = data.toDoubleArray( data.model.getRow( row));
    ds = new DataSeries2( (double[])null, values, data);
    data.addDataSet( ds);
  }

  public void removeSeries( int row, int column)
  {
    if( row == 0) return; // x-values row is not a data set
    data.removeDataSet( row-1);
  }

  public void onRowsInserted( int row, int column)
  {
    super.onRowsInserted( row, column);
  }

  public void onRowsDeleted( int row, int column)
  {
    super.onRowsDeleted( row, column);
  }

  public void onColumnsInserted( int row, int column)
  {
    super.onColumnsInserted( row, column);
  }

  public void onColumnsDeleted( int row, int column)
  {
    super.onColumnsDeleted( row, column);
  }

  public void setSeriesXValues( int row, int column)
  {
    if( row == 0) return; // x-values row is not a data set
    data.getDataSet( row-1).setSeriesName( data.model.getColumnName( row));
  }

  public void setSeriesYValues( int row, int column)
  {
    if( row == 0) return; // x-values row is not a data set
    data.getDataSet( row-1).setLabel( data.model.getRowName( row));
  }

  public void resetAllSeries( int row, int column)
  {
    // Labels and styles are refreshed only after setAllSeries has rebuilt the values and sets.
    setAllSeries( data.model);
    super.refreshStructure();
    super.refreshValues();
    super.refreshLabels();
    super.refreshAxes();
  }

}
