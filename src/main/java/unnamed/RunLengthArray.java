/*
 * Holds int sizes in values with running offsets in starts, so when starts[0] is 0, starts[i] is
 * the sum of the values before i. A capacity of at least smallLimit, or a setRange end or
 * insertAll index above it, moves storage into a RunLengthArray2 in overflow. values and starts
 * are then null, and most methods delegate to it. size counts the used entries; the arrays can be
 * longer.
 */
package unnamed;

import java.io.Serializable;

public class RunLengthArray implements Serializable {
	public int[] values;
	public int[] starts;
	public int size;
	public RunLengthArray2 overflow;
	/**
	 * Static, so a change moves the threshold for every instance.
	 */
	public static int smallLimit = 1000;

	/**
	 * Below smallLimit, size equals capacity, so new RunLengthArray(5) already holds five zero
	 * entries.
	 */
	public RunLengthArray(int capacity) {
		if (capacity < smallLimit) {
			this.values = new int[capacity];
			this.starts = new int[capacity];
			this.size = this.values.length;
		} else {
			this.overflow = new RunLengthArray2(capacity);
		}

	}

	public RunLengthArray() {
		this(0);
	}

	/**
	 * Grows to the larger of length + 20 and minLength; for example, length 3 needing 4 gives 23.
	 * Otherwise it returns the same array.
	 */
	private int[] growArray(int[] array, int minLength) {
		int length = array.length;
		int[] old;
		if (minLength > length) {
			old = array;
			array = new int[Math.max(length + 20, minLength)];
			if (length > 0) {
				System.arraycopy(old, 0, array, 0, length);
			}
		}

		return array;
	}

	private void ensureCapacity(int minLength) {
		this.values = this.growArray(this.values, minLength);
		this.starts = this.growArray(this.starts, minLength);
	}

	/**
	 * An index at or past the plain array's length returns -1 instead of throwing.
	 */
	public int valueAt(int index) {
		if (this.values == null) {
			return this.overflow.valueAt(index);
		} else {
			return index >= this.values.length ? -1 : this.values[index];
		}
	}

	public int startAt(int index) {
		if (this.values == null) {
			return this.overflow.offsetAt(index);
		} else {
			return index >= this.starts.length ? 0 : this.starts[index];
		}
	}

	/**
	 * Builds a running sum from the existing starts[from]. A negative from is clamped to 0, so
	 * callers may pass index - 1. Values [10,20,30] with starts[0] at 0 give starts [0,10,30].
	 */
	public void rebuildStarts(int from) {
		if (from < 0) {
			from = 0;
		}

		if (this.size > 0 && this.values.length > 0 && this.starts.length > 0) {
			int offset = this.starts[from];

			for(int i = from; i < this.size; ++i) {
				this.starts[i] = offset;
				offset += this.values[i];
			}

		}
	}

	/**
	 * Fills from..to inclusive. On plain storage, both must lie in 0..size or nothing changes, and
	 * a to equal to size appends; for example, size 3 with setRange(3, 3, 7) gives size 4.
	 */
	public void setRange(int from, int to, int value) {
		int[] oldStarts;
		if (this.values != null && to > smallLimit) {
			this.overflow = new RunLengthArray2(this.values);
			this.starts = null;
			this.values = null;
		}

		if (this.values == null) {
			this.overflow.fillRange(from, Math.max(from, to), value);
		} else if (from >= 0 && from <= this.size) {
			if (to >= 0 && to <= this.size) {
				oldStarts = this.starts;
				this.ensureCapacity(to + 1);

				for(int i = from; i <= to; ++i) {
					this.values[i] = value;
				}

				this.size = Math.max(to + 1, this.size);
				System.arraycopy(oldStarts, 0, this.starts, 0, from);
				this.rebuildStarts(from - 1);
			}

		}
	}

	/**
	 * Removes from..to inclusive and shrinks both arrays: with length 5 and size 5, removeRange(1,
	 * 2) leaves three values and size 3.
	 */
	public void removeRange(int from, int to) {
		if (this.values == null) {
			this.overflow.removeRange(from, to);
		} else if (from >= 0 && from <= this.size && to >= 0 && to <= this.size && to >= from) {
			int length = this.values.length;
			int end = Math.min(to, length - 1);
			int[] oldValues = this.values;
			this.values = new int[length - end + from - 1];
			System.arraycopy(oldValues, 0, this.values, 0, from);
			System.arraycopy(oldValues, end + 1, this.values, from, length - end - 1);
			int last = Math.min(to, this.size - 1);
			this.size -= last - from + 1;
			int[] oldStarts = this.starts;
			this.starts = new int[length - last + from - 1];
			System.arraycopy(oldStarts, 0, this.starts, 0, from);
			this.rebuildStarts(from - 1);
		}
	}

	/**
	 * Moves count values from start so they end just before target, matching GridEdits.shiftIndex:
	 * [a,b,c,d] with start 0, count 1 and target 3 becomes [b,c,a,d]. A copy that throws restores
	 * the old values.
	 */
	public void moveRange(int start, int count, int target) {
		if (this.values == null) {
			this.overflow.moveRange(start, count, target);
		} else if (start + count <= this.values.length && target <= this.values.length && count > 0) {
			int[] oldValues = this.values;
			this.values = new int[oldValues.length];

			try {
				if (target > start) {
					System.arraycopy(oldValues, 0, this.values, 0, start);
					System.arraycopy(oldValues, start + count, this.values, start, target - (start + count));
					System.arraycopy(oldValues, start, this.values, target - count, count);
					System.arraycopy(oldValues, target, this.values, target, oldValues.length - target);
				} else {
					System.arraycopy(oldValues, 0, this.values, 0, target);
					System.arraycopy(oldValues, start, this.values, target, count);
					System.arraycopy(oldValues, target, this.values, target + count, start - target);
					System.arraycopy(oldValues, start + count, this.values, start + count, oldValues.length - (start + count));
				}
			} catch (Throwable e) {
				this.values = oldValues;
			}

			this.rebuildStarts(Math.min(start, target));
		}
	}

	/**
	 * Shifts the entries from index up by the inserted count, and a plain source contributes its
	 * first size values. On plain storage, an index outside 0..size is ignored.
	 */
	public void insertAll(RunLengthArray source, int index) {
		if (source == null) {
			return;
		}

		if (this.values != null && index > smallLimit) {
			this.overflow = new RunLengthArray2(this.values);
			this.starts = null;
			this.values = null;
		}

		if (this.values == null) {
			if (source == null) {
				return;
			}

			if (source.values == null) {
				this.overflow.insertAt(source.overflow, index);
			} else {
				this.overflow.insertAt(new RunLengthArray2(source.values), index);
			}
		} else if (index >= 0 && index <= this.size) {
			int[] inserted = source.values != null ? source.values : source.overflow.toArray();
			int count = source.values != null ? source.size : inserted.length;
			int oldSize = this.size;
			this.size += count;
			this.ensureCapacity(this.size);
			if (index < oldSize) {
				System.arraycopy(this.values, index, this.values, index + count, oldSize - index);
			}

			System.arraycopy(inserted, 0, this.values, index, count);
			this.rebuildStarts(index - 1);
		}
	}

	/**
	 * Rebuilding from the second-to-last entry sets the new last start to the previous start plus
	 * the previous value.
	 */
	public void addRun(int value) {
		this.appendValue(value);
		if (this.values != null) {
			this.rebuildStarts(this.size - 2);
		}

	}

	/**
	 * Leaves starts untouched; follow it with rebuildStarts, as GridEdits.permuteRows does.
	 */
	public void appendValue(int value) {
		if (this.values == null) {
			this.overflow.append(value);
		} else {
			++this.size;
			this.ensureCapacity(this.size);
			this.values[this.size - 1] = value;
		}
	}

	/**
	 * Searches from hint. Returns -999 for empty plain storage, Integer.MIN_VALUE when the
	 * backward scan finds nothing, and Integer.MAX_VALUE past the last run's
	 * end. With starts [0,10,30], values [10,20,30], position 15 and hint 0, it returns 1.
	 */
	public int findRunIndex(int position, int hint) {
		if (this.values == null) {
			return this.overflow.indexOf(position);
		} else if (this.values.length == 0) {
			return -999;
		} else if (position < this.startAt(hint)) {
			for(int i = hint - 1; i >= 0; --i) {
				if (this.startAt(i) <= position) {
					return i;
				}
			}

			return Integer.MIN_VALUE;
		} else if (position > this.startAt(hint)) {
			int i;
			for(i = hint + 1; i < this.size; ++i) {
				if (this.startAt(i) > position) {
					return i - 1;
				}
			}

			if (this.startAt(this.size - 1) + this.valueAt(this.size - 1) < position) {
				return Integer.MAX_VALUE;
			} else {
				return this.size - 1;
			}
		} else {
			return hint;
		}
	}
}
