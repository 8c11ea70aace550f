package unnamed;

import java.util.Observable;

/**
 * Base of the chart data sources: an Observable whose observers (the chart data) receive a
 * TabModel for each change.
 */
public abstract class AbstractChartData extends Observable {
}
