/*
 * Chart drawer stub: updateState only checks isReady and paint draws nothing.
 */
package jclass.chart;

import java.awt.Graphics;

import unnamed.ChartDraw;

/**
 * Not implemented
 */
public class PolarChartDraw extends ChartDraw {
    public void updateState() {
        if (!isReady()) {
            return;
        }
    }

    public void paint (Graphics g) {
    }
}
