/*
 * Shows messages in one shared, lazily created top-level window with a label above an OK button.
 * Every showMessage call reuses that instance, replaces the label text, lays the window out again
 * and packs it to fit before showing it in front. The other two entry points first copy background
 * and foreground colours from a component or an axis configuration, and these colours stay set for
 * later messages. Any action event, such as pressing OK, only hides the window so that it can be
 * reused.
 */
package jclass.chart;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;

import unnamed.AxisConfig;
import unnamed.Resources;

public class ErrorDialog extends Frame
{
	public static ErrorDialog instance;

	public Label messageLabel;
	public Button okButton;

	public ErrorDialog()
	{
		super(Resources.getString("jclass.chart.Key89"));
		Container p;

		setLayout(new BorderLayout());

		add("North", messageLabel = new Label());

		p = new Panel();
		add("South", p);
		p.setLayout(new FlowLayout());
		p.add(okButton = new Button("OK"));
	}

	static public void showMessage(String message)
	{
		if (instance == null)
			instance = new ErrorDialog();
		instance.messageLabel.setText(message);
		instance.messageLabel.invalidate();
		instance.invalidate();
		instance.validate();
		instance.pack();
		instance.show();
		instance.toFront();
	}

	static public void showMessageFor(Component component, String message)
	{
		if (instance == null)
			instance = new ErrorDialog();
		if (component != null) {
			instance.setBackground(component.getBackground());
			instance.setForeground(component.getForeground());
		}
		ErrorDialog.showMessage(message);
	}

	static public void showMessageStyled(AxisConfig axis, String message)
	{
		if (instance == null)
			instance = new ErrorDialog();
		if (axis != null) {
			instance.setBackground(axis.getBackground());
			instance.setForeground(axis.getForeground());
		}
		ErrorDialog.showMessage(message);
	}

	public boolean action(Event event, Object obj)
	{
		hide();
		return true;
	}
}
