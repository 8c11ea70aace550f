package unnamed;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

/** An editable view in the style of an AWT TextField.
  <p>
  The FontMetrics of the font are used to determine how much the text will scroll
  to the left and right of the view.
*/
public class EditableTextField extends TextComponentBase {

/** The character to display in place of characters of the text string.
  This is used for masked text fields, such as for entering passwords.
  If '\0', characters will be displayed normally.
*/
public   char		echoChar;

public  CompactVector	actionListeners = new CompactVector(0);
/**
 * Shared by all instances. It is used only to generate default names such as "textfield0" and
 * "textfield1".
 */
public static  int		instanceCount;

public  EventFilter[]	buttonSizes = {
	new EventFilter(39,16),
	new EventFilter(37,16)
	};


public	EditableTextField()
    {
    this("",20);
  }
/**	Creates a stand alone text field.

	@param text	The initial text to display in the text component.
	@param columns	The number of columns of text to be displayed.
*/
public EditableTextField( String text, int columns )
    {
    this(text, null, null);
    // columns is set after delegating, because the this(...) call must come first.
    super.columns = columns;
  }

/**	Creates a text field.

	@param text	The initial text to display in the text component.
	@param applet	The applet that owns the component
	@param name	The name of the component; a generated name is used if null.
*/
public	EditableTextField( String text, Applet applet, String name )
    {
    super(applet, name);
    setPadding(new Insets(2,2,2,2));
    if ( name == null ) setName("textfield"+(instanceCount++));
    setText(text);
  }

/**	Configures the TextField based on its attributes.
*/
public	void	configure()
    {
    super.configure();
  }


/**	Returns the characters to display, masked by the echo character if one is set.
*/
public	char[]		getChars()
    {
    if ( echoChar == '\0' ) {
      return getTextChars();
    }else{
      // The mask has textLength echo characters, so widths and hit testing measure the mask, not
      // the real text.
      char[] chs = new char[textLength];
      for (int i=0; i<textLength; i++)
        chs[i] = echoChar;
      return chs;
    }
  }

/**	Returns the string displayed in the text component,
	masked by the echo character if one is set.
*/
public	String	getDisplayText()
    {
    return new String(getChars(), 0, textLength);
  }

/**	Returns the x position of the given character index.
*/
public	int		indexToX( int index )
    {
    // Without a peer, the position is reported as 0.
    if ( !isDisplayable() ) return 0;

    computeTextArea(textArea);
    int off;
    // The index is clamped to 0..textLength.
    index = Math.max(0, Math.min(index, textLength));

    off = 0;
    char[] chs = getChars();
    // Alignment 1 centres the text, 2 right-aligns it, and any other value left-aligns it.
    // scrollOffset is not applied in the returned position.
    switch( alignment ) {
    default:
      off = 0;
      break;
    case 1:
      // For example, a 100-wide area and text 60 wide give an offset of 20.
      off = (textArea.width - fontMetrics.charsWidth(
	      chs, 0, textLength)) / 2;
      break;
    case 2:
      // Right-aligned positions are measured back from the right edge. For example, area x 10,
      // width 100 and 30 px of characters after the index give 80.
      return textArea.x + textArea.width - fontMetrics.charsWidth(
	      chs, index, textLength-index);
    }

    return textArea.x+off + fontMetrics.charsWidth(chs, 0,
              index);
  }

/**	Place the movable cursor under the specified index,
  shifting the string to ensure it is visible.

  @param index	The character index to place the cursor.
*/
public	void	setCursorIndex( int index )
    {
    if ( !isDisplayable() ) return;
    int x = indexToX(index);
    int oldOffset = scrollOffset;
    computeTextArea(textArea);
    // A zero-sized area returns before cursorIndex is updated.
    if ( textArea.width == 0 || textArea.height == 0 ) return;
    // Scrolls so the cursor sits 2 px inside the left edge, or 5 px past the right edge. For
    // example, with area x 2, width 100 and scrollOffset 0, a cursor at 120 gives scrollOffset 23.
    if ( x < scrollOffset + textArea.x )
      scrollOffset = x - textArea.x - 2;
    else if ( x > scrollOffset + textArea.x + textArea.width )
      scrollOffset = x - (textArea.x + textArea.width) + 5;
    if ( oldOffset != scrollOffset ) {
      repaint();
    }
    super.cursorIndex = index;
  }



/**	Returns the text contents of the string, or an empty string if none is set.
*/
public	String		getText()
    {
    return text == null? "": text;
  }



/** Adds an action listener to the EditableTextField.

	@param listener	The listener to receive an action event when Enter is pressed.
*/
public	void	addActionListener( GraphListenerSource listener )
    {
    actionListeners.addUnique(listener);
  }

public final int	drawSegment( Graphics g, String s, int x, int y )
    {
    g.drawString(s, x, y);
    return fontMetrics.stringWidth(s);
  }

/**	Paints the editable area of the style.
*/
public	void	paintComponent( Graphics g )
    {
    drawText(g, scrollOffset, getDisplayText(), getTextBounds(), alignment, fontMetrics, isEnabled(),
	getForeground(), getBackground(), selectedForeground, selectedBackground, selectionStart, selectionEnd);

    setPainted(true);
  }


public void drawText( Graphics g, int offset, String str,
     Rectangle bounds, int justifiedAt, FontMetrics fm, boolean enabled, Color fg, Color bg, Color sfg, Color sbg, int selStart, int selEnd)
    {
    // Shifts drawing left by the scroll offset. The translate at the end undoes it, so every
    // branch must reach that line.
    g.translate(-offset, 0);
    int start = bounds.x;
    switch( justifiedAt ) {
    case 1:
      start += (bounds.width - fm.stringWidth(str)) / 2;
      break;
    case 2:
      start += bounds.width - fm.stringWidth(str);
      break;
    }
    int descent = fm.getHeight() - fm.getAscent();
    // This works out to bounds.y plus the ascent, the text baseline.
    int yPos = bounds.y+fm.getHeight()-descent;

    // The disabled state uses isEnabled(), not the enabled argument, and it draws no selection.
    if ( ! isEnabled() ) {
      Color saved = g.getColor();
      g.setColor(Color.lightGray.darker().darker());
      g.drawString(str, start, yPos);

      g.setColor(saved);
    }else if ( selStart != selEnd ) {
      // Draw the selected part in inverted colors.
      if ( selStart > 0 ) {
        // Segments are drawn left to right, with start advanced by each segment's width.
        start += drawSegment(g, str.substring(0, selStart), start, yPos);
      }

      // The highlight is placed with indexToX, which includes the area origin and alignment, and
      // it fills the component's full height.
      int lastX = indexToX(selStart);
      int w = fm.charsWidth(
        getChars(), selStart, selEnd-selStart);
      g.setColor( sbg != null? sbg: fg );
      g.fillRect(lastX, 0, w, size().height);

      g.setColor( sfg != null? sfg: bg );
      start += drawSegment(
          g, str.substring(selStart, selEnd), start,
        yPos);
      g.setColor(getForeground());

      start += drawSegment(g, str.substring(selEnd), start, yPos);
    }else{
      g.drawString(str, start, yPos);
    }
    g.translate(offset, 0);
  }

  /** Determine which character index a point lies under.
    If the point is past the end of the text, the length of the text
    is returned.
  */
public  int getIndexAt( int x, int ycoor )
    {
    computeTextArea(textArea);
    return findIndex(x, ycoor, getChars(), fontMetrics, textArea, scrollOffset);
  }

public  int findIndex(
          int x, int ycoor, char[] cs,
            FontMetrics fm,
            Rectangle bounds,
          int offset )
    {
    int[] widths = fm.getWidths();
    size();
    int pos = 0;
    int idx = 0;
    int n = cs.length;

    switch( alignment ) {
    case 1:
      pos = x - (bounds.x + (bounds.width -
        fm.charsWidth(cs, 0, n)) / 2 - offset);
      break;
    case 2:
      pos = x - (bounds.x + bounds.width -
        fm.charsWidth(cs, 0, n) - offset);
      break;
    default:
      pos = x - (bounds.x - offset);
      break;
    }

    while ( idx < n ) {
      // Characters within the widths table use it, and others are measured with charWidth.
      int w = cs[idx] < widths.length ? widths[cs[idx]] : fm.charWidth(cs[idx]);
      // For example, with a character 8 wide and pos 5, whole-character mode stops at this index,
      // while half mode (5 >= 4) moves past it.
      if ( hitWholeChar ) {
        if ( pos < w )
            break;
      }else{
        if ( pos < w/2 )
            break;
      }

      pos -= w;
      idx++;
    }

    // A point past the end returns cs.length.
    return idx;
  }

public  void fireActionEvent( Event triggerEvent )
    {
    String dt = getText();
    // A null trigger is replaced by an Event with id 0 and the text as its argument.
    if ( triggerEvent == null )
        triggerEvent = new Event(this, 0, dt);
    ModifiedActionEvent event = new ModifiedActionEvent(this, triggerEvent.id, dt, triggerEvent.modifiers);
    for (int i = 0; i < actionListeners.size(); i++)
      ((GraphListenerSource)actionListeners.elementAt(i)).addGraphListener(event);
  }

  /**	Fires an action event when Enter is pressed.
  */
public boolean keyDown( Event evt, int key )
    {
    // Enter is consumed after firing. Every other key goes to the superclass.
    if ( key == '\n' ) {
      fireActionEvent(evt);
      return true;
    }else{
      return super.keyDown(evt, key);
    }
  }

/**	Determine the size of the given string value in the style's font.

	@return The width and height of the string.
*/
public  Dimension getItemSize( ChartStyle ds, Object value )
    {
    FontMetrics fm = ds.getFontMetrics2();
    // The value must be a String, or the cast throws.
    String s = (String)value;
    return new Dimension( fm.stringWidth(s),
        fm.getHeight() );
  }
public  void startEditing( Margins evt, ChartStyle ds, String editValue )
    {
    char[] cs = new char[editValue.length()];
    editValue.getChars(0, editValue.length(), cs, 0);
    // The offset is 0, so the hit test ignores scrolling.
    int index = findIndex(evt.getLeft(), evt.getBottom(),
        cs, ds.getFontMetrics2(),
      ds.getBounds(), 0);
    setCaretPosition(index);
  }
public EventFilter[] getColumnInfos() { return buttonSizes; }
}
