/*
 * Declares how tab listeners are added and removed, on top of ItemChangeListener2.
 */
package unnamed;

public interface TabEventSource
  extends ItemChangeListener2 {
  void addTabListener(ChartMouseEvent tabEventSource);
  void removeTabListener(ChartMouseEvent tabEventSource);
}
