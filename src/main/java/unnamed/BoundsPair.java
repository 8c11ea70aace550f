/*
 * Mutable pair of two layout nodes, exposed as public fields.
 */
package unnamed;

public class BoundsPair
{
	public LayoutNode first;
	public LayoutNode second;
}
