package unnamed;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * The list of an Outliner: shows the nodes of a tree, one row each, the children of an open
 * branch below it, and keeps the selected nodes. A branch's state (BranchNode.level2) is OPEN or
 * CLOSED.
 */
public class Owner extends BaseComponent2 implements Bounded {
    public static final int OPEN = 5, CLOSED = 6;
    /** Width of one level of indent, and of the open/close box. */
    public static final int INDENT = 14;

    public TreeNode root;
    public ScrollableBase outliner;
    public boolean rootVisible = true;
    public Vector visibleNodes = new Vector();
    public Vector selectedItems = new Vector();
    public int selectedIndex = -999;
    public boolean multiple = false;
    /** 1 draws the tree (indent and boxes), 0 a flat list. */
    public int layoutMode = 1;
    /** 1 draws each node's format before its text, 0 the text alone. */
    public int renderMode = 1;
    public int selectionMode = 1;
    public int minScroll = 0;
    /** The first row shown, and the horizontal scroll in pixels. */
    public int top = 0, start = 0;
    public int itemSize = 0, maxItemWidth = 0;
    public ItemChangeListener2 renderer;
    public GraphListenerSource selectionModel;
    public CompactVector itemListeners = new CompactVector(0);
    public CompactVector actionListeners = new CompactVector(0);

    public Owner(TreeNode root, Applet applet, String name) {
        super(applet, name);
        traversable = true;
        setRoot(root);
    }

    /** Selected nodes that the new tree still shows stay selected. */
    public void setRoot(TreeNode root) {
        this.root = root;
        refreshNodes();
    }

    public TreeNode getRoot() {
        return root;
    }

    /** Rebuilds the rows from the tree and repaints. */
    public void refreshNodes() {
        Vector v = new Vector();
        if (root != null)
            addVisible(v, root, 0, rootVisible);
        visibleNodes = v;
        // nodes no longer shown (closed, removed) leave the selection
        for (int i = selectedItems.size() - 1; i >= 0; i--)
            if (!v.contains(selectedItems.elementAt(i))) {
                ((TreeNode) selectedItems.elementAt(i)).selected = false;
                selectedItems.removeElementAt(i);
            }
        selectedIndex = selectedItems.isEmpty() ? -999 : v.indexOf(selectedItems.elementAt(0));
        repaint();
    }

    private void addVisible(Vector v, TreeNode node, int level, boolean show) {
        node.owner = this;
        node.level = level;
        if (node.format != null)
            maxItemWidth = Math.max(maxItemWidth, getItemWidth(node.format));
        if (show)
            v.addElement(node);
        CompactVector children = node.getItems();
        if (children != null && (!show || node.getNullIndex() == OPEN))
            for (int i = 0; i < children.size(); i++)
                addVisible(v, (TreeNode) children.elementAt(i), show ? level + 1 : level, true);
    }

    /** Opens a closed branch or closes an open one. */
    public void toggle(BranchNode node) {
        node.level2 = (node.level2 == OPEN) ? CLOSED : OPEN;
        refreshNodes();
    }

    public void addItem(TreeNode node) {
        if (root instanceof BranchNode)
            ((BranchNode) root).addChild(node);
        else
            setRoot(node);
        refreshNodes();
    }

    public TreeNode getSelectedItem() {
        return selectedItems.isEmpty() ? null : (TreeNode) selectedItems.elementAt(0);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setMultipleSelection(boolean state) {
        multiple = state;
    }

    /** Mode 2 allows several selected nodes. */
    public void setSelectionMode(int mode) {
        selectionMode = mode;
        multiple = (mode == 2);
    }

    public void setLayoutMode(int mode) {
        layoutMode = mode;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setRenderer(ItemChangeListener2 renderer) {
        this.renderer = renderer;
    }

    public void setSelectionModel(GraphListenerSource model) {
        selectionModel = model;
    }

    public int getFirstIndex() {
        return top;
    }

    public TreeNode getLastItem() {
        return visibleNodes.isEmpty() ? null : (TreeNode) visibleNodes.lastElement();
    }

    /** Selects the node; without multiple selection or a control key the others are deselected. */
    public void selectItem(TreeNode node, Event e) {
        if (node == null)
            return;
        if (!multiple || e == null || !e.controlDown())
            for (int i = selectedItems.size() - 1; i >= 0; i--)
                if (selectedItems.elementAt(i) != node)
                    deselectItem((TreeNode) selectedItems.elementAt(i), e);
        if (!selectedItems.contains(node)) {
            // kept in row order, so the first and last are the ends of the selection
            int row = visibleNodes.indexOf(node), i = 0;
            while (i < selectedItems.size() && visibleNodes.indexOf(selectedItems.elementAt(i)) < row)
                i++;
            selectedItems.insertElementAt(node, i);
        }
        node.selected = true;
        selectedIndex = visibleNodes.indexOf(getSelectedItem());
        fireItem(node, 1);
        if (selectionModel != null)
            selectionModel.addGraphListener(new ModifiedActionEvent(source(), Event.LIST_SELECT, node.getText()));
        repaint();
    }

    public void deselectItem(TreeNode node, Event e) {
        if (node == null || !selectedItems.removeElement(node))
            return;
        node.selected = false;
        selectedIndex = selectedItems.isEmpty() ? -999 : visibleNodes.indexOf(getSelectedItem());
        fireItem(node, 2);
        repaint();
    }

    private Object source() {
        return (outliner != null) ? (Object) outliner : this;
    }

    public void fireItem(TreeNode node, int state) {
        ItemEvent ev = new ItemEvent(source(), 701, node, state);
        for (int i = 0; i < itemListeners.size(); i++)
            ((ItemChangeListener2) itemListeners.elementAt(i)).itemStateChanged(ev);
    }

    public void fireAction(TreeNode node) {
        ModifiedActionEvent ev = new ModifiedActionEvent(source(), Event.ACTION_EVENT, node.getText());
        for (int i = 0; i < actionListeners.size(); i++)
            ((GraphListenerSource) actionListeners.elementAt(i)).addGraphListener(ev);
    }

    /**
     * Orders the children of every branch by the text of the given column: order.matches(a, b)
     * puts a before b; a negative direction reverses the order.
     */
    public void insertItem(int column, Matcher order, int direction) {
        sortChildren(root, column, order, direction);
        refreshNodes();
    }

    private void sortChildren(TreeNode node, int column, Matcher order, int direction) {
        CompactVector c = (node != null) ? node.getItems() : null;
        if (c == null)
            return;
        for (int i = 1; i < c.size(); i++)
            for (int j = i; j > 0; j--) {
                Object a = cell(c.elementAt(j), column), b = cell(c.elementAt(j - 1), column);
                if ((direction < 0) ? !order.matches(b, a) : !order.matches(a, b))
                    break;
                Object t = c.elementAt(j);
                c.setElementAt(c.elementAt(j - 1), j);
                c.setElementAt(t, j - 1);
            }
        for (int i = 0; i < c.size(); i++)
            sortChildren((TreeNode) c.elementAt(i), column, order, direction);
    }

    private static Object cell(Object node, int column) {
        Object v = ((TreeNode) node).value;
        return (v instanceof Vector && column < ((Vector) v).size()) ? ((Vector) v).elementAt(column) : v;
    }

    public int getRowHeight() {
        FontMetrics fm = getFontMetrics(getFont() != null ? getFont() : new java.awt.Font("Dialog", 0, 12));
        return Math.max(itemSize, fm.getHeight() + 2);
    }

    public int countVisibleRows() {
        return Math.min(visibleNodes.size() - top, Math.max(1, size().height / getRowHeight()));
    }

    public void repaintNode(TreeNode node, boolean all) {
        repaint();
    }

    /** The row height a node of the format needs. */
    public int sizeFor(NodeFormat format) {
        return (format != null) ? format.getHeight() + 2 : 0;
    }

    public int getItemSize() {
        return itemSize;
    }

    public void setItemSize(int size) {
        itemSize = size;
        repaint();
    }

    public int getItemWidth(NodeFormat format) {
        return (format != null) ? format.getWidth() + 4 : 0;
    }

    public int getMaxItemWidth() {
        return maxItemWidth;
    }

    public void setMaxItemWidth(int width) {
        maxItemWidth = width;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
        repaint();
    }

    public int getEnd() {
        return start + size().width;
    }

    public void setEnd(int end) {
        setStart(end - size().width);
    }

    public int rowAt(int y) {
        int row = (y < 0) ? -1 : top + y / getRowHeight();
        return (row >= 0 && row < visibleNodes.size()) ? row : -999;
    }

    /** A click on a branch's box, or a double click on a branch, opens or closes it; else it selects. */
    public boolean mouseDown(Event e, int x, int y) {
        requestFocus();
        int row = rowAt(y);
        if (row == -999)
            return true;
        TreeNode node = (TreeNode) visibleNodes.elementAt(row);
        int boxX = (layoutMode == 1) ? node.level * INDENT - start : -1;
        if (node instanceof BranchNode && (e.clickCount > 1 || (x >= boxX && x < boxX + INDENT))) {
            toggle((BranchNode) node);
            return true;
        }
        if (node.selected && multiple && e.controlDown())
            deselectItem(node, e);
        else
            selectItem(node, e);
        if (e.clickCount > 1)
            fireAction(node);
        return true;
    }

    /**
     * Enter or space opens or closes the selected branch. The arrow and page keys are the
     * ScrollableBase's (its key listener), so they do not move the focus away.
     */
    public boolean keyDown(Event e, int key) {
        if (key == Event.UP || key == Event.DOWN || key == Event.PGUP || key == Event.PGDN)
            return true;
        if ((key == '\n' || key == ' ') && getSelectedItem() instanceof BranchNode) {
            toggle((BranchNode) getSelectedItem());
            return true;
        }
        return super.keyDown(e, key);
    }

    public void paintComponent(Graphics g) {
        int h = getRowHeight();
        Color bg = getBackground() != null ? getBackground() : Color.white;
        Color fg = getForeground() != null ? getForeground() : Color.black;
        FontMetrics fm = g.getFontMetrics();
        for (int row = top, y = 0; row < visibleNodes.size() && y < size().height; row++, y += h) {
            TreeNode node = (TreeNode) visibleNodes.elementAt(row);
            int x = -start;
            if (layoutMode == 1) {
                x += node.level * INDENT;
                if (node instanceof BranchNode) {
                    g.setColor(fg);
                    g.drawRect(x + 2, y + h / 2 - 4, 8, 8);
                    g.drawLine(x + 4, y + h / 2, x + 8, y + h / 2);
                    if (node.getNullIndex() != OPEN)
                        g.drawLine(x + 6, y + h / 2 - 2, x + 6, y + h / 2 + 2);
                }
                x += INDENT;
            }
            if (renderMode == 1 && node.format != null) {
                node.format.draw(this, g, x, y + (h - node.format.getHeight()) / 2);
                x += maxItemWidth;
            }
            if (node.selected) {
                g.setColor(fg);
                g.fillRect(x, y, size().width - x, h);
            }
            g.setColor(node.selected ? bg : fg);
            if (node.value instanceof Vector && outliner != null) {
                outliner.getLayoutInfo().paint(g, node.value, new Rectangle(x, y, size().width - x, h));
            } else {
                g.drawString(node.getText(), x + 2, y + fm.getAscent() + 1);
            }
        }
    }
}
