/*
 * Looks up a cell's renderer in a DataPanel and reads a number from it, falling back to a fixed
 * default.
 */
package unnamed;

import java.io.Serializable;

/** Reads a DataPanel cell's border type (DataPanel.getIntCell), with a default. */
public class JCValueRenderer implements Serializable {
    public DataPanel panel;
    public int defaultValue;

    public JCValueRenderer(DataPanel panel, int defaultValue) {
        this.panel = panel;
        this.defaultValue = defaultValue;
    }

    /**
     * Only a ColoredBarRenderer yields its own value; any other renderer, or none, gives
     * defaultValue.
     */
    public int getInt(int col, int row) {
        CandleRenderer r = panel.getCellRenderer(col, row);
        return (r instanceof ColoredBarRenderer) ? ((ColoredBarRenderer) r).getValue() : defaultValue;
    }
}
