package hp.ov.jovgraph.chart;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
 * The legend of a chart view: one line for each series of the chart,
 * in the chart's order, each drawn by a SeriesLabelPainter (the
 * series' symbol, then its label).
 */
public class ChartLegend extends Canvas {
   public static final String rcsId =
    "$Revision: /main/PULSAR/1 $ $Date: 2026/12/17 $";

   /** the space around the legend and between its lines */
   public static final int GAP = 4;

   public Chart chart;
   public SeriesLabelPainter[] painters = new SeriesLabelPainter[0];

   public ChartLegend(Chart chart) {
      this.chart = chart;
      refresh();
   }

   /** Takes the chart's series anew, with their current settings. */
   public void refresh() {
      SeriesLabelPainter[] p;
      synchronized (chart) {
         p = new SeriesLabelPainter[chart.getNumSeries()];
         for (int i = 0; i < p.length; i++) {
            p[i] = new SeriesLabelPainter(chart.getSeries(i).getSeriesInfo());
         }
      }
      painters = p;
      invalidate();
      repaint();
   }

   public Dimension getPreferredSize() {
      Graphics g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics();
      Font f = getFont();
      g.setFont(f != null ? f : new Font("Dialog", Font.PLAIN, 12));
      Dimension d = new Dimension(0, GAP);
      SeriesLabelPainter[] p = painters;
      for (int i = 0; i < p.length; i++) {
         Dimension s = p[i].getSize(g);
         d.width = Math.max(d.width, s.width);
         d.height += s.height + GAP;
      }
      g.dispose();
      d.width += 2 * GAP;
      return d;
   }

   public void paint(Graphics g) {
      g.setColor(getForeground());
      int y = GAP;
      SeriesLabelPainter[] p = painters;
      for (int i = 0; i < p.length; i++) {
         Dimension s = p[i].getSize(g);
         Graphics gg = g.create();
         gg.translate(GAP, y);
         p[i].paint(gg);
         gg.dispose();
         y += s.height + GAP;
      }
   }
}
