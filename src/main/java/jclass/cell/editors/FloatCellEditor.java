/*
 * Parses the trimmed editor text with Float.valueOf; empty text or any text that makes it throw
 * gives null.
 */
package jclass.cell.editors;

import unnamed.CellEditor;

public class FloatCellEditor extends CellEditor {

    public Object parseValue() {
        Float float1 = null;
        String s = getText();
        if (s.length() == 0) {
            float1 = null;
        } else {
            try {
                float1 = Float.valueOf(s.trim());
            } catch (Exception exception) {
                float1 = null;
            }
        }
        return float1;
    }
}
