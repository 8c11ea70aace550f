package hp.ov.jovgraph.chart;

import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * A container for multiple ChartViews. A ChartViewContainer is used by
 * the ChartManager to keep a set of ChartViews grouped together, and
 * to arrange them.
 */
public final class ChartViewContainer extends Panel
    implements ChartViewListener
{

   /**
    * views mirrors the child components added by addChartView, in the same order.
    */
   public Vector views;
   public String name;

   /**
    * Constructs a new ChartViewContainer.
    * @param name the name to associate with this container.
    */
   public ChartViewContainer(String name) {
      // With no layout manager, doLayout below sets every view's bounds itself.
      setLayout(null); // layout is manually controlled
      this.name = name;
      views = new Vector();
   }

   /**
    * @return the name associated with this ChartViewContainer.
    */
   public String getName() {
      return name;
   }

   /**
    * Adds a ChartView to the container and ensures that its visible.
    * The addition throws the Container into a relayout state.
    * If the ChartView is already in this container, no action
    * is taken.
    */
   public synchronized void addChartView(ChartView view) {
      // A view already held is ignored, so it is never added or listened to twice.
      if (views.indexOf(view) != -1)
         return; // view is already in this container

      // add it
      add(view);
      
      // add it to the list
      views.addElement(view);

      // and listen for events from it
      view.addChartViewListener(this);

      // re-layout the ChartViews
      invalidate();

      // re-paint
      repaint();
   }
      
   /**
    * Removes the ChartView from the container.
    * The container enters the relayout state as a result of this
    * method.
    */
   public synchronized void removeChartView(ChartView view) {
      if (views.indexOf(view) == -1)
         return; // no such view held by the container

      // remove it
      remove(view);
      
      // remove it from the list
      views.removeElement(view);

      // stop listening for events from it
      view.removeChartViewListener(this);

      // re-layout the ChartViews
      invalidate();

      // re-paint
      repaint();
   }

   /**
    * Revalidates the arrangement of the ChartViews held in the container.
    * This method makes a two-step pass through all the ChartViews.
    * In the first step, the grid span of the ChartViews that have
    * assigned positions is determined, while those that do not have
    * positions are identified.
    * In the second step, each ChartView without a position is placed
    * in the first free grid cell, or the smaller grid dimension is
    * extended to make room for it.
    */
   public synchronized void doLayout() {
      // find the span of rows (minRow, maxRow) and
      // columns (minCol, maxCol) that the ChartViews
      // occupy
      int minRow = 1;
      // The span starts at row 1, column 1, so the grid always includes that cell; views placed
      // only at row 3, column 2 still give a 3x2 grid.
      int maxRow = 1;
      int minCol = 1;
      int maxCol = 1;
      ChartView view;
      Vector unpositionedViews = null;
      int i;

      for (i = 0; i < views.size(); i++) {
         view = (ChartView) views.elementAt(i);
         int row = view.getRow();
         int col = view.getColumn();
         // A view with -1 in either its row or its column counts as unplaced.
         if (row != -1 && col != -1) {
            // the view has a position
            // update the span
            if (col < minCol)
               minCol = col;
            if (col > maxCol)
               maxCol = col;
            if (row < minRow)
               minRow = row;
            if (row > maxRow)
               maxRow = row;
         } else {
            // the view needs a position
            if (unpositionedViews == null)
               unpositionedViews = new Vector();
            unpositionedViews.addElement(view);
         }
      }
      // For example, minRow 1 and maxRow 3 give numRows 3.
      int numRows = maxRow - minRow + 1;
      int numCols = maxCol - minCol + 1;
      int j;

      // place all the ones that have no positions
      if (unpositionedViews != null) {
         for (i = 0; i < unpositionedViews.size(); i++) {
            // determine which grid postitions are already filled
            boolean[] filledGrid = new boolean[numRows*numCols];
            // The grid is rebuilt for each unplaced view, because the views placed on earlier
            // passes now hold positions and fill cells.
            for (j = 0; j < views.size(); j++) {
               view = (ChartView) views.elementAt(j);
               int row = view.getRow();
               int col = view.getColumn();
               if (row != -1 && col != -1) {
                  // Cells are row-major; with minRow and minCol at 1 and numCols at 3, row 2,
                  // column 3 maps to index 5.
                  filledGrid[(row-minRow)*numCols + (col-minCol)] = true;
               }
            }
            // find a place to put this view (try to fill any holes in the
            // grid)
            view = (ChartView) unpositionedViews.elementAt(i);
            int targetRow = -1;
            int targetCol = -1;
            // The first free cell in row-major order wins, so holes near the top left are filled
            // first.
            for (j = 0; j < filledGrid.length; j++) {
               if (!filledGrid[j]) {
                  targetRow = minRow + j/numCols;
                  targetCol = minCol + j%numCols;
                  break;
               }
            }
            // When the grid is full, the smaller dimension grows, and a tie grows the columns. A
            // full 2x2 grid puts the next view at row 1, column 3, and the following views fill
            // the rest of that column.
            if (targetRow == -1 || targetCol == -1) {
               // there's no holes to fill.
               // Let's try expand the smallest dimension from the origin
               // to view range
               if (numRows < numCols) {
                  // extend the number of rows
                  targetRow = ++numRows + minRow - 1;
                  targetCol = minCol;
               } else {
                  // extend the number of columns
                  targetCol = ++numCols + minCol - 1;
                  targetRow = minRow;
               }
            }
            // assign the view a position
            view.setPosition(targetRow, targetCol);
         }
      }

      // now we have to layout all the views on the pixel coordinate system
      int cellWidth = getSize().width / numCols;
      // Integer division leaves any remainder pixels unused; numRows and numCols are at least 1.
      int cellHeight = getSize().height / numRows;
      Rectangle bounds;

      for (i = 0; i < views.size(); i++) {
         view = (ChartView) views.elementAt(i);
         int row = view.getRow();
         int col = view.getColumn();
         bounds = new Rectangle();
         // Pixel positions are measured from minRow and minCol, not from 0.
         bounds.x = (col - minCol) * cellWidth;
         bounds.y = (row - minRow) * cellHeight;
         bounds.width = cellWidth;
         bounds.height = cellHeight;
         view.setBounds(bounds);
      }
   }

   // handle updates when a ChartView changes
   public void chartViewEvent(ChartViewEvent cve) {
      // Cursor events only skip the relayout; every other type triggers invalidate and repaint.
      switch (cve.type()) {
      case ChartViewEvent.CURSOR_ON:
      case ChartViewEvent.CURSOR_MOVED:
      case ChartViewEvent.CURSOR_OFF:
         break;
      default:
         // some property of the view changed, reset layout
         invalidate();
         repaint();
      }
   }
}
