package unnamed;

/** Lays a DataPanel out again; with select, the initial selection is applied too. */
public class ViewLayout {
    public static void relayout(DataPanel panel, boolean select) {
        GridLayout2.layoutGrid(panel);
        if (select) {
            InitialSelection.apply(panel, false);
        }
    }
}
