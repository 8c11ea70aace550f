/*
 * Exposes one value along with its painter and range editor.
 */
package unnamed;

public interface DataSource {

    public ItemPainter getSeries();
    public GridCellEditor getRange();
    public Object getValue();
    public void setValue(Object item);

}
