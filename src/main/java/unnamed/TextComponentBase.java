package unnamed;

import java.applet.Applet;
import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Base of the editable text components: the text (as a String and as chars), the caret, the
 * selection, the scroll position and the key handling that edits them. Subclasses paint the
 * text in paintComponent and map between character offsets and points.
 */
public class TextComponentBase extends BaseComponent2 {

	public String text = "";
	public char[] textChars = new char[0];
	public int textLength;
	public int caretPosition;
	/** The caret index as last made visible (see setCursorIndex). */
	public int cursorIndex;
	public int selectionStart, selectionEnd;
	/** Horizontal scroll of a one-line field; scrollX and scrollY are those of a text area. */
	public int scrollOffset, scrollX, scrollY;
	public Rectangle textArea = new Rectangle();
	public Rectangle textBounds = new Rectangle();
	public FontMetrics fontMetrics;
	public int columns = 20;
	public boolean editable = true, selectable = true, cursorVisible = true;
	/** Hit testing counts a character only when the point is past its whole width. */
	public boolean hitWholeChar;
	/** Set when the user changes the text; programmatic changes clear it. */
	public boolean textChanged;
	public boolean autoRepaint = true;
	public boolean painted;
	public Color selectedForeground, selectedBackground;
	/** The face colour painted by paintButton; the background when null. */
	public Color fillColor;
	public boolean armed;
	public CompactVector listeners = new CompactVector(0);

	public TextComponentBase() {
		this(null, null);
	}

	public TextComponentBase(Applet applet, String name) {
		super(applet, name);
		traversable = true;
		borderWidth = 2;
		highlightThickness = 1;
		borderStyle = BORDER_IN;
		setBackground(Color.white);
		setFont(new Font("Dialog", Font.PLAIN, 12));
		enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
	}

	public void setFont(Font font) {
		super.setFont(font);
		fontMetrics = getFontMetrics(font);
		revalidateLayout();
		repaint();
	}

	// TEXT --------------------------------------

	public String getText() {
		return text == null ? "" : text;
	}

	public String getStringValue() {
		return getText();
	}

	public char[] getTextChars() {
		return textChars;
	}

	public void setText(String s) {
		replaceText(s == null ? "" : s, 0, textLength);
		selectionStart = selectionEnd = 0;
		setCaretPosition(textLength);
		textChanged = false;
	}

	/**
	 * Replaces the characters from start up to end with s; the caret and the selection move with
	 * the text after the change.
	 */
	public void replaceText(String s, int start, int end) {
		start = Math.max(0, Math.min(start, textLength));
		end = Math.max(start, Math.min(end, textLength));
		synchronized (this) {
			text = getText().substring(0, start) + s + getText().substring(end);
			textChars = text.toCharArray();
			textLength = textChars.length;
			int shift = s.length() - (end - start);
			if (caretPosition >= end) {
				caretPosition += shift;
			} else if (caretPosition > start) {
				caretPosition = start;
			}
			selectionStart = selectionEnd = Math.min(caretPosition, textLength);
		}
		if (autoRepaint) {
			repaint();
		}
	}

	public void insertText(String s, int pos) {
		replaceText(s, pos, pos);
		setCaretPosition(pos + s.length());
	}

	// CARET AND SELECTION -----------------------

	public void setCaretPosition(int pos) {
		caretPosition = Math.max(0, Math.min(pos, textLength));
		showChar(caretPosition);
		repaint();
	}

	/**
	 * Scrolls so that the character at offset i is visible.
	 */
	public void showChar(int i) {
		setCursorIndex(i);
	}

	public void setCursorIndex(int i) {
		cursorIndex = i;
	}

	public void moveCaretTo(int pos) {
		setCaretPosition(pos);
		selectionStart = selectionEnd = caretPosition;
	}

	/**
	 * Moves the caret to limit; with shift held, or in a drag, the selection extends to it instead:
	 * the end nearer the caret moves, and the target is clamped to textLength.
	 */
	public void moveCaret(Event event, int limit) {
		eraseCaret(event);
		if (event.shiftDown() || event.id == Event.MOUSE_DRAG) {
			int n = selectionStart;
			int n2 = selectionEnd;
			if (caretPosition < n2) {
				n = Math.min(textLength, limit);
				setCaretPosition(n);
			} else {
				n2 = Math.min(textLength, limit);
				setCaretPosition(n2);
			}
			setSelection(n, n2, 0);
		} else {
			moveCaretTo(limit);
		}
		updateCaret();
	}

	public void setCursorVisible(boolean visible) {
		cursorVisible = visible;
		repaint();
	}

	/**
	 * Selects from start to end; mode is not read.
	 */
	public void setSelection(int start, int end, int mode) {
		selectionStart = Math.max(0, Math.min(Math.min(start, end), textLength));
		selectionEnd = Math.max(0, Math.min(Math.max(start, end), textLength));
		repaint();
	}

	public String getSelectedText() {
		return getText().substring(selectionStart, selectionEnd);
	}

	/**
	 * The caret needs no erasing: it is drawn by paint and goes with the next repaint.
	 */
	public void eraseCaret(Event evt) {
	}

	public void updateCaret() {
		repaint();
	}

	// SETTINGS ----------------------------------

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
		repaint();
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public void setColumns(int columns) {
		this.columns = columns;
		revalidateLayout();
	}

	/**
	 * Sets the same margin on every side.
	 */
	public void setMargin(int m) {
		setMargins(new Insets(m, m, m, m));
	}

	public int getMarginWidth() {
		return margins.left;
	}

	public void setPainted(boolean painted) {
		this.painted = painted;
	}

	// GEOMETRY ----------------------------------

	public void computeTextArea(Rectangle r) {
		r.setBounds(getContentArea());
	}

	public void fillTextBounds(Rectangle r) {
		computeTextArea(r);
	}

	public Rectangle getTextBounds() {
		computeTextArea(textArea);
		return textArea;
	}

	public int getTextWidth() {
		return fontMetrics.charsWidth(textChars, 0, textLength);
	}

	public int indexToX(int index) {
		computeTextArea(textArea);
		return textArea.x + fontMetrics.charsWidth(textChars, 0, Math.max(0, Math.min(index, textLength)));
	}

	public int getTextX(int offset) {
		return indexToX(offset);
	}

	public int getTextY(int offset) {
		computeTextArea(textArea);
		return textArea.y;
	}

	public Point offsetToPoint(int offset, Point p) {
		if (p == null) {
			p = new Point();
		}
		p.x = getTextX(offset);
		p.y = getTextY(offset);
		return p;
	}

	public int getIndexAt(int x, int y) {
		return charIndexAt(x, y);
	}

	public int charIndexAt(int x, int y) {
		return textLength;
	}

	public int getVisibleHeight() {
		return fontMetrics.getHeight();
	}

	public Dimension getPreferredSize() {
		int e = 2 * (highlightThickness + borderWidth);
		return new Dimension(columns * fontMetrics.charWidth('0') + e + margins.left + margins.right
				+ borderInsets.left + borderInsets.right,
			getVisibleHeight() + e + margins.top + margins.bottom + borderInsets.top + borderInsets.bottom);
	}

	// PAINTING ----------------------------------

	public void repaintRange(Point from, Point to) {
		repaint();
	}

	public void paint(Graphics g) {
		paintButton(g, !armed);
	}

	/**
	 * Paints the face in fillColor (the background when null), sunken when not normal, then the
	 * text and the caret.
	 */
	public void paintButton(Graphics g, boolean normal) {
		int style = borderStyle;
		boolean o = opaque;
		if (!normal) {
			borderStyle = BORDER_IN;
		}
		if (fillColor != null && opaque) {
			g.setColor(fillColor);
			fillBackground(g);
			opaque = false;
		}
		super.paint(g);
		opaque = o;
		borderStyle = style;
		paintCaret(g);
	}

	public void paintCaret(Graphics g) {
		if (!hasFocus || !editable || !cursorVisible) {
			return;
		}
		int x = getTextX(caretPosition) - scrollX - scrollOffset;
		int y = getTextY(caretPosition) - scrollY;
		g.setColor(getForeground());
		g.drawLine(x, y, x, y + fontMetrics.getHeight() - 1);
	}

	public void paintBorder(Graphics g) {
		paintBorder(g, hasFocus);
	}

	public void paintBorder(Graphics g, boolean focus) {
		super.paintBorder(g);
	}

	/**
	 * Paints one line of text; subclasses that draw their own lines override it.
	 */
	public void paintLine(Graphics g, int offset, String str, Rectangle r, int align, FontMetrics fm,
			boolean enabled, Color fg, Color bg, Color sfg, Color sbg, int start, int end) {
	}

	// EVENTS ------------------------------------

	public boolean mouseDown(Event evt, int x, int y) {
		if (super.mouseDown(evt, x, y)) {
			return true;
		}
		if (selectable) {
			moveCaret(evt, getIndexAt(x, y));
		}
		if (selectable && evt.clickCount == 2) {
			int s = caretPosition, e = caretPosition;
			while (s > 0 && Character.isLetterOrDigit(textChars[s - 1])) {
				s--;
			}
			while (e < textLength && Character.isLetterOrDigit(textChars[e])) {
				e++;
			}
			setSelection(s, e, 0);
			setCaretPosition(e);
		}
		return true;
	}

	/**
	 * A drag extends the selection from where the button went down.
	 */
	public boolean mouseDrag(Event evt, int x, int y) {
		if (selectable) {
			moveCaret(evt, getIndexAt(x, y));
		}
		return true;
	}

	public boolean keyDown(Event evt, int key) {
		switch (key) {
			case Event.LEFT:
				moveCaret(evt, caretPosition - 1);
				return true;
			case Event.RIGHT:
				moveCaret(evt, caretPosition + 1);
				return true;
			case Event.HOME:
				moveCaret(evt, 0);
				return true;
			case Event.END:
				moveCaret(evt, textLength);
				return true;
		}
		return handleKey(evt, key);
	}

	/**
	 * Edits the text for a typed character, backspace or delete. Keys the component refuses
	 * (not editable, or not accepted by acceptKey) are rejected.
	 */
	public boolean handleKey(Event evt, int key) {
		boolean back = key == 8, del = key == 127;
		boolean typed = key >= 32 && key < 127 || key >= 160 && key < 1000;
		if (!back && !del && !typed) {
			return super.keyDown(evt, key);
		}
		if (!editable || typed && !acceptKey(evt, key)) {
			rejectKey();
			return true;
		}
		int start = selectionStart, end = selectionEnd;
		if (start == end) {
			start = end = caretPosition;
			if (back && start > 0) {
				start--;
			} else if (del && end < textLength) {
				end++;
			}
		}
		replaceText(typed ? String.valueOf((char)key) : "", start, end);
		setCaretPosition(typed ? start + 1 : start);
		textChanged = true;
		return true;
	}

	/**
	 * Whether the typed key may go into the text.
	 */
	public boolean acceptKey(Event evt, int key) {
		return editable;
	}

	public void rejectKey() {
		getToolkit().beep();
	}

	// CELL EDITOR -------------------------------

	public boolean isCellEditable() {
		return editable;
	}

	public boolean shouldSelectCell() {
		return true;
	}

	public void stopEditing() {
	}

	public void addListener(ItemChangeListener l) {
		listeners.addUnique(l);
	}

	public void removeListener(ItemChangeListener l) {
		listeners.removeElement(l);
	}

	/**
	 * Draws value's text in the style's bounds and font, as a cell renderer.
	 */
	public void paintItem(Graphics g, ChartStyle style, Object value, boolean hasFocus) {
		if (value == null) {
			return;
		}
		Rectangle r = style.getBounds();
		g.setFont(style.getFont());
		g.setColor(style.getForeground());
		g.drawString(value.toString(), r.x, r.y + style.getFontMetrics2().getAscent());
	}
}
