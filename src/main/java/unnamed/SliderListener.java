package unnamed;

/**
 * Told by a Slider when its value changes.
 */
public interface SliderListener extends ObserverListener {
    public void adjustmentValueChanged(SliderEvent e);
}
