package unnamed;

import jclass.table3.TextCellEditor;

/**
 * The editor CellEditorController puts in place of a TextCellEditor for an editable or
 * multi-line text value.
 */
public class DefaultCellEditor extends TextCellEditor {
}
