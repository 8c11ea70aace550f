package unnamed;

import java.awt.Rectangle;

/**
 * Stores a node's bounds and a link to its parent node.
 */
public class LayoutNode {

    public Rectangle bounds;
    /**
     * Both fields start null; nothing here sets or checks them.
     */
    public LayoutNode parent;
}
