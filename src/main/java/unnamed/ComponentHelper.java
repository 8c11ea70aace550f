/*
 * Static helpers that measure, read and draw cell content, where a content value may be null, an
 * Image, a JCString, a Vector of values or any other object shown through its toString text.
 * getPreferredWidth and getPreferredHeight size such values with the reference component's font
 * metrics, getText pulls their text out, and drawAligned places them in a rectangle using a 3x3
 * alignment code read by the row and column tests. The remaining methods grow arrays, count
 * characters, draw dashed lines, tile images, read mouse buttons and set cursors, and several
 * accessors simply delegate to AppletCanvas.
 */
package unnamed;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.Vector;

import jclass.util.JCString;

public class ComponentHelper {

    /**
     * Same contract as the int version below: it allocates only when array is null or shorter than
     * newSize, copies the old entries and fills just the new slots with padWithValue, so it never
     * shrinks and may return the same array.
     */
    public static final Object[] growArray(Object[] array, int newSize, Object padWithValue) {
	if (array == null || newSize > array.length) {
	    Object[] oldArray = array;
	    int oldArraySize = (oldArray != null ? oldArray.length : 0);
	    array = new Object[newSize];
	    if (oldArray != null)
		System.arraycopy(oldArray,0,array,0,oldArray.length);
	    for (int i=oldArraySize; i<array.length; i++) {
		array[i] = padWithValue;
	    }
	}
	return array;
    }

    /**
     * Grow an array
     * @param array is the source array.
     * @param newSize is the new array size. 
     * @param padWithValue is used to fill any empty indices
     * @returns a new array if array is null, or array is less than
     * newSize. Otherwise, returns <A>array</A>.
     */
    public static final int[] growArray(int[] array, int newSize, int padWithValue) {
	// For example [1,2] grown to 4 with pad 0 gives a new array [1,2,0,0], while growing it to 2
	// returns the original array.
	if (array == null || newSize > array.length) {
	    int[] oldArray = array;
	    int oldArraySize = (oldArray != null ? oldArray.length : 0);
	    array = new int[newSize];
	    if (oldArray != null)
		System.arraycopy(oldArray,0,array,0,oldArray.length);
	    for (int i=oldArraySize; i<array.length; i++) {
		array[i] = padWithValue;
	    }
	}
	return array;
    }

    public static final boolean[] growArray(boolean[] array, int newSize, boolean padWithValue) {
	if (array == null || newSize > array.length) {
	    boolean[] oldArray = array;
	    int oldArraySize = (oldArray != null ? oldArray.length : 0);
	    array = new boolean[newSize];
	    if (oldArray != null)
		System.arraycopy(oldArray,0,array,0,oldArray.length);
	    for (int i=oldArraySize; i<array.length; i++) {
		array[i] = padWithValue;
	    }
	}
	return array;
    }

    /**
     * Counts occurrences of search with index in [beg, end); a negative beg is clamped to 0, and a
     * null source or an empty range gives 0.
     */
    public static int countChar(String source, char search, int beg, int end) {
	int count = 0;
	if (source == null || beg >= source.length() || beg >= end) {
	    return 0;
	}
	if (beg < 0) {
	    beg = 0;
	}
	// The body moves found past the match so the next indexOf starts after it; for "a,b,c" with
	// ',' from 0 to 5 the matches at 1 and 3 are counted and the third search returns -1, giving
	// 2.
	for (int found = source.indexOf(search,beg); found < end && found != -1;
	     found = source.indexOf(search,found)) {
	    ++found;
	    count += 1;
	}
	return count;
    }

    /**
     * Scans text linearly from beg up to length, not the array's size, and returns the first
     * matching index or -1, including when beg is already at or past length.
     */
    public static final int indexOfChar(char[] text, int length, int search, int beg) {
	int i=beg;
	for (; i<length; i++) {
 	    if ((int)text[i] == search) {
		break;
	    }
	}
	if (i >= length) {
	    i = -1;
	}
	return i;
    }

    public static int countChars(char[] source, int length, char search, int beg, int end) {
	int count = 0;
	// Capping length at end makes the scans stop at end even when the buffer holds more
	// characters.
	length = Math.min(end,length);
	if (source == null || beg >= length || beg >= end) {
	    return 0;
	}
	if (beg < 0) {
	    beg = 0;
	}
	// Same stepping as countChar: each match advances found by one before the next search.
	for (int found = indexOfChar(source,length,search,beg); found < end && found != -1;
	     found = indexOfChar(source,length,search,found)) {
	    ++found;
	    count += 1;
	}
	return count;
    }

    /*********************** convenience accessors *********************/
	public static Point translatePoint(
		Container source,
		Component target,
		int x, int y
	)
    {
	// Coordinate and parent lookups below delegate to AppletCanvas without further checks.
	return AppletCanvas.toContainerPoint(source,target,x,y);
    }

	public static Point untranslatePoint(
		Container source,
		Component target,
		int x, int y
	)
    {
	return AppletCanvas.fromContainerPoint(source,target,x,y);
    }

    /**
     * Synchronized on the class, so only one thread at a time enters this image request.
     */
    public static synchronized Image createImage(Component container, int w, int h) {
	return AppletCanvas.getThreadImage(container,w,h);
    }

    static public Frame getParentFrame(Component key) {
	return AppletCanvas.getFrameOf(key);
    }

    static public Window getParentWindow(Component key) {
	return AppletCanvas.getWindowOf(key);
    }
    
    static public Applet getParentApplet(Component key) {
	return AppletCanvas.getAppletOf(key);
    }
    
    static public AppletContext getAppletContext(Applet key) {
	return AppletCanvas.getContextOf(key);
    }

    public static Color brighten(Color color) {
	return color.brighter();
    }

    public static Color darken(Color color) {
	return color.darker();
    }

    /************************* miscellaneous tests *********************/
    /**
     * Check if a class or one of its superclasses has a name containing the given text
     */
    public static boolean hasClassNameContaining(Object info, String name) {
	if (info == null) {
	    return false;
	}
	Class type = info.getClass();
	boolean found = false;
	// Walks from the runtime class up through its superclasses, including Object, stopping at the
	// first class whose fully qualified name contains the text.
	for (; !found; type = type.getSuperclass()) {
	    found = (type.getName().indexOf(name) != -1);
	    if (type.getSuperclass() == null) {
		break;
	    }
	}
	return found;
    }

    /**
     * Check if data value is of type JCString
     */
    public static boolean isJCString(Object info) {
	// Matching by class name rather than instanceof lets any class whose name contains this text,
	// or that extends one, take the JCString path, where it is then cast.
	return hasClassNameContaining(info,"JCString");
    }

    /************************* preferred sizes *********************/
    public static int sumElementSizes(Vector data, GridModel owner) {
	// The result depends only on how many columns the owner reports, capped by the vector's size;
	// the element values themselves are not measured.
	if (data == null) {
	    return 0;
	}
	int length = Math.min(owner.getColumnCount(),data.size());
	if (length == 0) {
	    return 0;
	}
	int sum = 0;
	for (int index=0; index < length; index++) {
	    sum += owner.getSegmentLength(index);
	}
	return sum;
    }

    public static int getPreferredWidth(Object info, Component ref) {
	return getPreferredWidth(info, ref, ref.getFont());
    }

    /**
     * Dispatch order matters: images report their own width (-1 if not yet known), JCString values
     * are measured by their b method, vectors either sum column segment lengths when ref is a
     * GridModel or sum the element widths, and anything else falls back to text.
     */
    public static int getPreferredWidth(Object info, Component ref, Font font) {
	if (info == null) {
	    return 0;
	}
	if (info instanceof Image) {
	    return ((Image)info).getWidth(null);
	}
	if (isJCString(info)) {
	    return ((JCString)info).b(ref,font);
	}
	if (info instanceof Vector && ref instanceof GridModel) {
	    return sumElementSizes((Vector)info,(GridModel)ref);
	} else if (info instanceof Vector) {
	    int width = 0;
	    for (int index=0; index<((Vector)info).size(); index++) {
		width += getPreferredWidth(((Vector)info).elementAt(index),ref,font);
	    }
	    return width;
	}
	String str = info.toString();
        if (str == null || str.length() == 0) {
            return 0;
        }
	Toolkit tk = ref.getToolkit();
	FontMetrics fm = tk.getFontMetrics(font);
	// Multi-line text is as wide as its widest line, each line being the text between newline
	// characters.
	if (str.indexOf('\n') != -1) {
	    int max = 0;
	    int beg = 0;
	    int sub = 0;
	    while ((sub = str.indexOf('\n',beg)) != -1) {
		max = Math.max(max,getStringWidth(fm, font, str.substring(beg,sub)));
		beg = sub + 1;
	    }
	    max = Math.max(max,getStringWidth(fm, font, str.substring(beg,str.length())));
	    return max;
	} else {
	    return getStringWidth(fm, font, str);
	}
    }

    // determine width of string, considering that sometimes italic chars need more space.
    public static int getStringWidth(FontMetrics fm, Font font, String str)
    {
        // Italic fonts get extra room of size/3 + 1 pixels; a 12 point italic font adds 5.
        return fm.stringWidth(str) + (font.isItalic() ? (font.getSize()/3 + 1) : 0);
    }

    public static int getPreferredHeight(Object info, Component ref) {
	return getPreferredHeight(info,ref,ref.getFont());
    }

    /**
     * Vectors take the tallest element's height rather than a sum, since their elements share one
     * line.
     */
    public static int getPreferredHeight(Object info, Component ref, Font font) {
	if (info == null) {
	    return 0;
	}
	if (info instanceof Image) {
	    return ((Image)info).getHeight(null);
	}
	if (isJCString(info)) {
	    return ((JCString)info).a(ref,font);
	}
	if (info instanceof Vector) {
	    Vector v = (Vector)info;
	    int height = 0;
	    for (int index=0; index<v.size(); index++) {
		height = Math.max(height,getPreferredHeight(v.elementAt(index),ref,font));
	    }
	    return height;
	}
	FontMetrics fm = ref.getToolkit().getFontMetrics(font);
	// Plain text is as tall as one font line times the number of lines it holds.
	return fm.getHeight() * countLines(info.toString());
    }

    /**
     * Returns 0 for null or empty text, otherwise one more than the number of newlines, so
     * "a\nb\n" counts as 3 lines.
     */
    private static int countLines(String str) {
	if (str == null) {
	    return 0;
	}
	int length=0;
	if (str.length() != 0) {
	    ++length;
	    for (int i=0; i<str.length(); i++) {
		if (str.charAt(i) == '\n') {
		    ++length;
		}
	    }
	}
	return length;
    }

    /**
     * For a vector it returns the first element, in order and searching nested vectors, whose text
     * is not null; images give null.
     */
    public static String getText(Object data) {
        if (data == null) {
            return null;
        }
        if (data instanceof Image) {
            return null;
        }
        if (isJCString(data)) {
            return ((JCString)data).f();
        }
        if (data instanceof Vector) {
            for (int index=0; index<((Vector)data).size(); index++) {
                String text;
                if ((text = getText(((Vector)data).elementAt(index))) != null) {
                    return text;
                }
            }
            return null;
        }
        return data.toString();
    }

    public static boolean startsWithChar(Object data, char ch) {
        String text = getText(data);
        if (text == null || text.length() <= 0) {
            return false;
        }
        // Only the text's first character is uppercased, so ch is compared as given: "apple"
        // matches 'A' but not 'a'.
        char data0 = Character.toUpperCase(text.charAt(0));
        if (data0 != ch) {
            return false;
        }
        return true;
    }

    /************************* drawing methods *********************/

    // 0 = left, 1 = center, 2 = right
    public static int getHorizontalAlignment(int alignment) {
	// Alignment codes 0 to 8 form a 3x3 grid read row by row, top to bottom and left to right;
	// code 5, for example, is the middle row and right column.
	if (isCenterColumn(alignment)) {
	    return 1;
	} else if (isRightColumn(alignment)) {
	    return 2;
	} else {
	    return 0;
	}
    }

    public static boolean isRightColumn(int alignment) {
	if (alignment == 2
	    || alignment == 5
	    || alignment == 8) {
	    return true;
	}
	return false;
    }

    public static boolean isCenterColumn(int alignment) {
	if (alignment == 1
	    || alignment == 4
	    || alignment == 7) {
	    return true;
	}
	return false;
    }

    public static boolean isTopRow(int alignment) {
	if (alignment == 0
	    || alignment == 1
	    || alignment == 2) {
	    return true;
	}
	return false;
    }

    public static boolean isMiddleRow(int alignment) {
	if (alignment == 3
	    || alignment == 4
	    || alignment == 5) {
	    return true;
	}
	return false;
    }

    public static boolean isBottomRow(int alignment) {
	if (alignment == 6
	    || alignment == 7
	    || alignment == 8) {
	    return true;
	}
	return false;
    }

    public synchronized static void drawAligned(
	Component ref,
	Graphics g,
	Object data,
	int alignment,
	Rectangle r
    )
    {
	// JCString values draw themselves via their a method with only the horizontal choice, and
	// images are drawn at the rectangle's top-left corner regardless of alignment.
	if (data == null) {
	    return;
	}
	int aX = getHorizontalAlignment(alignment);
	if (isJCString(data)) {
	    ((JCString)data).a(ref,g,r,aX);
	    return;
	}
	if (data instanceof Image) {
	    g.drawImage((Image)data,r.x,r.y,null);
	    return;
	}
        String text = data.toString();
        if (text == null || text.length() == 0) {
            return;
        }

	FontMetrics fm = g.getFontMetrics();
	Font font = g.getFont();
	int lineHeight = fm.getHeight();
	int leading = lineHeight - fm.getAscent();    // baseline offset

	int leftX = 0;
	// This is r.y plus the font ascent, the baseline of the first line when the text hugs the
	// rectangle's top.
	int baselineY = r.y + lineHeight - leading;   // vertical placement varies

	// compute height to determine placement
	int height = (isTopRow(alignment) ? 0
			: getPreferredHeight(text,ref,font));
	// Bottom alignment drops the block by the free space and middle alignment by half of it; a
	// 40-pixel rectangle holding two 15-pixel lines moves the baseline down 10 for middle and 10
	// pixels more for bottom.
	if (isBottomRow(alignment)) {
	    baselineY += (r.height - height);
	} else if (isMiddleRow(alignment)) {
	    baselineY += (r.height - height) / 2;
	}

	if (text.indexOf('\n') != -1) {
	    // draw each line delimited by '\n'
	    int beg = 0;
	    int sub = 0;
	    while ((sub = text.indexOf('\n',beg)) != -1) {
		String strObj = text.substring(beg,sub);
		int w = 0;
		// Each line is aligned on its own width: centered lines start at half the leftover width,
		// right-aligned ones at the full leftover, and left ones keep leftX at 0.
		if (aX == 1) {
		    w = r.width - getStringWidth(fm, font, strObj);
		    leftX = w/2;
		} else if (aX == 2) {
		    w = r.width - getStringWidth(fm, font, strObj);
		    leftX = w;
		}
		g.drawString(strObj,r.x + leftX,baselineY);
		beg = sub + 1;
		baselineY += lineHeight;
	    }
	    String strObj = text.substring(beg,text.length());
	    int w = 0;
	    if (aX == 1) {
		w = r.width - getStringWidth(fm, font, strObj);
		leftX = w/2;
	    } else if (aX == 2) {
		w = r.width - getStringWidth(fm, font, strObj);
		leftX = w;
	    }
	    g.drawString(strObj,r.x + leftX,baselineY);
	} else {
	    // text fits on a single line
	    int w = 0;
	    if (aX == 1) {
		w = r.width - getStringWidth(fm, font, text);
		leftX = w/2;
	    } else if (aX == 2) {
		w = r.width - getStringWidth(fm, font, text);
		leftX = w;
	    }
	    g.drawString(text,r.x + leftX,baselineY);
	}
    }

    public static void drawDashedLine(
	Graphics g,
	int x1, int y1, int x2, int y2
    )
    {
	// Draws two-pixel dots every three pixels; from x 0 to 10 the dots start at 0, 3, 6 and 9. A
	// line that is not vertical is drawn horizontally along y1.
	int minX = Math.min(x1,x2);
	int minY = Math.min(y1,y2);
	int maxX = Math.max(x1,x2);
	int maxY = Math.max(y1,y2);
	int step = 3;
	if (x2 == x1) {
	    for (int i=minY; i < maxY;) {
		g.drawLine(x1,i,x1,i+1);
		i += step;
		// Clamping to the end keeps the final dot from starting beyond the line.
		i = Math.min(i,maxY);
	    }
	} else {
	    for (int i=minX; i < maxX;) {
		g.drawLine(i,y1,i+1,y1);
		i += step;
		i = Math.min(i,maxX);
	    }
	}
    }

    /**
     * The four edges run along x, x+width, y and y+height, so the outline covers width+1 by
     * height+1 pixels.
     */
    public static void drawRect(Graphics g, int x, int y, int width, int height) {
	drawDashedLine(g,x,y,x+width,y);
	drawDashedLine(g,x+width,y,x+width,y+height);
	drawDashedLine(g,x,y,x,y+height);
	drawDashedLine(g,x,y+height,x+width,y+height);
    }

    public static void tileImage(Component ref, Graphics g, Image image) {
	int x = 0, y = 0;
	int width  = 0;
	int height = 0;
	Dimension cDim = ref.size();

	// Nothing is drawn until ImageUtil reports the image loaded, since its width and height are
	// needed as the tiling steps.
	if (! ImageUtil.isLoaded(ref,image)) {
	    return;
	}
	// case: full image
	width  = image.getWidth(ref);
	height = image.getHeight(ref);
	// tile...
	for (x=0; x < cDim.width; x += width) {
	    for (y=0; y < cDim.height; y += height) {
		g.drawImage(image,x,y,ref);
	    }
	}
    }

    public static int getMouseButton(Event evt) {
	// The meta modifier is reported as button 3 and the alt modifier as button 2; meta wins when
	// both are set.
	if (evt.metaDown())
	    return 3;
	if ((evt.modifiers & Event.ALT_MASK) != 0)
	    return 2;
	return 1;
    }

    public static void setCursor(Component ref, int cursor) {
        Component top = getParentWindow(ref);
        // Windows that are modal dialogs keep their cursor, and nothing is changed when the
        // component has no parent window.
        if (top instanceof Dialog && ((Dialog)top).isModal()) {
            return;
        }
	if (top != null) {
	    top.setCursor(Cursor.getPredefinedCursor(cursor));
	    // Syncing the toolkit pushes the cursor change to the display right away.
	    ref.getToolkit().sync();
	}
    }
}
