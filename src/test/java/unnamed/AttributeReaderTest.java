/*
 * Exercises AttributeReader's conversion of attribute text into colours, fonts, insets, ints and
 * table-coded ints, and its fallback to the caller's default on text it cannot parse. It also
 * covers AttributeValidator's reverse lookups and range check, and the value bookkeeping of two
 * run-length array classes.
 */
package unnamed;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

import org.junit.Test;

public class AttributeReaderTest {

	AttributeReader r = new AttributeReader();

	@Test
	public void convertsColoursFontsInsetsAndNames() {
		// Colour names match regardless of case; the second argument is the default.
		assertEquals(Color.red, r.getColor("Red", null));
		assertEquals(new Color(0x102030), r.getColor("#102030", null));
		assertEquals(new Color(1, 2, 3), r.getColor("1-2-3", null));
		assertEquals(new Font("Dialog", Font.BOLD | Font.ITALIC, 14),
			r.getFont("Dialog-bolditalic-14", null));
		assertEquals(new Insets(1, 2, 3, 4), r.getInsets("1,2,3,4", null));
		// A single number fills all four sides.
		assertEquals(new Insets(5, 5, 5, 5), r.getInsets("5", null));
		String[] names = { "INDICATOR_CHECK", "INDICATOR_CIRCLE" };
		int[] values = { 1, 2 };
		// Table names match regardless of case and map by position to the values array.
		assertEquals(2, r.getIntFromTable("indicator_circle", "indicator", names, values, 0));
		assertArrayEquals(new int[] { 2, 1 }, r.getIntArrayFromTable("INDICATOR_CIRCLE,INDICATOR_CHECK",
			"indicator", names, values, null));
		assertEquals("INDICATOR_CIRCLE", AttributeValidator.nameOf(2, names, values));
		assertEquals("#102030", AttributeValidator.formatColor(new Color(0x102030)));
	}

	@Test
	public void badValueGivesTheDefault() {
		Color dflt = Color.green;
		// assertSame: the default object itself comes back.
		assertSame(dflt, r.getColor("reddish", dflt));
		assertNull(r.getFont("Dialog-heavy-12", null));
		assertEquals(7, r.getInt("seven", 7));
		assertEquals(3, r.getIntFromTable("square", "shape", new String[] { "round" },
			new int[] { 1 }, 3));
	}

	@Test
	public void runLengthArraysKeepTheirValues() {
		RunLengthArray2 a = new RunLengthArray2(new int[] { 3, 5 });
		assertEquals(3, a.valueAt(0));
		a.moveRange(0, 2, 0);
		assertArrayEquals(new int[] { 3, 5 }, a.toArray());
		a.removeRange(0, 1);
		// Once the only element is removed, index 0 gives -1.
		assertEquals(-1, a.valueAt(0));
		assertArrayEquals(new int[0], a.toArray());
		RunLengthArray b = new RunLengthArray();
		for (int i = 0; i < 3; i++)
			b.addRun(10);
		// Three runs of length 10: offset 5 falls in run 0, and offset 10 starts run 1.
		assertEquals(0, b.findRunIndex(5, 2));
		assertEquals(1, b.findRunIndex(10, 2));
	}

	@Test(expected = IllegalArgumentException.class)
	public void validateRefusesAValueOutsideTheTable() {
		AttributeValidator.validate(9, "indicator", new int[] { 1, 2, 3 });
	}
}
