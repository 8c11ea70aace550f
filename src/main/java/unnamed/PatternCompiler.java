/*
 * Turns a pattern string into a char array of nodes by recursive descent: compile calls
 * alternatives, which calls sequence for each '|'-separated part, which reads atoms and their
 * repeats, while group recurses back into alternatives. Each node starts with its code and a
 * relative offset to the next node. emit writes the offset as 0 and link sets it later, so a node
 * can be written before its successor is known. The cursor pos and the write index size only move
 * forward, except that repeat opens a header in front of an atom already emitted. The trimmed
 * program and the group count are returned in a TextLayoutState.
 */
package unnamed;

/**
 * Compiles a pattern into the node program that RegexMatcher runs (see CharClass for the layout).
 * The program starts at index 1 and ends with node 0. Each alternative of a group follows a branch
 * node (12) and is linked to the node that closes the group; a repeated character, class or escape
 * is wrapped in node 16, 17 or 10, anything else in node 11 whose body leads to a node 34.
 */
public class PatternCompiler
{
    private String pattern;
    /**
     * Index of the next pattern character to read; error reports it.
     */
    private int pos;
    private char program[];
    /**
     * Next free index in program; compile starts it at 1, so index 0 stays unused.
     */
    private int size;
    /**
     * Number of capturing groups opened so far; a back reference may only name one of these.
     */
    private int groups;

    // Throws ConfigException when the pattern is malformed.
    public PatternBase compile(String s) throws ConfigException
    {
        pattern = s;
        pos = 0;
        groups = 0;
        // put doubles the array when it fills, so this size only saves copying.
        program = new char[2 * s.length() + 16];
        size = 1;
        int start = alternatives();
        close(start, emit(0));
        // alternatives stops at ')' or at the end, so leftover input can only begin with an
        // unmatched ')'.
        if(pos < s.length())
            throw error("unmatched )");
        TextLayoutState state = new TextLayoutState();
        state.scratch = new char[size];
        System.arraycopy(program, 0, state.scratch, 0, size);
        state.indent = groups;
        // Sized groups + 1 so that group numbers 1 to groups index these arrays directly.
        state.starts = new int[groups + 1];
        state.ends = new int[groups + 1];
        return state;
    }

    private ConfigException error(String what)
    {
        return new ConfigException(what + " at " + pos + " in " + pattern);
    }

    private int peek()
    {
        return pos < pattern.length() ? pattern.charAt(pos) : -1;
    }

    private void put(int c)
    {
        if(size == program.length)
        {
            char bigger[] = new char[2 * size];
            System.arraycopy(program, 0, bigger, 0, size);
            program = bigger;
        }
        program[size++] = (char)c;
    }

    private int emit(int code)
    {
        put(code);
        put(0);
        // Returns the node's own index; its offset slot stays 0 until link fills it.
        return size - 2;
    }

    // Opens n chars at index at, as the start of a node that wraps what was emitted from there.
    private void insert(int at, int n)
    {
        for(int i = 0; i < n; i++)
            put(0);
        // put may have replaced program, so the shift reads the grown array; the offsets inside
        // the moved block stay valid because they are relative.
        System.arraycopy(program, at, program, at + n, size - n - at);
        for(int i = 0; i < n; i++)
            program[at + i] = 0;
    }

    // Links the last node of the chain that starts at node to target.
    private void link(int node, int target)
    {
        for(int next; (next = CharClass.nextNode(program, node)) != -1;)
            node = next;
        // A node at 5 linked to 12 stores 7.
        program[node + 1] = (char)(target - node);
    }

    // Links every alternative of the branch chain at first, and the chain itself, to end.
    private void close(int first, int end)
    {
        for(int branch = first; branch != -1; branch = CharClass.nextNode(program, branch))
            link(CharClass.childNode(branch), end);
        link(first, end);
    }

    // Emits the alternatives up to a ')' or the end; returns the first branch node.
    private int alternatives() throws ConfigException
    {
        // Even a single alternative gets a branch node, so close has a chain to walk.
        int first = emit(12);
        sequence();
        while(peek() == '|')
        {
            pos++;
            int branch = emit(12);
            // link walks to the chain's tail, so each new branch is appended after the last one.
            link(first, branch);
            sequence();
        }
        return first;
    }

    private void sequence() throws ConfigException
    {
        int prev = -1;
        int literal = -1;
        for(int c; (c = peek()) != -1 && c != '|' && c != ')';)
        {
            int start = size;
            c = atom();
            int q = peek();
            // The repeat is peeked before joining because a repeated character needs a node of its
            // own: "ab*" gives a literal 'a' and a repeated 'b', while "abc" gives one literal
            // node of count 3.
            boolean repeated = q == '*' || q == '+' || q == '?' || q == '{';
            if(c >= 0)
            {
                if(!repeated && literal != -1)
                {
                    // Joins the previous literal.
                    put(c);
                    program[literal + 2]++;
                    continue;
                }
                // A literal node holds its code, its offset, a count, then the characters, so the
                // count sits at literal + 2.
                emit(14);
                put(1);
                put(c);
                // A repeated literal is closed to joining, so in "a*b" the b does not fold into
                // the repeated node.
                literal = repeated ? -1 : start;
            } else
                literal = -1;
            if(repeated)
                repeat(start, c != -1);
            // Linking only after repeat makes prev point at the wrapper's header rather than at
            // the atom it shifted.
            if(prev != -1)
                link(prev, start);
            prev = start;
        }
        if(prev == -1)
            emit(15);
    }

    // Returns a literal character, -2 for a node that matches one character, else -1.
    private int atom() throws ConfigException
    {
        char c = pattern.charAt(pos++);
        switch(c)
        {
        case '.':
            emit(7);
            return -2;
        case '^':
            emit(1);
            return -1;
        case '$':
            emit(4);
            return -1;
        case '[':
            charClass();
            return -2;
        case '(':
            group();
            return -1;
        case '*':
        case '+':
        case '?':
        case '{':
            throw error("nothing to repeat");
        case '\\':
            if(pos == pattern.length())
                throw error("trailing \\");
            c = pattern.charAt(pos++);
            int code = "wWbBsSdD".indexOf(c);
            if(code != -1)
            {
                emit(18 + code);
                // \b and \B (indexes 2 and 3) match no character, so they return -1 and cannot
                // take the short repeat forms.
                return code == 2 || code == 3 ? -1 : -2;
            }
            code = "AZG".indexOf(c);
            if(code != -1)
            {
                emit(code == 0 ? 3 : code == 1 ? 6 : 30);
                return -1;
            }
            if(c >= '1' && c <= '9')
            {
                // Only groups already opened count, so \2 fails before the second '(' while a
                // group may name itself; only one digit is read.
                if(c - '0' > groups)
                    throw error("no group " + c);
                emit(26);
                put(c - '0');
                return -1;
            }
            return escaped(c);
        default:
            return c;
        }
    }

    private char escaped(char c) throws ConfigException
    {
        int i = "nrtf".indexOf(c);
        if(i != -1)
            return "\n\r\t\f".charAt(i);
        // Letters and digits without a meaning are rejected; any other character stands for
        // itself, so "\." is a literal dot.
        if(Character.isLetterOrDigit(c))
            throw error("unknown escape \\" + c);
        return c;
    }

    private void group() throws ConfigException
    {
        int kind = 0;
        if(peek() == '?')
        {
            // "(?:" gives 1, "(?=" 2 and "(?!" 3; any other character makes indexOf return -1 and
            // kind 0.
            kind = pos + 1 < pattern.length() ? ":=!".indexOf(pattern.charAt(pos + 1)) + 1 : 0;
            if(kind == 0)
                throw error("unknown group");
            pos += 2;
        }
        if(kind == 0)
        {
            int number = ++groups;
            int open = emit(27);
            // The group number follows both the opening node 27 and the closing node 28.
            put(number);
            int first = alternatives();
            link(open, first);
            close(first, emit(28));
            put(number);
        } else
        if(kind == 1)
        {
            close(alternatives(), emit(15));
        } else
        {
            emit(kind == 2 ? 31 : 32);
            close(alternatives(), emit(33));
        }
        if(peek() != ')')
            throw error("missing )");
        pos++;
    }

    // Bitmap of 16 words for the characters below 0x100, where a clear bit accepts.
    private void charClass() throws ConfigException
    {
        char accepts[] = new char[16];
        boolean negated = peek() == '^';
        if(negated)
            pos++;
        // first lets a ']' right after '[' or '[^' be a member.
        for(boolean first = true;; first = false)
        {
            int c = peek();
            if(c == -1)
                throw error("missing ]");
            pos++;
            if(c == ']' && !first)
                break;
            if(c == '\\')
            {
                if(pos == pattern.length())
                    throw error("missing ]");
                c = pattern.charAt(pos++);
                int set = "dDwWsS".indexOf(c);
                if(set != -1)
                {
                    for(char ch = 0; ch < 0x100; ch++)
                    {
                        boolean in = set < 2 ? Character.isDigit(ch) : set < 4 ? CharClass.isWordChar(ch) : Character.isSpace(ch);
                        // Odd indexes are the negated sets, so \D adds each char below 0x100 that
                        // is not a digit.
                        if(in != (set % 2 == 1))
                            accepts[ch >> 4] |= 1 << (ch & 0xf);
                    }
                    continue;
                }
                c = escaped((char)c);
            }
            int last = c;
            // A '-' before ']' is a plain member, as in "[a-]".
            if(peek() == '-' && pos + 1 < pattern.length() && pattern.charAt(pos + 1) != ']')
            {
                pos++;
                last = pattern.charAt(pos++);
                if(last == '\\' && pos < pattern.length())
                    last = escaped(pattern.charAt(pos++));
                if(last < c)
                    throw error("bad range");
            }
            if(last >= 0x100)
                throw error("class beyond \\u00ff");
            for(; c <= last; c++)
                accepts[c >> 4] |= 1 << (c & 0xf);
        }
        emit(9);
        for(int i = 0; i < 16; i++)
            put(negated ? accepts[i] : ~accepts[i]);
    }

    // Wraps the atom emitted from start in the repeat that follows it; simple when it matches one
    // character.
    private void repeat(int start, boolean simple) throws ConfigException
    {
        char q = pattern.charAt(pos++);
        int min = q == '+' ? 1 : 0;
        // 0xffff stands for no upper bound, which is why number rejects it as a count.
        int max = q == '?' ? 1 : 0xffff;
        if(q == '{')
        {
            min = max = number();
            if(peek() == ',')
            {
                pos++;
                max = peek() == '}' ? 0xffff : number();
            }
            if(peek() != '}' || min > max)
                throw error("bad repeat");
            pos++;
        }
        boolean lazy = peek() == '?';
        if(lazy)
            pos++;
        // Unbounded one-character repeats with min 0 or 1 take the short node 16 or 17; "x{2,5}"
        // instead gets node 10 with min 2 and max 5 in slots 2 and 3.
        if(simple && max == 0xffff && min < 2)
        {
            insert(start, 2);
            program[start] = (char)(16 + min);
        } else
        {
            insert(start, 4);
            program[start] = (char)(simple ? 10 : 11);
            program[start + 2] = (char)min;
            program[start + 3] = (char)max;
            if(!simple)
            {
                // The atom now starts at start + 4; its chain ends in node 34, and the wrapper's
                // own offset points past it to a node 15, which sequence links onward.
                link(start + 4, emit(34));
                int end = emit(15);
                program[start + 1] = (char)(end - start);
            }
        }
        if(lazy)
        {
            // Offset 2 makes the next node of the lazy node 29 the repeat right behind it.
            insert(start, 2);
            program[start] = 29;
            program[start + 1] = 2;
        }
    }

    private int number() throws ConfigException
    {
        int n = 0;
        int digits = 0;
        // Stops once n reaches 0xffff, so a long run of digits cannot overflow the int.
        for(int c; (c = peek()) >= '0' && c <= '9' && n < 0xffff; digits++, pos++)
            n = 10 * n + c - '0';
        // A count with no digits, as in "{,3}" or "{}", is rejected here.
        if(digits == 0 || n >= 0xffff)
            throw error("bad repeat");
        return n;
    }
}
