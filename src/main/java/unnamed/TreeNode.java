/*
 * Tree node holding a value, user data, a parent BranchNode, a format and an Owner used for
 * repainting. Setting the value or format calls refresh, which repaints only when the owner is
 * visible, showing and lists this node among its visibleNodes. Text comes from a String value, the
 * first element of a non-empty CompactVector, or String.valueOf otherwise.
 */
package unnamed;

public class TreeNode implements Cloneable, Persistable {

	public Object               value;
	public Object               userData;
	public BranchNode           parent;
	public NodeFormat           format;
	public Owner                owner;
	public int                  width;
	public int                  height;
	public int                  level;
	public boolean              selected = false;

	public void refresh() {
		if (owner != null && owner.isVisible() && owner.isShowing() && owner.visibleNodes.contains(this)) {
			owner.repaintNode(this, true);
		}
	}

	public String getText() {
		if (value instanceof String) {
			return (String) value;
		} else if (value instanceof CompactVector && ((CompactVector) value).size() > 0) {
			return String.valueOf(((CompactVector) value).elementAt(0));
		} else {
			return String.valueOf(value);
		}
	}

	public void setValue(Object value) {
		this.value = value;
		refresh();
	}

	public BranchNode getParent() {
		return parent;
	}

	public void setFormat(NodeFormat format) {
		this.format = format;
		if (owner != null) {
			int index = owner.sizeFor(format);
			// If the owner's size for the new format exceeds its current item size, the item size
			// is raised instead of refreshing this node alone.
			if (index > owner.getItemSize()) {
				owner.setItemSize(index);
			} else {
				refresh();
			}
		} else {
			refresh();
		}
	}

	public Object getUserData() {
		return userData;
	}

	public void setUserData(Object data) {
		userData = data;
	}

	/**
	 * The copy keeps value, format and userData but no parent, owner, sizes, level or selection,
	 * so it starts detached.
	 */
	public synchronized Object clone() {
		Object val;
		if (value instanceof String) {
			val = new String((String) value);
		} else {
			val = value;
		}
		TreeNode n = new TreeNode(val);
		n.format = format;
		n.userData = userData;
		return n;
	}

	public int getNullIndex() {
		return -999;
	}

	public CompactVector getItems() {
		return null;
	}

	public final int getDepth() {
		TreeNode n = this;
		int count = 0;
		// Counts parent links up to the root: a root gives 0, a child of the root gives 1.
		while (n != null && n.parent != null) {
			n = n.parent;
			count++;
		}
		return count;
	}

	public String toString() {
		return getText();
	}

	public TreeNode(Object value) {
		this.value = value;
	}

	public TreeNode(Object value, BranchNode parent) {
		this(value);
		// Attaching is left to parent.addChild; this constructor does not set the parent field
		// itself.
		if (parent != null) {
			parent.addChild(this);
		}
	}
}
