/*
 * Multi-line text component that mirrors the inherited character buffer as a list of TextLine
 * entries, one per newline-separated line, each holding its index, start offset and pixel width.
 * parseLines rebuilds the whole list, while replaceText edits the buffer through the base class
 * and then patches only the affected lines, keeping offsets current through renumberFrom and the
 * widest line through findLongestLine. Lines are built only once the component is displayable, so
 * addNotify reparses. Painting draws rows topLine through bottomLine, and scrolling goes through
 * scrollBar when one is attached, otherwise straight into scrollX and scrollY.
 */
package unnamed;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

public class LineTextArea extends TextComponentBase implements Bounded {
	public int rows = 5;
	public boolean wordWrap = true;
	public transient ScrollAdapter scrollBar;
	public boolean autoLayout = true;
	public int topLine;
	public int topLineOffset;
	/**
	 * -999 marks bottomLine and longestLine as not yet computed; showChar does nothing until
	 * reshape or painting sets bottomLine.
	 */
	public int bottomLine = -999;
	public int longestLine = -999;
	/**
	 * Base bottom inset; layoutLines pads borderInsets.bottom on top of this value, so it is kept
	 * separately.
	 */
	public int bottomInset;
	public transient CompactVector lines;
	public static int instanceCount;
	public int visibleLines;
	public Rectangle viewBounds;
	public EventFilter[] keyBindings;

	public LineTextArea() {
		this("", 5, 20);
	}

	public LineTextArea(String text, int rows, int columns) {
		this(text, null, null);
		this.rows = rows;
		this.columns = columns;
	}

	public LineTextArea(String text, Applet applet, String name) {
		super(applet, name);
		this.viewBounds = new Rectangle();
		this.keyBindings = (new EventFilter[] { new EventFilter(39, 16), new EventFilter(37, 16),
				new EventFilter(40, 16), new EventFilter(38, 16), new EventFilter(10, 16) });
		this.setInsets(new Insets(2, 2, 2, 2));
		this.bottomInset = 2;
		this.lines = new CompactVector();
		if (name == null) {
			// Unnamed instances get sequential names from the shared counter, such as text0, then
			// text1.
			this.setName(new StringBuffer("text").append(instanceCount++).toString());
		}
		this.setText(text);
		this.setCaretPosition(0);
	}

	public void configure() {
		super.configure();
		TableAttributes.applyTableAttributes(this);
	}

	public void setText(String text) {
		if (text == null) {
			text = "";
		}
		synchronized (this) {
			// Calls the base replaceText, not this class's override, so no incremental line
			// patching runs; the line list is rebuilt by parseLines, and only if displayable.
			this.scrollY = 0;
			this.scrollX = 0;
			super.autoRepaint = false;
			super.replaceText(text, 0, this.textLength);
			super.autoRepaint = true;
			if (this.isDisplayable()) {
				this.parseLines();
			}
		}
		this.moveCaretTo(this.textLength);
		this.repaint();
		// Cleared after the caret move, so programmatic text does not count as a user change.
		this.textChanged = false;
	}

	public void setInsets(Insets insets) {
		this.eraseCaret((Event) null);
		((AppletCanvas) this).borderInsets = insets;
		this.bottomInset = ((AppletCanvas) this).borderInsets.bottom;
		this.layoutLines();
		this.repaint();
		this.updateCaret();
	}

	public int getTopLine() {
		return this.topLine;
	}

	public void setTopLine(int n) {
		// Clamps to the range 0 to lineCount minus visibleLines; with 10 lines and 4 visible, a
		// request for 8 gives 6. With fewer lines than visible rows, the upper bound goes negative
		// and the result is 0. Setting scrollY to -999 makes paintComponent derive it again from
		// the new topLine.
		final int a = Math.max(0, Math.min(this.lines.size() - this.visibleLines, n));
		if (a == this.topLine) {
			return;
		}
		this.topLine = a;
		this.scrollY = -999;
		this.repaint();
		this.notifyLayout();
	}

	public int getVisibleHeight() {
		return this.rows * this.fontMetrics.getHeight();
	}

	/**
	 * With word wrap and a scroll bar, only whole lines count; otherwise a partial line counts as
	 * well. For a height of 50 and a font height of 16, this gives 3 or 4.
	 */
	public int heightToLines(final int n) {
		if (this.wordWrap && this.scrollBar != null) {
			return n / this.fontMetrics.getHeight();
		}
		return (int) Math.ceil(n / (double) this.fontMetrics.getHeight());
	}

	public void reshape(final int n, final int n2, final int n3, final int n4) {
	    synchronized(this) {
	      // An unchanged position and size skip the relayout and repaint.
	      if (n == location().x && n2 == location().y && n3 == size().width && n4 == size().height) {
	        return;
	      }
	    }
	    super.reshape(n,n2,n3,n4);
		if (n3 > 0 && n4 > 0) {
			synchronized (this) {
				this.layoutLines();
				this.visibleLines = this.heightToLines(this.getContentArea().height);
				this.bottomLine = Math.max(this.topLine, Math.min(this.topLine + this.visibleLines - 1, this.getLineCount() - 1));
			}
			this.updateCaret();
			this.repaint();
		}
	}

	public void addNotify() {
		super.addNotify();
		this.parseLines();
	}

	public void layoutLines() {
		if (!this.isDisplayable()) {
			return;
		}
		((AppletCanvas) this).borderInsets.bottom = this.bottomInset;
		this.visibleLines = this.heightToLines(this.getContentArea().height);
		// Pad the bottom inset so that only whole lines remain visible
		((AppletCanvas) this).borderInsets.bottom += this.getContentArea().height - this.visibleLines * this.fontMetrics.getHeight();
	}

	public void notifyLayout() {
		if (this.autoLayout && this.scrollBar != null) {
			this.scrollBar.layout();
		}
	}

	public void parseLines() {
		// Counts newlines only to presize the list.
		final int countChars = ComponentHelper.countChars(this.textChars, this.textLength, '\n', 0, this.textLength);
		synchronized (this) {
			if (this.lines == null) {
				this.lines = new CompactVector(countChars);
			} else {
				this.lines.removeAllElements();
				this.lines.ensureCapacity(countChars);
			}
		}
		synchronized (this.lines) {
			int n = 0;
			int n2 = 0;
			int n3;
			// Each newline closes one line, and the text after the last newline always adds one
			// more. Empty text therefore gives one empty line, and "a\nb\n" gives three lines, the
			// last one empty.
			while ((n3 = ComponentHelper.indexOfChar(this.textChars, this.textLength, 10, n)) != -1) {
				this.lines.addElement(new TextLine(this, n2++, this.textChars, n, n3 - n));
				n = n3 + 1;
			}
			this.lines.addElement(new TextLine(this, n2, this.textChars, n, this.textLength - n));
		}
		this.findLongestLine();
	}

	/**
	 * Replaces the characters from errorPoint to n with s. The buffer is edited first; if the
	 * component is not displayable, the method stops there and leaves line rebuilding to
	 * addNotify. Otherwise it tries three steps in turn: an in-place edit within one line, then
	 * joining the lines the range spans, then splitting s at its newlines.
	 */
	public void replaceText(String s, int errorPoint, int n) {
		boolean b = false;
		int lineOffset = 0;
		int lineAtOffset = 0;
		int length = 0;
		int n3 = 0;
		int lineCount = 0;
		synchronized (this) {
			synchronized (this.lines) {
				super.autoRepaint = false;
				super.replaceText(s, errorPoint, n);
				super.autoRepaint = true;
				if (!this.isDisplayable()) {
					return;
				}
				this.eraseCaret((Event) null);
				// lineOffset holds the line index of the start and lineAtOffset that of the end,
				// while lineCount holds the start line's character offset.
				lineOffset = this.lineAtOffset(errorPoint);
				lineAtOffset = this.lineAtOffset(n);
				// Number of lines s spans, which is its newline count plus one; "a\nb" gives 2.
				length = ComponentHelper.countChar(s, '\n', 0, s.length()) + 1;
				lineCount = this.getLineOffset(lineOffset);
				// Replacement without line breaks inside a single line
				if (lineAtOffset == lineOffset) {
					if (length == 1) {
						int oldWidth = this.getLineWidth(lineOffset);
						this.getLine(lineOffset).replace(s, errorPoint - lineCount, n - lineCount);
						// Rescans for the widest line only when the longest line shrank or another
						// line grew past its old width.
						if ((lineOffset == this.longestLine && this.getLineWidth(lineOffset) < oldWidth)
								|| (lineOffset != this.longestLine && this.getLineWidth(lineOffset) > oldWidth)) {
							this.updateLongest(lineOffset);
						}
						b = true;
					}
				}
			}
		}
		if (b) {
			this.updateCaret();
			return;
		}
		synchronized (this) {
			// Join the start of the first line with the rest of the last line
			if (n > errorPoint) {
				// Keeps the first line up to the start and the last line from the end onward. With
				// "hello" at 0 and "world" at 6, replacing 3..8 keeps "hel" and "rld" and merges
				// them into "helrld".
				String substring = this.getLineText(lineOffset).substring(0, errorPoint - lineCount);
				String substring2 = this.getLineText(lineAtOffset).substring(n - this.getLineOffset(lineAtOffset));
				this.removeLines(lineOffset + 1, lineAtOffset);
				this.getLine(lineOffset).setText(new StringBuffer(String.valueOf(substring)).append(substring2).toString());
				this.renumberFrom(lineOffset);
			}
			// Without a newline, s goes into the merged line at the start column, and no further
			// steps are needed.
			if (length == 1 || s.length() == 0) {
				this.getLine(lineOffset).insert(s, errorPoint - lineCount);
				this.findLongestLine();
				b = true;
			}
		}
		if (b) {
			this.updateCaret();
			return;
		}
		synchronized (this) {
			this.lines.ensureCapacity(this.lines.size() + length);
			String substring2 = null;
			int n4 = 0;
			boolean b2 = false;
			n3 = lineOffset;
			int index;
			// Split the inserted text at each line break into new lines
			while ((index = s.indexOf(10, n4)) != -1) {
				substring2 = s.substring(n4, index);
				if (n3 == lineOffset) {
					String tail = null;
					if (errorPoint - lineCount < this.getLine(n3).length) {
						b2 = true;
					}
					TextLine textLine = this.getLine(n3);
					if (b2) {
						tail = this.getLineText(n3).substring(errorPoint - lineCount);
						textLine.truncate(errorPoint - lineCount);
					}
					if (substring2 != null && substring2.length() > 0) {
						textLine.insert(substring2, errorPoint - lineCount);
					}
					if (b2) {
						this.insertLine(new TextLine(this, n3 + 1, tail), n3 + 1);
					} else {
						this.insertLine(new TextLine(this, n3, null), n3 + 1);
					}
				} else if (substring2 == null || substring2.length() <= 0 || b2) {
					if (b2) {
						this.insertLine(new TextLine(this, n3, substring2), n3);
					} else {
						this.insertLine(new TextLine(this, n3, null), n3 + 1);
					}
				} else {
					this.getLine(n3).insert(substring2, 0);
					this.insertLine(new TextLine(this, n3, null), n3 + 1);
				}
				n4 = index + 1;
				++n3;
			}
			// The text after the last newline goes at the start of the line the loop stopped on.
			if (n3 < this.lines.size()) {
				this.getLine(n3).insert(s.substring(n4), 0);
			}
			this.renumberFrom(lineOffset);
			this.findLongestLine();
		}
		if (super.autoRepaint && this.isDisplayable()) {
			Point a = this.offsetToPoint(errorPoint, null);
			// Alignment 0 repaints only from the edit's row downward; other alignments can shift
			// every row, so the whole component is repainted.
			if (this.alignment == 0) {
				this.paintRect(0, a.y, this.size().width, this.size().height - a.y);
			} else {
				this.paintRect(0, 0, this.size().width, this.size().height);
			}
		}
		this.updateCaret();
	}

	public void renumberFrom(int n) {
		synchronized (this.lines) {
			this.updateLineOffsets(n, this.lines.size() - 1);
		}
	}

	public void updateLineOffsets(final int n, final int n2) {
		synchronized (this.lines) {
			int n3 = 0;
			if (n > 0) {
				final TextLine textLine = (TextLine) this.lines.elementAt(n - 1);
				// Offsets continue from the previous line, whose stored offset must already be
				// current; the +1 counts its newline.
				n3 = textLine.offset + textLine.length + 1;
			}
			for (int i = n; i <= n2; ++i) {
				final TextLine line = (TextLine) this.lines.elementAt(i);
				line.index = i;
				line.setOffset(n3);
				n3 += line.length + 1;
			}
		}
	}

	public void removeLines(final int n, final int n2) {
		synchronized (this.lines) {
			// Removes from the end downward so earlier indices stay valid; the upper bound is
			// clipped to the list size.
			for (int i = Math.min(this.lines.size() - 1, n2); i >= n; --i) {
				this.lines.removeElementAt(i);
			}
		}
	}

	public void insertLine(final TextLine textLine, final int n) {
		synchronized (this.lines) {
			// An index past the end appends instead.
			if (n <= this.lines.size()) {
				this.lines.insertElementAt(textLine, n);
			} else {
				this.lines.addElement(textLine);
			}
			this.renumberFrom(n);
		}
	}

	public int getTextX(final int n) {
		if (!this.isDisplayable()) {
			return 0;
		}
		this.fillTextBounds(this.textBounds);
		int n2 = 0;
		final TextLine line = this.getLine(this.lineAtOffset(n));
		if (line == null) {
			return 0;
		}
		// Case 1 centres the line by adding half the spare width, and case 2 measures from the
		// right edge; any other alignment uses the left edge.
		switch (this.alignment) {
		case 1: {
			n2 = (this.textBounds.width - line.measureWidth()) / 2;
			break;
		}
		case 2: {
			return this.textBounds.x + this.textBounds.width - line.getXFromRight(n);
		}
		}
		return this.textBounds.x + line.getX(n) + n2;
	}

	public int getTextY(final int n) {
		if (!this.isDisplayable()) {
			return 0;
		}
		this.fillTextBounds(this.textBounds);
		final int lineY = this.getLineY(this.lineAtOffset(n));
		return this.textBounds.y + lineY;
	}

	public void showChar(final int n) {
		if (!this.isDisplayable() || this.bottomLine == -999) {
			return;
		}
		this.fillTextBounds(this.textBounds);
		final int textX = this.getTextX(n);
		// y holds a horizontal scroll position here. Scrolling leaves a 2-pixel margin on the left
		// and a 5-pixel margin on the right of the character.
		int y = this.scrollX;
		if (textX < this.scrollX + this.textBounds.x) {
			y = textX - this.textBounds.x - 2;
		} else if (textX > this.scrollX + this.textBounds.x + this.textBounds.width) {
			y = textX - (this.textBounds.x + this.textBounds.width) + 5;
		}
		if (y != this.scrollX) {
			if (this.scrollBar != null) {
				this.scrollBar.scrollToX(y);
			} else {
				this.scrollX = y;
				this.repaint();
			}
		}
		int n2 = 0;
		final int lineAtOffset = this.lineAtOffset(n);
		if (lineAtOffset < this.topLine) {
			n2 = this.getLineY(lineAtOffset);
		} else {
			if (lineAtOffset <= this.bottomLine) {
				return;
			}
			n2 = this.scrollY + this.getLineY(lineAtOffset + 1) - this.getLineY(this.bottomLine);
		}
		if (this.scrollBar != null) {
			this.scrollBar.scrollToY(n2);
		} else {
			this.scrollY = n2;
			this.repaint();
		}
	}

	public int getLineHeight(final int n) {
		return this.fontMetrics.getHeight();
	}

	public int getLineY(final int n) {
		return Math.max(0, Math.min(n, this.lines.size() - 1)) * this.fontMetrics.getHeight();
	}

	public int lineAtY(final int n) {
		int n2 = 0;
		int n3 = 0;
		if (!this.isDisplayable()) {
			return -999;
		}
		int size;
		synchronized (this.lines) {
			size = this.lines.size();
			this.fillTextBounds(this.viewBounds);
			// Converts the view y into content y by adding the scroll offset.
			final int n4 = n + this.scrollY - this.viewBounds.y;
			// Points below the view scan down from bottomLine, points above scan up from topLine,
			// and points inside scan only the visible rows. The result is clamped to an existing
			// line.
			if (n > this.viewBounds.y + this.viewBounds.height) {
				for (n2 = this.bottomLine; n2 <= size; ++n2) {
					if (n4 < this.getLineY(n2)) {
						break;
					}
				}
				n2--;
			} else if (n < this.viewBounds.y) {
				for (n2 = this.topLine; n2 >= 0; --n2) {
					if (n4 > this.getLineY(n2)) {
						break;
					}
				}
				if (n2 < 0) {
					n2 = 0;
				}
			} else {
				if (this.topLine == this.bottomLine) {
					return this.topLine;
				}
				for (n2 = this.topLine + 1; n2 <= Math.min(size, this.bottomLine + 1); ++n2) {
					if (n4 < this.getLineY(n2)) {
						break;
					}
					if (n2 == this.bottomLine && n2 == size - 1) {
						return n2;
					}
				}
				n2--;
			}
		}
		n3 = Math.max(0, n2);
		return Math.min(n3, size - 1);
	}

	@Override
	public void paintLine(Graphics g, int t, String str, Rectangle r,
			int rs, FontMetrics fm, boolean bg, Color faceColor,
			Color controlLightColor, Color controlLightColor2, Color controlLightColor3,
			int start, int end) {
	}

	public void applyStyle(final Margins margins, final ChartStyle chartStyle, final String s) {
	}

	public Dimension measureItem(final ChartStyle chartStyle, final Object o) {
		return null;
	}

	public EventFilter[] getKeyBindings() {
		return this.keyBindings;
	}

	public synchronized void paintComponent(final Graphics graphics) {
		int n = 0;
		Color color = null;
		if (this.lines.size() == 0) {
			return;
		}
		// Clamps topLine and resolves the -999 scroll marker before drawing, then refreshes each
		// visible line's offset as it paints.
		this.topLine = Math.max(0, Math.min(this.topLine, this.getLineCount() - 1));
		if (this.scrollY == -999) {
			this.scrollY = this.getLineY(this.topLine);
		}
		this.topLineOffset = this.getLineOffset(this.topLine);
		n = this.topLineOffset;
		this.bottomLine = Math.max(this.topLine, Math.min(this.topLine + this.visibleLines - 1, this.getLineCount() - 1));

		if (!this.isEnabled()) {
			color = graphics.getColor();
			graphics.setColor(Color.lightGray.darker().darker());
		}
		for (int i = this.topLine; i <= this.bottomLine; ++i) {
			final TextLine line = this.getLine(i);
			line.setOffset(n);
			n += line.length + 1;
			line.paint(graphics);
		}
		if (!this.isEnabled()) {
			graphics.setColor(color);
		}
	}

	public Rectangle getLineBounds(final int n, final boolean b) {
		synchronized (this.lines) {
			if (n < 0 || n >= this.lines.size()) {
				return null;
			}
			this.fillTextBounds(this.viewBounds);
			// Fills and returns the shared viewBounds rectangle, which the next call or lineAtY
			// overwrites. Its width is at least the full text width, and b shifts it by the scroll
			// offsets.
			BaseComponent2.reshapeRect(this.viewBounds, this.viewBounds.x - (b ? this.scrollX : 0), this.viewBounds.y + this.getLineY(n) - (b ? this.scrollY : 0),
					Math.max(this.viewBounds.width, this.getTextWidth()), this.getLineHeight(n));
			return this.viewBounds;
		}
	}

	public void repaintRange(final Point point, final Point point2) {
		if (point.equals(point2)) {
			return;
		}
		// Moves the caller's points into view coordinates in place. Points on the same row go to
		// the base class; otherwise each visible line between them is repainted.
		point.y -= this.scrollY;
		point2.y -= this.scrollY;
		if (point.y == point2.y) {
			super.repaintRange(point, point2);
			return;
		}
		final int lineAtY = this.lineAtY(point.y);
		final int lineAtY2 = this.lineAtY(point2.y);
		int bottomLine = 0;
		int topLine = 0;
		int max = 0;
		int min = 0;
		synchronized (this) {
			min = Math.min(lineAtY, lineAtY2);
			max = Math.max(lineAtY, lineAtY2);
			if (max < this.topLine || min > this.bottomLine) {
				return;
			}
			topLine = this.topLine;
			bottomLine = this.bottomLine;
		}
		for (int i = Math.max(topLine, min); i <= Math.min(bottomLine, max); ++i) {
			final Rectangle lineBounds = this.getLineBounds(i, true);
			this.repaint(lineBounds.x, lineBounds.y, lineBounds.width, lineBounds.height);
		}
	}

	public int getLineLength(final int n) {
		int e = 0;
		synchronized (this.lines) {
			e = ((n >= 0 && n < this.lines.size()) ? ((TextLine) this.lines.elementAt(n)).length : 0);
		}
		return e;
	}

	public int getLineWidth(final int n) {
		int f = 0;
		synchronized (this.lines) {
			f = ((TextLine) this.lines.elementAt(n)).width;
		}
		return f;
	}

	public int getVisibleLines() {
		return this.visibleLines;
	}

	public String getLineText(final int n) {
		TextLine line = null;
		synchronized (this.lines) {
			if (n < 0 || n >= this.lines.size()) {
				return null;
			}
			line = (TextLine) this.lines.elementAt(n);
		}
		return new String(line.chars, 0, line.length);
	}

	public TextLine getLine(final int n) {
		TextLine textLine = null;
		synchronized (this.lines) {
			textLine = ((n >= 0 && n < this.lines.size()) ? ((TextLine) this.lines.elementAt(n)) : null);
		}
		return textLine;
	}

	public int getLineOffset(int i) {
		int n = 0;
		synchronized (this.lines) {
			for (int j = 0; j < i; ++j) {
				final TextLine line = (TextLine) this.lines.elementAt(j);
				line.setOffset(n);
				n += line.length + 1;
			}
			return n;
		}
	}

	public int lineAtOffset(final int n) {
		int n2 = 0;
		int n3 = 0;
		// Start from the first visible line when the offset lies beyond it
		if (n >= this.topLineOffset) {
			n2 = this.topLineOffset;
			n3 = this.topLine;
		}
		synchronized (this.lines) {
			while (n3 < this.lines.size()) {
				if (n < n2) {
					return n3 - 1;
				}
				n2 += this.getLineLength(n3) + 1;
				++n3;
			}
			return this.lines.size() - 1;
		}
	}

	public int getLongestWidth() {
		if (this.longestLine == -999) {
			this.findLongestLine();
		}
		// Still -999 when no line has a positive width.
		if (this.longestLine == -999) {
			return 0;
		}
		final TextLine line = this.getLine(this.longestLine);
		if (line != null) {
			return line.width;
		}
		return 0;
	}

	public void updateLongest(final int n) {
		// The line that was already the longest may have shrunk, so its change forces a full
		// rescan.
		if (n == this.longestLine) {
			this.findLongestLine();
		} else {
			if (this.longestLine == -999) {
				this.longestLine = n;
				return;
			}
			final TextLine line = this.getLine(n);
			final TextLine line2 = this.getLine(n);
			if (line != null && line2 != null && line.width > line2.width) {
				this.longestLine = n;
			} else {
				this.findLongestLine();
			}
		}
	}

	public void findLongestLine() {
		int longestLine = 0;
		synchronized (this.lines) {
			for (int i = 0; i < this.lines.size(); ++i) {
				final int f = ((TextLine) this.lines.elementAt(i)).width;
				// The strict comparison keeps the first of equally wide lines. If every width is
				// 0, longestLine keeps its previous value.
				if (f > longestLine) {
					longestLine = f;
					this.longestLine = i;
				}
			}
		}
	}

	public int getLineCount() {
		return this.lines.size();
	}

	public int getCaretLine() {
		return this.lineAtOffset(super.caretPosition);
	}

	public int charIndexAt(final int n, final int n2) {
		final int lineAtY = this.lineAtY(n2);
		final TextLine line = this.getLine(lineAtY);
		if (lineAtY != -999 && line != null) {
			return line.offsetAtX(n);
		}
		return 0;
	}

	public void moveToLineEnd(final Event event) {
		final TextLine line = this.getLine(this.getCaretLine());
		if (line != null) {
			this.moveCaret(event, this.getLineOffset(this.getCaretLine()) + line.length);
		}
	}

	public void moveToLineStart(final Event event) {
		this.moveCaret(event, this.getLineOffset(this.getCaretLine()));
	}

	private void moveByLines(final Event event, final int n, final boolean b) {
		final int caretLine = this.getCaretLine();
		final int min = Math.min(this.lines.size() - 1, Math.max(0, caretLine + n));
		if (min == caretLine) {
			return;
		}
		final int topLine = this.topLine;
		final TextLine line = this.getLine(min);
		line.setOffset(this.getLineOffset(min));
		// Keep the caret column, clipped to the target line's length
		final int min2 = Math.min(line.length, super.caretPosition - this.getLine(caretLine).offset);
		this.moveCaret(event, line.offset + min2);
		if (b) {
			this.setTopLine(topLine + n);
		}
	}

	public void moveDown(final Event event) {
		this.moveByLines(event, 1, false);
	}

	public void moveUp(final Event event) {
		this.moveByLines(event, -1, false);
	}

	public void pageDown(final Event event) {
		// Moves by one less than a page, so one line stays visible across the jump.
		this.moveByLines(event, this.visibleLines - 1, true);
	}

	public void pageUp(final Event event) {
		this.moveByLines(event, -this.visibleLines + 1, true);
	}

	public boolean insertNewline(final Event event) {
		if (!this.editable) {
			return false;
		}
		this.eraseCaret(event);
		this.insertText("\n", super.caretPosition);
		this.updateCaret();
		this.textChanged = true;
		return true;
	}

	public boolean keyDown(final Event event, final int n) {
		boolean insertNewline = true;
		boolean b = true;
		// These are the AWT codes for up, down, page up and page down, while 10 is a newline.
		// Handled keys return true, a newline in a read-only field is rejected, and other keys go
		// to the base class.
		if (n == 1004) {
			this.moveUp(event);
		} else if (n == 1005) {
			this.moveDown(event);
		} else if (n == 1002) {
			this.pageUp(event);
		} else if (n == 1003) {
			this.pageDown(event);
		} else if (n == 10) {
			insertNewline = this.insertNewline(event);
		} else {
			b = false;
		}
		if (!insertNewline) {
			this.rejectKey();
		}
		return (b || super.keyDown(event, n));
	}

	public int getStart() {
		return this.scrollX;
	}

	public void setStart(final int y) {
		this.scrollX = y;
	}

	public int getEnd() {
		return this.scrollY;
	}

	/**
	 * Also moves topLine to the first line whose bottom passes n. With n 40 and a line height of
	 * 16, the bottoms are 16, 32 and 48, so topLine becomes 2.
	 */
	public void setEnd(final int n) {
		this.scrollY = Math.max(0, n);
		synchronized (this.lines) {
			this.topLine = 0;
			while (this.topLine < this.lines.size()) {
				if (this.getLineY(this.topLine) + this.getLineHeight(this.topLine) > n) {
					break;
				}
				++this.topLine;
			}
		}
	}
}
