/*
 * Walks a ChainNode chain through parent links from the given node, returning each node's value;
 * nextElement past the end throws NullPointerException.
 */
package unnamed;

import java.util.Enumeration;

public class ChainEnumerator implements Enumeration {
	public ChainNode node;

	public ChainEnumerator(ChainNode node) {
		this.node = node;
	}

	public boolean hasMoreElements() {
		if (node == null) {
			return false;
		}
		return true;
	}

	public Object nextElement() {
		Object value = node.value;
		node = node.parent;
		return value;
	}
}
