package unnamed;

import java.io.Serializable;

public class TriangleSymbol extends PolygonShape implements Serializable {

    /**
     * The state is the triangle's width: an upward triangle around the origin, rebuilt only when
     * the state changes.
     */
    public void setState(int newState) {
        if (this.state != newState) {
            this.state = newState;
            int half = this.state / 2;
            this.xPoints = new int[]{-half, 0, half};
            this.yPoints = new int[]{half, -half, half};
        }
    }
}
