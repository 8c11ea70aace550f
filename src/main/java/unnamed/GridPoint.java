/*
 * Holds a mutable column and row pair that is compared by value in sameAs and printed as the
 * default object text followed by "[col,row]".
 */
package unnamed;

import java.io.Serializable;

/**
A (column,row) position within a grid.
Both values are -999 when not set.
*/
public class GridPoint implements Serializable {

    /**
     * -999 marks an unset coordinate, and the no-argument constructor leaves both at it.
     */
    public int col = -999, row = -999;

    public GridPoint() {
    }

    public GridPoint(int col, int row) {
        this.col = col;
        this.row = row;
    }

    public boolean sameAs(GridPoint g) {
        // A null g throws NullPointerException.
        if ((g.col == col) && (g.row == row)) {
            return true;
        } else {
            return false;
        }
    }

    public void setPosition(int col, int row) {
        this.col = col;
        this.row = row;
    }

    public java.lang.String toString() {
        return new StringBuffer(String.valueOf(super.toString())).append(" [").append(col).append(",").append(row).append("]").toString();
    }

}
