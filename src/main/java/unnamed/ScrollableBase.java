package unnamed;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

/**
 * A scrolled view of an Owner list with a vertical and a horizontal scroll bar. As a GridModel it
 * holds the columns the rows are drawn in (sizes, margins, alignments), so a HeaderBar can follow
 * it.
 */
public class ScrollableBase extends BasePanel implements GridModel, KeyListener, SliderListener {
    public Owner model;
    public CellRenderer sizes = new CellRenderer(this);
    /** The vertical bar, whose value is the top row, and the horizontal one. */
    public ListScrollBar topBar = new ListScrollBar(1);
    public ListScrollBar scrollBar = new ListScrollBar(0);
    /** What the last arrow key did: 1000 a row down, 1001 a row up, 1002 a page up, 1003 a page down. */
    public int scrollCode;
    /** Whether shift was held with the last key: the rows moved over then add to the selection. */
    public boolean shiftDown;

    public ScrollableBase(Applet applet, String name) {
        super(applet, name);
        setLayout(new BorderLayout());
        add("East", topBar);
        scrollBar.addListener(this);
        topBar.addListener(this);
    }

    public void setModel(Owner list) {
        if (model != null)
            remove(model);
        model = list;
        add("Center", list);
        updateScrollBars();
    }

    public ListScrollBar getTopBar() {
        return topBar;
    }

    public ListScrollBar getScrollBar() {
        return scrollBar;
    }

    public void updateScrollBars() {
        topBar.setValues(model.top, model.minScroll, Math.max(model.minScroll,
            model.visibleNodes.size() - model.countVisibleRows()));
        scrollBar.setValues(model.start, 0, Math.max(0,
            sizes.sumWidths(getColumnCount()) - model.getSize().width));
    }

    public void adjustmentValueChanged(SliderEvent e) {
        if (e.getSource() == topBar)
            model.top = e.getValue();
        else
            model.start = e.getValue();
        model.repaint();
    }

    /**
     * Up and down move the selection one row, page up and down one page: the row moved to is
     * selected alone, or added to the selection of a multiple-selection list with shift held, and the
     * vertical bar follows (scrollCode tells which); left and right scroll the horizontal bar.
     */
    public void handleArrowKey(Bounded rightLeftKeys, KeyNav upDownKeys, int key) {
        int step;
        switch (key) {
        case KeyEvent.VK_DOWN: scrollCode = 1000; step = 1; break;
        case KeyEvent.VK_UP: scrollCode = 1001; step = -1; break;
        case KeyEvent.VK_PAGE_UP: scrollCode = 1002; step = -model.countVisibleRows(); break;
        case KeyEvent.VK_PAGE_DOWN: scrollCode = 1003; step = model.countVisibleRows(); break;
        case KeyEvent.VK_LEFT:
        case KeyEvent.VK_RIGHT:
            rightLeftKeys.setStart(Math.max(0, rightLeftKeys.getStart() + (key == KeyEvent.VK_LEFT ? -10 : 10)));
            scrollCode = 0;
            return;
        default: scrollCode = 0; return;
        }
        Vector v = model.visibleNodes;
        if (v.isEmpty())
            return;
        TreeNode from = (step > 0) ? model.getLastItem() : null;
        if (!model.selectedItems.isEmpty())
            from = (TreeNode) model.selectedItems.elementAt(step > 0 ? model.selectedItems.size() - 1 : 0);
        int row = (from == null) ? 0 : Math.max(0, Math.min(v.size() - 1, v.indexOf(from) + step));
        model.selectItem((TreeNode) v.elementAt(row), new Event(model, 0, Event.KEY_ACTION, 0, 0, key, shiftDown ? Event.CTRL_MASK : 0));
        if (row < model.top || row >= model.top + model.countVisibleRows())
            upDownKeys.setValue(Math.max(0, row - (step > 0 ? model.countVisibleRows() - 1 : 0)), true);
    }

    public void keyPressed(KeyEvent e) {
        shiftDown = e.isShiftDown();
        handleArrowKey(model, topBar, e.getKeyCode());
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    // GridModel: the columns, kept in sizes
    public void addObserver(CompactVector rows) {
        for (int i = 0; rows != null && i < rows.size(); i++)
            model.addItem(new TreeNode(rows.elementAt(i)));
    }

    public void removeObserver(CompactVector rows) {
        for (int i = 0; rows != null && i < rows.size(); i++)
            for (int j = model.visibleNodes.size() - 1; j >= 0; j--) {
                TreeNode n = (TreeNode) model.visibleNodes.elementAt(j);
                if (n.value == rows.elementAt(i) && n.parent != null)
                    n.parent.removeChild(n);
            }
        model.refreshNodes();
    }

    public int[] getRowIndexes() {
        return sizes.getUserSizes();
    }

    public int getSegmentLength(int column) {
        return sizes.getSize(column);
    }

    public int getSegmentStart(int column) {
        return sizes.sumWidths(column) - model.start;
    }

    public void setRange(int column, int size) {
        sizes.setSize(column, size);
        model.repaint();
    }

    public int getColumnCount() {
        return sizes.getCount();
    }

    public void setCapacity(int count) {
        sizes.setCount(count);
        sizes.initSizes();
        if (count > 0)
            add("South", scrollBar);
    }

    public int getOffset(int column) {
        return sizes.getLeftMargin(column);
    }

    public void setStep(int column, int margin) {
        sizes.setLeftMargin(column, margin);
        model.repaint();
    }

    public int getLimit(int column) {
        return sizes.getRightMargin(column);
    }

    public void setOrigin(int column, int margin) {
        sizes.setRightMargin(column, margin);
        model.repaint();
    }

    public int[] getColumnIndexes() {
        return sizes.getAlignments();
    }

    public int getWidthAt(int column) {
        return sizes.getAlignment(column);
    }

    public void setValues(int[] alignments) {
        sizes.setAlignments(alignments);
        model.repaint();
    }

    /** The width the widest text of the column needs. */
    public int getHeightAt(int column) {
        FontMetrics fm = getFontMetrics(getFont() != null ? getFont() : new java.awt.Font("Dialog", 0, 12));
        int w = 0;
        for (int i = 0; i < model.visibleNodes.size(); i++) {
            Object v = ((TreeNode) model.visibleNodes.elementAt(i)).value;
            if (v instanceof Vector && column < ((Vector) v).size())
                w = Math.max(w, fm.stringWidth(String.valueOf(((Vector) v).elementAt(column))));
        }
        return w + getOffset(column) + getLimit(column);
    }

    public CellRenderer getLayoutInfo() {
        return sizes;
    }

    public int getMargin(int column) {
        return sizes.getWidth(column);
    }

    public void setPadding(int column, int width) {
        sizes.setWidth(column, width);
        model.repaint();
    }

    public int[] getWeights() {
        return sizes.getWidths();
    }

    public int getCount() {
        return sizes.getBaseline();
    }

    public void setMode(int mode) {
        sizes.setBaseline(mode);
    }
}
