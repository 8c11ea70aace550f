package unnamed;

/**
 * A component with an int value in a range that listeners follow.
 */
public interface SliderInterface {
    public int getValue();

    public void setValue(int value, boolean notify);

    public void addListener(SliderListener l);
}
