/*
 * Matches only when the first node's bounds y exceeds the second's.
 */
package unnamed;

public class YOrdering implements Matcher 
{
	public boolean matches( Object o1, Object o2 ) {
		LayoutNode ln1= (LayoutNode)o1;
		LayoutNode ln2= (LayoutNode)o2;
		if ( (ln1.bounds.y - ln2.bounds.y) > 0 ) 
			return true;
		return false;
	}
};
