/*
 * Checks that ChoiceEditor maps labels to int values and reports the chosen value to property
 * listeners. It also checks that ChoiceEditor2 keeps its label when the same object is set twice.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ChoiceEditorTest {

	@Test
	public void choosingAnItemFiresItsValue() {
		ChoiceEditor editor = new ChoiceEditor(new String[] {"Left", "Right"}, new int[] {10, 20}, null);
		final List<Object> fired = new ArrayList<Object>();
		editor.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				fired.add(e.getNewValue());
			}
		});
		// Label lookup ignores case: right finds Right, whose value is 20.
		editor.setValue("right");
		assertEquals(Integer.valueOf(20), editor.getValue());
		editor.setSelectedIndex(0);
		fired.clear();
		// 1001 is ActionEvent.ACTION_PERFORMED; with index 0 selected the fired value is 10.
		editor.addGraphListener(new ModifiedActionEvent(editor.listBox, 1001, null));
		assertEquals("[10]", fired.toString());
	}

	@Test
	public void settingTheSelectedValueAgainKeepsItsLabel() {
		Object left = new Object(), right = new Object();
		ChoiceEditor2 editor = new ChoiceEditor2(new String[] {"Left", "Right"}, new Object[] {left, right}, null);
		editor.setValue(right);
		editor.setValue(right);
		assertEquals("Right", editor.getText());
		assertEquals(right, editor.getValue());
	}
}
