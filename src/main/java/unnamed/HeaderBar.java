package unnamed;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays out one cell component per column side by side, taking column sizes, margins and alignments
 * from the CellRenderer in sizes. It also implements GridModel, so it can stand in as its own
 * model when none is set.
 */
public class HeaderBar extends BasePanel implements GridModel {

    public GridModel model;
    public CellRenderer sizes = new CellRenderer(this);

    public int resizeIndex = -999;
    public boolean dragging = false;
    public boolean countFixed = false;
    public boolean layoutEnabled = true;
    public boolean suppressResize = false;

    public CompactVector sharedProperties = new CompactVector(0);

    /**
     * Shared by all instances, so unnamed headers get distinct names such as header0 and header1.
     */
    public static int instanceCount = 0;

    public HeaderBar() {
        this(null, null, null);
    }

    public HeaderBar(String str[], Applet self, String name) {
        super(self, name);
	if(name == null) {
	    setName("header" + instanceCount++);
	}
	setLayout(null);

        // getClass() reports the runtime class, so subclasses of that class do not take this
        // branch.
        if(getClass().getName().equals("unnamed.HeaderBar")) {
            initApplet(self);
        }

	// build any internal headers
        if(str != null) {
            buildHeaders(new CompactVector(str));
        }
    }

    public void configure() {
        super.configure();
        LabelButtonSetup.setupLabelsAndButtons(this);
   }

    // Cells are placed by layout(); layout managers are ignored.
    public final void setLayout(LayoutManager ignore) {}

    // Set the font on this header and its cells, then resize and relayout
    public void setFont(Font f) {
        super.setFont(f);
	// Without a peer, only this component's font changes and the cells are not updated.
	if (!isDisplayable()) {
            return;
        }
	Component c[] = getComponents();
        // Every child is expected to be a GridPanel; any other component type fails the cast.
        for (int i = 0; i < c.length; i++) {
	    ((GridPanel)c[i]).applyFont(f);
	}

	sizes.initSizes();
	resize(BaseComponent2.preferredSizeOf(this).width, size().height);
	layout();
        repaint();
    }


    /**
     * Update the headerbar based on the Bounds and HeaderFormat
     */
    public void setModel(GridModel newModel) {
        // Setting the same model again does nothing. The row and weight arrays may be shorter than
        // the model's column count, and columns past their end keep their current size or width.
        if(model != newModel) {
            model = newModel;
            if(model instanceof BaseComponent2) {
                // Only the model's left and right margins are copied; top and bottom stay zero.
                margins = new Insets(0, ((BaseComponent2)model).getMargins().left, 0,
                                   ((BaseComponent2)model).getMargins().right);
            }
            int heights[] = model.getRowIndexes();
            int widths[] = model.getWeights();

            for (int i = 0; i < model.getColumnCount(); i++) {
                // get column values
                sizes.setAlignment(i, model.getWidthAt(i));
                // get padding values
                sizes.setRightMargin(i, model.getLimit(i));
                sizes.setLeftMargin(i, model.getOffset(i));
                // init height
                if (i < heights.length) {
                    sizes.setSize(i, heights[i]);
                }
                // init width
                if (i < widths.length) {
                    sizes.setWidth(i, widths[i]);
                }
            }
            layout();
            repaint();
        }
    }

    public BaseComponent2[] getCells() {
        Component c[] = getComponents();
        BaseComponent2 bcs[] = new BaseComponent2[c.length];
        for (int i = 0; i < c.length; i++)
            bcs[i] = (BaseComponent2)c[i];
        return bcs;
    }

    public void addObserver(CompactVector str) {
        buildHeaders(str);
    }

    public void buildHeaders(CompactVector cv) {
        removeAll();
	// The count is cleared unless setCapacity fixed it, and each added header then grows it by
	// one.
	if(!countFixed) {
            sizes.setCount(0);
        }
        // don't bother trying to set the sizes during build
        layoutEnabled = false;
        for (int i = 0; cv != null && i < cv.size(); i++) {
            addHeader(cv.elementAt(i));
        }
        // Layout was suppressed while adding, so sizes and layout are brought up to date once
        // here.
        layoutEnabled = true;
        refresh();
        updateLayout();
    }

    public void removeObserver(CompactVector cv) {
        buildRows(cv);
    }

    public void buildRows(CompactVector ic) {
        removeAll();
	if(!countFixed) {
            sizes.setCount(0);
        }
        layoutEnabled = false;
        for (int i = 0; ic != null && i < ic.size(); i++) {
            addRow(ic.elementAt(i));
        }
        layoutEnabled = true;
        refresh();
        updateLayout();
    }

    public GridPanel addHeader(Object item) {
	GridPanel p;
        p = new MouseForwarder(this, item);
 	if(!countFixed) {
	    sizes.setCount(getColumnCount() + 1);
	}
	add(p);
        updateLayout();
	return p;
    }

    /**
     * Rows get every listener registered through addSharedProperty, so rows added later match the
     * earlier ones.
     */
    public ButtonControl addRow(Object item) {
        ButtonControl b = new ButtonCell(this, item);

        // transfer any shared graph listeners
        for (int i = 0; i < sharedProperties.size(); i++) {
	    b.addActionListener((GraphListenerSource)sharedProperties.elementAt(i));
	}
 	if(!countFixed) {
	    sizes.setCount(getColumnCount() + 1);
	}
	add(b);
        updateLayout();
	return b;
    }


    // revalidate this header and its parent after a change
    public void updateLayout() {
	// Does nothing while a build is in progress or before the peer exists.
	if(layoutEnabled && isDisplayable()) {
	    sizes.initSizes();
            invalidate();
            Container parent = getParent();
            // A SingleChildPanel wrapper is skipped so that its own container is revalidated.
            if(parent instanceof SingleChildPanel) {
                parent = parent.getParent();
            }
	    parent.invalidate();
            parent.validate();
	}
    }

    public void addNotify() {
        super.addNotify();
        sizes.initSizes();
    }

    public void layout() {
	int j = 0;

        synchronized(this) {
            j = getColumnCount();
            // check to see if the number of columns was set.
            // If not, set it here.
            if (j == 0 && model != null && !countFixed) {
                // setCapacity sets countFixed itself. The earlier value, always false here because
                // of the check above, is restored so that the count taken from the model stays
                // adjustable.
                boolean fixed = countFixed;
                countFixed = true;
                j = model.getColumnCount();
                setCapacity(j);
                countFixed = fixed;
            }
        }
        Component c[] = getComponents();
	int pos = 0;
        int leftOffset = getLeftOffset();
	for (int i = 0; i < c.length; i++) {
	    GridPanel p = (GridPanel)c[i];
	    // Cells beyond the column count are hidden rather than removed.
	    if (i >= j) {
                p.hide();
                continue;
            }
            // set the offset and limit
            Insets g2 = p.getMargins();
            // Margins exclude the cell's border width, which is added back to the cell width
            // below.
            g2.left = getOffset(i) - p.getBorderWidth();
            g2.right = getLimit(i) - p.getBorderWidth();
	    p.setMargins(g2);

            int step2 = getMargin(i);
            if(i == 0) {
                g2 = p.getMargins();
                // Only the first cell is shifted by the model's start position.
                g2.left += leftOffset;
                p.setMargins(g2);
            }
            p.alignment = getWidthAt(i);
	    // Each cell is one border width wider than its step, so neighbours overlap by the border.
	    // With a margin of 50 and a border of 2, a cell is 52 wide and the next one starts 50
	    // further on.
	    BaseComponent2.reshapeComponent(p, pos, 0, step2 + p.getBorderWidth(), size().height);
            p.show();
	    pos += step2;
        }
    }

    // reinitializes the sizes, resizes and calls layout()
    public void refresh() {
	sizes.initSizes();
	resize(BaseComponent2.preferredSizeOf(this).width, size().height);
	layout();
	repaint();
    }

    // returns the actual height with top and bottom borders.
    public int getPreferredHeight() {
        int prefHeight = 0;
	Component c[] = getComponents();

        for (int i = 0; i < c.length; i++) {
            prefHeight = Math.max(prefHeight, BaseComponent2.preferredSizeOf(c[i]).height);
        }
	return prefHeight + BaseComponent2.insetsOf(this).top + BaseComponent2.insetsOf(this).bottom;
    }

    private int getLeftOffset() {
        int offset = (model != null) ? model.getSegmentStart(0) : 0;
        if(model instanceof Bounded) {
            offset += ((Bounded)model).getStart();
        }
        return offset;

    }

    public int getPreferredWidth() {
        BaseComponent2 comp;
        if((comp = (model instanceof BaseComponent2) ? (BaseComponent2)model : null) == null) {
            return sizes.getTotalWidth();
        }
        // Both sides count the model's border and highlight. For example, a total of 300 with
        // border 1, highlight 2 and no insets gives 306.
        return sizes.getTotalWidth() + 2 * comp.getBorderWidth() + 2 * comp.getHighlightThickness() +
               BaseComponent2.insetsOf(this).left + BaseComponent2.insetsOf(this).right;
    }

    // sets the preferred width after adding all the components
    public Dimension preferredSize() {
        Dimension prefSize = super.preferredSize();
        prefSize.width = getPreferredWidth();

        return prefSize;
    }

    /**
     * Add shared Graphattrs to every ButtonControl.
     */
    public void addSharedProperty(GraphListenerSource o) {
	int i;
	sharedProperties.addUnique(o);
	Component[] c = getComponents();
	for(i = 0; i < c.length; i++) {
	    if(c[i] instanceof ButtonControl) {
		((ButtonControl)c[i]).addActionListener(o);
	    }
	}
    }




    /**
     * A press within 5 pixels of a cell's right edge selects that cell for resizing. A press
     * within 5 pixels of its left edge selects the nearest earlier column of nonzero width.
     * Anywhere else, the selection is cleared.
     */
    public boolean handleMouseDown(Event ev) {

        if(dragging) { return true; }

        BaseComponent2 comp = (BaseComponent2)ev.target;

	resizeIndex = getComponentIndex(comp);

        // When getCount() is 1, no resize is ever started.
        if(getCount() == 1)
            return handleMouseUp(ev);


        // cell2cell drag the branches
        if (ev.x > comp.size().width - 5) {

            comp.setCursorType(10);
            return true;

        } else if (ev.x < 5) {

	    resizeIndex--;
	    while(sizes.getWidth(resizeIndex) == 0 && resizeIndex >= 0) { resizeIndex--; }

	    // When getCount() is 2, a zero-width first column can still be picked by pressing near the
	    // left edge of the first visible cell.
	    if(getCount() == 2 && resizeIndex < 0) {
		if(sizes.getWidth(0) == 0) {
		    resizeIndex = Math.max(0, resizeIndex);
		}
	    }

	    if(resizeIndex >= 0) {
                comp.setCursorType(10);
                return true;
            }
        }
        return handleMouseUp(ev);
    }

    public boolean handleMouseUp(Event ev) {
        if(dragging) { return true; }

	// -999 marks that no column is selected; dragStartX and guideX use the same marker.
	resizeIndex = -999;
	setCursorForAll(0);
        return true;
    }

    public boolean startResize(Event ev) {

        if(resizeIndex == -999 || getCount() == 1) {
            return false;
	}

        dragging = true;
        BaseComponent2 comp = (BaseComponent2)ev.target;
        // Event x is relative to the cell, so adding the cell's location converts it to header
        // coordinates.
        dragStartX = ev.x + comp.location().x;
        drawGuide(false, dragStartX);
        return true;
    }

    public int dragStartX = -999;
    public static int guideX = -999;

    /**
     * Move the guide line while dragging to mark column position.
    */
    public boolean continueResize(Event ev) {
        if(!dragging || getCount() == 1) { return false; }

	Component comp = (Component)ev.target;
	int i = ev.x + comp.location().x;

        // check for minimum size of resizeIndex....20
	if(getCount() == 0) {
	    // When getCount() is 0, the guide stops moving once the column would be narrower than 20
	    // pixels past its start and left offset.
	    if(i - getSegmentStart(resizeIndex) - getOffset(resizeIndex) < 20) {
		return false;
	    }
	}

        // The guide is XOR-drawn, so drawing again at the stored position erases it before the new
        // line is drawn.
        drawGuide(true, 0);
        drawGuide(false, i);
        return true;
    }

    public boolean finishResize(Event ev) {
        if(!dragging) { return false; }
        Component comp = (Component)ev.target;
        drawGuide(true, 0);
        int newSize, currentSize;

	int i = ev.x + comp.location().x - getLeftOffset();

	int res = getCount();
	newSize = 0;

  	if(res == 0) {
            // The new length is the old one plus how far past the next segment's start the pointer
            // was released, and at least 10. For example, length 80, next start 100 and release at
            // 130 with zero left offset give 110.
            newSize = Math.max(10, getSegmentLength(resizeIndex) + i - getSegmentStart(resizeIndex + 1) + getLeftOffset());
	} else if (res == 2) {
	    newSize = i + getLeftOffset() - dragStartX;
	}

        // Without a model, the header resizes its own columns.
        GridModel m = (model != null) ? model : this;

        if(res == 0) {
	    m.setRange(resizeIndex, newSize);
            m.setPadding(resizeIndex, newSize);
        } else if(res == 2) {
            // pass the move on to the neighbouring headers
            int diff = 0, pickup = 0;
            int cumdif = 0;
            // The signed drag distance is spread over several columns. Growing fills each column
            // up to its segment length, moving right. Shrinking takes each column down to 0,
            // moving left. Shrinking by 30 with widths 20 at the pressed column and 40 before it
            // leaves 0 and 30.
            int amount2Move = Math.abs(newSize);
            boolean add = (newSize <= 0) ? false : true;
            int pos = resizeIndex;

            // Stops once the distance is used up or no column is left in the direction of the move.
            while (amount2Move > 0 && pos >= 0 && pos < getColumnCount()) {

                currentSize = getMargin(pos);
                int curSize = getSegmentLength(pos);

                // when growing, stop if this header is already full
                // and the next one is not empty.
                if (add && (currentSize >= curSize) && (pos + 1 >= getColumnCount() || getMargin(pos + 1) != 0)) {
                    break;
                } else if (add && (currentSize + amount2Move) > curSize) {
                    // rectify the case when growing too big for the pad size
                    newSize = curSize;
                    diff = Math.max(0, curSize - currentSize);
                } else if (!add) {
                    // if it has reached 0, it's done.
                    diff = Math.min(getMargin(pos), amount2Move);
                    newSize = getMargin(pos) - diff;
                } else {
                    newSize = currentSize + amount2Move;
                    diff = amount2Move;
                }
                m.setPadding(pos, newSize);
                amount2Move -= diff;
                if(add) {
                    pos++;
                } else {
                    pos--;
                }
            }
        }
        resizeIndex = -999;
	dragging = false;
	setCursorForAll(0);
        return true;
    }

    public boolean mouseExit(Event ev, int i, int j) {
        if(dragging) { return false; }
        resizeIndex = -999;
	dragging = false;
	setCursorForAll(0);
	return true;
    }

    // draws the col pos when moving in flyover.
    public void drawGuide(boolean delete, int newloc) {
        // An erase with no guide drawn yet does nothing. guideX is static, so all header bars
        // share one guide position.
        if(!delete) {
            guideX = newloc;
        } else if (guideX == -999) {
            return;
        }
        int guideX2 = guideX;

        Component comp = locate(guideX2, 0);
        if(comp == null) { return; }
        Graphics g = comp.getGraphics();

        // translate into the coordinates of the component under the line
        g.translate(-comp.location().x, 0);
        g.setXORMode(getBackground());
        g.drawLine(guideX2, 0, guideX2, size().height);
        g.dispose();
    }

    public int getHeightAt(int index) {
	Component c[] = getComponents();
	if(index >= c.length) { return 0; }

	int h = 0, t;

	GridPanel p = (GridPanel)c[index];
        int i[] = (model != null) ? model.getRowIndexes() : new int[0];

        if(model != null) {
            int off = getOffset(index) + getLimit(index);

            h = model.getSegmentLength(index);
            // a set row index keeps the model's size if it exceeds the margins
            if(index < i.length && i[index] != -998) {
                if(h - off > 0) { return h; }
                h = 0;
            }
        }
        // check size...
        Insets g2 = p.getMargins();
        g2.left = getOffset(index);
        g2.right = getLimit(index);
        p.setMargins(g2);
        t = BaseComponent2.preferredSizeOf(p).width - p.getBorderWidth();

        // pass the preferred size on for indexes marked -998
        if(t > h && index < i.length && i[index] == -998 && model.getLayoutInfo() != null) {
            model.getLayoutInfo().setDisplaySize(index, t);
        }
        return Math.max(h, t);

    }

    public int[] getRowIndexes() {
	return sizes.getUserSizes();
    }

    public int getMargin(int index) {
	int st = sizes.getWidth(index);
	// When the model is a BaseComponent2, the first column, and a nonempty last column when
	// getCount() is 2, also count the model's border and this header's inset on that side. The
	// last column also counts the highlight.
	if((index == 0 || index == sizes.getCount() - 1) && model != null) {
	    if(model instanceof BaseComponent2) {
		BaseComponent2 bc = (BaseComponent2)model;
		if(index == 0) {
		    st += bc.getBorderWidth() + BaseComponent2.insetsOf(this).left;
		} else if(st > 0 && getCount() == 2){
		    st += bc.getBorderWidth() + BaseComponent2.insetsOf(this).right + bc.getHighlightThickness();
		}
	    }
	}
	return st;
    }

    public void setRange(int index, int s1) {
	// The change is computed before storing, so the header width can follow it. Inside a
	// SingleChildPanel, the width never drops below the parent's width.
	int diff = s1-sizes.getSize(index);
	sizes.setSize(index, s1);

        // no relayout before being added to a parent
        if(getParent() == null) { return; }

        int prefWidth;
        if(getParent() instanceof SingleChildPanel) {
            prefWidth = Math.max(size().width + diff, getParent().size().width);
        } else {
            prefWidth = BaseComponent2.preferredSizeOf(this).width;
        }
        resize(prefWidth, size().height);
	updateLayout();
        repaint();
    }

    public int getColumnCount() {
	return sizes.count;
    }

    public void setCapacity(int num) {
	// -998 takes the count from the current components and leaves it unfixed; any other value
	// fixes the count. For example, -998 with 3 cells sets 3 columns that later builds may reset.
	int i = (num != -998) ? num : countComponents();
	sizes.setCount(i);
	countFixed = (num != -998);
	sizes.initSizes();
        // allow for some resizing....
        if(!suppressResize) {
        resize(BaseComponent2.preferredSizeOf(this).width, size().height);
	    updateLayout();
        }
    }

    public int[] getColumnIndexes() {
	return sizes.getAlignments();
    }

    public int getWidthAt(int index) {
	return sizes.getAlignment(index);
    }


    public void setValues(int[] a) {
	sizes.setAlignments(a);
	layout();
	repaint();
    }

    // returns the start position of a header or graph
    public int getSegmentStart(int index) {
	return sizes.sumWidths(index) + BaseComponent2.insetsOf(this).left;
    }

    // return the actual "width" of a header or graph
    public int getSegmentLength(int index) {
	return sizes.getSize(index);
    }

    public int getOffset(int index) {
	int i = sizes.getLeftMargin(index);
	return i;
    }

    // adjust the cell with padding amount.
    public void setPadding(int index, int newWidth) {
 	int diff = newWidth - sizes.getWidth(index);
	sizes.setWidth(index, newWidth);

        // no relayout before being added to a parent
        if(getParent() == null) { return; }

        int prefWidth;
        if(getParent() instanceof SingleChildPanel) {
            prefWidth = Math.max(size().width + diff, getParent().size().width);
        } else {
            prefWidth = BaseComponent2.preferredSizeOf(this).width;
        }

        resize(prefWidth, (int)size().height);
	updateLayout();
        repaint();
    }

    public int[] getWeights() {
	return sizes.getWidths();
    }

    public void setStep(int index, int newOffset) {
        int prevSize = getOffset(index);
	sizes.setLeftMargin(index, newOffset);

        // no relayout before being added to a parent or past the last cell
        if(getParent() == null || index >= getColumnCount()) { return; }
        // The header's width changes by the difference between the new and the old offset.
        resize((int)size().width + newOffset - prevSize, (int)size().height);
	updateLayout();
    }

    /**
     * Obtain the right margin in pixels of the given cell.
     *
     * @param index The cell whose right margin is to be retrieved.
     * @return  An <code>int</code> specifying the right margin of
     *     specified cell.
     * @see #setOrigin
     */
    public int getLimit(int index) {
	return sizes.getRightMargin(index);
    }

    public void setOrigin(int index, int newLimit) {
        int prevLimit = getLimit(index);
	sizes.setRightMargin(index, newLimit);

        // no relayout before being added to a parent or past the last cell
        if(getParent() == null || index >= getColumnCount()) { return; }
        resize(size().width + newLimit - prevLimit, size().height);
	updateLayout();
    }

    public int getCount() {
	return sizes.getBaseline();
    }

    public void setMode(int i) {
	sizes.setBaseline(i);
    }

    public CellRenderer getLayoutInfo() {
	return sizes;
    }

}
