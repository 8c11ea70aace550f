/*
 * Maps the editor's text to a Boolean: "true" or "t" and "false" or "f", in any case, give true
 * and false, while empty or any other text, including text with surrounding spaces, gives null.
 */
package jclass.cell.editors;

import unnamed.CellEditor;

public class BooleanCellEditor extends CellEditor {

    public Object parseValue() {
        Boolean boolean1 = null;
        String s = getText();
        if (s.length() == 0) {
            boolean1 = null;
        } else if (s.equalsIgnoreCase("false") || s.equalsIgnoreCase("f")) {
            boolean1 = new Boolean(false);
        } else if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("t")) {
            boolean1 = new Boolean(true);
        } else {
            boolean1 = null;
        }
        return boolean1;
    }
}
