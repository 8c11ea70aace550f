package unnamed;

/**
 * Holds a single object value.
 */
public class ValueHolder
{
    /**
     * Public, so it can be set directly. The no-argument constructor leaves it null.
     */
    public Object value;

    public ValueHolder()
    {
    }

    /**
     * Creates a holder containing the value of the object.
     * @param value the holder value
     */
    public ValueHolder(Object value)
    {
        this.value = value;
    }

    /**
     * Returns a reference to the value of this holder.
     */
    public Object getValue()
    {
        return value;
    }
}
