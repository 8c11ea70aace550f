/*
 * Holds a DataSeries2 model and two scroll flags, both initially true.
 */
package unnamed;

public class ViewState {
	public DataSeries2 model;
	public boolean horizontalScroll = true;
	public boolean verticalScroll = true;
}
