/*
 * Builds a Date from the editor's text with the Date(String) constructor; empty text, or text that
 * makes that constructor throw, gives null.
 */
package jclass.cell.editors;

import java.util.Date;

import unnamed.CellEditor;

public class DateCellEditor extends CellEditor {

    public Object parseValue() {
        Date date = null;
        String s = getText();
        if (s.length() == 0) {
            date = null;
        } else {
            try {
                date = new Date(s);
            } catch (Exception exception) {
                date = null;
            }
        }
        return date;
    }
}
