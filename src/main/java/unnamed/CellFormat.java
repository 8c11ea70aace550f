package unnamed;

import java.io.Serializable;

/** A row or column format of GridView, filed under keyFor(index). */
public class CellFormat implements Serializable {
    /** Header and "every" indexes (-1, -998, -997) share one key. */
    public static int keyFor(int index) {
        return index < 0 ? -1 : index;
    }
}
