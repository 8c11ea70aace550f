/*
 * Types into the LineTextArea of a shown TextAreaComponent using TextFieldTest.type. It checks the
 * text and the list of lines after inserting a line and after typing over a selection that spans
 * lines.
 */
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
		// Offset 3 is the end of "one", so typing a newline and x makes "x" a new middle line.
		lines.setCaretPosition(3);
		TextFieldTest.type(lines, "\nx");
		lines.paint(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB).getGraphics());
		f.dispose();
		assertEquals("one\nx\ntwo", area.getText());
		assertEquals(3, lines.getLineCount());
		assertEquals("x", lines.getLineText(1));
	}

	@Test
	public void typingOverASelectionAcrossLinesJoinsThem() {
		Frame f = new Frame();
		TextAreaComponent area = new TextAreaComponent("ab\ncd\nef", 3, 20);
		f.add(area);
		f.pack();
		f.setVisible(true);
		LineTextArea lines = area.getTextArea();
		// Offsets 4 to 7 cover "d\ne" in "ab\ncd\nef". Typing X over them joins the second and
		// third lines into "cXf".
		lines.setSelection(4, 7, 0);
		TextFieldTest.type(lines, "X");
		f.dispose();
		assertEquals("ab\ncXf", area.getText());
		assertEquals("cXf", lines.getLineText(1));
	}
}
