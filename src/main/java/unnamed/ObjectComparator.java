package unnamed;

import java.util.Calendar;
import java.util.Date;

import jclass.util.JCString;

/**
 * Compares values of the supported types; values of any other type are
 * compared by their toString() results.
 */
public class ObjectComparator
implements ValueComparator
{

  /**
   * value to return when the first argument is less than the second
   * Default is -1.
   */
  public int lessResult=-1;
  /**
   * value to return when the first argument is equal to the second
   * Default is 0.
   */
  public int equalResult=0;
  /**
   * value to return when the first argument is greater than the second
   * Default is 1.
   */
  public int greaterResult=1;

  public ObjectComparator() {}

  /**
   * Compare two objects.
   */
  public long compare( Object a, Object b)
  {
    // A null on either side counts as equal, so nulls are never ordered.
    if( a == null || b == null) return equalResult;
    if( a instanceof String && b instanceof String)
      return ((String)a).compareTo( (String)b);
    if( a instanceof Integer && b instanceof Integer)
     {
      int x = ((Integer)a).intValue();
      int y = ((Integer)b).intValue();
      if( x < y) return lessResult;
      if( x == y) return equalResult;
      return greaterResult;
     }
    if( a instanceof Boolean && b instanceof Boolean)
     {
      boolean x = ((Boolean)a).booleanValue();
      boolean y = ((Boolean)b).booleanValue();
      if( x == y) return equalResult;
      if( !x && y) return lessResult;
      return greaterResult;
     }
    if( a instanceof Date && b instanceof Date)
     {
      long x = ((Date)a).getTime();
      long y = ((Date)b).getTime();
      if( x < y) return lessResult;
      if( x == y) return equalResult;
      return greaterResult;
     }
    if( a instanceof Double && b instanceof Double)
     {
      double x = ((Double)a).doubleValue();
      double y = ((Double)b).doubleValue();
      if( x < y) return lessResult;
      // If either value is NaN, both tests fail, so greaterResult is returned in either argument
      // order.
      if( x == y) return equalResult;
      return greaterResult;
     }
    if( a instanceof Float && b instanceof Float)
     {
      float x = ((Float)a).floatValue();
      float y = ((Float)b).floatValue();
      if( x < y) return lessResult;
      if( x == y) return equalResult;
      return greaterResult;
     }
    if( a instanceof JCString && b instanceof JCString)
      return ((JCString)a).f().compareTo(
                                     ((JCString)b).f());
    if( a instanceof Calendar && b instanceof Calendar)
     {
      Calendar x = (Calendar)a;
      Calendar y = (Calendar)b;
      // Calendar.equals also compares settings such as the time zone, so equal instants with
      // different settings reach before() and yield greaterResult.
      if( x.equals( y)) return equalResult;
      if( x.before( y)) return lessResult;
      return greaterResult;
     }
    // Mixed types compare as text. For example, Integer 10 against Double 9.0 is "10" against
    // "9.0", which is less.
    return a.toString().compareTo( b.toString());
  }

}
