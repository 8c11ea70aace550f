/*
 * An AWT frame that holds customizer content and has a File menu; its Load and Save items open
 * dialogs for the object shown in the first property page found inside the frame. Both
 * constructors build the menu and count the frame as open. dispose destroys any applets placed
 * directly in the frame, uncounts it, and exits the process when the count reaches zero and
 * exitOnClose is set. Closing the window or choosing Close only hides the frame, so the count
 * drops on dispose alone.
 */
package jclass.chart.customizer;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Window;

import unnamed.FramedPanel;

public class ChartCustomizerFrame extends Frame
{
    /**
     * Static, so these are shared by every frame in the process.
     */
    public static boolean exitOnClose = false;
    public static int openFrameCount = 0;
    public MenuItem loadItem;
    public MenuItem saveItem;
    public MenuItem closeItem;

	public ChartCustomizerFrame ()
	{
		super ();
		createMenus();
	}

	public ChartCustomizerFrame (String name)
	{
		super (name);
		createMenus();
	}

	private void createMenus() {
		incrementFrames();
		MenuBar menuBar = new MenuBar();
		setMenuBar(menuBar);
	    Menu menu = new Menu("File");
		menuBar.add(menu);

        loadItem = new MenuItem("Load...");
		menu.add(loadItem);
        saveItem = new MenuItem("Save As...");
		menu.add(saveItem);

		menu.addSeparator();

        closeItem = new MenuItem("Close");
		menu.add(closeItem);
	}

	/**
	 * Walks the component tree depth-first and returns the first JCPropertyPage found, or null.
	 */
	private JCPropertyPage findPropertyPage (Container container)
	{
	    JCPropertyPage page = null;
	    Component[] comps = container.getComponents();
	    for (int i =0; i < comps.length; i++) {
	        Component comp = comps[i];
	        if (comp instanceof JCPropertyPage) {
	            page = (JCPropertyPage)comp;
	            break;
	        } else if (comp instanceof Container) {
	            page = findPropertyPage ((Container)comp);
	            if (page != null)
	                break;
	        }
	    }
	    return page;
	}

	public Object getSelectedObject() {
	    FramedPanel p = findPropertyPage (this);
	    if (p == null)
	        return null;
		return p.getObject();
	}
	public boolean handleEvent (Event evt)
	{
		if (evt.id == Event.WINDOW_DESTROY) {
			hide();
		}
		else if (evt.target instanceof MenuItem) {
		    if (evt.target == loadItem) {
		        // Each dialog is built and framed on first use and then reused; later uses only
		        // update its object and bring its window to the front.
		        if (loadDialog == null) {
		            loadDialog = new JCLoadDialog();
		            loadDialog.setup();
		            loadDialog.showInFrame();
		        }
		        // The selected object can be null when the frame holds no property page.
		        loadDialog.setFallbackObject(getSelectedObject());
			    Window f = JCPropertyPage.findFrame(loadDialog);
		        f.show();
		        f.toFront();
		    }
		    else if (evt.target == saveItem) {
		        if (saveDialog == null) {
		            saveDialog = new JCSaveDialog();
		            saveDialog.setup();
		            saveDialog.showInFrame();
		        }
		        saveDialog.setObject(getSelectedObject());
			    Window f = JCPropertyPage.findFrame(saveDialog);
		        f.show();
		        f.toFront();
		    }
		    else if (evt.target == closeItem) {
		        hide();
		    }
		}
		return super.handleEvent (evt);
	}
	
	public void dispose(){
		Component[] myApplets = getComponents();
	    for (int i=0; i< myApplets.length; i++) {
	        if (myApplets[i] instanceof Applet) {
	            Applet a = (Applet)myApplets[i];
	            a.destroy();
	        }
	    }
		super.dispose();
		decrementFrames();
	}
	
	private void incrementFrames() {
		openFrameCount++;
	}

	private void decrementFrames() {
		openFrameCount--;
		if ((openFrameCount == 0) && exitOnClose)
			System.exit(0);
	}

	public JCSaveDialog saveDialog;
	public JCLoadDialog loadDialog;
}
