package unnamed;

/**
 * Interface implemented by classes with start/end values.
 */
public interface Bounded {

   /**
    * Returns the start value.
    * @return The start value.
    */ 
   public int getStart();

   /**
    * Sets the start value.
    */
   public void setStart(int start);

   /**
    * Returns the end value.
    */
   public int getEnd();

   /**
    * Sets the end value.
    */ 
   public void setEnd(int end);
}
