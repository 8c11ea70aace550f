package unnamed;

/**
 * Marks a data model that tells its chart data of its changes, so the chart keeps it.
 */
public interface ObservableDataModel {
}
