/*
 * Turns character patterns into small images, two per pattern: one drawn in dark gray and one in
 * black. The image table is static and built once, on first use, from whichever Component is
 * passed; all callers then share it. getImage picks an image by pattern number, while
 * getImageForChart derives the number through symbolIndex from a ChartData's inversion flag and
 * the reversed state of its two axes. The table holds eight patterns, matching the eight values
 * symbolIndex can return.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;

/**
 * Images for symbols, built from character patterns.
 */
public class SymbolImages {
   /**
    * Column in each images row that holds the dark gray variant; callers also pass it as
    * colorIndex to get that variant.
    */
   public static int grayIndex = 0;
   /**
    * Column holding the black variant. Rows of images are blackIndex + 1 long, which covers
    * grayIndex only while grayIndex is the smaller index.
    */
   public static int blackIndex = 1;
   /**
    * The first row's length sets each image's width, and the number of rows sets its height.
    * createImage gives the characters B, x, X, y and Y a color and gives spaces none. A pattern's
    * position in this array is the number that symbolIndex and getImage select, so reordering the
    * entries changes which image a chart gets.
    */
   public static String[][] patterns = {
      // Zero
      {
         "                               ",
         "         y                     ",
         "        yyy                    ",
         "       y y y                   ",
         "         y                     ",
         "         y                     ",
         "         y                     ",
         "         y                     ",
         "         y                     ",
         "         y                     ",
         " Y   Y   y                     ",
         "  Y Y    y                     ",
         "   Y     y                     ",
         "   Y     y                     ",
         "   Y     y                     ",
         "         y                     ",
         "         y                     ",
         "         y                     ",
         "         y                     ",
         "         y                     ",
         "         y                     ",
         "         y                x    ",
         "         y                 x   ",
         "         Bxxxxxxxxxxxxxxxxxxx  ",
         "                           x   ",
         "                          x    ",
         "                X   X          ",
         "                 X X           ",
         "                  X            ",
         "                 X X           ",
         "                X   X          ",
         "                               ",
      },

      // One
      {
         "                               ",
         "         x                     ",
         "        xxx                    ",
         "       x x x                   ",
         "         x                     ",
         "         x                     ",
         "         x                     ",
         "         x                     ",
         "         x                     ",
         "         x                     ",
         " X   X   x                     ",
         "  X X    x                     ",
         "   X     x                     ",
         "  X X    x                     ",
         " X   X   x                     ",
         "         x                     ",
         "         x                     ",
         "         x                     ",
         "         x                     ",
         "         x                     ",
         "         x                     ",
         "         x                y    ",
         "         x                 y   ",
         "         Byyyyyyyyyyyyyyyyyyy  ",
         "                           y   ",
         "                          y    ",
         "                Y   Y          ",
         "                 Y Y           ",
         "                  Y            ",
         "                  Y            ",
         "                  Y            ",
         "                               ",
      },

      // Two
      {
         "                               ",
         "                   y           ",
         "                  yyy          ",
         "                 y y y         ",
         "                   y           ",
         "                   y           ",
         "                   y           ",
         "                   y           ",
         "                   y           ",
         "                   y  Y   Y    ",
         "                   y   Y Y     ",
         "                   y    Y      ",
         "                   y    Y      ",
         "                   y    Y      ",
         "                   y           ",
         "                   y           ",
         "                   y           ",
         "                   y           ",
         "                   y           ",
         "                   y           ",
         "                   y           ",
         "    x              y           ",
         "   x               y           ",
         "  xxxxxxxxxxxxxxxxxB           ",
         "   x                           ",
         "    x                          ",
         "        X   X                  ",
         "         X X                   ",
         "          X                    ",
         "         X X                   ",
         "        X   X                  ",
         "                               ",
         },

      // Three
      {
         "                               ",
         "                   x           ",
         "                  xxx          ",
         "                 x x x         ",
         "                   x           ",
         "                   x           ",
         "                   x           ",
         "                   x           ",
         "                   x  X   X    ",
         "                   x   X X     ",
         "                   x    X      ",
         "                   x   X X     ",
         "                   x  X   X    ",
         "                   x           ",
         "                   x           ",
         "                   x           ",
         "                   x           ",
         "                   x           ",
         "                   x           ",
         "                   x           ",
         "                   x           ",
         "    y              x           ",
         "   y               x           ",
         "  yyyyyyyyyyyyyyyyyB           ",
         "   y                           ",
         "    y                          ",
         "        Y   Y                  ",
         "         Y Y                   ",
         "          Y                    ",
         "          Y                    ",
         "          Y                    ",
         "                               ",
         "                               ",
      },

      // Four
      {
         "                               ",
         "                 X   X         ",
         "                  X X          ",
         "                   X           ",
         "                  X X          ",
         "                 X   X    x    ",
         "                           x   ",
         "          Bxxxxxxxxxxxxxxxxxx  ",
         "          y                x   ",
         "          y               x    ",
         "          y                    ",
         "          y                    ",
         "          y                    ",
         "          y                    ",
         "   Y   Y  y                    ",
         "    Y Y   y                    ",
         "     Y    y                    ",
         "     Y    y                    ",
         "     Y    y                    ",
         "          y                    ",
         "          y                    ",
         "          y                    ",
         "          y                    ",
         "          y                    ",
         "          y                    ",
         "          y                    ",
         "          y                    ",
         "        y y y                  ",
         "         yyy                   ",
         "          y                    ",
         "                               ",
         "                               ",
      },

      // Five
      {
         "                               ",
         "                 Y   Y         ",
         "                  Y Y          ",
         "                   Y           ",
         "                   Y           ",
         "                   Y      y    ",
         "                           y   ",
         "          Byyyyyyyyyyyyyyyyyy  ",
         "          x                y   ",
         "          x               y    ",
         "          x                    ",
         "          x                    ",
         "          x                    ",
         "          x                    ",
         "   X   X  x                    ",
         "    X X   x                    ",
         "     X    x                    ",
         "    X X   x                    ",
         "   X   X  x                    ",
         "          x                    ",
         "          x                    ",
         "          x                    ",
         "          x                    ",
         "          x                    ",
         "          x                    ",
         "          x                    ",
         "          x                    ",
         "        x x x                  ",
         "         xxx                   ",
         "          x                    ",
         "                               ",
         "                               ",
      },

      // Six
      {
         "                               ",
         "        X   X                  ",
         "         X X                   ",
         "          X                    ",
         "         X X                   ",
         "    x   X   X                  ",
         "   x                           ",
         "  xxxxxxxxxxxxxxxxxB           ",
         "   x               y           ",
         "    x              y           ",
         "                   y           ",
         "                   y           ",
         "                   y           ",
         "                   y           ",
         "                   y           ",
         "                   y  Y   Y    ",
         "                   y   Y Y     ",
         "                   y    Y      ",
         "                   y    Y      ",
         "                   y    Y      ",
         "                   y           ",
         "                   y           ",
         "                   y           ",
         "                   y           ",
         "                   y           ",
         "                   y           ",
         "                   y           ",
         "                 y y y         ",
         "                  yyy          ",
         "                   y           ",
         "                               ",
         "                               ",
      },

      // Seven
      {
         "                               ",
         "        Y   Y                  ",
         "         Y Y                   ",
         "          Y                    ",
         "          Y                    ",
         "    y     Y                    ",
         "   y                           ",
         "  yyyyyyyyyyyyyyyyyB           ",
         "   y               x           ",
         "    y              x           ",
         "                   x           ",
         "                   x           ",
         "                   x           ",
         "                   x           ",
         "                   x           ",
         "                   x  X   X    ",
         "                   x   X X     ",
         "                   x    X      ",
         "                   x   X X     ",
         "                   x  X   X    ",
         "                   x           ",
         "                   x           ",
         "                   x           ",
         "                   x           ",
         "                   x           ",
         "                   x           ",
         "                   x           ",
         "                 x x x         ",
         "                  xxx          ",
         "                   x           ",
         "                               ",
         "                               ",
      },

   };

   /**
    * Null until initImages runs; after that it has one row per pattern, holding a gray and a black
    * image.
    */
   public static Image[][] images = null;

   /**
    * Builds both color variants for every pattern the first time it is called. Later calls return
    * at once, so the Component passed on the first call is the one used to create every image.
    */
   public static void initImages(Component component) {
      if (images != null) return;
      images = new Image[patterns.length][blackIndex+1];
      for (int i=0; i<images.length; i++) {
         // Each pattern is rendered twice, once for each color index.
         images[i][grayIndex] = createImage(component, patterns[i], grayIndex);
         images[i][blackIndex] = createImage(component, patterns[i], blackIndex);
      }
   }
   
   /**
    * Creates a PixelArtImage as wide as the first row and as tall as the pattern, maps all five
    * marker characters to one color chosen by colorIndex, then fills the pixels from the rows. Any
    * colorIndex other than grayIndex gets black.
    */
   public static Image createImage(Component c, String[] pattern, int colorIndex) {
      PixelArtImage pa = new PixelArtImage(c, pattern[0].length(), pattern.length);
      if (colorIndex == grayIndex) {
         pa.setColor('B', Color.darkGray);
         pa.setColor('x', Color.darkGray);
         pa.setColor('X', Color.darkGray);
         pa.setColor('y', Color.darkGray);
         pa.setColor('Y', Color.darkGray);
      } else {
         pa.setColor('B', Color.black);
         pa.setColor('x', Color.black);
         pa.setColor('X', Color.black);
         pa.setColor('y', Color.black);
         pa.setColor('Y', Color.black);
      }
      pa.setPixels(pattern);
      return pa.createImage();
   }

   /**
    * Makes sure the table exists, then returns the image for pattern which, or null when which is
    * outside the pattern range. colorIndex is not checked, so any value other than 0 or 1 throws
    * ArrayIndexOutOfBoundsException.
    */
   public static Image getImage(Component c, int which, int colorIndex) {
      initImages(c);
      if (which >= 0 && which < images.length) {
         return images[which][colorIndex];
      }
      return null;
   }

   /**
    * Same lookup as getImage, with the pattern number computed from the chart model. Because
    * symbolIndex only returns 0 to 7 and there are eight patterns, the range check passes for as
    * long as the array keeps its eight entries.
    */
   public static Image getImageForChart(Component c, ChartData cm, int colorIndex) {
      initImages(c);
      int which = symbolIndex(cm);
      if (which >= 0 && which < images.length) {
         return images[which][colorIndex];
      }
      return null;
   }

   /**
    * Packs three flags into a number from 0 to 7. Bit 0 is set when the chart is inverted, and the
    * two axis-reversed flags fill bits 1 and 2 in an order that depends on inversion.
    */
   public static int symbolIndex(ChartData cm) {
      // combine the inversion and axis orientation flags into an index
      int x = cm.isInverted() ? 1 : 0;
      // y holds the X axis flag and z holds the Y axis flag.
      int y = cm.getXAxis().isReversed() ? 1 : 0;
      int z = cm.getYAxis().isReversed() ? 1 : 0;
      // When inverted, the Y axis flag goes to bit 1 and the X axis flag to bit 2; otherwise the X
      // axis flag takes bit 1 and the Y axis flag bit 2. Example: inverted with only the X axis
      // reversed gives 1 | 0 | 4 = 5, while not inverted with only the X axis reversed gives 0 | 0
      // | 2 = 2. Inverted charts therefore always land on odd patterns and the rest on even ones.
      int which = x > 0 ? (x | z << 1 | y << 2) : (x | z << 2 | y << 1);

      return which;
   }

   /**
    * Number of patterns, which bounds the which argument that getImage accepts.
    */
   public static int symbolCount() {
      return patterns.length;
   }
}
