package unnamed;

/**
 * A part that follows a data view: attached to it, and told to bring its state up to date. Parts
 * that keep no per-view state (the chart elements) do nothing.
 */
public interface ChartStateListener {
    default void attach(ChartData data) {
    }

    default void updateState() {
    }
}
