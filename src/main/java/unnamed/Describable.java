package unnamed;

/**
 Object that provides a textual description of itself.
*/
public interface Describable {
    /**
     * Every object already has toString, so implementing this adds no new method to write.
     */
    public String toString();
}
