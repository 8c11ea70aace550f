/*
 * Draws an item's text word-wrapped to the cell width and reports the wrapped size. Existing
 * newlines are turned into spaces, then TextUtils.wrapText re-breaks the text at b.width with
 * "\n", passing false as its last argument only when the style is right-aligned (gap 2). paintItem
 * and getItemSize run the same wrap call, so the measured size follows the painted rows and
 * changes with the cell's bounds.
 */
package jclass.cell.renderers;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.StringTokenizer;

import unnamed.ChartStyle;
import unnamed.ItemPainter;
import unnamed.TextUtils;

public class WordWrapCellRenderer implements ItemPainter {
  public int getTextHeight(FontMetrics fm, String text) {
    if (text == null || text.length() == 0) {
      return 0;
    }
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

    String text = item.toString();

    if ((text == null) || (text.length() == 0)) {
      return;
    }

    FontMetrics fm = style.getFontMetrics2();
    Rectangle b = style.getBounds();
    g.setFont(style.getFont());
    g.setColor(selected ? style.getSelectionColor() : style.getForeground());

    // Taking into account the string being mapped into one or multiple
    // text lines in the cell (2 = right-aligned):
    String wrappedText =
      TextUtils.wrapText(TextUtils.replaceAll(text,"\n"," "), fm, b.width,
			 "\n", (style.getGapX() != 2));

    fm.stringWidth(wrappedText);
    wrappedText.indexOf('\n');

    if (wrappedText.indexOf('\n') != -1) {
      // Text is multi-line.
      int spaceY = fm.getHeight();
      int x = 0;
      int y = spaceY - 4;
      int textHeight, gapx, gapy;
      gapy = style.getGapY();

      // Determine vertical location (1 = center, 2 = bottom, otherwise top)
      textHeight = getTextHeight(fm, wrappedText);

      // Vertical offset comes from the full wrapped block height; with height 12, bounds 60, three
      // lines (36) and centering: y = 8 + 12 = 20.
      if (gapy==1) {
	y += (b.height - textHeight)/2;
      } else if (gapy==2) {
	y += b.height - textHeight;
      }

      // Determine horizontal location (1 = center, 2 = right, otherwise left)
      gapx = style.getGapX();
      // Tokens skip empty segments, so adjacent newlines produce no drawn row.
      StringTokenizer st = new StringTokenizer(wrappedText, "\n", false);
      while (st.hasMoreTokens()) {
	// Trimming makes alignment measure only the visible characters of each row.
	String t = st.nextToken().trim();
	// x is reassigned only for gap 1 or 2; any other code keeps x at 0 (left).
	if (gapx == 1) {
	  x = (b.width - fm.stringWidth(t))/2;
	} else if (gapx == 2) {
	  x = b.width - fm.stringWidth(t);
	}
	g.drawString(t, x, y);
	y += spaceY;
      }
    }
    else {
      // Text is not multi-line.
      int x = 0;
      // A single row's baseline is one line height minus 4; with height 12, bounds 30 and
      // centering it becomes 8 + 9 = 17.
      int y = fm.getHeight() - 4;
      int gapx, gapy;

      // Determine horizontal location (2 = right, 1 = center, otherwise left)
      gapx = style.getGapX();
      if (gapx == 2) {
	x += b.width - fm.stringWidth(wrappedText);
      }
      else if (gapx == 1) {
	x += (b.width - fm.stringWidth(wrappedText))/2;
      }

      // Determine vertical location (1 = center, 2 = bottom, otherwise top)
      gapy = style.getGapY();
      if (gapy==1) {
	y += (b.height - fm.getHeight())/2;
      } else if (gapy==2) {
	y += b.height - fm.getHeight();
      }

      g.drawString(wrappedText, x, y);
    }
  }

  public Dimension getItemSize(ChartStyle style, Object item) {
    // No size for a null item.
    if (item == null) {
      // A null item gives null, while an empty string gives a zero size.
      return null;
    }

    String s = item.toString();

    if ((s == null) || (s.length() == 0)) {
      return new Dimension(0, 0);
    }

    FontMetrics fm = style.getFontMetrics2();
    Rectangle b = style.getBounds();
    // Same wrapping arguments as paintItem, so the width and row count here match the drawn rows
    // for the current bounds.
    String wrappedText =
      TextUtils.wrapText(TextUtils.replaceAll(s,"\n"," "), fm, b.width,
			 "\n", (style.getGapX() != 2));
    return new Dimension((getTextWidth(fm, wrappedText)),
			 getTextHeight(fm, wrappedText));
  }
}
