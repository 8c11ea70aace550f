package unnamed;

import java.util.Vector;

/**
 * A multi-column list: a header of column labels over rows, each row a Vector of cell values drawn
 * in the header's columns. Selecting a row tells the item listeners with this table as the
 * source.
 */
public class TableControl extends ScrollableBase {
    public HeaderBar header = new HeaderBar();

    public TableControl() {
        super(null, null);
        Owner rows = new Owner(new BranchNode((CompactVector) null, "rows"), null, null);
        rows.rootVisible = false;
        rows.layoutMode = 0;
        rows.renderMode = 0;
        rows.outliner = this;
        rows.addKeyListener(this);
        setModel(rows);
        add("North", header);
    }

    public void setColumnLabels(String[] labels) {
        setCapacity(labels.length);
        header.buildHeaders(new CompactVector(labels));
        header.setModel(this);
    }

    /** The header's column resize mode. */
    public void setHeaderMode(int mode) {
        header.setMode(mode);
    }

    public void setSelectionMode(int mode) {
        model.setSelectionMode(mode);
    }

    public void addItemListener(ItemChangeListener2 l) {
        model.itemListeners.addUnique(l);
    }

    /** Replaces the rows; each element is a row Vector. */
    public void setItems(Vector rows) {
        BranchNode root = new BranchNode((CompactVector) null, "rows");
        for (int i = 0; rows != null && i < rows.size(); i++)
            root.addChild(new TreeNode(rows.elementAt(i)));
        model.setRoot(root);
        sizes.initSizes();
        header.refresh();
        updateScrollBars();
    }

    /** Rows are drawn in the header's columns, which are as wide as a label or a cell needs. */
    public CellRenderer getLayoutInfo() {
        return header.getLayoutInfo();
    }

    /** A column resized in the header takes the new size there, and the rows are drawn in it. */
    public void setRange(int column, int size) {
        header.setRange(column, size);
        model.repaint();
    }

    public void setPadding(int column, int width) {
        header.setPadding(column, width);
        model.repaint();
    }

    /** The selected row, or null. */
    public Object getSelectedItem() {
        TreeNode node = model.getSelectedItem();
        return (node != null) ? node.value : null;
    }
}
