/*
 * Extends ChartEvent2, passing 5008, and carries from and to index arrays for a GridView.
 */
package unnamed;

public class ReorderEvent extends ChartEvent2 {
	public int[] fromIndices;
	public int[] toIndices;

	public ReorderEvent(GridView grid, int[] fromIndices, int[] toIndices) {
		super(grid, 5008);
		this.fromIndices = fromIndices;
		this.toIndices = toIndices;
	}
}
