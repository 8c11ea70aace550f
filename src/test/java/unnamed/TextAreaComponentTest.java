package unnamed;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class TextAreaComponentTest {

	@Test
	public void typingEditsTheLines() {
		Frame f = new Frame();
		TextAreaComponent area = new TextAreaComponent(null, 3, 20);
		f.add(area);
		f.pack();
		f.setVisible(true);
		area.setText("one\ntwo");
		LineTextArea lines = area.getTextArea();
		lines.setCaretPosition(3);
		TextFieldTest.type(lines, "\nx");
		lines.paint(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB).getGraphics());
		f.dispose();
		assertEquals("one\nx\ntwo", area.getText());
		assertEquals(3, lines.getLineCount());
		assertEquals("x", lines.getLineText(1));
	}
}
