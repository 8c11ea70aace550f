/*
 * Draws an item's toString text inside the style's bounds and reports its size, placing it by the
 * style's gap codes (1 = center, 2 = right or bottom, otherwise left or top). Text containing '\n'
 * is split into lines: getTextHeight sizes the block for vertical placement, and alignHorizontal
 * places each line on its own. getItemSize uses the same line splitting, so the reported size
 * matches what paintItem draws.
 */
package jclass.cell.renderers;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import unnamed.ChartStyle;
import unnamed.ItemPainter;

public class StringCellRenderer implements ItemPainter {

  // gap: 1 = center, 2 = right, otherwise left
  public int alignHorizontal(int orig, int boundSize, int itemSize, int gap) {
    // Centering splits the spare space: orig 0, boundSize 100, itemSize 40 gives 30; when the item
    // is wider than the bounds the result is negative and the overflow is split across both sides.
    if (gap==1)
      return orig + (boundSize - itemSize)/2;

    if (gap==2)
      return orig + boundSize - itemSize;

    return orig;
  }

  // gap: 1 = center, 2 = bottom, otherwise top
  public int alignVertical(int orig, int boundSize, int itemSize, int gap) {
    if (gap==1)
      return orig + (boundSize - itemSize)/2;

    if (gap==2)
      return orig + boundSize - itemSize;

    return orig;
  }

  public int getTextHeight(FontMetrics fm, String text) {
    if (text == null || text.length() == 0) {
      return 0;
    }
    // Line count is newline count plus one, so "a\nb" is 2 lines, 2 * fm.getHeight(); a trailing
    // newline adds an empty line.
    int myHeight = 1;
    for (int i=0; i<text.length(); i++) {
      if (text.charAt(i)=='\n') {
	myHeight++;
      }
    }
    return fm.getHeight() * myHeight;
  }

  public int getTextWidth(FontMetrics fm, String text) {
    if (text == null || text.length()==0) {
      return 0;
    }
    if (text.indexOf('\n') == -1) {
      return fm.stringWidth(text);
    }
    int myWidth = 0;
    int start=0, end=0;
    // Width is that of the widest line, measuring each segment between newlines.
    while ((end = text.indexOf('\n',start)) != -1) {
      myWidth = Math.max(myWidth, fm.stringWidth(text.substring(start, end)));
      start = end + 1;
    }

    // Get last string
    myWidth = Math.max(myWidth, fm.stringWidth(text.substring(start, text.length())));

    return myWidth;
  }

  public void paintItem(Graphics g, ChartStyle style, Object item,
			boolean selected) {
    // Nothing to paint for a null item.
    if (item == null) {
      return;
    }

    String s = item.toString();

    if ((s == null) || (s.length() == 0)) {
      return;
    }

    FontMetrics fm = style.getFontMetrics2();
    Rectangle b = style.getBounds();
    int x = 0;
    int y = 0;

    g.setFont(style.getFont());
    g.setColor(selected ? style.getSelectionColor() : style.getForeground());

    if (s.indexOf('\n') != -1) {
      int spaceY = fm.getHeight();
      int start = 0, end = 0;
      int textHeight = getTextHeight(fm, s);

      // The first baseline starts at one line height minus 4 from the top, then moves by the block
      // alignment; with height 12, bounds 50, two lines (24) and centering: 8 + 13 = 21.
      y = alignVertical(y+spaceY-4, b.height, textHeight, style.getGapY());

      // Determine horizontal location (left, center, or right)
      int gapx = style.getGapX();

      while ((end = s.indexOf('\n', start)) != -1) {
	String substring = s.substring(start,end);
	// Each line is aligned by its own width, so centered lines of different lengths are each
	// centered.
	x = alignHorizontal(0, b.width, fm.stringWidth(substring), gapx);
	g.drawString(substring, x, y);
	y += spaceY;
	start = end + 1;
      }

      // Last string
      String substring = s.substring(start, s.length());
      x = alignHorizontal(0, b.width, fm.stringWidth(substring), gapx);
      g.drawString(substring, x, y);
    }
    else {
      int dx = fm.stringWidth(s);
      int dy = fm.getHeight() ;

      // Determine horizontal location (2 = right, 1 = center, otherwise left)
      int gapx = style.getGapX();
      // Gap codes other than 1 and 2 leave x at 0, which is left alignment.
      if (gapx == 2) {
	x = alignHorizontal(x, b.width, dx, 2);
      }
      else if (gapx == 1) {
	x = alignHorizontal(x, b.width, dx, 1);
      }

      // Determine vertical location (top, center, or bottom)
      int gapy = style.getGapY();
      y = alignVertical(y+dy-4, b.height, dy, gapy);

      g.drawString(s, x, y);
    }
  }

  public Dimension getItemSize(ChartStyle style, Object item) {
    if (item == null) {
      // Null or empty text gives a zero size rather than null.
      return new Dimension(0, 0);
    }
    String s = item.toString();
    if ((s == null) || (s.length() == 0)) {
      return new Dimension(0, 0);
    }
    FontMetrics fm = style.getFontMetrics2();
    if (s.indexOf('\n') != -1) {
      return new Dimension(getTextWidth(fm, s), getTextHeight(fm, s));
    }
    return new Dimension(fm.stringWidth(s), fm.getHeight());
  }
}
