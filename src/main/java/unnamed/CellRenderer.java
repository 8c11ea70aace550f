/*
 * Paints a value into side-by-side cells laid out by a GridModel and keeps per-cell sizes, widths,
 * alignments and margins. paint sizes each cell from the model, clips to it and passes the value,
 * or the matching Vector element, to ComponentHelper.drawAligned. Per-cell arrays grow on demand
 * and fall back to fixed defaults past their end. sizes holds what is shown, while userSizes keeps
 * explicit sizes that initSizes reapplies.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

public class CellRenderer implements CellPainter {
   public GridModel model;
   /**
    * Set only when the model is also a BaseComponent2; without it, non-Vector values are not
    * painted.
    */
   public BaseComponent2 chart;
   // -999 in widths means no width override
   public int[] widths = new int[0];
   public int baseline = 0;
   public int[] sizes = new int[0];
   public int[] userSizes = new int[0];
   // -998 in userSizes means the size is taken from the model
   public int count = 1;
   public int[] alignments = new int[0];
   public int[] leftMargins = new int[0];
   public int[] rightMargins = new int[0];
   /**
    * paint rewrites this for every cell while holding the object's lock.
    */
   public Rectangle cellRect = new Rectangle();

   public CellRenderer() {
   }

   public CellRenderer(GridModel gridModel) {
      this.model = gridModel;
      if (gridModel instanceof BaseComponent2) {
         this.chart = (BaseComponent2)gridModel;
      }

   }

   /**
    * Moves the cell right by the model's offset from its segment start, and shrinks the width that
    * paint set from the margin by offset plus limit. Example: margin 100, start 20, offset 5 and
    * limit 5 give x 25 and width 90.
    */
   public void layoutCell(int cellNumber, Rectangle bounds, Rectangle cellBounds) {
      int offset = this.model.getOffset(cellNumber);
      cellBounds.x = this.model.getSegmentStart(cellNumber) + offset;
      cellBounds.width -= offset + this.model.getLimit(cellNumber);
   }

   public synchronized void paint(Graphics g, Object value, Rectangle bounds) {
      // Without bounds, the chart's drawing area or the model's own bounds is used; if neither
      // exists, nothing is painted.
      if (bounds == null) {
         if (this.chart != null) {
            this.cellRect = this.chart.getDrawingArea();
         } else {
            if (!(this.model instanceof Component)) {
               return;
            }
            this.cellRect = ((Component)this.model).bounds();
         }
      } else {
         BaseComponent2.reshapeRect(this.cellRect, bounds.x, bounds.y, bounds.width, bounds.height);
      }

      Color oldColor = null;
      if (this.chart != null && !this.chart.isEnabled()) {
         oldColor = g.getColor();
         g.setColor(Color.lightGray.darker().darker());
      }

      boolean valueIsSimple = false;
      Vector v = null;
      // A Vector accepted by ComponentHelper.isJCString is drawn as a single value. A single value is
      // drawn only when a chart is set.
      if (value instanceof Vector && !ComponentHelper.isJCString(value)) {
         v = (Vector)value;
      } else {
         if (this.chart == null) {
            return;
         }

         valueIsSimple = true;
      }

      Rectangle clipRect = null;
      // chart is typed BaseComponent2, so this test only fails when chart is null; in that case,
      // or when no update area is given, the graphics clip is used.
      if (this.chart instanceof BaseComponent2) {
         clipRect = this.chart.getUpdateArea();
      }

      if (clipRect == null) {
         clipRect = g.getClipRect();
      }

      // Makes one pass for a single value, otherwise one per element, and never goes past count: a
      // 5-element Vector with count 3 paints cells 0 to 2.
      for(int i = 0; (valueIsSimple && i < 1 || v != null && i < v.size()) && i < this.count; ++i) {
         this.cellRect.width = this.model.getMargin(i);
         // A negative margin stops painting for all later cells.
         if (this.cellRect.width < 0) {
            break;
         }

         this.layoutCell(i, bounds, this.cellRect);
         // Cells outside the clip are skipped; each drawn cell uses its own clipped Graphics copy,
         // so the caller's clip is untouched.
         if (clipRect.intersects(this.cellRect)) {
            Graphics newG = g.create();
            newG.clipRect(this.cellRect.x, this.cellRect.y, this.cellRect.width, this.cellRect.height);
            ComponentHelper.drawAligned((Component)this.model, newG, valueIsSimple ? value : v.elementAt(i), this.model.getWidthAt(i), this.cellRect);
            newG.dispose();
         }
      }

      if (this.chart != null && !this.chart.isEnabled() && oldColor != null) {
         g.setColor(oldColor);
      }

   }

   public int getTotalWidth() {
      return this.sumWidths(this.getCount());
   }

   /**
    * Does nothing until the model's component is displayable. The arraycopy needs both arrays to
    * be at least count long, and each -998 user size then takes the model height.
    */
   public void initSizes() {
      if (((Component)this.model).isDisplayable()) {
         this.userSizes = ComponentHelper.growArray(this.userSizes, this.count, -998);
         this.sizes = ComponentHelper.growArray(this.sizes, this.count, -998);
         System.arraycopy(this.userSizes, 0, this.sizes, 0, this.count);

         for(int i = 0; i < this.count; ++i) {
            if (this.userSizes[i] == -998) {
               this.sizes[i] = this.model.getHeightAt(i);
            }
         }

      }
   }

   public int[] getUserSizes() {
      return this.userSizes;
   }

   public int getSize(int which) {
      return which >= 0 && which < this.sizes.length ? this.sizes[which] : 0;
   }

   public void setSize(int which, int size) {
      this.sizes = ComponentHelper.growArray(this.sizes, which + 1, -998);
      this.userSizes = ComponentHelper.growArray(this.userSizes, which + 1, -998);
      this.sizes[which] = this.userSizes[which] = size;
      if (size == -998) {
         this.sizes[which] = this.model.getHeightAt(which);
      }

   }

   /**
    * Changes only the shown size, so a later initSizes replaces it with the user size or the model
    * height.
    */
   public void setDisplaySize(int which, int size) {
      this.sizes = ComponentHelper.growArray(this.sizes, which + 1, -998);
      this.userSizes = ComponentHelper.growArray(this.userSizes, which + 1, -998);
      this.sizes[which] = size;
      if (size == -998) {
         this.sizes[which] = this.model.getHeightAt(which);
      }

   }

   public int getCount() {
      return this.count;
   }

   public void setCount(int cellCount) {
      this.count = cellCount;
   }

   public int getAlignment(int which) {
      return which < this.alignments.length ? this.alignments[which] : 3;
   }

   public int[] getAlignments() {
      this.alignments = ComponentHelper.growArray(this.alignments, this.count, 3);
      return this.alignments;
   }

   public void setAlignment(int which, int align) {
      this.alignments = ComponentHelper.growArray(this.alignments, which + 1, 3);
      this.alignments[which] = align;
   }

   public void setAlignments(int[] aligns) {
      this.alignments = aligns != null ? aligns : new int[0];
   }

   /**
    * Skips -999 entries: widths 40, -999 and 60 sum to 100.
    */
   public int sumWidths(int endCell) {
      int w = 0;

      for(int i = 0; i < this.getCount() && i < endCell; ++i) {
         if (this.getWidth(i) != -999) {
            w += this.getWidth(i);
         }
      }

      return w;
   }

   public int getLeftMargin(int which) {
      return which < this.leftMargins.length ? this.leftMargins[which] : 5;
   }

   public void setLeftMargin(int which, int margin) {
      this.leftMargins = ComponentHelper.growArray(this.leftMargins, which + 1, 5);
      this.leftMargins[which] = margin;
   }

   public int getRightMargin(int which) {
      return which < this.rightMargins.length ? this.rightMargins[which] : 5;
   }

   public void setRightMargin(int which, int margin) {
      this.rightMargins = ComponentHelper.growArray(this.rightMargins, which + 1, 5);
      this.rightMargins[which] = margin;
   }

   public int[] getWidths() {
      return this.widths;
   }

   /**
    * Returns the display size if which is inside sizes, else -999, overridden by any widths entry
    * other than -999. Example: sizes {40} and widths {-999, 60} give 40 for cell 0, 60 for cell 1
    * and -999 for cell 2.
    */
   public int getWidth(int which) {
      int w = which >= 0 && which < this.sizes.length ? this.getSize(which) : -999;
      if (which >= 0 && which < this.widths.length && this.widths[which] != -999) {
         w = this.widths[which];
      }

      return w;
   }

   public void setWidth(int which, int width) {
      this.widths = ComponentHelper.growArray(this.widths, which + 1, -999);
      // Passing -999 pins the current display size, or 0 if there is none, instead of clearing the
      // override.
      this.widths[which] = width != -999 ? width : this.getSize(which);
   }

   public int getBaseline() {
      return this.baseline;
   }

   public void setBaseline(int base) {
      this.baseline = base;
   }
}
