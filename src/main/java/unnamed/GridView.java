package unnamed;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A grid drawn through child ChartPanels. Per-cell settings live in KeyedVectors addressed by row
 * and column. Panel input is re-issued in grid coordinates and handed to mouseHandler. Most
 * operations do nothing, or only record state, until the peer exists.
 */
public class GridView extends Panel
    implements Runnable, MouseListener, MouseMotionListener,
               KeyListener {
    public static final String defaultLabel = VersionInfo.getVersionString();
    public HitTester cellMap;
    public PaintScheduler updater;
    public int rowCount = 10;
    public int columnCount = 5;
    public int layoutMode = 0;
    public int scrollOffset = 0;
    public Color lineColor;
    public Color selectionColor;
    public Color highlightColor;
    public int padding = 4;
    public int layoutStyle = 0;
    public int marginWidth;
    public boolean drawGrid = true;
    public boolean paintEnabled = true;
    public int selectionMode = 1;
    public int mode = 0;
    public Color borderColor = Color.black;
    public int selectionStyle = 3;
    public int borderSize;
    public int frozenColumns;
    public int frozenRows;
    public int rowHeaderMode = 0;
    public int columnHeaderMode = 0;
    public DataSet editor;
    public int pendingFlags = 0;
    public int pendingRepaint = 0;
    public int rowHeaderIndent;
    public int columnHeaderIndent = 0;
    public boolean autoSize = false;
    public int unusedCounter = 0;
    public int firstVisibleColumn;
    public int cellPaddingY = 3;
    public int cellPaddingX = 2;
    public int zoomPercent = 100;
    public int displayMode = 0;
    public int headerLayout = 0;
    public int frozenSize;
    public boolean showGrid = true;
    public boolean autoLayout = true;
    public Color[] evenColors;
    public Color[] oddColors;
    public boolean freezeRows = false;
    public boolean interactive = false;
    public Color customForeground;
    public Color customBackground;
    public boolean dirtyFlag = false;
    public boolean focusable = false;
    public boolean wrapSelection = true;
    public int scrollX = 0;
    public int scrollY = 0;
    public int gridLineWidth = 1;
    public boolean drawBorders = true;
    public RowList rowSizes;
    public int firstVisibleRow;
    public boolean ready = false;
    public boolean initialized = false;
    public boolean autoScroll = true;
    public DataSet dropDown;
    public int rowsLocked = 0;
    public int columnsLocked = 0;
    public int headerPadding;
    public int rowPadding = 0;
    /**
     * Where PagePainter puts the row and column labels and the frozen columns and rows on a page:
     * 0 left (or top), else right (or bottom).
     */
    public int rowLabelPlacement = 0;
    public int columnLabelPlacement = 0;
    public int frozenColumnPlacement = 0;
    public int frozenRowPlacement = 0;
    /**
     * -999 marks "no row" or "no column" here and in the other position fields.
     */
    public int lastClickRow = -999;
    public int lastClickColumn = -999;
    public boolean dragging = false;
    public boolean allowResize = true;
    public boolean allowSort = true;
    public boolean allowSelect = true;
    public CompactVector items = new CompactVector();
    public int selectedRow = -999;
    public int selectedColumn = -999;
    public int anchorRow = -999;
    public int anchorColumn = -999;
    public boolean notifyEnabled = true;
    public int pendingFlag;
    public CellEditorController editorManager;
    public MouseDispatcher mouseHandler;
    public ColumnLimits keyHandler;
    public CompactVector frozenItems = new CompactVector();
    public KeyedVector cellAlignmentMap = new KeyedVector(this, 0);
    /**
     * Maps seeded with null get the component's own background, foreground and font in addNotify.
     */
    public KeyedVector cellBackgroundMap = new KeyedVector(this, null);
    public KeyedVector cellBorderMap = new KeyedVector(this, 15);
    public KeyedVector cellRendererMap = new KeyedVector(this, new ColoredBarRenderer(3));
    public KeyedVector cellEditorMap = new KeyedVector(this, null);
    public KeyedVector cellValidatorMap = new KeyedVector(this, null);
    public KeyedVector rowHeightMap = new KeyedVector(this, 1);
    public KeyedVector columnWidthMap = new KeyedVector(this, 10);
    /**
     * These maps are assigned in initDefaults, which the constructor calls. They are null before
     * that point.
     */
    public KeyedVector rowProperties;
    public KeyedVector cellEnabledMap;
    public KeyedVector cellFontMap = new KeyedVector(this, null);
    public KeyedVector cellForegroundMap = new KeyedVector(this, null);
    public KeyedVector cellSpanMap;
    public KeyedVector cellEditableMap = new KeyedVector(this, false);
    public KeyedVector rowOffsetMap = new KeyedVector(this, -999);
    public KeyedVector columnOffsetMap = new KeyedVector(this, -999);
    public KeyedVector cellFlagsMap;
    public KeyedVector cellSelectableMap;
    public KeyedVector cellExtras = new KeyedVector(this, null);
    public ChainNode gridListeners;
    public ChainNode dataListeners;
    public ChainNode sortListeners;
    public ChainNode scrollListeners;
    public ChainNode resizeListeners;
    public ChainNode editListeners;
    public ChainNode focusListeners;
    public ChainNode keyListeners;
    public ChainNode selectListeners;
    public ChainNode changeListeners;
    public ChainNode actionListeners;
    public boolean painting = false;
    public RunLengthArray columnPositions = new RunLengthArray();
    public RunLengthArray rowPositions = new RunLengthArray();
    /**
     * Stays -999 until addNotify measures the headers.
     */
    public int columnHeaderHeight = -999;
    public int rowHeaderWidth = -999;
    public int totalWidth;
    public int totalHeight;
    public int frozenHeight;
    public int frozenWidth;
    public CellStyle cellStyle;
    public ItemRef cellDefaults;
    public Rectangle visibleArea = new Rectangle();
    public Rectangle drawArea = new Rectangle();
    public Rectangle clipArea = new Rectangle();
    public int lastHoverRow = -999;
    public int lastHoverColumn = -999;
    public ChartPanel[] panels = new ChartPanel[0];
    public ChartPanel viewport;
    public int cursorType = -999;
    public boolean firstRowFixed = false;
    public boolean firstColumnFixed = false;
    public CellRange emptyRange = new CellRange();
    public int preferredWidth;
    public int preferredHeight;
    public int lastRow = -999;
    public int lastColumn = -999;
    public boolean needsRepaint = false;
    public boolean needsLayout = false;
    public boolean dirtyLayout = false;
    public boolean fullRepaint = false;
    public boolean needsScroll = false;
    public boolean layoutPending = false;
    public boolean layoutDirty = false;
    public String title;
    public transient Applet applet;
    public transient AppletContext appletContext;
    public Hashtable columnFormats = new Hashtable();
    public Hashtable rowFormats = new Hashtable();
    public int pendingRow = -999;
    public int pendingColumn = -999;

    /** False while the grid itself moves a scrollbar. */
    public boolean scrollEventsEnabled = true;

    public static final String[] modeNames = {
                    "Select", "Sort", "Drag"};
    public static final int[] modeCodes = {0, 1, 2};
    public boolean firstSetBounds = true;

    /**
     * Static, so it is shared by every grid. repaintCell overwrites it on each call, and no caller
     * may keep it or use it from two threads at once.
     */
    public static CellRange sharedRange = new CellRange();

    public boolean useBuffer = false;

    /** Scratch object. */
    public Point scratchPoint = new Point(0, 0);

    /**
     * Helper objects are created before initDefaults, and the selectable map must exist before
     * initialized is computed. setApplet comes last because it may run addNotify and a full
     * layout.
     */
    public GridView() {
        this(null, null);
    }

    public GridView(Applet applet, String title) {
        setLayout(null);
        this.title = title;

        rowSizes = new RowList(this);
        cellMap = new HitTester(this);
        updater = new PaintScheduler(this);
        editorManager = new CellEditorController(this);
        mouseHandler = new MouseDispatcher(this);
        keyHandler = new ColumnLimits(this);
        // Enabling these events makes AWT call the process methods below even when no listener is
        // registered.
        enableEvents(AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK |
                     AWTEvent.MOUSE_MOTION_EVENT_MASK);
        initDefaults();
        // The initial selection is applied only when at least one cell is selectable.
        initialized = cellSelectableMap.containsValue(Boolean.TRUE);
        ready = true;
        layoutMode = 1;
        viewport = ChartPanel.getOrCreate(this, 0);
        editor = new DataSet(this, Scrollbar.HORIZONTAL);
        dropDown = new DataSet(this, Scrollbar.VERTICAL);
        addEditor(editor);
        addEditor(dropDown);

        if (applet != null) {
            setApplet(applet);
        }
    }

    /**
     * Add a new panel to the grid
     *
     * @param cp ChartPanel to add
     */
    public void addPanel(ChartPanel cp) {
        cp.addMouseListener(this);
        cp.addMouseMotionListener(this);
        cp.addKeyListener(this);
        add(cp);
    }

    /**
     * Add the component of the given scroll element to the grid
     *
     * @param editor element whose component is added
     */
    public void addEditor(DataSet editor) {
        add(editor.getComponent());
    }

    /**
     * Also called directly from initializeView, so the peer is created only once. validateState
     * clamps frozen counts before layout uses them.
     */
    public void addNotify() {
        if (!isDisplayable()) {
            super.addNotify();
        }
        validateState();

        // Maps left without a value take the component's background, foreground and font.
        // cellStyle fields are filled only where still null, so explicit settings survive.
        if (cellBackgroundMap.getValue() == null) {
            cellBackgroundMap.setDefault(getBackground());
            if (cellStyle != null && cellStyle.background == null) {
                cellStyle.background = (Color)cellBackgroundMap.getValue();
            }
        }
        if (cellForegroundMap.getValue() == null) {
            cellForegroundMap.setDefault(getForeground());
            if (cellStyle != null && cellStyle.foreground == null) {
                cellStyle.foreground = (Color)cellForegroundMap.getValue();
            }
        }
        if (cellFontMap.getValue() == null) {
            cellFontMap.setDefault(getFont());
            if (cellStyle != null && cellStyle.font == null) {
                cellStyle.font = (Font)cellFontMap.getValue();
            }
        }

        // Header sizes must be measured before layoutCells, which uses them.
        columnHeaderHeight = TableLayout.getPreferredColumnWidth(this,
            -998, 0);
        rowHeaderWidth = TableLayout.getPreferredRowHeight(this,
            -998, 0);
        TableLayout.updateRanges(this, 7, rowCount,
                           columnCount, -998, 0,
                           -998, 0, true);
        if (rowSizes.getCount() > 0) {
            rowSizes.rebuild();
            rowSizes.apply();
        }

        // A cursor set before the panels existed is applied to them now.
        if (cursorType != -999) {
            setCursorType(cursorType);
        }
    }

    /**
     * Begin editing the currently selected cell
     *
     * @param immediate A boolean describing whether the operation should
     *   complete immediately or be queued
     * @return A boolean describing whether the begin succeeded or not
     */
    public boolean beginEdit(boolean immediate) {
        return editorManager.beginEdit(immediate);
    }

    /**
     * Indicates whether the given cell is currently being displayed
     *
     * @param x The row
     * @param y The column
     * @return A boolean describing whether the cell is currently displayed
     */
    public boolean isCellInViewport(int x, int y) {
        return cellMap.isInViewport(x, y);
    }

    /**
     * Indicates whether the given cell is within the row and column limits
     *
     * @param x The row
     * @param y The column
     * @return A boolean describing whether the cell is within the row and column
     *   limits
     */
    public boolean isCellInGrid(int x, int y) {
        return cellMap.isInGrid(x, y);
    }

    public int getColumnWidth(int col) {
        return columnWidth(col);
    }

    /**
     * Get the component making up the current editor for this grid, or null
     * if no editor is currently active
     *
     * @return The component making up the current editor for this grid, or null
     *   if no editor is currently active
     */
    public Component getActiveEditor() {
        return (editorManager.getEditor() == null) ? null :
            editorManager.getEditor().getEditorComponent();
    }

    /**
     * Only recomputed while the cached value lies inside the frozen columns, and only once a peer
     * exists.
     */
    public int getFirstVisibleColumn() {
        if (firstVisibleColumn < frozenColumns) {
            CellRange cr = new CellRange();
            if (fillColumnRange(cr)) {
                firstVisibleColumn = cr.startCol;
            }
        }
        return firstVisibleColumn;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    /**
     * Set the applet for this grid
     *
     * @param applet Applet for this grid
     */
    public void setApplet(Applet applet) {
        // Any exception from getAppletContext leaves the context null, so the view is not
        // initialized here. Initialization needs both a context and a peer; otherwise addNotify
        // does the setup later.
        this.applet = applet;
        appletContext = null;

        if (applet != null) {
            try {
                appletContext = applet.getAppletContext();
            } catch (Exception e) {
            }
        }

        if (appletContext != null && isDisplayable()) {
            initializeView();
        }
    }

    /**
     * Find the location of an edit component in terms of a row and column
     *
     * @param comp The component to search for
     * @param pt The GridPoint to fill in, or null
     * @return The GridPoint found, or null if there are no edit components
     */
    public GridPoint findCellAt(Component comp, GridPoint pt) {
        // With no row properties, pt.row is set to -999 and null is returned.
        if (rowProperties.size() > 0) {
            return CellComponentLayout.findCellOf(this, comp, pt);
        } else {
            if (pt != null) {
                pt.row = -999;
            }
            return null;
        }
    }

    /**
     * Returns the cell's pixel position relative to the visible origin of the panel that shows it.
     * When pt is given it is filled in and null is returned; otherwise a new Point is returned.
     * When no panel holds the cell, pt.x is set to Integer.MAX_VALUE and null is returned.
     */
    public Point locateCell(int x, int y, Point pt) {
        ChartPanel cp = ChartPanel.panelAt(this, x, y);
        if (cp == null) {
            if (pt != null) {
                pt.x = Integer.MAX_VALUE;
            }
            return null;
        } else if (cp.position == 8) {
            return cp.getOverlay().computeOrigin(cp.bounds, x, y, (pt == null) ? new Point(0, 0) : pt);
        } else {
            int newX = 0;
            int newY = 0;

            // Example: the panel starts at column 2 with columnX(2) = 100, and the cell is column
            // 5 with columnX(5) = 250. With marginX 30 this gives newX = 250 - 100 - 30 = 120.
            int baseX = (cp.bounds.startCol >= 0) ? columnX(cp.bounds.startCol) : 0;
            int baseY = (cp.bounds.startRow >= 0) ? rowY(cp.bounds.startRow) : 0;

            // For a header cell only the coordinate along the header is computed; the other one
            // stays 0.
            if (y < 0) { //Header row
                newY = rowY(x) - baseY - cp.marginY;
            } else if (x < 0) { //Header column
                newX = columnX(y) - baseX - cp.marginX;
            } else {
                newX = columnX(y) - baseX - cp.marginX;
                newY = rowY(x) - baseY - cp.marginY;
            }
            if (pt != null) {
                pt.move(newX, newY);
            }
            return (pt == null) ? new Point(newX, newY) : null;
        }
    }

    public int getRowHeight(int row) {
        return rowHeight(row);
    }

    public Vector getItems() {
        return items;
    }

    public void clearItems() {
        setItems(null);
    }

    /**
     * A CompactVector is stored without copying, so the caller's later changes alter the
     * selection. Any other Vector is copied, and null becomes an empty selection. Without a peer
     * the items are only stored; with one, the old items are handed to applyRanges.
     */
    public void setItems(Vector items) {
        CompactVector newItems;

        if (items == null) {
            newItems = new CompactVector();
        } else if (items instanceof CompactVector) {
            newItems = (CompactVector)items;
        } else {
            newItems = new CompactVector(items);
        }

        anchorColumn = -999;
        selectedColumn = -999;
        if (!isDisplayable()) {
            this.items = newItems;
            return;
        }

        CompactVector oldItems = this.items;
        this.items = newItems;
        SelectionRanges.applySelectionMode(this);
        SelectionRanges.applyRanges(this, oldItems);
    }

    /**
     * Replaces the whole selection with this single range.
     */
    public void setSelectedRange(CellRange ref) {
        Vector vect = new CompactVector();
        vect.addElement(ref);
        setItems(vect);
    }

    /**
     * The same storing rules as setItems apply. Sizes are rebuilt only with a peer, but the update
     * flags are always recorded.
     */
    public void setRowItems(Vector rows) {
        if (rows == null) {
            rowSizes.items = new CompactVector();
        } else if (rows instanceof CompactVector) {
            rowSizes.items = (CompactVector)rows;
        } else {
            rowSizes.items = new CompactVector(rows);
        }

        if (isDisplayable()) {
            rowSizes.rebuild();
            rowSizes.apply();
        }
        scheduleUpdate(3194880);
    }

    /**
     * Only recomputed while the cached value lies inside the frozen rows, and only once a peer
     * exists.
     */
    public int getFirstVisibleRow() {
        if (firstVisibleRow < frozenRows) {
            CellRange cr = new CellRange();
            if (fillRowRange(cr)) {
                firstVisibleRow = cr.startRow;
            }
        }
        return firstVisibleRow;
    }

    /**
     * A method that returns true if both coordinates are &gt;= 0
     *
     * @param x the row coordinate
     * @param y the column coordinate
     * @return true if both specified coordinates are &gt;= 0
     */
    public static final boolean bothAtLeastZero(int x, int y) {
        return (x >= 0 && y >= 0);
    }

    /**
     * Indicate whether a certain cell is part of the row header
     *
     * @param x an integer indicating the row to be checked
     * @param y an integer indicating the column to be checked
     * @return true if the specified position is within the row header
     */
    public static final boolean isRowHeaderRef(int x, int y) {
        return (GridView.isHeaderRef(x, y) && x == -1);
    }

    /**
     * Override the isFocusTraversable method to return false
     * @return false
     */
    public boolean isFocusTraversable() {
        return false;
    }

    /**
     * Indicate whether a certain cell is within the headers
     *
     * @param x an integer indicating the row to be checked
     * @param y an integer indicating the column to be checked
     * @return true if the specified position is within the headers
     */
    public static final boolean isHeaderRef(int x, int y) {
        // True only when exactly one index is -1 and the other is zero or more. (-1, 3) is true,
        // while (-1, -1) and (-1, -998) are false.
        if (x == -1) {
            if (y < 0) {
                return false;
            }
            return true;
        }
        if (y == -1) {
            if (x < 0) {
                return false;
            }
            return true;
        }

        return false;
    }

    /**
     * Indicate whether a certain cell is part of the column header
     *
     * @param x an integer indicating the row to be checked
     * @param y an integer indicating the column to be checked
     * @return true if the specified position is a column header reference
     */
    public static final boolean isColumnHeaderRef(int x, int y) {
        return (GridView.isHeaderRef(x, y) && y == -1);
    }

    /**
     * Determine whether a cell lies in the current selection
     *
     * @param x an integer indicating the row to be checked
     * @param y an integer indicating the column to be checked
     * @return true if the cell is selected
     */
    public boolean isCellSelected(int x, int y) {
        if (items.size() == 0) {
            return false;
        }
        // Header cells count as selected only while wrapSelection is true.
        if (isHeaderRef(x, y) && !wrapSelection) {
            return false;
        }
        return SelectionRanges.containsPoint(this, x, y);
    }

    /**
     * Indicates whether or not the cell at the given row/column is currently
     * being displayed. A cell covered by another cell's span is not displayed.
     *
     * @param x The row of the cell to check
     * @param y The column of the cell to check
     * @return A boolean describing whether the cell is displayed or not
     */
    public boolean isCellDisplayed(int x, int y) {
        if (!isDisplayable()) {
            return false;
        }
        if (!isCellDrawable(x, y)) {
            return false;
        }

        // A cell covered by a span is displayed only if it is the span's anchor cell. -999 from
        // findSpan means the cell is in no span.
        if (rowSizes.spans.size() > 0) {
            GridPoint gp = new GridPoint();
            if (rowSizes.findSpan(x, y, gp) != -999) {
                if (x != gp.row || y != gp.col) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Indicates whether or not the cell at the given row/column is currently
     * at least partially visible.
     *
     * @param x The row of the cell to check
     * @param y The column of the cell to check
     * @return A boolean describing whether the cell is visible or not
     */
    public boolean isCellVisible(int x, int y) {
        return (isRowVisible(x) && isColumnVisible(y));
    }

    /**
     * When layout cannot run now, both flags are set so setAutoLayout can schedule the work later.
     */
    public synchronized void layout() {
        if (autoLayout && isDisplayable()) {
            GridLayout2.layoutGrid(this);
        } else {
            layoutDirty = true;
            layoutPending = true;
        }
    }

    /**
     * Frozen counts are clamped to one less than the row or column count, for example 12 frozen
     * rows in 10 rows becomes 9. A nonzero first visible row or column is clamped to the grid and
     * then marked fixed, so it is not replaced by the viewport's value below.
     */
    public void validateState() {
        if (frozenRows > 0 && frozenRows >= rowCount) {
            System.out.println("Too many frozen rows: " + frozenRows);
            frozenRows = rowCount - 1;
        }
        if (frozenColumns > 0 && frozenColumns >= columnCount) {
            System.out.println("Too many frozen columns: " + frozenColumns);
            frozenColumns = columnCount - 1;
        }

        if (firstVisibleRow != 0) {
            firstVisibleRow = Math.max(0,
                                       Math.min(firstVisibleRow, rowCount - 1));
            if (firstVisibleRow != 0) {
                firstRowFixed = true;
            }
        }
        if (firstVisibleColumn != 0) {

            firstVisibleColumn = Math.max(0,
                                          Math.min(firstVisibleColumn,
                columnCount - 1));
            if (firstVisibleColumn != 0) {
                firstColumnFixed = true;
            }
        }

        // One range can serve both calls because the column fill writes only column fields and the
        // row fill writes only row fields. Without a peer both calls fail and the values are kept.
        CellRange cr = new CellRange();
        if (!firstColumnFixed && fillColumnRange(cr)) {
            firstVisibleColumn = cr.startCol;
        }
        if (!firstRowFixed && fillRowRange(cr)) {
            firstVisibleRow = cr.startRow;
        }
    }

    /**
     * Scroll so that the given column is visible.
     *
     * @param x Column
     * @return true if successful
     */
    public boolean scrollToColumn(int x) {
        // Returns false without a peer, or when the column is outside the viewport panel's bounds.
        // Frozen columns and zoomPercent 0 count as success without scrolling. Out-of-range
        // indexes are clamped to the last column first.
        if (!isDisplayable()) {
            return false;
        }
        if (x < frozenColumns || zoomPercent == 0) {
            return true;
        }

        x = Math.max(0, Math.min(x, columnCount - 1));
        if (!viewport.bounds.containsColumn(x)) {
            return false;
        }

        int newPos = getColumnScrollPos(x);
        if (newPos == -999) {
            return true;
        }
        if (newPos >= 0 && newPos <= totalWidth &&
            viewport.marginX != newPos) {
            // With autoLayout on, horizontal scrolling goes through the editor DataSet and
            // vertical scrolling through dropDown. With it off, the margin is set directly and the
            // change waits for layout.
            if (autoLayout) {
                scrollEventsEnabled = false;
                editor.setValue(newPos);
                scrollEventsEnabled = true;
            } else {
                layoutPending = true;
                viewport.marginX = newPos;
            }
        }
        return true;
    }

    /**
     * Returns the new horizontal margin, or -999 when the column is already visible enough.
     * "space" is how much of the column may stay hidden: zoomPercent 100 allows none, and 80
     * allows 20% of the width.
     */
    public int getColumnScrollPos(int x) {
        double space = columnWidth(x) *
            (double)(100 - zoomPercent) / 100.0d;
        int viewportX = columnX(x) - viewport.getLeftOffset();

        double newPos = 0d;

        if (viewportX < viewport.marginX) {
            newPos = Math.min(viewport.marginX,
                              viewportX + space);
        } else if (viewportX + columnWidth(x) > viewport.size().width +
                   viewport.marginX) {
            // Example: width 100 and zoomPercent 80 give space 20. With viewport width 300,
            // marginX 0 and viewportX 250, offset = 250 + 100 - 300 = 50. Since 250 - 50 is not
            // left of the margin and 50 > 20, newPos = 0 + 50 - 20 = 30.
            int offset = viewportX + columnWidth(x) -
                (viewport.size().width +
                 viewport.marginX);
            // If scrolling by the overflow would push the column's left edge out of view, the
            // column is aligned to the left edge instead.
            if (viewportX - offset < viewport.marginX) {
                newPos = viewportX;
            } else if (offset > space) {
                newPos = viewport.marginX + offset - space;
            } else {
                return -999;
            }
        } else {
            return -999;
        }

        return (int)newPos;
    }

    /**
     * Scroll so that the given row is visible.
     *
     * @param y Row
     * @return true if successful
     */
    public boolean scrollToRow(int y) {
        // Same rules as scrollToColumn, using dropDown and marginY.
        if (!isDisplayable()) {
            return false;
        }
        if (y < frozenRows || zoomPercent == 0) {
            return true;
        }

        y = Math.max(0, Math.min(y, rowCount - 1));
        if (!viewport.bounds.containsRow(y)) {
            return false;
        }

        int newPos = getRowScrollPos(y);
        if (newPos == -999) {
            return true;
        }
        if (newPos >= 0 && newPos <= totalHeight &&
            viewport.marginY != newPos) {
            if (autoLayout) {
                scrollEventsEnabled = false;
                dropDown.setValue(newPos);
                scrollEventsEnabled = true;
            } else {
                layoutPending = true;
                viewport.marginY = newPos;
            }
        }
        return true;
    }

    /**
     * Same calculation as getColumnScrollPos, applied to rows and the vertical margin.
     */
    public int getRowScrollPos(int y) {
        double space = rowHeight(y) * (double)(100 - zoomPercent) / 100.0d;
        int viewportY = rowY(y) - viewport.getTopOffset();

        double newPos = 0d;

        if (viewportY < viewport.marginY) {
            newPos = Math.min(viewport.marginY,
                              viewportY + space);
        } else if (viewportY + rowHeight(y) > viewport.size().height +
                   viewport.marginY) {
            int offset = viewportY + rowHeight(y) -
                (viewport.size().height +
                 viewport.marginY);
            if (viewportY - offset < viewport.marginY) {
                newPos = viewportY;
            } else if (offset > space) {
                newPos = viewport.marginY + offset - space;
            } else {
                return -999;
            }
        } else {
            return -999;
        }

        return (int)newPos;
    }

    /**
     * Scroll so that the given cell is visible.
     *
     * @param x Row, or -1 / -998 if only the column should be scrolled to.
     * @param y Column, or -1 / -998 if only the row should be scrolled to.
     * @return true if successful
     */
    public boolean scrollToCell(int x, int y) {
        // The row is scrolled first, and the column is not attempted when the row fails.
        if (!isDisplayable()) {
            return false;
        }
        if (x == -1 || x == -998) {
            return scrollToColumn(y);
        }
        if (y == -1 || y == -998) {
            return scrollToRow(x);
        }

        if (!scrollToRow(x)) {
            return false;
        }
        return scrollToColumn(y);
    }

    public synchronized Dimension getMinimumSize() {
        return getPreferredSize();
    }

    /**
     * Prints the grid with paintEnabled temporarily switched off.
     *
     * @param g the Graphics context in which to print.
     */
    public void printAll(Graphics g)
    {
        boolean oldPaintEnabled = paintEnabled;
        paintEnabled = false;

        super.printAll(g);

        paintEnabled = oldPaintEnabled;
    }

    /**
     * Layout runs first so the preferred size reflects current positions, and the result is never
     * smaller than 1 by 1.
     */
    public synchronized Dimension getPreferredSize() {
        layout();
        TableLayout.computePreferredSize(this, true, true);
        return new Dimension(Math.max(1, preferredWidth),
                             Math.max(1, preferredHeight));
    }

    /**
     * Unchanged bounds return early and avoid a relayout, and negative sizes are ignored. Unless
     * autoSize is set, the size is clamped to between 1 and the screen size; for example, a width
     * of 5000 on a 1920-pixel screen becomes 1920.
     */
    public void setBounds(int x, int y, int width, int height) {
        synchronized (getTreeLock()) {
            if (x == location().x && y == location().y &&
                width == size().width &&
                height == size().height) {
                return;
            }
        }

        if (width < 0 || height < 0) {
            return;
        }

        if (!autoSize) { //Limit the size to the screen
            Dimension screenSize = getToolkit().getScreenSize();
            width = Math.max(1, Math.min(width, screenSize.width));
            height = Math.max(1, Math.min(height, screenSize.height));
        } else {
            width = Math.max(1, width);
            height = Math.max(1, height);
        }
        super.setBounds(x, y, width, height);

        // Layout is redone right away so the panels match the new size.
        invalidate();
        validate();

        // The initial selection is tried only on the first call that gets past the checks above.
        // firstSetBounds is cleared even when the selection is not applied.
        if (firstSetBounds && autoLayout && initialized && rowCount > 0 &&
            columnCount > 0 &&
            lastHoverRow != -996) {
            InitialSelection.apply(this, (items.size() == 0 && scrollY != 0));
        }
        firstSetBounds = false;
    }

    /**
     * The type must be a valid predefined cursor, since Cursor.getPredefinedCursor throws
     * otherwise. This is why addNotify skips the -999 unset value. It applies only to panels
     * present now; addNotify reapplies it later.
     */
    public void setCursorType(int type) {
        cursorType = type;
        for (int i = 0; i < panels.length; i++) {
            panels[i].setCursor(Cursor.getPredefinedCursor(type));
        }
    }

    /**
     * Indicates whether the cell at the given row and column is locked or not
     *
     * @param x The row
     * @param y The column
     * @return A boolean describing whether the cell is locked or not
     */
    public boolean isCellLocked(int x, int y) {
        return cellMap.isLocked(x, y);
    }

    /**
     * Without a peer nothing is validated. validateTree runs under the tree lock, as AWT requires.
     */
    public void validate() {
        if (isValid() || !isDisplayable()) {
            return;
        }
        synchronized (getTreeLock()) {
            validateTree();
        }
    }

    /**
     * Get the alignment status of the given cell
     *
     * @param x The row to query
     * @param y The column to query
     * @return An integer describing the alignment status
     */
    public int getCellAlignment(int x, int y) {
        // While cellStyle is non-null its kind is returned for every cell and the per-cell map is
        // ignored. It is non-null from initDefaults until a per-cell setter clears it.
        return (cellStyle != null) ? cellStyle.kind :
            cellAlignmentMap.getInt(x, y);
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    /**
     * Get the background color for the given cell
     *
     * @param x The row to query
     * @param y The column to query
     * @return The background color for the cell at the given row and column
     */
    public Color getCellBackground(int x, int y) {

        // A non-null cellStyle background overrides every per-cell entry. setCellBackground or
        // setCellForeground on any single cell sets cellStyle to null, and from then on the maps
        // decide.
        if (cellStyle != null && cellStyle.background != null) {
            return cellStyle.background;
        }

        Object bkg = cellBackgroundMap.get(x, y);
        return (bkg instanceof Color) ? (Color)bkg : resolveColor(bkg, x, y, true);
    }

    public void setBackground(Color color) {
        if (cellStyle != null) {
            cellStyle.background = color;
        }
        cellBackgroundMap.setDefault(color);
        super.setBackground(color);
    }

    /**
     * Set the background color for the given cell
     *
     * @param x The row of the cell to modify
     * @param y The column of the cell to modify
     * @param bkg The new background color for the cell
     */
    public void setCellBackground(int x, int y, Color bkg) {
        // The address (-998, -998) is the grid-wide setting and keeps cellStyle in step with it.
        // Any other address drops cellStyle for good, because only initDefaults creates it, so
        // every cell then reads from the maps.
        if (x == -998 && y == -998) {
            if (cellStyle != null) {
                cellStyle.background = bkg;
            }
        } else {
            cellStyle = null;
        }
        cellBackgroundMap.putValue(x, y, bkg);
        setUpdateFlags(65536, x, y);
    }

    /**
     * Get the border settings for the given cell
     *
     * @param x The row to query
     * @param y The column to query
     * @return An integer indicating the border settings for the cell at the
     *   given row and column
     */
    public int getCellBorder(int x, int y) {
        return (cellDefaults != null) ? cellDefaults.index :
            cellBorderMap.getInt(x, y);
    }

    /**
     * Set the border settings for a given cell
     *
     * @param x The row of the cell to modify
     * @param y The column of the cell to modify
     * @param borders An integer indicating the new border settings
     */
    public void setCellBorder(int x, int y, int borders) {
        // Same rule as the color setters, applied to cellDefaults: the grid-wide address updates
        // it, and any single-cell address discards it so getCellBorder and getCellRenderer fall
        // back to the maps.
        if (x == -998 && y == -998) {
            if (cellDefaults != null) {
                cellDefaults.index = borders;
            }
        } else {
            cellDefaults = null;
        }
        cellBorderMap.putInt(x, y, borders);
        setUpdateFlags(65536, x, y);
    }

    /**
     * Get the specific cell renderer for the given cell
     *
     * @param x The row to query
     * @param y The column to query
     * @return The specific cell renderer for the given cell
     */
    public CandleRenderer getCellRenderer(int x, int y) {
        // While cellDefaults exists, its renderer is returned for every cell.
        if (cellDefaults != null) {
            return cellDefaults.owner;
        }
        Object renderer = cellRendererMap.get(x, y);
        // An entry that is not a CandleRenderer yields a new ColoredBarRenderer(0) on every call.
        // Callers must not compare the result by identity.
        return (renderer instanceof CandleRenderer) ?
            (CandleRenderer)renderer : new ColoredBarRenderer(0);
    }

    public void setCellRenderer(int x, int y, CandleRenderer renderer) {
        if (x == -998 && y == -998) {
            if (cellDefaults != null) {
                cellDefaults.owner = renderer;
            }
        } else {
            cellDefaults = null;
        }
        cellRendererMap.putValue(x, y, renderer);
        setUpdateFlags(65536, x, y);
    }

    public int getGridLineWidth() {
        return gridLineWidth;
    }

    public GridCellEditor getCellEditor(int x, int y) {
        return (GridCellEditor)cellEditorMap.get(x, y);
    }

    public ItemPainter getCellValidator(int x, int y) {
        return (ItemPainter)cellValidatorMap.get(x, y);
    }

    /**
     * Get the height setting for the given row
     *
     * @param x The row to query
     * @return The height setting for the given row
     */
    public int getRowHeightSetting(int x) {
        // A whole-row setting is stored under column -998; getColumnWidthSetting uses row -998 the
        // same way.
        return rowHeightMap.getInt(x, -998);
    }

    /**
     * Get the width setting for the given column
     *
     * @param y The column to query
     * @return The width setting for the given column
     */
    public int getColumnWidthSetting(int y) {
        return columnWidthMap.getInt(-998, y);
    }

    /**
     * Set the width for the given column
     *
     * @param y The column to modify
     * @param width The new width for the column
     */
    public void setColumnWidth(int y, int width) {
        // The setting is stored even without a peer, but nothing is scheduled then. A single
        // column, y >= 0, is re-measured at once. -1 and other negative addresses only change the
        // flags sent.
        columnWidthMap.putInt(-998, y, width);
        if (!isDisplayable()) {
            return;
        }

        int flags = 262272;
        if (y == -1) {
            flags |= 0x200000;
        } else if (y >= 0) {
            TableLayout.fillColumnRanges(this, -998, 0,
                               y, y, null);
            flags |= 0x2000;
        } else {
            flags |= 0x208000;
        }
        scheduleUpdate(flags);
    }

    public void setDrawGrid(boolean drawGrid) {
        this.drawGrid = drawGrid;

        scheduleUpdate(802944);
    }

    /**
     * Returns the edit component at a specific cell.
     *
     * @param x The row wherein to look for the cell
     * @param y The column wherein to look for the cell
     * @return The edit component at the specified cell.
     */
    public Component getCellComponent(int x, int y) {
        // Returns null when there are no row properties.
        return (rowProperties.size() > 0) ?
            CellComponentLayout.getComponentAt(this, x, y, true) : null;
    }

    /**
     * Set edit component at specified cell location.
     *
     * @param x The row of the cell
     * @param y The column of the cell
     * @param comp The edit component for the specified cell
     */
    public void setCellComponent(int x, int y, Component comp) {
        CellComponentLayout.setComponentAt(this, x, y, comp);
    }

    /**
     * Get the associated HitTester
     *
     * @return The associated HitTester
     */
    public HitTester getCellMap() {
        return cellMap;
    }

    public void setPaintEnabled(boolean paintEnabled) {
        this.paintEnabled = paintEnabled;
    }

    /**
     * Indicates whether the given cell is enabled or not
     *
     * @param x The row of the cell to check
     * @param y The column of the cell to check
     * @return true if the cell is enabled
     */
    public boolean isCellEnabled(int x, int y) {
        return cellEnabledMap.getBoolean(x, y);
    }

    /**
     * Set the enabled status for the given cell
     *
     * @param x The row of the cell to modify
     * @param y The column of the cell to modify
     * @param enabled A boolean with the new enabled status for the cell
     */
    public void setCellEnabled(int x, int y, boolean enabled) {
        cellEnabledMap.putBoolean(x, y, enabled);
    }

    public Color getBorderColor() {
        return borderColor;
    }

    /**
     * Get the font for the given cell
     *
     * @param x The row to query
     * @param y The column to query
     * @return The font for the given cell
     */
    public Font getCellFont(int x, int y) {

        return (cellStyle != null && cellStyle.font != null) ? cellStyle.font :
            (Font)cellFontMap.get(x, y);
    }

    /**
     * Get the foreground color for the given cell
     *
     * @param x The row of the cell to query
     * @param y The column of the cell to query
     * @return The foreground color for the given cell
     */
    public Color getCellForeground(int x, int y) {

        if (cellStyle != null && cellStyle.foreground != null) {
            return cellStyle.foreground;
        }

        Object fg = cellForegroundMap.get(x, y);
        return (fg instanceof Color) ? (Color)fg : resolveColor(fg, x, y, false);
    }

    public void setForeground(Color color) {
        if (cellStyle != null) {
            cellStyle.foreground = color;
        }
        cellForegroundMap.setDefault(color);
        super.setForeground(color);
    }

    /**
     * Set the foreground color for the given cell
     *
     * @param x The row of the cell to modify
     * @param y The column of the cell to modify
     * @param fg The new foreground color for the cell
     */
    public void setCellForeground(int x, int y, Color fg) {
        if (x == -998 && y == -998) {
            if (cellStyle != null) {
                cellStyle.foreground = fg;
            }
        } else {
            cellStyle = null;
        }
        cellForegroundMap.putValue(x, y, fg);
        setUpdateFlags(65536, x, y);
    }

    /**
     * Set the style of the selection frame.
     */
    public void setSelectionStyle(int mode) {
        //Erase the current frame
        if (isDisplayable()) {
            if (autoLayout && borderSize > 0) {
                Graphics g = getGraphics();
                try {
                    ChartPanel.paintFrame(g, this, true);
                } finally {
                    if (g != null) {
                        g.dispose();
                    }
                }
            }
        }

        selectionStyle = mode;

        scheduleUpdate(524288);
    }

    /**
     * Sets the first row and column shown; a negative index leaves that one as it is.
     */
    public void setOrigin(int row, int col) {
        if (row >= 0) {
            firstVisibleRow = row;
        }
        if (col >= 0) {
            firstVisibleColumn = col;
        }
        scheduleUpdate(524416);
    }

    public void setCellEditable(int x, int y, boolean editable) {
        cellEditableMap.putBoolean(x, y, editable);
    }

    public void setFrozenColumns(int frozenColumns) {
        this.frozenColumns = frozenColumns;
        validateState();
        scheduleUpdate(3194880);
    }

    public void setPadding(int padding) {
        this.padding = padding;
        scheduleUpdate(524416);
    }

    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * Sets how the headers are laid out (headerLayout).
     */
    public void setHeaderStyle(int style) {
        headerLayout = style;
        scheduleUpdate(524416);
    }

    public int getRowHeaderMode() {
        return rowHeaderMode;
    }

    public int getFrozenColumns() {
        return frozenColumns;
    }

    public int getColumnHeaderMode() {
        return columnHeaderMode;
    }

    public int getFrozenRows() {
        return frozenRows;
    }

    public DataSet getEditor() {
        return editor;
    }

    public void setColumnHeaderIndent(int columnHeaderIndent) {
        this.columnHeaderIndent = columnHeaderIndent;

        scheduleUpdate(524416);
    }

    public void setRowHeaderIndent(int rowHeaderIndent) {
        this.rowHeaderIndent = rowHeaderIndent;

        scheduleUpdate(524416);
    }

    public final int getHorizontalPadding() {
        return cellPaddingX + gridLineWidth;
    }

    public final int getVerticalPadding() {
        return cellPaddingY + gridLineWidth;
    }

    public int getCellPaddingX() {
        return cellPaddingX;
    }

    public int getCellPaddingY() {
        return cellPaddingY;
    }

    /**
     * Get the cell span for the given cell
     *
     * @param x The row to query
     * @param y The column to query
     * @return An integer describing the span of the given cell
     */
    public int getCellSpan(int x, int y) {
        return cellSpanMap.getInt(x, y);
    }

    public int getDisplayMode() {
        return displayMode;
    }

    /**
     * Set the display mode indicator of this grid
     *
     * @param mode An integer indicating the display mode of this grid
     */
    public void setDisplayMode(int mode) {
        // Only mode 1 freezes; every other value unfreezes.
        displayMode = mode;

        if (displayMode == 1) {
            enableFreeze();
        } else {
            disableFreeze();
        }
    }

    public void enableFreeze() {
        // Unfreezing first means both paths start from the same state. Making every cell
        // unselectable can also stop an active edit through setCellSelectable.
        disableFreeze();

        rowsLocked = 1;
        pendingFlags = 1;
        columnsLocked = 1;
        pendingRepaint = 1;
        freezeRows = true;
        scrollY = 1;
        // gridLineWidth feeds the padding getters, so it changes every header size and position.
        gridLineWidth = 0;
        setCellSelectable(-998, -998, false);

        scheduleUpdate(524288);
    }

    public void disableFreeze() {
        rowsLocked = 0;
        pendingFlags = 0;
        columnsLocked = 0;
        pendingRepaint = 0;
        freezeRows = false;
        scrollY = 0;
        scrollY = 0;
        gridLineWidth = 1;
        setCellSelectable(-998, -998, true);

        scheduleUpdate(524288);
    }

    /**
     * Indicates whether the given cell is editable or not
     *
     * @param x The row of the cell to check
     * @param y The column of the cell to check
     * @return true if the cell is editable
     */
    public boolean isCellEditable(int x, int y) {
        return cellEditableMap.getBoolean(x, y);
    }

    public int getRowOffsetSetting(int x) {
        return rowOffsetMap.getInt(x, -998);
    }

    /**
     * Unlike setColumnWidth, this continues without a peer when useBuffer is set. A single row is
     * re-measured after its flags are chosen.
     */
    public void setRowOffsetSetting(int x, int offset) {
        rowOffsetMap.putInt(x, -998, offset);
        if (!useBuffer && !isDisplayable()) {
            return;
        }

        int flags = 262272;
        if (x == -1) {
            flags |= 0x4000;
        } else if (x >= 0) {
            flags |= 0x1000;
            TableLayout.fillRowRanges(this, x, x,
                               -998, 0, null);
        } else {
            flags |= 0x104000;
        }
        scheduleUpdate(flags);
    }

    public int getColumnOffsetSetting(int y) {
        return columnOffsetMap.getInt(-998, y);
    }

    public void setColumnOffsetSetting(int y, int offset) {
        columnOffsetMap.putInt(-998, y, offset);
        if (!useBuffer && !isDisplayable()) {
            return;
        }

        int flags = 262272;
        if (y == -1) {
            flags |= 0x200000;
        } else if (y >= 0) {
            flags |= 0x2000;
            TableLayout.fillColumnRanges(this, -998, 0,
                               y, y, null);
        } else {
            flags |= 0x208000;
        }
        scheduleUpdate(flags);
    }

    public boolean isAutoLayout() {
        return autoLayout;
    }

    /**
     * Set the auto-layout status of this grid
     *
     * @param autoLayout A boolean indicating whether the auto-layout status of this
     *   grid should be enabled or disabled
     */
    public void setAutoLayout(boolean autoLayout) {
        // Switching on with work pending schedules it. Switching off schedules nothing, and the
        // pending flags are not cleared here.
        this.autoLayout = autoLayout;
        if (this.autoLayout && (layoutPending || layoutDirty)) {
            scheduleUpdate(64);
        }
    }

    public boolean isInteractive() {
        return interactive;
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;

        scheduleUpdate(2883712);
    }

    public Color getEffectiveForeground() {
        return (customForeground != null) ? customForeground : getForeground();
    }

    public int getScrollX() {
        return scrollX;
    }

    /**
     * Get the flags that have been set for the given cell
     *
     * @param x The row of the cell to query
     * @param y The column of the cell to query
     * @return The flags that have been set for the given cell
     */
    public int getCellFlags(int x, int y) {
        return cellFlagsMap.getInt(x, y);
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isCellSelectable(int x, int y) {
        return cellSelectableMap.getBoolean(x, y);
    }

    /**
     * Set the selectable status of a given cell
     *
     * @param x The row of the cell to check
     * @param y The column of the cell to check
     * @param selectable Boolean with new status for cell
     */
    public void setCellSelectable(int x, int y, boolean selectable) {
        cellSelectableMap.putBoolean(x, y, selectable);
        // initialized tracks whether any cell is still selectable. If the hovered cell stops being
        // selectable, editing stops and the hover is cleared.
        initialized = cellSelectableMap.containsValue(Boolean.TRUE);

        if (isDisplayable() && lastHoverRow != -999 &&
            !isCellSelectable(lastHoverRow, lastHoverColumn)) {
            editorManager.stopEdit();
            lastHoverRow = -999;
            lastHoverColumn = -999;
        }
    }

    public DataSet getDropDown() {
        return dropDown;
    }

    public void setRowPadding(int rowPadding) {
        this.rowPadding = rowPadding;

        scheduleUpdate(524416);
    }

    public void setHeaderPadding(int headerPadding) {
        this.headerPadding = headerPadding;

        scheduleUpdate(524416);
    }

    public void processMouseEvent(MouseEvent e) {

        // Registered listeners run first and can consume the event; only unconsumed events reach
        // mouseHandler.
        super.processMouseEvent(e);
        if (e.isConsumed()) {
            return;
        }

        MouseListener l = mouseHandler;
        switch (e.getID()) {
            case MouseEvent.MOUSE_CLICKED:
                l.mouseClicked(e);
                break;

            case MouseEvent.MOUSE_PRESSED:
                l.mousePressed(e);
                break;

            case MouseEvent.MOUSE_RELEASED:
                l.mouseReleased(e);
                break;

            case MouseEvent.MOUSE_ENTERED:
                l.mouseEntered(e);
                break;

            case MouseEvent.MOUSE_EXITED:
                l.mouseExited(e);
                break;

        }
    }

    public void processMouseMotionEvent(MouseEvent e) {

        super.processMouseMotionEvent(e);
        if (e.isConsumed()) {
            return;
        }

        MouseMotionListener l = mouseHandler;
        switch (e.getID()) {
            case MouseEvent.MOUSE_DRAGGED:
                l.mouseDragged(e);
                break;

            case MouseEvent.MOUSE_MOVED:
                l.mouseMoved(e);
                break;
        }
    }

    public void processKeyEvent(KeyEvent e) {
        // Tab presses are consumed before registered key listeners and focus handling see them,
        // but they still reach mouseHandler.
        if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_TAB) {
            e.consume();
        } else {
            super.processKeyEvent(e);
            if (e.isConsumed()) {
                return;
            }
        }

        KeyListener l = mouseHandler;
        switch (e.getID()) {
            case KeyEvent.KEY_PRESSED:
                l.keyPressed(e);
                break;

            case KeyEvent.KEY_RELEASED:
                l.keyReleased(e);
                break;

            case KeyEvent.KEY_TYPED:
                l.keyTyped(e);
                break;
        }
    }

    /**
     * The event is shifted by the source component's location, so the source must be a direct
     * child of this grid, as addPanel makes it. Example: a panel at (40, 20) and an event at (5,
     * 7) give (45, 27). Consuming the new event leaves the original unconsumed.
     */
    public void dispatchMouseEvent(MouseEvent e) {
        Point pt = e.getComponent().getLocation();
        processEvent(new MouseEvent(this,
                                    e.getID(),
                                    e.getWhen(),
                                    e.getModifiers(),
                                    e.getX() + pt.x,
                                    e.getY() + pt.y,
                                    e.getClickCount(),
                                    e.isPopupTrigger()));
    }

    public void dispatchKeyEvent(KeyEvent e) {
        processEvent(new KeyEvent(this,
                                  e.getID(),
                                  e.getWhen(),
                                  e.getModifiers(),
                                  e.getKeyCode(),
                                  e.getKeyChar()));
    }

    /**
     * Panel events arrive here through addPanel and are re-issued on the grid itself.
     */
    public void mouseDragged(MouseEvent e) {
        dispatchMouseEvent(e);
    }

    public void mouseMoved(MouseEvent e) {
        dispatchMouseEvent(e);
    }

    public void mousePressed(MouseEvent e) {
        dispatchMouseEvent(e);
    }

    public void mouseReleased(MouseEvent e) {
        dispatchMouseEvent(e);
    }

    public void mouseClicked(MouseEvent e) {
        dispatchMouseEvent(e);
    }

    public void mouseEntered(MouseEvent e) {
        dispatchMouseEvent(e);
    }

    public void mouseExited(MouseEvent e) {
        dispatchMouseEvent(e);
    }

    public void keyPressed(KeyEvent e) {
        dispatchKeyEvent(e);
    }

    public void keyReleased(KeyEvent e) {
        dispatchKeyEvent(e);
    }

    public void keyTyped(KeyEvent e) {
        dispatchKeyEvent(e);
    }

    public synchronized void addSelectListener(SelectionListener2 listener) {
        selectListeners = ChainNode.prepend(selectListeners, listener);
    }

    public void fireGridEvent(LabelEvent e) {
        LabelListener l;
        Enumeration en = ChainNode.elements(gridListeners);
        while (en.hasMoreElements()) {
            l = (LabelListener)en.nextElement();
            l.labelChanged(e);
        }
    }

    public void fireDataEvent(LayoutEvent e) {
        ValueListener2 l;
        Enumeration en = ChainNode.elements(dataListeners);
        while (en.hasMoreElements()) {
            l = (ValueListener2)en.nextElement();
            l.onValue(e);
        }
    }

    public void fireSortEvent(ComponentChangeEvent e) {
        ChartEventListener3 l;
        Enumeration en = ChainNode.elements(sortListeners);
        while (en.hasMoreElements()) {
            l = (ChartEventListener3)en.nextElement();
            l.onEvent(e);
        }
    }

    /**
     * Only type codes 1 and 2 are delivered; the other fire methods that switch on a code also
     * drop unlisted values silently.
     */
    public void fireScrollEvent(GridEvent e) {
        GridEventListener l;
        Enumeration en = ChainNode.elements(scrollListeners);
        while (en.hasMoreElements()) {
            l = (GridEventListener)en.nextElement();
            switch (e.getType()) {
                case 1:
                    l.adjustmentChanged(e);
                    break;
                case 2:
                    l.adjustmentTracked(e);
                    break;
            }
        }
    }

    public void fireResizeEvent(ChartEvent3 e) {
        ColumnChangeListener l;
        Enumeration en = ChainNode.elements(resizeListeners);
        while (en.hasMoreElements()) {
            l = (ColumnChangeListener)en.nextElement();
            switch (e.getType()) {
                case 1:
                    l.onColumnAdded(e);
                    break;
                case 2:
                    l.onColumnRemoved(e);
                    break;
            }
        }
    }

    public void fireEditEvent(PaintEvent e) {
        RowChangeListener l;
        Enumeration en = ChainNode.elements(editListeners);
        while (en.hasMoreElements()) {
            l = (RowChangeListener)en.nextElement();
            switch (e.getExtent()) {
                case 1:
                    l.onRowAdded(e);
                    break;
                case 2:
                    l.onRowRemoved(e);
                    break;
                case 3:
                    l.onRowChanged(e);
                    break;
            }
        }
    }

    public void fireFocusEvent(DataEvent e) {
        DataListener l;
        Enumeration en = ChainNode.elements(focusListeners);
        while (en.hasMoreElements()) {
            l = (DataListener)en.nextElement();
            switch (e.getType()) {
                case 1:
                    l.pointAdded(e);
                    break;
                case 2:
                    l.pointRemoved(e);
                    break;
            }
        }
    }

    public void fireKeyEvent(DataEvent2 e) {
        CellsListener l;
        Enumeration en = ChainNode.elements(keyListeners);
        while (en.hasMoreElements()) {
            l = (CellsListener)en.nextElement();
            switch (e.getIndex()) {
                case 1:
                    l.cellsAdded(e);
                    break;
                case 2:
                    l.cellsRemoved(e);
                    break;
            }
        }
    }

    public void fireSelectEvent(ValueEvent3 e) {
        SelectionListener2 l;
        Enumeration en = ChainNode.elements(selectListeners);
        while (en.hasMoreElements()) {
            l = (SelectionListener2)en.nextElement();
            switch (e.getCount()) {
                case 1:
                    l.selectBegin(e);
                    break;
                case 2:
                    l.selectEnd(e);
                    break;
            }
        }
    }

    public void fireChangeEvent(ReorderEvent e) {
        ChartEventListener2 l;
        Enumeration en = ChainNode.elements(changeListeners);
        while (en.hasMoreElements()) {
            l = (ChartEventListener2)en.nextElement();
            l.onChartEvent(e);
        }
    }

    public void fireActionEvent(ValueEvent2 e) {
        ValueListener l;
        Enumeration en = ChainNode.elements(actionListeners);
        while (en.hasMoreElements()) {
            l = (ValueListener)en.nextElement();
            l.valueChanged(e);
        }
    }

    public CellFormat getRowFormat(int x) {
        Integer key = new Integer(CellFormat.keyFor(x));
        // The formats table is public and may be set to null, which yields null here.
        if (rowFormats == null) {
            return null;
        }
        return (CellFormat)rowFormats.get(key);
    }

    public CellFormat getColumnFormat(int x) {
        Integer key = new Integer(CellFormat.keyFor(x));
        if (columnFormats == null) {
            return null;
        }
        return (CellFormat)columnFormats.get(key);
    }

    public synchronized void paint(Graphics g) {
        if (borderSize > 0 && autoLayout) {
            ChartPanel.paintFrame(g, this, false);
        }
        super.paint(g);
    }

    /**
     * The shared range is reused here, so it is only valid for the duration of this call.
     */
    public void repaintCell(int x, int y) {
        repaintRange(sharedRange.setCell(x, y));
    }

    /**
     * Repaint the cells of the given range, or all panels if the range is null
     */
    public void repaintRange(CellRange range) {
        // Nothing happens without a peer or while hidden. Without autoLayout the request is only
        // recorded. Both ends of the range are inclusive, and each cell is looked up in its own
        // panel.
        if (!isDisplayable() || !isShowing()) {
            return;
        }
        if (!autoLayout) {
            layoutPending = true;
            return;
        }
        if (range == null) {
            for (int i = 0; i < panels.length; i++) {
                panels[i].repaint();
            }
        } else {
            for (int row = range.startRow; row <= range.endRow; row++) {
                for (int col = range.startCol; col <= range.endCol; col++) {
                    ChartPanel cp = ChartPanel.panelAt(this, row, col);
                    if (cp != null) {
                        cp.repaintCell(row, col);
                    }
                }
            }
        }
        super.repaint();
    }

    /**
     * Every repaint of the grid fans out to all panels through repaintRange(null). This is why
     * repaintRange ends with super.repaint() rather than repaint(), which would call back into
     * this method.
     */
    public void repaint() {
        repaintRange((CellRange)null);
    }

    public boolean usesBuffer() {
        return useBuffer;
    }

    /**
     * With the buffer, the range is painted into g at once through panel 8; otherwise a repaint is
     * queued.
     */
    public void paintCells(Graphics g, CellRange range) {
        if (useBuffer) {
            ChartPanel.findByPosition(this, 8).paintRange(g, range);
            return;
        }
        repaintRange(range);
    }

    /**
     * Background uses evenColors and foreground uses oddColors. With no array set, the component's
     * own color is returned. Otherwise the stored value must be an Integer: -995 picks the row
     * index, and any other value picks the column index.
     */
    private Color resolveColor(Object val, int x, int y, boolean isBackground) {
        Color[] arr = (isBackground) ? evenColors : oddColors;
        if (arr == null) {
            return (isBackground) ? getBackground() : getForeground();
        }
        int ndx = ((Integer)val).intValue();
        ndx = (ndx == -995) ? x : y;
        // The index is wrapped into the array, negative values included. With length 3: 4 gives 1,
        // -1 gives (3 - 1) % 3 = 2, and -3 gives (3 - 0) % 3 = 0.
        ndx = (ndx < 0) ? (arr.length - (-ndx * 1) % arr.length) % arr.length :
            ndx % arr.length;
        return arr[ndx];
    }

    /**
     * addNotify is called directly and is guarded against creating the peer twice. The grid is
     * laid out here even when autoLayout is off.
     */
    private void initializeView() {
        addNotify();
        GridLayout2.layoutGrid(this);

        if (initialized) {
            InitialSelection.apply(this, true);
        }
        repaint();
    }

    /**
     * Below -1 the height is 0. The header row, -1, adds the horizontal padding on both sides:
     * header 20, cellPaddingX 2 and line width 1 give 20 + 3 * 2 = 26.
     */
    public final int rowHeight(int x) {
        if (x < -1) {
            return 0;
        }
        if (x == -1) {
            return columnHeaderHeight + getHorizontalPadding() * 2;
        }

        return (rowCount > 0) ? rowPositions.valueAt(x) : 0;
    }

    /**
     * The header column, -1, adds the vertical padding on both sides: width 40, cellPaddingY 3 and
     * line width 1 give 40 + 4 * 2 = 48.
     */
    public final int columnWidth(int y) {
        if (y < -1) {
            return 0;
        }
        if (y == -1) {
            return rowHeaderWidth + getVerticalPadding() * 2;
        }

        return (columnCount > 0) ? columnPositions.valueAt(y) : 0;
    }

    public final int getPinnedHeight() {
        return (rowCount > 0 && rowHeaderWidth > 0) ?
            frozenSize + 2 * borderSize : 0;
    }

    public final int getHeaderHeight() {
        return (layoutStyle == 0) ? getColumnHeaderSpace() +
            getRowHeaderSpace() : 0;
    }

    public final int getColumnHeaderSpace() {
        return (columnCount > 0 && columnHeaderHeight > 0) ?
            columnHeaderHeight + getHorizontalPadding() * 2 : 0;
    }

    public final int getRowHeaderSpace() {
        int pad = 0;

        if (columnCount != 0 && columnHeaderHeight != 0) {
            return pad + marginWidth + 2 * borderSize;
        }
        return pad;
    }

    /**
     * The header row's top is 0 unless headerLayout is 2.
     */
    public final int rowY(int x) {
        return (x == -1) ?
            getFrozenHeightTotal() : rowPositions.startAt(x);
    }

    public final int columnX(int y) {
        return (y == -1) ?
            getPinnedWidth() : columnPositions.startAt(y);
    }

    public final int getFrozenHeightTotal() {
        return (headerLayout == 2) ?
            getFrozenColumnOffset() + frozenHeight + frozenSize + 2 * borderSize :
            0;
    }

    public final int getPinnedWidth() {
        return (layoutStyle == 6) ?
            getFrozenRowOffset() + frozenWidth + marginWidth + 2 * borderSize :
            0;
    }

    public final int getHeaderWidthTotal() {
        return (rowCount > 0 && rowHeaderWidth > 0) ?
            rowHeaderWidth + getVerticalPadding() * 2 : 0;
    }

    public final int getRowHeaderTotal() {
        return (headerLayout == 0) ? getHeaderWidthTotal() + getPinnedHeight() :
            0;
    }

    public final int getLeftInset() {
        return (getRowHeaderTotal()
                + ( (rowHeaderMode == 0) ? getFrozenColumnOffset() : 0));
    }

    public final int getTopInset() {
        if (rowHeaderMode == 0) {
            return getRowHeaderTotal();
        } else {
            return getRowHeaderTotal() + frozenHeight;
        }
    }

    public final int getFrozenColumnOffset() {
        return (columnCount > 0) ? columnPositions.startAt(frozenColumns) : 0;
    }

    public final int getFrozenRowOffset() {
        return (rowCount > 0) ? rowPositions.startAt(frozenRows) : 0;
    }

    public final int getHeaderTop() {
        return (columnHeaderMode == 0) ?
            getHeaderHeight() :
            getHeaderHeight() + frozenWidth;
    }

    public final int getHeaderLeft() {
        return getHeaderHeight() +
            ( (columnHeaderMode == 0) ? getFrozenRowOffset() : 0);
    }

    public final int getViewHeight() {
        return (!autoSize) ? size().height :
            getColumnHeaderSpace() + getFrozenRowOffset() +
            totalHeight;
    }

    public final int getViewWidth() {
        return (!autoSize) ? size().width :
            getHeaderWidthTotal() + getFrozenColumnOffset() +
            totalWidth;
    }

    /**
     * The position comes back through scratchPoint, so concurrent calls overwrite each other. If
     * no panel holds the cell, x becomes Integer.MAX_VALUE and y keeps the previous call's value.
     */
    public final void getCellBounds(int x, int y, Rectangle bounds) {
        locateCell(x, y, scratchPoint);
        RectUtil.setRectBounds(bounds,
                               scratchPoint.x, scratchPoint.y,
                               columnWidth(y), rowHeight(x));
    }

    /**
     * Get the range of rows and columns currently visible in the viewport,
     * or null if the GridView is not ready
     */
    public CellRange getVisibleRange() {
        // Returns null without a peer. Row ends are saved before the same range is filled with
        // columns.
        if (!isDisplayable()) {
            return null;
        }
        CellRange cr = new CellRange();
        if (!fillRowRange(cr)) {
            return null;
        }
        int startRow = cr.startRow;
        int endRow = cr.endRow;
        if (!fillColumnRange(cr)) {
            return null;
        }
        return cr.set(startRow, cr.startCol,
                         endRow, cr.endCol);

    }

    /**
     * Fill in a cell range with the first and last column that are visible;
     * returns false if the GridView is not ready
     */
    public boolean fillColumnRange(CellRange cr) {
        if (!isDisplayable()) {
            return false;
        }

        // The visible pixel span runs from the origin plus the scroll margin up to frameWidth - 1
        // beyond it. Example: origin 0, margin 120 and frameWidth 300 cover pixels 120 to 419.
        int x = viewport.getLeftOffset() + viewport.marginX;

        cr.startCol = getColumnAt(x);
        cr.endCol = getColumnAt(x + viewport.frameWidth - 1);
        return true;
    }

    /**
     * Fill in a cell range with the first and last row that are visible;
     * returns false if the GridView is not ready
     */
    public boolean fillRowRange(CellRange cr) {
        if (!isDisplayable()) {
            return false;
        }

        int y = viewport.getTopOffset() + viewport.marginY;

        cr.startRow = getRowAt(y);
        cr.endRow = getRowAt(y + viewport.frameHeight - 1);
        return true;
    }

    /**
     * Indicate whether this component has row properties
     *
     * @return true if this component has row properties
     */
    public boolean hasRowProperties() {
        if (rowProperties.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Indicate whether this component has an active editor scroll element
     *
     * @return true if the editor element is active
     */
    public boolean hasEditor() {
        return (editor != null && editor.isActive()) ? true : false;
    }

    /**
     * Tell whether the current cell editor's component is visible
     *
     * @return true if the editor's edit component is visible
     */
    public boolean isEditorVisible() {
        GridCellEditor activeEditor = editorManager.getEditor();
        if (activeEditor != null) {
            return activeEditor.getEditorComponent() == null ? false :
                activeEditor.getEditorComponent().isVisible();
        } else {
            return false;
        }
    }

    /**
     * Indicate whether this component has an active drop down
     *
     * @return true if this component has an active drop down
     */
    public boolean hasDropDown() {
        return (dropDown != null && dropDown.isActive()) ? true : false;
    }

    /**
     * Gets the total indent in pixels used for the row headers.
     *
     * @return An integer describing the total indent in pixels used for the row
     *   headers
     */
    public int getRowHeaderOffset() {
        return 16 + rowHeaderIndent;
    }

    /**
     * Integer.MIN_VALUE maps to the first column and Integer.MAX_VALUE to the last. -999, returned
     * when there is no peer, no column or a negative position, passes through unchanged.
     */
    public int getColumnAt(int x) {
       int column = findColumnAt(x);
       return (column == Integer.MIN_VALUE ? 0 :
               (column == Integer.MAX_VALUE ? columnCount - 1 : column));
    }

    /**
     * Find the column at a certain position
     *
     * @param x The position from which to return the column
     * @return An integer indicating the column at the given position
     */
    public int findColumnAt(int x) {
        // Resetting firstVisibleColumn to 0 before calling fillColumnRange matters. That call
        // reaches back into this method through getColumnAt, and with the value at 0 and
        // columnCount nonzero the nested call skips this block instead of recursing again. The
        // cached value is then passed to findRunIndex as the starting index.
        if (!isDisplayable()) {
            return -999;
        }

        if (columnCount == 0 || x < 0) {
            return -999;
        } else {
            if (firstVisibleColumn == -999 || firstVisibleColumn >= columnCount) {
                firstVisibleColumn = 0;
                CellRange cr = new CellRange();
                if (fillColumnRange(cr)) {
                    firstVisibleColumn = cr.startCol;
                }
            }
            return columnPositions.findRunIndex(x, firstVisibleColumn);
        }
    }

    /**
     * Indicates whether or not the column at the given index is currently
     * at least partially visible.
     *
     * @param y The column to check
     * @return A boolean describing whether the column is visible or not
     */
    public boolean isColumnVisible(int y) {
        if (!isDisplayable()) {
            return false;
        }
        if (y == -1) {
            return (columnHeaderHeight > 0 && columnWidth(y) > 0);
        }
        if (y < 0 || y >= columnCount || columnWidth(y) <= 0) {
            return false;
        }

        ChartPanel cp = ChartPanel.findByPosition(this, 2);
        // Columns held by the frozen panel count as visible regardless of scrolling.
        if (cp != null && cp.bounds.containsColumn(y)) {
            return true;
        }

        if (!viewport.bounds.containsColumn(y)) {
            return false;
        }

        int x = columnX(y) - viewport.getLeftOffset();
        // The overlap test is strict, so a column ending exactly at the left margin, or starting
        // exactly at the right edge, is not visible.
        if (x + columnWidth(y) > viewport.marginX &&
            x < viewport.frameWidth + viewport.marginX) {
            return true;
        }

        return false;
    }

    public int getRowAt(int y) {
       int row = findRowAt(y);
       return (row == Integer.MIN_VALUE ? 0 :
               (row == Integer.MAX_VALUE ? rowCount - 1 : row));
    }

    /**
     * The parameter is a pixel position even though it is named x. Resetting firstVisibleRow to 0
     * before fillRowRange keeps the nested call through getRowAt from entering this block again.
     */
    public int findRowAt(int x) {
        if (!isDisplayable()) {
            return -999;
        }
        if (rowCount == 0 || x < 0) {
            return -999;
        } else {
            if (firstVisibleRow == -999 || firstVisibleRow >= rowCount) {
                firstVisibleRow = 0;
                CellRange cr = new CellRange();
                if (fillRowRange(cr)) {
                    firstVisibleRow = cr.startRow;
                }
            }
            return rowPositions.findRunIndex(x, firstVisibleRow);
        }
    }

    /**
     * Indicates whether or not the row at the given index is currently
     * at least partially visible.
     *
     * @param x The row to check
     * @return A boolean describing whether the row is visible or not
     */
    public boolean isRowVisible(int x) {
        if (!isDisplayable()) {
            return false;
        }
        if (x == -1) {
            return (rowHeaderWidth > 0 && rowHeight(x) > 0);
        }

        if (x < 0 || x >= rowCount || rowHeight(x) <= 0) {
            return false;
        }

        ChartPanel cp = ChartPanel.findByPosition(this, 3);
        // Rows held by the frozen panel count as visible regardless of scrolling.
        if (cp != null && cp.bounds.containsRow(x)) {
            return true;
        }

        if (!viewport.bounds.containsRow(x)) {
            return false;
        }

        int y = rowY(x) - viewport.getTopOffset();
        if (y + rowHeight(x) > viewport.marginY &&
            y < viewport.frameHeight + viewport.marginY) {
            return true;
        }

        return false;
    }

    /**
     * Indicates whether or not the cell at the given row/column can be drawn:
     * it must have a positive height and width and be selectable.
     *
     * @param x The row of the cell to check
     * @param y The column of the cell to check
     * @return A boolean describing whether the cell can be drawn
     */
    public boolean isCellDrawable(int x, int y) {
        // Negative indexes, header cells included, are never drawable. The selectable map entry
        // must be a Boolean or the cast fails.
        return bothAtLeastZero(x, y) &&
            getRowHeight(x) > 0 && getColumnWidth(y) > 0
            &&
            ( (Boolean)cellSelectableMap.get(x, y)).equals(
            Boolean.TRUE);
    }

    public void run() {
    }

    /**
     * Request an update of the grid with the given flags.
     */
    public void scheduleUpdate(int flags) {
        setUpdateFlags(flags, 0, 0);
    }

    /**
     * Request an update of the grid with the given flags for the given cell.
     *
     * @param flags kind of update
     * @param row Row of the updated cell
     * @param col Column of the updated cell
     */
    public void setUpdateFlags(int flags, int row, int col) {
        // Only the latest flags are kept, replacing any earlier value rather than combining with
        // it. They are forwarded only with a peer and while notifyEnabled is true. scheduleUpdate
        // passes cell (0, 0).
        pendingFlag = flags;
        if (isDisplayable() && notifyEnabled) {
            updater.schedule(flags, row, col);
        }
    }

    /**
     * Replaces any maps built earlier, cellEditableMap included. The cellStyle and cellDefaults
     * created here make the getters bypass the maps until a single-cell setter clears them.
     */
    public void initDefaults() {
        rowProperties = new KeyedVector(this);
        cellEnabledMap = new KeyedVector(this, true);
        cellSpanMap = new KeyedVector(this, Integer.MAX_VALUE);
        cellEditableMap = new KeyedVector(this, false);
        cellFlagsMap = new KeyedVector(this, 0);
        cellSelectableMap = new KeyedVector(this, true);

        cellStyle = new CellStyle(0, null, null, null);
        cellDefaults = new ItemRef(new ColoredBarRenderer(3), 15);
    }

    /**
     * Gets the total indent in pixels used for the column headers.
     *
     * @return An integer describing the total indent in pixels used for the
     *   column headers
     */
    public int getHeaderPaddingTotal() {
        return 16 + headerPadding;
    }
}
