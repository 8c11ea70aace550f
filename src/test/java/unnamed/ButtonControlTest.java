package unnamed;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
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
		f.dispose();
		assertEquals(1, got.size());
		assertEquals("Apply", got.get(0).getActionCommand());
	}
}
