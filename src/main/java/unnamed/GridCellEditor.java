package unnamed;

import java.awt.Component;
import java.io.Serializable;

/**
 * The interface to a grid cell editor.
 */
public interface GridCellEditor extends Subscribable, Serializable {

  /**
   * Starts editing in a cell.
   */
  public abstract void startEditing (Margins bounds, ChartStyle cellBounds, Object trigger);
  
  /**
   * Returns the editor's container for inserting into the vTable.
   */
  public abstract Component getEditorComponent ();
  
  /**
   * Returned as Object, so callers must cast to whatever type the implementation holds.
   */
  public abstract Object getEditorValue ();

  /**
   * If true the cell can be edited.
   */
  public abstract boolean isCellEditable ();

  public abstract boolean shouldSelectCell ();

  /**
   * Stops editing and shuts down the container.
   */
  public abstract void stopEditing ();

  public EventFilter[] getColumnInfos();
}
