/*
 * Gives a TitledPanel its title and shadow thickness through applet parameters prefixed with its
 * name "box", then checks the left inset.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

public class TitledPanelTest {

	@Test
	public void panelTakesItsTitleAndShadowThicknessFromParameters() throws Exception {
		Properties p = new Properties();
		p.setProperty("box.title", "Choices");
		p.setProperty("box.ShadowThickness", "3");
		TitledPanel panel = new TitledPanel(null, "box");
		panel.initApplet(BaseComponent2Test.applet(p, null));
		assertEquals(4 + 4, panel.getInsets().left);
	}
}
