package unnamed;

import java.applet.Applet;
import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * A slider with a draggable thumb, optional tick marks and
 * optional start/end labels.
 */
public class Slider extends BasePanel
  implements SliderInterface {

  // value range
  public int orientation = -999; // 0 = horizontal, 1 = vertical
  public int value;
  public int extent;
  public int minimum;
  public int maximum = 100;

  public OverlayPanel thumb;
  public int width, height, thickness = 21, thumbThickness = 11;
  public int trackLength, thumbLength, tickCount;
  public int trackStart;
  /**
   * Computed once from the default sizes, min(21, 11) = 11; later changes to thickness or
   * thumbThickness do not update it.
   */
  public int thumbSize = Math.min( thickness, thumbThickness);
  /**
   * ceil(11 / 2.0) = 6 with the defaults; used to place the last tick mark.
   */
  public int halfThumbSize = (int) Math.ceil( thumbSize / 2.0);

  public GridPanel startLabel, endLabel;

  public CompactVector listeners = new CompactVector(0);

  public int pageIncrement = 10, unitIncrement = 10;

  /**
   * Both in milliseconds of Event.when; lastEventTime is shared by the press throttle and the drag
   * throttle.
   */
  public long dragDelay, lastEventTime;

  /**
   * -999 in pressPosition means no drag is in progress; isDragging tests only this field.
   */
  public int pressPosition = -999;
  public int pressValue = -999;

  public static int instanceCount;

  public boolean paintTicks = true;

  /**
   * Creates an horizontal slider with range 0..100 and initial value of 0,
	 * label tick marks, and no start/end labels.
   */
  public Slider() {
    this( 0, null, null); // horizontal
  }

  /**
   * Creates a slider with the specified orientation, initial value,
   * minimum, and maximum.
   * @param o the orientation
   * @param value the initial value
   * @param min the minimum value
   * @param max the maximum value
   */
  public Slider( int o, int value, int min, int max) {
    this( o, null, null);
		setValues( value, min, max);
  }

  /**
   * Creates a slider with the specified orientation,
   * applet, and name.
   * @param o the orientation
   * @param applet the owner applet for parameter settings, etc.
   * @param name the component name, or null for a generated one
   */
  public Slider( int o, Applet applet, String name) {
    super( applet, name);

    if ( name == null) {
      // Generated names run slider0, slider1, ...; the counter is shared by all instances and
      // advances only when no name is given.
      name = new StringBuffer("slider").append( instanceCount++).toString();
      setName( name);
    }

    // The override below ignores the manager; children are placed by layout().
    setLayout( null);
    // orientation starts at -999, which matches no orientation, so this first call always assigns.
    setOrientation(o);

    opaque = true;
    add( thumb = new ThumbButton( this));

    if ( this.getClass().getName().equals("unnamed.Slider")) {
      initApplet(applet);
    }

		// Mouse, motion and key events are enabled; BasePanel hands them to mouseDown, mouseDrag
		// and keyDown.
		enableEvents( AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
  }

  /**
   * Initialize the slider.
   */
  public void configure() {
    super.configure();
    AxisLabelConfigurer.configureAxis( this);
  }

  /**
	 * Sets the slider's <code>value</code>, <code>minimum</code>, and
	 * <code>maximum</code>, and resets the <code>extent</code>.
  * @param newValue the value of the slider
   * @param newMin the minimum value of the slider
   * @param newMax the maximum value of the slider
   */
  public void setValues( int newValue, int newMin, int newMax) {
		int oldIncrement = 0;
		synchronized ( this) {
      // unitIncrement holds the extent only while layout() runs, and the old value is restored
      // afterwards.
      oldIncrement = unitIncrement;
      minimum = newMin;
      maximum = newMax;
      extent = 0;
      // A reversed range collapses to newMin when the value is clamped, e.g. (50, 10, 5) gives
      // value 10.
      if ( newMax < newMin) { // no range.
        newMax = newMin;
      }
      extent  = Math.min( newMax - newMin, extent);
      value = Math.min(Math.max(newMin,  newValue), newMax - extent);
      extent  = extent;
      unitIncrement = extent;
    }
    // Runs outside the lock; layout recomputes extent from the thumb size and shifts maximum to
    // match.
    layout(); // resize thumb to fit track, etc.
		synchronized ( this) {
      unitIncrement = oldIncrement;
    }
  }

  /**
   * Sets orientation of the slider.
   * @param o the new orientation
   */
  synchronized public void setOrientation( int o) {
    AttributeValidator.validate(o, "orientation", new int[] {0, 1});
    // Setting the same orientation again is a no-op, and a change does not re-layout.
    if ( orientation == o) {
      return;  //ignore
    }
    orientation = o;
  }

  /**
   * Returns the slider's current value.
   * @return the slider's current value
   */
  public int getValue() {
    return value;
  }

  /**
	 * Ensures that the value of the slider is within the range: <code>minimum</code>
	 * to <code>maximum</code> - <code>extent</code>.
   */
  public int clampValue( int val) {
    // Keeps the value in [minimum, maximum - extent], e.g. 0..100 with extent 10 maps 150 to 90
    // and -5 to 0. When maximum - extent is below minimum, the upper bound wins.
    return Math.min( Math.max( minimum,  val), maximum - extent);
  }

  /**
   * Changes the slider's value.
   * @param newValue what the new value of the slider should be
   */
  public void updateValue( int newValue) {
    // Moves the thumb without telling listeners.
    boolean valid = false;
    synchronized ( this) {
      int newVal = clampValue( newValue);
      if ( newVal != value) {
        value = newVal;
        valid = true;
      }
    }
    if ( valid) {
      // Runs outside the lock.
      moveThumb();
    }
  }

  /**
	 * Sets the slider's value to <I>n</I>.  If <code>notify</code>
   * is true, the listeners are told of the change.
   * @param n the new value for the slider
   * @param notify <code>true</code> to notify the listeners
   * @see #getValue
   */
  public void setValue( int n, boolean notify) {
    // Every call is reported as change kind 605.
    setValueAndNotify( n, 605, notify);
  }

  /**
   * Sets the slider's value to <I>n</I>.  Notification won't be
   * sent to the listeners if <I>n</I> equals the slider's current
   * value.
	 * <code>id</code> is used if any events get fired.
   * @param n the new value for the slider
	 * @param id the kind of change (601 to 605)
	 * @param notify <code>true</code> to notify the listeners
   * @see #getValue
   */
  public void setValueAndNotify( int n, int id, boolean notify) {
    // Map the change kind to the event type.
    switch ( id) {
      // Ids outside 601..605 are passed on unchanged.
      case 601:
	  		id = 2;
			break;
      case 602:
	  		id = 1;
			break;
      case 603:
	  		id = 3;
			break;
      case 604:
	  		id = 4;
			break;
      case 605:
	  		id = 5;
			break;
    }
    /* Snapshot of the listeners */
    Vector l = null;
    synchronized ( this) {
			int newValue = clampValue( n);
      // An unchanged clamped value returns before the thumb moves or any event is sent.
      if ( newValue == value) {
        return;
      }
      value = newValue;
			// Copied under the lock so that listeners are called below without holding it.
			l = (CompactVector) listeners.clone();
    }

    /* Position the thumb */
		moveThumb();
		// The thumb moves even when notify is false.
		if ( !notify || l.size() == 0) {
      return; // no notification wanted, or nobody listening
    }

    // The event carries the value read after the lock is released.
    SliderEvent e = new SliderEvent( this, 601,
			id, value);
    for ( int i = 0; i < l.size(); i++) {
      ( (SliderListener) l.elementAt( i)).adjustmentValueChanged( e);
    }
  }

  /**
   * Adds a listener to the slider's listener list.
   */
  public void addListener( SliderListener l) {
    listeners.addUnique( l);
  }

  /////////////////////////////////////////////////////////////////////////
  // slider event listener - dragging support
  /////////////////////////////////////////////////////////////////////////

  /**
   * Returns true if the thumb is being dragged.
   */
  public boolean isDragging() {
    if ( pressPosition == -999) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * Handles mouse up event, stops dragging, and fires a value change event.
   *
   * @param evt AWT Event
   * @param x The x coordinate of the mouse event
   * @param y The y coordinate of the mouse event
   */
  public boolean mouseUp( Event evt, int x, int y) {
		// Better be dragging.
		if ( isDragging()) {
      // Invalidate the value so that setting it again always fires.
      int oldVal = value;
      value = -999;
			setValueAndNotify( oldVal, 605, true);
    }
		// Both sentinels are reset even when no drag was active, and the event is always consumed.
		pressValue = pressPosition = -999;
		return true;
  }

  /**
   * Handles mouse down event, starts dragging.
   *
   * @param evt AWT Event
   * @param x The x coordinate of the mouse event
   * @param y The y coordinate of the mouse event
   */
  public boolean mouseDown( Event evt, int x, int y) {

		// Ignore clicks on the slider if there's no room to slide.
    if ( thumbLength == trackLength) {
      // When the thumb fills the track there is nothing to move.
      return true;
    }

		if ( evt.target != this) {
			// Clicks on the thumb shouldn't do anything here
      return true;
    }

		// Ignore clicks on the slider if they come too frequently.
    if ( evt.when - lastEventTime < 20) {
      // Presses less than 20 ms after the last handled event are ignored.
      return true;
    } else {
      lastEventTime = evt.when;
    }

    // Only the coordinate along the track matters.
    int pos = (orientation == 0 ? x : y);
    int loc = (orientation == 0 ?
		thumb.location().x : thumb.location().y);
		// if the click's not on the thumb
    if ( pos < loc || pos > loc + thumbLength) {
      /* Move the thumb towards the click */
			if ( evt.controlDown()) {
				// Move to the end if the control key is down.
        if ( pos < loc) { // time for the minimum!
          // Control-click jumps to the nearest end of the range.
          setValueAndNotify( minimum, 605, true);
        } else {
					setValueAndNotify( maximum - extent, 605, true);
        }
      } else { // plain click - unit increment.
        if ( pos < loc) {
          // A plain click steps by unitIncrement (kinds 603/604), the same step as PGUP/PGDN.
          setValueAndNotify( value - unitIncrement, 603, true);
        } else {
	  				setValueAndNotify( value + unitIncrement, 604, true);
        }
      }
    } else {
      // grab point
      pressPosition = pos;
      // The press point and value are recorded so that the drag moves relative to where the thumb
      // was grabbed.
      pressValue = value;
    }
    return true;
  }

  /**
   * Handles mouse drag event
   *
   * @param evt AWT Event
   * @param x The x coordinate of the mouse event
   * @param y The y coordinate of the mouse event
   */
  public boolean mouseDrag( Event evt, int x, int y) {
    if ( !isDragging()) {
      return true;
    } else {
      if ( thumbLength == trackLength) {
        return true;
      }
      int pos = (orientation == 0 ? evt.x : evt.y);
			// An event fires only if more than dragDelay ms have passed; with the default of 0,
			// any later timestamp fires.
			boolean fire = (evt.when - lastEventTime > dragDelay);
			if ( fire) {
      	lastEventTime = evt.when;
			}
			// The grab value plus the pointer offset in value units, e.g. a 100 px track over
			// 0..200 turns +10 px into +20; setValueAndNotify then clamps the result.
			setValue( pressValue + positionToValue( pos - pressPosition), fire);
    }
    return true;
  }

  /////////////////////////////////////////////////////////////////////////
  // Key listener support
  /////////////////////////////////////////////////////////////////////////

  public boolean keyDown( Event evt, int key) {

		// Ignore keys on the slider if there's no room to slide.
    if ( thumbLength == trackLength) {
      // Every key is consumed here, including keys otherwise passed to super.
      return true;
    }

    // Page keys step by unitIncrement, while the arrow keys step by pageIncrement (kinds 601/602).
    if ( key == Event.PGUP) {
      setValueAndNotify( value - unitIncrement, 603, true);
      return true;
    } else	if (key == Event.PGDN) {
      setValueAndNotify( value + unitIncrement, 604, true);
      return true;
    } else if ( key == Event.HOME) {
      setValueAndNotify( minimum, 605, true);
      return true;
    } else if ( key == Event.END) {
      setValueAndNotify( maximum - extent, 605, true);
      return true;
    } else if ( key == Event.UP || key == Event.LEFT) {
      setValueAndNotify( value - pageIncrement, 601, true);
      return true;
    } else	if ( key == Event.DOWN || key == Event.RIGHT) {
      setValueAndNotify( value + pageIncrement, 602, true);
      return true;
    } else {
      return super.keyDown( evt, key);
    }
  }

  /////////////////////////////////////////////////////////////////////////
  // slider movement
  /////////////////////////////////////////////////////////////////////////

  /**
   * Resizes width and height fields when the slider is moved.
   */
  public void reshape( int x, int y, int w, int h) {
    synchronized ( this) {
			// width is stored along the track and height across it, so a vertical slider swaps
			// them.
			width = (orientation == 0 ? w : h);
      height = (orientation == 0 ? h : w);
    }
    super.reshape( x, y, w, h);
  }

  /**
   * Moves the thumb to the appropriate coordinates depending
   * on the value stored in the model and its orientation.
   */
  public void moveThumb() {
    int rx = 0, ry = 0;
    synchronized ( this) {
      // Without a peer the thumb is not positioned.
      if ( !isDisplayable()) {
        return;
      }
			// The result is kept in [0, trackLength - thumbLength] so that the thumb never passes
			// the track end; it counts from trackStart, past a start label.
			int pos = Math.max( 0, Math.min( valueToPosition( value - minimum),
				  trackLength - thumbLength));
			if ( orientation == 0) {
        rx = trackStart + pos;
      } else {
        ry = trackStart + pos;
      }
    }
	// Only the coordinate along the track is set, and the other stays 0.
	thumb.move( rx, ry);
  }

  /**
   * Paints the thumb.
   *
   * @param g Graphics context
   */
  public void paintThumb( Graphics g) {

    if ( !thumb.isVisible()) {
      return;
    }

    // Translate thumb bounds to slider's space
    Point translation = ComponentHelper.translatePoint( this, thumb, 0, 0);
    Dimension tSize = thumb.size();
    // Skipped when the thumb lies outside the visible area.
    if ( !getVisibleBounds().intersects(new Rectangle( translation, tSize))) {
      return;
    }

    // Ok, we are doing something, so disable the thumbs painting
    thumb.setPainting( false);

    Point origin = thumb.location();

    g.setColor( getBackground());
    // Paints into a child context at the thumb's origin, sized to the thumb and then disposed.
    Graphics tg = g.create( origin.x, origin.y, tSize.width, tSize.height);
		thumb.paint( tg);
    tg.dispose();

    // And, enable the painting again.
    thumb.setPainting( true);

  }

  /**
   * Converts a value in the slider range to a position,
   * i.e. a screen coordinate.
	 * The value is taken relative to the minimum.
   *
   * @param v the value
   * @return the x (horizontal) or y (vertical) position associated with the
   * value
   */
  public int valueToPosition( int v) {
    // An empty range maps everything to the track start.
    if ( maximum == minimum) {
      return 0;
    }

		// Values at or past the top of the range go to trackLength; moveThumb then pulls the thumb
		// back by thumbLength.
		if ( v >= maximum - minimum - extent) {
      return trackLength;
    }

    // Integer division truncates, e.g. a track of 200 over a range of 100 puts v = 33 at 66.
    int result = (trackLength * v / (maximum - minimum));
    return ( result > 0) ? result : 0;
  }

  /**
   * Converts a position to a value on the slider range.
   * @param xorY the x (horizontal) or y (vertical) position on the slider
	 * @return the value associated with that screen position
   */
  public int positionToValue( int xorY) {
    // Avoids division by zero before the first layout.
    if ( trackLength == 0) {
      return 0;
    }

    // Truncates toward zero, so a -1 px offset on a 100 px track over a range of 50 gives 0.
    return (xorY * (maximum - minimum) / trackLength);
  }

  /**
   * Layout managers are ignored; the slider lays itself out.
   */
final public void setLayout( LayoutManager mgr) {}

  public synchronized void setBackground( Color c) {
    // The thumb follows the slider's background.
    thumb.setBackground(c);
    super.setBackground(c);
  }

	/**
	 * Sets whether or not tick marks should be painted. Note that
	 * this only has an effect when the tick count is zero, and
	 * a unit increment greater than 0 has been set.
	 * @param ticks if true, ticks will be painted
	 */
	public void setPaintTicks(boolean ticks) {
		paintTicks = ticks;
		repaint();
	}

  /**
   * Sets the label displayed at the start of the slider.
	 * If the label is null, no label is currently displayed.
	 * Set the label to null to hide a currently-displayed label.
   * @param label the label to display at the start of the slider
   */
  public void setStartLabel(GridPanel label) {
		if (startLabel != null && label != startLabel) {
      remove( startLabel);
    }
	
		startLabel = label;
		// layout() adds the new label as a child and positions it.
		layout();
		repaint();
  }

  /**
   * Sets the label displayed at the end of the slider.
	 * If the label is null, no label is currently displayed.
	 * Set the label to null to hide a currently-displayed label.
   * @param label the label to display at the end of the slider
   */
  public void setEndLabel( GridPanel label) {
		if ( endLabel != null && label != endLabel) {
      remove( endLabel);
    }
					
		endLabel = label;
		layout();
		repaint();
	}

  public int getPreferredWidth() {
    int endPreferredWidth = 0;
    int startPreferredWidth = 0;

    if ( startLabel != null) {
      startPreferredWidth = BaseComponent2.preferredSizeOf( startLabel).width;
		}
    if ( endLabel != null) {
      endPreferredWidth = BaseComponent2.preferredSizeOf( endLabel).width;
		}

    // Horizontal reserves 200 px of track beyond the labels. Vertical uses the thickness plus 4 px
    // when ticks may show, 25 with the defaults.
    if ( orientation == 0) {
      // Horizontal so width is bigger
      return ( startPreferredWidth + endPreferredWidth + 200);
    } else {
      // Vertical so width is greatest of thickness ( plus slot)
      // or maximum label width.
      return Math.max( Math.max( startPreferredWidth,
        endPreferredWidth), thickness + ( ( tickCount > 0 || paintTicks) ? 4 : 0));
    }
  }

  public int getPreferredHeight() {
    int endPreferredHeight = 0;
    int startPreferredHeight = 0;

    if ( startLabel != null) {
      startPreferredHeight = BaseComponent2.preferredSizeOf( startLabel).height;
    }
		if ( endLabel != null) {
      endPreferredHeight = BaseComponent2.preferredSizeOf( endLabel).height;
    }

    // This mirrors getPreferredWidth with the axes swapped.
    if ( orientation == 1) {
	  	// Vertical so height is bigger
		  return ( startPreferredHeight + endPreferredHeight + 200);
    } else {
			// Height is greatest of thickness ( plus slot)
			// or maximum label height.
			return Math.max( Math.max( startPreferredHeight,
				endPreferredHeight), thickness + ( ( tickCount > 0 || paintTicks) ? 4 : 0));
		}
  }

  /**
   * Size the thumb from its thickness and the slider thickness;
   * the given sizes are not used.
   *
   * @param thumbWidth not used
   * @param thumbHeight not used
   */
  public void resizeThumb( int thumbWidth, int thumbHeight) {
    if ( orientation == 0) {
      // With the defaults a horizontal thumb is 11 wide by 21 tall; the arguments are ignored.
      thumb.resize( thumbThickness, thickness);
    } else {
      thumb.resize( thickness, thumbThickness);
    }
  }

  /**
   * Layout the components on the slider.
   */
  public void layout() {
    // Insets and sizes need a peer.
    if ( !isDisplayable()) {
      return;  // Can't do anything, so don't try.
    }

    int leftInset, topInset;
    int size;

    synchronized ( this) {
			leftInset = BaseComponent2.insetsOf( this).left;
      topInset = BaseComponent2.insetsOf( this).top;
      size = 0;
      // The track begins after the inset, then after the start label when one is present.
      trackStart = (orientation == 0 ? leftInset: topInset);
    }

    if ( startLabel != null) {
      add( startLabel);
			int sw = BaseComponent2.preferredSizeOf( startLabel).width;
      int sh = BaseComponent2.preferredSizeOf( startLabel).height;
			BaseComponent2.reshapeComponent( startLabel, leftInset, topInset, sw, sh);
      // modify the start and size parameters as needed
      synchronized ( this) {
        if ( orientation == 0) {
          trackStart = leftInset + sw;
          size += sw;
        } else {
          trackStart = topInset + sh;
          size += sh;
        }
      
      }
    }

    if ( endLabel != null) {
      add( endLabel);
      int cw = BaseComponent2.preferredSizeOf( endLabel).width;
      int ch = BaseComponent2.preferredSizeOf( endLabel).height;
      int lx, ly;
      synchronized ( this) {
        if (orientation == 0) {
          // The end label sits against the far edge, inside the right or bottom inset.
          lx = width - BaseComponent2.insetsOf( this).right - cw;
          ly = topInset;
          size += cw;
        } else {
          lx = leftInset;
          ly = width - BaseComponent2.insetsOf( this).bottom - ch;
          size += ch;
        }
      }
			BaseComponent2.reshapeComponent( endLabel, lx, ly, cw, ch);
    }

	  synchronized ( this) {
      Math.max( height, 16);
      // The thumb is first placed against the full width, then placed again once the label sizes
      // are subtracted.
      trackLength  = width;
      thumbLength = thumbThickness;
		}

		if ( orientation == 0) {
			resizeThumb( thumbLength, height);
		} else {
			resizeThumb( height, thumbLength);
		}
		moveThumb();

    // We only want to set trackLength if its not too small.
    synchronized ( this) {
			// The track shrinks by both labels but never below 5, e.g. width 300 with labels of 40
			// and 60 gives 200.
			trackLength = Math.max( 5, width - size);
      // Extent becomes the thumb's length in value units, and maximum moves with it so that
      // maximum - extent is kept. For example, 0..100 on a 200 px track gives extent 11*100/200 =
      // 5 and maximum 105. A repeated layout with the same track gives the same result.
      maximum = maximum - extent;
      extent = positionToValue( thumbSize);
      maximum = maximum + extent;
    }
		moveThumb();
  }

  /* Paint the tick marks for the slider, given a graphics context and
  ** the number of ticks to place
	*/
	public void paintTicks( Graphics g, int thisTickCount) {
		// ticks use the foreground colour
 		g.setColor(getForeground());

		// Ticks span the track minus one thumb, e.g. (200 - 11) / 10 = 18.9 px for 11 ticks.
		double tickSpace = ((thisTickCount > 1) ?
						( (trackLength - thumbSize) / ( thisTickCount - 1.0)) :
						0);

		// The last tick is placed directly so that fractional spacing cannot drift it off the end.
		int endTickPos = trackStart + trackLength - halfThumbSize;
		if ( orientation == 0 ) {
			// x position of first tick
			double tickPos = trackStart + thumbSize / 2.0;
			// y position of ticks
			int tickYPos = thumb.bounds().y + thickness + 1;
			// Draws all but the last tick, so a count of 1 draws nothing.
			for ( int i = 0; i < thisTickCount - 1 ; i++) {
				// Ticks are 4 px long and start one pixel past the thumb's far side; the preferred
				// size reserves those 4 px.
				g.drawLine( (int) tickPos, tickYPos, (int) tickPos, tickYPos + 3);
				tickPos += tickSpace;
			}
			if ( thisTickCount > 1) {
				g.drawLine( endTickPos, tickYPos, endTickPos, tickYPos + 3);
      }
		} else {
			// x position of ticks
			int tickXPos = thumb.bounds().x + thickness + 1;
			// y position of first tick
			double tickPos = trackStart + thumbSize / 2.0;
			for ( int i = 0; i < thisTickCount - 1 ; i++) {
				g.drawLine( tickXPos, (int) tickPos, tickXPos + 3, (int) tickPos);
				tickPos += tickSpace;
			}
			if ( thisTickCount > 1)  {
				g.drawLine( tickXPos, endTickPos, tickXPos + 3, endTickPos);
      }
		}
	}

	/**
   * Paints the track on which the slider moves and the thumb,
	 * and also the tick marks.
	 * <p>
	 * Note that now the ticks for the slider are drawn here, if there
	 * is at least one tick.
   * @param g Graphics context.
   */
  public void paintPanel( Graphics g ) {
    super.paintPanel( g);

    if ( orientation == 0 ) {

			// These help paint the slot.  (Helps make this code look very much
			// like the vertical code.
			int trackX = trackStart;
			// With thickness 21 the slot starts at 8 and is four lines deep.
			int trackY = (thickness / 2-2);

			// Draw the Horizontal Slot.
			g.setColor(ComponentHelper.darken(getBackground()));
			g.drawLine(trackX, trackY, trackX + trackLength - 1, trackY);
			g.drawLine(trackX, trackY, trackX, trackY+3);
			trackY++;
			g.setColor(Color.black);
			g.drawLine(trackX + 1, trackY, trackX + trackLength - 2, trackY);
			trackY++;
			g.setColor(getBackground().brighter().darker());
			g.drawLine(trackX + 1, trackY, trackX + trackLength - 1, trackY);
			g.drawLine(trackX + trackLength - 1, trackY - 1, trackX + trackLength - 1,
				trackY);
			trackY++;
			g.setColor(ComponentHelper.brighten(g.getColor()));
			g.drawLine(trackX, trackY, trackX + trackLength, trackY);
			g.drawLine(trackX + trackLength - 1, trackY - 3, trackX + trackLength - 1,
				trackY);

    } else { // VERTICAL orientation

      // These help paint the slot. (Helps make this code look very much
      // like the horizontal code.
			int trackX = trackStart;
			int trackY = (thickness / 2-2);

      g.setColor( ComponentHelper.darken( getBackground()));
      g.drawLine( trackY, trackX, trackY, trackX + trackLength-1);
      g.drawLine( trackY, trackX, trackY+3, trackX);
			trackY++;
      g.setColor( Color.black);
      g.drawLine( trackY, trackX+1, trackY, trackX+trackLength-2);
			trackY++;
      g.setColor( getBackground().brighter().darker());
      g.drawLine( trackY, trackX+1, trackY, trackX + trackLength-1);
      g.drawLine( trackY-1, trackX + trackLength-1, trackY, trackX + trackLength-1);
			trackY++;
      g.setColor( ComponentHelper.brighten( g.getColor()));
      g.drawLine( trackY, trackX, trackY, trackX + trackLength);
      g.drawLine( trackY-3, trackX + trackLength-1, trackY, trackX + trackLength-1);
    }

		// A positive tickCount field is used as given; otherwise the count is derived from the
		// range.
		int tickCount = this.tickCount;
		if (tickCount <= 0 && paintTicks && unitIncrement > 0) {
			// For example, 0..100 with extent 0 and unitIncrement 10 gives 11 ticks.
			tickCount = ( (maximum - extent) - minimum) / unitIncrement + 1;
		}
		if ( tickCount > 0) {
			paintTicks( g, tickCount);
		}

    // The thumb is painted last so that it covers the slot and the ticks.
    paintThumb( g);
  }
}
