/*
 * Counts open frames in a static counter and may end the program when the last one is disposed.
 * Each constructor increments the count. dispose destroys any Applet directly inside the frame,
 * disposes the window, decrements the count, and at zero calls System.exit when the run mode
 * recorded in addNotify is DEFAULT_MODE or 1. A window-destroy event hides and disposes the frame
 * before the usual event handling.
 */
package jclass.chart;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;

import unnamed.Platform;

//	Frame subclass to ensure that all Frames are properly disposed.

public class ChartFrame extends Frame
{
	public static int openCount;
	public int closeMode = Platform.DEFAULT_MODE;

	public Component contentComponent;

	public ChartFrame()
	{
		super();
		register();
	}

	public ChartFrame(String title)
	{
		super(title);
		register();
	}

	public void addNotify()
	{
		new Platform();
		super.addNotify();
		closeMode = Platform.getRunMode((contentComponent == null ? this : contentComponent));
	}

	public boolean handleEvent(Event event)
	{
		switch (event.id) {
		case Event.WINDOW_DESTROY:
			hide();
			dispose();
			break;
		default:
			break;
		}
		return super.handleEvent(event);
	}

	public synchronized void dispose()
	{
		Component[] components = getComponents();
		for (int i = 0; i < components.length; i++) {
			if (components[i] instanceof Applet) {
				((Applet)components[i]).destroy();
			}	
		}
		super.dispose();
		unregister();
	}

	private void register()
	{
		++openCount;
	}

	// exits once the last frame is closed, depending on the run mode
	private void unregister()
	{
		--openCount;
		if (openCount == 0) {
			if (closeMode == Platform.DEFAULT_MODE || closeMode == 1)
				System.exit(0);
		}
	}
}
