/*
 * Draws a row of labelled tabs above or below a bordered content area, and shows one child
 * component inside that area. Tab labels and enabled flags live in two parallel vectors indexed by
 * tab number. paint walks these vectors, draws each tab that fits, and stores a hit polygon for
 * each tab in tabShapes at the same index; the mouse listener tests those polygons to pick a tab.
 * Selecting, relabelling and enabling a tab fire a vetoable change before the state changes and a
 * property change after it. Two scroll buttons move scrollOffset when not all tabs fit, and layout
 * places the content component inside the border.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.io.Serializable;
import java.util.Vector;

public
abstract
class TabPanel
  extends Panel {
  /**
   * -1 means no tab is selected; addTab selects the first enabled tab added while it is -1.
   */
  public int currentTab = -1;
  /**
   * While true, refresh skips repaint, so batched updates end with a single repaint.
   */
  public transient boolean suspended = false;
  /**
   * Parallel to labels after each paint: tabs that are scrolled off or don't fit hold blankShape,
   * so an index here is a tab number.
   */
  public Vector tabShapes;
  /**
   * Number of leading tabs skipped when painting; the scroll buttons change it.
   */
  public int scrollOffset;
  public ScrollButton leftButton;
  public ScrollButton rightButton;
  public Polygon blankShape;
  public int leftMargin = 9;
  /**
   * This inset and bottomInset are added to the size, so -9 leaves a 9-pixel margin on that side.
   */
  public int rightInset = -9;
  /**
   * The tab strip sits in the top margin when tabs are on top. With tabs at the bottom, the border
   * starts tabHeight higher instead.
   */
  public int topMargin = 30;
  public int bottomInset = -9;
  public int tabHeight = 20;
  public Color highlightColor;
  public Color darkShadowColor;
  public Color shadowColor;
  public Color disabledColor;
  public Color foregroundColor;
  public Color backgroundColor;
  public Vector labels;
  public Vector enabledFlags;
  public Font normalFont;
  public Font boldFont;
  public Component currentComponent;
  /** 0 places the tabs on top, otherwise at the bottom. */
  public int placement = 0;
  /** 0 draws rectangular tabs, 1 slanted ones (only used when the tabs are at the bottom). */
  public int orientation = 0;
  /**
   * Added to each label baseline in paint.
   */
  public transient int textOffset;
  /**
   * Width at the last paint. Starting at -1 forces the first paint to reset scrollOffset.
   */
  public int lastWidth = -1;
  /**
   * Cached by insets() and read by getMinimumSize, so it stays all zero until insets() has run.
   */
  public Insets contentInsets;

  public
  TabPanel() {
    this(0, 0);
  }

  public
  TabPanel(int tabPlacement, int tabOrientation) {
    super();

    labels = new Vector();
    enabledFlags = new Vector();
    tabShapes = new Vector();
    contentInsets = new Insets(0, 0, 0, 0);

    // Also sets tabHeight, so this call must come before any painting or layout.
    setPlacement(tabPlacement, tabOrientation);

    normalFont = new Font("Helvetica", 0, 12);
    boldFont = new Font("Helvetica", 1, 12);

    String name = System.getProperty("os.name");
    if (name.startsWith("S"))
    {
      textOffset = -1;
    }
    else {
      textOffset = 0;
    }

    // Uses super because this class's own setLayout ignores every manager; layout() positions the
    // children itself.
    super.setLayout(null);

    leftButton = new ScrollButton(0);
    rightButton = new ScrollButton(1);
    try {
      leftButton.setShowFocus(false);
      rightButton.setShowFocus(false);
    }
    catch (PropertyVetoException e) {
    }
    leftButton.setInsets(1, 1, 0, 1);
    rightButton.setInsets(1, 1, 0, 1);
    // The overridden add methods ignore their argument, so the buttons are attached through the
    // superclass.
    super.add(leftButton, -1);
    super.add(rightButton, -1);

    // A zero-area placeholder. It is stored for tabs that have no drawn shape, and the mouse
    // listener skips it by identity.
    blankShape = new Polygon();
    blankShape.addPoint(0, 0);
    blankShape.addPoint(1, 1);
    blankShape.addPoint(0, 0);

    // Stored so that paint can tell when the colours have changed and derive the border and
    // disabled colours again.
    foregroundColor = getForeground();
    backgroundColor = getBackground();
  }

  public void setPlacement(int tabPlacement, int tabOrientation) {
    placement = tabPlacement;
    // Slanted tabs are only allowed at the bottom; top placement always forces rectangular tabs.
    if (placement == 0) {
      orientation = 0;
    }
    else {
      orientation = tabOrientation;
    }
    if (orientation == 0) {
      tabHeight = 20;
    }
    else {
      tabHeight = 17;
    }
    refresh();
  }

  /**
   * Returns the previous flag so callers can restore it in a finally block, which keeps nested
   * suspensions intact.
   */
  public boolean suspendRepaint(boolean b) {
    boolean old = suspended;
    suspended = b;
    return old;
  }

  public void refresh() {
    if (!suspended) {
      repaint();
    }
  }

  public synchronized void updateTab(String label, boolean enabled, int tabNumber)
    throws PropertyVetoException {
    // Suspends repaint so that the two setters below don't each repaint. If either throws a veto,
    // the final refresh is skipped.
    boolean suspendState = suspendRepaint(true);
    try {
      setTabLabel(label, tabNumber);
      setTabEnabled(enabled, tabNumber);
    }
    finally {
      suspendRepaint(suspendState);
    }
    refresh();
  }

  public synchronized void setTabLabel
    (String label, int tabNumber) throws PropertyVetoException {
    // Out-of-range numbers are ignored without an exception.
    if (tabNumber < 0 || tabNumber >= labels.size()) {
      return;
    }
    try {
      String oldLabel = (String) labels.elementAt(tabNumber);
      // A veto throws here, before the vector is changed, so a rejected label leaves the state
      // untouched.
      vetoableSupport.fireVetoableChange("Label", oldLabel, label);
      labels.setElementAt(label, tabNumber);
      refresh();
      changeSupport.firePropertyChange("Label", oldLabel, label);
    }
    catch (ArrayIndexOutOfBoundsException e) {
    }
  }

  public synchronized void setTabEnabled
    (boolean enabled, int tabNumber) throws PropertyVetoException {
    if (tabNumber < 0 || tabNumber >= labels.size()) {
      return;
    }
    // The current tab can't be disabled, which keeps the rule that setCurrentTab only ever selects
    // an enabled tab.
    if (tabNumber == currentTab && !enabled) {
      return;
    }
    try {
      Boolean oldFlag = (Boolean) enabledFlags.elementAt(tabNumber);
      Boolean flag = new Boolean(enabled);
      vetoableSupport.fireVetoableChange("Enabled", oldFlag, flag);
      enabledFlags.setElementAt(flag, tabNumber);
      refresh();
      changeSupport.firePropertyChange("Enabled", oldFlag, flag);
    }
    catch (ArrayIndexOutOfBoundsException e) {
    }
  }

  /** Zero-based */
  public boolean isTabEnabled(int tabNumber) {
    if (tabNumber < 0 || tabNumber >= labels.size()) {
      return false;
    }
    try {
      Boolean enabled = (Boolean) enabledFlags.elementAt(tabNumber);
      if (enabled.booleanValue()) {
        return true;
      }
    }
    catch (ArrayIndexOutOfBoundsException e) {
    }
    return false;
  }

  /**
   * Returns silently for an out-of-range, already current or disabled tab. Only a veto is
   * reported, and only as the thrown exception.
   */
  public void setCurrentTab(int tabNumber) throws PropertyVetoException {
    if (tabNumber < 0 || tabNumber >= labels.size()) {
      return;
    }
    if (tabNumber == currentTab) {
      return;
    }
    if (!isTabEnabled(tabNumber)) {
      return;
    }
    boolean suspendState = suspendRepaint(true);
    try {
      Integer oldTab = new Integer(currentTab);
      Integer tab = new Integer(tabNumber);
      // The veto comes first, so currentTab changes only when no listener objects. Listeners then
      // get old and new values, with -1 as the old value the first time.
      vetoableSupport.fireVetoableChange("CurrentTab", oldTab, tab);
      currentTab = tabNumber;
      // Re-runs layout so the content area matches the new selection.
      invalidate();
      validate();
      changeSupport.firePropertyChange("CurrentTab", oldTab, tab);
    }
    finally {
      suspendRepaint(suspendState);
    }
    refresh();
  }

  public int getCurrentTab() {
    return currentTab;
  }

  /**
   * A null component only hides the old content; nothing is added and there is no refresh.
   */
  public void setContent(Component component) {
    if (currentComponent != null) {
      currentComponent.hide();
    }
    currentComponent = component;
    if (null != currentComponent) {
      Component[] comps = getComponents();
      int size = comps.length;
      int i = 0;
      for (; i < size; i++) {
        if (comps[i] == currentComponent) {
          break;
        }
      }
      // Not found, so add.
      if (i == size) {
        // Added through super because this class's add overrides ignore components.
        super.add(currentComponent, -1);
      }
      currentComponent.show();
      currentComponent.requestFocus();
      // Validation runs layout, which sizes the new content inside the border.
      validate();
      refresh();
    }
  }

  /**
   * An absolute value of -1 appends. Any other value inserts at that index, which must lie between
   * 0 and the tab count or the Vector throws. Returns the tab's index, or -1 if auto-selecting it
   * was vetoed; the tab stays added in that case.
   */
  public int addTab
    (String label, boolean enabled, int absolute) {
    int index = absolute;

    if (index == -1) {
      labels.addElement(label);
      enabledFlags.addElement(new Boolean(enabled));
      index = labels.size() - 1;
    }
    else {
      labels.insertElementAt(label, index);
      enabledFlags.insertElementAt(new Boolean(enabled), index);
      // Keeps currentTab on the same tab after the shift. For example, with currentTab 2,
      // inserting at 1 makes it 3.
      if (index <= currentTab) {
        currentTab++;
      }
    }
    // The first enabled tab added while nothing is selected becomes current.
    if (currentTab == -1 && enabled) {
      try {
        setCurrentTab(index);
      }
      catch (PropertyVetoException e) {
        index = -1;
      }
    }
    refresh();
    return index;
  }

  /** Zero-based
   * will not remove currentTab */
  public void removeTab(int tabNumber) {
    if (tabNumber < 0 || tabNumber >= enabledFlags.size()) {
      return;
    }
    // The current tab is never removed, so currentTab can't point past the shortened vectors
    // because of its own removal.
    if (tabNumber == currentTab) {
      return;
    }
    try {
      labels.removeElementAt(tabNumber);
      enabledFlags.removeElementAt(tabNumber);
    }
    catch (ArrayIndexOutOfBoundsException e) {
      return;
    }
    refresh();
  }

  /** Sets the number of tabs back to zero. */
  public void removeAllTabs() {
    // Fresh vectors replace the old ones. Resetting lastWidth to -1 makes the next paint start
    // unscrolled.
    labels = new Vector();
    enabledFlags = new Vector();
    tabShapes = new Vector();

    currentTab = -1;
    scrollOffset = 0;
    lastWidth = -1;
    // The overridden removeAll drops the content component but adds the scroll buttons back.
    removeAll();
    refresh();
  }

  /**
   * Uses the same margins as paint; if the panel is too small for the border, nothing is laid out.
   * Example: in a 200x150 panel with tabs on top, w is 182 and h is 111, so the content goes at
   * (12,33) with size 176x106.
   */
  public void layout() {
    Rectangle bounds = bounds();
    int w = bounds.width - leftMargin + rightInset;
    if (w < 0) {
      return;
    }
    int h = bounds.height - topMargin + bottomInset;
    if (h < 0) {
      return;
    }

    int x = leftMargin;
    int y = 0;
    if (placement == 0) {
      y = topMargin;
    }
    else {
      // With tabs at the bottom, the border and content start tabHeight higher, which frees room
      // for the tab strip below them.
      y = topMargin - tabHeight;
    }

    if (currentComponent != null) {
      // Keeps the content 3 pixels inside the top and left border lines, clear of the bevel lines
      // paint draws.
      currentComponent.reshape(x + 3, y + 3, w - 6, h - 5);
      currentComponent.invalidate();
      currentComponent.validate();

      // Canvas and Panel content is repainted directly; for any other component, the whole panel
      // is repainted instead.
      if (((currentComponent instanceof Canvas) ||
        (currentComponent instanceof Panel))) {
        currentComponent.repaint();
      }
      else {
        refresh();
      }
    }
  }

  public synchronized void paint(Graphics g) {
    Rectangle bounds = bounds();
    Color fgc = getForeground();
    Color bgc = getBackground();
    // The colours are derived again only when the foreground or background has changed since the
    // last paint.
    if (!FrameTargets.equalsNullSafe(fgc, foregroundColor)) {
      foregroundColor = fgc;
      setDisabledColor(fgc);
    }
    if (!FrameTargets.equalsNullSafe(bgc, backgroundColor)) {
      backgroundColor = bgc;
      setBaseColor(bgc);
    }
    int w = bounds.width - leftMargin + rightInset;
    if (w < 0) {
      return;
    }
    int h = bounds.height - topMargin + bottomInset;
    if (h < 0) {
      return;
    }

    // When the panel grows, scrolling resets so that tabs hidden earlier can show again.
    if (bounds.width > lastWidth) {
      scrollOffset = 0;
    }
    lastWidth = bounds.width;

    int x = leftMargin;
    int y = 0;

    Color oldColor = g.getColor();
    g.setColor(bgc);
    g.fillRect(0, 0, bounds.width, bounds.height);

    if (placement == 0) {
      y = topMargin;
    }
    else {
      y = topMargin - tabHeight;
    }

    // Border
    g.setColor(highlightColor);
    // Light top and left edges with shadowed bottom and right edges give the content border a
    // raised bevel.
    g.drawLine(x, y, x + w - 1, y);
    g.drawLine(x, y, x, y + h - 1);
    g.setColor(shadowColor);
    g.drawLine(x + 2, y + h - 2, x + w - 2, y + h - 2);
    g.drawLine(x + w - 2, y + 2, x + w - 2, y + h - 2);
    g.setColor(darkShadowColor);
    g.drawLine(x + 1, y + h - 1, x + w - 1, y + h - 1);
    g.drawLine(x + w - 1, y + 1, x + w - 1, y + h - 1);

    // Tabs
    int base = leftMargin + 8;
    int lastBase = 0;
    int xx = leftMargin;
    int tab = 0;
    int numTabs = labels.size();

    tabShapes.removeAllElements();
    Font oldFont = g.getFont();
    FontMetrics fmNorm = getFontMetrics(normalFont);
    FontMetrics fmBold = getFontMetrics(boldFont);

    // Placeholders keep tabShapes aligned with tab numbers for the tabs that are scrolled off.
    for (tab = 0; tab < scrollOffset; tab++) {
      tabShapes.addElement(blankShape);
    }
    if (tab > 0) {
      xx = xx + 2;
    }
    for (; tab < numTabs; tab++) {
      Polygon shape = new Polygon();
      try {
        String label = (String) labels.elementAt(tab);
        int w2;
        if (tab == currentTab) {
          // The current tab's label is bold, so its width is measured with the bold metrics.
          w2 = fmBold.stringWidth(label);
        }
        else {
          w2 = fmNorm.stringWidth(label);
        }
        int y1, y2;
        if (placement == 0) {
          // On top, y1 is the outer edge and y2 the edge at the border. With 30 and 20, y1 is 10
          // and y2 is 29. At the bottom, y1 is the outer edge below y2.
          y1 = topMargin - tabHeight;
          y2 = topMargin - 1;
        }
        else {
          y1 = bounds.height + bottomInset + 1;
          y2 = bounds.height + bottomInset - tabHeight;
        }
        int tabLeft;
        if (orientation == 0) {
          tabLeft = xx + 2;
          // Example: the first rectangular tab with xx 9 and a 40-pixel label gets tabLeft 11 and
          // base 64. A slanted first tab gets tabLeft 10 and base 78.
          base = tabLeft + w2 + 13;
        }
        else {
          tabLeft = base - 7;
          base = tabLeft + w2 + 28;
        }
        // Exceeds border, so that last tab plus scroll buttons
        // still fit into area
        if (base + 36 - rightInset > bounds.width) {
          break;
        }
        if (placement == 0) {
          if (tab == currentTab) {
            // The current tab is drawn 3 pixels taller and 2 pixels wider to the left, so it
            // stands out from its neighbours.
            y1 -= 3;
            tabLeft -= 2;
          }

          g.setColor(highlightColor);
          // When the next tab is current, this tab's right edge isn't drawn and xx stops one pixel
          // short, because the current tab overlaps it.
          if (currentTab == tab + 1) {
            g.drawLine(tabLeft + 2, y1, base - 2, y1);
          }
          else {
            g.drawLine(tabLeft + 2, y1, base, y1);
          }
          // When the previous tab is current, this tab's left edge is left out for the same
          // overlap.
          if (currentTab != tab - 1) {
            g.drawLine(tabLeft, y1 + 2, tabLeft, y2);
            lastBase = tabLeft;
          }
          else {
            lastBase = tabLeft + 1;
          }
          g.drawLine(tabLeft + 1, y1 + 1, tabLeft + 1, y1 + 1);

          if (currentTab != tab + 1) {
            g.setColor(shadowColor);
            g.drawLine(base, y1, base, y2);
            g.setColor(darkShadowColor);
            g.drawLine(base + 1, y1 + 2, base + 1, y2);
            xx = base;
          }
          else {
            xx = base - 1;
          }
        }
        else if (orientation == 1) {
          g.setColor(shadowColor);
          g.drawLine(tabLeft + 9, y1, base - 9, y1);
          g.setColor(darkShadowColor);
          // The first and the current slanted tab show their full left slope. The others start
          // part-way up, behind the tab on their left.
          if (tab == 0 || tab == currentTab) {
            g.drawLine(tabLeft, y2, tabLeft + 9, y1);
            shape.addPoint(tabLeft, y2);
          }
          else {
            g.drawLine(tabLeft + 4, y1 - 9, tabLeft + 9, y1);
            shape.addPoint(tabLeft + 9, y2);
            shape.addPoint(tabLeft + 4, y1 - 9);
          }
          shape.addPoint(tabLeft + 9, y1);
          shape.addPoint(base - 9, y1);
          // When the next tab is current, the right slope is cut short where the current tab
          // covers it.
          if (tab + 1 == currentTab) {
            g.drawLine(base - 5, y1 - 9, base - 9, y1);
            shape.addPoint(base - 5, y1);
            shape.addPoint(base - 9, y2);
          }
          else {
            g.drawLine(base, y2, base - 9, y1);
            shape.addPoint(base, y2);
          }

          if (tab == 1 || tab == currentTab) {
            shape.addPoint(tabLeft, y2);
          }
          else {
            shape.addPoint(tabLeft + 9, y2);
          }
        }
        else {
          if (tab == currentTab) {
            y1 += 3;
            tabLeft -= 2;
          }

          g.setColor(highlightColor);
          if (currentTab == tab + 1) {
            g.drawLine(tabLeft + 2, y1, base - 2, y1);
          }
          else {
            g.drawLine(tabLeft + 2, y1, base, y1);
          }
          if (currentTab != tab - 1) {
            g.drawLine(tabLeft, y1 - 2, tabLeft, y2);
            lastBase = tabLeft;
          }
          else {
            lastBase = tabLeft + 1;
          }
          g.drawLine(tabLeft + 1, y1 - 1, tabLeft + 1, y1 - 1);

          if (currentTab != tab + 1) {
            g.setColor(shadowColor);
            g.drawLine(base, y1, base, y2);
            g.setColor(darkShadowColor);
            g.drawLine(base + 1, y1 - 2, base + 1, y2);
            xx = base;
          }
          else {
            xx = base - 1;
          }
        }
        // Erasing the current tab's inner edge in the background colour joins it to the content
        // area. Bottom tabs need two lines erased.
        if (tab == currentTab) {
          if (placement == 0) {
            y2++;
          }
          else {
            y2--;
          }
          g.setColor(bgc);
          g.drawLine(tabLeft + 1, y2, base, y2);
          if (placement == 1) {
            g.drawLine(tabLeft + 1, y2 - 1, base, y2 - 1);
          }
          g.setFont(boldFont);
        }
        else {
          g.setFont(normalFont);
        }
        // Rectangular tabs get a box from lastBase to xx as their hit area; slanted tabs built
        // their polygon above.
        if (orientation == 0) {
          shape.addPoint(lastBase, y2);
          shape.addPoint(xx, y2);
          shape.addPoint(xx, y1);
          shape.addPoint(lastBase, y1);
          shape.addPoint(lastBase, y2);
        }
        tabShapes.addElement(shape);
        if (((Boolean) enabledFlags.elementAt(tab)).booleanValue()) {
          g.setColor(fgc);
        }
        else {
          g.setColor(disabledColor);
        }
        if (placement == 0) {
          g.drawString(label, tabLeft + 8, y1 + 15 + textOffset);
        }
        else if (orientation == 0) {
          g.drawString(label, tabLeft + 8, y1 - 6 + textOffset);
        }
        else {
          g.drawString(label, tabLeft + 14, y1 - 4 + textOffset);
        }
      }
      catch (ArrayIndexOutOfBoundsException e) {
      }
    }

    // Buttons
    if (scrollOffset > 0 || tab < numTabs) {
      leftButton.show();
      rightButton.show();
      if (scrollOffset > 0) {
        leftButton.setEnabled(true);
      }
      else {
        leftButton.setEnabled(false);
      }
      if (tab < numTabs) {
        rightButton.setEnabled(true);
      }
      else {
        rightButton.setEnabled(false);
      }
      if (placement == 0) {
        leftButton.reshape
          (bounds.width - 33 + rightInset, topMargin - 16, 16, 15);
        rightButton.reshape
          (bounds.width - 16 + rightInset, topMargin - 16, 16, 15);
      }
      else {
        leftButton.reshape
          (bounds.width - 33 + rightInset,
          bounds.height + bottomInset - tabHeight, 16, 15);
        rightButton.reshape
          (bounds.width - 16 + rightInset,
          bounds.height + bottomInset - tabHeight, 16, 15);
      }
    }
    else {
      leftButton.hide();
      rightButton.hide();
    }

    // Tabs past the break get placeholders, so tabShapes ends with one entry per label.
    for (; tab < numTabs; tab++) {
      tabShapes.addElement(blankShape);
    }

    g.setFont(oldFont);
    g.setColor(oldColor);
  }

  /**
   * This method and the two overloads below add nothing, so callers can't change the children
   * directly. Only setContent and the internal setup attach components.
   */
  public Component add(Component component) {
    return component;
  }

  public synchronized Component add(Component component, int position) {
    return component;
  }

  public synchronized Component add(String name, Component component) {
    return component;
  }

  public synchronized void remove(Component component) {
    // The scroll buttons can't be removed. Removing the content component clears currentComponent
    // so that layout stops placing it.
    if (component == leftButton || component == rightButton) {
      return;
    }
    super.remove(component);
    if (component == currentComponent) {
      currentComponent = null;
    }
  }

  public synchronized void removeAll() {
    super.removeAll();
    super.add(leftButton, -1);
    super.add(rightButton, -1);
    currentComponent = null;
  }

  public void setLayout(LayoutManager manager) {
    // Do nothing. Layout is managed by this class.
  }

  public Insets insets() {
    contentInsets = super.insets();

    // Built from the same margins as layout. With zero base insets and tabs on top, this gives
    // left 12, top 33, right 15 and bottom 14.
    contentInsets.left += leftMargin + 3;
    contentInsets.right += 6 - rightInset;
    if (placement == 0) {
      contentInsets.top += topMargin + 3;
      contentInsets.bottom += 5 - bottomInset;
    }
    else {
      contentInsets.top += topMargin - tabHeight + 3;
      contentInsets.bottom += tabHeight + 5 - bottomInset;
    }

    return contentInsets;
  }

  public Dimension getPreferredSize() {
    // Takes each dimension from the larger of the current size and the minimum size.
    Dimension s = size();
    Dimension m = minimumSize();
    return new Dimension(Math.max(s.width, m.width), Math.max(s.height, m.height));
  }

  public Dimension preferredSize() {
    return getPreferredSize();
  }

  public Dimension getMinimumSize() {
    if (currentComponent != null) {
      Dimension dim = currentComponent.minimumSize();
      return new Dimension(dim.width + contentInsets.left + contentInsets.right,
        dim.height + contentInsets.top + contentInsets.bottom);
    }
    else {
      // Without content, the minimum is a fixed 100 by 100.
      return new Dimension(100, 100);
    }
  }

  public Dimension minimumSize() {
    return getMinimumSize();
  }

  public Mouse mouseListener;

  class Mouse
    extends MouseAdapter
    implements Serializable {

    public final TabPanel panel = TabPanel.this;

    public void mousePressed(MouseEvent event) {
      int tab = 0;
      int numTabs = tabShapes.size();
      int ex, ey;
      ex = event.getX();
      ey = event.getY();
      // Tests the polygons from the last paint, and any hit tab that is enabled becomes current. A
      // veto leaves the selection unchanged.
      for (; tab < numTabs; tab++) {
        try {
          Polygon shape = (Polygon) tabShapes.elementAt(tab);
          if (shape == blankShape) {
            continue;
          }
          if (shape.inside(ex, ey)) {
            try {
              panel.setCurrentTab(tab);
            }
            catch (PropertyVetoException e) {
            }
          }
        }
        catch (ArrayIndexOutOfBoundsException e) {
        }
      }
    }
  }

  public Action actionListener;

  class Action
    implements ActionListener, Serializable {

    public final TabPanel panel = TabPanel.this;

    public void actionPerformed(ActionEvent event) {
      if (event.getSource() == leftButton) {
        // Clamped at zero; repainting happens only when the offset actually changed.
        scrollOffset--;
        if (scrollOffset < 0) {
          scrollOffset = 0;
        }
        else {
          panel.refresh();
        }
      }
      else if (event.getSource() == rightButton) {
        int numTabs = panel.labels.size();
        scrollOffset++;
        // The offset never reaches the tab count, so at least one tab remains eligible to be
        // drawn.
        if (scrollOffset == numTabs) {
          scrollOffset--;
        }
        else {
          panel.refresh();
        }
      }
    }
  }

  public synchronized void addNotify() {
    super.addNotify();

    // The listeners are created once, when the peer exists. removeNotify detaches them and nulls
    // them, so adding the panel again attaches them without duplicates.
    if (mouseListener == null) {
      mouseListener = new Mouse();
      addMouseListener(mouseListener);
    }
    if (actionListener == null) {
      actionListener = new Action();
      leftButton.addActionListener(actionListener);
      rightButton.addActionListener(actionListener);
    }
  }

  public synchronized void removeNotify() {
    if (mouseListener != null) {
      removeMouseListener(mouseListener);
      mouseListener = null;
    }
    if (actionListener != null) {
      leftButton.removeActionListener(actionListener);
      rightButton.removeActionListener(actionListener);
      actionListener = null;
    }
    super.removeNotify();
  }

  public void addCurrentTabListener(PropertyChangeListener propertyChangeListener) {
    // Only receives the "CurrentTab" changes that setCurrentTab fires.
    changeSupport.addPropertyChangeListener("CurrentTab", propertyChangeListener);
  }

  /**
   * Field initializers run before the constructor body, so both supports exist before any setter
   * is called.
   */
  public ActionTimer changeSupport = new ActionTimer(this);

  public MultiVetoableChangeSupport vetoableSupport = new MultiVetoableChangeSupport(this);

  public void setBaseColor(Color baseColor) {
    highlightColor = ColorUtils.getHighlight(baseColor);
    shadowColor = ColorUtils.getShadow(baseColor);
    // The dark shadow is derived from the shadow colour, not directly from the base colour.
    darkShadowColor = ColorUtils.darken(shadowColor, 0.2);
  }

  public void setDisabledColor(Color disabledColor) {
    try {
      // Disabled labels use the foreground blended halfway with light grey. If blend throws
      // IllegalArgumentException, the previous disabled colour is kept.
      this.disabledColor = ColorUtils.blend(disabledColor, Color.lightGray, 0.5);
    }
    catch (IllegalArgumentException e) {
    }
  }

}
