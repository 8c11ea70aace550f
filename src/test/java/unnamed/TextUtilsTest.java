/*
 * Checks that TextUtils.replaceAll replaces each match once, even when the replacement contains
 * the searched text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextUtilsTest {

	@Test
	public void replaceAllTakesAReplacementThatHoldsTheSearchedText() {
		assertEquals("a+b+c", TextUtils.replaceAll("a-b-c", "-", "+"));
		assertEquals("a--b--", TextUtils.replaceAll("a-b-", "-", "--"));
	}
}
