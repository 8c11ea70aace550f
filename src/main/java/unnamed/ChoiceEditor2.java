/*
 * Drop-down choice control that serves as a JavaBeans property editor, mapping each listed name to
 * the entry at the same index of a parallel values array. setValue picks the item whose name
 * matches a string or whose stored value is the same object, and getValue reads back the value at
 * the selected index or at the index of a name matching the typed text. The constructor registers
 * the control as its own item listener, so each selection fires a property change carrying the new
 * value to the listeners kept in a vector.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.Vector;

public class ChoiceEditor2
extends ComboBox
implements ItemChangeListener2, PropertyEditor
{
  /**
   * Read by index in getValue, so entry i belongs to item name i.
   */
  public Object values[];
  public Vector listeners;

  public ChoiceEditor2()
   {
    this( (String[])null, (Object[])null, null);
   }

  public ChoiceEditor2( String names[], Object values[], String menuTitle)
  {
    super( names, menuTitle);
    setChoices( names, values);
    addItemListener( (ItemChangeListener2)this);
    getArrowButton().setInsets( new Insets( 0, 2, 0, 2));
    getEditor().setInsets( new Insets( 2, 2, 2, 0));
  }

  public void setChoices( String names[], Object values[])
   {
    super.setItems( names);
    this.values = values;
    // Shows at most four rows, so six names give 4, while no names give 1.
    if( names == null)
       setVisibleRowCount( 1);
      else
       setVisibleRowCount( Math.min( names.length, 4));
   }

  public void setValue( Object value)
  {
    int index, curr;
    boolean done=false;

    if( value == null)
     {
      setText( "");
      return;
     }
    if( value instanceof String)
     {
      index = indexOfTag( (String)value);
      curr = getSelectedIndex();
      if( index >= 0 && index != curr)
       {
        setSelectedIndex( index);
        done = true;
       }
     }
    else if( value instanceof Object)
     {
      // Matched by identity, so an equal but distinct object is not found and its text is shown
      // instead.
      index = indexOfValue( value);
      curr = getSelectedIndex();
      if( index >= 0 && index != curr)
       {
        setSelectedIndex( index);
       }
      done = index >= 0;
     }
    // Reached when nothing matched or a string match was already selected. The text is then replaced
    // with the value's string form.
    if( !done)
      setText( String.valueOf( value));
    getEditor().setCaretPosition( 0);
  }

  /**
   * Get the value from the choice control.  If no value in the
   * choice value array belongs to the current selection or text,
   * null is returned.
   */
  public Object getValue()
   {
    Object value=null;
    int index = getSelectedIndex();
    // With no selection, typed text that matches an item name still yields that item's value.
    if( index < 0)
       index = indexOfTag( getText());
    if( index >= 0)
     {
      // A null values array, or one shorter than the item list, throws here, and the caught
      // exception leaves the result null.
      try { value = values[ index]; }
       catch( Exception ex) {}
     }
    return value;
   }

  public boolean isPaintable() { return false; }
  public void paintValue( Graphics g, Rectangle r) { }

  public String getJavaInitializationString() { return getSelectedText(); }

  public String getAsText() { return getJavaInitializationString(); }
  public void setAsText( String text) throws IllegalArgumentException { setValue( text); }
  public String[] getTags() { return getItems(); }

  public Component getCustomEditor() { return null; }
  public boolean  supportsCustomEditor() { return false; }

  public void addPropertyChangeListener( PropertyChangeListener listener)
   {
    if( listeners == null)
      listeners = new Vector();
    listeners.addElement( listener);
   }

  public void removePropertyChangeListener( PropertyChangeListener listener)
   {
    if( listeners == null) return;
    listeners.removeElement( listener);
   }

  public void firePropertyChange( String name, Object oldValue, Object newValue)
   {
    // AWT's own bound properties come here by name; the editor fires its value with none.
    if( name != null) { super.firePropertyChange( name, oldValue, newValue); return; }
    Vector v;

    // itemStateChanged passes a null old value, so its changes are never skipped here.
    if( oldValue != null && oldValue.equals( newValue)) return;

    synchronized( this)
     {
      if( listeners == null) return;
      // Dispatch iterates a copy, so a listener that adds or removes listeners during
      // propertyChange does not change this loop.
      v = (Vector)listeners.clone();
     }
    PropertyChange change = new PropertyChange( this, name, oldValue, newValue);
    for( int i=0; i < v.size(); i++)
       ((PropertyChangeListener) v.elementAt( i)).propertyChange( change);
   }

  /**
   * Fires a property change with the current value unless the
   * item was deselected.
   */
  public void itemStateChanged( ItemEvent e)
   {
    if( e.getStateChange() == 2) // deselected
      return;
    firePropertyChange( null, null, getValue());
   }

  public int indexOfValue( Object value)
   {
    int i;

    if( values != null)
     {
      for( i=0; i < values.length; i++)
         if( values[i] == value)
            return i;
      return -1;
     }
    return -1;
   }

  public int indexOfTag( String tag)
   {
    for( int i=0; i < getItemCount(); i++)
       if( tag.equalsIgnoreCase( (String)getItemAt( i)))
          return i;
    return -1;
   }

}
