/*
 * Runs a compiled pattern program, stored as a char array, against a char array by recursive
 * backtracking, and packages a whole-input match into a MatchResult. matchChars is the entry
 * point: it lowercases the input when the pattern's eof flag is set, calls resetState to bind the
 * program, group arrays and bounds from the TextLayoutState, then calls startMatch, which clears
 * groups and runs matchNode from node 1. matchNode walks nodes and recurses for alternatives,
 * repeats and sub-matches, leaving the match end in position. consumeRun scans runs for
 * single-character repeats, and counted repeats use a BranchState chain plus pushState/popState
 * snapshots on backtrackStack. buildResult then turns absolute group offsets into offsets relative
 * to the match start.
 */
package unnamed;

import java.util.Stack;

public final class RegexMatcher
implements Matcher2
{
    /**
     * Innermost active counted repeat; node 11 links a new BranchState to this one and restores
     * the parent when it returns.
     */
    public BranchState branch;
    /**
     * Holds int arrays from pushState: groupCount, openMark and position, then one end, start,
     * index triple per saved group.
     */
    public Stack backtrackStack;
    public char[] program;
    public char[] input;
    /**
     * Right bound for consuming characters; resetState sets it to inputLength.
     */
    public int limit;
    /**
     * Position where this match attempt began; line-start and word-boundary nodes use prevChar
     * instead of input when the cursor is here.
     */
    public int startIndex;
    /**
     * Defaults to true; when false, a newline just before the start is hidden from prevChar and
     * some end-of-line nodes fail if more than one character remains.
     */
    public boolean multiline;
    /**
     * An end node fails when the cursor equals this value; the constructor's -100 never equals a
     * non-negative position.
     */
    public int minPosition;
    /**
     * resetState assigns the pattern state's own arrays, so captures are written straight into
     * them.
     */
    public int[] groupStart;
    public int[] groupEnd;
    /**
     * Character before startIndex; treated as a newline when matching starts at 0.
     */
    public char prevChar;
    /**
     * Highest group index whose end has been recorded; popState uses it to decide which ends to
     * restore or clear.
     */
    public int openMark;
    /**
     * Highest group index whose start has been recorded.
     */
    public int groupCount;
    public int matchStart;
    /**
     * Highest group index in the pattern, taken from the pattern state; buildResult counts it down
     * to -1.
     */
    public int lastGroup;
    public int inputLength;
    /**
     * The caller's characters before any lowercasing; result text is cut from these.
     */
    public char[] inputChars;
    public MatchResult result;
    /**
     * Shared cursor: set before each recursive matchNode call and, on success, left at the end of
     * the match.
     */
    public int position;

public RegexMatcher()
{
    multiline = true;
    minPosition = -100;
    backtrackStack = new Stack<>();
}

/**
 * Compares len characters from two offsets and returns false instead of throwing when either side
 * runs past its array; len 0 returns true.
 */
public static boolean regionMatches(char cbuf1[], int off1, char cbuf2[], int off2, int len)
{
    for(int i = 0; i < len; i++)
    {
        if(off1 >= cbuf1.length)
            return false;
        if(off2 >= cbuf2.length)
            return false;
        if(cbuf1[off1] != cbuf2[off2])
            return false;
        off1++;
        off2++;
    }

    return true;
}

// Saves the group bookkeeping above maxBase so that popState can restore it
public void pushState(int maxBase)
{
    int size = 3;
    // Only groups above maxBase are saved; e.g. groupCount 5 and maxBase 3 give 6 extra ints,
    // filled from the back so group 4 sits at 3..5 and group 5 at 6..8.
    int elem = 3 * (groupCount - maxBase);
    int state[];
    if(elem <= 0)
    {
        state = new int[3];
    } else
    {
        state = new int[3 + elem];
        size += elem;
        for(int i = groupCount; i > maxBase; i--)
        {
            state[size - 1] = i;
            state[size - 2] = groupStart[i];
            state[size - 3] = groupEnd[i];
            size -= 3;
        }

    }
    state[0] = groupCount;
    state[1] = openMark;
    state[2] = position;
    backtrackStack.push(state);
}

/**
 * Undoes the most recent pushState, so calls must pair with it; popping an empty Stack throws.
 */
public void popState()
{
    int state[] = (int[])backtrackStack.pop();
    groupCount = state[0];
    openMark = state[1];
    position = state[2];
    for(int i = 3; i < state.length; i += 3)
    {
        int group = state[i + 2];
        groupStart[group] = state[i + 1];
        // Ends are restored only for groups the restored openMark still covers.
        if(group <= openMark)
            groupEnd[group] = state[i];
    }

    // Clears captures recorded after the snapshot: every end above the restored openMark, and
    // every start above the restored groupCount.
    for(int i = openMark + 1; i <= lastGroup; i++)
    {
        if(i > groupCount)
            groupStart[i] = -1;
        groupEnd[i] = -1;
    }

}

/**
 * Binds the program and group arrays from the pattern state and empties the backtrack stack and
 * branch chain, so a new match carries no state from an earlier one.
 */
private void resetState(TextLayoutState in, char input[], int startPosition, int inputLength)
{
    this.input = input;
    this.inputLength = inputLength;
    branch = new BranchState();
    branch.count = 0;
    branch.parent = null;
    program = in.scratch;
    backtrackStack.setSize(0);
    // At input start the previous character counts as a newline so line-start nodes succeed;
    // otherwise the real preceding char is used, hidden when multiline is off.
    if(startPosition == 0)
    {
        prevChar = '\n';
    } else
    {
        prevChar = input[startPosition - 1];
        if(!multiline && prevChar == '\n')
            prevChar = '\0';
    }
    groupStart = in.starts;
    groupEnd = in.ends;
    lastGroup = in.indent;
    matchStart = startPosition;
    startIndex = startPosition;
    limit = inputLength;
}

/**
 * Builds the result from group 0 in inputChars; e.g. group 0 at 4..9 and group 1 at 6..8 give
 * offset 4, text of length 5 and group 1 stored as 2..4, with -1 for unset bounds.
 */
public void buildResult()
{
    result = new MatchResult(lastGroup + 1);
    if(groupEnd[0] > inputChars.length)
        throw new ArrayIndexOutOfBoundsException();
    result.text = new String(inputChars, groupStart[0], groupEnd[0] - groupStart[0]);
    result.offset = groupStart[0];
    // Counting lastGroup down leaves it at -1, so a second call needs a new resetState first.
    while(lastGroup >= 0)
    {
        int start = groupStart[lastGroup];
        if(start >= 0)
            result.starts[lastGroup] = start - result.offset;
        else
            result.starts[lastGroup] = -1;
        int end = groupEnd[lastGroup];
        if(end >= 0)
            result.ends[lastGroup] = end - result.offset;
        else
            result.ends[lastGroup] = -1;
        lastGroup--;
    }

}

public boolean startMatch(TextLayoutState in, int position)
{
    this.position = position;
    openMark = 0;
    groupCount = 0;
    // With only group 0 nothing is cleared here; success overwrites its bounds anyway.
    if(lastGroup > 0)
    {
        for(int i = 0; i <= lastGroup; i++)
        {
            groupStart[i] = -1;
            groupEnd[i] = -1;
        }

    }
    // The program is run from node 1; on success position holds the end, which becomes group 0's
    // end.
    if(matchNode(1))
    {
        groupStart[0] = position;
        groupEnd[0] = this.position;
        return true;
    }
    return false;
}

// Advances over as many characters matching the given single-character node
// as possible, at most count (0xffff means no limit). Returns how many were consumed.
public int consumeRun(int nodeindex, int count)
{
    int newPosition = position;
    int max = limit;
    // Caps the run at count characters when that comes before limit; e.g. position 3, limit 10 and
    // count 4 give max 7.
    if(count != 0xffff && count < max - newPosition)
        max = newPosition + count;
    int cls = CharClass.operand(nodeindex);
    switch(program[nodeindex])
    {
    default:
        break;

    // Consumes up to the first newline.
    case 7: // '\007'
        for(; newPosition < max; newPosition++)
        {
            if(input[newPosition] == '\n')
                break;
        }

        break;

    // Consumes everything up to max.
    case 8: // '\b'
        newPosition = max;
        break;

    case 14: // '\016'
    {
        // cls starts at the literal's length char, so cls++ points at its first char, which is
        // repeated.
        for(cls++; newPosition < max && program[cls] == input[newPosition];)
            newPosition++;

        break;
    }

    case 9: // '\t'
    {
        char c;
        // The class table holds 16 bits per char code: word c >> 4, bit c & 0xf; the run continues
        // while the bit is clear and stops at any char from 0x100 up.
        if(newPosition < max && (c = input[newPosition]) < '\u0100')
            do
            {
                if(c < '\u0100' && (program[cls + (c >> 4)] & 1 << (c & 0xf)) == 0 && ++newPosition < max)
                    c = input[newPosition];
                else
                    break;
            } while(true);
        break;
    }

    case 18: // '\022'
    {
        for(; newPosition < max && CharClass.isWordChar(input[newPosition]); newPosition++);
        break;
    }

    case 19: // '\023'
    {
        for(; newPosition < max && !CharClass.isWordChar(input[newPosition]); newPosition++);
        break;
    }

    case 22: // '\026'
    {
        for(; newPosition < max && Character.isSpace(input[newPosition]); newPosition++);
        break;
    }

    case 23: // '\027'
    {
        for(; newPosition < max && !Character.isSpace(input[newPosition]); newPosition++);
        break;
    }

    case 24: // '\030'
    {
        for(; newPosition < max && Character.isDigit(input[newPosition]); newPosition++);
        break;
    }

    case 25: // '\031'
    {
        for(; newPosition < max && !Character.isDigit(input[newPosition]); newPosition++);
        break;
    }
    }
    // Moves position to the end of the run and returns its length.
    int rv = newPosition - position;
    position = newPosition;
    return rv;
}

// Runs the compiled program from the given node at the current position.
public boolean matchNode(int nodeindex)
{
    // Set by node 29 and kept for the rest of this call, so it makes repeat nodes reached
    // afterwards in this call lazy.
    boolean lazy = false;
    // Local cursor; position is written only before recursing or on success, so lastPosition
    // tracks progress within this call.
    int lastPosition = position;
    boolean gotC = lastPosition < inputLength;
    // The value 0xFFFF stands for no character once the cursor passes inputLength.
    char c = '\uFFFF';
    if(gotC)
        c = input[lastPosition];
    int length = program.length;
    int node = nodeindex;
    do
    {
        // Running off the end of the program counts as failure.
        if(node >= length)
            break;
        int next = CharClass.nextNode(program, node);
        switch(program[node])
        {
        default:
            break;

        // End of the program or of a sub-match: publish the cursor in position and succeed.
        case 0: // '\0'
        case 33: // '!'
        {
            position = lastPosition;
            if(position == minPosition)
                return false;
            return true;
        }

        // Needs a newline before the cursor, from prevChar at the start index or from input
        // otherwise; node 1 also needs multiline there, and both fail at the limit away from the
        // start.
        case 1: // '\001'
        case 2: // '\002'
        {
            if(lastPosition == startIndex)
            {
                if(prevChar == '\n')
                    break;
            } else
            {
                if(!gotC && lastPosition >= limit)
                    return false;
                if(input[lastPosition - 1] == '\n' && (multiline || program[node] != 1))
                    break;
            }
            return false;
        }

        // Succeeds only at the start index when prevChar is a newline.
        case 3: // '\003'
        {
            if(lastPosition != startIndex || prevChar != '\n')
                return false;
            break;
        }

        // At the limit or before a newline; without multiline, fails if more than one character
        // remains.
        case 4: // '\004'
        {
            if((!gotC && lastPosition >= limit) || c == '\n')
            {
                if(!multiline && limit - lastPosition > 1)
                    return false;
                break;
            }
            return false;
        }

        // At the limit or before a newline, with no further condition.
        case 5: // '\005'
        {
            if((!gotC && lastPosition >= limit) || c == '\n')
                break;
            return false;
        }

        // Like node 4 but fails whenever more than one character remains, whatever multiline says.
        case 6: // '\006'
        {
            if((!gotC && lastPosition >= limit) || c == '\n')
            {
                if(limit - lastPosition > 1)
                    return false;
                break;
            }
            return false;
        }

        // Consumes one character other than a newline.
        case 7: // '\007'
        {
            if((!gotC && lastPosition >= limit) || c == '\n')
                return false;
            lastPosition++;
            gotC = lastPosition < inputLength;
            c = '\uFFFF';
            if(gotC)
                c = input[lastPosition];
            break;
        }

        // Consumes any one character before the limit.
        case 8: // '\b'
        {
            if(!gotC && lastPosition >= limit)
                return false;
            lastPosition++;
            gotC = lastPosition < inputLength;
            c = '\uFFFF';
            if(gotC)
                c = input[lastPosition];
            break;
        }

        // Same bitmap as in consumeRun: a set bit or a char from 0x100 up rejects c.
        case 9: // '\t'
        {
            int pClass = CharClass.operand(node);
            if(c == '\uFFFF' && gotC)
                c = input[lastPosition];
            if(c >= '\u0100' || (program[pClass + (c >> 4)] & 1 << (c & 0xf)) != 0)
                return false;
            if(!gotC && lastPosition >= limit)
                return false;
            lastPosition++;
            gotC = lastPosition < inputLength;
            c = '\uFFFF';
            if(gotC)
                c = input[lastPosition];
            break;
        }

        case 10: // '\n'
        case 16: // '\020'
        case 17: // '\021'
        {
            // Repetition of a single-character node
            int minRepeat;
            char maxRepeat;
            int nodeNext;
            // Node 10 reads its bounds from two arguments, and its child is two chars further on;
            // nodes 16 and 17 use 0 and 1 as minimum and no maximum.
            if(program[node] == 10)
            {
                minRepeat = CharClass.firstArg(program, node);
                maxRepeat = CharClass.secondArg(program, node);
                nodeNext = CharClass.childNode(node) + 2;
            } else
            if(program[node] == 16)
            {
                minRepeat = 0;
                maxRepeat = '\uFFFF';
                nodeNext = CharClass.childNode(node);
            } else
            {
                minRepeat = 1;
                maxRepeat = '\uFFFF';
                nodeNext = CharClass.childNode(node);
            }
            char nextChar = '\uFFFF';
            // When the next node is a literal, its first char filters where recursion is tried;
            // -1000 means no filter.
            int suffixCount = -1000;
            if(program[next] == '\016')
            {
                int nextnext = next;
                nextnext = CharClass.operand(nextnext);
                nextChar = program[nextnext + 1];
                suffixCount = 0;
            }
            position = lastPosition;
            if(lazy)
            {
                // Lazy path: take the minimum, then try the rest of the program, growing the run
                // by one char each time until it matches or cannot grow.
                if(minRepeat > 0 && consumeRun(nodeNext, minRepeat) < minRepeat)
                    return false;
                do
                {
                    if(maxRepeat < minRepeat && (maxRepeat != 0xffff || minRepeat <= 0))
                        break;
                    if(suffixCount == -1000 || position >= inputLength || input[position] == nextChar)
                        if(matchNode(next))
                            return true;
                    // Reset before each consumeRun, since the failed recursion may have moved
                    // position.
                    position = lastPosition + minRepeat;
                    if(consumeRun(nodeNext, 1) == 0)
                        break;
                    minRepeat++;
                    position = lastPosition + minRepeat;
                } while(true);
                return false;
            }
            // Greedy path: consume as many as allowed, then give back one char at a time; e.g. a
            // run of 5 with minimum 1 tries the rest after 5, 4, 3, 2 and 1 chars.
            int repeat = consumeRun(nodeNext, maxRepeat);
            // For a next node of kind 4 in nodeKinds, when multiline is off or that node is node
            // 6, only the full run is tried.
            if(minRepeat < repeat && CharClass.nodeKinds[program[next]] == 4 && (!multiline || program[next] == '\006'))
                minRepeat = repeat;
            while(repeat >= minRepeat) 
            {
                if(suffixCount == -1000 || position >= inputLength || input[position] == nextChar)
                    if(matchNode(next))
                        return true;
                repeat--;
                position = lastPosition + repeat;
            }
            return false;
        }

        case 11: // '\013'
        {
            // Pushes a counted-repeat record whose count -1 and lastPosition -1 make the first
            // pass count as 0 and never look empty, then runs from the node after next; the parent
            // is restored whatever the outcome.
            BranchState newBranch = new BranchState();
            newBranch.parent = branch;
            branch = newBranch;
            newBranch.savedMark = openMark;
            newBranch.count = -1;
            newBranch.minCount = CharClass.firstArg(program, node);
            newBranch.maxCount = CharClass.secondArg(program, node);
            newBranch.bodyNode = CharClass.childNode(node) + 2;
            newBranch.nextNode = next;
            newBranch.lazy = lazy;
            newBranch.lastPosition = -1;
            position = lastPosition;
            boolean answer = matchNode(CharClass.afterNode(next));
            branch = newBranch.parent;
            return answer;
        }

        case 12: // '\f'
        {
            // Alternatives chained through node 12 are tried in order from the same cursor; a
            // single node 12 simply continues into its child.
            if(program[next] == '\f')
            {
                int mark = openMark;
                do
                {
                    position = lastPosition;
                    if(matchNode(CharClass.childNode(node)))
                        return true;
                    int i;
                    // Group ends opened by the failed alternative are reset so the next one starts
                    // from the marks seen on entry.
                    for(i = openMark; i > mark; i--)
                        groupEnd[i] = -1;

                    openMark = i;
                    node = CharClass.nextNode(program, node);
                } while(node != -1 && program[node] == '\f');
                return false;
            }
            next = CharClass.childNode(node);
            break;
        }

        case 14: // '\016'
        {
            // Checks the first char, then the remaining length against limit, then the rest with
            // regionMatches; e.g. a 3-char literal at cursor 2 with limit 4 fails since only 2
            // chars remain.
            int end = CharClass.operand(node);
            char literalLength = program[end++];
            if(program[end] != c)
                return false;
            if(limit - lastPosition < literalLength)
                return false;
            if(literalLength > '\001' && !regionMatches(program, end, input, lastPosition, literalLength))
                return false;
            lastPosition += literalLength;
            gotC = lastPosition < inputLength;
            c = '\uFFFF';
            if(gotC)
                c = input[lastPosition];
            break;
        }

        // Consumes one word character; fails past inputLength.
        case 18: // '\022'
        {
            if(!gotC)
                return false;
            if(!CharClass.isWordChar(c))
                return false;
            lastPosition++;
            gotC = lastPosition < inputLength;
            c = '\uFFFF';
            if(gotC)
                c = input[lastPosition];
            break;
        }

        // Consumes one non-word character before the limit.
        case 19: // '\023'
        {
            if(!gotC && lastPosition >= limit)
                return false;
            if(CharClass.isWordChar(c))
                return false;
            lastPosition++;
            gotC = lastPosition < inputLength;
            c = '\uFFFF';
            if(gotC)
                c = input[lastPosition];
            break;
        }

        case 20: // '\024'
        case 21: // '\025'
        {
            // Compares whether the previous and current chars are word chars: node 20 fails when
            // they agree and node 21 fails when they differ.
            boolean prev = false;
            if(lastPosition == startIndex)
                prev = CharClass.isWordChar(prevChar);
            else
                prev = CharClass.isWordChar(input[lastPosition - 1]);
            boolean curr = CharClass.isWordChar(c);
            if(prev == curr == (program[node] == 20))
                return false;
            break;
        }

        // Consumes one whitespace character.
        case 22: // '\026'
        {
            if(!gotC && lastPosition >= limit)
                return false;
            if(!Character.isSpace(c))
                return false;
            lastPosition++;
            gotC = lastPosition < inputLength;
            c = '\uFFFF';
            if(gotC)
                c = input[lastPosition];
            break;
        }

        // Consumes one non-whitespace character; fails past inputLength.
        case 23: // '\027'
        {
            if(!gotC)
                return false;
            if(Character.isSpace(c))
                return false;
            lastPosition++;
            gotC = lastPosition < inputLength;
            c = '\uFFFF';
            if(gotC)
                c = input[lastPosition];
            break;
        }

        // Consumes one digit; the 0xFFFF marker past the input is not a digit, so this fails
        // there.
        case 24: // '\030'
        {
            if(!Character.isDigit(c))
                return false;
            lastPosition++;
            gotC = lastPosition < inputLength;
            c = '\uFFFF';
            if(gotC)
                c = input[lastPosition];
            break;
        }

        // Consumes one non-digit before the limit.
        case 25: // '\031'
        {
            if(!gotC && lastPosition >= limit)
                return false;
            if(Character.isDigit(c))
                return false;
            lastPosition++;
            gotC = lastPosition < inputLength;
            c = '\uFFFF';
            if(gotC)
                c = input[lastPosition];
            break;
        }

        case 26: // '\032'
        {
            // Back reference to a captured group
            char refno = CharClass.firstArg(program, node);
            int newstart = groupStart[refno];
            // Fails when the group lacks a start or an end; an empty capture matches without
            // consuming anything.
            if(newstart == -1)
                return false;
            if(groupEnd[refno] == -1)
                return false;
            if(newstart != groupEnd[refno])
            {
                if(input[newstart] != c)
                    return false;
                int groupLength = groupEnd[refno] - newstart;
                if(lastPosition + groupLength > limit)
                    return false;
                if(groupLength > 1 && !regionMatches(input, newstart, input, lastPosition, groupLength))
                    return false;
                lastPosition += groupLength;
                gotC = lastPosition < inputLength;
                c = '\uFFFF';
                if(gotC)
                    c = input[lastPosition];
            }
            break;
        }

        case 27: // '\033'
        {
            char refno = CharClass.firstArg(program, node);
            // Records a group start at the cursor and raises groupCount if needed.
            groupStart[refno] = lastPosition;
            if(refno > groupCount)
                groupCount = refno;
            break;
        }

        case 28: // '\034'
        {
            char refno = CharClass.firstArg(program, node);
            // Records a group end at the cursor and raises openMark if needed.
            groupEnd[refno] = lastPosition;
            if(refno > openMark)
                openMark = refno;
            break;
        }

        case 29: // '\035'
        {
            lazy = true;
            break;
        }

        // Succeeds at once away from the start index; at the start index matching goes on.
        case 30: // '\036'
        {
            if(lastPosition != startIndex)
                return true;
            break;
        }

        case 31: // '\037'
        {
            // The child must match from here, but matching resumes from the unchanged local
            // cursor.
            position = lastPosition;
            if(matchNode(CharClass.childNode(node)))
                break;
            return false;
        }

        case 32: // ' '
        {
            // Fails if the child matches from here; otherwise continues without consuming.
            position = lastPosition;
            if(matchNode(CharClass.childNode(node)))
                return false;
            break;
        }

        case 34: // '"'
        {
            BranchState current = branch;
            // Pass number about to start; the first visit after node 11 gives 0.
            int repeat = current.count + 1;
            // A failed pass gives back the position it recorded, so the empty-pass test below
            // compares with the pass that is still running.
            int lastPass = current.lastPosition;
            position = lastPosition;
            // A pass that consumed nothing would repeat forever, so the loop is left and the
            // continuation runs in the parent's context.
            if(lastPosition == current.lastPosition)
            {
                branch = current.parent;
                int oldrepeat = branch.count;
                if(matchNode(current.nextNode))
                    return true;
                branch.count = oldrepeat;
                branch = current;
                return false;
            }
            // Below the minimum another body pass is required; on failure the count and recorded
            // position are undone.
            if(repeat < current.minCount)
            {
                current.count = repeat;
                current.lastPosition = lastPosition;
                if(matchNode(current.bodyNode))
                    return true;
                current.count = repeat - 1;
                current.lastPosition = lastPass;
                return false;
            }
            // Lazy: the continuation is tried first, and one more pass only if it fails and
            // maxCount allows.
            if(current.lazy)
            {
                branch = current.parent;
                int oldrepeat = branch.count;
                if(matchNode(current.nextNode))
                    return true;
                branch.count = oldrepeat;
                branch = current;
                if(repeat < current.maxCount)
                {
                    position = lastPosition;
                    current.count = repeat;
                    current.lastPosition = lastPosition;
                    if(matchNode(current.bodyNode))
                        return true;
                    current.count = repeat - 1;
                    current.lastPosition = lastPass;
                    return false;
                }
                return false;
            }
            // Greedy: groups above savedMark are snapshotted before another pass and restored if
            // it fails, before falling back to the continuation.
            if(repeat < current.maxCount)
            {
                pushState(current.savedMark);
                current.count = repeat;
                current.lastPosition = lastPosition;
                if(matchNode(current.bodyNode))
                    return true;
                popState();
                current.lastPosition = lastPass;
                position = lastPosition;
            }
            branch = current.parent;
            int oldrepeat = branch.count;
            if(matchNode(current.nextNode))
                return true;
            current.count = oldrepeat;
            branch = current;
            current.count = repeat - 1;
            return false;
        }
        }
        node = next;
    } while(true);
    return false;
}

/**
 * Returns a lowercased copy and leaves the caller's array unchanged.
 */
public char[] lowerCase(char input[])
{
    char newChars[] = new char[input.length];
    System.arraycopy(input, 0, newChars, 0, input.length);
    for(int i = 0; i < newChars.length; i++)
        if(Character.isUpperCase(newChars[i]))
            newChars[i] = Character.toLowerCase(newChars[i]);

    return newChars;
}

public boolean matchChars(char chars[], PatternBase pattern)
{
    TextLayoutState in = (TextLayoutState)pattern;
    inputChars = chars;
    // Matching runs on the lowercased copy while inputChars keeps the original, so result text
    // keeps its case.
    if(in.eof)
        chars = lowerCase(chars);
    resetState(in, chars, 0, chars.length);
    // Only a match that starts at 0 and ends at the last char counts; on failure result is set to
    // null.
    if(startMatch(in, 0) && groupEnd[0] == chars.length)
    {
        buildResult();
        return true;
    } else
    {
        result = null;
        return false;
    }
}

/**
 * Converts the string to a char array and delegates to matchChars.
 */
public boolean matchString(String chars, PatternBase pattern)
{
    return matchChars(chars.toCharArray(), pattern);
}
}
