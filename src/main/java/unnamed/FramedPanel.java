package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;

import jclass.chart.ErrorDialog;

/**
	The <code>FramedPanel</code> class is a <code>Panel</code>
	that can be placed	in a <code>Frame</code>.
	<P>
	<code>FramedPanel</code> objects are encapsulated in a <code>Frame</code>
	using the method <code>showInFrame()</code>.
*/
abstract public class FramedPanel extends Panel 
{
	/**
		An Object that the <code>FramedPanel</code> operates on.
	*/
	public Object object;
	
	/**
		Set up hook; does nothing by default.
	*/
	public void setup() { }
	
	/**
		Returns the Object that the <code>FramedPanel</code> operates on.
		@return the Object that the <code>FramedPanel</code> operates on.
	*/
	public Object getObject() { 
		return object; 
	}
	
	/**
		Set the object to be displayed by the framed panel.
		@param object The object 
	*/
	public void setObject( Object object ) { 
		this.object = object; 
	}

	/**
		Show an error message dialog.
		@param msg The message
	*/
	public static void showError(String msg)
	{
		ErrorDialog.showMessage(msg);
	}

	/**
		Factory method to create a frame to display this panel.
	 */
	public Frame createFrame()
	{
		// Subclasses can override this to supply their own Frame.
		return new Frame();
	}

	/**
		Create a <code>Frame</code> and display the <code>FramedPanel</code>
		in it, unless the panel already sits in a frame.  The frame is sized
		to the preferred size of the panel, or to a default size if the
		preferred size is small.  If creating the frame fails, an error
		message is shown.
	*/
	public void showInFrame( )
	{
		// A frame that already holds the panel is only shown again, not resized or retitled.
		Frame frame = findFrame(this);	
		if (frame == null)
		try {
			frame = createFrame();
			frame.setTitle( Resources.getString("jclass.chart.Key90"));
			frame.setLayout(new GridLayout(1,1));
			frame.add(this);
			frame.pack();
			// This is read after pack. Below 400x200 a fixed 740x400 is used; otherwise 500x300,
			// for example, becomes 510x350.
			Dimension size = preferredSize();
			if (size.width<400 || size.height<200) {
				frame.setSize( 740, 400);	
			} else {
				frame.setSize( size.width+10, size.height+50);
			}
		} catch (Throwable e) {
			// Any Throwable, including errors, is reported here, and frame is nulled so nothing is
			// shown.
			showError(Resources.getString("jclass.chart.Key87")+"\n"+e);
			frame = null;
		}

		// show inside a frame
		if (frame != null) {
			frame.show();
		}
	}
	
	/**
		Find, if any, frame that contains the component.
		@param component Any component, nested in a frame or not.
		@return The parent frame, or <code>null</code> if the component has none.
	*/
	public static Frame findFrame(Component component)
	{
		// The component itself counts if it is a Frame; a null component returns null.
		Component comp2 = component;
		while (comp2 != null && !(comp2 instanceof Frame))
			comp2 = comp2.getParent();
		return (Frame)comp2;
	}
}
