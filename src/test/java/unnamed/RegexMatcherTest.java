/*
 * Exercises character classes, alternation, counted and lazy repeats, escapes, word boundaries,
 * back references and lookahead. It also checks that malformed patterns are refused with
 * ConfigException and that backtracking out of loops that can match empty ends in a failed match.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Series-list patterns as Chart uses them: compiled by PatternCompiler, matched against the whole
 * series name or number by RegexMatcher.
 */
public class RegexMatcherTest {

    private static boolean matches(String pattern, String s) throws ConfigException {
        // A new compiler and matcher for each call, so no state carries over between assertions; a
        // compile error propagates as ConfigException.
        return new RegexMatcher().matchString(s, new PatternCompiler().compile(pattern));
    }

    @Test
    public void classesAlternationAndRepeats() throws ConfigException {
        assertTrue(matches("disk[a-c]", "diskb"));
        assertFalse(matches("disk[a-c]", "diskd"));
        assertTrue(matches("disk[^a-c]", "diskd"));
        assertTrue(matches("cpu|mem|swap", "mem"));
        assertTrue(matches("(cpu|mem)_\\d+", "mem_12"));
        assertFalse(matches("(cpu|mem)_\\d+", "mem_"));
        assertTrue(matches("x{2,3}", "xxx"));
        assertFalse(matches("x{2,3}", "xxxx"));
        assertTrue(matches("(ab){2}", "abab"));
        assertTrue(matches("a.*?z", "a to z"));
    }

    @Test
    public void aClassRunEndsAtACharacterAbove0xFF() throws ConfigException {
        // The last character is above 0xFF, so [a-z]* must stop before it and leave it for the
        // literal that follows.
        assertTrue(matches("[a-z]*\u20ac", "abc\u20ac"));
    }

    @Test
    public void onlyAWholeMatchCounts() throws ConfigException {
        // Even without anchors, "cpu" fails on "cpu0" and "pu0" fails too, because a match must
        // run from the string's first character to its last.
        assertFalse(matches("cpu", "cpu0"));
        assertFalse(matches("^cpu", "cpu0"));
        assertTrue(matches("^cpu\\d$", "cpu0"));
        assertFalse(matches("pu0", "cpu0"));
    }

    @Test
    public void escapesGroupsAndLookahead() throws ConfigException {
        assertTrue(matches("\\w+\\s\\S\\D\\W", "if_0 xy-"));
        assertFalse(matches("\\w+\\s\\d", "if_0  1"));
        assertTrue(matches("\\bin\\B.", "ins"));
        // \B after "in" needs another word character next. In "in " a space follows, so the
        // pattern fails.
        assertFalse(matches("\\bin\\B.", "in "));
        assertTrue(matches("(\\w)-\\1", "a-a"));
        assertFalse(matches("(\\w)-\\1", "a-b"));
        assertTrue(matches("(?!tmp)\\w+", "disk"));
        // The negative lookahead is checked at the start, so "tmp1" is refused while "disk"
        // passes.
        assertFalse(matches("(?!tmp)\\w+", "tmp1"));
        assertTrue(matches("(?=d)\\w+", "disk"));
        assertTrue(matches("a\\.b", "a.b"));
        assertFalse(matches("a\\.b", "axb"));
    }

    @Test
    public void malformedPatternsThrow() {
        // setSeriesMatchList stores null for each of these.
        for (String bad : new String[] {"(cpu", "cpu)", "*cpu", "cpu[0-", "x{3,2}", "\\1(x)", "(?<n>x)", "\\q"}) {
            try {
                new PatternCompiler().compile(bad);
                // fail names the pattern that compiled, so the report shows which one.
                fail(bad);
            } catch (ConfigException e) {
            }
        }
    }

    @Test
    public void failedLoopPassesAreUndone() throws ConfigException {
        // (a*)* can repeat an empty match without end and no b ever comes, so the matcher must
        // stop and answer false.
        assertFalse(matches("(a*)*b", "aaa"));
        // Suppose a failed second pass of the loop left group 1 holding "b". Leaving the loop
        // after "a" would then let \1 match "b". Undoing that pass keeps "a", and the match fails.
        assertFalse(matches("(?:(.)|(.))+\\1", "ab"));
    }
}
