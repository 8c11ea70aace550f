/*
 * Predicate telling whether two objects match each other.
 */
package unnamed;

public interface Matcher {
	
	public boolean matches(Object date1, Object date2);
	
	}
