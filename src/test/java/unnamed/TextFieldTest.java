package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class TextFieldTest {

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
			int code = ch == '\n' ? KeyEvent.VK_ENTER : ch == '\b' ? KeyEvent.VK_BACK_SPACE : KeyEvent.VK_UNDEFINED;
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, ch));
		}
	}

	@Test
	public void typingAndEnterFiresTheNewText() {
		StringPropertyEditor field = show(new StringPropertyEditor("ab", 8));
		type(field, "\bcd\n");
		assertEquals("acd", field.getText());
		assertEquals(1, fired.size());
		assertEquals("acd", fired.get(0));
	}

	@Test
	public void doubleEditorFiresADouble() {
		DoubleEditor field = (DoubleEditor)show(new DoubleEditor(8));
		type(field, "2x.5\n");
		assertEquals(1, fired.size());
		assertEquals(Double.valueOf(2.5), fired.get(0));
	}

	@Test
	public void doubleEditorRefusesTextThatIsNoNumber() {
		DoubleEditor field = (DoubleEditor)show(new DoubleEditor(8));
		field.setValue(Double.valueOf(1.5));
		type(field, "-\n");
		assertTrue(fired.isEmpty());
		assertEquals("1.5", field.getText());
	}
}
