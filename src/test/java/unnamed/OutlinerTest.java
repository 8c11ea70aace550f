/*
 * Exercises Outliner, a tree whose rows are the visible nodes of an Owner list. It covers opening
 * a closed branch by clicking its box; selecting by click, by selectItem and by the Down key;
 * keeping the selection across setRoot; paging down; and the width that the chart customizer's
 * Axes page gives its tree. Nodes join their parent through the two-argument constructors or
 * through addChild. Three of the tests hide the root, so first-level nodes start on the top row.
 * Tests that need layout or key handling show the tree in a Frame and dispose of it at the end.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Event;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class OutlinerTest {

    @Test
    public void openingABranchShowsItsChildren() {
        BranchNode root = new BranchNode((CompactVector) null, "root");
        BranchNode folder = new BranchNode("folder", root);
        // Owner.CLOSED in level2 starts the folder collapsed, so its leaf is not yet among the
        // visible nodes.
        folder.level2 = Owner.CLOSED;
        TreeNode leaf = new TreeNode("leaf", folder);
        Outliner tree = new Outliner(root, null, null);
        tree.setRootVisible(false);
        Owner list = tree.getList();
        assertFalse(list.visibleNodes.contains(leaf));
        // the open/close box of a first-level row
        list.postEvent(new Event(list, 0L, Event.MOUSE_DOWN, 3, 2, 1, 0));
        // After the box is clicked, the leaf, a grandchild of the root, is shown at level 1.
        assertTrue(list.visibleNodes.contains(leaf));
        assertEquals(1, leaf.level);
    }

    @Test
    public void clickingARowSelectsItsNode() {
        BranchNode root = new BranchNode((CompactVector) null, "root");
        TreeNode a = new TreeNode("a", root), b = new TreeNode("b", root);
        Outliner tree = new Outliner(root, null, null);
        tree.setRootVisible(false);
        List<ItemEvent> got = new ArrayList<>();
        tree.addItemListener(got::add);
        Owner list = tree.getList();
        // The press at x 40, one row height plus 2 down, lands on the second row, node b.
        list.postEvent(new Event(list, 0L, Event.MOUSE_DOWN, 40, list.getRowHeight() + 2, 1, 0));
        assertSame(b, tree.getSelectedItem());
        assertSame(tree, got.get(0).getSource());
        assertEquals(1, got.get(0).getStateChange());
        // Selecting a with a null second argument clears b, leaving exactly one selected node.
        tree.selectItem(a, null);
        assertFalse(b.selected);
        assertEquals(1, tree.getSelectedCount());
        // the customizer's way: add a node, select it, then set the root again
        TreeNode c = new TreeNode("c");
        root.addChild(c);
        tree.selectItem(c, null);
        // setRoot rebuilds the rows. Node c, added after a and b, becomes the third row, index 2,
        // and must still be the selection.
        tree.setRoot(root);
        assertSame(c, tree.getSelectedItem());
        assertEquals(2, tree.getSelectedIndex());
    }

    @Test
    public void theDownKeyMovesTheSelectedNode() {
        BranchNode root = new BranchNode((CompactVector) null, "root");
        TreeNode a = new TreeNode("a", root), b = new TreeNode("b", root);
        Outliner tree = new Outliner(root, null, null);
        tree.setRootVisible(false);
        java.awt.Frame f = new java.awt.Frame();
        f.add(tree);
        f.setSize(200, 200);
        // The Frame is shown so the list is laid out before it receives the click and the key.
        f.setVisible(true);
        Owner list = tree.getList();
        list.postEvent(new Event(list, 0L, Event.MOUSE_DOWN, 40, 2, 1, 0));
        // Down from a moves the single selection to b rather than adding b to it.
        list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
        assertSame(b, tree.getSelectedItem());
        assertEquals(1, tree.getSelectedCount());
        f.dispose();
    }

    @Test
    public void pageDownScrollsOnAPageEachTime() {
        BranchNode root = new BranchNode((CompactVector) null, "root");
        // Forty children give enough rows for the page to be scrolled twice.
        for (int i = 0; i < 40; i++) {
            new TreeNode("n" + i, root);
        }
        Outliner tree = new Outliner(root, null, null);
        java.awt.Frame f = new java.awt.Frame();
        f.add(tree);
        f.setSize(200, 200);
        f.setVisible(true);
        // countVisibleRows is one page. The root is visible in this test, so top, the first row
        // shown, must equal 2 * page after two calls.
        int page = tree.countVisibleRows();
        tree.scrollPageDown();
        tree.scrollPageDown();
        f.dispose();
        assertTrue(page > 1);
        assertEquals(2 * page, tree.getList().top);
    }

    @Test
    public void theCustomizersAxisListGetsTheWidthOfItsRowsUpTo100() throws Exception {
        int[] widths = new int[3];
        // The customizer is built and shown on the event dispatch thread, and invokeAndWait blocks
        // until that is done. The widths come out through an array because the lambda can capture
        // only effectively final locals.
        java.awt.EventQueue.invokeAndWait(() -> {
            jclass.chart.customizer.ChartCustomizer customizer = new jclass.chart.customizer.ChartCustomizer();
            customizer.setup();
            jclass.chart.JCChart chart = new jclass.chart.JCChart();
            // a data view whose title is wider than the cap
            ChartData view = new ChartData();
            view.setTitle("Monthly traffic by region");
            chart.setDataView(0, view);
            customizer.setObject(chart);
            java.awt.Frame f = new java.awt.Frame();
            f.add(customizer);
            f.setSize(740, 400);
            f.setVisible(true);
            // the Axes tab, laid out on its first visit
            customizer.tabTree.selectTab(2, true);
            Outliner tree = ((jclass.chart.customizer.OutlinedPropertyPage) customizer.tabTree.getSelectedComponent()).tree;
            // The three values are the tree's laid-out width, its preferred width, and the width
            // of its list plus its top bar. The last must add up to the first.
            widths[0] = tree.getWidth();
            widths[1] = tree.getPreferredWidth();
            widths[2] = tree.getList().getWidth() + tree.getTopBar().getWidth();
            f.dispose();
        });
        // its rows ask for more than 100, so it is as wide as the cap
        assertTrue(widths[1] > 100);
        assertEquals(100, widths[0]);
        assertEquals(widths[0], widths[2]);
    }
}
