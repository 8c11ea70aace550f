package jclass.chart;

import unnamed.ChartHandler;

/**
 * Scaling event listener; it ignores all events.
 */
public class ScaleHandler extends ChartHandler {
    /**
     * Nothing is recorded, so later hover and pan events carry no state.
     */
    public void onSelect(int px, int py) {
    }

    public void onHover(int px, int py) {
    }

    public void onZoom(int px, int py) {
    }

    public void onPan(int px, int py) {
    }
}
