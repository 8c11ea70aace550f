package unnamed;

/**
 * Associates a value with an index.
 */
public final class IndexedValue
{
  public int index;
  public Object value;

  /**
   * Both fields stay public and can change after construction.
   */
  public IndexedValue( int i, Object v)
  {
    index = i;
    value = v;
  }
}
