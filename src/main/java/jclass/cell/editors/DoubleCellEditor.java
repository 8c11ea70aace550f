/*
 * Parses the editor's text, trimmed, as a Double, with "infinity" in any case meaning positive
 * infinity; empty text, or anything that throws while parsing such as whitespace alone, gives
 * null.
 */
package jclass.cell.editors;

import unnamed.CellEditor;

public class DoubleCellEditor extends CellEditor {

    public Object parseValue() {
        Double double1 = null;
        String s = getText();
        if (s.length() == 0) {
            double1 = null;
        } else {
            try {
                if (s.trim().equalsIgnoreCase("infinity")) {
                    double1 = new Double(Double.POSITIVE_INFINITY);
                } else {
                    double1 = Double.valueOf(s.trim());
                }
            } catch (Exception exception) {
                double1 = null;
            }
        }
        return double1;
    }
}
