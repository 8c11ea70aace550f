package unnamed;

import java.awt.FontMetrics;
import java.util.StringTokenizer;

/**
 * Utility class having useful methods for manipulating Strings.
 */
public class TextUtils
{

  /**
   * Wrap a block of Text into lines of at most <tt>width</tt> pixels.
   * <p>
   * For empty and <i>null</i> text, or a width below 10, the given text
   * is returned without change.
   * @param text The Text to wrap
   * @param fm The Font metrics used to measure the Text.
   * @param width The width in pixels of each line. A word alone that is
   *           wider than this value is not split.
   * @param lineEnding The string inserted at each wrapping point. A
   *           value of <i>null</i> causes <tt>"\n"</tt> to be used.
   * @param keepspace A flag causing spaces to be appended to the current
   *           line without starting a new one.
   */
  public static String wrapText( String text, FontMetrics fm, int width,
                          String lineEnding, boolean keepspace)
  {
    StringBuffer cutText;
    String nextword, separator;
    int lineWidth, wordWidth, textwidth;
    StringTokenizer st;

    // Checked before the null test, so a width below 10 returns null text unchanged.
    if( width < 10) return text;
    if( text == null || text.length() == 0) return text;
    if( lineEnding == null) lineEnding = "\n";

    separator = " "; // words are separated by space characters
    textwidth = fm.stringWidth( text);
    // Text narrower than width returns whole; an exactly equal width is still tokenized.
    if( textwidth < width) return text;

    lineWidth = 0;
    cutText = new StringBuffer( text.length());
    // With returned delimiters, spaces arrive as their own tokens and are kept in the output.
    st = new StringTokenizer( text, separator, true);
    while( st.hasMoreTokens())
    {
      nextword = st.nextToken();
      wordWidth = fm.stringWidth( nextword);
      // With keepspace, spaces never cause a break, so trailing spaces can run past width. Without
      // it, a space may begin the new line.
      if( nextword.equals( separator) && keepspace)
       {
        cutText.append( nextword);
        lineWidth += wordWidth;
       }
      else if( lineWidth+wordWidth > width)
       {
        // A word wider than width is placed alone and starts the line at its own width.
        cutText.append( lineEnding+nextword);
        lineWidth = wordWidth;
       }
      else
       {
        cutText.append( nextword);
        lineWidth += wordWidth;
       }
    }
    return cutText.toString();
  }

  /**
   * Return a string where all occurences of <tt>c</tt> in <tt>text</tt>
   * are replaced with <tt>repl</tt>.
   */
  public static String replaceAll( String text, String c, String repl)
  {
    int i;

    // Recursion goes one level per occurrence and searches only the text after it, so "a-b-c"
    // with "-" and "+" gives "a+b+c", and a repl holding c is not searched again.
    if( c.equals( repl)) return text;
    i=text.indexOf( c);
    if( i != -1)
      return text.substring( 0, i)+repl
              +replaceAll( text.substring( i+c.length()), c, repl);
    return text;
  }

}
