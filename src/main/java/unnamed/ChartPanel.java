/*
 * Paints one region of a grid view and keeps that region's size, place and cell range in step with
 * the view. A panel's position code (0 to 8) fixes which cells it holds. The constructor adds each
 * new panel to chart.panels. layoutAll places every region, creating panels through getOrCreate
 * and hiding those with no cells, then has each panel recompute its CellRange through
 * computeBounds. Painting runs from paint to paintCell, which turns pixels into rows and columns,
 * then to drawCellContents; repaintRange, repaintCell and paintRange call drawCellContents
 * directly. bounds, dirtyRect, clipArea, paintGraphics and offscreenImage are shared between these
 * steps and are guarded by the AWT tree lock that getLock returns.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

/**
 * A panel showing one region of a grid view. Cells are painted through an off-screen image when the view has
 * buffering enabled.
 */
public class ChartPanel extends Panel
{
 /**
  * Cells this panel holds, replaced by updateBounds; panelAt skips a panel whose startRow is -999.
  */
 public CellRange bounds=new CellRange();
 public int    frameWidth;
 public int    frameHeight;
 /**
  * Pixel offsets that paintCell adds before turning pixels into rows and columns; on shared axes
  * they are copied from the viewport.
  */
 public int    marginX;
 public int    marginY;
 public boolean      opaque           =false;
 public int          position;
 /**
  * Bit 1 marks the X margin as shared with the viewport and bit 2 the Y margin; the constructor
  * sets it from the position.
  */
 public int  alignment;
 public boolean      pending;
/**
 * Holds the area most recently passed to drawCellContents.
 */
public Rectangle  clipArea            =new Rectangle();
/**
 * Scratch rectangle reused by repaintCell and repaintRange; TextMeasure.placeCell fills it with a
 * cell's pixel rectangle.
 */
public Rectangle    dirtyRect         =new Rectangle(0, 0);

 public PagePainter       overlay;
 public GridView         chart;
 /**
  * Graphics that the cell painters draw into while drawCellContents runs; it is set back to null
  * afterwards.
  */
 public transient Graphics  paintGraphics;
 public Color                  cellColor;
 /**
  * Paint buffer that is kept between paints and rebuilt only when it is smaller than the panel.
  */
 public transient Image offscreenImage;

/**
 * While selecting is set and the corners differ, cells are drawn through CellLayout.paintCell;
 * setSelection stores rows in selectedX1/X2 and columns in selectedY1/Y2, and -999 means no
 * corner.
 */
public boolean selecting            =false;
public int     selectedX1           = -999;
public int     selectedY1           = -999;
public int     selectedX2           = -999;
public int     selectedY2           = -999;

/**
 * Each call adds one more entry to chart.panels, so a second panel with the same position would be
 * a duplicate; getOrCreate prevents this by looking the position up first.
 */
public ChartPanel(GridView chart, int position) {
    this.position = position;

    this.chart = chart;

    // expand the array of panels

    ChartPanel[] tmp = this.chart.panels;

    // Grows the array by one, copies the old entries and puts this panel last, so findByPosition
    // returns the panel created earliest.
    this.chart.panels        =new ChartPanel[tmp.length+1];
    System.arraycopy(tmp, 0, this.chart.panels, 0, tmp.length);
    this.chart.panels[tmp.length] = this;

    // set the layout

    setLayout(null);

    // Positions not listed here, such as 8, keep alignment 0 and share no margin.
    switch(position)
    {
    case 0: // data
        this.alignment=3;
        break;
    case 1: // rowheader/colheader
        this.alignment=0;
        break;
    case 2: // rowheader/datapanel
        this.alignment=2;
        break;
    case 3: // colheader
        this.alignment=1;
        break;
    case 4: // row header
        this.alignment=2;
        break;
    case 5: //col header
        this.alignment=1;
        break;
    case 6: // pinned rows
        this.alignment=0;
        break;
    case 7: // pinned cols
        this.alignment=0;
        break;
    }

    // Position 0 is skipped even though its alignment of 3 sets both bits, so its margins keep
    // their default; other panels copy the viewport's margin on each shared axis, so their pixel
    // offsets match it.
    if(position!=0)
    {
        if(isXShared())
        {
            this.marginX=this.chart.viewport.marginX;
        }

        if(isYShared())
        {
            this.marginY=this.chart.viewport.marginY;
        }
    }

    this.chart.addPanel(this);
} // end constructor

/**
 * Repeated calls for one position return the same panel; only the first call constructs one.
 */
public static ChartPanel getOrCreate(GridView gridView, int positionType)
    {
        ChartPanel existingPanel = findByPosition(gridView, positionType);

        if (existingPanel != null)
        {
            return existingPanel;
        }

        return new ChartPanel(gridView, positionType);
    }

/**
 * Creates positions 2 and 3 only when the view has columns (or rows) and frozen columns (or rows);
 * otherwise returns null. Every other position is created unconditionally.
 */
public static ChartPanel getOrCreateIfShown(GridView gridView, int positionType)
    {
        ChartPanel existingPanel = findByPosition(gridView, positionType);

        if (existingPanel != null)
        {
            return existingPanel;
        }

        switch (positionType)
        {
            default:
                break;
            case 2:

                if ((gridView.columnCount != 0) && (gridView.frozenColumns > 0))
                {
                    break;
                }
                return null;

            case 3:
                if ((gridView.rowCount != 0) && (gridView.frozenRows > 0))
                {
                    break;
                }
                return null;
        }
        return getOrCreate(gridView, positionType);
    }

/**
 * Linear search returning the first panel with this position, or null when the view is null or
 * none matches.
 */
public static ChartPanel findByPosition(GridView gridView, int positionType)
    {
        if (gridView == null)
        {
            return null;
        }

        for (int idx = 0; idx < gridView.panels.length; idx++)
        {
            ChartPanel currPanel = gridView.panels[idx];

            if (currPanel.position == positionType)
            {
                return currPanel;
            }
        }
        return null;
    } 

/**
 * When the view is buffered, returns the position-8 panel whatever the cell. Otherwise returns the
 * first panel whose range contains the cell.
 */
public static ChartPanel panelAt(GridView view, int row, int col)
    {
        if (view == null)
        {
            return null;
        }

        if (view.usesBuffer())
        {
            return ChartPanel.findByPosition(view, 8);
        }

        for (int idx = 0; idx < view.panels.length; idx++)
        {
            ChartPanel panel = view.panels[idx];
            CellRange range = panel.bounds;

            if (range.startRow == -999)
                continue;

            // Sorts each range's ends so that a reversed range still matches: startRow 5 with
            // endRow 2 covers rows 2 to 5, so row 3 is found.
            int rowStart = range.startRow < range.endRow ? range.startRow : range.endRow;
            int rowEnd   = range.startRow > range.endRow ? range.startRow : range.endRow;
            int colStart = range.startCol <range.endCol  ? range.startCol :range.endCol;
            int colEnd   = range.startCol >range.endCol  ? range.startCol :range.endCol;

            if ((rowStart <= row) && (rowEnd >= row) && (colStart <= col) && (colEnd >= col))
            {
                return panel;
            }
        }
        return null;
    }

public boolean isXShared()
    {
        return ((this.alignment & 1)!=0);
    }

public boolean isYShared()
    {
        return ((this.alignment & 2)!=0);
    }

/**
 * Tests edge as a bit mask, so an edge of 3 matches when either bit is set.
 */
public boolean hasSide(int edge)
    {
        return ((alignment & edge)!=0);
    }

/**
 * Pixel x of the panel's first column in chart coordinates, or 0 when startCol is negative, as for
 * header column -1.
 */
public int getLeftOffset()
{int left;

 synchronized(getLock())
 {
  left=(this.bounds.startCol>=0) ? this.chart.columnX(this.bounds.startCol) : 0;
 }

 return(left);
} // end getLeftOffset

public int getTopOffset()
{int top;

 synchronized(getLock())
 {
  top=(this.bounds.startRow>=0) ? this.chart.rowY(this.bounds.startRow) : 0;
 }

 return(top);
}

/**
 * With autoLayout off nothing is painted; only layoutPending is set. Exceptions are printed and
 * not rethrown.
 */
public void paint(Graphics g)
{
 try
 {if(!this.chart.autoLayout)
  {
   this.chart.layoutPending=true;
  } 
  else
  {
   paintCell(g, g.getClipRect());
  } 
 } catch(Exception e) { e.printStackTrace(System.out); }
}

/**
 * Calls paint without the default clear, because drawCellContents fills the background itself.
 */
public void update(Graphics g) { paint(g); }

public void validate()
{
 if(!isValid())
 {
  if(isDisplayable())
  {
   synchronized(getTreeLock())
   {
    validateTree();
   }
  } 
 } 
}

/**
 * Width and height are never below 1; without autoSize they are also capped at the screen size, so
 * a request 5000 wide on a 1920-wide screen becomes 1920.
 */
public void setBounds(int x, int y, int width, int height)
{
 synchronized(getLock())
 {
  if(!this.chart.autoSize)
  {Dimension screen;

   screen=getToolkit().getScreenSize();

   width=Math.max(1, Math.min(width, screen.width ));
   height=Math.max(1, Math.min(height, screen.height));
  } 
  else
  {
   width =Math.max(1, width );
   height=Math.max(1, height);
  } 
 }

 super.setBounds(x, y, width, height);
}

/**
 * Repaints a single cell.
 */
public void repaintCell(int row, int column)
{
 TextMeasure.placeCell(chart, null, row, column, this.dirtyRect);

 drawCellContents(null, dirtyRect, row, column, row, column);
}

/**
 * Paints the whole panel at once, through paintCell, instead of scheduling a repaint.
 */
public void repaint()
{
 paintCell(null, new Rectangle(0, 0, size().width, size().height));
}

/**
 * Repaints a range of cells, clipped to the cells of this panel.
 */
public void repaintRange(int firstRow, int firstColumn, int lastRow, int lastColumn)
{Point p=new Point(0, 0);

 // Clamps the request to this panel's cells: with bounds rows 3 to 10, a request for rows 0 to 20
 // becomes rows 3 to 10.
 synchronized (getLock())
 {
  if (firstRow < this.bounds.startRow)
  {
   firstRow = this.bounds.startRow;
  }

  if (firstColumn < this.bounds.startCol)
  {
   firstColumn = this.bounds.startCol;
  }

  if (lastRow > this.bounds.endRow)
  {
   lastRow = this.bounds.endRow;
  }

  if (lastColumn > this.bounds.endCol)
  {
   lastColumn = this.bounds.endCol;
  }

  // p receives the top-left of the first cell and dirtyRect the rectangle of the last cell.
  chart.locateCell(firstRow, firstColumn, p);
  TextMeasure.placeCell(chart, null, lastRow, lastColumn, this.dirtyRect);
 }

 // Stretches dirtyRect from p to the far edge of the last cell: first cell at x 40 and last at x
 // 100 with width 20 give width 80.
 RectUtil.setRectBounds(dirtyRect, p.x, p.y, dirtyRect.x + dirtyRect.width - p.x, dirtyRect.y + dirtyRect.height - p.y);

 drawCellContents(null, dirtyRect, firstRow, firstColumn, lastRow, lastColumn);
}

/**
 * Paints the cells of range that this panel holds into g at once.
 */
public void paintRange(Graphics g, CellRange range)
{
 // A null range paints the whole panel.
 if (range == null)
 {
  paintCell(g, new Rectangle(0, 0, size().width, size().height));
  return;
 }
 // Intersects the requested range with this panel's cells; an empty intersection paints nothing.
 int firstRow = Math.max(range.startRow, bounds.startRow), lastRow = Math.min(range.endRow, bounds.endRow);
 int firstCol = Math.max(range.startCol, bounds.startCol), lastCol = Math.min(range.endCol, bounds.endCol);
 if (firstRow > lastRow || firstCol > lastCol)
 {
  return;
 }
 Point p = new Point(0, 0);
 chart.locateCell(firstRow, firstCol, p);
 Rectangle last = new Rectangle();
 TextMeasure.placeCell(chart, null, lastRow, lastCol, last);
 drawCellContents(g, new Rectangle(p.x, p.y, last.x + last.width - p.x, last.y + last.height - p.y),
                  firstRow, firstCol, lastRow, lastCol);
}

/**
 * Uses the range passed in, not the field of the same name.
 */
public void repaintBounds(CellRange bounds)
{
 repaintRange(bounds.startRow, bounds.startCol, bounds.endRow, bounds.endCol);
}

/**
 * Paints the cells of this panel that lie in the given area. Rows and columns not fixed by the panel's position are
 * taken from the area.
 */
public void paintCell(Graphics g, Rectangle bounds)
{int      firstRow   = -999, lastRow = -999, firstCol = -999, lastCol = -999;

 // A null area means the whole panel.
 if(bounds==null)
 {
  bounds=new Rectangle(0, 0, size().width, size().height);
 } 

 // Position 0 and any position not listed take all four limits from the area.
 switch(position)
 {
 case 1:  // rowheader/colheader
     firstCol = this.bounds.startCol;
     lastCol  = this.bounds.endCol;
     firstRow = this.bounds.startRow;
     lastRow  = this.bounds.endRow;
     break;

 case 2: // rowheader/datapanel
     firstCol = this.bounds.startCol;
     lastCol  = this.bounds.endCol;
     firstRow=-999;
     lastRow =-999;
     break;

 case 3: // colheader
     firstRow = this.bounds.startRow;
     lastRow  = this.bounds.endRow;
     firstCol =-999;
     lastCol  =-999;
     break;

 case 4: // rowheader
     firstCol=-1;
     lastCol =-1;
     firstRow =-999;
     lastRow  =-999;
     break;

 case 5: // colheader
     firstRow=-1;
     lastRow =-1;
     firstCol=-999;
     lastCol =-999;
     break;

 case 6: // pinned rows
     firstRow = this.bounds.startRow;
     lastRow  = this.bounds.endRow;

     firstCol=-1;
     lastCol =-1;
     break;

 case 7: // pinned cols
     firstCol = this.bounds.startCol;
     lastCol  = this.bounds.endCol;

     firstRow=-1;
     lastRow =-1;
     break;

 } // end switch

 // Converts the panel-local area to chart pixels: area y 0, top offset 200 and marginY 10 give
 // getRowAt(210) as the first row.
 int panelY=bounds.y+getTopOffset() +this.marginY;
 int panelX=bounds.x+getLeftOffset()+this.marginX;

 if(firstRow==-999) { firstRow=this.chart.getRowAt   (panelY                   ); }
 if(lastRow ==-999) { lastRow =this.chart.getRowAt   (panelY+bounds.height     ); }
 if(firstCol==-999) { firstCol=this.chart.getColumnAt(panelX                   ); }
 if(lastCol ==-999) { lastCol =this.chart.getColumnAt(panelX+bounds.width      ); }

 // The cells are painted only when the first is a data cell or a header reference; else the area
 // shows the background alone, so no cell drawn there before stays.
 if(GridView.bothAtLeastZero(firstRow, firstCol) || GridView.isHeaderRef(firstRow, firstCol))
 {
     drawCellContents(g, bounds, firstRow, firstCol, lastRow, lastCol);
 } // end if
 else
 {Graphics pg=(g!=null) ? g : getGraphics();

  if(pg!=null)
  {
   pg.setColor(getBackground());
   pg.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
   if(g==null) { pg.dispose(); }
  }
 }
} // end paintCell

/**
 * Paints the given cell range into the given area, through the off-screen image when buffering is enabled.
 */
private void drawCellContents(Graphics g, Rectangle bounds, int firstRow, int firstCol, int lastRow, int lastCol)
{Dimension dimension=size();

 // A panel with no size returns before any event or paint.
 if(dimension.width <= 0 || dimension.height <= 0)
 {
     return;
 } // end if

 synchronized(getLock())
 {
  boolean doDispose=false;
  Graphics bltd=null;

  RectUtil.setRectBounds(clipArea, bounds.x, bounds.y, bounds.width, bounds.height);

  // Records the range being painted in the chart's shared emptyRange.
  chart.emptyRange.set(firstRow, firstCol, lastRow, lastCol);

  ChartEvent3        startEvent       = null;

  // The start event (type 1) is created only when resize listeners exist; the end event (type 2)
  // is fired only when the start event was created.
  if (this.chart.resizeListeners != null)
  {
   startEvent = new ChartEvent3(chart, 1, bounds, firstRow, firstCol, lastRow, lastCol);
   chart.fireResizeEvent(startEvent);
  } 

  // if it isn't passed an explicit graphics object, create one

  if(g==null)
  {
   doDispose = true;
   g=getGraphics();
   if(g==null) { return; }
  } 

  g.clipRect(bounds.x, bounds.y, bounds.width, bounds.height);

  if(chart.paintEnabled)
  {
   // Recreates the buffer only when it is missing or smaller than the panel; a larger one is
   // reused. If creation fails, cells are drawn straight onto g.
   if((offscreenImage==null) || (offscreenImage.getWidth(null)<dimension.width) || (offscreenImage.getHeight(null)<dimension.height))
   {
    try
    {
     this.offscreenImage=createImage(dimension.width, dimension.height);
    } 
    catch(Throwable e)
    {
     this.offscreenImage=null;
    }
   } 

   // Buffer graphics are clipped to the area like g; if none can be obtained, painting falls back
   // to g.
   if(offscreenImage!=null)
   {
    bltd=offscreenImage.getGraphics();

    this.paintGraphics=bltd;

    if(paintGraphics!=null)
    {
     paintGraphics.clipRect(bounds.x, bounds.y, bounds.width, bounds.height);
    } 
    else
    {
     this.paintGraphics=g;
    } 
   }
   else this.paintGraphics=g;
  }
  else this.paintGraphics=g;

  if((paintGraphics==null))
  {
   return;
  } 

  // Display mode 1 clears the whole panel; other modes clear only the area.
  if(chart.getDisplayMode()==1)
  {
   paintGraphics.setColor(getBackground());
   paintGraphics.fillRect(0, 0, dimension.width, dimension.height);
  } 
  else
  {
   paintGraphics.setColor(getBackground());
   paintGraphics.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
  }

  int fr=firstRow, fc=firstCol, lr=lastRow, lc=lastCol;

  // The data panel is further limited to the visible range: painting rows 0 to 500 with rows 40 to
  // 70 visible draws only rows 40 to 70.
  if(this.position==0)
  {CellRange selectedBounds=this.chart.getVisibleRange();

    fr=Math.max(fr, selectedBounds.startRow);
    fc=Math.max(fc, selectedBounds.startCol);

    lr=Math.min(lr, selectedBounds.endRow);
    lc=Math.min(lc, selectedBounds.endCol);
  } 

  // A failing cell is printed and skipped, so the remaining cells are still drawn.
  for(int row=fr;row<=lr;row++)
  {
   for(int col=fc;col<=lc;col++)
   {
    try
    {
     // A selection with equal corners is drawn as plain cells.
     if(this.selecting && (this.selectedX1!=this.selectedX2 || this.selectedY1!=this.selectedY2))
     {
      CellLayout.paintCell(this.chart, row, col, this.selectedX1, this.selectedY1, this.selectedX2, this.selectedY2);
     }
     else PaintCache.drawItem(this.chart, row, col);
    }
    catch(Exception e) { e.printStackTrace(System.out); }
   }
  }

  // The whole buffer is drawn at 0,0, but g is clipped to the area, so only that area changes on
  // screen.
  if(chart.paintEnabled && bltd!=null)
   {
    g.drawImage(offscreenImage, 0, 0, null);
    bltd.dispose();
   } 

  if (startEvent != null)
  {
   ChartEvent3    endEvent = new ChartEvent3(chart, 2, bounds, firstRow, firstCol, lastRow, lastCol);
   chart.fireResizeEvent(endEvent);
  } 

  // give it a chance to paint other stuff

  super.paint(g);

  // Cleared so that cell painters cannot reach this graphics outside drawCellContents.
  this.paintGraphics = null;

  if(doDispose)
  {
   g.dispose();
  } 
 } // end synchronized
} // end drawCellContents

/**
 * Cell range for a position in a view, or null when that region has no cells. With 2 frozen rows,
 * 1 frozen column, 10 rows and 5 columns: position 0 gives rows 2 to 9 and columns 1 to 4,
 * position 1 rows 0 to 1 and column 0, position 2 rows 2 to 9 and column 0, position 3 rows 0 to 1
 * and columns 1 to 4.
 */
public static CellRange computeBounds(GridView      parent, int positionType)
{
 switch(positionType)
 {
 case 0:
  return(new CellRange(parent.rowCount>0 ? parent.frozenRows   : -999,
                       parent.columnCount>0 ? parent.frozenColumns: -999,
                       parent.rowCount>0 ? parent.rowCount-1   : -999,
                       parent.columnCount>0 ? parent.columnCount-1: -999));
 case 1:
  return(((parent.frozenRows==0) || (parent.frozenColumns==0)) ? null : new CellRange(0, 0, parent.frozenRows-1, parent.frozenColumns-1));
 case 2:
  return(((parent.rowCount==0) || (parent.columnCount==0) || (parent.frozenColumns==0)) ? null : new CellRange(parent.frozenRows, 0, parent.rowCount-1, parent.frozenColumns-1));
 case 3:
  return(((parent.rowCount==0) || (parent.columnCount==0) || (parent.frozenRows==0)) ? null : new CellRange(0, parent.frozenColumns, parent.frozenRows-1, parent.columnCount-1));
 case 4:
  return((parent.getHeaderWidthTotal()==0) ? null : new CellRange(parent.frozenRows, -1, parent.rowCount-1, -1));
 case 5:
  return((parent.getColumnHeaderSpace()==0) ? null : new CellRange(-1, parent.frozenColumns, -1, parent.columnCount-1));
 case 6:
  return(((parent.frozenRows==0) || (parent.getHeaderWidthTotal()==0)) ? null : new CellRange(0, -1, parent.frozenRows-1, -1));
 case 7:
  return(((parent.frozenColumns==0) || (parent.getColumnHeaderSpace()==0)) ? null : new CellRange(-1, 0, -1, parent.frozenColumns-1));
 }

 return(null);
}

/**
 * Indexed by position 0 to 8; an empty region gets a new CellRange instead of null, so every entry
 * is non-null.
 */
public static CellRange[] computeAllBounds(GridView parent)
{
 CellRange[]      r=new CellRange[9];
 CellRange        t=null;

 for(int i=0;i<9;i++)
 {
  t=ChartPanel.computeBounds(parent, i);

  r[i]=(t==null) ? new CellRange() : t;
 }

 return(r);
}

/**
 * cellColor is refreshed only when the position has cells.
 */
public void updateBounds()
{
 this.bounds=ChartPanel.computeBounds(this.chart, this.position);

 if(this.bounds==null)
 {
  this.bounds=new CellRange();
 } 
 else
 {
  this.cellColor=this.chart.getCellBackground(this.bounds.startRow, this.bounds.startCol);
 } 
}

/**
 * Lays out all panels of the view and recomputes their cell ranges.
 */
public static void layoutAll(GridView parent)
{ChartPanel panel=parent.viewport;int    totalWidth;int    totalHeight;ChartPanel columnHeader=null;
 // Frames are first painted in the background colour so that borders at the old places disappear
 // before the panels move.
 if((parent.borderSize>0) && (parent.autoLayout))
 {
  Graphics fg=parent.getGraphics();
  ChartPanel.paintFrame(fg, parent, true);
  if(fg!=null) { fg.dispose(); }
 } 

 // Each area starts at origin Integer.MAX_VALUE with size 0, so placeIn's Math.min takes the
 // smallest x and y placed into it and widths and heights add up from zero.
 RectUtil.setRectBounds(parent.visibleArea, Integer.MAX_VALUE, Integer.MAX_VALUE, 0, 0);
 RectUtil.setRectBounds(parent.drawArea, Integer.MAX_VALUE, Integer.MAX_VALUE, 0, 0);
 RectUtil.setRectBounds(parent.clipArea, Integer.MAX_VALUE, Integer.MAX_VALUE, 0, 0);

 // Sizes start from the viewport's frame and are replaced below only in the listed modes.
 totalWidth=panel.frameWidth;
 totalHeight=panel.frameHeight;

 if((parent.pendingRepaint==1) &&
	(parent.layoutStyle==0) && (parent.columnHeaderMode==0))
 {
  totalHeight=parent.getViewHeight()-parent.getHeaderLeft()-2*parent.borderSize;

  if(parent.hasEditor())
  {
   totalHeight-=parent.getRowHeaderOffset();
  } 
 }

 if((parent.columnsLocked==1) && (parent.headerLayout==0) &&
    (parent.rowHeaderMode==0))
 {
  totalWidth=parent.getViewWidth()-parent.getLeftInset()-2*parent.borderSize;

  if(parent.hasDropDown())
  {
   totalWidth-=parent.getHeaderPaddingTotal();
  }
 }
 panel.placeIn(parent.visibleArea, parent.getLeftInset(), parent.getHeaderLeft(), totalWidth, totalHeight);

 // Each optional region is created when it has cells; otherwise an existing panel for it is hidden
 // but kept in chart.panels.
 if ((parent.frozenColumns > 0) && (parent.frozenRows > 0))
 {
  ChartPanel p = ChartPanel.getOrCreate(parent, 1);

  p.placeIn(parent.visibleArea, parent.getTopInset(),        parent.getHeaderTop(), parent.getFrozenColumnOffset(), parent.getFrozenRowOffset());
 }
 else if ((columnHeader = ChartPanel.findByPosition(parent, 1)) != null)
 {
  columnHeader.hide();
 }

 if ((parent.frozenColumns > 0) && (parent.columnCount > 0))
 {
  ChartPanel p = ChartPanel.getOrCreate(parent, 2);
  int top;

  if (parent.frozenRows > 0)
  {
   top = parent.getHeaderLeft();
  }
  else
  {
   top = parent.getHeaderHeight();
  }

  p.placeIn(parent.visibleArea, parent.getTopInset(),        top, parent.getFrozenColumnOffset(), totalHeight);
 }
 else if ((columnHeader = ChartPanel.findByPosition(parent, 2)) != null)
 {
  columnHeader.hide();
 }

 if ((parent.frozenRows > 0) && (parent.rowCount > 0))
 {
  ChartPanel p = ChartPanel.getOrCreate(parent, 3);
  int left;

  if (parent.frozenColumns > 0)
  {
   left = parent.getLeftInset();
  }
  else
  {
   left = parent.getRowHeaderTotal();
  }

  p.placeIn(parent.visibleArea, left, parent.getHeaderTop(), totalWidth, parent.getFrozenRowOffset());
 }
 else if ((columnHeader = ChartPanel.findByPosition(parent, 3)) != null)
 {
  columnHeader.hide();
 }

 // pinned rows

 if ((parent.getHeaderWidthTotal() > 0) && (parent.frozenRows > 0))
 {
  ChartPanel pinnedRows = ChartPanel.getOrCreate(parent, 6);

  pinnedRows.placeIn(parent.drawArea, parent.getPinnedWidth(), parent.getHeaderTop(), parent.getHeaderWidthTotal(),  parent.getFrozenRowOffset());
 }
 else if ((columnHeader = ChartPanel.findByPosition(parent, 6)) != null)
 {
  columnHeader.hide();
 }

 // pinned row header

 if (parent.getHeaderWidthTotal() > 0)
 {
  ChartPanel p = ChartPanel.getOrCreate(parent, 4);

  p.placeIn(parent.drawArea, parent.getPinnedWidth(), parent.getHeaderLeft(), parent.getHeaderWidthTotal(), totalHeight);
 }
 else if ((columnHeader = ChartPanel.findByPosition(parent, 4)) != null)
 {
  columnHeader.hide();
 }

 // pinned columns

 if ((parent.getColumnHeaderSpace() > 0) && (parent.frozenColumns > 0))
 {
  ChartPanel p = ChartPanel.getOrCreate(parent, 7);

  p.placeIn(parent.clipArea, parent.getTopInset(),
      parent.getFrozenHeightTotal(), parent.getFrozenColumnOffset(), parent.getColumnHeaderSpace());
 }
 else if ((columnHeader = ChartPanel.findByPosition(parent, 7)) != null)
 {
  columnHeader.hide();
 }

 // pinned column header

 if (parent.getColumnHeaderSpace() > 0)
 {
  ChartPanel p = ChartPanel.getOrCreate(parent, 5);

  p.placeIn(parent.clipArea, parent.getLeftInset(), parent.getFrozenHeightTotal(), totalWidth, parent.getColumnHeaderSpace());
 }
 else if ((columnHeader = ChartPanel.findByPosition(parent, 5)) != null)
 {
  columnHeader.hide();
 }

 // Runs on every registered panel, hidden ones included.
 for(int i=0;i<parent.panels.length;i++)
 {
  parent.panels[i].updateBounds();
 } 

 if((parent.borderSize>0) && (parent.autoLayout))
 {
  Graphics fg=parent.getGraphics();
  paintFrame(fg, parent, false);
  if(fg!=null) { fg.dispose(); }
 } 

 if (parent.hasRowProperties())
 {
  CellComponentLayout.arrangeComponents(parent);
 }
} // end layoutAll

/**
 * Draws the border borderSize outside the area on every side: a 100 by 50 area with border 2 gives
 * a frame at x-2, y-2, 104 by 54. With doClear, both edge colours become the background.
 */
private static void paintBorder(Graphics g, GridView parent, Rectangle bounds, boolean doClear)
{Color back=parent.getBackground();
 Color top=back.brighter(), bottom=back.darker();

 if (doClear)
 {
  top = back;
  bottom = back;
 }

 BorderPainter.drawBorder(g, parent.selectionStyle, parent.borderSize, 15,
                                            bounds.x - parent.borderSize, bounds.y - parent.borderSize,
                                            bounds.width + 2 * parent.borderSize, bounds.height + 2 * parent.borderSize,
                                            top, bottom, back);
}

/**
 * Paints the frames around the three panel areas; with doClear they are painted in the background colour.
 */
public static void paintFrame(Graphics g, GridView parent, boolean doClear)
{
 paintBorder(g, parent, parent.visibleArea, doClear);
 paintBorder(g, parent, parent.drawArea, doClear);
 paintBorder(g, parent, parent.clipArea, doClear);
}

/**
 * Offsets the panel by borderSize and gives setBounds at least 1 by 1, but shows the panel only
 * when the requested w and h are positive. Adds the panel to chart.panels if it is missing.
 */
private void placeIn(Rectangle in, int x, int y, int w, int h)
{
 int boundsW=Math.max(1, w);
 int boundsH=Math.max(1, h);

 x+=this.chart.borderSize;
 y+=this.chart.borderSize;

 setBounds(x, y, boundsW, boundsH);

 boolean found=false;

 for(int i=0;i<this.chart.panels.length;i++)
 {
  if(this.chart.panels[i]==this)
  {
   found=true;break;
  } 
 } 

 if(!found)
 {
  this.chart.addPanel(this);
 } 

 show((w>0) && (h>0));

 in.x=Math.min(in.x, x);
 in.y=Math.min(in.y, y);

 // Adds the panel's size to the area: positions 0 and 2 in the visible area give a width of
 // viewport width plus frozen-column width. Positions 5 and 7 set the height instead of adding to
 // it, and 4 and 6 set the width.
 switch(position)
 {
 case 0:
     in.width +=w;
     in.height+=h;break;
 case 2:
     in.width+=w;break;
 case 3:
     in.height+=h;break;
 case 5:
 case 7:
     in.width+=w;
     in.height=h;break;
 case 4:
 case 6:
     in.width=w;
     in.height+=h;
 }
}

/**
 * Shifts an area of the panel. With buffering enabled the copy is done on the off-screen image, which is then drawn
 * to the screen.
 */
public void copyAreaShifted(Graphics g, int top, int left, int w, int h, int diffX, int diffY)
{Graphics gc;

 // Without graphics nothing is copied.
 if(g==null) { return; }

 if(this.chart.paintEnabled && this.offscreenImage!=null)
 {
  gc=g;
  g =offscreenImage.getGraphics();

  g.clipRect(0, 0, size().width, size().height);

  g.copyArea(top, left, w, h, diffX, diffY);

  g.clipRect(top+diffX, left+diffY, w, h);

  gc.drawImage(offscreenImage, 0, 0, null);

  g.dispose();
 }
 else
 {
  g.copyArea(top, left, w, h, diffX, diffY);
 } 
}

/**
 * Passes TAB presses on to the view and swallows CONTROL and ALT presses.
 */
public void processKeyEvent(KeyEvent e)
{
 if((e.getID()==e.KEY_PRESSED) && (e.getKeyCode()==e.VK_TAB ))
 {
  e.consume();

  this.chart.keyPressed(e);

  return;
 } 

 if((e.getID()==e.KEY_PRESSED) &&
    (e.getKeyCode()==e.VK_CONTROL || e.getKeyCode()==e.VK_ALT))
 {
  e.consume();

  return;
 } 

 super.processKeyEvent(e);
}

/**
 * The AWT tree lock, so painting and bounds changes are serialised with validate and with AWT
 * layout.
 */
public Object getLock() { return(getTreeLock()); }

/**
 * Only the position-8 panel exposes its overlay.
 */
public PagePainter getOverlay()
{
 return((this.position==8) ? this.overlay : null);
}

/**
 * Replaces this panel's cell range and paintGraphics with the values passed in; both stay set
 * after the overlay paints.
 */
public void drawOverlay(Graphics g, CellRange range)
{
 if(this.position==8 && this.overlay!=null)
 {
  this.paintGraphics=g;
  this.bounds=range;

  this.overlay.paintRegion(g, range);
 } 
}

/**
 * Repaints only when selecting was off or a corner changed, so repeated identical calls do
 * nothing.
 */
public void setSelection(int startRow, int startColumn, int endRow, int endColumn)
{
 if(!this.selecting || this.selectedX1!=startRow || this.selectedY1!=startColumn || this.selectedX2!=endRow || this.selectedY2!=endColumn)
 {
  this.selecting=true;

  this.selectedX1=startRow;
  this.selectedY1=startColumn;
  this.selectedX2=endRow;
  this.selectedY2=endColumn;

  repaint();
 } 
}

/**
 * Resets the corners to -999 without repainting.
 */
public void clearSelection() { this.selecting=false; this.selectedX1=this.selectedY1=this.selectedX2=this.selectedY2=-999; }
/**
 * Returns true so the panel can take keyboard focus and receive key events.
 */
public boolean isFocusTraversable()
{
    return true;
}

} // end ChartPanel
