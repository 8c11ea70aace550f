package hp.ov.jovgraph.util;

import hp.ov.jovgraph.JovgraphApplet;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Dialog holding a ControlPanel, with buttons that apply or cancel the
 * changes made in its tabs, close the dialog, and ask for help.
 * @see ControlPanel
 */
public final class ControlPanelDialog extends Dialog implements ActionListener {

    /** The tabs shown in this dialog. */
    public ControlPanel controls;

    /** Applet asked to show help, or null. */
    public JovgraphApplet helpTarget;

    public Button applyButton;
    public Button cancelButton;
    public Button closeButton;
    public Button helpButton;

    /**
     * Builds the dialog hidden; the applet shows it.
     */
    public ControlPanelDialog(Frame parent, String title) {
	super(parent, title, false);
	setLayout(new BorderLayout(0, 0));
	setFont(new Font("Dialog", Font.PLAIN, 12));
	setSize(460, 320);

	controls = new ControlPanel();
	add("Center", controls);

	Panel buttons = new Panel(new FlowLayout(FlowLayout.CENTER, 5, 5));
	applyButton = addButton(buttons, "Apply", "apply");
	cancelButton = addButton(buttons, "Cancel", "cancel");
	closeButton = addButton(buttons, "Close", "close");
	helpButton = addButton(buttons, "Help", "help");
	add("South", buttons);

	addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		setVisible(false);
	    }
	});
    }

    public Button addButton(Panel panel, String label, String command) {
	Button button = new Button(label);
	button.setActionCommand(command);
	button.addActionListener(this);
	panel.add(button);
	return button;
    }

    public ControlPanel getControls() {
	return controls;
    }

    public void setHelpTarget(JovgraphApplet helpTarget) {
	this.helpTarget = helpTarget;
    }

    public void actionPerformed(ActionEvent e) {
	String command = e.getActionCommand();
	if ("apply".equals(command)) {
	    controls.applyChanges();
	} else if ("cancel".equals(command)) {
	    controls.cancelChanges();
	} else if ("close".equals(command)) {
	    setVisible(false);
	} else if ("help".equals(command) && helpTarget != null) {
	    helpTarget.showHelp(null, null);
	}
    }
}
