package jclass.table3;

import jclass.util.JCString;
import unnamed.CellEditor;

/** Edits a rich-text cell: the text typed is read as JCString markup. */
public class JCStringCellEditor extends CellEditor {
    public Object parseValue() {
        return JCString.a(this, getText());
    }
}
