/*
 * Edits an axis's time labelling: base time, label format and time unit. setObject copies the
 * AxisConfig into the three editors. Text-field actions arrive in addGraphListener and unit
 * choices in valueChanged, and each writes back to the same target. The text path then calls
 * setObject again so the fields show what was stored. Nothing is written until setObject has set
 * target.
 */
package jclass.chart.customizer;

import java.util.Date;

import unnamed.AxisConfig;
import unnamed.ChoiceEditor;
import unnamed.EditableTextField;
import unnamed.GraphListenerSource;
import unnamed.GridPanel;
import unnamed.LayoutManager2;
import unnamed.ModifiedActionEvent;

public class TimeLabelPage extends JCPropertyPage implements GraphListenerSource {
	public EditableTextField baseTimeField;
	public EditableTextField formatField;
	public ChoiceEditor unitsEditor;

	/**
	 * Appended in parentheses to an automatic format when it is shown. On the way back, any format
	 * text containing it switches the format to automatic.
	 */
	public static String defaultSuffix = "default";

	// millisecond lengths of the time units
	public final long secondMillis = 1000;
	public final long minuteMillis = 60 * 1000;
	public final long hourMillis = 60 * 60 * 1000;
	public final long dayMillis = 24 * 60 * 60 * 1000;
	public final long weekMillis = 7 * 24 * 60 * 60 * 1000;
	/**
	 * The month and year lengths exceed the int range, unlike the smaller units; 31 days is
	 * 2678400000 ms.
	 */
	public final long monthMillis = 31L * 24 * 60 * 60 * 1000;
	public final long yearMillis = 365L * 24 * 60 * 60 * 1000;

	public AxisConfig target;

	public void setup() {
		setLayout(new LayoutManager2(2, 3, 3));

		add(new GridPanel("Base Time:"));
		baseTimeField = new EditableTextField("", 20);
		baseTimeField.setBackground(defaultBackground);
		baseTimeField.addActionListener((GraphListenerSource) this);
		baseTimeField.setBackground(defaultBackground);
		add(baseTimeField);

		add(new GridPanel("Format:"));
		formatField = new EditableTextField("", 20);
		formatField.addActionListener((GraphListenerSource) this);
		formatField.setBackground(defaultBackground);
		add(formatField);

		add(new GridPanel("Units:"));
		// the choice values are the unit lengths cast to int
		long[] l = AxisConfig.timeUnitMillis;
		int[] i = new int[l.length];
		for (int j = 0; j < l.length; j++) {
			// Month and year wrap in this cast: 2678400000 becomes -1616567296 and 31536000000
			// becomes 1471228928. toMillis undoes this when a choice comes back.
			i[j] = (int)l[j];
		}
		unitsEditor = new ChoiceEditor(AxisConfig.timeUnitNames, i, "timeUnitCombo");
		unitsEditor.setVisibleRowCount(8);
		unitsEditor.getListBox().setBackground(defaultBackground);
		unitsEditor.addPropertyChangeListener(this);
		add(unitsEditor);
	}

	public Object getObject() {
		return target;
	}

	public void setObject(Object o) {
		if (o instanceof AxisConfig) {
			target = (AxisConfig)o;
			Date d = target.getTimeBase();
			String s = d.toString();
			if (s.indexOf("Time") != -1)	// long zone names are shown in GMT form instead
				s = d.toGMTString();
			baseTimeField.setText(s);
			// An automatic format is shown as the current format followed by the suffix in
			// parentheses, so addGraphListener can recognise it when it comes back unchanged.
			if (target.isTimeFormatAuto())
				s = new String(target.getTimeFormat() + " (" + defaultSuffix + ")");
			else
				s = new String(target.getTimeFormat());
			formatField.setText(s);
			unitsEditor.setValue(new Integer((int)target.getTimeUnit()));
		}
	}

	public void addGraphListener(ModifiedActionEvent ev) {
		if (target == null) return;
		if (ev.getSource() instanceof EditableTextField) {
			EditableTextField t = (EditableTextField)ev.getSource();
			if (t == baseTimeField) {
				// Date.parse throws IllegalArgumentException on text it cannot read, and nothing
				// here catches it.
				long l = java.util.Date.parse(t.getText());
				target.setTimeBase(new java.util.Date(l));
			} else if (t == formatField) {
				String p = t.getText();
				// Empty text, or text still carrying the suffix as setObject wrote it, turns
				// automatic formatting on instead of storing the literal text.
				if (p.equalsIgnoreCase(new String("")) ||
					p.indexOf(defaultSuffix) >= 0)
					target.setTimeFormatAuto(true);
				else 
					target.setTimeFormat(t.getText());
			}
			// Re-reads the target so the field shows what was stored, including the suffix for an
			// automatic format.
			setObject(target);
		}
	}
       
	public void valueChanged(Object source, Object msg) {
		if (target == null) return;
		// The message is the chosen int choice value, widened back to milliseconds by toMillis.
		if (source == unitsEditor)
			target.setTimeUnit(toMillis(((Integer)msg).intValue()));
		refreshObject();
	}

	// units whose length overflowed the int cast are mapped back to their length
	private long toMillis(int i)  {
		// Compares against the same wrapped casts used to build the choices, so -1616567296
		// returns monthMillis. Any other value fits an int and is widened unchanged.
		if (i == (int)yearMillis)
			return yearMillis;
		else if (i == (int)monthMillis)
			return monthMillis;
		else
			return i;
	}
}
