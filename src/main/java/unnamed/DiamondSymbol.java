/*
 * Diamond-shaped polygon whose four corner arrays are rebuilt whenever setState receives a
 * different size.
 */
package unnamed;

import java.io.Serializable;

public class DiamondSymbol extends PolygonShape implements Serializable {

    public void setState(int newState) {
        if (this.state != newState) {
            this.state = newState;
            this.xPoints = new int[4];
            this.yPoints = new int[4];
            // The size is halved with integer division, so state 7 puts the corners at (-3,0),
            // (0,-3), (3,0) and (0,3) around the origin.
            int half = this.state / 2;
            this.xPoints[0] = -half;
            this.yPoints[0] = 0;
            this.xPoints[1] = 0;
            this.yPoints[1] = -half;
            this.xPoints[2] = half;
            this.yPoints[2] = 0;
            this.xPoints[3] = 0;
            this.yPoints[3] = half;
        }
    }
}
