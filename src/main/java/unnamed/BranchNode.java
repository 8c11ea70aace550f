/*
 * A tree node that keeps an ordered list of child nodes and keeps each child's parent link in step
 * with that list. The list is created only when the first child is added. insertChild removes a
 * node from its old parent before adding it here, so the node appears in only one parent's list.
 * clone makes a deep copy, recursing through branch children.
 */
package unnamed;

public class BranchNode extends TreeNode {

    public int level2 = 5;

    public CompactVector children;

    public int weight = -999;
    public int key;

    public BranchNode(Object value) {
        this((CompactVector)null, 5, value);
    }

    public BranchNode(Object value, BranchNode parent) {
        this((CompactVector)null, 5, value);
        // The parent must be non-null; addChild, not the constructor, sets this node's parent
        // link.
        parent.addChild(this);
    }

    public BranchNode(CompactVector items, Object value) {
        this(items, 5, value);
    }


    public BranchNode(CompactVector items, int nullIndex, Object value) {
        super(value);
        this.level2 = nullIndex;
        this.children = items;
    }

    public void addChild(TreeNode item) {
        // No list can reach Integer.MAX_VALUE entries, so the index check in insertChild always
        // picks the append branch.
        insertChild(item, Integer.MAX_VALUE);
    }

    public void insertChild(TreeNode item, int index) {
        // Detaching first also covers moving a node within this same parent, where the index then
        // refers to the list without it.
        if(item.parent != null) {
            item.parent.removeChild(item);
        }
        if(children == null) {
            children = new CompactVector();
        }
	// An index past the end appends rather than failing: with 3 children, index 7 adds at position
	// 3, as does index 3 through insertElementAt.
	if(index > children.size()) {
	    children.addElement(item);
	} else {
	    children.insertElementAt(item, index);
	}
        item.parent = this;
        // Widens the owner's maximum item width if the new child's format needs more room; it
        // never narrows it.
        if (owner != null) {
            int tmp = owner.getItemWidth(item.format);
            if(tmp > owner.getMaxItemWidth()) {
                owner.setMaxItemWidth(tmp);
            }
        }
    }

    public CompactVector getItems() {
        return children;
    }

    public void setChildren(CompactVector items) {
        children = items;
    }

    public void clearChildren() {
        setChildren((CompactVector)null);
    }

    public void removeChild(TreeNode item) {
        if(item != null && children != null) {
            children.removeElement(item);
        }
    }

    public int getNullIndex() {
        return level2;
    }

    public synchronized Object clone() {
        Object newValue = super.value;
        if (super.value instanceof String) {
            // Only String values get a new instance; other values are shared between the copy and
            // the original.
            newValue = new String((String)super.value);
        }
        BranchNode tmp = new BranchNode(newValue);
        tmp.format = super.format;
        tmp.userData = super.userData;
        tmp.level2 = level2;
        if (children != null) {
            TreeNode child;
            for (int i = 0; i < children.size(); i++) {
                child = (TreeNode)children.elementAt(i);
                if (child instanceof BranchNode) {
                    child = (TreeNode)((BranchNode)child).clone();
                } else if (child != null) {
                    child = (TreeNode)child.clone();
                }
                tmp.addChild(child);
            }
        }

        return tmp;
    }
}
