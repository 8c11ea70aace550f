package unnamed;

/**
 * Matches a whole string or char array against a compiled pattern.
 */
public interface Matcher2
{
    boolean matchChars(char chars[], PatternBase pattern);

    boolean matchString(String chars, PatternBase pattern);
}
