/*
 * Serializable read-only view of four integer insets: top, left, bottom and right.
 */
package unnamed;

import java.io.Serializable;

public interface Margins extends Serializable
{

    public abstract int getTop();

    public abstract int getLeft();

    public abstract int getBottom();

    public abstract int getRight();
}
