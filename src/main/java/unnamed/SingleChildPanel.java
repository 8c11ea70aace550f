package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Panel;

/**  A panel holding at most one child, whose preferred size becomes the panel's.
  */
public class SingleChildPanel extends Panel {

  /**
   * The single child. Every add overload removes the previous child before adding the new one.
   */
  public Component child;

/**  Creates a new single-child panel.
  */
public	SingleChildPanel()
    {
    // With no layout manager, the child is positioned only by reshape, addNotify and the shift
    // methods.
    setLayout(null);
  }

/**  Adds the specified component to this container, replacing any previous child.
  */
public Component add( Component comp )
    {
    if ( child != null ) remove(child);
    child = comp;
    return super.add(comp);
  }

/**  Adds the specified component to this container, replacing any previous child.
  */
public Component add( String name, Component comp )
    {
    if ( child != null ) remove(child);
    child = comp;
    return super.add(name, comp);
  }

/**  Adds the specified component to this container, replacing any previous child.
  */
public Component add( Component comp, int index )
    {
    if ( child != null ) remove(child);
    child = comp;
    return super.add(comp, index);
  }

/**  Adds the specified component to this container, replacing any previous child.
  */
public void add( Component comp, Object complicates )
    {
    if ( child != null ) remove(child);
    child = comp;
    super.add(comp, complicates);
  }

/**  Adds the specified component to this container, replacing any previous child.
  */
public void add( Component comp, Object complicates, int index )
    {
    if ( child != null ) remove(child);
    child = comp;
    super.add(comp, complicates, index);
  }

/**  Determines the preferred size of this container.
  */
public Dimension preferredSize()
    {
    return (child != null)? BaseComponent2.preferredSizeOf(child): super.preferredSize();
  }

/**  Moves and resizes this component. The new location of the top-left
  *  corner is specified by x and y, and the new size is specified by width and height.
  */
public void	reshape( int x, int y, int width, int height )
    {
    synchronized( this ) {
      // Unchanged bounds return early, so the child is not resized again.
      if ( x == location().x && y == location().y && width == size().width && height == size().height ) {
        return;
      }
    }
    super.reshape(x, y, width, height);
    // The child grows to at least the panel's size but never shrinks below its own size. For
    // example, a 100x50 panel and an 80x200 child give a 100x200 child.
    if ( child != null )
      child.resize(Math.max(width,child.size().width), Math.max(height,child.size().height));
  }

/**	Creates the peer and sizes the child to its preferred size. */
public void addNotify()
    {
    super.addNotify();
    // Once the peer exists, the child is set to its preferred size.
    if ( child != null )
      child.resize(BaseComponent2.preferredSizeOf(child).width, BaseComponent2.preferredSizeOf(child).height);
  }

/**
 * The argument is a scroll amount: shiftChildX(30) puts the child's left edge at -30 and keeps its
 * y.
 */
public void	shiftChildX( int x )
    {
    if ( child != null ) {
      child.move(-x, child.location().y);
    }
  }

/**
 * Same as shiftChildX for the vertical axis: y becomes -y and x is kept.
 */
public void	shiftChildY( int y )
    {
    if ( child != null ) {
      child.move(child.location().x, -y);
    }
  }

}
