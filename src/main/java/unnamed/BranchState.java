package unnamed;

/**
 * State of one running counted loop (node 11): how often its body has run, its bounds, where the
 * body and what follows the loop start, and the loop state around it.
 */
public class BranchState
{
    public BranchState parent;
    public int count;
    public int savedMark;
    public int minCount, maxCount;
    public int bodyNode, nextNode;
    public boolean lazy;
    public int lastPosition;
}
