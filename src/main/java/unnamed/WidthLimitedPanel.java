/*
 * Outliner built on a given root node, passing null for its other two arguments; height is left
 * unchanged.
 */
package unnamed;

import java.awt.Dimension;

/**
 * Caps the preferred width at 100 pixels.
 */
public class WidthLimitedPanel extends Outliner {
  public WidthLimitedPanel(TreeNode rootNode) {
    super(rootNode, null, null);
  }

  public Dimension getPreferredSize() {
    Dimension d = super.getPreferredSize();
    if(d.width>100)
      d.width=100;
    return d;
  }
}
