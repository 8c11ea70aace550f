/*
 * Non-modal AWT dialog that shows a read-only message log with Clear, Freeze and Close buttons.
 * Text arrives through append. While the log is frozen, that text is buffered in pendingMessages
 * and is moved into the text area when it is unfrozen. One SymAction listener routes all three
 * button clicks to the *_Action methods by event source, and SymWindow routes the window close box
 * to hiding the dialog. append, clear and setFrozen synchronize on the dialog, so buffering and
 * flushing cannot interleave.
 */
package hp.ov.jovgraph;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Jovgraph message window displayed by clicking on the
 * "Messages..." button.
 **/

public final class MessagesDialog extends Dialog {

    /**
     * Set by addNotify after its first inset adjustment, so that later calls leave sizes and
     * positions unchanged.
     */
    public boolean fComponentsAdjusted = false;

    /** Where messages go... */
    public TextArea messageText;

    /** Panel for buttons and other future controls */
    public Panel    buttons;

    /** Button for freezing display */
    public Button   freezeButton;

    /** Button for clearing the text area */
    public Button   clearButton;

    /** Button for closing this dialog */
    public Button   closeButton;


    public MessagesDialog (Frame parent, String title) {

        // The false argument makes the dialog non-modal, so the applet stays usable while the log
        // is open.
        super (parent, title, false);

        isFrozen = false;
        // Must be non-null before any append or setFrozen call, because both use it without a null
        // check.
        pendingMessages = new StringBuffer();

        setLayout (new BorderLayout (0,0));
        setVisible (false);
        // Asks for a 500 by 200 content area plus whatever insets are known now; addNotify later
        // grows the window again by the insets once the peer exists.
        setSize (getInsets ().left + getInsets ().right + 500,
                 getInsets ().top + getInsets ().bottom + 200);
        setFont (new Font ("Dialog", Font.PLAIN, 12));
        messageText = new TextArea ();
        messageText.setEditable (false);
        messageText.setFont (new Font ("Courier", Font.PLAIN, 12));
        add ("Center", messageText);
        buttons = new Panel();
        java.awt.GridBagLayout buttonsLayout;
        buttonsLayout = new GridBagLayout();
        buttons.setLayout (buttonsLayout);
        add ("South", buttons);
        clearButton = new Button ();
        clearButton.setActionCommand ("button");
        clearButton.setLabel ("Clear");
        // These bounds only hold until the GridBagLayout lays out the panel, which sets each
        // button's bounds itself.
        clearButton.setBounds (5,5,44,23);
        GridBagConstraints c = new GridBagConstraints ();
        c.weightx = 1.0;
        // Every button has weightx 1.0, so extra width is shared equally. Clear hugs the left of
        // its cell, Freeze keeps the default centre anchor, and Close anchors east.
        c.anchor = c.WEST;
        c.fill = c.NONE;
        c.insets = new Insets (5,5,5,5);
        ((GridBagLayout)buttons.getLayout ()).setConstraints (clearButton, c);
        buttons.add (clearButton);
        freezeButton = new Button ();
        freezeButton.setActionCommand ("button");
        freezeButton.setLabel ("Freeze");
        freezeButton.setBounds (189,5,56,23);
        freezeButton.setForeground (new Color (0x0));
        c = new GridBagConstraints ();
        c.weightx = 1.0;
        c.fill = c.NONE;
        c.insets = new Insets (5,5,5,5);
        // Widens the freeze button by the internal padding; setFrozen switches its label between
        // Freeze and the longer Unfreeze.
        c.ipadx = 5;
        ((GridBagLayout)buttons.getLayout ()).setConstraints (freezeButton, c);
        buttons.add (freezeButton);
        closeButton = new Button ();
        closeButton.setActionCommand ("button");
        closeButton.setLabel ("Close");
        closeButton.setBounds (386,5,47,23);
        c = new GridBagConstraints ();
        c.weightx = 1.0;
        c.anchor = c.EAST;
        c.fill = c.NONE;
        c.insets = new Insets (5,5,5,5);
        ((GridBagLayout)buttons.getLayout ()).setConstraints (closeButton, c);
        buttons.add (closeButton);

        // All three buttons share the action command "button", so this single listener tells them
        // apart by event source.
        SymAction lSymAction = new SymAction ();
        this.addWindowListener (new SymWindow ());
        clearButton.addActionListener (lSymAction);
        freezeButton.addActionListener (lSymAction);
        closeButton.addActionListener (lSymAction);
        setTitle (title);
    }

    /**
     * Each call adds one line; for example, appending "a" gives "a\n" in whichever target is
     * active.
     */
    public synchronized void append (String text) {
        if (isFrozen) {
            pendingMessages.append (text + "\n");
        } else {
            messageText.append (text + "\n");
        }
    }

    public synchronized void clear () {
        // Clear has no effect while frozen, and buffered pending text is never cleared.
        if (! isFrozen) {
            messageText.setText ("");
        }
    }
    public boolean isFrozen;
    public StringBuffer pendingMessages;

    /**
     * When unfreezing, the whole buffer is flushed in one append and then emptied. For example,
     * "a" and "b" appended while frozen arrive together as "a\nb\n".
     */
    public synchronized void setFrozen (boolean state) {
        isFrozen = state;
        if (! isFrozen) {
            if (pendingMessages.length () > 0) {
                messageText.append (pendingMessages.toString ());
                pendingMessages.setLength (0);
            }
        }
        freezeButton.setLabel (isFrozen ? "Unfreeze" : "Freeze");
    }

    public boolean getFrozen () {
        return isFrozen;
    }


    public void addNotify () {
        // Record the size of the window prior to calling parents addNotify.
        Dimension size = getSize ();

        // The size is read before super.addNotify because creating the peer is what makes the real
        // insets available.
        super.addNotify ();

        if (fComponentsAdjusted)
            return;

        // Adjust components according to the insets
        setSize (getInsets ().left + getInsets ().right + size.width,
                 getInsets ().top  + getInsets ().bottom + size.height);
        Component components[] = getComponents ();
        // Each child shifts by the left and top insets; with insets 4 and 23, a child at (0,0)
        // moves to (4,23).
        for (int i = 0; i < components.length; i++) {
            Point p = components[i].getLocation ();
            p.translate (getInsets ().left, getInsets ().top);
            components[i].setLocation (p);
        }
        fComponentsAdjusted = true;
    }

    public void MessagesFrame_WindowClosing (WindowEvent event) {
        // The dialog is hidden rather than disposed, so the log text survives and showing it again
        // restores it.
        setVisible (false);
    }


    class SymWindow extends java.awt.event.WindowAdapter {
        public void windowClosing (WindowEvent event) {
            Object object = event.getSource ();
            // Reacts only to closing events from this dialog itself.
            if (object == owner)
                owner.MessagesFrame_WindowClosing (event);
        }
        public SymWindow () {
            owner = MessagesDialog.this;
        }
        public final MessagesDialog owner;
    }

    class SymAction implements java.awt.event.ActionListener {
        public void actionPerformed (java.awt.event.ActionEvent event) {
            Object object = event.getSource ();
            if (object == owner.clearButton)
                owner.clearButton_Action (event);
            else if (object == owner.freezeButton)
                owner.freezeButton_Action (event);
            else if (object == owner.closeButton)
                owner.closeButton_Action (event);
        }
        public SymAction () {
            owner = MessagesDialog.this;
        }
        public final MessagesDialog owner;
    }

    public void clearButton_Action (java.awt.event.ActionEvent event) {
        clear ();
    } // clearButton_Action (java.awt.event.ActionEvent event)


    public void freezeButton_Action (java.awt.event.ActionEvent event) {
        // Toggles the state; setFrozen also updates the button label to match.
        setFrozen (! getFrozen ());
    } // freezeButton_Action (java.awt.event.ActionEvent event)


    public void closeButton_Action (java.awt.event.ActionEvent event) {
        // Like the close box, this only hides the dialog and keeps its contents.
        setVisible (false);
    } // closeButton_Action (java.awt.event.ActionEvent event)

} // MessagesDialog
