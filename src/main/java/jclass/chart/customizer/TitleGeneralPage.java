/*
 * Edits a chart component's visibility, text, adjustment and font. setObject loads the target's
 * values into the four editors. Editor changes arrive in valueChanged and are applied at once. The
 * multi-line text is applied only when the Update Text button fires addGraphListener.
 */
package jclass.chart.customizer;

import java.awt.Font;

import unnamed.BasePanel;
import unnamed.BooleanPropertyEditor;
import unnamed.ButtonControl;
import unnamed.ChartComponent;
import unnamed.ChartTitle;
import unnamed.ChoiceEditor;
import unnamed.GraphListenerSource;
import unnamed.GridPanel;
import unnamed.LayoutManager2;
import unnamed.ModifiedActionEvent;
import unnamed.PaddedGridLayout;
import unnamed.TextAreaComponent;

public class TitleGeneralPage extends JCPropertyPage implements GraphListenerSource {
	public BooleanPropertyEditor visibleCheck;
	public TextAreaComponent         textEditor;
	public ChoiceEditor       adjustEditor;
	public JCFontEditor	   fontEditor;

	public ChartComponent target;

	public void setup() {
		setLayout(new LayoutManager2(2, 3, 3));

		add(new GridPanel("isShowing:"));
		visibleCheck = new BooleanPropertyEditor("");
		visibleCheck.addPropertyChangeListener(this);
		add(visibleCheck);

		add(new GridPanel("Text:"));
		BasePanel textPanel = new BasePanel();
		textPanel.setLayout(new PaddedGridLayout(1, 2));
		textEditor = new TextAreaComponent(null, 3, 30);
		textEditor.getTextArea().setBackground(defaultBackground);
		textEditor.setScrollbars(0);
		textPanel.add(textEditor);
		ButtonControl updateButton = new ButtonControl("Update\nText");
		updateButton.addActionListener((GraphListenerSource) this);
		textPanel.add(updateButton);
		add(textPanel);

		add(new GridPanel("Adjust:"));
		adjustEditor = new ChoiceEditor(ChartTitle.adjustLabels, ChartTitle.adjustValues, "adjustEditor");
		adjustEditor.setVisibleRowCount(6);
		adjustEditor.getListBox().setBackground(defaultBackground);
		adjustEditor.getEditor().setBackground(defaultBackground);
		adjustEditor.addPropertyChangeListener(this);
		add(adjustEditor);

		add(new GridPanel("Font:"));
		fontEditor = new JCFontEditor();
		fontEditor.setBackground(defaultBackground);
		fontEditor.addPropertyChangeListener(this);
		add(fontEditor);
	}

	public Object getObject() {
		return target;
	}

	public void setObject(Object o) {
		// A non-ChartComponent argument leaves the previous target in place, and the editors are
		// refreshed from it.
		if (o instanceof ChartComponent)
			target = (ChartComponent)o;
		if (target != null) {
			textEditor.setText(target.getText());
			visibleCheck.setValue(new Boolean(target.getShowing()));
			adjustEditor.setValue(new Integer(target.getAdjust()));
			// The font is read from, and in valueChanged written to, the object returned by
			// buildBuffer rather than the component itself.
			fontEditor.setValue(target.buildBuffer().getFont());
		}
	}

	public void addGraphListener(ModifiedActionEvent ev) {
              	if (target == null) return;
		// Only the update button is registered as an action source on this page, so any action
		// pushes the whole text area content.
		target.setText2(textEditor.getText());
	}

	public void valueChanged(Object source, Object val) {
		// Null values are dropped before the casts below, which assume Integer, Boolean or Font
		// according to the source.
		if (target == null || val == null) return;

		if (source == adjustEditor)
			target.setAdjust(((Integer)val).intValue());
		else if (source == visibleCheck) {
			boolean b = ((Boolean)val).booleanValue();
			target.setShowing(b);
		} else if (source == fontEditor) {
			Font f = (Font)val;
			target.buildBuffer().setFont(f);
		}
	}
}
