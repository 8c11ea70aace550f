package hp.ov.jovgraph.chart;

import hp.ov.jovgraph.series.SeriesInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import unnamed.PointMarker;
import unnamed.ChartSymbol;

/**
 * Paints the Series label in charts.
 */
public final class SeriesLabelPainter {

   public SeriesInfo info;
   public ChartSymbol symbol;
   public int width;
   public int height;

   /**
    * Uses the specified SeriesInfo.
    *
    * @param info the SeriesInfo to paint.
    */
   public SeriesLabelPainter(SeriesInfo info) {
      this.info = info;
      // The symbol is derived once here, so later changes to the SeriesInfo's marker are not
      // picked up.
      this.symbol = jcSymbolStyle(info);
   }

   /**
    * @return the size that this label should use.
    */
   public Dimension getSize(Graphics g) {
      FontMetrics fm;
      int borderThickness = 1;

      // getSize also resizes the shared symbol, so paint draws at the size from the last getSize
      // call, or at the size from jcSymbolStyle if getSize was never called.
      fm = g.getFontMetrics(g.getFont());

      width = fm.stringWidth(info.label());
      height = fm.getHeight();

      // assume normal font height only (excluding accents)
      int symbolHeight = symbol.getSize();
      // The symbol is kept between 0.8 of the font ascent and 12 pixels. With an ascent of 10, a
      // size-6 symbol becomes 8; with an ascent of 20 it would be 16 and is capped at 12.
      if (symbolHeight < fm.getAscent() * 0.8)
            symbolHeight = (int)(fm.getAscent() * 0.8);
      if (symbolHeight > 12) // don't make symbols/lines larger than 12 pixels
        symbolHeight = 12;
      
      symbol.setSize(symbolHeight);
     
      // The width is the text plus 2 for the border, a 2-pixel gap and twice the symbol size; text
      // of 40 with a symbol of 8 gives 60.
      width += borderThickness*2 +2 +symbolHeight*2;
      // The height is the larger of the font height and twice the symbol size.
      height = (height > symbolHeight*2 ? height : symbolHeight*2);

      return new Dimension(width, height);
   }

   /**
    * Paints the Series label inside the described area.
    * It starts drawing at (0,0).
    *
    * @param g the Graphics context to use.
    */
   public void paint(Graphics g) {
      Color color;
      FontMetrics fm;
      int xStart = 0;
      int yStart = 0;
      int textY;
      int labelY;
      int symbolHeight;

      color = g.getColor();
      fm = g.getFontMetrics(g.getFont());
      // Determine best location to draw label, line, and symbol.
      // Since labels can have characters below the baseline and can therefore
      // have a height larger than the symbol or line, an "optimum" location
      // needs to be determined so that they look balanced.
      //
      // Set up some basic reference values.
      symbolHeight = symbol.getSize();
      int maxAscent = fm.getAscent();
      // With a symbol of 4 and an ascent of 10, the first branch applies, so labelY is 5 and textY
      // is 10.
      if (symbolHeight*2 < maxAscent) {
         // center text and symbol/line vertically in box
         textY = maxAscent;
         labelY = (int) (0.5*maxAscent);
      } else {
         // center text above mid point of the symbol/line
         labelY = symbolHeight;
         textY = labelY + (int) (0.5*maxAscent);
      }
      
      // Draw the mapping symbol
      symbol.draw(g, symbolHeight, labelY);

      // Draw the Series label to the right of the symbol
      g.setColor(color);
      // The x offset of 2*symbolHeight+4 matches the width reserved in getSize, where 2*1+2 covers
      // the border and gap.
      g.drawString(info.label(),
                   xStart+symbolHeight*2+4,
                   yStart+textY);
   }
   
   /**
    * Given info about a Series, returns the corresponding JChart
    * symbol style.
    *
    * @param info the SeriesInfo object about the Series to use.
    * @return a ChartSymbol to use with the specified Series.
    */
   public static ChartSymbol jcSymbolStyle(SeriesInfo info) {
      PointMarker pm = info.symbol();
      int style;
      int size;
      Color color = null;
      
      if (pm != null) {
         // Shapes 0 to 10 map to the same style number, and any other shape falls back to style 0.
         switch (pm.getShape()) {
         case 0: style = 0;
                 break;
         case 1: style = 1;
                 break;
         case 2: style = 2;
                 break;
         case 3: style = 3;
                 break;
         case 4: style = 4;
                 break;
         case 5: style = 5;
                 break;
         case 6: style = 6;
                 break;
         case 7: style = 7;
                 break;
         case 8: style = 8;
                 break;
         case 9: style = 9;
                 break;
         case 10: style = 10;
                 break;
         default:
                 style = 0;
         }
         size = pm.getSize();
         color = pm.getColor();
      } else {
         // Without a marker, the defaults are style 0, size 6 and the series line colour.
         style = 0;
         size = 6;
      }

      // A marker size of -1 also falls back to 6.
      if (size == -1)
         size = 6;
      // A marker without a colour uses the series line colour.
      if (color == null)
         color = info.lineColor();
      
      return new ChartSymbol(style, color, size);
   }
}
