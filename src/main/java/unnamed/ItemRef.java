/*
 * Pairs a CandleRenderer owner with an integer index, both set at construction.
 */
package unnamed;

public class ItemRef {
	public CandleRenderer owner;
	public int index;

	public ItemRef(CandleRenderer owner, int index) {
		this.owner = owner;
		this.index = index;
	}
}
