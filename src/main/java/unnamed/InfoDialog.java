/*
 * Modal dialog titled from a resource string that shows version text on a BannerCanvas above an Ok
 * button. Pressing Ok or closing the window hides and disposes it, and getParent reports the
 * applet rather than the owning frame.
 */
package unnamed;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;

public class InfoDialog extends Dialog
{
    public Button	okButton;
    public Applet	applet;

    public InfoDialog(Frame frame, Applet applet)
    {
	super(frame, Resources.getString("jclass.chart.Key4"), true);
	this.applet = applet;
    	setLayout(new BorderLayout());
	resize(400, 500);
	add("Center", new BannerCanvas("\n\n" 
			+ VersionInfo2.getVersion()));
        add("South", okButton = new Button("Ok"));
    	layout();
    }


    public Container getParent()
    {
	return applet;
    }


    public boolean handleEvent(Event evt)
    {
	if (evt.id == Event.WINDOW_DESTROY) {
	    hide();
	    dispose();
	}
	return super.handleEvent(evt);
    }


    public boolean action(Event evt, Object arg)
    {
	if (evt.target == okButton) {
	    hide();
	    dispose();
	}
	// Every action event is reported as handled, whatever its target.
	return true;
    }
}
