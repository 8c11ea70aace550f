/*
 * A checkbox-style control that draws a box beside its label, with a state that cycles through
 * stateCount values and may belong to a CheckboxGroup. Pressing the mouse toggles the state at
 * once, but listeners are told only when the button is released inside the control. While the
 * press lasts, leaving and re-entering swap the shown state between previousState and savedState.
 * The space key toggles and notifies in one step. layout briefly widens the label size to reserve
 * room for the box, then moves the text to the right of it.
 */
package unnamed;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;

public class ToggleCheckbox extends GridPanel implements PopupListener
{
  public int style = 3;
  public Image[] images;
  public Color backgroundColor = Color.white;
  public Color highlightColor = Color.white;
  
  public CheckboxGroup group;
  public boolean pressed = false;
  /**
   * toggle keeps this from 0 to stateCount - 1; fireItemEvent reports 0 as deselected.
   */
  public int state = 0;
  public int stateCount = 2;
  /**
   * previousState holds the state from before the last toggle and is restored when the pointer
   * exits during a press; savedState holds the toggled state, which re-entry shows again and
   * fireItemEvent commits.
   */
  public int previousState, savedState;
  /**
   * Shared by all instances to number default names, starting at checkbox0.
   */
  public static int instanceCount = 0;

    /**
     * boxHeight and boxWidth are set by computeBoxSize.
     */
    public int boxHeight;

    public int gap = 5;

    public int boxWidth;

    /**
     * textX and textY hold the text origin taken before layout shifts textBounds past the box.
     */
    public int textX;

    public int textY;

    public boolean dirty = false;

    /**
     * Item listeners, added without duplicates and each called by fireItemEvent.
     */
    public CompactVector listeners = new CompactVector(0); 

  public ToggleCheckbox() { this(null, null, null); }

  public ToggleCheckbox(Object parent) { this(parent, null, null); }
  
  public ToggleCheckbox(Object parent, Applet applet, String name)
    {
        super(parent, applet, name);
	if (name == null)
	    setName("checkbox"+instanceCount++);

	super.alignment = 3;
	((BorderedComponent)this).traversable = true;
	((BorderedComponent)this).borderWidth = 2;
	
        // Only a direct instance, not a subclass, calls initApplet here.
        if (getClass().getName().equals("unnamed.ToggleCheckbox"))
            initApplet(applet);

        enableEvents(32L);
    }

  public ToggleCheckbox(Object parent, CheckboxGroup group, int state)
    {
        this(parent, null, null);
        this.group = group;
        if (group != null)
            group.addCheckbox(this);
        setState(new Integer(state));
    }

  public ToggleCheckbox(Object object, int value, CheckboxGroup group)
    {
        this(object, null, null);
        this.group = group;
        if (group != null)
            group.addCheckbox(this);
        setState(value);
    }
  
  public void configure()
    {
        super.configure();
	IndicatorAttributes.applyAttributes(this);
    }

    /**
     * Builds a group with one checkbox per label, passing label[i] as the parent argument. A null
     * state array means every state is 0, a shorter array limits how many checkboxes are made, and
     * null labels give null.
     */
    public static CheckboxGroup createGroup(Object[] label, 
					       int[] state,
					       boolean enabled)
    {
        if (label == null)
            return null;
        if (state == null)
            state = new int[label.length];
        CheckboxGroup group = new CheckboxGroup();
        for (int i = 0; i < Math.min(label.length, state.length); i++)
            group.addCheckbox(new ToggleCheckbox(label[i], group, state[i]));
        group.setGroupEnabled(enabled);
        return group;
    }

 /**
  * Validates the style first, then lays out and repaints, since style 5 takes its box size from
  * the images.
  */
 public synchronized void setStyle(int newStyle)
    {
        IndicatorAttributes.validateIndicator(newStyle);
        style = newStyle;
        dirty = true;
	layout();
        repaint();      
    }

    public int getState()
    {
        return state;
    }

    /**
     * Asking for state 1 first makes this the group's selection. Then, while the enabled group has
     * this selected, any requested state is forced to 1.
     */
    public void setState(int state)
    {
	if (group != null && state == 1)
	    group.setSelectedCheckbox(this);

	synchronized (this)
	{
	    if (group != null && group.enabled && group.getSelectedCheckbox() == this)
		state = 1;

	    this.state = state;
	    // Paints only the indicator right away; getGraphics may give null, so dispose is guarded.
	    Graphics g = getGraphics();
	    paintCheck(g);
	    if (g != null)
		g.dispose();
	}
    }

    /**
     * With notify set, the state is staged in savedState and committed by fireItemEvent, which
     * also tells the listeners; without it the state is only set.
     */
    public void selectState(int stateToSet, boolean notify)
    {
        if (notify)
        {
	    savedState = stateToSet;
            fireItemEvent(null);
        }
        else
            setState(stateToSet);
    }

  public CheckboxGroup getGroup() {
    return group;
  }

  /**
   * With style 5 and images, the box takes the largest width and height among the non-null images.
   * A size AWT still reports as -1 loses to 0 in the max, and any dimension left at 0 falls back
   * to 13.
   */
  public void computeBoxSize()
    {
        boxHeight = boxWidth = 0;
        if (style == 5 && images != null)
        {
            for (int i = 0; i < images.length; i++)
            {
                if (images[i] != null)
                {
                    boxWidth = Math.max(boxWidth, images[i].getWidth(null));
                    boxHeight = Math.max(boxHeight, images[i].getHeight(null));
                }     
            }
        }
        if (boxWidth == 0)
            boxWidth = 13;
        if (boxHeight == 0)
            boxHeight = 13;        
    }

    public void addNotify()
    {
        super.addNotify();
        // The box size is recomputed once the peer exists.
        computeBoxSize();
    }

    public synchronized void layout()
    {
        if (!isDisplayable())
            return;

        computeBoxSize();

        // labelWidth and labelHeight are widened only for the superclass layout, so the text
        // bounds leave room for the box. They are then restored so that getPreferredWidth does not
        // count the box twice.
        int oldWidth = labelWidth;
	int oldHeight = labelHeight;
        labelWidth += boxWidth + gap;
        labelHeight = Math.max(labelHeight, boxHeight);
        super.layout();
        textX = textBounds.x;
        textY = textBounds.y;

        // With a 13-pixel box and a 20-pixel label, textY moves down by 3.
        if (boxHeight < oldHeight)
            textY = textBounds.y + (oldHeight - boxHeight) / 2;

        // The text starts after the box and gap, 18 pixels further right with the defaults of 13
        // and 5.
        textBounds.x += boxWidth + gap;
        labelWidth = oldWidth;
	labelHeight = oldHeight;
    }

    /**
     * When paint is true, the focus outline is drawn in focusColor through ComponentHelper; when
     * false, it is drawn over with a plain rectangle in the background colour. A null colour falls
     * back to the foreground.
     */
    public void drawBox(Graphics g, boolean paint)
    {
        int x = 0; 
	int y = 0;
        int w = size().width;
	int h = size().height;

        Color c = paint ? ((BorderedComponent)this).focusColor : getBackground();
        if (c == null)
	    c = getForeground();

        g.setColor(c);

        if (paint)
            ComponentHelper.drawRect(g, x, y, w - 1, h - 1);
	else
	    g.drawRect(x, y, w - 1, h - 1);
    }

    public void paintComponent(Graphics g)
    {
        if (((AppletCanvas)this).enabled)
            layout();
	drawBox(g, super.hasFocus);
        paintCheck(g);
    }

    public void paintCheck(Graphics g)
    {
        if (isShowing() && isDisplayable())
            IndicatorPainter.paintIndicator(this, g);
    }

    public int getPreferredWidth()
    {
        return labelWidth + boxWidth + gap;
    }

    public int getPreferredHeight()
    {
        return Math.max(labelHeight, boxHeight);
    }

    public void addItemListener(ItemChangeListener2 listener)
    {
        listeners.addUnique(listener);
    }


    /**
     * Advances the state modulo stateCount, so 1 wraps to 0 with two states. It remembers the
     * prior state for mouseExit and paints the indicator at once, but does not tell listeners.
     */
    public void toggle(Event evt)
    {
        pressed = true;
        previousState = state;
        state = (state + 1) % stateCount;
	savedState = state;
        Graphics g = getGraphics();
        paintCheck(g);
        if (g != null)
            g.dispose();
    }

    /**
     * Commits savedState through setState, where the group may force it to 1. It then reports
     * state 0 as change 2 and any other state as 1, with id 701, to each listener in order.
     */
    public void fireItemEvent(Event evt)
    {
	setState(savedState);

        if (evt == null)
            evt = new Event(this, 0, null);
        int stateChange = (state == 0) ? 2 : 1;

        ItemEvent event = new ItemEvent(this, 701, super.hasFocus, stateChange);
	for (int i = 0; i < listeners.size(); i++)
            ((ItemChangeListener2)listeners.elementAt(i)).itemStateChanged(event);
    }

    /**
     * During a press, leaving shows the pre-toggle state. The return value tells whether a press
     * is being tracked.
     */
    public boolean mouseExit(Event evt, int x, int y)
    {
        if (pressed)
        {
	    state = previousState;
	    repaint();
	}
	
	return pressed;
    }

    public boolean mouseEnter(Event evt, int x, int y)
    {
        if (pressed)
        {
	    state = savedState;
	    repaint();
	}
	
	return pressed;
    }
    
    public boolean mouseDown(Event evt, int x, int y)
    {
        // A press that arrives within 50 ms of the last focus time is consumed unhandled, except
        // on platform type 1.
        if (evt.when - BorderedComponent.lastFocusTime < 50 && Platform.getPlatformType() != 1)
            return true;
    
        if (ComponentHelper.getMouseButton(evt) != 1)
            return false;

        // Another press while one is tracked is consumed without toggling again.
        if (pressed)
            return true;
        if (!isEnabled())
            return false;

        super.mouseDown(evt, x, y);  
	toggle(evt);
        return true;
    }

    /**
     * A release inside commits the toggle and notifies listeners. A release outside ends the press
     * and repaints without notifying. Either way the event is consumed.
     */
    public boolean mouseUp(Event evt, int x, int y)
    {
        if (pressed && inside(x, y))
        {
            fireItemEvent(evt);
            pressed = false;
        }
        else if (pressed)
        {
            pressed = false;
            repaint();
        }
        return true;
    }

    public boolean keyDown(Event event, int arg)
    {
        super.keyDown(event, arg);
        // Space toggles and notifies in one step, then the toolkit sync flushes pending drawing.
        if ((char)event.key == ' ')
	{
            toggle(event);
            fireItemEvent(event);
            pressed = false;
            getToolkit().sync();
            return true;
        }
        return false;
    }
}
