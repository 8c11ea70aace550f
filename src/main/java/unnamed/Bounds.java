/*
 * Holds an integer rectangle as min and max x and y; copyFrom overwrites all four fields.
 */
package unnamed;

import java.io.Serializable;

public class Bounds implements Serializable {
    public int minX;
    public int minY;
    public int maxX;
    public int maxY;

    public void copyFrom(Bounds bb) {
        minX = bb.minX;
        minY = bb.minY;
        maxX = bb.maxX;
        maxY = bb.maxY;
    }

}
