/*
 * An abstract AWT canvas base that adds applet lookup, alignment and border settings, clipped
 * repainting, a per-thread shared offscreen image, and hand-over of 1.1 input events to the 1.0
 * handleEvent handlers. addNotify creates the peer and sets the notified flag, finds the enclosing
 * applet and its context, and enables focus, key, mouse and motion events. repaint and validate do
 * nothing until that flag is set. Subclasses supply paint, and update calls paint directly. Static
 * helpers walk the parent chain to find windows, frames and applets, and to convert points between
 * a component and an ancestor container.
 */
package unnamed;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;

public abstract class AppletCanvas extends Canvas {

	transient public Applet applet;
	transient public AppletContext appletContext;
	/**
	 * Set by paintClipped for the length of a paint call; repaint requests made while it is true
	 * are dropped.
	 */
	transient public boolean painting = false;
	transient public boolean enabled = true;
	public int horizontalAlign = 2;
	public int verticalAlign = 3;
	public static final Object layoutLock = new Object();

	/**
	 * printAll clears this while printing and then restores the previous value.
	 */
	public boolean repaintAllowed	= true;


	public boolean pendingAction = false;

	public Object userData;

	public Insets borderInsets = new Insets(0, 0, 0, 0);
	public boolean autoLayout = true;

	public static boolean useSystemColors = false;

	/**
	 * Returns the AWT tree lock, not the static layoutLock field; getOffscreenGraphics
	 * synchronizes on it.
	 */
	public Object getLayoutLock() { 
		return getTreeLock(); }

	public void setBackground(Color c){ super.setBackground(c); repaint();  }
	public void setForeground(Color c){ super.setForeground(c); repaint();	}

	public int getHorizontalAlign() { return horizontalAlign; }
	/**
	 * Layout is run again before the repaint so that the new alignment shows at once.
	 */
	public void setHorizontalAlign(int align) {
		horizontalAlign = align;
		doLayout();
		repaint();
	}

	public int getVerticalAlign() { return verticalAlign; }
	public void setVerticalAlign(int align) {
		verticalAlign = align;
		doLayout();
		repaint();
	}

	public void setAlignHorizontal(int align) {
		setHorizontalAlign(align);
	}

	public void setBorderInsets(Insets borderInsets) {
		// Only the field store is under the lock; layout and repaint run outside it.
		synchronized(this) { this.borderInsets = borderInsets; }
		doLayout();
		repaint();
	}
	public Insets getBorderInsets() { return borderInsets; }

	public AppletCanvas() { this(null,null); }
	public AppletCanvas(Applet ap,String name) {
		super();
		applet = ap;
		setName(name);
	}

	public java.awt.Frame getParentFrame() { return getFrameOf(this); }

	public Object getUserData() { return userData; }

	public int getUserInt() {
		// Gives 0 for null or for any value that is not an Integer.
		return  (userData instanceof Integer) ? ((Integer)userData).intValue() : 0;
	}

	public void setUserData(Object userData) { this.userData = userData; }

	transient public Rectangle clipBounds;
	transient public Image offscreenImage;
	transient public Graphics offscreenGraphics;

	/**
	 * True between addNotify and removeNotify; repaint and validate check it before doing
	 * anything.
	 */
	transient public boolean notified = false;
	public Rectangle dirtyRect = new Rectangle();

	/**
	 * Maps each Thread to the offscreen Image it last got from getThreadImage, so components
	 * painted on the same thread share one buffer.
	 */
	public static Hashtable threadImages = new Hashtable(5);

	public Image getOffscreenImage() { 
		return offscreenImage;
	}

	/**
	 * The image is at least this component's size, capped to the screen. A new Graphics is made
	 * only when the image object changed, otherwise the cached one is reused. A null image gives
	 * null.
	 */
	public Graphics getOffscreenGraphics() {
		synchronized(getLayoutLock()) {
			Image old = offscreenImage;
			offscreenImage = getThreadImage(this,getSize().width,getSize().height);
			if (offscreenImage == null) {
				offscreenGraphics = null;
			} else if (offscreenImage != old) {
				offscreenGraphics =  offscreenImage.getGraphics();
			}

			return offscreenGraphics;
		}

	}

	public boolean isShowing() {
		// At design time the canvas counts as showing, so repaint is not blocked there.
		if ( Platform.isDesignTime() ) {
			return true;
		} else {
			return super.isShowing();
		}
	}


	public void repaint() { 
		repaint(0, 0, getSize().width, getSize().height); 
	}


	public void repaintRect(Rectangle r) {
		repaint(r.x,r.y,r.width,r.height);
	}


	public void paintRect(int sx, int sy, int swidth, int sheight){
		// getGraphics can return null with no peer, and paintClipped then does nothing.
		Graphics g = getGraphics();
		paintClipped(g,sx, sy, swidth, sheight);
		if (g != null)
			g.dispose();
	}


	public void paintClipped(Graphics g, int x, int y, int w, int h) {
		if (g==null) 
			return;
		// Marks painting so that repaint calls made from inside paint are ignored; finally clears
		// it even when paint throws.
		painting = true;
		g.setClip(x, y, w, h);
		try {
			paint(g);
		} catch (RuntimeException e) {
			throw e;
		} finally {
			painting=false;
		}
	}

	public abstract void paint(Graphics g);




	public void repaint( int sx, int sy, int swidth, int sheight){
		// Requests are dropped when not notified or not showing, when the area is empty, while
		// painting, or when the area lies wholly outside the component.
		if (!(isNotified() && isShowing()) || (swidth <= 0) || (sheight <= 0))
			return;
		if (painting)
			return;
		int w = getSize().width;
		int h = getSize().height;
		// skip areas entirely outside the component, clip the rest to its size
		if ((w <= sx) || (h <= sy) || (sx+swidth < 0) || (sy+sheight < 0) )
			return;
		// Only the right and bottom edges are trimmed; a negative x or y passes through. For
		// example, on a 100x50 canvas, repaint(80,40,50,30) becomes 80,40,20,10.
		if (sx+swidth > w) swidth = w-sx;
		if (sy+sheight > h) sheight = h-sy;
		super.repaint(sx, sy, swidth, sheight);
	}

	public void update(Graphics g){ 
 		// Skips the background clear done by AWT's default update, so paint must fill its area
 		// itself.
 		paint(g); 
	}


	public void revalidateLayout(){  
		// Invalidates this and the parent, then validates the parent so it lays out again; does
		// nothing without a parent.
		if (getParent()!=null) {
			invalidate(); 
			getParent().invalidate();
			getParent().validate(); 
		}
	}


	public void paintComponent(Graphics g) {	}

	public void fillBackground(Graphics g) {
		g.fillRect(0, 0, getSize().width, getSize().height);
	}


	/**
	 * Each inset border coordinate is tested on its own axis only. On a 100x50 canvas with bw 2,
	 * the lines are x=2, 98 and y=2, 48: rect (0,20,5,5) gives true because 2 lies in 0..5, and
	 * rect (10,10,5,5) gives false. A null rect gives true.
	 */
	public final boolean intersectsBorder(Rectangle rect, int bw) {
		if (rect ==null) 
			return true;
		int x	= bw;
		int y	= bw;
		int y2	= y + getSize().height - 2*bw;
		int x2	= x + getSize().width - 2*bw;

		if ( ( (x >= rect.x) && 
			(x <= rect.x + rect.width) ) ||
		     ( (x2 >= rect.x) && 
			(x2 <= rect.x + rect.width) ) ||
		     ( (y >= rect.y) && 
			(y <= rect.y + rect.height) ) ||
		     ( (y2 >= rect.y) && 
			(y2 <= rect.y + rect.height) )  )
			return true;
		else 
			return false;
	}


	public void printAll(Graphics g) {
		boolean b = repaintAllowed;
		repaintAllowed = false;
		super.printAll(g);
		repaintAllowed = b;
	}


	public void addNotify(){
		// The peer is created once per notify cycle; system colours are filled in only when
		// useSystemColors is set and the colour is null.
		if (!notified ) {
			if ( useSystemColors ) {
				if (getBackground() == null) {
					setBackground(SystemColor.control);
				}
				if (getForeground() == null) {
					setForeground(SystemColor.controlText);
				}
			}

			super.addNotify();
			notified = true;
		}

		// An applet given to the constructor or setApplet is kept; otherwise the nearest Applet
		// ancestor is used.
		if ( applet == null ) {
			applet = getAppletOf(this);
		}

		appletContext = lookupAppletContext();

		// With these masks enabled, the process*Event overrides below receive every such event.
		enableEvents(AWTEvent.FOCUS_EVENT_MASK | 
				AWTEvent.KEY_EVENT_MASK |
				AWTEvent.MOUSE_EVENT_MASK |
				AWTEvent.MOUSE_MOTION_EVENT_MASK);

	}

	public void removeNotify(){
		// Clearing notified lets the next addNotify create the peer again, and it stops repaint
		// and validate meanwhile.
		super.removeNotify();
		this.notified = false;
	}


	public AppletContext lookupAppletContext(){
		// Null when there is no applet or when getAppletContext throws.
		return AppletCanvas.getContextOf(applet); 
	}

	public boolean isRepaintAllowed() {
		return repaintAllowed;
	}

	public void setRepaintAllowed(boolean allowed){
		repaintAllowed = allowed;
	}


	// ACTION ------------------------------------

	public boolean isPendingAction() {
		return pendingAction;
	}


	public boolean onFocusLost(Event evt,Object obj){
		// processFocusEvent ignores the returned value.
		pendingAction = false;
		return true;
	}

	public boolean onFocusGained(Event evt,Object obj){
		return true;
	}

	// EVENT -------------------------------------
	public void processFocusEvent(FocusEvent fe){
		Event evt = new Event(this,0,fe.getID(),0,0,0,0);
		// The switch works because FocusEvent ids share their numbers with Event.GOT_FOCUS and
		// LOST_FOCUS.
		switch(evt.id){
			case Event.GOT_FOCUS:
				onFocusGained(evt,this);
				break;
			case Event.LOST_FOCUS:
				onFocusLost(evt,this);
				break;
		}
		// The super call keeps delivery to registered FocusListeners.
		super.processFocusEvent(fe);
	}

	/**
	 * Enabling events (addNotify does) turns off AWT's own hand-over of mouse and key events to
	 * the 1.0 handlers (mouseDown, keyDown ...), so these hand them over through handleEvent, as
	 * processFocusEvent does for the focus.
	 */
	public void processMouseEvent(MouseEvent e) {
		handOver(this, e);
		// The super call comes after the hand-over, so listeners still get the event, which may
		// already be consumed.
		super.processMouseEvent(e);
	}

	public void processMouseMotionEvent(MouseEvent e) {
		handOver(this, e);
		super.processMouseMotionEvent(e);
	}

	public void processKeyEvent(KeyEvent e) {
		handOver(this, e);
		super.processKeyEvent(e);
	}

	/**
	 * Hands e to the 1.0 handlers of target (an AppletCanvas or a BasePanel). The 1.0 ids of mouse
	 * events are the same numbers; a key press is KEY_PRESS with the typed character, or
	 * KEY_ACTION with the 1.0 code of an action key.
	 */
	public static void handOver(Component target, InputEvent e) {
		Event evt = toOldEvent(target, e);
		// When handleEvent returns true, the 1.1 event is marked consumed.
		if (evt != null && target.handleEvent(evt))
			e.consume();
	}

	/**
	 * The 1.0 event for e, with target as its target; null for a click, a typed key or an action
	 * key with no 1.0 code.
	 */
	public static Event toOldEvent(Object target, InputEvent e) {
		Event evt;
		if (e instanceof MouseEvent) {
			MouseEvent me = (MouseEvent)e;
			// The 1.0 model has no click id; clicks reach 1.0 handlers only as press and release
			// with clickCount.
			if (me.getID() == MouseEvent.MOUSE_CLICKED)
				return null;
			evt = new Event(target, me.getWhen(), me.getID(), me.getX(), me.getY(), 0, me.getModifiers());
			evt.clickCount = me.getClickCount();
		} else {
			KeyEvent ke = (KeyEvent)e;
			if (ke.getID() == KeyEvent.KEY_TYPED)
				return null;
			int code = ke.getKeyCode(), key = ke.getKeyChar();
			// The table order matches Event.HOME, END, PGUP, PGDN, UP, DOWN, LEFT and RIGHT, so
			// Event.HOME + i is the 1.0 code; VK_LEFT at index 6 gives Event.LEFT.
			int[] vk = { KeyEvent.VK_HOME, KeyEvent.VK_END, KeyEvent.VK_PAGE_UP, KeyEvent.VK_PAGE_DOWN,
				KeyEvent.VK_UP, KeyEvent.VK_DOWN, KeyEvent.VK_LEFT, KeyEvent.VK_RIGHT };
			boolean action = false;
			for (int i = 0; i < vk.length; i++) {
				if (code == vk[i]) {
					key = Event.HOME + i;
					action = true;
				}
			}
			// Other action keys and keys with no character are dropped; an ordinary key such as
			// Enter goes out with its char, 10.
			if (!action && (ke.isActionKey() || key == KeyEvent.CHAR_UNDEFINED))
				return null;
			boolean press = ke.getID() == KeyEvent.KEY_PRESSED;
			int id = action ? (press ? Event.KEY_ACTION : Event.KEY_ACTION_RELEASE)
				: (press ? Event.KEY_PRESS : Event.KEY_RELEASE);
			evt = new Event(target, ke.getWhen(), id, 0, 0, key, ke.getModifiers());
		}
		return evt;
	}

	// LAYOUT ------------------------------------

	public void validate() {
		// Nothing is done while valid or before addNotify. The extra doLayout runs when
		// Platform.getJavaVersion() is at least 110, or at design time.
		if( !isValid() && isNotified() ) {
			super.validate();
			if( Platform.getJavaVersion()>=110 || Platform.isDesignTime() ){ 
				doLayout();
			}
		}
	}



	// FUNCTIONS ---------------------------------

	public static AppletContext getContextOf(Applet ap){
		AppletContext	ac = null;
		try{
			if ( ap != null ) {
				ac = ap.getAppletContext();
			}
		}
		catch(Exception e){ ac = null; }
		return ac;
	}

	public Image createImage(int width, int height ){
		
		Image img = null;
		// limit the image to the screen size, at least 1x1
		Dimension screenSize = getToolkit().getScreenSize();
		int worstWidth = Math.max(1,Math.min(width,screenSize.width));
		int worstHeight = Math.max(1,Math.min(height,screenSize.height));
		  try{
			img =  super.createImage(worstWidth,worstHeight); 
		  }
		  catch(Throwable th){
			  img = null;
		  }
		return img;
	}

	public void copyGraphicsArea(Graphics g,int srcX,int srcY,int width,int height,int dx,int dy) {
		g.copyArea(srcX,srcY,width,height,dx,dy);
	}

	public static Frame getFrameOf(Component cp) {
		Component c = getWindowOf(cp);
		// Only one level is replaced: a Dialog whose parent is a Window stands in for that parent.
		// Null comes back when the result is not a Frame.
		if (c instanceof Dialog && c.getParent() instanceof Window) {
			c= (Window)c.getParent();
		}
		if (c instanceof Frame) {
			return (Frame)c;
		} else {
			return null;
		}
	}

	/**
	 * m is kept when it is already at least the capped size; otherwise a new image is made. With m
	 * at 400x100 and a request of 300x200, the height is short, so a new 300x200 image is
	 * returned. If creation throws, the old m is returned.
	 */
	public static synchronized Image ensureImageSize(Component c,Image m,int desiredWidth,int desiredHeight){ 
		Dimension screenSize = c.getToolkit().getScreenSize();
		int worstWidth = Math.max(1,Math.min(desiredWidth,screenSize.width));
		int worstHeight = Math.max(1,Math.min(desiredHeight,screenSize.height));
		try {
			if (m == null ||
				m.getWidth(null)<worstWidth ||
				m.getHeight(null)<worstHeight) {
				m = c.createImage(worstWidth,worstHeight); 
			}
		} catch(Throwable th){
		}
		return m;
	}

	public static synchronized Image getThreadImage(Component c,int width,int height){ 

		Image m = null;
		Enumeration enumeration = threadImages.keys();
		Thread t;

		// drop the images of threads that have ended
		while(enumeration.hasMoreElements()) {
			t = (Thread)enumeration.nextElement();
			if (!t.isAlive()) {
				threadImages.remove(t);
			}
		}

		t = Thread.currentThread();

		m = (Image)threadImages.get(t);

		Image nm = ensureImageSize(c,m,width,height);
		// The table changes only when a new image came back; if creation gave null, the thread's
		// entry is removed and null is returned.
		if (nm!=m) {
			threadImages.remove(t);
			m = nm;
			if (nm !=null) {
				threadImages.put(t,nm);
			}
		}
		return m;
	}


	/**
	 * Adds the location of each component up to, but not including, container. A point (3,4) in c
	 * at (10,5), inside a panel at (20,30), becomes (33,39). If container is not an ancestor, the
	 * walk goes up to the root.
	 */
	public static Point toContainerPoint(Container container,Component c,int x,int y) {
		while(c!=null && c!=container){
			x+= c.getLocation().x;
			y+= c.getLocation().y;
			c = c.getParent();
		}
		return new Point(x,y);
	}

	/**
	 * The inverse of toContainerPoint: it subtracts the same chain of locations.
	 */
	public static Point fromContainerPoint(Container container,Component c,int x,int y){
		while(c!= null && c!= container){
			x-= c.getLocation().x;
			y-= c.getLocation().y;
			c = c.getParent();
		}
		return new Point(x,y);
	}

	/**
	 * Returns c itself when it is a Window; null when c is null or has no Window ancestor.
	 */
	public static Window getWindowOf(Component c) {
		Component parent = c;
		while (!(parent instanceof Window)) {
			if (parent == null) {
				return null;
			} else {
				parent = parent.getParent();
			}
		}
		return (Window)parent;
	}


	public void setApplet(Applet ap) { applet = ap; }
	public Applet getApplet() {  return applet; }

	public boolean isNotified(){  return notified;  }


	public static Applet getAppletOf(Component c){ 
		if (c == null) 
			return null;

		// The search starts at the parent, so c itself is never returned even if it is an Applet;
		// null when there is no Applet ancestor.
		Container parent = c.getParent();
		while(parent != null && !(parent instanceof Applet)) { 
			c = parent;
			parent = c.getParent();
		}
		return (Applet)parent;
	}

}
