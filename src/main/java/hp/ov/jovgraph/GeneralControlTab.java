package hp.ov.jovgraph;

import hp.ov.jovgraph.util.ControlTab;
import hp.ov.jovgraph.util.Controllable;

import java.awt.Button;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class provides a simple ControlTab that provides some general
 * controls (actions) that apply to an entire applet
 * as opposed to any individual chart view.  This control tab does
 * not need to be tied to a Controllable.
 *
 * <p>Title:  GeneralControlTab </p>
 *
 * <p>Description: GeneralControlTab displays some general controls
 *                 that apply to the entire applet as opposed to any
 *                 individual chart view.<br><br>
 *                 Actions that are currently supported include<br>
 *                 <ul><li><i>messages</i> -
 *                         Bring up the message log to view simple text messages.<br>
 *                     <li><i>sources</i> -
 *                         Ask for information about the data sources.<br>
 *                     <li><i>about</i> -
 *                         Show version/revision information.<br>
 *                 </ul>
 *
 *                 @see ControlTab
 *
 * </p>
 */
public final class GeneralControlTab extends ControlTab
                                     implements ActionListener
{

    /* ---------------------------------------------------------------------------
     * ControlTab variables
     * ---------------------------------------------------------------------------
     */

    /** ActionEvent sink for this ControlTab */
    public ActionListener actionListener;

    /** 'Show' button for displaying the message log */
    public Button msgsButton;

    /** 'Show' button for listing all data sources */
    public Button srcsButton;

    /** 'Show' button for viewing version/revision information */
    public Button aboutButton;


    /* --------------------------------------------------------------------------
     */

    /**
     * Create a GeneralControlTab that will broadcast action events
     * to the specified ActionEvent listener.
     *
     * @param    actionListener ActionEvent sink for button clicks or other events
     */
    /* --------------------------------------------------------------------------
     */

    public GeneralControlTab (ActionListener actionListener)
    {
        // Applet-wide actions live on this tab, so it is built without a Controllable and
        // apply/reset have nothing to act on.
        super ("Misc");

        /* Save the ActionEvent sink for button requests
         */
        this.actionListener = actionListener;

        /* Create the GridBagLayout manager for this container. This
         * layout manager lets us easily control how our controls
         * are laid out.
         */
        setLayout (new GridBagLayout ());

        /* Hide this control container until it has been prepared.
         */
        setVisible (false);


        /* Setup the panel that will contain the desired controls (i.e.
         * action buttons).
         */
        Panel controls = new Panel ();
        {
            // Buttons stay centred in one row with 5-pixel gaps, and wrap only if the tab is
            // narrower than the row.
            controls.setLayout (new FlowLayout (FlowLayout.CENTER, 5, 5));

            /* Specify constraints for the container: fill its cell,
             * with a little padding on each side.
             */
            GridBagConstraints c = new GridBagConstraints ();
            // The panel is the only child, so it sits alone in cell 0,0; weightx 1.0 gives it all
            // spare width and BOTH lets it fill the cell.
            c.gridx = 0;
            c.gridy = 0;
            c.weightx = 1.0;
            c.fill = GridBagConstraints.BOTH;
            c.insets = new Insets (5, 5, 5, 5);
            ((GridBagLayout)getLayout ()).setConstraints (controls, c);

            /* Add the new container to ourself */
            add (controls);
        }


        /* "Messages..." button for displaying the message log
         */
        msgsButton = new Button ();
        msgsButton.setActionCommand ("messages");
        msgsButton.setLabel ("Messages...");
        // Clicks come back here first, so the outside listener sees this tab as the event source
        // rather than the raw Button.
        msgsButton.addActionListener (this);
        controls.add (msgsButton);

        /* "Data Sources..." button for listing all data sources
         */
        srcsButton = new Button ();
        srcsButton.setActionCommand ("sources");
        srcsButton.setLabel ("Data Sources...");
        srcsButton.addActionListener (this);
        controls.add (srcsButton);

        /* "About..." button for displaying version/revision information
         */
        aboutButton = new Button ();
        aboutButton.setActionCommand ("sources");
        aboutButton.setLabel ("About...");
        aboutButton.addActionListener (this);
        controls.add (aboutButton);

    } /* GeneralControlTab */


    /* --------------------------------------------------------------------------
     */

    /**
     * Nothing for the user to change!
     */
    /* --------------------------------------------------------------------------
     */

    public void apply (Controllable chart)
    {
    }

    /* --------------------------------------------------------------------------
     */

    public void reset (Controllable chart)
    {
        if (chart == null) return;
    }


    /* --------------------------------------------------------------------------
     */

    public void actionPerformed (ActionEvent evt)
    {
        // With no listener, clicks are dropped.
        if (actionListener == null) return;

        /* "Messages..." button clicked; ask the listener to display the
         * message log
         */
        Object source = evt.getSource ();
        // Buttons are matched by object identity, not by their action command, so the command set
        // on each button does not decide which branch runs.
        if (source == msgsButton)
        {
            // A fresh event is sent with this tab as source and a fixed command string, which is
            // the string the listener dispatches on.
            actionListener.actionPerformed
                (new ActionEvent (this, ActionEvent.ACTION_PERFORMED, "messages"));

            // completed action; we're done!
            return;
        }

        /* "Data Sources..." button clicked; ask the listener to display a
         * list of all known data sources
         */
        if (source == srcsButton)
        {
            actionListener.actionPerformed
                (new ActionEvent (this, ActionEvent.ACTION_PERFORMED, "sources"));

            // completed action; we're done!
            return;
        }

        /* "About..." button clicked; ask the listener to display available
         * version information.
         */
        if (source == aboutButton)
        {
            actionListener.actionPerformed
                (new ActionEvent (this, ActionEvent.ACTION_PERFORMED, "about"));

            // completed action; we're done!
            return;
        }

    } /* actionPerformed */

} /* GeneralControlTab */
