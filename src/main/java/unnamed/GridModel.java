/*
 * Declares what a grid model provides: observer registration through CompactVector, row and column
 * index arrays, per-axis segment start and length, per-index size queries and setters for range,
 * capacity, step, origin, padding, values and mode.
 */
package unnamed;

public abstract interface GridModel
{
    /**
     * Observers are passed as CompactVector instances, and how they are notified is left to
     * implementations.
     */
    public abstract void addObserver(CompactVector comp);

    public abstract void removeObserver(CompactVector comp);

    public abstract int[] getRowIndexes();

    public abstract int getSegmentLength(int axis);

    public abstract int getSegmentStart(int axis);

    public abstract void setRange(int row, int column);

    public abstract int getColumnCount();

    public abstract void setCapacity(int capacity);

    public abstract int getOffset(int offset);

    public abstract void setStep(int step, int row);

    public abstract int getLimit(int limit);

    public abstract void setOrigin(int x, int y);

    public abstract int[] getColumnIndexes();

    public abstract int getWidthAt(int w);

    public abstract void setValues(int[] values);

    public abstract int getHeightAt(int height);

    public abstract CellRenderer getLayoutInfo();

    public abstract int getMargin(int margin);

    public abstract void setPadding(int row, int col);

    public abstract int[] getWeights();

    public abstract int getCount();

    public abstract void setMode(int mode);
}
