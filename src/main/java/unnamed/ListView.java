/*
 * Most item and selection calls are passed on to the SelectableList, which holds the items, the
 * listener vectors and the parallel selected and previous arrays. The vertical bar and the list
 * are tied through the list's top row. Item changes call updateScrollBar to reset the bar's range
 * to the rows that can come first. Moving the bar calls adjustmentValueChanged, which sets top and
 * repaints.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Panel;

/**
 * A scrolled list: a SelectableList in a viewport with a vertical ListScrollBar. Events from the
 * list are reported with this view as their source.
 */
public class ListView extends BasePanel implements BaseComponent, SliderListener {
    public SelectableList list;
    public Panel viewport;
    public ListScrollBar verticalScrollBar;
    public ListScrollBar horizontalScrollBar;
    public boolean scrollable = true;
    /** With a locked list, stepping past the last item wraps to the first. */
    public boolean locked = false;
    /**
     * Only affects the preferred height; a value below 1 is counted as 1.
     */
    public int maxRows = 5;

    public ListView() {
        this(null, null);
    }

    public ListView(String[] items, String name) {
        super(null, name);
        setLayout(new BorderLayout());
        viewport = new Panel(new BorderLayout());
        add("Center", viewport);
        verticalScrollBar = new ListScrollBar(1);
        // Registers this view so that bar moves reach adjustmentValueChanged.
        verticalScrollBar.addListener(this);
        horizontalScrollBar = new ListScrollBar(0);
        setScrollable(true);
        // The canvas must exist before setItems, which writes into list.
        setCanvas(new SelectableList());
        if (items != null)
            setItems(items);
    }

    /** Puts a list canvas in the viewport; the items and listeners of the old one move over. */
    public void setCanvas(SelectableList canvas) {
        if (list != null) {
            viewport.remove(list);
            // The old canvas's vectors are handed over by reference, so listeners added earlier
            // keep hearing the new canvas.
            canvas.items = list.items;
            canvas.listeners = list.listeners;
            canvas.actionListeners = list.actionListeners;
            canvas.resizeSelection();
        }
        list = canvas;
        list.owner = this;
        viewport.add("Center", list);
    }

    public SelectableList getList() {
        return list;
    }

    public Panel getViewport() {
        return viewport;
    }

    public ListScrollBar getVerticalScrollBar() {
        return verticalScrollBar;
    }

    public ListScrollBar getHorizontalScrollBar() {
        return horizontalScrollBar;
    }

    public void setScrollable(boolean state) {
        scrollable = state;
        if (state)
            add("East", verticalScrollBar);
        else
            remove(verticalScrollBar);
    }

    public void setMaxRows(int rows) {
        maxRows = rows;
        invalidate();
    }

    /** As wide as the widest item, and the bar. */
    public int getPreferredWidth() {
        return list.getPreferredSize().width + (scrollable ? verticalScrollBar.getPreferredSize().width : 0);
    }

    /** As high as maxRows rows. */
    public int getPreferredHeight() {
        // For example, 5 rows of 16 pixels with an offset of 2 give 5*16 + 4 + 4 = 88.
        return Math.max(1, maxRows) * list.getRowHeight() + 2 * list.offset + 4;
    }

    public Object getItemIndex(int index) {
        return list.getItemIndex(index);
    }

    public void setItemList(CompactVector items) {
        list.setItems(items);
        updateScrollBar();
    }

    public CompactVector getItemList() {
        return list.items;
    }

    public void setItems(String[] items) {
        setItemList(new CompactVector(items));
    }

    public String[] getItems() {
        String[] s = new String[list.itemCount()];
        for (int i = 0; i < s.length; i++)
            s[i] = list.getLabel(i);
        return s;
    }

    public int getItemCount() {
        return list.itemCount();
    }

    public Object getItemAt(int index) {
        return list.getItemIndex(index);
    }

    public void addItem(String item) {
        addObjectItem(item);
    }

    /** Inserts the item at the position; the selection of the items below moves with them. */
    public synchronized void addItem(String item, int pos) {
        // The position is clamped, so -3 inserts at the front and any position past the end
        // appends.
        pos = Math.max(0, Math.min(pos, list.itemCount()));
        list.resizeSelection();
        list.items.insertElementAt(item, pos);
        // Both new arrays are one longer than before the insert. The new slot stays unselected and
        // entries at or after pos shift down one: with three items and item 1 selected, inserting
        // at 0 leaves item 2 selected.
        boolean[] s = new boolean[list.itemCount()], p = new boolean[list.itemCount()];
        for (int i = 0, j = 0; i < s.length; i++)
            if (i != pos) {
                s[i] = list.selected[j];
                p[i] = list.previous[j++];
            }
        list.selected = s;
        list.previous = p;
        updateScrollBar();
        list.repaint();
    }

    public void addObjectItem(Object item) {
        list.items.addElement(item);
        list.resizeSelection();
        updateScrollBar();
        list.repaint();
    }

    public void clearItems() {
        setItemList(new CompactVector(0));
    }

    public boolean isLocked() {
        return locked;
    }

    public int indexOfItem(String item) {
        for (int i = 0; i < list.itemCount(); i++)
            if (list.getLabel(i).equals(item))
                return i;
        // Returns -999 when no label matches; selectItem passes that index on unchanged.
        return -999;
    }

    public Object getSelectedItem() {
        return list.getItemIndex(list.getSelectedIndex());
    }

    public String getSelectedText() {
        return list.getLabel(list.getSelectedIndex());
    }

    public int getSelectedIndex() {
        return list.getSelectedIndex();
    }

    /** Selects the item and tells the listeners. */
    public void setSelectedIndex(int index) {
        // Unlike selectIndex, which passes false, this passes true so the listeners hear the
        // change.
        list.selectIndex(index, true);
    }

    public void setSelection(int index, boolean notify) {
        list.selectIndex(index, notify);
    }

    public void selectIndex(int index) {
        list.selectIndex(index, false);
    }

    public void selectItem(String item) {
        list.selectIndex(indexOfItem(item), false);
    }

    public void clearSelection() {
        list.clearSelection();
    }

    public void setHighlight(int index) {
        list.setCurrentIndex(index);
    }

    public void addItemListener(ItemChangeListener2 l) {
        // Listeners are stored on the list itself, so setCanvas carries them over.
        list.listeners.addUnique(l);
    }

    public void addActionListener(GraphListenerSource l) {
        list.actionListeners.addUnique(l);
    }

    /** The bar's range is the rows that can come first. */
    public void updateScrollBar() {
        // The last bound is never negative: 12 items with 5 visible rows allow first rows 0 to 7,
        // and 3 items allow only 0.
        verticalScrollBar.setValues(list.top, 0, Math.max(0, list.itemCount() - list.visibleRows()));
    }

    public void adjustmentValueChanged(SliderEvent e) {
        // The bar's value becomes the index of the first row shown.
        list.top = e.getValue();
        list.repaint();
    }
}
