/*
 * Groups public mutable fields (text, char buffers, counters, flags, start and end arrays) and
 * adds no behavior.
 */
package unnamed;

final public class TextLayoutState implements PatternBase{
    public String text;
    public char scratch[], destination[];
    public int ptr;
    public int line, col, indent;
    public boolean eof, dynamic;
    public char temp[];
    public int token;
    public int len;
    public int commandCount;
    public int starts[], ends[];
}
