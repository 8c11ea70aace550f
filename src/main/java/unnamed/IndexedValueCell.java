/*
 * Cell filter that accepts every offered object and also stores it in the grid at position (i, j).
 */
package unnamed;

import java.io.Serializable;

public class IndexedValueCell extends CellGrid implements CellFilter, Serializable
{

    public IndexedValueCell()
    {
    }

    public boolean accepts(Object obj, int i, int j)
    {
        setCell(i, j, obj);
        return true;
    }
}
