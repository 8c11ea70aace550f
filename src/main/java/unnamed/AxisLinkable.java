package unnamed;

/**
 * Marks the chart parts that an axis or element may be linked to.
 */
public interface AxisLinkable {
}
