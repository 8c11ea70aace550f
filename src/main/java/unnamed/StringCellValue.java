/*
 * Holds one JCString cell value and converts other input into a JCString using the owner view.
 */
package unnamed;

import jclass.table3.JCStringCellEditor;
import jclass.table3.JCStringCellRenderer;
import jclass.util.JCString;

/**
 * Cell value holding a JCString, with a shared string cell editor and
 * renderer.
 */
public class StringCellValue
implements DataSource
{

  public JCString value;
  public GridView owner;

  public static JCStringCellEditor cellEditor = new JCStringCellEditor();
  public static JCStringCellRenderer cellRenderer = new JCStringCellRenderer();


  public StringCellValue()
  {
    // Each construction replaces the static editor shared by all instances.
    cellEditor = new JCStringCellEditor ();
  }

  public GridCellEditor getRange()
  {
    return cellEditor;
  }

  public ItemPainter getSeries()
  {
    return cellRenderer;
  }

  public Object getValue()
  {
    return value;
  }

  public void setValue( Object input)
  {
    if( input instanceof JCString )
    {
      value = (JCString)input;
    }
    else if( owner != null && input != null)
    {
        // Input that is not a JCString is converted through its text only when an owner is set;
        // null input or a missing owner leaves the value unchanged.
        value = JCString.a( owner, (input instanceof String) ?
                                       (String)input : input.toString() );

    }
  }
}
