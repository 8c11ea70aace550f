package unnamed;

/**
 * A compiled pattern, as PatternCompiler returns it and RegexMatcher runs it.
 */
public interface PatternBase
{
}
