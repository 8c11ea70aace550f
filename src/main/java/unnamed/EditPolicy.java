package unnamed;

/** Whether CellEditorController may start an edit in a cell. */
public class EditPolicy {
    public static boolean canEdit(GridView grid, int row, int column, boolean sendEvent, String trigger) {
        return grid.isCellInGrid(row, column) && row >= 0 && column >= 0
            && grid.isCellEnabled(row, column);
    }
}
