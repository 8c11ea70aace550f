/*
 * Holds a minimum, maximum and last value as plain Objects. updateMin and updateMax take the first
 * item when nothing is stored, then replace only when both values are Numbers compared by
 * doubleValue or Dates compared by getTime; mixed or other types leave the stored value unchanged.
 * last changes only through its setter.
 */
package unnamed;

import java.util.Date;

public class MinMaxTracker {

	public Object min;
	public Object max;
	public Object last;

	public MinMaxTracker() {
		this(null, null, null);
	}

	public MinMaxTracker(Object min, Object max, Object last) {
		this.min = min;
		this.max = max;
		this.last = last;
	}

	public void setMin(Object min) {
		this.min = min;
	}

	public void setMax(Object max) {
		this.max = max;
	}

	public void setLast(Object last) {
		this.last = last;
	}

	public Object getMin() {
		return min;
	}

	public Object getMax() {
		return max;
	}

	public Object getLast() {
		return last;
	}

	public void updateMin(Object item) {
		if (min == null) {
			min = item;
		} else if (item instanceof Number && min instanceof Number && ((Number) item).doubleValue() < ((Number) min).doubleValue()) {
			min = item;
		} else if (item instanceof Date && min instanceof Date && ((Date) item).getTime() < ((Date) min).getTime()) {
			min = item;
		}
	}

	public void updateMax(Object item) {
		if (max == null) {
			max = item;
		} else if (item instanceof Number && max instanceof Number && ((Number) item).doubleValue() > ((Number) max).doubleValue()) {
			max = item;
		} else if (item instanceof Date && max instanceof Date && ((Date) item).getTime() > ((Date) max).getTime()) {
			max = item;
		}
	}
}
