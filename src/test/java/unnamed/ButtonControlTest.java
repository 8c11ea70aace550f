/*
 * Checks that ButtonControl sends one action event, carrying its label as command, for a click. It
 * sends none for a press whose release comes after the pointer is dragged off the button.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ButtonControlTest {

	@Test
	public void clickFiresAction() throws Exception {
		Frame f = new Frame();
		ButtonControl b = new ButtonControl("Apply");
		final List<ModifiedActionEvent> got = new ArrayList<ModifiedActionEvent>();
		b.addActionListener(new GraphListenerSource() {
			public void addGraphListener(ModifiedActionEvent e) {
				got.add(e);
			}
		});
		f.add(b);
		f.pack();
		IntegerSpinnerTest.click(b);
		// a press dragged off the button before the release does nothing
		long t = System.currentTimeMillis() + 1000;
		b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, t, MouseEvent.BUTTON1_DOWN_MASK, 2, 2, 1, false, MouseEvent.BUTTON1));
		// x = -50 lies left of the button, so the release below happens outside it.
		b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_DRAGGED, t, MouseEvent.BUTTON1_DOWN_MASK, -50, 2, 0, false, MouseEvent.BUTTON1));
		b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_RELEASED, t, 0, -50, 2, 1, false, MouseEvent.BUTTON1));
		f.dispose();
		// Only the click counts.
		assertEquals(1, got.size());
		assertEquals("Apply", got.get(0).getActionCommand());
	}
}
