/*
 * Edits an axis's list of value labels. A table on the left lists value/label pairs, and fields
 * with Add and Remove buttons on the right change them. setObject rebuilds the table from the
 * AxisConfig. Button actions update the target and then call setObject to redisplay. Selecting a
 * table row copies its pair into the input fields, which is how a row is picked for removal.
 */
package jclass.chart.customizer;

import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Vector;

import unnamed.AxisConfig;
import unnamed.BasePanel;
import unnamed.ButtonControl;
import unnamed.CompactVector;
import unnamed.EditableTextField;
import unnamed.GraphListenerSource;
import unnamed.GridPanel;
import unnamed.ItemChangeListener2;
import unnamed.ItemEvent;
import unnamed.ModifiedActionEvent;
import unnamed.PaddedGridLayout;
import unnamed.ValueLabel;
import unnamed.TableControl;

public class ValueLabelPage extends JCPropertyPage implements GraphListenerSource, ItemChangeListener2 {
	public TableControl valueTable;
	public EditableTextField valueField;
	public EditableTextField labelField;
	public ButtonControl addButton;
	public ButtonControl removeButton;

	public AxisConfig target;

	public static final String[] columnNames = { "Value", 
									"              Label              " };

	public void setup() {
		setLayout(new GridLayout(1, 2));

		valueTable = new TableControl();
		valueTable.setSelectionMode(2);
		valueTable.setColumnLabels(columnNames);
		valueTable.addItemListener((ItemChangeListener2) this);
		valueTable.setPadding(new Insets(4, 4, 2, 5));
		add(valueTable);

		BasePanel tablePanel = new BasePanel();
		tablePanel.setLayout(new PaddedGridLayout(2, 1));
		tablePanel.setPadding(new Insets(4, 5, 2, 4));

		BasePanel inputPanel = new BasePanel();
		inputPanel.setLayout(new PaddedGridLayout(2, 2));

		GridPanel label1 = new GridPanel("Value");
		label1.setPadding(new Insets(2, 5, 0, 5));
		inputPanel.add(label1);

		GridPanel label2 = new GridPanel("Label");
		label2.setPadding(new Insets(2, 5, 0, 5));
		inputPanel.add(label2);

		valueField = new EditableTextField("0.0", 4);
		valueField.setBackground(defaultBackground);
		inputPanel.add(valueField);
		labelField = new EditableTextField("", 16);
		labelField.setBackground(defaultBackground);
		inputPanel.add(labelField);

		tablePanel.add(inputPanel);

		BasePanel addRemPanel = new BasePanel();
		addRemPanel.setLayout(new GridLayout(1, 2));
		addButton = new ButtonControl("Add");
		addButton.addActionListener((GraphListenerSource) this);
		addRemPanel.add(addButton);
		removeButton = new ButtonControl("Remove");
		removeButton.addActionListener((GraphListenerSource) this);
		addRemPanel.add(removeButton);

		tablePanel.add(addRemPanel);

		add(tablePanel);
	}

	public void setObject(Object o) {
              	// data stays null when the argument is not an AxisConfig or the axis has no
              	// labels, so the table is emptied.
              	CompactVector data = null;

		if (o instanceof AxisConfig) {
			target = (AxisConfig)o;
                     	ValueLabel[] valueLabels = target.getValueLabels();
                     	if (valueLabels != null) {
  				data = new CompactVector();
				for (int i=0; i < valueLabels.length; i++) {
                                	Vector row = new CompactVector();
                                	// Values are stored as strings so itemStateChanged can cast
                                	// row elements straight back to String.
                                	row.addElement(Double.toString(valueLabels[i].getValue()));
                                	row.addElement(valueLabels[i].getLabel());
                                	data.addElement(row);
                          	}
                     	}
		}

		valueTable.setItems(data);
		// The input fields are cleared on every refresh, including after each add or remove.
		valueField.setText("");
		labelField.setText("");

		// The fields are enabled only when the annotation method is 1; other values leave their
		// enabled state as it was.
		if (target != null && target.getAnnotationMethod() == 1) {
			valueField.enable();
			labelField.enable();
		}
	}

	public void addGraphListener(ModifiedActionEvent ev) {
		if (target == null) return;
		if (ev.getSource() instanceof ButtonControl) {
			ButtonControl b = (ButtonControl)ev.getSource();
			if (b == addButton) {
				try {
					// A non-numeric value makes the Double constructor throw
					// NumberFormatException, which is caught and printed, leaving the labels
					// unchanged.
					Double db = new Double(valueField.getText());
					target.addValueLabel(new ValueLabel(db.doubleValue(), labelField.getText()));
				} catch (Exception e) {
					System.out.println("Value Label Add: " + e.getMessage());
				}
			} else if (b == removeButton) {
				try {
					double d = (new Double(valueField.getText())).doubleValue();
                               		ValueLabel[] valueLabels = target.getValueLabels();
                               		if (valueLabels != null) {
                               	 		// Exactly one entry is dropped: the first whose value
                               	 		// equals the typed value exactly. Example: values [1,2,2]
                               	 		// with input 2 give [1,2]; index 1 is skipped, and at
                               	 		// index 2 pos is 1 < 2, so that entry is kept. If nothing
                               	 		// matches, the copy writes past the shorter array. An
                               	 		// empty array fails at this allocation. In both cases the
                               	 		// exception is caught and printed.
                               	 		ValueLabel[] newLabels = new ValueLabel[valueLabels.length - 1];
                                    		int pos = 0;
                                    		for (int i=0; i < valueLabels.length; i++)
                                             		if (valueLabels[i].getValue() != d || pos < i) {
                                                 		newLabels[pos] = valueLabels[i];
                                                    		pos++;
                                             		}
                                    		target.setValueLabels(newLabels);
                               		}
				} catch (Exception e) {
					System.out.println("Value Label Remove: " + e.getMessage());
				}
			}
			// Redisplays after either button, even when the change failed.
			setObject(target);
		}
	}

	public void itemStateChanged(ItemEvent ev) {
		// State change 1 is taken as a selection. The row vector holds the value string and then
		// the label string, as setObject built it.
		if (ev.getSource() instanceof TableControl && ev.getStateChange() == 1) {
			Vector vItem = (Vector)((TableControl)ev.getSource()).getSelectedItem();
			valueField.setText((String)vItem.elementAt(0));
			labelField.setText((String)vItem.elementAt(1));
		}
	}
}
