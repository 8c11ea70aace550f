/*
 * A scrollable tree display that wraps an Owner list and forwards most item and selection calls to
 * it. setList sets the list's selection, layout and render modes to 1, installs it as the model,
 * links it back to this outliner and registers this outliner as its key listener. Scrolling, width
 * calculation and arrow-key handling read the list's state directly, such as selectedItems,
 * visibleNodes and minScroll.
 */
package unnamed;

import java.applet.Applet;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.util.Vector;

/**
Class for creating and managing a tree display component.
*/
public class Outliner extends ScrollableBase implements SeriesModelListener {
   public Owner list;

   public Outliner() {
      this(null, null, null);
   }

   public Outliner(TreeNode l, Applet foo, String id) {
      super(foo, id);
      if (id == null)
         setName("outliner" + outlinerCount++);
      setList(new Owner(l, foo, getName()));
      // initApplet runs only for this exact class, not for subclasses.
      if (getClass().getName().equals("unnamed.Outliner")) {
         initApplet(foo);
      }
   }

   public Owner getList() {
      return list;
   }

   public void setList(Owner list) {
      this.list = list;
      list.setApplet(this.applet);
      list.setSelectionMode(1);
      list.setLayoutMode(1);
      list.setRenderMode(1);
      setModel(list);
      // The back-link lets the list reach its outliner.
      list.outliner = this;
      if (isDisplayable())
         validate();
      list.enable(isEnabled());
      list.addKeyListener(this);
   }


   // --------------------------------------------------------------------
   // Methods overriding ScrollableBase
   // --------------------------------------------------------------------
   public void scrollToTop() {
      // Scrolling to the top uses the list's minimum scroll value rather than zero.
      getTopBar().setValue(list.minScroll);
   }

   public void scrollPageDown() {
      // Page down moves the bar by the number of rows currently visible.
      getTopBar().setValue(getTopBar().getValue() + countVisibleRows());
   }

   public int countVisibleRows() {
      int si = getSelectedIndex();
      // The selected index is temporarily set to 0 so the row count does not depend on it, then
      // restored afterwards.
      list.selectedIndex = 0; // Outliner can't mess with selectedIndex
      int result = list.countVisibleRows();
      list.selectedIndex = si;
      return result;
   }

   public void handleArrowKey(Bounded rightLeftKeys, KeyNav upDownKeys, int key) {
      super.handleArrowKey(rightLeftKeys, upDownKeys, key);
      Vector v = this.list.selectedItems;
      // Trimming happens only when at least two items are selected.
      if (v.size()<2)
        return;

      TreeNode firstItem = (TreeNode)v.elementAt(0);
      TreeNode lastItem  = (TreeNode)v.elementAt(Math.max(0,v.size()-1));
      // For scroll codes 1000 and 1003 the first selected item is dropped; for 1001 and 1002 the
      // last one is. This shrinks the multiple selection from one end.
      switch (scrollCode) {
         case 1000:
         case 1003:
            list.deselectItem(firstItem, null); break;
         case 1001:
         case 1002:
            list.deselectItem(lastItem, null); break;
      }
   }

   /** As wide as the widest row needs, with the list's border and the vertical bar. */
   public int getPreferredWidth() {
      // When the list has no font, Dialog plain 12 is used for measuring.
      FontMetrics fm = getFontMetrics(list.getFont() != null ? list.getFont()
         : new Font("Dialog", 0, 12));
      int w = 0;
      for (int i = 0; i < list.visibleNodes.size(); i++) {
         TreeNode n = (TreeNode)list.visibleNodes.elementAt(i);
         // Each row needs its indentation plus its text width. For example, a level-2 node with
         // 50-pixel text needs 2*INDENT+50.
         w = Math.max(w, n.level * Owner.INDENT + fm.stringWidth(n.getText()));
      }
      Insets b = list.borderInsets, i = getInsets();
      return w + Owner.INDENT + list.getMaxItemWidth() + 4
         + 2 * (list.highlightThickness + list.borderWidth)
         + b.left + b.right + i.left + i.right + getTopBar().getPreferredSize().width;
   }

   // --------------------------------------------------------------------
   // Methods delegated to the list
   // --------------------------------------------------------------------
   public void setRenderer(ItemChangeListener2 rend) {
      list.setRenderer(rend);
   }

   public void setSelectionModel(GraphListenerSource sel) {
      list.setSelectionModel(sel);
   }

   public void addItem(TreeNode newItem) {
      list.addItem(newItem);
   }

   public TreeNode getSelectedItem() {
      return list.getSelectedItem();
   }

   public void setMultipleSelection(boolean b) {
      list.setMultipleSelection(b);
   }

   public int getSelectedIndex() {
      return list.getSelectedIndex();
   }

   public int getFirstIndex() {
      return list.getFirstIndex();
   }

   public TreeNode getLastItem() {
      return list.getLastItem();
   }

   public void selectItem(TreeNode item, Event e) {
      list.selectItem(item, e);
   }

   public void deselectItem(TreeNode item, Event e) {
      list.deselectItem(item, e);
   }

   public void insertItem(int location, Matcher cond, int level) {
      list.insertItem(location, cond, level);
   }

   public TreeNode getRoot() {
      return list.getRoot();
   }

   public void setRoot(TreeNode root) {
      list.setRoot(root);
      // The scroll bars are updated because a new root changes the set of rows.
      updateScrollBars();
   }

   public void setRootVisible(boolean state) {
      list.rootVisible = state;
      // The visible nodes are rebuilt so the root row appears or disappears.
      list.refreshNodes();
   }

   public int getSelectedCount() {
      return list.selectedItems.size();
   }

   public void addItemListener(ItemChangeListener2 l) {
      // addUnique keeps a listener from being registered twice.
      list.itemListeners.addUnique(l);
   }

   public void addActionListener(GraphListenerSource l) {
      list.actionListeners.addUnique(l);
   }

   public static int outlinerCount=0;

}
