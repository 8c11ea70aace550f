package unnamed;

import java.awt.Rectangle;

/**
 * A panel paint pass over a cell range: type 1 starts it, type 2 ends it.
 */
public class ChartEvent3 extends ChartEvent2 {
    public int type;
    public Rectangle bounds;
    public int firstRow;
    public int firstColumn;
    public int lastRow;
    public int lastColumn;

    public ChartEvent3(GridView grid, int type, Rectangle bounds, int firstRow, int firstColumn,
                       int lastRow, int lastColumn) {
        super(grid, 5014);
        this.type = type;
        this.bounds = bounds;
        this.firstRow = firstRow;
        this.firstColumn = firstColumn;
        this.lastRow = lastRow;
        this.lastColumn = lastColumn;
    }

    public int getType() {
        return type;
    }
}
