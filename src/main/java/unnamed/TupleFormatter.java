package unnamed;

import java.util.Vector;

/**
 * Utility class with a static method to format a list of tuples.
 */
public class TupleFormatter
{

  public TupleFormatter()
  {
  }

  /**
   * Joins each tuple's values with the separator and puts every tuple
   * in brackets.  An empty tuple is written as separator, space, separator.
   */
  public static String joinTuples( CompactVector tuples, char separator)
  {
    int i,j;
    String result="", curr, valueString;
    boolean f;

    if( tuples == null) return "";
    // A non-CompactVector element, or a tuple producing no text, yields separator, space,
    // separator. For example, with ',' the input [[1,2],[]] gives "(1,2)(, ,)".
    for( i=1; i <= tuples.size(); i++)
     {
      f = true;
      curr = "";
      if( tuples.elementAt( i-1) instanceof CompactVector)
       {
        Vector v = (CompactVector)tuples.elementAt( i-1);
        for( j=1; j <= v.size(); j++)
         {
          valueString = null;
          if( v.elementAt( j-1) instanceof String)
             valueString = (String)v.elementAt( j-1);
          else
            try {valueString = v.elementAt( j-1).toString();}
              catch( Exception e) {}
          if( f) f = false;
          else curr += separator;
          if( valueString != null)
             curr += valueString;
         }
       }
      if( curr.length() == 0)
        curr = separator+" "+separator;
      result += "("+curr+")";
     }
    return result;
  }

}
