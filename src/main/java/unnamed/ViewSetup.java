package unnamed;

/** Readies a DataPanel's view once its peer exists: clamps the settings, lays out the panels. */
public class ViewSetup {
    public static void init(DataPanel panel) {
        panel.validateState();
        GridLayout2.layoutGrid(panel);
    }
}
