package unnamed;

import java.io.Serializable;

/** A holder class that contains an int value and an enable/ disable flag for that value
*/
public class ValueFlag implements Serializable
{
    /** The value this holder is holding */
    public int value;
    /** Is this holder enabled */
    public boolean enabled = true;

    /**
     * The constructor always overwrites the initializer value of enabled, and both fields stay
     * public.
     */
    public ValueFlag(int value, boolean enabled)
    {
	this.value = value;
	this.enabled = enabled;
    }
}
