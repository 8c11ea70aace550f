/*
 * A list view used by a ComboBox that records whether the pointer is outside it and whether its
 * colors or font were set explicitly. The mouse handlers keep the outside flag current, and
 * repaintIfOutside reads it to close the owner's popup when the owner's style is nonzero.
 */
package unnamed;

import java.awt.Color;
import java.awt.Event;
import java.awt.Font;

public class ConfigurableCanvas extends ListView {

public ComboBox	owner;
public boolean		outside = true;
/**
 * These flags become true on the first call to the matching setter and are never reset by this
 * class.
 */
public boolean		backgroundSet = false;
public boolean		foregroundSet = false;
public boolean		fontSet = false;

public  ConfigurableCanvas( ComboBox owner )
    {
    this.owner = owner;

    // Starts as inside, so repaintIfOutside does not close the popup before a mouse move or exit
    // updates the flag.
    outside = false;
    setCanvas( new FocusAwareCanvas(this) );

    // Forward mouse events from all parts of the list.
    ListScrollBar i = getVerticalScrollBar();
    ListScrollBar arrows = getHorizontalScrollBar();
    MouseEventForwarder m = new MouseEventForwarder(this);
    addMouseMotionListener(m);
    getViewport().addMouseMotionListener(m);
    i.addMouseMotionListener(m);
    i.firstArrow.addMouseMotionListener(m);
    i.secondArrow.addMouseMotionListener(m);
    arrows.addMouseMotionListener(m);
    arrows.firstArrow.addMouseMotionListener(m);
    arrows.secondArrow.addMouseMotionListener(m);

    addMouseListener(m);
    getViewport().addMouseListener(m);
    i.addMouseListener(m);
    i.firstArrow.addMouseListener(m);
    i.secondArrow.addMouseListener(m);
    arrows.addMouseListener(m);
    arrows.firstArrow.addMouseListener(m);
    arrows.secondArrow.addMouseListener(m);
  }

public void	setBackground( Color bg )
    {
    super.setBackground(bg);
    backgroundSet = true;
  }
public void	setForeground( Color fg )
    {
    super.setForeground(fg);
    foregroundSet = true;
  }
public void	setFont( Font f )
    {
    super.setFont(f);
    fontSet = true;
  }

// Closes the owner's popup when the mouse is outside this canvas.
public void	repaintIfOutside()
    {
    if ( owner.style != 0 && outside ) {
      owner.closePopup();
    }
  }

public boolean mouseMove( Event evt, int x, int y )
    {
    // Updates the flag from the current point on every move, not only on enter and exit.
    outside = ! inside(x, y);
    return super.mouseMove(evt, x, y);
  }

public boolean	mouseEnter( Event evt, int x, int y )
    {
    outside = false;
    return super.mouseEnter(evt, x, y);
  }

public boolean	mouseExit( Event evt, int x, int y )
    {
    outside = true;
    return super.mouseExit(evt, x, y);
  }
}
