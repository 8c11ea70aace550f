/*
 * Covers selection components: a radio-style CheckboxGroup that keeps one box on, and a
 * multiple-select list that reports the row a drag reaches. It also checks that a
 * BooleanPropertyEditor turns a click or text into a property change.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CheckboxGroupTest {

	@Test
	public void clickingABoxTurnsTheOthersOff() {
		Frame f = new Frame();
		// Three labelled boxes; the assertion below shows the first starts selected.
		CheckboxGroup group = ToggleCheckbox.createGroup(new Object[] {"a", "b", "c"}, null, true);
		final List<Object> heard = new ArrayList<Object>();
		group.addListener(new ItemChangeListener2() {
			public void itemStateChanged(ItemEvent e) {
				heard.add(((GridPanel)e.getSource()).getLabel() + ":" + e.getStateChange());
			}
		});
		f.add(group);
		f.pack();
		assertEquals(group.getCheckbox(0), group.getSelectedCheckbox());
		IntegerSpinnerTest.click(group.getCheckbox(1));
		f.dispose();
		assertEquals(0, group.getCheckbox(0).getState());
		assertEquals(1, group.getCheckbox(1).getState());
		assertEquals(0, group.getCheckbox(2).getState());
		assertEquals(group.getCheckbox(1), group.getSelectedCheckbox());
		// Only one event is heard, for b turning on with state 1; a going off is not reported to
		// this listener.
		assertEquals("[b:1]", heard.toString());
		// selectById(2) reports success and turns b off.
		assertEquals(true, group.selectById(2));
		assertEquals(0, group.getCheckbox(1).getState());
	}

	@Test
	public void draggingOverAMultipleListTellsTheRowReached() {
		ListView view = new ListView(new String[] {"red", "green", "blue", "white"}, "colors");
		final List<Object> heard = new ArrayList<Object>();
		view.addItemListener(new ItemChangeListener2() {
			public void itemStateChanged(ItemEvent e) {
				heard.add(e.getItem());
			}
		});
		SelectableList list = view.getList();
		list.multiple = true;
		list.setSize(100, 100);
		int h = list.getRowHeight();
		// lastX is static, so it is reset before the press to keep a value left by earlier code
		// from affecting this drag.
		SelectionHandler.lastX = -999;
		list.postEvent(new java.awt.Event(list, 0L, java.awt.Event.MOUSE_DOWN, 5, 2, 0, 0));
		// Drag to y = 2h + 2, inside row 2; with h = 16 that is y = 34, the row holding blue.
		list.postEvent(new java.awt.Event(list, 0L, java.awt.Event.MOUSE_DRAG, 5, 2 * h + 2, 0, 0));
		assertEquals("blue", heard.get(heard.size() - 1));
	}

	@Test
	public void booleanEditorFiresItsNewState() {
		BooleanPropertyEditor editor = new BooleanPropertyEditor("show");
		final List<Object> fired = new ArrayList<Object>();
		editor.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
			public void propertyChange(java.beans.PropertyChangeEvent e) {
				fired.add(e.getNewValue());
			}
		});
		Frame f = new Frame();
		f.add(editor);
		f.pack();
		// The editor starts false, so one click fires true.
		IntegerSpinnerTest.click(editor);
		f.dispose();
		assertEquals("[true]", fired.toString());
		assertEquals(Boolean.TRUE, editor.getValue());
	}

	@Test
	public void booleanEditorTakesItsStateAsText() {
		BooleanPropertyEditor editor = new BooleanPropertyEditor("show");
		editor.setAsText("true");
		assertEquals("true", editor.getAsText());
		editor.setAsText("false");
		assertEquals("false", editor.getAsText());
	}
}
