package unnamed;

import java.io.Serializable;

/**
 * Matches events by code and modifiers.
 */

public class EventFilter
    implements
    Serializable

{

	/**
	 * matches compares code and mask exactly; consume is carried for callers and is not read in
	 * this class.
	 */
	public int code;
	public int mask;
	public boolean consume;

	/**
	 * Sets the filter to match events of type <code>code</code>
	 * whose modifiers equal <code>mask</code>.
	 * @param code Event code for which the filter is being setup
	 * @param mask Value of the event modifiers against which the
	 * <code>modifiers</code> value is compared
	 * @param consume If <code>true</code> event handling will stop when event
	 * is captured by the filter
	 */
	public EventFilter(int code, int mask, boolean consume) {
		this.code = code;
		this.mask = mask;
		this.consume = consume;
	}

	/**
	 * Sets the filter to match events of type <code>code</code>
	 * whose modifiers equal <code>mask</code>.
	 * @param code Event code for which the filter is being setup
	 * @param mask Value of the event modifiers against which the
	 * <code>modifiers</code> value is compared
	 */
	public EventFilter(int code, int mask) {
		this.code = code;
		this.mask = mask;
		this.consume = false;
	}

	/**
	 * Sets the filter to match events of type <code>code</code>
	 * with any modifiers.
	 * @param code Event code for which the filter is being setup
	 */
	public EventFilter(int code) {
		this.code = code;
		// 16 is the wildcard mask that matches any modifiers.
		this.mask = 16;
		this.consume = false;
	}

	/**
	 * The code must match first. Because 16 means any, no filter can require the modifier value 16
	 * exactly.
	 */
	public boolean matches(int code, int mask) {
		if (this.code != code) {
			return false;
		}
		// a mask of 16 matches any modifiers
		if (this.mask == 16) {
			return true;
		}
		if (this.mask == mask) {
			return true;
		}
		return false;
	}

}
