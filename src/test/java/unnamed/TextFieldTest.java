/*
 * Drives StringPropertyEditor and DoubleEditor with synthetic key and mouse events in a shown
 * Frame, and records the new value of each property change event they fire. The type helper is
 * also used by TextAreaComponentTest. Each test's frame is disposed in close after the test runs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Event;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class TextFieldTest {

	/**
	 * JUnit 4 creates a new instance for each test method, so every test gets its own frame and
	 * its own list of fired values.
	 */
	Frame frame = new Frame();
	List<Object> fired = new ArrayList<Object>();

	@After
	public void close() {
		frame.dispose();
	}

	StringPropertyEditor show(StringPropertyEditor field) {
		field.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				fired.add(e.getNewValue());
			}
		});
		frame.add(field);
		frame.pack();
		frame.setVisible(true);
		return field;
	}

	static void type(TextComponentBase c, String keys) {
		for (char ch : keys.toCharArray()) {
			// Only newline and backspace get key codes. Every other character goes as VK_UNDEFINED
			// and is carried only by keyChar.
			int code = ch == '\n' ? KeyEvent.VK_ENTER : ch == '\b' ? KeyEvent.VK_BACK_SPACE : KeyEvent.VK_UNDEFINED;
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, ch));
		}
	}

	@Test
	public void typingAndEnterFiresTheNewText() {
		StringPropertyEditor field = show(new StringPropertyEditor("ab", 8));
		// The caret starts after "ab", so backspace leaves "a". Then "cd" and Enter fire "acd"
		// once.
		type(field, "\bcd\n");
		assertEquals("acd", field.getText());
		assertEquals(1, fired.size());
		assertEquals("acd", fired.get(0));
	}

	@Test
	public void doubleEditorFiresADouble() {
		DoubleEditor field = (DoubleEditor)show(new DoubleEditor(8));
		// The x is refused, leaving "2.5", which Enter fires as a Double.
		type(field, "2x.5\n");
		assertEquals(1, fired.size());
		assertEquals(Double.valueOf(2.5), fired.get(0));
	}

	@Test
	public void doubleEditorRefusesTextThatIsNoNumber() {
		DoubleEditor field = (DoubleEditor)show(new DoubleEditor(8));
		field.setValue(Double.valueOf(1.5));
		// "-" on its own is not a number, so Enter fires nothing and the text goes back to 1.5.
		type(field, "-\n");
		assertTrue(fired.isEmpty());
		assertEquals("1.5", field.getText());
	}

	static void mouse(TextComponentBase c, int id, int index, int clicks) {
		// indexToX puts the pointer at the given character index, at half the field's height.
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis() + 1000, MouseEvent.BUTTON1_DOWN_MASK,
			c.indexToX(index), c.getSize().height / 2, clicks, false, MouseEvent.BUTTON1));
	}

	@Test
	public void dragDoubleClickAndShiftArrowsSelectText() {
		StringPropertyEditor field = show(new StringPropertyEditor("one two", 12));
		// In "one two", a press at 1 and a drag to 5 select "ne t". A double press at 5 then
		// selects the word "two".
		mouse(field, MouseEvent.MOUSE_PRESSED, 1, 1);
		mouse(field, MouseEvent.MOUSE_DRAGGED, 5, 1);
		assertEquals("ne t", field.getSelectedText());
		mouse(field, MouseEvent.MOUSE_PRESSED, 5, 2);
		assertEquals("two", field.getSelectedText());
		// A press at 3 and two Shift+Left select back to 1, giving "ne". Typing x replaces it,
		// leaving "ox two".
		mouse(field, MouseEvent.MOUSE_PRESSED, 3, 1);
		for (int i = 0; i < 2; i++)
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, Event.SHIFT_MASK, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED));
		assertEquals("ne", field.getSelectedText());
		type(field, "x");
		assertEquals("ox two", field.getText());
	}
}
