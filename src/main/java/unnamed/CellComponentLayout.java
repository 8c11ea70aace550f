/*
 * Places AWT components inside grid cells and keeps them sized and shown as the grid changes. Each
 * entry in the grid's rowProperties vector is keyed by a cell and holds a ComponentHolder. The
 * holder has a main component plus parallel slot arrays: children, enabled, visible, widths and
 * heights, where widths and heights store the row and column each child slot is assigned to.
 * refreshComponents and arrangeComponents walk these entries, use shouldShowComponent to decide
 * visibility, and place components through showComponentAt and layoutComponent. activateCell,
 * getComponentAt and findCellOf map between cells and slots, while setComponentAt replaces an
 * entry and repaints its cell; -999 marks an unassigned or unfound cell throughout.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Has only static methods; all state lives in the GridView's rowProperties vector and in each
 * entry's ComponentHolder arrays.
 */
public class CellComponentLayout 
{
   /**
    * Sizes the target to the cell minus its grid lines and parents it to the cell's ChartPanel.
    * The cell size is the row height and column width, replaced by the span's full size when the
    * cell lies in a span.
    */
   private static void layoutComponent(ChartPanel panel, Component target, int row, int column, Point origin)
   {
      GridView grid = panel.chart;
      int r_height = grid.rowHeight(row);
      int r_width = grid.columnWidth(column);
      // The span table is consulted only when some span exists; otherwise the plain row and column
      // sizes stand.
      if(grid.rowSizes.spans.size() > 0)
      {
         Dimension d = new Dimension();
         // locate fills d with the span's size and returns -999 when the cell belongs to no span.
         if(grid.rowSizes.locate(row, column, null, d) != -999)
         {
            r_height = d.height;
            r_width = d.width;
         }
      }

      // The inset is taken from every side, so a 20-pixel row with gridLineWidth 1 gives inset 2
      // and height 16. A 3-pixel row gives -1, which is clamped to 1.
      int inset = grid.gridLineWidth + 1;
      int height = Math.max(1, r_height - inset * 2);
      int width  = Math.max(1, r_width - inset * 2);
      // A component not yet in this panel is hidden before it is added, and is shown again only at
      // the end, after its bounds are set.
      if(target.getParent() != panel)
      {
         target.hide();
         panel.add(target);
      }
      
      target.setBounds(origin.x + inset, origin.y + inset, width, height);
      target.validate();
      target.setSize(width, height);
      if(target.isVisible() == false)
         target.show();
   }

   /**
    * Decides whether a component belongs on screen at a cell. The cell must be a normal cell with
    * both indexes at least zero, or a header reference. A spanned cell shows only at its top-left
    * cell, and only when the component would overlap its panel. Other cells must be visible, and a
    * zero-size row or column always hides the component.
    */
   private static boolean shouldShowComponent(GridView grid, Component target, int row, int column)
   {
      if(!(GridView.bothAtLeastZero(row, column) || GridView.isHeaderRef(row, column)))
         return false;

      if(grid.rowSizes.spans.size() > 0)
      {
         CellRange span = new CellRange();
         if(grid.rowSizes.locate(row, column, span, null) != -999)
         {
            // only the top-left cell of a span hosts the component
            if(span.startRow != row || span.startCol != column)
               return false;
            else
            {
            	Component c = ChartPanel.panelAt(grid, row, column);
               if(c == null)
                  return false;

               // locateCell returns null when the cell cannot be placed, and then nothing is
               // shown.
               Point origin = grid.locateCell(row, column, null);
               if(origin == null)
                  return false;

               // Shifting the cell origin by the panel's location puts the target's rectangle in
               // the same coordinates as the panel's bounds, so the intersection test is valid.
               int x = origin.x + c.location().x;
               int y = origin.y + c.location().y;
               Rectangle r = new Rectangle();
               RectUtil.setRectBounds(r, x, y, target.size().width, target.size().height);
               if(c.bounds().intersects(r) == false)
                  return false;
            }
         }
         else if(!grid.isCellVisible(row, column))
            return false;
      }
      else if(!grid.isCellVisible(row, column))
         return false;

      // A collapsed row or column leaves no room, so the component is hidden even when the cell
      // counts as visible.
      if(grid.rowHeight(row) == 0 || grid.columnWidth(column) == 0)
         return false;

      return true;
   }

   /**
    * locateCell fills ptRef with the cell's origin, and the component is then laid out in the
    * panel that owns the cell.
    */
   public static void showComponentAt(GridView grid, Component target, int row, int column)
   {
   	ChartPanel panel = ChartPanel.panelAt(grid, row, column);
      Point ptRef = new Point(0, 0);
      grid.locateCell(row, column, ptRef);
      layoutComponent(panel, target, row, column, ptRef);
   }

   /**
    * A component that has no ChartPanel parent yet is never treated as part of a layer.
    */
   private static boolean isInLayer(Component target, int layerID)
   {
      if(target.getParent() instanceof ChartPanel && ((ChartPanel)target.getParent()).hasSide(layerID) == true)
         return true;
      return false;
   }

   /**
    * Refreshes only the components whose current panel reports the given layer. The child loop
    * runs for every holder, even when the entry's own cell fails the check. Each child's cell is
    * taken from widths[x] as the row and heights[x] as the column.
    */
   public static void refreshComponents(GridView grid, int layerID)
   {
      KeyedVector entries = grid.rowProperties;
      
      for(int i = 0; i < entries.size(); i++)
      {
         ComponentHolder compInfo = (ComponentHolder)entries.getAt(i);
         if(compInfo == null)
            continue;
         int row = ((IndexedValue2)entries.elementAt(i)).row;
         int col = ((IndexedValue2)entries.elementAt(i)).column;
         if((GridView.bothAtLeastZero(row, col) || GridView.isHeaderRef(row, col)) && isInLayer(compInfo.component, layerID))
         {
            if(shouldShowComponent(grid, compInfo.component, row, col))
               showComponentAt(grid, compInfo.component, row, col);
            else
               compInfo.component.hide();
         }
         for(int x = 0; x < compInfo.children.length; x++)
         {
            if(compInfo.children[x] == null || isInLayer(compInfo.children[x], layerID) == false)
               continue;
            if(shouldShowComponent(grid, compInfo.children[x], compInfo.widths[x], compInfo.heights[x]))
            {
               showComponentAt(grid, compInfo.children[x], compInfo.widths[x], compInfo.heights[x]);
            }
            else
               compInfo.children[x].hide();
         }
      }
   }

   /**
    * Listeners of the LayoutEvent may supply a component in e.target. Otherwise a new instance of
    * compRef's class is built with its no-argument constructor. Any exception, including one from
    * a null compRef, is swallowed and leaves the result null.
    */
   private static Component createComponent(GridView grid, int row, int column, Component compRef)
   {
   	Component component = null;
      LayoutEvent e = new LayoutEvent(grid, row, column, compRef);
      grid.fireDataEvent(e);
      if(e.target != null)
      {
         component = e.target;
      }        
      try
      {
         if(component == null)
            component = (Component)compRef.getClass().newInstance();
      }
      catch(Exception ex) {}
            
      if(component != null)
      {
         // Removing the key handler before adding it keeps it registered only once, even when the
         // component is reused.
         component.removeFocusListener(grid.keyHandler);
         component.addFocusListener(grid.keyHandler);
      }
      return component;
   }

   /**
    * Adds one slot by growing all five parallel arrays by one and returns the new slot's index.
    * For example, two slots grow to three and the method returns 2. The new slot starts enabled
    * and visible. It takes the cell only if no earlier slot already holds that cell; otherwise
    * both coordinates become -999.
    */
   private static int addComponentSlot(GridView grid, int row, int column, ComponentHolder info)
   {
   	Component newComp = createComponent(grid, row, column, info.component);
      // The old arrays are kept in locals so their contents can be copied after the fields are
      // replaced.
      int count = info.children.length;
      Component[] newCompArray = info.children; 
      boolean[] enaCompArray = info.enabled;
      boolean[] visCompArray = info.visible;
      int[] widthArray = info.widths;
      int[] heightArray = info.heights;
      info.children = new Component[count + 1];
      info.enabled = new boolean[count + 1];
      info.visible = new boolean[count + 1];
      info.widths = new int[count + 1];
      info.heights = new int[count + 1];
      if(count > 0)
      {
         System.arraycopy(newCompArray, 0, info.children, 0, count);
         System.arraycopy(enaCompArray, 0, info.enabled, 0, count);
         System.arraycopy(visCompArray, 0, info.visible, 0, count);
         System.arraycopy(widthArray, 0, info.widths, 0, count);
         System.arraycopy(heightArray, 0, info.heights, 0, count);
      }
      info.children[count] = newComp;
      info.enabled[count] = true;
      info.visible[count] = true;
      int i = 0;
      for(; i < count; i++)
      {
         if(row == info.widths[i] && column == info.heights[i])
            break;
      }
      // a cell already owned by another slot leaves the new slot unassigned
      if(i == count)
      {
         info.widths[count] = row;
         info.heights[count] = column;
      }
      else
         info.widths[count] = info.heights[count] = -999;
      return count;
   }

   /**
    * Returns the slot already assigned to the cell if there is one. Otherwise it reassigns an
    * existing slot, and it adds a new slot only when none can be reused. Reassignment sets the
    * slot's enabled flag again.
    */
   private static int findComponentSlot(ChartPanel panel, int row, int column, ComponentHolder compInfo)
   {
      for(int i = 0; i < compInfo.children.length; i++)
      {
         if(compInfo.widths[i] == row && compInfo.heights[i] == column)
            return i;
      }
      // reuse a visible slot whose cell is no longer shown, else a hidden one
      int entry = -999;
      int vacant = -999;
      for(int i = 0; i < compInfo.children.length; i++)
      {
         Component ch = compInfo.children[i];
         // Recycling a visible slot is tried only while the grid needs a repaint, and only for a
         // child in this panel whose old cell should no longer show.
         if(entry == -999 && panel.chart.needsRepaint && ch.isVisible() && ch.getParent() == panel)
         {
            if(!shouldShowComponent(panel.chart, ch, compInfo.widths[i], compInfo.heights[i]))
            {
               entry = i;
               compInfo.enabled[i] = true;
            }
         }
         if(vacant == -999 && !ch.isVisible())
            vacant = i;
      }
      if(entry == -999)
         entry = vacant;
      if(entry == -999)
         return addComponentSlot(panel.chart, row, column, compInfo);
      else
      {
         compInfo.widths[entry] = row;
         compInfo.heights[entry] = column;
         compInfo.enabled[entry] = true;
      }
      return entry;
   }

   /**
    * Makes the component for a cell active and lays it out. findLastIndex finds the entry that
    * covers the cell, and -999 means no entry. An entry keyed exactly at the cell uses its main
    * component. Any other cell uses a child slot picked by findComponentSlot.
    */
   public static boolean activateCell(GridView grid, int row, int column)
   {
      KeyedVector entries = grid.rowProperties;

      int index = 0;
      int indexSeq = entries.findLastIndex(row, column);
      if(indexSeq == -999)
         return false;
      IndexedValue2 key = (IndexedValue2)entries.elementAt(indexSeq);
      ComponentHolder compInfo = (ComponentHolder)key.value;
      if(compInfo == null)
         return false;

      boolean subItem = false;
      Component c;
      c = compInfo.component;
      ChartPanel panel = ChartPanel.panelAt(grid, row, column);
      if(panel == null)
         return false;
      if(key.row != row || key.column != column)
      {
         subItem = true;
         index = findComponentSlot(panel, row, column, compInfo);
         c = compInfo.children[index];
      }

      // Editing starts only when the editor is visible and the mouse last hovered over this same
      // cell.
      if(grid.isEditorVisible() && grid.lastHoverRow == row && grid.lastHoverColumn == column)
      {
         grid.editorManager.beginEdit(true);
      }

      // Only child slots fire the sort event, and only while their enabled or visible flag is set.
      // Both flags are then cleared, so repeated activation stays silent until findComponentSlot
      // or arrangeComponents sets a flag again.
      if(grid.sortListeners != null && (subItem && compInfo.enabled[index] || subItem && compInfo.visible[index]))
      {
         ComponentChangeEvent e = new ComponentChangeEvent(grid, row, column, c);
         grid.fireSortEvent(e);
         if(compInfo.enabled != null)
            compInfo.enabled[index] = false;
         compInfo.visible[index] = false;
      }
      Point origin = new Point(0, 0);
      grid.locateCell(row, column, origin);
      layoutComponent(panel, c, row, column, origin);
      return true;
   }

   /**
    * Returns true when target is parentRef itself or any of its ancestors, found by walking the
    * getParent chain up to the root. A null parentRef gives false.
    */
   private static boolean isDescendantOf(Component parentRef, Component target)
	{
		if(parentRef == null)
			return false;
		else if(parentRef == target)
			return true;
		else
		{
			Component cur;
			for(cur = parentRef.getParent(); cur != null; )
			{
				if(cur == target)
					return true;
				else
				{
					parentRef = cur;
					cur = cur.getParent();
					if(cur == null)
					break;
				}
			}
			if(cur == null)
				return false;
		}
		return true;
	}

   /**
    * Finds the cell whose component is compRef or contains it. A main component must sit at a
    * normal or header cell, but child slots are matched without that check. With ref given, the
    * cell is written into ref and null is returned; on failure ref is set to -999. Without ref, a
    * new GridPoint is built with the column first.
    */
   public static GridPoint findCellOf(GridView grid, Component compRef, GridPoint ref)
   {
      KeyedVector ds = grid.rowProperties;
      int row = -999;
      int col = -999;
      boolean found = false; 
      for(int i = 0; i < ds.size(); i++)
      {
         ComponentHolder compInfo = (ComponentHolder)ds.getAt(i);
         if(compInfo == null)
            continue;
         row = ((IndexedValue2)ds.elementAt(i)).row;
         col = ((IndexedValue2)ds.elementAt(i)).column;
         if((GridView.bothAtLeastZero(row, col) || GridView.isHeaderRef(row, col)) && isDescendantOf(compRef, compInfo.component))
         {
            found = true;
            break;
         }
         for(int x = 0; x < compInfo.children.length; x++)
         {
            if(isDescendantOf(compRef, compInfo.children[x]))
            {
               row = compInfo.widths[x];
               col = compInfo.heights[x];
               found = true;
               break;
            }
         }
         if(found)
            break;
      }
      if(!found)
      {
         if(ref != null)
            ref.row = ref.col = -999;
         return null;
      }

      if(ref != null)
      {
         ref.row = row;
         ref.col = col;
         return null;
      }
      return new GridPoint(col, row);
   }

   /**
    * Returns the component at a cell. An entry keyed exactly at the cell gives its main component.
    * Failing that, the first child slot assigned to the cell is used.
    */
   public static Component getComponentAt(GridView grid, int rowRef, int columnRef, boolean allowProduce)
   {
      KeyedVector entries = grid.rowProperties;
      Component found = null;
      Component realComp = null;
      boolean isSub = false;

      for(int i = 0; i < entries.size(); i++)
      {
         ComponentHolder compInfo = (ComponentHolder)entries.getAt(i);
         if(compInfo == null)
            continue;
         if(rowRef == ((IndexedValue2)entries.elementAt(i)).row && columnRef == ((IndexedValue2)entries.elementAt(i)).column)
         {
            realComp = compInfo.component;
            isSub = false;
            found = realComp;
            break;
         }
         else
         {
            for(int x = 0; x < compInfo.children.length; x++)
            {
               if(rowRef == compInfo.widths[x] && columnRef == compInfo.heights[x])
               {
                  realComp = compInfo.children[x];
                  found = realComp;
                  isSub = true;
                  break;
               }
            }
         }
         if(isSub)
            break;
      }
      // When producing is allowed, a holder that already has slots hands out slot 0 even if that
      // slot is assigned elsewhere. Only an empty holder gets a new slot for this cell.
      if(allowProduce && found == null)
      {
         ComponentHolder holder = (ComponentHolder)entries.get(rowRef, columnRef);
         if(holder != null)
         {
         	int index;
				if(holder.children.length > 0)
				{
					index = 0;
				}
				else
				{
					index = addComponentSlot(grid, rowRef, columnRef, holder);
				}
            found = holder.children[index];
         }
      }
      // The component is moved into the cell's panel, or into the grid when no panel exists, and
      // keeps the visibility it had before the add.
      if(found != null)
      {
      	Container parent = ChartPanel.panelAt(grid, rowRef, columnRef);
         if(parent == null)
            parent = grid;
         if(found.getParent() != parent)
         {
            boolean vis = found.isVisible();
            parent.add(found);
            found.show(vis);
         }
      }         
      return found;
   }

   /**
    * Re-places every main component in every layer. When a main component is hidden and its key is
    * not -1/-1, all its slots' visible flags are set back to true, so activateCell can fire for
    * them again. Child slots are only hidden here; they are not laid out.
    */
   public static void arrangeComponents(GridView g)
   {
   	GridView grid = g;
      KeyedVector ds = grid.rowProperties;

      for(int i = 0; i < ds.size(); i++)
      {
         ComponentHolder compInfo = (ComponentHolder)ds.getAt(i);
         if(compInfo == null)
            continue;
         int row = ((IndexedValue2)ds.elementAt(i)).row;
         int col = ((IndexedValue2)ds.elementAt(i)).column;
         if(shouldShowComponent(grid, compInfo.component, row, col))
         {
            showComponentAt(grid, compInfo.component, row, col);
         }
         else if(row != -1 || col != -1)
         {
            compInfo.component.hide();
            for(int x = 0; x < compInfo.children.length; x++)
               compInfo.visible[x] = true;
         }
         for(int x = 0; x < compInfo.children.length; x++)
         {
            if(compInfo.children[x] != null && !shouldShowComponent(grid, compInfo.children[x], compInfo.widths[x], compInfo.heights[x]))
               compInfo.children[x].hide();
         }
      }
   }

   /**
    * Stores target as the component for a cell. Any other entry already holding target is removed,
    * and its child slots are hidden.
    */
   public static void setComponentAt(GridView grid, int rowRef, int columnRef, Component target)
   {
      KeyedVector entries = grid.rowProperties;
      
      if(target != null)
      {
         target.removeFocusListener(grid.keyHandler);
         target.addFocusListener(grid.keyHandler);
      }
      // During a repaint started below, the value is only stored, so nested calls do not start
      // another update.
      if(grid.painting)
      {
         entries.putValue(rowRef, columnRef, target);
         return;
      }
      // The grid's showing state is read before the changes, so it can be shown again at the end
      // if it was showing.
      boolean vis = grid.isShowing();
      if(target != null)
      {
         target.hide();
         for(int i = 0; i < entries.size(); i++)
         {
            ComponentHolder compInfo = (ComponentHolder)entries.getAt(i);
            if(compInfo != null)
            {
               if(compInfo.component == target)
               {
                  for(int x = 0; x < compInfo.children.length; x++)
                     if(compInfo.children[x] != null)
                        compInfo.children[x].hide();
                  entries.removeAt(i);
                  break;
               }
            }
         }
      }
      Component c;
      // allowProduce is false so this lookup never creates a component; findIndex then locates the
      // entry keyed at the cell.
      if((c = getComponentAt(grid, rowRef, columnRef, false)) != null)
      {
         c.hide();
         int index = entries.findIndex(rowRef, columnRef);
         ComponentHolder compInfo = (ComponentHolder)entries.getAt(index);
         for(int x = 0; compInfo != null && x < compInfo.children.length; x++)
            if(compInfo.children[x] != null)
               compInfo.children[x].hide();
         entries.removeAt(index);
      }
      // -998/-998 clears every entry
      else if(rowRef == -998 && columnRef == -998)
         entries.removeAllElements();
      // A grid that is not displayable gets no update flags or repaint; the value is only stored.
      if(!grid.isDisplayable())
      {
         entries.putValue(rowRef, columnRef, target);
      }
      else
      {
         // The painting flag is held for the whole update and turns later calls into plain stores.
         // The flag set starts at 65536, gains bits for header cells when the opposite header has
         // no size, and adds scroll-hit flags when either offset setting equals 33001. Only the
         // single cell is repainted.
         grid.painting = true;
         int f = 65536;
         if(GridView.isRowHeaderRef(rowRef, columnRef) && grid.columnHeaderHeight == 0)
            f |= 0x4080;
         else if(GridView.isColumnHeaderRef(rowRef, columnRef) && grid.rowHeaderWidth == 0)
            f |= 0x200080;
         int cBinding = grid.getColumnOffsetSetting(columnRef);
         int rBinding = grid.getRowOffsetSetting(rowRef);
         if(cBinding == 33001 || rBinding == 33001) 
            f |= ScrollHitTester.scrollHitFlags(grid, rowRef, columnRef, cBinding, rBinding);
         grid.setUpdateFlags(f, rowRef, columnRef);
         entries.putValue(rowRef, columnRef, target);
         grid.repaintRange(new CellRange(rowRef, columnRef, rowRef, columnRef));
         grid.painting = false;
      }
      if(vis)
         grid.show();
   }
}
