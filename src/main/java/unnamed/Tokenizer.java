package unnamed;

/**
 * Splits a string into tokens, either at separator characters or at a given
 * delimiter character with escape processing.
 */
public class Tokenizer {
    // if true, then we only return NULL, but advance to the next token
    public boolean countOnly = false;

    // If true (the default) then escape sequences get processed.
    public boolean processEscapes = true;

    // the trimmed source string
    public String text;

    // length of the trimmed source string
    public int length;

    // token buffer
    public char buffer[];

    // escape character
    public char escapeChar = '\\';

    // current position
    public int position;


    /**
     * A null source leaves text null, so every token call returns null and hasMoreTokens returns
     * false.
     */
    public Tokenizer(String source) {
        if (source != null) {
            text = source.trim();
            length = text.length();
        }
    }

    /**
     * Returns the next token delimited by separator characters.
     */
    public String nextToken() {
        // Leading separators are skipped. The token ends at the next separator, which is consumed
        // too. In countOnly mode only the position advances and null is returned.
        if (text == null || position >= length) return null;
        String token = null;

        int count;

        // skip leading separators
        for (count = position; count < length; count++) {
            char tmp = text.charAt(count);
            if (!AttributeValidator.isSeparator(tmp)) break;
        }
        position = count;
        if (count >= length) return null;

        if (!countOnly)
            buffer = new char[length + 1];

        int cur = 0;
        char tmp;
        for (count = position; count < length; count++) {
            tmp = text.charAt(count);

            if (AttributeValidator.isSeparator(tmp))
                break;
            if (!countOnly) buffer[cur++] = text.charAt(count);
        }
        // move past current token!!!
        position = count + 1;
        if (!countOnly) {
            // Unfilled buffer slots are '\0', which trim() removes.
            token = new String(buffer).trim();
        }
        return token;
    }

    /**
     * An escaped separator stays in the token, and a trailing escape character is kept literally.
     * Adjacent separators give an empty token, returned as null while the position still advances.
     */
    public String nextToken(char separator) {
        if (text == null || position >= length) return null;

        if (!countOnly)
            buffer = new char[length + 1];

        int count;
        char tmp;

        count = 0;
        int i = 0;
        for (i = position; i < length; i++) {
            tmp = text.charAt(i);
            // An escape needs a following character, so one at the last position is kept
            // literally.
            if (escapeChar != 0 && i + 1 < length && tmp == escapeChar) {
                if (processEscapes) {
                    // take the escaped character, translating 'n' to a newline
                    i++;
                    if (!countOnly) {
                        tmp = text.charAt(i);
                        if (tmp == 'n')
                            buffer[count] = '\n';
                        else
                            buffer[count] = text.charAt(i);
                    }
                } else {
                    // keep the escape character together with the escaped character
                    if (!countOnly) {
                        buffer[count++] = text.charAt(i);
                        buffer[count] = text.charAt(i + 1);
                    }
                    i++;
                }
            } else {
                tmp = text.charAt(i);
                if (tmp == separator) break;
                if (!countOnly) buffer[count] = text.charAt(i);
            }
            count++;
        }
        position = i + 1;
        if (!countOnly && count > 0) return new String(buffer, 0, count);
        return null;
    }

    /**
     * Counts the remaining tokens without moving the current position.
     *
     * @param separator character to separate
     * @return number of tokens present, using separator
     */
    public int countTokens(char separator) {
        // Every token is counted, empty ones included. The position and countOnly are restored
        // afterwards.
        int lastPos = position;
        countOnly = true;
        int c = 0;
        while (position < length) {
            nextToken(separator); // just advance the position
            c++;
        }
        position = lastPos;
        countOnly = false;
        return c;
    }


    /**
     * Counts the remaining tokens that nextToken() reads, without moving the current position.
     */
    public int countTokens() {
        int lastPos = position;
        countOnly = true;
        int c = 0;
        while (position < length) {
            nextToken();
            c++;
        }
        position = lastPos;
        countOnly = false;
        return c;
    }


    /**
     * Can return true while nextToken() still returns null, when only separators remain.
     */
    public boolean hasMoreTokens() {
        if (position >= length)
            return false;
        return true;
    }

    /**
     * @return the current cursor position.
     */
    public int getPosition() {
        return position;
    }
}
