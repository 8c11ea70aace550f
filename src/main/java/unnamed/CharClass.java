package unnamed;

/**
 * Layout of the node program that PatternCompiler writes and RegexMatcher runs. A node is its code,
 * the offset from the node to the next one (0 when there is none), then its operand: a literal's
 * length and characters, a class's 16 bitmap words, a group number, or a loop's minimum and maximum
 * followed by its body.
 */
public final class CharClass
{
    // The kind of each node code; the line-end codes 4 to 6 share kind 4.
    public static final int nodeKinds[] = {
        0, 1, 1, 1, 4, 4, 4, 7, 7, 9, 10, 11, 12, 13, 14, 15, 16, 16,
        18, 18, 20, 20, 22, 22, 24, 24, 26, 27, 28, 29, 30, 31, 32, 0, 34
    };

    public static int operand(int node)
    {
        return node + 2;
    }

    // A branch's or lookahead's alternative, and a loop's arguments, start right after the node.
    public static int childNode(int node)
    {
        return node + 2;
    }

    // The loop-continuation node (34) stands just before the node that follows a counted loop.
    public static int afterNode(int next)
    {
        return next - 2;
    }

    // Returns -1 for the last node of a chain.
    public static int nextNode(char program[], int node)
    {
        int offset = program[node + 1];
        return offset == 0 ? -1 : node + offset;
    }

    public static char firstArg(char program[], int node)
    {
        return program[node + 2];
    }

    public static char secondArg(char program[], int node)
    {
        return program[node + 3];
    }

    public static boolean isWordChar(char c)
    {
        return Character.isLetterOrDigit(c) || c == '_';
    }
}
