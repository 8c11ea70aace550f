/*
 * Mutable holder of item arrays, range counters and flags; index starts at -1.
 */
package unnamed;

public class ChartState {
  public Measurement viewItems[] = null;
  public ValueCount labelItems[] = null;
  public boolean selected[];
  public int count = 0;
  public int start = 0;
  public int end = 0;
  public boolean dirty = false;
  public int index = -1;
}
