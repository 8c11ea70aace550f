package unnamed;

/**
 * The text of the last whole match and its group bounds, relative to offset (-1 for an unset group).
 */
public class MatchResult
{
    public String text;
    public int offset;
    public int starts[], ends[];

    public MatchResult(int groups)
    {
        starts = new int[groups];
        ends = new int[groups];
    }
}
