/*
 * Wraps a SeriesLabelPainter built from the given SeriesInfo in an AWT canvas, measuring and
 * painting through it; getPreferredSize returns null while no Graphics is available.
 */
package unnamed;

import hp.ov.jovgraph.chart.SeriesLabelPainter;
import hp.ov.jovgraph.series.SeriesInfo;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;

public final class ChartLegendCanvas extends Canvas {
  public SeriesLabelPainter painter;

  public ChartLegendCanvas(final SeriesInfo info) {
    this.painter = new SeriesLabelPainter(info);
  }

  public Dimension getPreferredSize() {
    final Graphics gr = getGraphics();
    if (gr != null) {
      final Dimension dim = this.painter.getSize(gr);
      gr.dispose();
      return dim;
    }
    return null;
  }

  public void paint(Graphics g) {
    // The size is taken on this same Graphics before painting it.
    this.painter.getSize(g);
    this.painter.paint(g);
  }
}
