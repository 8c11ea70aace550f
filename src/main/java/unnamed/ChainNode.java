package unnamed;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * Singly linked chain walked from the newest link through parent; a null node is the empty chain.
 */
public class ChainNode implements Serializable {
	public ChainNode parent;
	public Object    value;

	private ChainNode(ChainNode parent, Object value) {
		this.parent = parent;
		this.value = value;
	}

	/**
	 * Returns a new head; the existing chain is shared, not copied.
	 */
	public static ChainNode prepend(ChainNode node, Object value) {
		return new ChainNode(node, value);
	}

	//
	// Build a copy of the chain, in reverse order, without the links whose ChainNode.value == value
	//
	public static ChainNode without(ChainNode node, Object value) {
		ChainNode root = null;
		if (node != null) {
			while (node != null) {
				// Compares by identity, not equals. The result is null for an empty chain or when
				// every link is removed.
				if (node.value != value) {
					root = prepend(root, node.value);
				}
				node = node.parent;
			}
		}
		return root;
	}

	//
	// Enumerate the chain
	//
	public static Enumeration elements(ChainNode node) {
		return new ChainEnumerator(node);
	}
}
