package unnamed;

import java.io.Serializable;

/**
 * Base of the chart parts that record a pending change: a changed flag and the bits of the change
 * levels (1 repaint, 2 relayout, ...) seen since the flag was last cleared.
 */
public class ChangeableBase implements Serializable {
    public boolean changed;
    public boolean active;
    public int changeFlags;

    /**
     * While changed, the level bits accumulate by OR; clearing the flag replaces them with level.
     */
    public void setChanged(boolean c, int level) {
        changed = c;
        if (c) {
            changeFlags |= level;
        } else {
            changeFlags = level;
        }
    }

    /**
     * With notify true this goes through setChanged; otherwise only the state is recorded.
     */
    public void markChanged(boolean c, int level, boolean notify) {
        if (notify) {
            setChanged(c, level);
        } else {
            propagateChanged(c, level, false);
        }
    }

    public void propagateChanged(boolean c, int level, boolean isAxis) {
        ChangeableBase.this.changed = c;
        if (c) {
            changeFlags |= level;
        } else {
            changeFlags = level;
        }
    }

    public boolean isChanged() {
        return changed;
    }

    /** True when a change of the given level bits is pending. */
    public boolean hasChangedLevel(int level) {
        return changed && (changeFlags & level) != 0;
    }

    /** Whether the part is active: has something to show. */
    public boolean hasData() {
        return active;
    }

    public boolean hasPendingChanges() {
        return changed;
    }
}
