/*
 * Shows a list of items one row per item, starting at the top row, and keeps the selection in
 * boolean arrays parallel to the items. Mouse and key events go to the static methods of
 * SelectionHandler, which edit that state; a double click or Enter reaches the action listeners
 * through selectAt. Each row is the font height plus 2 pixels tall, inset by offset on every side.
 * Selected rows are drawn inverted, and the cursor row is framed while the list has focus. Rows
 * that do not exist are given as -999.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * The canvas of a ListView: draws one row per item from the top row on and keeps the selection
 * state that SelectionHandler works on.
 */
public class SelectableList extends BaseComponent2 implements BaseComponent {
    /** The component events are reported from (the ListView), or null for the list itself. */
    public Object owner;
    public CompactVector items = new CompactVector(0);
    public boolean[] selected = new boolean[0];
    public boolean[] previous = new boolean[0];
    public CompactVector listeners = new CompactVector(0);
    public CompactVector actionListeners = new CompactVector(0);
    public boolean multiple = false;
    /**
     * A click on the selected cursor row keeps it selected (and tells the listeners again), and
     * the arrow keys move the selection, as a list of choices does.
     */
    public boolean reselectable = true;
    public boolean keyExtend, pending, programmatic, hovering;
    public int modifierMode;
    public int anchor, focus, previousAnchor, previousFocus, lastIndex, clickIndex;
    /** The row with the keyboard cursor; -999 for none. */
    public int cursor = -999;
    /** The first row shown. */
    public int top = 0;
    /**
     * A negative topOffset counts as 0 in indexAt and boundsOf.
     */
    public int topOffset = -1;
    /**
     * Offset is an inset on all four sides: rows start at offset, and their width and the visible
     * height each lose 2*offset.
     */
    public int offset = 0;

    public SelectableList() {
        traversable = true;
    }

    public int itemCount() {
        return items.size();
    }

    public CompactVector getElements() {
        return items;
    }

    public String getLabel(int index) {
        return (index >= 0 && index < items.size()) ? String.valueOf(items.elementAt(index)) : null;
    }

    public Object getItemIndex(int index) {
        return (index >= 0 && index < items.size()) ? items.elementAt(index) : null;
    }

    public void setItems(CompactVector list) {
        // A null list becomes an empty one; the selection arrays are rebuilt all false, the cursor
        // is cleared and the view returns to the first row.
        items = (list != null) ? list : new CompactVector(0);
        selected = new boolean[items.size()];
        previous = new boolean[items.size()];
        cursor = -999;
        top = 0;
        repaint();
    }

    /** Grows the selection arrays to the item count. */
    public synchronized void resizeSelection() {
        int n = items.size();
        // The arrays only grow, so they can be longer than the item list; readers check both
        // lengths.
        if (selected.length >= n)
            return;
        boolean[] s = new boolean[n], p = new boolean[n];
        System.arraycopy(selected, 0, s, 0, selected.length);
        System.arraycopy(previous, 0, p, 0, previous.length);
        selected = s;
        previous = p;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getRowHeight() {
        FontMetrics fm = getFontMetrics(getFont() != null ? getFont() : new java.awt.Font("Dialog", 0, 12));
        return fm.getHeight() + 2;
    }

    /** The row under the event, or -999; a row past the items counts only when not exact. */
    public int indexAt(Event e, boolean exact) {
        // Example: offset 2, topOffset -1 (read as 0), row height 17, top 3, e.y 40 gives y=38 and
        // row 3+38/17=5. With 4 items an exact lookup gives -999, otherwise row 3. On an empty
        // list a non-exact lookup gives -1.
        int y = e.y - offset - Math.max(0, topOffset);
        int i = (y < 0) ? -1 : top + y / getRowHeight();
        if (i < 0 || i >= items.size())
            return exact ? -999 : Math.min(Math.max(0, i), items.size() - 1);
        return i;
    }

    public Rectangle boundsOf(int index, boolean inner) {
        int h = getRowHeight();
        // Rows above top get a negative y; each row is as tall as getRowHeight.
        return new Rectangle(offset, offset + Math.max(0, topOffset) + (index - top) * h,
            size().width - 2 * offset, h);
    }

    public boolean hasCursor() {
        return cursor >= 0 && cursor < items.size();
    }

    /** Shows or clears the cursor mark on a row. */
    public void setSelectedState(int index, boolean state) {
        if (index >= 0 && index < items.size())
            notifyChanged(index);
    }

    public void notifyChanged(int index) {
        repaint();
    }

    public int visibleRows() {
        return Math.max(1, (size().height - 2 * offset) / getRowHeight());
    }

    public void ensureVisible(int index) {
        if (index < top)
            top = index;
        else if (index >= top + visibleRows())
            top = index - visibleRows() + 1;
        // Clamping keeps the last page full: with 4 items and 5 visible rows, top=min(top,-1) and
        // then max gives 0. Example: top 0, 5 rows, index 7 gives top=3.
        top = Math.max(0, Math.min(top, items.size() - visibleRows()));
        // The owning ListView's scroll bar is moved to the new top.
        if (owner instanceof ListView)
            ((ListView) owner).updateScrollBar();
        repaint();
    }

    public void setCurrentIndex(int index) {
        cursor = index;
        if (index >= 0 && index < items.size())
            ensureVisible(index);
    }

    public int getSelectedIndex() {
        for (int i = 0; i < selected.length && i < items.size(); i++)
            if (selected[i])
                return i;
        // Returns the first selected row, or -999 when none is selected.
        return -999;
    }

    /** Selects only the item at index, telling the listeners when notify is set. */
    public void selectIndex(int index, boolean notify) {
        if (index < 0 || index >= items.size())
            return;
        // SelectionHandler clears the other rows and sets this one, then the row is scrolled into
        // view.
        SelectionHandler.selectOnly(this, index, notify, null);
        ensureVisible(index);
    }

    public void clearSelection() {
        for (int i = 0; i < selected.length; i++)
            selected[i] = previous[i] = false;
        repaint();
    }

    /** A double click: the action listeners are told. */
    public void selectAt(Event e, int index) {
        // The event comes from the owner when one is set, and its command is the row's label,
        // which is null for a row out of range.
        ModifiedActionEvent ev = new ModifiedActionEvent(owner != null ? owner : this, Event.ACTION_EVENT,
            getLabel(index));
        for (int i = 0; i < actionListeners.size(); i++)
            ((GraphListenerSource) actionListeners.elementAt(i)).addGraphListener(ev);
    }

    public int findMatch(char c) {
        return findMatchForward(c, 0);
    }

    public int findMatchForward(char c, int from) {
        // The match ignores case and looks only at the first character: for "apple", "Berry",
        // "banana", findMatch('b') gives 1 and findMatchBackward('b', 5) gives 2.
        for (int i = Math.max(0, from); i < items.size(); i++)
            if (startsWith(i, c))
                return i;
        return -999;
    }

    public int findMatchBackward(char c, int from) {
        for (int i = Math.min(from, items.size() - 1); i >= 0; i--)
            if (startsWith(i, c))
                return i;
        return -999;
    }

    private boolean startsWith(int i, char c) {
        String s = getLabel(i);
        // Empty labels never match.
        return s.length() > 0 && Character.toLowerCase(s.charAt(0)) == Character.toLowerCase(c);
    }

    public boolean mouseDown(Event e, int x, int y) {
        // Focus is taken first so that the following keys reach this list; the press step runs
        // only when handleClick returns true.
        requestFocus();
        if (SelectionHandler.handleClick(this, e))
            SelectionHandler.handlePress(this, e);
        return true;
    }

    public boolean mouseDrag(Event e, int x, int y) {
        return SelectionHandler.handleDrag(this, e);
    }

    public boolean keyDown(Event e, int key) {
        boolean shift = e.shiftDown(), ctrl = e.controlDown();
        // Each arrow key has four handlers, one for each combination of shift and ctrl. Space goes
        // to selectFocused, and Enter on a valid cursor acts like a double click. Other keys go to
        // the superclass.
        if (key == Event.UP)
            return shift ? (ctrl ? SelectionHandler.shiftCtrlArrowUp(this, e) : SelectionHandler.shiftArrowUp(this, e))
                : (ctrl ? SelectionHandler.ctrlArrowUp(this, e) : SelectionHandler.arrowUp(this, e));
        if (key == Event.DOWN)
            return shift ? (ctrl ? SelectionHandler.shiftCtrlArrowDown(this, e) : SelectionHandler.shiftArrowDown(this, e))
                : (ctrl ? SelectionHandler.ctrlArrowDown(this, e) : SelectionHandler.arrowDown(this, e));
        if (key == ' ')
            return SelectionHandler.selectFocused(this, e);
        if (key == '\n' && hasCursor()) {
            selectAt(e, cursor);
            return true;
        }
        return super.keyDown(e, key);
    }

    public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(getFont() != null ? getFont() : new java.awt.Font("Dialog", 0, 12));
        // The width is at least 20 and otherwise the widest label plus 8. The height fits every
        // row, plus the inset on both sides.
        int w = 20;
        for (int i = 0; i < items.size(); i++)
            w = Math.max(w, fm.stringWidth(getLabel(i)) + 8);
        return new Dimension(w + 2 * offset, items.size() * getRowHeight() + 2 * offset);
    }

    public void paintComponent(Graphics g) {
        int h = getRowHeight();
        Color bg = getBackground() != null ? getBackground() : Color.white;
        Color fg = getForeground() != null ? getForeground() : Color.black;
        FontMetrics fm = g.getFontMetrics();
        for (int i = top; i < items.size(); i++) {
            Rectangle r = boundsOf(i, true);
            // Drawing stops at the first row whose top is below the component.
            if (r.y > size().height)
                break;
            // The length check covers items added without resizeSelection.
            boolean sel = i < selected.length && selected[i];
            if (sel) {
                g.setColor(fg);
                g.fillRect(r.x, r.y, r.width, h);
            }
            // Selected rows are drawn inverted, with the text in the background color on a
            // foreground fill.
            g.setColor(sel ? bg : fg);
            g.drawString(getLabel(i), r.x + 4, r.y + fm.getAscent() + 1);
            if (i == cursor && hasFocus)
                g.drawRect(r.x, r.y, r.width - 1, h - 1);
        }
    }
}
