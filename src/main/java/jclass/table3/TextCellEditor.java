package jclass.table3;

import unnamed.CellEditor;

/** The text cell editor: the value is the text as typed. */
public class TextCellEditor extends CellEditor {
    public Object parseValue() {
        return getText();
    }
}
