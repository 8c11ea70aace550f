package unnamed;

import java.util.Vector;

/**
 * A java.util.Vector with some convenience methods.
 */
public class CompactVector extends Vector {

   /**
    * Starts with capacity 1 and grows by 10 elements at a time.
    */
   public CompactVector() {
      super(1, 10);
   }

   public CompactVector(int size) {
      super(size, 10);
   }

   public CompactVector(int size, int capacity) {
      super(size, capacity);
   }

   /**
    * Nested Vectors are copied recursively, except jclass.util.JCString, which is matched by class
    * name and shared. A null argument gives an empty vector.
    */
   public CompactVector(Vector data) {
      super();
      if (data == null) return;
      
      // copy the data, copying nested vectors as well
      for (int i=0; i<data.size(); i++) {
     Object tmp = data.elementAt(i);
     if (tmp != null &&
         tmp instanceof Vector &&
         !tmp.getClass().getName().equals("jclass.util.JCString")) {

        addElement(new CompactVector((Vector)tmp));
                } else {
                    addElement(data.elementAt(i));
                }
            }
   }

   public CompactVector(Object[] data) {
      super();
      setAll(data);
   }

   /**
    * contains compares with equals and scans linearly.
    */
   public final void addUnique(Object element) {
      if (!contains(element)) {
         addElement(element);
      }
   }

   /**
    * Always removes at index because later elements shift down. Stops early at the end of the
    * vector.
    */
   public final synchronized void removeElements(int index, int count) {
      for (int i=index; i<index+count && index < elementCount; i++) {
         removeElementAt(index);
      }
   }

   /**
    * A non-null value grows the vector to fit. A null value past the end is ignored and leaves the
    * size unchanged.
    */
   public synchronized void setAt(int index, Object value) {
      if (value != null) {
            // Get larger if necessary
            if (elementCount < (index + 1)) {
               setSize(index + 1);
            }
            elementData[index] = value;
      } else {
         if (index < elementCount) {
            elementData[index] = null;
         }
      }
   }

   /**
    * Only grows; a smaller value is ignored.
    */
   public final synchronized void ensureLength(int value) {
      if (value > elementCount) {
         ensureCapacity(value);
         elementCount = value;
      }
   }
         
   /** Sets the end to be just after the last non-null object, and trims the 
    *  vector to fit.
    */
   public final synchronized void trimTrailingNulls() {
      int i;
      // The loop body is empty. If every element is null, i ends at -1 and the size becomes 0.
      for (i=elementCount-1; i>=0 && elementData[i] == null; i--);
      elementCount = i + 1;
      trimToSize();
   }

   /**
    * Returns an Object[] version of this vector.
    */
   public final synchronized Object[] toArray() {
      Object[] e = new Object[elementCount];
      System.arraycopy(elementData, 0, e, 0, elementCount);
      return e;
   }

   /**
    * Copies references only. A null array clears the vector.
    */
   public final synchronized void setAll(Object[] data) {
      if (data == null) {
         removeAllElements();
         return;
      }
      ensureCapacity(data.length);
      elementCount = data.length;
      System.arraycopy(data, 0, elementData, 0, data.length);
   }

   /**
    * Returns the first element of a Vector, or null if the Vector is
    * empty.
    */
   public final synchronized Object first() {
      if (elementCount > 0) {
         return elementData[0];
      }
      return null;

   }
   /**
    * Returns the last element of a Vector, or null if the Vector is
    * empty.
    */
   public final synchronized Object last() {
      if (elementCount > 0) {
         return elementData[elementCount - 1];
      }
      return null;
   }

}
