package unnamed;

import java.io.Serializable;

import jclass.cell.renderers.StringCellRenderer;

/**
 * The grid's access to its data: the model added with addModel gives the values, header labels
 * and, when it is a CellFilter, takes edited values. It listens to the model, keeps the grid's
 * row and column counts to the model's and repaints the cells that change.
 */
public class HitTester implements SelectionListener, Serializable {
    public GridView grid;
    public DataModel model;
    public static ItemPainter defaultPainter = new StringCellRenderer();

    public HitTester(GridView grid) {
        this.grid = grid;
    }

    public void addModel(DataModel m) {
        if (model != null) {
            model.removeModelListener(this);
        }
        model = m;
        if (m != null) {
            m.addModelListener(this);
        }
        grid.repaint();
    }

    public boolean isActive() {
        return model != null;
    }

    public boolean isInGrid(int row, int col) {
        return row >= -1 && col >= -1 && row < grid.rowCount && col < grid.columnCount;
    }

    public boolean isInViewport(int row, int col) {
        return grid.isCellDisplayed(row, col) && grid.isCellVisible(row, col);
    }

    public boolean isLocked(int row, int col) {
        return row < grid.rowsLocked || col < grid.columnsLocked;
    }

    public Object getColumnValue(int col) {
        return model == null ? null : model.getColumnLabel(col);
    }

    public Object getRowValue(int row) {
        return model == null ? null : model.getRowLabel(row);
    }

    /** The value at (row, col); row or column -1 gives the header labels. */
    public Object getValueAt(int row, int col) {
        if (model == null) {
            return null;
        }
        if (row == -1) {
            return getColumnValue(col);
        }
        if (col == -1) {
            return getRowValue(row);
        }
        return model.getValueAt(row, col);
    }

    /** Hands an edited value to the model; false when it refuses it or cannot take one. */
    public boolean setValueAt(Object value, int row, int col) {
        if (!(model instanceof CellFilter)) {
            return false;
        }
        return ((CellFilter) model).accepts(value, row, col);
    }

    public GridCellEditor getEditorAt(int row, int col) {
        GridCellEditor editor = grid.getCellEditor(row, col);
        Object value = getValueAt(row, col);
        if (editor == null && value instanceof DataSource) {
            editor = ((DataSource) value).getRange();
        }
        return editor;
    }

    public ItemPainter getPainter(int row, int col) {
        return getPainter(row, col, getValueAt(row, col));
    }

    /** The cell's own painter, else the value's, else the string painter. */
    public ItemPainter getPainter(int row, int col, Object value) {
        ItemPainter painter = grid.getCellValidator(row, col);
        if (painter == null && value instanceof DataSource) {
            painter = ((DataSource) value).getSeries();
        }
        return painter != null ? painter : defaultPainter;
    }

    /**
     * The grid takes the model's row and column counts (and lays its cells out again when they
     * change), then repaints the cell that changed, or all.
     */
    public void onSelectionChanged(ChangeEvent e) {
        int rows = model.getRowCount();
        int cols = model.getColumnCount();
        if (rows != grid.rowCount || cols != grid.columnCount) {
            grid.rowCount = rows;
            grid.columnCount = cols;
            TableLayout.updateRanges(grid, 7, rows, cols, -998, 0, -998, 0, true);
            grid.scheduleUpdate(3194880);
        }
        if (e.type == 1 && e.row >= -1 && e.column >= -1) {
            grid.repaintCell(e.row, e.column);
        } else {
            grid.repaint();
        }
    }
}
