/*
 * Parses the trimmed editor text as an Integer; empty text, text that is not a whole number, and
 * values outside int range all give null.
 */
package jclass.cell.editors;

import unnamed.CellEditor;

public class IntegerCellEditor extends CellEditor {

    public Object parseValue() {
        Integer integer = null;
        String s = getText();
        if (s.length() == 0) {
            integer = null;
        } else {
            try {
                integer = Integer.valueOf(s.trim());
            } catch (Exception exception) {
                integer = null;
            }
        }
        return integer;
    }
}
